package com.umeng.analytics.game;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

/** Replacement for the Umeng SDK: no Umeng server; events go to the log under tag "Umeng". */
public class UMGameAgent extends MobclickAgent {
	/** The log is this replacement's only output, so it is always on. */
	public static void setDebugMode(boolean debug) {
	}

	/**
	 * Only logs here, unlike UMGameAgent.init, which starts Umeng's game analytics.
	 */
	public static void init(Context context) {
		record("init " + context.getPackageName());
	}

	public static void onProfileSignIn(String profileId) {
		setProfileId(profileId);
		record("profile_sign_in");
	}

	public static void onResume(Context context) {
		record("session_start " + context.getClass().getSimpleName());
	}

	public static void onPause(Context context) {
		record("session_end " + context.getClass().getSimpleName());
	}

	public static void startLevel(String level) {
		record("level_start " + level);
	}

	public static void failLevel(String level) {
		record("level_fail " + level);
	}

	public static void finishLevel(String level) {
		record("level_finish " + level);
	}

	public static void pay(double money, double coin, int source) {
		record("pay money=" + money + " coin=" + coin + " source=" + source);
	}

	public static void pay(double money, String item, int number, double price, int source) {
		record("pay money=" + money + " item=" + item + " number=" + number + " price=" + price + " source=" + source);
	}

	public static void buy(String item, int number, double price) {
		record("buy item=" + item + " number=" + number + " price=" + price);
	}

	public static void bonus(double coin, int trigger) {
		record("bonus coin=" + coin + " trigger=" + trigger);
	}

	public static void setPlayerLevel(int level) {
		record("player_level " + level);
	}
}
