package com.tencent.ysdk.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.util.Log;

import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.bugly.BuglyListener;
import com.tencent.ysdk.module.pay.PayListener;
import com.tencent.ysdk.module.pay.PayRet;
import com.tencent.ysdk.module.user.UserListener;
import com.tencent.ysdk.module.user.UserLoginRet;
import com.tencent.ysdk.module.user.WakeupRet;

import java.util.Arrays;
import java.util.UUID;

/**
 * Stand-in for the Tencent YSDK (sign-in and billing service, not rebuilt here). It signs in
 * locally when the platform's app is installed, answers wakeups carrying its own extras, and
 * answers every recharge unpaid unless a test has called {@link #setNextRechargePaid()}.
 */
public class YSDKApi {
	/** Wakeup extras: the platform number (QQ 1, WeChat 2) and the open id that was woken up. */
	public static final String EXTRA_WAKEUP_PLATFORM = "ysdk.wakeup.platform";
	public static final String EXTRA_WAKEUP_OPEN_ID = "ysdk.wakeup.open_id";
	private static final String TAG = "YSDK";

	private static Activity sActivity;
	private static UserListener sUserListener;
	/** A wakeup that came before a listener was set. */
	private static WakeupRet sPendingWakeup;
	private static UserLoginRet sLogined;
	private static boolean sNextRechargePaid;

	public static void onCreate(Activity activity) {
		sActivity = activity;
	}

	public static void setUserListener(UserListener listener) {
		sUserListener = listener;
		if (sPendingWakeup != null) {
			WakeupRet ret = sPendingWakeup;
			sPendingWakeup = null;
			listener.OnWakeupNotify(ret);
		}
	}

	/**
	 * Only logs the listener's extras under "YSDK" and chains on, whereas YSDK attaches them to
	 * its own crash report.
	 */
	public static void setBuglyListener(final BuglyListener listener) {
		final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
			@Override
			public void uncaughtException(Thread thread, Throwable ex) {
				Log.e(TAG, "crash: " + listener.OnCrashExtMessageNotify() + " extData: "
						+ Arrays.toString(listener.OnCrashExtDataNotify()), ex);
				if (previous != null) {
					previous.uncaughtException(thread, ex);
				}
			}
		});
	}

	public static void handleIntent(Intent intent) {
		if (intent == null || !intent.hasExtra(EXTRA_WAKEUP_PLATFORM)) {
			return;
		}
		WakeupRet ret = new WakeupRet();
		ret.platform = intent.getIntExtra(EXTRA_WAKEUP_PLATFORM, 0);
		String openId = intent.getStringExtra(EXTRA_WAKEUP_OPEN_ID);
		if (sLogined == null) {
			ret.flag = 3301;
		} else if (sLogined.platform == ret.platform && sLogined.open_id.equals(openId)) {
			ret.flag = 3302;
		} else {
			ret.flag = 3303;
		}
		if (sUserListener == null) {
			sPendingWakeup = ret;
		} else {
			sUserListener.OnWakeupNotify(ret);
		}
	}

	/**
	 * Signs in at once with random tokens and calls the listener on the caller's thread, whereas
	 * YSDK hands off to the QQ or WeChat app for authorization.
	 */
	public static void login(ePlatform platform) {
		UserLoginRet ret = new UserLoginRet();
		ret.platform = platform.val;
		String app = platform == ePlatform.QQ ? "com.tencent.mobileqq" : "com.tencent.mm";
		try {
			sActivity.getPackageManager().getPackageInfo(app, 0);
			SharedPreferences prefs = sActivity.getSharedPreferences("ysdk_standin", Context.MODE_PRIVATE);
			String key = "open_id_" + platform.val;
			if (!prefs.contains(key)) {
				prefs.edit().putString(key, token()).commit();
			}
			ret.open_id = prefs.getString(key, "");
			ret.access_token = "access_" + token();
			ret.pay_token = "pay_" + token();
			ret.pf = "ysdk_" + platform.name().toLowerCase();
			ret.pf_key = token();
			sLogined = ret;
		} catch (PackageManager.NameNotFoundException e) {
			ret.flag = platform == ePlatform.QQ ? 1004 : 2000;
		}
		sUserListener.OnLoginNotify(ret);
	}

	private static String token() {
		return UUID.randomUUID().toString().replace("-", "");
	}

	public static void logout() {
		sLogined = null;
	}

	/** For tests only: the next recharge answers paid. */
	public static void setNextRechargePaid() {
		sNextRechargePaid = true;
	}

	/**
	 * Answers the listener at once on the calling thread and shows nothing, unlike YSDK's
	 * recharge, which opens a payment page first.
	 */
	public static void recharge(String zoneId, String saveValue, boolean isCanChange,
			byte[] appResData, String ysdkExt, PayListener listener) {
		Log.d(TAG, "recharge zoneId=" + zoneId + " saveValue=" + saveValue + " appResData="
				+ appResData.length + " bytes");
		PayRet ret = new PayRet();
		if (sLogined == null) {
			ret.ret = 1;
			ret.flag = 3100;
		} else {
			ret.payState = sNextRechargePaid ? 0 : 1;
			sNextRechargePaid = false;
		}
		listener.OnPayNotify(ret);
	}

	public static void onResume(Activity activity) {
	}

	public static void onPause(Activity activity) {
	}

	public static void onRestart(Activity activity) {
	}

	public static void onStop(Activity activity) {
	}

	public static void onDestroy(Activity activity) {
	}

	public static void onActivityResult(int requestCode, int resultCode, Intent data) {
	}
}
