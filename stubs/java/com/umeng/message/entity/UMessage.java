// Stand-in for the Umeng push SDK (com.umeng.message), which no registry here serves.
package com.umeng.message.entity;

import java.util.Map;

/**
 * 一条推送消息
 */
public class UMessage {
    public String title;
    public String text;
    // 自定义消息、自定义动作的内容
    public String custom;
    // 点击后打开的网址 / Activity类名
    public String url;
    public String activity;
    // 附加的键值对，打开应用或Activity时放进Intent
    public Map<String, String> extra;
}
