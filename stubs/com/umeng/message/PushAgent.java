package com.umeng.message;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

/** Replacement for the Umeng SDK: no Umeng server; events go to the log under tag "Umeng". */
public class PushAgent {
	private final String mPackageName;

	private PushAgent(Context context) {
		mPackageName = context.getPackageName();
	}

	/**
	 * Returns a new agent on every call, whereas Umeng's SDK hands back one shared instance.
	 */
	public static PushAgent getInstance(Context context) {
		return new PushAgent(context);
	}

	public void enable() {
		MobclickAgent.record("push_enable " + mPackageName);
	}

	public void onAppStart() {
		MobclickAgent.record("push_app_start " + mPackageName);
	}
}
