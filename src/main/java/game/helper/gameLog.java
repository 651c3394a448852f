/*
 * Static shorthand that passes a tag and message straight to Android's debug or error log.
 */
package game.helper;

import android.util.Log;

public class gameLog {
	public static void d(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static void e(String tag, String msg) {
		Log.e(tag, msg);
	}
}
