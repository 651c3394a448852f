/*
 * Lazily creates one shared helper and gives out an install id: a random UUID saved under "uuid"
 * in the "game_plat" preferences of ChannelSDKHelper.sActivity, then read back on later calls.
 */
package com.lorrono.civet.qingge;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class GamePlatHelper {
	private static GamePlatHelper sInstance;

	public static synchronized GamePlatHelper getInstance() {
		if (sInstance == null) {
			sInstance = new GamePlatHelper();
		}
		return sInstance;
	}

	/**
	 * Made once per install and kept in the app's SharedPreferences, so a restart gives the same id.
	 */
	public String getMyUUID() {
		// ChannelSDKHelper.sActivity must be set before this runs, or this line throws a
		// NullPointerException.
		SharedPreferences prefs = ChannelSDKHelper.sActivity.getSharedPreferences("game_plat", Context.MODE_PRIVATE);
		String uuid = prefs.getString("uuid", null);
		if (uuid == null) {
			uuid = UUID.randomUUID().toString();
			// commit writes to disk before returning, so the id survives even if the process dies
			// right after.
			prefs.edit().putString("uuid", uuid).commit();
		}
		return uuid;
	}
}
