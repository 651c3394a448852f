/*
 * Receives YSDK login, wakeup, pay and crash-report callbacks and turns them into calls and static
 * state on ChannelSDKHelper. A successful login copies platform, token, open id, pf and pf key
 * into ChannelSDKHelper's static fields before reporting success. Failure flags show a toast where
 * one is defined, then log out and report failure, while cancel flags only report cancellation.
 * Wakeup results start a login, do nothing, or ask through a dialog which account to keep, with
 * mLastWakeupPlat carrying the platform from the callback to the dialog's button. Pay results
 * become a code of 0, 1 or 2 passed to setLatestResultCode.
 */
package com.lorrono.civet.qingge;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Toast;

import com.tencent.ysdk.module.bugly.BuglyListener;
import com.tencent.ysdk.module.pay.PayListener;
import com.tencent.ysdk.module.pay.PayRet;
import com.tencent.ysdk.module.user.UserListener;
import com.tencent.ysdk.module.user.UserLoginRet;
import com.tencent.ysdk.module.user.UserRelationRet;
import com.tencent.ysdk.module.user.WakeupRet;

import game.helper.gameLog;

import java.text.SimpleDateFormat;
import java.util.Date;

public class YSDKCallback implements UserListener, BuglyListener, PayListener {

	public YSDKCallback(Activity activity) {
	}

	@Override
	public void OnRelationNotify(UserRelationRet relationRet) {

	}

	/**
	 * 上次拉起的平台
	 **/
	public int mLastWakeupPlat = 0;

	@Override
	public void OnLoginNotify(UserLoginRet ret) {
		gameLog.d("WX", "YYB loginResult:" + ret.toString());
		// Flag 0 is the only success path; 1001, 2002 and 2003 only report cancellation; every
		// other flag, listed or not, calls logout() and then loginFailed(), and the listed ones
		// show a message first.
		switch (ret.flag) {
		case 0:
			// Platform 2 stores the access token as the user key, any other platform the pay
			// token, so a platform 1 login keeps getPayToken().
			if (ret.platform == 2) {
				ChannelSDKHelper.sLoginedPlat = ret.platform;
				ChannelSDKHelper.sUserKey = ret.getAccessToken();
			} else {
				ChannelSDKHelper.sLoginedPlat = ret.platform;
				ChannelSDKHelper.sUserKey = ret.getPayToken();
			}
			// All session fields are set before loginSuccess() runs, so it sees the new values.
			ChannelSDKHelper.sUserId = ret.open_id;
			ChannelSDKHelper.sPf = ret.pf;
			ChannelSDKHelper.sPfKey = ret.pf_key;

			ChannelSDKHelper.loginSuccess();
			Toast.makeText(ChannelSDKHelper.sActivity, "账号已登陆成功！",
					Toast.LENGTH_SHORT).show();
			break;
		case 1001:
			ChannelSDKHelper.loginCancel();
			break;
		case 1002:
			Toast.makeText(ChannelSDKHelper.sActivity, "QQ登录失败，请重试",
					Toast.LENGTH_SHORT).show();
			ChannelSDKHelper.logout();
			ChannelSDKHelper.loginFailed();
			break;
		case 1003:
			Toast.makeText(ChannelSDKHelper.sActivity, "QQ登录异常，请重试",
					Toast.LENGTH_SHORT).show();
			ChannelSDKHelper.logout();
			ChannelSDKHelper.loginFailed();
			break;
		case 1004:
			Toast.makeText(ChannelSDKHelper.sActivity, "手机未安装手Q，请安装后重试",
					Toast.LENGTH_SHORT).show();
			ChannelSDKHelper.logout();
			ChannelSDKHelper.loginFailed();
			break;
		case 1005:
			Toast.makeText(ChannelSDKHelper.sActivity, "手机手Q版本太低，请升级后重试",
					Toast.LENGTH_SHORT).show();
			ChannelSDKHelper.logout();
			ChannelSDKHelper.loginFailed();
			break;
		case 2000:
			Toast.makeText(ChannelSDKHelper.sActivity, "手机未安装微信，请安装后重试",
					Toast.LENGTH_SHORT).show();
			ChannelSDKHelper.logout();
			ChannelSDKHelper.loginFailed();
			break;
		case 2001:
			Toast.makeText(ChannelSDKHelper.sActivity, "手机微信版本太低，请升级后重试",
					Toast.LENGTH_SHORT).show();
			ChannelSDKHelper.logout();
			ChannelSDKHelper.loginFailed();
			break;
		case 2002:
			ChannelSDKHelper.loginCancel();
			break;
		case 2003:
			ChannelSDKHelper.loginCancel();
			break;
		case 2004:
			Toast.makeText(ChannelSDKHelper.sActivity, "微信登录失败，请重试",
					Toast.LENGTH_SHORT).show();
			ChannelSDKHelper.logout();
			ChannelSDKHelper.loginFailed();
			break;
		case 3100:
			Toast.makeText(ChannelSDKHelper.sActivity, "您尚未登录或者之前的登录已过期，请重试",
					Toast.LENGTH_SHORT).show();
			ChannelSDKHelper.logout();
			ChannelSDKHelper.loginFailed();
			break;
		case 3101:
			Toast.makeText(ChannelSDKHelper.sActivity, "您的账号没有进行实名认证，请实名认证后重试",
					Toast.LENGTH_SHORT).show();
			ChannelSDKHelper.logout();
			ChannelSDKHelper.loginFailed();
			break;
		// Unlisted flags fail without any toast.
		default:
			ChannelSDKHelper.logout();
			ChannelSDKHelper.loginFailed();
			break;
		}
	}

