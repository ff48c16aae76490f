/*
 * Entry activity for a tapped push: it parses the DATA_KEY extra as a JSON news item, opens it
 * through ChoiceSkip and finishes at once without showing any UI.
 */
package com.hnzxcm.push;

import android.app.Activity;
import android.os.Bundle;

import cmj.baselibrary.constant.BaseConstant;
import cmj.baselibrary.data.result.GetNewsListResult;
import cmj.baselibrary.gowhere.ChoiceSkip;

import com.alibaba.fastjson.JSON;

/**
 * 点开推送消息后的跳转页：按消息的自定义内容打开对应的页面
 */
public class PushActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String custom = getIntent().getStringExtra(BaseConstant.DATA_KEY);
        // A missing or empty payload only closes the activity.
        if (custom != null && custom.length() > 0) {
            ChoiceSkip.openNewsResult(this, JSON.parseObject(custom, GetNewsListResult.class));
        }
        // Always finishes, so only the page opened above stays on the stack.
        finish();
    }
}
