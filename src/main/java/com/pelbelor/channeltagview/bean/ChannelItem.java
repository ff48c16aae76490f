package com.pelbelor.channeltagview.bean;

/**
 * A plain data holder with public fields. The numeric codes are listed beside each field.
 */
public class ChannelItem {

    /**
     * 栏目ID
     */
    public int id;

    /**
     * 栏目名称
     */
    public String title;
    public int iconResid;// 图标id.
    public int son;// 是否有子栏目(0无 1 有)
    public int guidetype;// 导读类型(1:导读新闻，2专题，3:过渡页 4:地图页)
    public int contenttype;// 在线列表页新闻类型(1：单图，2：多图，3：标题无图，4：无标题无图)
    public String category;

}
