/*
 * A titled group of channels that have not been added, held as a mutable list.
 */
package com.pelbelor.channeltagview.bean;

import java.util.ArrayList;

/**
 * 待添加频道的一个分组：category 是分组名，也是组内频道的 category
 */
public class ChannelGroup {

    public String category;

    /**
     * Starts empty, never null; ChannelTagView appends and removes items in place.
     */
    public ArrayList<ChannelItem> channelItems = new ArrayList<>();

    public void addChannelItem(ChannelItem item) {
        channelItems.add(item);
    }
}
