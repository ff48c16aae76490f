/*
 * Binds each category to a title-only row, writing its name into the title view; the layout
 * defaults to the dialog class-list row.
 */
package com.valtemex.adapter;

import androidx.annotation.Nullable;

import cmj.baselibrary.data.result.GetInforelClassListResult;

import com.valtemex.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class InforelDialogClassListAdapter extends BaseQuickAdapter<GetInforelClassListResult,BaseViewHolder> {


    public InforelDialogClassListAdapter(int layoutResId, @Nullable List<GetInforelClassListResult> data) {
        super(layoutResId, data);
    }

    public InforelDialogClassListAdapter(int layoutResId) {
        super(layoutResId);
    }
    public InforelDialogClassListAdapter() {
        this(R.layout.inforel_layout_dialog_classlist);
    }

    @Override
    protected void convert(BaseViewHolder helper, GetInforelClassListResult item) {
        // Only the name is shown; other category fields, such as the icon, are not bound here.
        helper.setText(R.id.title,item.getName());
    }
}
