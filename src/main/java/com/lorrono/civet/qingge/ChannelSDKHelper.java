/*
 * Bridges the game to YSDKApi for activity lifecycle, QQ/WX login and recharge, keeping all state
 * in static fields. Init must run first: it stores the activity that the lifecycle forwards, the
 * pay handler and each YSDKCallback use, and Destroy clears it again. Every reqPay variant packs
 * the order into a Message, and sWXPayMsgHandler turns that message into a YSDKApi.recharge call.
 * Result codes and flags are one-shot: each getter returns the stored value and resets it to -1 or
 * false, so a given result is seen by a single poll.
 */
package com.lorrono.civet.qingge;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.framework.common.ePlatform;

import game.helper.gameLog;

import java.io.ByteArrayOutputStream;

public class ChannelSDKHelper {
	/**
	 * Set by Init and cleared by Destroy; the lifecycle calls, the bitmap decoding in the pay
	 * handler and every YSDKCallback take this value, so Init must have run first.
	 */
	public static Activity sActivity;

	// 支付结果码，读取后重置为-1
	private static int sLatestResultCode = -1;
	/**
	 * getLatestResultMessage hands this out once and clears it back to empty.
	 */
	private static String sLatestResultMessage = "";
	// 登录结果码，0,1,2分别代表登录成功，登录失败，取消登录
	private static int sLoginResultCode = -1;
	/**
	 * Holds -1 after logout; getLoginedPlat returns it as text, so the logged-out state reads as
	 * "-1".
	 */
	public static int sLoginedPlat = -1;
	private static boolean sWaitLoginActivityResume = false;
	private static boolean sLoginActivityResume = false;
	/**
	 * Each of these flags is set by its setter and consumed by its getter, which returns the value
	 * and clears it, so a true is seen by only one poll.
	 */
	private static boolean sNeedUILogout = false;
	private static boolean sAutoLogining = false;
	private static boolean sSelectedWXAccount = false;
	private static boolean sSelectedQQAccount = false;

	/**
	 * Identity strings start empty and are returned as they stand by getUserID, getAccessToken,
	 * getPf and getPfKey; of these, only sUserId has a setter in this class.
	 */
	public static String sUserId = "";
	public static String sUserKey = "";
	public static String sPf = "";
	public static String sPfKey = "";

	public static void loginSuccess() {
		gameLog.d("WX", "LogWX loginSuccess SetloginResult:1");
		sLoginResultCode = 0;
	}

	public static void loginFailed() {
		gameLog.d("WX", "LogWX loginFailed SetloginResult:1");
		sLoginResultCode = 1;
	}

	public static void loginCancel() {
		gameLog.d("WX", "LogWX loginCancel SetloginResult:2");
		sLoginResultCode = 2;
	}

