/*
 * Binds each listing to a row with its title, its category and address joined as cname|address,
 * its price text, and a rounded thumbnail of its first image.
 */
package com.valtemex.adapter;

import android.widget.ImageView;

import cmj.baselibrary.data.result.GetInforelListResult;
import app.baselibrary.util.ImageUtils;

import com.valtemex.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class InforelListAdapter extends BaseQuickAdapter<GetInforelListResult, BaseViewHolder> {


    public InforelListAdapter(int layoutResId) {
        super(layoutResId);
    }

    public InforelListAdapter() {
        this(R.layout.inforel_layout_inforellist_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, GetInforelListResult item) {
        helper.setText(R.id.title,item.title);
        helper.setText(R.id.type,item.cname+"|"+item.address);
        helper.setText(R.id.prices,item.prices);
        // Null or empty imgs leave the URL empty instead of failing on get(0); the same
        // placeholder drawable is passed to the loader in either case.
        String url="";
        if(item.imgs!=null&&item.imgs.size()>0){
            url=item.imgs.get(0);
        }
        ImageView imageView=helper.getView(R.id.image);
        ImageUtils.loadRoundedImageWithPlaceholder(mContext,url,imageView,R.drawable.inforel_list_bg,12);
    }
}
