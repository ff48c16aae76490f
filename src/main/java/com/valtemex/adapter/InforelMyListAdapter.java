/*
 * Binds the user's own listings: title, a status label chosen by the release code, a published-on
 * prefix followed by the first ten characters of addtime, and the first image of a comma-separated
 * list. The release code decides which action buttons appear. Taps on edit, pay and delete go to
 * the OnItemClickListener set through setListener.
 */
package com.valtemex.adapter;

import android.view.View;
import android.widget.ImageView;

import cmj.baselibrary.data.result.GetInforelMyListResult;
import app.baselibrary.util.ImageUtils;

import com.valtemex.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class InforelMyListAdapter extends BaseQuickAdapter<GetInforelMyListResult, BaseViewHolder> {


    public InforelMyListAdapter(int layoutResId) {
        super(layoutResId);
    }

    public InforelMyListAdapter() {
        this(R.layout.inforel_layout_mylist_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, final GetInforelMyListResult item) {
        helper.setText(R.id.title,item.title);
        helper.setText(R.id.type,getStatusText(item.release));
        // addtime must have at least ten characters, or substring throws.
        helper.setText(R.id.time,"发布于"+item.addtime.substring(0,10));
        // Each flag is setGone's visible argument: edit shows for every code except 3, pay only
        // for 0, delete always, and refund only for 1.
        helper.setGone(R.id.edit,item.release!=3);
        helper.setGone(R.id.pay,item.release==0);
        helper.setGone(R.id.del,true);
        helper.setGone(R.id.refund,item.release==1);
        // An imgs value without commas still splits into a one-element array, so images[0] exists;
        // a null imgs would throw here.
        String[] images = item.imgs.split(",");
        ImageView imageView=helper.getView(R.id.image);
        ImageUtils.loadRoundedImageWithPlaceholder(mContext,images[0],imageView,R.drawable.inforel_list_bg,12);
        helper.getView(R.id.edit).setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so it may be set after rows are bound; with
                // no listener set, the tap does nothing.
                if(listener!=null){
                    listener.setOnItemEdit(item,helper.getPosition());
                }
            }
        });
        helper.getView(R.id.pay).setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener!=null){
                    listener.setOnItemPay(item,helper.getPosition());
                }
            }
        });
        helper.getView(R.id.del).setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener!=null){
                    listener.setOnItemDel(item,helper.getPosition());
                }
            }
        });
    }


    private OnItemClickListener listener;
    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }


    String getStatusText(int n){
        String text="";
        // Example: release 2 yields the under-review label; codes outside 0 to 3 yield an empty
        // string.
        switch (n){
            case 3:
                text="显示中";
                break;
            case 2:
                text="审核中";
                break;
            case 1:
                text="被驳回";
                break;
            case 0:
                text="待支付";
                break;
        }
        return text;
    }

    public interface OnItemClickListener {
        void setOnItemEdit(GetInforelMyListResult result,int position);
        void setOnItemPay(GetInforelMyListResult result,int position);
        void setOnItemDel(GetInforelMyListResult result,int position);
    }
}
