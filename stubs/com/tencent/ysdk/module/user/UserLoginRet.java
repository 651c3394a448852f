package com.tencent.ysdk.module.user;

/** Stand-in for the Tencent YSDK (sign-in and billing service, not rebuilt here). */
public class UserLoginRet {
	public int flag;
	public int platform;
	public String open_id = "";
	public String pf = "";
	public String pf_key = "";
	public String access_token = "";
	public String pay_token = "";

	public String getAccessToken() {
		return access_token;
	}

	public String getPayToken() {
		return pay_token;
	}

	@Override
	public String toString() {
		return "UserLoginRet{flag=" + flag + ", platform=" + platform + ", open_id=" + open_id + "}";
	}
}
