/*
 * Hooks application startup to log a message and initialize the Baidu game SDK before any activity
 * runs.
 */
package com.fenlatro.xlws.chs;

import com.baidu.gamesdk.BDGameSDK;
import com.veltevio.jni.usersystem.baidu.UserSystem;

public class BaiduApplication  extends android.app.Application{

	@Override
    public void onCreate() {
        super.onCreate();
        UserSystem.LogV("BaiduApplication onCreate");
        // Passes this Application itself to the SDK as its context.
        BDGameSDK.initApplication(this);
    }
}
