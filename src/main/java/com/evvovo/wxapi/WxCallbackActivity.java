/*
 * Extends the share library's callback activity without adding any behaviour.
 */
package com.evvovo.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WxCallbackActivity extends WXCallbackActivity {
}
