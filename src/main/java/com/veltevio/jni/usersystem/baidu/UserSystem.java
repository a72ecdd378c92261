/*
 * Adapts the shared UserSystemBase interface to the game SDK. initSDK configures and starts the
 * SDK, login hands the login listener to it, and purchase builds a payment order from the product
 * info. The listener singletons get the activity before the SDK starts so their callbacks can use
 * it. Logging through LogV stays silent unless gIsDebugMode is set.
 */
package com.veltevio.jni.usersystem.baidu;

import android.util.Log;

import com.baidu.gamesdk.BDGameSDK;
import com.baidu.gamesdk.BDGameSDKSetting;
import com.baidu.platformsdk.PayOrderInfo;
import com.veltevio.jni.usersystem.ProductInfo;
import com.veltevio.jni.usersystem.RoleInfo;
import com.veltevio.jni.usersystem.UserSystemBase;
import com.veltevio.jni.usersystem.UserSystemConfig;

import org.json.JSONException;
import org.json.JSONObject;

public class UserSystem extends UserSystemBase{
	public static boolean gIsDebugMode = false;
	
	public void initSDK(String appInfo) throws JSONException{
        LogV("initSDK...");
		
		//init object
		LoginListener.getInstence();
		// Set before BDGameSDK.init runs, because InitListence uses the stored activity as soon as
		// init reports success.
		LoginListener.setActivity(mActivity);
        InitListence.getInstence();
        InitListence.setActivity(mActivity);
        
        // Throws JSONException out of initSDK when appInfo is not valid JSON.
        JSONObject jsonAppInfo = new JSONObject(appInfo);
        // 百度游戏平台分配的 appid
        int appid = 0;
 
        // 百度游戏平台分配的 appkey
        String appkey = "YOUR_APP_KEY";
 
        // 声明一个 BDGameSDKSetting 对象, 用于储存SDK设置参数
        BDGameSDKSetting mBDGameSDKSetting = new BDGameSDKSetting();
        // 设置 appId
        mBDGameSDKSetting.setAppID(appid);
        // 设置 appKey
        mBDGameSDKSetting.setAppKey(appkey);
        //设置SDK的域名
        mBDGameSDKSetting.setDomain(BDGameSDKSetting.Domain.RELEASE);
        //设置SDK的方向 
        mBDGameSDKSetting.setOrientation(BDGameSDKSetting.Orientation.LANDSCAPE);
        // 初始化SDK
        BDGameSDK.init(mActivity, mBDGameSDKSetting, InitListence.getInstence());
	}
	
	public void login(){
		super.login();
		LogV("login...");
		BDGameSDK.login(LoginListener.getInstence());
	}
	
	public void notifyLoginInfo(RoleInfo info){
		super.notifyLoginInfo(info);
	}
	
	public void logout(){
        LogV("logout...");
	}
	
	public boolean hasUserCenter(){
		return false;
	}
	
	public void openUserCenter(){
	}
	
	/**
	 * Returns null rather than an empty array, so callers must check for null.
	 */
	public UserSystemConfig.UserSystemPayType[] getSupportPayType(){
		return null;
	}
	
	/**
	 * Builds the order from product.itemInfo and product.roleInfo, which must both be set. The
	 * total is amount times 100 because the SDK takes hundredths, so an amount of 6 gives 600.
	 * Payment results go to PayListener.
	 */
	public void purchase(ProductInfo product, UserSystemConfig.UserSystemPayType payType){
		LogV("purchase...");
		//调用支付接口
        PayOrderInfo payOrderInfo = new PayOrderInfo();
        //设置开发者自己订单号
        payOrderInfo.setCooperatorOrderSerial(product.itemInfo.orderID);
        //设置商品名称
        payOrderInfo.setProductName(product.itemInfo.productName);
        //设置商品价格 价格单位为分
        payOrderInfo.setTotalPriceCent(product.itemInfo.amount * 100);
        //设置汇率
        payOrderInfo.setRatio(1);
        //设置游戏信息字段,此处为服务器ID
        payOrderInfo.setExtInfo(product.roleInfo.serverID);
        //通过此接口调用支付
        BDGameSDK.pay(payOrderInfo, product.itemInfo.notifyURL, PayListener.getInstence());
	}
	
    
	public static void LogV(String msg){
		if (gIsDebugMode == true) {
			Log.v("Tag", msg);
		}
	}
}
