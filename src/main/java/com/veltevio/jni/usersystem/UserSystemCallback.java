/*
 * A lazily created shared instance that forwards a native interface and a status, as enum
 * ordinals, with an info string to a native method, so the receiver decodes them by declaration
 * order.
 */
package com.veltevio.jni.usersystem;

public class UserSystemCallback implements UserSystemConfig {
	private static UserSystemCallback sInstance = null;

	public static UserSystemCallback getInstance(){
		if(sInstance == null){
			sInstance = new UserSystemCallback();
		}

		return sInstance;
	}

	public void nativeCallback(UserSystemNativeInterface type, UserSystemStatusCode status, String info){
		nativeCallback(type.ordinal(), status.ordinal(), info);
	}

	// implemented by the game's C++
	private static native void nativeCallback(int type, int status, String info);
}
