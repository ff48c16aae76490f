/*
 * Binds each city area to a title-only row, writing the area's name field into the title view.
 */
package com.valtemex.adapter;

import androidx.annotation.Nullable;

import cmj.baselibrary.data.result.GetInforelCityAreaResult;

import com.valtemex.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class InforelDialogCityAreatAdapter extends BaseQuickAdapter<GetInforelCityAreaResult,BaseViewHolder> {
    public InforelDialogCityAreatAdapter(int layoutResId, @Nullable List<GetInforelCityAreaResult> data) {
        super(layoutResId, data);
    }

    public InforelDialogCityAreatAdapter(int layoutResId) {
        super(layoutResId);
    }

    public InforelDialogCityAreatAdapter() {
        // The no-argument form reuses the row layout that the category dialog adapters also use.
        this(R.layout.inforel_layout_dialog_classlist);
    }

    @Override
    protected void convert(BaseViewHolder helper, GetInforelCityAreaResult item) {
        helper.setText(R.id.title,item.name);
    }
}
