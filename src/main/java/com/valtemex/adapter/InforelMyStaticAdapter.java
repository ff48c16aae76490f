/*
 * Binds a compact row for each of the user's listings: its title, then its address followed by two
 * spaces and the first ten characters of addtime.
 */
package com.valtemex.adapter;

import cmj.baselibrary.data.result.GetInforelMyListResult;

import com.valtemex.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class InforelMyStaticAdapter extends BaseQuickAdapter<GetInforelMyListResult, BaseViewHolder> {


    public InforelMyStaticAdapter(int layoutResId) {
        super(layoutResId);
    }

    public InforelMyStaticAdapter() {
        this(R.layout.inforel_layout_mystatic_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, GetInforelMyListResult item) {
        helper.setText(R.id.title,item.title);
        // addtime needs at least ten characters, or substring throws.
        helper.setText(R.id.address,item.address+"  "+item.addtime.substring(0,10));
    }

}
