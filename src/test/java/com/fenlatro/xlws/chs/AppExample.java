package com.fenlatro.xlws.chs;

import android.app.Application;
import android.content.Intent;

import com.baidu.gamesdk.BDGameSDK;
import com.veltevio.jni.usersystem.UserSystemManager;
import com.veltevio.jni.usersystem.baidu.UserSystem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The start: mvn -B test -Dtest=AppExample -Drobolectric.logging=stdout */
@RunWith(RobolectricTestRunner.class)
public class AppExample {
	@Test
	public void run() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(android.app.Activity.class), launch).setup();

		// the native game's part: its app info, then a login with the account given to the sign-in stand-in
		UserSystem.gIsDebugMode = true;
		BDGameSDK.answerLogin("example-uid", "example-token", false);
		UserSystemManager.mUserSystem.initSDK("{\"appid\":0}");
		UserSystemManager.mUserSystem.login();
	}
}
