// Stand-in for BaseRecyclerViewAdapterHelper (com.chad.library), which no registry here serves.
package com.chad.library.adapter.base.entity;

/** 多布局条目：由 getItemType() 决定用哪个布局 */
public interface MultiItemEntity {
    int getItemType();
}
