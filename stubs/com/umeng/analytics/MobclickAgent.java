package com.umeng.analytics;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.Map;

/**
 * Replacement for the Umeng SDK: no Umeng server. Each event is one line of the log under tag
 * "Umeng"; online parameters are read from the app's SharedPreferences file "umeng_online_config".
 */
public class MobclickAgent {
	private static String sProfileId;

	public static void record(String event) {
		Log.i("Umeng", event + (sProfileId == null ? "" : " profile=" + sProfileId));
	}

	protected static void setProfileId(String profileId) {
		sProfileId = profileId;
	}

	/**
	 * Only logs the locally stored parameters, whereas Umeng's call fetches them from its server.
	 */
	public static void updateOnlineConfig(Context context) {
		record("online_config params=" + config(context).getAll());
	}

	public static String getConfigParams(Context context, String key) {
		return config(context).getString(key, "");
	}

	private static SharedPreferences config(Context context) {
		return context.getSharedPreferences("umeng_online_config", Context.MODE_PRIVATE);
	}

	public static void onEvent(Context context, String eventId) {
		record("event " + eventId);
	}

	public static void onEvent(Context context, String eventId, Map<String, String> map) {
		record("event " + eventId + " " + map);
	}

	public static void onEventValue(Context context, String eventId, Map<String, String> map, int value) {
		record("event " + eventId + " " + map + " value=" + value);
	}
}
