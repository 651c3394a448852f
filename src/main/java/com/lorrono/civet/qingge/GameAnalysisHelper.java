/*
 * Forwards game analytics, in-game payment events and push setup to UMGameAgent, MobclickAgent and
 * PushAgent, logging each call. Init stores the activity and signs the profile in with
 * GamePlatHelper's UUID; event, update and dialog calls then use that stored activity, so Init
 * must come first. The channel helpers read package metadata and signatures through
 * PackageManager. OpenUpdateCheck forces the update flow and routes every dialog outcome into
 * ShowQuitMes, whose button closes the activity.
 */
package com.lorrono.civet.qingge;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;
import com.umeng.message.PushAgent;
import com.umeng.update.UmengDialogButtonListener;
import com.umeng.update.UmengUpdateAgent;

import game.helper.gameLog;

import java.util.HashMap;

public class GameAnalysisHelper {
	private static Activity sActivity;
	private static int sResultCode = -1;

	/**
	 * Sets up analytics, signs in with the device UUID, refreshes online parameters and enables
	 * push; every later call that uses sActivity relies on this.
	 */
	public static void Init(Activity activity) {
		sActivity = activity;
		UMGameAgent.setDebugMode(true);
		UMGameAgent.init(activity);
		UMGameAgent.onProfileSignIn(GamePlatHelper.getInstance().getMyUUID());
		MobclickAgent.updateOnlineConfig(activity);
		gameLog.d("game", "SignIn" + GamePlatHelper.getInstance().getMyUUID());
		PushAgent pushAgent = PushAgent.getInstance(activity);
		pushAgent.enable();
		pushAgent.onAppStart();
	}
	
	public static String GetOnlineParam(String param) {
		gameLog.d("game","GetOnlineParam Android");
		String str = MobclickAgent.getConfigParams(sActivity, param);
		gameLog.d("game","GetOnlineParam Android2");
		return str;
	}

	/**
	 * The update check is allowed on any network. Dialog status 5 shows update_loading, and any
	 * other status shows update_must; either way the message appears in a dialog that finishes the
	 * activity.
	 */
	public static void OpenUpdateCheck() {
		UmengUpdateAgent.setUpdateOnlyWifi(false);
		UmengUpdateAgent.forceUpdate(sActivity);
		UmengUpdateAgent.setDialogListener(new UmengDialogButtonListener() {
			@Override
			public void onClick(int status) {
				// 5: 用户选择更新，其余情况都提示必须更新并退出
				switch (status) {
				case 5:
					ShowQuitMes(R.string.update_loading);
					break;
				default:
					ShowQuitMes(R.string.update_must);
					break;
				}
			}
		});
	}

	/**
	 * 资源恢复 加入此调用
	 */
	public static void OnResume() {
		UMGameAgent.onResume(sActivity);
	}

	/**
	 * 资源暂停 加入此调用
	 */
	public static void OnPause() {
		UMGameAgent.onPause(sActivity);
	}

	public static void StartPass(String levelID) {
		UMGameAgent.startLevel(levelID);
		gameLog.d("game", "StartPass" + levelID);
	}

	public static void FailPass(String levelID) {
		UMGameAgent.failLevel(levelID);
		gameLog.d("game", "FailPass" + levelID);
	}

	public static void FinishPass(String levelID) {
		UMGameAgent.finishLevel(levelID);
		gameLog.d("game", "FinishPass" + levelID);
	}

	/**
	 * DiamondBuy, ItemBuy, DiamondUse and DiamondBonus pass their arguments unchanged to the
	 * matching UMGameAgent pay, buy or bonus call, and each logs one of those arguments.
	 */
	public static void DiamondBuy(double price, double amount , int type) {
		UMGameAgent.pay(price, amount, type);
		gameLog.d("game", "DiamondBuy" + price);
	}

	public static void ItemBuy(double amount, String itemName, int itemNumber, double priceInVirtualCurrency, int type) {
		UMGameAgent.pay(amount, itemName, itemNumber, priceInVirtualCurrency, type);
		gameLog.d("game", "ItemBuy:" + itemName);
	}

	public static void DiamondUse(String item, int num, double price) {
		UMGameAgent.buy(item, num, price);
		gameLog.d("game", "DiamondUse:" + item + " Price" + price);
	}

