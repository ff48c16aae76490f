/*
 * Binds each category to a title-only row for category selection, using the dialog class-list row
 * layout unless another layout ID is passed.
 */
package com.valtemex.adapter;

import androidx.annotation.Nullable;

import cmj.baselibrary.data.result.GetInforelClassListResult;

import com.valtemex.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class InforelSelectClassAdapter extends BaseQuickAdapter<GetInforelClassListResult,BaseViewHolder> {


    public InforelSelectClassAdapter(int layoutResId, @Nullable List<GetInforelClassListResult> data) {
        super(layoutResId, data);
    }

    public InforelSelectClassAdapter(int layoutResId) {
        super(layoutResId);
    }
    public InforelSelectClassAdapter() {
        // Shares this default layout with the dialog category and city-area adapters.
        this(R.layout.inforel_layout_dialog_classlist);
    }

    @Override
    protected void convert(BaseViewHolder helper, GetInforelClassListResult item) {
        helper.setText(R.id.title,item.getName());
    }
}
