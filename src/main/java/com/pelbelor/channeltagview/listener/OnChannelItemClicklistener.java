package com.pelbelor.channeltagview.listener;

import android.view.View;

/**
 * 频道条目的点击：position 是条目在已添加列表（或待添加的各分组连成的列表）中的位置，
 * 回调时条目还未移动
 */
public interface OnChannelItemClicklistener {

    /**
     * 编辑状态下点了已添加频道的删除图标（已添加 -> 待添加）
     */
    void onItemDrawableClickListener(View moveView, int position);

    /**
     * 非编辑状态下点了已添加的频道
     */
    void onAddedChannelItemClick(View moveView, int position);

    /**
     * 点了待添加的频道（待添加 -> 已添加）
     */
    void onUnAddedChannelItemClick(View moveView, int position);
}
