package com.tencent.ysdk.module.bugly;

/** Stand-in for the Tencent YSDK (sign-in and billing service, not rebuilt here). */
public interface BuglyListener {
	String OnCrashExtMessageNotify();

	byte[] OnCrashExtDataNotify();
}
