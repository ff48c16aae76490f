// Stand-in for BaseRecyclerViewAdapterHelper (com.chad.library), which no registry here serves.
package com.chad.library.adapter.base;

import android.util.SparseIntArray;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/** 多布局适配器：条目类型取自 MultiItemEntity.getItemType()，子类在构造里用 addItemType 登记各类型的布局 */
public abstract class BaseMultiItemQuickAdapter<T extends MultiItemEntity, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {
    private final SparseIntArray layouts = new SparseIntArray();

    public BaseMultiItemQuickAdapter(List<T> data) {
        super(data);
    }

    protected void addItemType(int type, int layoutResId) {
        layouts.put(type, layoutResId);
    }

    @Override
    protected int getDefItemViewType(int position) {
        return mData.get(position).getItemType();
    }

    @Override
    int layoutForType(int viewType) {
        int layoutResId = layouts.get(viewType, 0);
        // An unregistered type throws here. The library instead fails later, when it inflates its
        // not-found id.
        if (layoutResId == 0) {
            throw new IllegalStateException("no layout added for item type " + viewType);
        }
        return layoutResId;
    }
}
