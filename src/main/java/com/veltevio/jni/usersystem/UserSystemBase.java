/*
 * Abstract base for a sign-in and billing backend. It keeps the activity from setActivity and the
 * role from notifyLoginInfo for subclasses, makes login a no-op unless overridden, and leaves the
 * rest to each subclass.
 */
package com.veltevio.jni.usersystem;

import android.app.Activity;

import org.json.JSONException;

public abstract class UserSystemBase implements UserSystemConfig {
	protected Activity mActivity = null;
	protected RoleInfo mRoleInfo = null;

	public void setActivity(Activity activity){
		mActivity = activity;
	}

	public abstract void initSDK(String appInfo) throws JSONException;

	public void login(){
	}

	public void notifyLoginInfo(RoleInfo info){
		mRoleInfo = info;
	}

	public abstract void logout();

	public abstract boolean hasUserCenter();

	public abstract void openUserCenter();

	public abstract UserSystemPayType[] getSupportPayType();

	public abstract void purchase(ProductInfo product, UserSystemPayType payType);
}
