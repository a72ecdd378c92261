/*
 * Turns the game SDK's login result into one native login callback that carries a status code and
 * a JSON string. On success it also registers two more SDK listeners, which report session expiry
 * and account switching to native code as logouts. UserSystem.initSDK stores the activity and
 * UserSystem.login hands this singleton to BDGameSDK.login. The activity field is static, so
 * toasts and the float view use whichever activity was last set.
 */
package com.veltevio.jni.usersystem.baidu;

import android.app.Activity;
import android.widget.Toast;

import com.baidu.gamesdk.BDGameSDK;
import com.baidu.gamesdk.IResponse;
import com.veltevio.jni.usersystem.UserSystemCallback;
import com.veltevio.jni.usersystem.UserSystemConfig;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginListener implements IResponse<Void>, UserSystemConfig{
	private static LoginListener sInstence = null;
	private static Activity mActivity = null;
	
	public static LoginListener getInstence(){
		if(sInstence == null){
			sInstence = new LoginListener();
		}
		
		return sInstence;
	}
	
	public static void setActivity(Activity activity){
		mActivity = activity;
	}
	
	@Override
	public void onResponse(int resultCode, String resultDesc, Void extraData) {
		// Starts as fail, so -21 and any unhandled code report failure; info stays an empty
		// object, serialised as "{}", unless login succeeds.
		UserSystemStatusCode statusCode = UserSystemStatusCode.kUserSystemStatusFail;
		UserSystem.LogV("LoginListener onResponse...");
		JSONObject info = new JSONObject();
		
		// 0: 登录成功, -20: 登录取消, -21: 登录失败
		switch(resultCode){
			case 0:{
				UserSystem.LogV("LoginListener ResultCode.LOGIN_SUCCESS:0");
				// Both listeners are registered only after a successful login, and again after
				// each later one.
				setSessionInvalidListener();
				setSuspendWindowChangeAccountListener();
				
				BDGameSDK.showFloatView(mActivity); 
				String uid = BDGameSDK.getLoginUid();
				String token = BDGameSDK.getLoginAccessToken();
				
				// On success the JSON carries the SDK's uid under "name" and its access token
				// under "tokenKey"; a JSONException is only printed, and the callback still
				// reports success.
				try {
					info.put("us_type", "baidu");
					info.put("name", uid);
					info.put("tokenKey", token);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
				statusCode = UserSystemStatusCode.kUserSystemStatusSuccess;
				break;
			}
			
			case -20:{
				UserSystem.LogV("LoginListener ResultCode.LOGIN_CANCEL:-20");
				statusCode = UserSystemStatusCode.kUserSystemStatusCancel;
				break;
			}
			
			case -21:{
				UserSystem.LogV("LoginListener ResultCode.LOGIN_FAIL:-21");
				// There is no break here, so control falls into default, which only logs, and the
				// status stays fail.
				statusCode = UserSystemStatusCode.kUserSystemStatusFail;
			}
			
			default:{
				UserSystem.LogV("LoginListener default");
				break;
			}
		}
		
		// Sent once per login response, whatever the result code.
		UserSystemCallback.getInstance().nativeCallback(UserSystemNativeInterface.kUserSystemNativeLogin, statusCode, info.toString());
	}
	
	private void setSessionInvalidListener(){
		UserSystem.LogV("LoginListener setSessionInvalidListener...");
		
		// This listener shows result code 0 as an expired-session toast and reports it to native
		// code as a successful logout with empty data.
		BDGameSDK.setSessionInvalidListener(new IResponse<Void>() {
			@Override
			public void onResponse(int resultCode, String resultDesc, Void extraData) {
				UserSystem.LogV("onResponse");
				UserSystem.LogV("[resultCode:" + resultCode + "][resultDesc:" + resultDesc + "][extraData" + extraData + "]");
				
				if(resultCode == 0){
					Toast.makeText(mActivity, "会话失效", Toast.LENGTH_LONG).show();
					UserSystemCallback.getInstance().nativeCallback(UserSystemNativeInterface.kUserSystemNativeLogout, UserSystemStatusCode.kUserSystemStatusSuccess, "");
				}
			}
		});
	}

	private void setSuspendWindowChangeAccountListener(){
		UserSystem.LogV("LoginListener setSuspendWindowChangeAccountListener...");
		
		BDGameSDK.setSuspendWindowChangeAccountListener(new IResponse<Void>() {
			@Override
			public void onResponse(int resultCode, String resultDesc, Void extraData) {
				// An account switch from the floating window with code 0 is reported as a
				// successful logout, so native code drops the current session; -20 does nothing,
				// and -21 only shows a failure toast before falling into default.
				switch(resultCode){
					case 0:{
						Toast.makeText(LoginListener.mActivity, "登录成功", Toast.LENGTH_LONG).show();
						UserSystemCallback.getInstance().nativeCallback(UserSystemNativeInterface.kUserSystemNativeLogout, UserSystemStatusCode.kUserSystemStatusSuccess, "");
						break;
					}
					
					case -20:{
						break;
					}
					
					case -21:{
						Toast.makeText(LoginListener.mActivity, "登录失败", Toast.LENGTH_LONG).show();
					}
					
					default:{
						break;
					}
				}
			}
		});
	}
}
