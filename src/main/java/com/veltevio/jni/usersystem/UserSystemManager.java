/*
 * Static registry of the active user system and its type, filled at activity start; the Jodo type
 * marks the Korea build.
 */
package com.veltevio.jni.usersystem;

public class UserSystemManager implements UserSystemConfig {
	public static UserSystemType mUserSystemType = null;
	public static UserSystemBase mUserSystem = null;

	public static boolean isKoreaApk(){
		return mUserSystemType == UserSystemType.kUserSystemJodo;
	}
}
