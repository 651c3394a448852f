package com.tencent.ysdk.framework.common;

/** Stand-in for the Tencent YSDK (sign-in and billing service, not rebuilt here). */
public enum ePlatform {
	QQ(1), WX(2);

	/** The number that login and wakeup answers carry as their platform. */
	public final int val;

	ePlatform(int val) {
		this.val = val;
	}
}