	public static void DiamondBonus(int amount, int type) {
		UMGameAgent.bonus(amount, type);
		gameLog.d("game", "DiamondBonus:" + type);
	}

	public static void SetPlayerLevel(int level) {
		UMGameAgent.setPlayerLevel(level);
		gameLog.d("game", "SetPlayerLevel:" + level);
	}

	public static void CalcuEvent(String eventId) {
		MobclickAgent.onEvent(sActivity, eventId);
		gameLog.d("game", "CalcuEvent:" + eventId);
	}

	public static void CalcuEvent(String eventId, String key, String value) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put(key, value);
		MobclickAgent.onEvent(sActivity, eventId, map);
		gameLog.d("game", "CalcuEvent:" + eventId + " Key" + key);
	}

	public static void CalcuEvent(String eventId, String key, String value,
			String key1, String value1) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put(key, value);
		// If key1 equals key, this put replaces the first value, and the event carries a single
		// attribute.
		map.put(key1, value1);
		MobclickAgent.onEvent(sActivity, eventId, map);
		gameLog.d("game", "CalcuEvent:" + eventId + " Key1" + key + " Key2"
				+ key1);
	}

	public static void CalcuEventValue(String eventId, int value) {
		HashMap<String, String> map = new HashMap<String, String>();
		// The map stays empty, so the numeric value is the only payload besides the event id.
		MobclickAgent.onEventValue(sActivity, eventId, map, value);
		gameLog.d("game", "CalcuEventValue:" + eventId);
	}
	
	public static void ShareH5(String text,String url){
	}
	
	public static void SharePng(String text,String urlText,String pngFile){
	}

	/**
	 * Returns empty when the lookup throws or there is no metadata bundle; a bundle without
	 * UMENG_CHANNEL makes getString return null, which GetChannelLastFourID checks for.
	 */
	public static String GetChannelName() {
		String channelName = "";
		try {
			PackageManager packageManager = sActivity.getPackageManager();
			if(packageManager != null) {
				ApplicationInfo applicationInfo = packageManager.getApplicationInfo(sActivity.getPackageName(), PackageManager.GET_META_DATA);
			    if(applicationInfo != null) {
			    	if(applicationInfo.metaData != null) {
			    		channelName = applicationInfo.metaData.getString("UMENG_CHANNEL");
			    	}
			    }
			}
		} catch (PackageManager.NameNotFoundException e) { 
			e.printStackTrace();  
		} 

		return channelName;
	}
	
	public static String GetPackageSign(){
		try {  
			gameLog.d("game","GetPackageSign");
            PackageManager manager = sActivity.getPackageManager();  
            PackageInfo info = manager.getPackageInfo(sActivity.getPackageName(), PackageManager.GET_SIGNATURES);
            Signature[] signs = info.signatures;  
            StringBuilder builder = new StringBuilder();  
            for (Signature sig : signs) {  
                // Each signature's character form is appended with no separator, so several
                // signatures come back as one joined string.
                builder.append(sig.toCharsString());  
                gameLog.d("game",sig.toCharsString());
            }  
            return builder.toString();  
        } catch (Exception e) {  
            e.printStackTrace();  
        }  
        // Any exception, including one from a missing activity, yields this fixed string instead
        // of propagating.
        return "XXXXXXXX";
	}
	
	public static String GetChannelLastFourID() {
		String strChannel = GetChannelName();
		// Needs more than four characters: "abc12345" gives "2345", while null, empty or exactly
		// four characters such as "1234" give "0000".
		if(strChannel != null && strChannel.length() > 4) {
			return strChannel.substring(strChannel.length() - 4);
		}
		else {
			return "0000";
		}
	}

	public static void ShowQuitMes(int messageRes) {
		AlertDialog.Builder builder = new AlertDialog.Builder(sActivity);
		// Not cancelable, so back presses and outside taps cannot dismiss it; the only button
		// finishes sActivity.
		builder.setCancelable(false);
		builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				sActivity.finish();
			}
		});
		builder.setMessage(messageRes);
		builder.show();
	}
	
	public static int GetResult() {
		// Hands out the stored code once and resets it to -1.
		int result = sResultCode;
		sResultCode = -1;
		return result;
	}
}
