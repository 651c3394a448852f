package com.tencent.ysdk.module.pay;

/** Stand-in for the Tencent YSDK (sign-in and billing service, not rebuilt here). */
public class PayRet {
	/** 0 when the pay flow ran; then payState tells paid (0) from unpaid (1). */
	public int ret;
	public int payState;
	public int flag;
}
