/*
 * Robolectric tests that launch AppActivity, take the user system it registers and drive it
 * through init, login, session and account-change events, and purchase. BDGameSDK's static fields
 * record what was handed over, and answerLogin chooses the next login answer.
 * ShadowUserSystemCallback collects each native callback as text.
 */
package com.veltevio.jni.usersystem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.content.Intent;

import com.baidu.gamesdk.BDGameSDK;
import com.baidu.platformsdk.PayOrderInfo;
import com.fenlatro.xlws.chs.AppActivity;
import com.fenlatro.xlws.chs.BaiduApplication;
import com.veltevio.jni.usersystem.baidu.UserSystem;

import nativegame.ShadowUserSystemCallback;

import org.json.JSONException;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UserSystemTest {
	/**
	 * The expected logout callback: a type, a status and an empty info string after the trailing
	 * space.
	 */
	private static final String LOGOUT = "kUserSystemNativeLogout kUserSystemStatusSuccess ";
	private Activity activity;
	private UserSystemBase userSystem;

	@Before
	public void start() {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		assertEquals(AppActivity.class.getName(), launch.getComponent().getClassName());
		// setup runs onCreate, which registers a fresh UserSystem, so each test gets its own
		// instance.
		activity = Robolectric.buildActivity(AppActivity.class, launch).setup().get();
		userSystem = UserSystemManager.mUserSystem;
		// The recorded calls list is static and outlives each test, so it is emptied here.
		ShadowUserSystemCallback.calls.clear();
	}

	private String lastCall() {
		return ShadowUserSystemCallback.calls.get(ShadowUserSystemCallback.calls.size() - 1);
	}

	/**
	 * answerLogin must come first because BDGameSDK.login answers from the values it stored;
	 * initSDK accepts an empty JSON object.
	 */
	private void loginAs(String uid, String token, boolean cancel) throws JSONException {
		BDGameSDK.answerLogin(uid, token, cancel);
		userSystem.initSDK("{}");
		userSystem.login();
	}

	@Test
	public void appStartsAndRegistersBaiduUserSystem() {
		assertTrue(RuntimeEnvironment.getApplication() instanceof BaiduApplication);
		assertSame(RuntimeEnvironment.getApplication(), BDGameSDK.application);
		assertTrue(userSystem instanceof UserSystem);
		assertSame(UserSystemConfig.UserSystemType.kUserSystemBaidu, UserSystemManager.mUserSystemType);
		assertFalse(UserSystemManager.isKoreaApk());
	}

	@Test
	public void initSDKRequestsAnnouncementAndRejectsBadJson() throws JSONException {
		// Cleared first so the next assertion proves this initSDK call requested the announcement.
		BDGameSDK.announcementActivity = null;
		userSystem.initSDK("{\"appid\":1}");
		assertSame(activity, BDGameSDK.announcementActivity);
		try {
			userSystem.initSDK("not json");
			fail("bad app info accepted");
		} catch (JSONException expected) {
		}
	}

	@Test
	public void loginAnswersSuccessCancelAndFail() throws JSONException {
		// Success sends JSON with us_type baidu, name from the uid and tokenKey from the token,
		// and shows the float view on this activity.
		loginAs("u1", "t1", false);
		assertEquals("kUserSystemNativeLogin kUserSystemStatusSuccess "
				+ "{\"us_type\":\"baidu\",\"name\":\"u1\",\"tokenKey\":\"t1\"}", lastCall());
		assertSame(activity, BDGameSDK.floatViewActivity);
		// Cancel is checked before the uid, so a null uid with cancel set yields Cancel; either
		// non-success sends {} as info.
		loginAs(null, null, true);
		assertEquals("kUserSystemNativeLogin kUserSystemStatusCancel {}", lastCall());
		loginAs(null, null, false);
		assertEquals("kUserSystemNativeLogin kUserSystemStatusFail {}", lastCall());
	}

	@Test
	public void sessionInvalidAndAccountChangeLogOut() throws JSONException {
		loginAs("u1", "t1", false);
		// Login registered this listener; a session-invalid event reports a successful logout and
		// shows a toast.
		BDGameSDK.sessionInvalidListener.onResponse(0, "", null);
		assertEquals(LOGOUT, lastCall());
		assertEquals("会话失效", ShadowToast.getTextOfLatestToast());

		ShadowUserSystemCallback.calls.clear();
		BDGameSDK.changeAccountListener.onResponse(0, "", null);
		assertEquals(LOGOUT, lastCall());
		assertEquals("登录成功", ShadowToast.getTextOfLatestToast());

		// Code -21 is RESULT_FAIL: it shows a failure toast and sends no callback, so the list
		// keeps only the logout from code 0.
		BDGameSDK.changeAccountListener.onResponse(-21, "", null);
		assertEquals("登录失败", ShadowToast.getTextOfLatestToast());
		assertEquals(1, ShadowUserSystemCallback.calls.size());
	}

	@Test
	public void purchaseHandsOrderToPayAndStaysUnpaid() {
		// An amount of 6 becomes 600 cents with ratio 1, and the server ID becomes the ext info.
		// The notify URL goes to pay separately, and a null pay type is accepted.
		ProductInfo product = new ProductInfo();
		product.itemInfo.orderID = "order-7";
		product.itemInfo.productName = "gems";
		product.itemInfo.amount = 6;
		product.itemInfo.notifyURL = "http://localhost/notify";
		product.roleInfo.serverID = "s3";
		userSystem.purchase(product, null);

		PayOrderInfo order = BDGameSDK.order;
		assertEquals("order-7", order.getCooperatorOrderSerial());
		assertEquals("gems", order.getProductName());
		assertEquals(600, order.getTotalPriceCent());
		assertEquals(1, order.getRatio());
		assertEquals("s3", order.getExtInfo());
		assertEquals("http://localhost/notify", BDGameSDK.notifyUrl);
		// No test here calls answerPaid(true), so pay answers RESULT_UNPAID.
		assertEquals(BDGameSDK.RESULT_UNPAID, BDGameSDK.payResult);
	}

	@Test
	public void otherCallsAsWritten() {
		RoleInfo role = new RoleInfo();
		// The base class stores the role as given; the Baidu system reports no user center and
		// null pay types.
		userSystem.notifyLoginInfo(role);
		assertSame(role, userSystem.mRoleInfo);
		assertFalse(userSystem.hasUserCenter());
		assertNull(userSystem.getSupportPayType());
	}
}
