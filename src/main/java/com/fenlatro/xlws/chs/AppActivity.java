/*
 * Starting the activity first hands it to UpdateHelper, then publishes the Baidu user system
 * through UserSystemManager's static fields. The type is set and the activity bound before the
 * instance becomes visible to later initSDK and login calls.
 */
package com.fenlatro.xlws.chs;

import android.app.Activity;
import android.os.Bundle;

import com.veltevio.jni.usersystem.UserSystemConfig;
import com.veltevio.jni.usersystem.UserSystemManager;
import com.veltevio.jni.usersystem.baidu.UserSystem;
import com.veltevio.utils.UpdateHelper;

public class AppActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		UpdateHelper.initFromJava(this);

		// the game calls initSDK on the registered user system with its app info
		UserSystemManager.mUserSystemType = UserSystemConfig.UserSystemType.kUserSystemBaidu;
		UserSystem userSystem = new UserSystem();
		userSystem.setActivity(this);
		UserSystemManager.mUserSystem = userSystem;
	}
}
