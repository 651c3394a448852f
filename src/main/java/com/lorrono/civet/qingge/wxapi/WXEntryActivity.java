/*
 * Empty subclass that takes all its behavior from YSDKWXEntryActivity unchanged.
 */
package com.lorrono.civet.qingge.wxapi;

import com.tencent.ysdk.module.user.impl.wx.YSDKWXEntryActivity;

public class WXEntryActivity extends YSDKWXEntryActivity {

}