	// 收到支付消息后发起YSDK充值
	private static Handler sWXPayMsgHandler = new Handler() {
		// The handler is built with the no-argument constructor, so it runs on the Looper of the
		// thread that initialised the class; only messages with what 0, as sent by reqPay, trigger
		// a recharge.
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				gameLog.d("WX", "Msg Begin");
				String goodID = msg.getData().getString("goodID");
				String uin = msg.getData().getString("uin");
				String goodName = msg.getData().getString("goodName");
				int money = msg.getData().getInt("money");
				String zoneId="1";
				// The recharge amount is money times ten, as text: money 6 gives "60". The zone is
				// fixed at "1", and isCanChange is false.
				String saveValue=String.valueOf((money * 10));
				boolean isCanChange = false;
				// Decodes the diamond drawable and re-encodes it as PNG bytes, which recharge
				// receives as its image data; this needs sActivity from Init.
				Bitmap bmp = BitmapFactory.decodeResource(sActivity.getResources(), R.drawable.diamond);
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				bmp.compress(Bitmap.CompressFormat.PNG, 80, baos);
				byte[] appResData = baos.toByteArray();
				String ysdkExt = "ysdkExt";
				// A new YSDKCallback for the stored activity is passed as the listener for this
				// recharge.
				YSDKApi.recharge(zoneId, saveValue, isCanChange,
			                appResData, ysdkExt, new YSDKCallback(sActivity));
			}
		}
	};

	/**
	 * Returns at once after queuing a what-0 message; the recharge itself starts later, when
	 * sWXPayMsgHandler processes that message.
	 */
	public static void reqPay(String uin, String goodName, int money,
			int visualCurrency, String goodID, String userID) {
		gameLog.e("PayHelper", "reqPay goodID:" + goodID);
		Message msg = new Message();
		msg.what = 0;
		Bundle bundle = new Bundle();
		bundle.putString("goodID", goodID);
		bundle.putString("uin", uin);
		bundle.putString("goodName", goodName);
		bundle.putInt("money", money);
		msg.setData(bundle);
		sWXPayMsgHandler.sendMessage(msg);
	}

	/**
	 * The SMS, WeiXin and Ali variants differ from reqPay only in their log line, and all three
	 * take the same recharge path.
	 */
	public static void reqPayBySMS(String uin, String goodName, int money,
			int visualCurrency, String goodID, String userID) {
		gameLog.e("PayHelper", "reqPayBySMS");
		reqPay(uin, goodName, money, visualCurrency, goodID, userID);
	}

	public static void reqPayByWeiXin(String uin, String goodName, int money,
			int visualCurrency, String goodID, String userID) {
		gameLog.e("PayHelper", "reqPayByWeiXin");
		reqPay(uin, goodName, money, visualCurrency, goodID, userID);
	}

	public static void reqPayByAli(String uin, String goodName, int money,
			int visualCurrency, String goodID, String userID) {
		gameLog.e("PayHelper", "reqPayByAli");
		reqPay(uin, goodName, money, visualCurrency, goodID, userID);
	}

	public static void cancelPay(String pointNum, int money) {
		gameLog.d("Pay", "Pay LogWX cancel! pointNum = " + pointNum
				+ ", money = " + money);
		// Value 2 marks a cancelled payment for the next getLatestResultCode poll.
		sLatestResultCode = 2;
	}

	public static void rewardVisualCurrency(int virtualCurrencyAmount,
			String reason) {
	}

	public static void useVirtualCurrency(String item, int itemNumber, int price) {
	}

	/**
	 * After cancelPay, the first call returns 2, and later calls return -1 until a new result is
	 * stored.
	 */
	public static int getLatestResultCode() {
		int rst = sLatestResultCode;
		sLatestResultCode = -1;
		return rst;
	}

	public static void setLatestResultCode(int result) {
		gameLog.d("Pay", "LogWX SetLastestResultCode:" + result);
		sLatestResultCode = result;
	}

	public static String getLatestResultMessage() {
		String rst = sLatestResultMessage;
		sLatestResultMessage = "";
		return rst;
	}

	public static void Init(final Activity activity) {
		// A second, different activity is not adopted: its intent is still passed to handleIntent,
		// then the activity is finished, and the first one stays in sActivity. Passing the same
		// activity again falls through and re-registers the listeners.
		if(sActivity != null && !sActivity.equals(activity)) {
			gameLog.d("WX", "Warning!Reduplicate game activity was detected.Activity will finish immediately.");
			YSDKApi.handleIntent(activity.getIntent());
			activity.finish();
			return;
		}
		sActivity = activity;
		YSDKApi.onCreate(sActivity);
		YSDKApi.handleIntent(sActivity.getIntent());
		YSDKApi.setUserListener(new YSDKCallback(sActivity));
        YSDKApi.setBuglyListener(new YSDKCallback(sActivity));
		gameLog.d("game", "WXLog Init");
	}

	public static void NewIntent(Intent intent) {
		YSDKApi.handleIntent(intent);
		
	}

	public static void Resume() {
		YSDKApi.onResume(sActivity);
	}
	
	public static void Pause(){
		 YSDKApi.onPause(sActivity);
	}
	
	public static void Restart(){
		 YSDKApi.onRestart(sActivity);
	}
	
	public static void Stop() {
		gameLog.d("WX", "LogWX Stop!");
		YSDKApi.onStop(sActivity);
	}
	
	public static void Destroy(){
		gameLog.d("WX", "LogWX Destroy!");
		YSDKApi.onDestroy(sActivity);
		// Clearing it lets a later Init accept a new activity instead of finishing it as a
		// duplicate.
		sActivity = null;
	}

	public static void ActivityResult(int requestCode, int resultCode, Intent data) {
		YSDKApi.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * login1 starts a QQ login and login2 a WX login; neither waits for the outcome.
	 */
	public static void login1() {
		YSDKApi.login(ePlatform.QQ);
	}
	
	public static void login2() {
		YSDKApi.login(ePlatform.WX);
	}

	public static void logout() {
		gameLog.d("WX", "LogWX Logout!");
		// The platform is reset before YSDK is asked to log out, so getLoginedPlat reports "-1"
		// from here on.
		sLoginedPlat = -1;
		YSDKApi.logout();
	}

	public static void autoLogin() {
		Message msg = new Message();
		msg.what = 1;
	}

	public static boolean getLoginActivityResume() {
		boolean rst = sLoginActivityResume;
		sLoginActivityResume = false;
		return rst;
	}

	public static void setNeedUILogout() {
		sNeedUILogout = true;
	}

	public static boolean needUILogout() {
		boolean rst = sNeedUILogout;
		sNeedUILogout = false;
		return rst;
	}

	public static void setAutoLogining() {
		sAutoLogining = true;
	}

	public static boolean isAutoLogining() {
		boolean rst = sAutoLogining;
		sAutoLogining = false;
		return rst;
	}

	public static void setSelectedWXAccount() {
		sSelectedWXAccount = true;
	}

	public static boolean isSelectedWXAccount() {
		boolean rst = sSelectedWXAccount;
		sSelectedWXAccount = false;
		return rst;
	}

	public static void setSelectedQQAccount() {
		sSelectedQQAccount = true;
	}

	public static boolean isSelectedQQAccount() {
		boolean rst = sSelectedQQAccount;
		sSelectedQQAccount = false;
		return rst;
	}

	/**
	 * The log line is written only when a result was pending, so idle polls that return -1 stay
	 * silent.
	 */
	public static int getLoginResultCode() {
		int rst = sLoginResultCode;
		if (rst != -1) {
			gameLog.d("WX", "LogWX getLoginResultCode:" + rst);
		}
		sLoginResultCode = -1;
		return rst;
	}

	public static String getLoginedPlat() {
		return String.valueOf(sLoginedPlat);
	}

	/**
	 * Both music queries return false unconditionally.
	 */
	public static boolean isUseSDKMusicControl() {
		return false;
	}

	public static boolean isMusicOpen() {
		return false;
	}

	public static void setUserID(String userID) {
		sUserId = userID;
	}

	public static String getUserID() {
		return sUserId;
	}

	public static String getAccessToken() {
		return sUserKey;
	}

	public static String getPf() {
		return sPf;
	}

	public static String getPfKey() {
		return sPfKey;
	}

	public static void moreGame() {}
}
