/*
 * Lazily created singleton that UserSystem.purchase passes to BDGameSDK.pay as the callback for
 * payment results, which arrive with a result code and the order info.
 */
package com.veltevio.jni.usersystem.baidu;

import com.baidu.gamesdk.IResponse;
import com.baidu.platformsdk.PayOrderInfo;
import com.veltevio.jni.usersystem.UserSystemConfig;

public class PayListener implements IResponse<PayOrderInfo>,UserSystemConfig{
	private static PayListener mCallback = null;
	
	public static PayListener getInstence(){
		if(mCallback == null){
			mCallback = new PayListener();
		}
		
		return mCallback;
	}
	
	@Override
	public void onResponse(int resultCode, String resultDesc, PayOrderInfo Info) {
	}
}
