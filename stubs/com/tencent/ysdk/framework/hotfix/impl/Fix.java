package com.tencent.ysdk.framework.hotfix.impl;

/** Stand-in for the Tencent YSDK (sign-in and billing service, not rebuilt here). */
public class Fix {
}
