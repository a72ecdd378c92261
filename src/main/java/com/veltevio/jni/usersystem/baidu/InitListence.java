/*
 * Receives the result of the game SDK's init call that UserSystem.initSDK starts. On result code 0
 * it asks the SDK for announcement info using the activity stored through setActivity, so
 * setActivity must run before init reports back.
 */
package com.veltevio.jni.usersystem.baidu;

import android.app.Activity;

import com.baidu.gamesdk.BDGameSDK;
import com.baidu.gamesdk.IResponse;
import com.veltevio.jni.usersystem.UserSystemConfig;

public class InitListence implements IResponse<Void>, UserSystemConfig{
	private static InitListence sInstence = null;
	private static Activity mActivity = null;
	
	public static InitListence getInstence(){
		if(sInstence == null){
			sInstence = new InitListence();
		}
		
		return sInstence;
	}
	
	public static void setActivity(Activity activity){
		mActivity = activity;
	}
	
	@Override
	public void onResponse(int resultCode, String resultDesc, Void extraData) {
		UserSystem.LogV("InitListence onResponse...");
		UserSystem.LogV("onResponse [resultCode:" + resultCode + "][resultDesc:" + resultDesc + "][extraData" + extraData + "]");
		
		if(resultCode == 0){
			BDGameSDK.getAnnouncementInfo(mActivity);
		}
	}

}
