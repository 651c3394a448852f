package com.tencent.ysdk.module.user;

/** Stand-in for the Tencent YSDK (sign-in and billing service, not rebuilt here). */
public class WakeupRet {
	public int flag;
	public int platform;
}
