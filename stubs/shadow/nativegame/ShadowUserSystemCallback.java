/*
 * Stand-in for the game's native library (C++ on cocos2d-x, not rebuilt): a Robolectric shadow of
 * UserSystemCallback's native method that logs each call and keeps it for tests.
 */
package nativegame;

import android.util.Log;

import com.veltevio.jni.usersystem.UserSystemCallback;
import com.veltevio.jni.usersystem.UserSystemConfig;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(UserSystemCallback.class)
public class ShadowUserSystemCallback {
	/** Each call as "type status info", with the enum names the ordinals stand for. */
	public static final List<String> calls = new ArrayList<>();

	@Implementation
	protected static void nativeCallback(int type, int status, String info) {
		String call = UserSystemConfig.UserSystemNativeInterface.values()[type] + " "
				+ UserSystemConfig.UserSystemStatusCode.values()[status] + " " + info;
		Log.i("native game", "nativeCallback " + call);
		calls.add(call);
	}
}