	@Override
	public void OnWakeupNotify(WakeupRet ret) {
		// 3301 starts login2(), 3302 is ignored, 3303 asks the user which account to use, and any
		// other flag shows a message and logs out.
		switch (ret.flag) {
		case 3301:
			ChannelSDKHelper.login2();
			break;
		case 3302:
			break;
		case 3303: {
			// Kept in a field because the button listener runs later, after this method has
			// returned.
			mLastWakeupPlat = ret.platform;
			AlertDialog.Builder builder = new AlertDialog.Builder(
					ChannelSDKHelper.sActivity);
			builder.setTitle("异账号提示");
			builder.setMessage("你当前拉起的账号与你本地的账号不一致，请选择使用哪个账号登陆：");

			// Choosing the local account only shows a toast; no login or logout call is made.
			builder.setPositiveButton("本地账号",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog,
								int whichButton) {
							Toast.makeText(ChannelSDKHelper.sActivity, "账号登陆成功",
									Toast.LENGTH_LONG).show();
						}
					});
			builder.setNeutralButton("拉起账号",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog,
								int whichButton) {
							// The woken-up account's platform signs in: 2 (WeChat) with
							// login2(), any other value with login1().
							if (mLastWakeupPlat == 2) {
								ChannelSDKHelper.login2();
							} else {
								ChannelSDKHelper.login1();
							}
						}
					});

			builder.show();
			break;
		}
		default:
			Toast.makeText(ChannelSDKHelper.sActivity, "游戏异常，请重新登录游戏！",
					Toast.LENGTH_LONG).show();
			ChannelSDKHelper.setNeedUILogout();
			ChannelSDKHelper.logout();
			break;
		}
	}

	@Override
	public String OnCrashExtMessageNotify() {
		Date nowTime = new Date();
		// A new formatter is built per call because SimpleDateFormat is not thread-safe; the
		// result is a fixed prefix followed by the current local time.
		SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return "new Upload extra crashing message for bugly on "
				+ timeFormat.format(nowTime);
	}

	@Override
	public byte[] OnCrashExtDataNotify() {
		// No extra binary data is attached to crash reports.
		return null;
	}

	@Override
	public void OnPayNotify(PayRet ret) {
		// With ret.ret equal to 0, payState picks the code: -1 and 2 give 1, 0 gives 0, 1 gives 2,
		// and any other payState leaves the latest code unchanged.
		if (ret.ret == 0) {
			switch (ret.payState) {
			case -1:
				ChannelSDKHelper.setLatestResultCode(1);
				break;
			case 0:
				ChannelSDKHelper.setLatestResultCode(0);
				break;
			case 1:
				ChannelSDKHelper.setLatestResultCode(2);
				break;
			case 2:
				ChannelSDKHelper.setLatestResultCode(1);
				break;
			}
		} else {
			// Otherwise the flag decides: 3100 shows a message and logs out without setting a
			// code, 4001 gives 2, and 4002 or any other flag gives 1.
			switch (ret.flag) {
			case 3100:
				Toast.makeText(ChannelSDKHelper.sActivity, "登录态过期，请重新登录!",
						Toast.LENGTH_LONG).show();
				ChannelSDKHelper.setNeedUILogout();
				ChannelSDKHelper.logout();
				break;
			case 4001:
				ChannelSDKHelper.setLatestResultCode(2);
				break;
			case 4002:
				ChannelSDKHelper.setLatestResultCode(1);
				break;
			default:
				ChannelSDKHelper.setLatestResultCode(1);
			}
		}
	}
}
