package com.tencent.ysdk.module.pay;

/** Stand-in for the Tencent YSDK (sign-in and billing service, not rebuilt here). */
public interface PayListener {
	void OnPayNotify(PayRet ret);
}
