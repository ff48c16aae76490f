// Stand-in for the Umeng push SDK (com.umeng.message), which no registry here serves.
package com.umeng.message.entity;

/**
 * 一条推送消息
 */
public class UMessage {
    public String title;
    public String text;
    // 自定义消息、自定义动作的内容
    public String custom;
}
