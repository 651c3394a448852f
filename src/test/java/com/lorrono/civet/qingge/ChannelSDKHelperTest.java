/*
 * Drives ChannelSDKHelper against the YSDK stub under Robolectric through fake app installs,
 * logins, wakeup intents, payments and a crash, checking the helper's static getters. Result codes
 * are read-once, giving the stored code and then -1. Payment requests and dialog clicks leave work
 * on the main looper, so tests idle it before asserting.
 */
package com.lorrono.civet.qingge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.lorrono.civet.qingge.wxapi.WXEntryActivity;
import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.module.user.UserLoginRet;
import com.tencent.ysdk.module.user.WakeupRet;

import game.nbengine.GameActivity;
import game.nbengine.GameActivityTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ChannelSDKHelperTest {
	private ActivityController<GameActivity> controller;
	private GameActivity activity;

	/**
	 * Each test gets a newly bound activity and no signed-in user; the getter calls throw away
	 * results or flags left over from launch or logout, so asserts see only the test's own.
	 */
	@Before
	public void startSignedOut() {
		controller = GameActivityTest.start();
		activity = controller.get();
		ChannelSDKHelper.logout();
		ChannelSDKHelper.getLoginResultCode();
		ChannelSDKHelper.getLatestResultCode();
		ChannelSDKHelper.needUILogout();
	}

	/**
	 * Lets getPackageInfo find the package, which the YSDK stub's login needs before it signs in
	 * on that platform.
	 */
	private void install(String packageName) {
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		shadowOf(activity.getPackageManager()).installPackage(info);
	}

	/**
	 * Goes to the running activity as a new intent, which GameActivity hands to
	 * ChannelSDKHelper.NewIntent; the stub flags it 3301 with no user, 3302 for the same platform
	 * and open id, 3303 otherwise.
	 */
	private void wakeup(int platform, String openId) {
		Intent intent = new Intent();
		intent.putExtra(YSDKApi.EXTRA_WAKEUP_PLATFORM, platform);
		intent.putExtra(YSDKApi.EXTRA_WAKEUP_OPEN_ID, openId);
		controller.newIntent(intent);
	}

	/**
	 * Reset before the click so a later getLatestAlertDialog returns only a dialog the click
	 * opens, or null.
	 */
	private void clickLatestDialog(int which) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		ShadowAlertDialog.reset();
		dialog.getButton(which).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * QQ gives platform "1" and WeChat "2"; the stub keeps one open id per platform in
	 * preferences, so signing in on QQ again returns the first id. After logout a payment finds no
	 * user (stub flag 3100) and the helper asks the UI to log out.
	 */
	@Test
	public void qqAndWeChatLoginThenLogout() {
		install("com.tencent.mobileqq");
		install("com.tencent.mm");
		ChannelSDKHelper.login1();
		assertEquals(0, ChannelSDKHelper.getLoginResultCode());
		assertEquals(-1, ChannelSDKHelper.getLoginResultCode());
		assertEquals("1", ChannelSDKHelper.getLoginedPlat());
		// For QQ the helper gives out the pay token (stub "pay_" prefix) as the access token; for
		// WeChat below it is the "access_" one.
		assertTrue(ChannelSDKHelper.getAccessToken().startsWith("pay_"));
		assertEquals("ysdk_qq", ChannelSDKHelper.getPf());
		assertFalse(ChannelSDKHelper.getPfKey().isEmpty());
		String qqOpenId = ChannelSDKHelper.getUserID();

		ChannelSDKHelper.login2();
		assertEquals(0, ChannelSDKHelper.getLoginResultCode());
		assertEquals("2", ChannelSDKHelper.getLoginedPlat());
		assertTrue(ChannelSDKHelper.getAccessToken().startsWith("access_"));
		assertFalse(qqOpenId.equals(ChannelSDKHelper.getUserID()));

		ChannelSDKHelper.login1();
		assertEquals(qqOpenId, ChannelSDKHelper.getUserID());

		ChannelSDKHelper.logout();
		assertEquals("-1", ChannelSDKHelper.getLoginedPlat());
		ChannelSDKHelper.reqPay("uin", "diamond", 6, 60, "good1", "user");
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(ChannelSDKHelper.needUILogout());
	}

	/**
	 * The stub answers 1004 for QQ and 2000 for WeChat when the app is missing; the helper maps
	 * both to result 1 with a toast. Flag 2002 given straight to the callback maps to result 2.
	 */
	@Test
	public void loginFailsWithoutAppAndCancels() {
		ChannelSDKHelper.login1();
		assertEquals(1, ChannelSDKHelper.getLoginResultCode());
		assertEquals("手机未安装手Q，请安装后重试", ShadowToast.getTextOfLatestToast());
		ChannelSDKHelper.login2();
		assertEquals(1, ChannelSDKHelper.getLoginResultCode());
		assertEquals("手机未安装微信，请安装后重试", ShadowToast.getTextOfLatestToast());

		UserLoginRet cancel = new UserLoginRet();
		cancel.flag = 2002;
		new YSDKCallback(activity).OnLoginNotify(cancel);
		assertEquals(2, ChannelSDKHelper.getLoginResultCode());
	}

	/**
	 * A WeChat wakeup with nobody signed in (3301) logs in on WeChat. The same platform and open
	 * id again (3302) opens no dialog and leaves no result. A wakeup for another account (3303)
	 * opens a dialog: positive keeps the current account with a toast, neutral switches to the
	 * woken one. Unknown flag 3399 forces a UI logout and sets the platform to "-1".
	 */
	@Test
	public void wakeups() {
		install("com.tencent.mm");
		install("com.tencent.mobileqq");
		ShadowAlertDialog.reset();
		wakeup(2, "wx-id");
		assertEquals(0, ChannelSDKHelper.getLoginResultCode());
		assertEquals("2", ChannelSDKHelper.getLoginedPlat());
		String openId = ChannelSDKHelper.getUserID();

		wakeup(2, openId);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals(-1, ChannelSDKHelper.getLoginResultCode());

		wakeup(1, "qq-id");
		clickLatestDialog(DialogInterface.BUTTON_POSITIVE);
		assertEquals("账号登陆成功", ShadowToast.getTextOfLatestToast());
		assertEquals("2", ChannelSDKHelper.getLoginedPlat());
		wakeup(1, "qq-id");
		clickLatestDialog(DialogInterface.BUTTON_NEUTRAL);
		assertEquals("1", ChannelSDKHelper.getLoginedPlat());
		assertEquals(0, ChannelSDKHelper.getLoginResultCode());
		wakeup(2, "other");
		clickLatestDialog(DialogInterface.BUTTON_NEUTRAL);
		assertEquals("2", ChannelSDKHelper.getLoginedPlat());

		WakeupRet unknown = new WakeupRet();
		unknown.flag = 3399;
		new YSDKCallback(activity).OnWakeupNotify(unknown);
		assertTrue(ChannelSDKHelper.needUILogout());
		assertEquals("-1", ChannelSDKHelper.getLoginedPlat());
	}

	/**
	 * Unpaid (stub payState 1) comes back as latest result 2, paid as 0 once primed, and cancelPay
	 * reports 2 without any recharge. The recharge log must carry the fourth argument, 60, as
	 * saveValue and a non-empty appResData.
	 */
	@Test
	public void payAnswersUnpaidPaidAndCancel() {
		install("com.tencent.mobileqq");
		ChannelSDKHelper.login1();
		// Cleared so the first "YSDK" entry is this recharge's line.
		ShadowLog.clear();
		ChannelSDKHelper.reqPayByWeiXin("uin", "diamond", 6, 60, "good1", "user");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, ChannelSDKHelper.getLatestResultCode());
		assertEquals(-1, ChannelSDKHelper.getLatestResultCode());
		String sent = ShadowLog.getLogsForTag("YSDK").get(0).msg;
		assertTrue(sent, sent.contains("saveValue=60 "));
		assertFalse(sent, sent.contains("appResData=0 "));

		YSDKApi.setNextRechargePaid();
		ChannelSDKHelper.reqPayByAli("uin", "diamond", 1, 10, "good2", "user");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, ChannelSDKHelper.getLatestResultCode());

		ChannelSDKHelper.cancelPay("good3", 3);
		assertEquals(2, ChannelSDKHelper.getLatestResultCode());
	}

	/**
	 * The entry activity must finish at once, and the wakeup it passes on, with no user signed in,
	 * must end in a successful sign-in (result 0).
	 */
	@Test
	public void weChatEntryHandsIntentOnAndFinishes() {
		install("com.tencent.mm");
		Intent intent = new Intent(activity, WXEntryActivity.class);
		intent.putExtra(YSDKApi.EXTRA_WAKEUP_PLATFORM, 2);
		WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, intent).create().get();
		assertTrue(entry.isFinishing());
		assertEquals(0, ChannelSDKHelper.getLoginResultCode());
	}

	/**
	 * Calls the default handler directly; the YSDK stub's wrapper logs the helper's crash message
	 * under "YSDK" before passing on to the handler it replaced.
	 */
	@Test
	public void crashIsRecordedWithExtras() {
		ShadowLog.clear();
		Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));
		String crash = ShadowLog.getLogsForTag("YSDK").get(0).msg;
		assertTrue(crash, crash.contains("new Upload extra crashing message for bugly on "));
	}

	/**
	 * Each flag clears on its first read: set, read true once, then false.
	 */
	@Test
	public void uiFlagsAreReadOnce() {
		ChannelSDKHelper.setAutoLogining();
		ChannelSDKHelper.setSelectedWXAccount();
		ChannelSDKHelper.setSelectedQQAccount();
		assertTrue(ChannelSDKHelper.isAutoLogining());
		assertTrue(ChannelSDKHelper.isSelectedWXAccount());
		assertTrue(ChannelSDKHelper.isSelectedQQAccount());
		assertFalse(ChannelSDKHelper.isAutoLogining() || ChannelSDKHelper.isSelectedWXAccount()
				|| ChannelSDKHelper.isSelectedQQAccount());
	}
}
