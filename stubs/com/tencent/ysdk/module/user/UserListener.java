package com.tencent.ysdk.module.user;

/** Stand-in for the Tencent YSDK (sign-in and billing service, not rebuilt here). */
public interface UserListener {
	void OnLoginNotify(UserLoginRet ret);

	void OnWakeupNotify(WakeupRet ret);

	void OnRelationNotify(UserRelationRet relationRet);
}
