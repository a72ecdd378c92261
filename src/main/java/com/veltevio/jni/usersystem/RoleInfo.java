/*
 * Player role data; a purchase sends serverID as the order's extra info.
 */
package com.veltevio.jni.usersystem;

public class RoleInfo {
	public String serverID;
}
