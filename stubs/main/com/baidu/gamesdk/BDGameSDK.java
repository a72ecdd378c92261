/*
 * Stand-in for Baidu's game SDK (sign-in and billing service, not rebuilt). It keeps what the
 * game hands it and answers as a test's or the example's own call chose: login with the account
 * given by answerLogin, pay always unpaid unless answerPaid(true) was called.
 */
package com.baidu.gamesdk;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import com.baidu.platformsdk.PayOrderInfo;

public class BDGameSDK {
	public static final int RESULT_SUCCESS = 0;
	public static final int RESULT_CANCEL = -20;
	public static final int RESULT_FAIL = -21;
	public static final int RESULT_UNPAID = -30;
	private static final String TAG = "BDGameSDK stand-in";

	public static Application application;
	public static Activity announcementActivity;
	public static Activity floatViewActivity;
	public static IResponse<Void> sessionInvalidListener;
	public static IResponse<Void> changeAccountListener;
	public static PayOrderInfo order;
	public static String notifyUrl;
	public static int payResult;

	private static String sUid;
	private static String sToken;
	private static boolean sCancel;
	private static boolean sPaid;

	public static void initApplication(Application app) {
		application = app;
	}

	public static void init(Activity activity, BDGameSDKSetting setting, IResponse<Void> listener) {
		if (application == null) {
			listener.onResponse(RESULT_FAIL, "initApplication was not called", null);
		} else {
			listener.onResponse(RESULT_SUCCESS, "init success", null);
		}
	}

	/** A test's or the example's call: the account the next logins answer with, or a cancel. */
	public static void answerLogin(String uid, String token, boolean cancel) {
		sUid = uid;
		sToken = token;
		sCancel = cancel;
	}

	/** A test's own call: whether pay answers paid. */
	public static void answerPaid(boolean paid) {
		sPaid = paid;
	}

	public static void login(IResponse<Void> listener) {
		if (sCancel) {
			listener.onResponse(RESULT_CANCEL, "login cancelled", null);
		} else if (sUid == null) {
			listener.onResponse(RESULT_FAIL, "login failed", null);
		} else {
			listener.onResponse(RESULT_SUCCESS, "login success", null);
		}
	}

	public static String getLoginUid() {
		return sUid;
	}

	public static String getLoginAccessToken() {
		return sToken;
	}

	public static void setSessionInvalidListener(IResponse<Void> listener) {
		sessionInvalidListener = listener;
	}

	public static void setSuspendWindowChangeAccountListener(IResponse<Void> listener) {
		changeAccountListener = listener;
	}

	public static void showFloatView(Activity activity) {
		floatViewActivity = activity;
	}

	public static void getAnnouncementInfo(Activity activity) {
		Log.i(TAG, "announcement requested for " + activity);
		announcementActivity = activity;
	}

	public static void pay(PayOrderInfo info, String url, IResponse<PayOrderInfo> listener) {
		order = info;
		notifyUrl = url;
		payResult = sPaid ? RESULT_SUCCESS : RESULT_UNPAID;
		listener.onResponse(payResult, sPaid ? "paid" : "unpaid", info);
	}
}
