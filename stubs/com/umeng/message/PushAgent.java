package com.umeng.message;

import android.content.Context;
import android.util.Log;

/** Replacement for the Umeng SDK: no Umeng server; events go to the log under tag "Umeng". */
public class PushAgent {
	private final String mPackageName;

	private PushAgent(Context context) {
		mPackageName = context.getPackageName();
	}

	public static PushAgent getInstance(Context context) {
		return new PushAgent(context);
	}

	public void enable() {
		Log.i("Umeng", "push_enable " + mPackageName);
	}

	public void onAppStart() {
		Log.i("Umeng", "push_app_start " + mPackageName);
	}
}
