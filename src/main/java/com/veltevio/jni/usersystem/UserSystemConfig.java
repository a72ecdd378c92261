/*
 * Enums shared by the user system classes; statuses and native interfaces reach native code as
 * ordinals, so reordering constants changes the numbers sent.
 */
package com.veltevio.jni.usersystem;

public interface UserSystemConfig {
	enum UserSystemType {kUserSystemBaidu, kUserSystemJodo}

	enum UserSystemPayType {}

	enum UserSystemStatusCode {kUserSystemStatusSuccess, kUserSystemStatusFail, kUserSystemStatusCancel}

	enum UserSystemNativeInterface {kUserSystemNativeLogin, kUserSystemNativeLogout}
}
