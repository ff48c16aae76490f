/*
 * Shows one page of a shared list of class entries. Each instance gets the full list, a page index
 * and a page size, and exposes only that slice through getCount, getItem and getView. Rows show
 * the entry's icon and name. Tapping the icon sends the entry, as JSON in a Bundle, to the inforel
 * class-list route. ViewHolder caches child views in each row's tag.
 */
package com.valtemex.adapter;

import android.content.Context;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cmj.baselibrary.data.result.GetInforelClassListResult;
import cmj.baselibrary.util.GlideAppUtil;

import com.valtemex.R;
import com.luojilab.component.componentlib.router.ui.UIRouter;
import com.luojilab.component.componentlib.service.JsonService;

import java.util.ArrayList;
import java.util.List;

public class InforelClassListAdapter extends BaseAdapter {
    /**
     * Zero-based page number; times mPagerSize it gives the offset in listData of this page's
     * first entry.
     */
    private int mIndex;//页index
    private int mPagerSize;//每页显示个数
    private List<GetInforelClassListResult> listData;

    public InforelClassListAdapter(List<GetInforelClassListResult> listData, int mIndex, int mPagerSize) {
        this.listData = listData;
        this.mIndex = mIndex;
        this.mPagerSize = mPagerSize;
    }

    @Override
    public int getCount() {
        // Gives a full page unless the list ends inside this page. With 10 items and page size 8,
        // page 0 gives 10 > 8, so 8, and page 1 gives 10 > 16 false, so 10 - 8 = 2. Exactly 16
        // items on page 1 also takes the else branch and gives 8.
        return listData.size() > (mIndex + 1) * mPagerSize ? mPagerSize : listData.size() - mIndex * mPagerSize;
    }

    @Override
    public Object getItem(int position) {
        // Adds the page offset to the page-relative position; page 1, size 8, position 2 reads
        // index 10.
        return listData.get(position + mIndex * mPagerSize);
    }

    @Override
    public long getItemId(int position) {
        // Uses the absolute index, so ids stay distinct across pages.
        return position + mIndex * mPagerSize;
    }

    @Override
    public View getView(int position, View convertView, final ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.inforel_layout_classlist_item, parent, false);
        }
        ImageView avatar = ViewHolder.get(convertView, R.id.image);
        TextView title = ViewHolder.get(convertView, R.id.title);
        int pos = position + mIndex * mPagerSize;
        GetInforelClassListResult item = listData.get(pos);
        GlideAppUtil.glide(parent.getContext(), item.getIcon(), avatar, GlideAppUtil.DEFULT_TYPE.XINWENLIEBIAO);
        title.setText(item.getName());
        // Set on every bind because a recycled row may still carry the listener of an earlier
        // entry.
        avatar.setOnClickListener(new onClicks(parent.getContext(), item));
        return convertView;
    }

    public void addData(ArrayList<GetInforelClassListResult> listData) {
        // Replaces the list rather than appending; the page window is worked out against the new
        // list on the next getCount.
        this.listData = listData;
        notifyDataSetChanged();
    }

    class onClicks implements View.OnClickListener {
        Context context;
        GetInforelClassListResult resultData;

        public onClicks(Context context, GetInforelClassListResult resultData) {
            this.context = context;
            this.resultData = resultData;
        }

        @Override
        public void onClick(View v) {
            //信息列表
            Bundle mBundle = new Bundle();
            mBundle.putString("result", JsonService.Factory.getInstance().create().toJsonString(resultData));
            UIRouter.getInstance().openUri(v.getContext(), "jzrb://inforel/inforelclasslist", mBundle);
        }
    }

    /**
     * 在view中封装一个SparseArray的数据结构，这样不需要写很多类似findViewById（）重复代码,提高效率
     */
    public static class ViewHolder {

        /***
         * 相当于getTag(R.id...)
         * 这里V必须时view View v = LayoutInflater.from(mContext).inflate();
         * V v = viewhodler.get(convertView,view的id);
         */
        @SuppressWarnings("unchecked")
        public static <V extends View> V get(View view, int id) {
            // The row's tag must be empty or already this SparseArray; any other tag object makes
            // the cast fail.
            SparseArray<View> viewHolder = (SparseArray<View>) view.getTag();
            if (viewHolder == null) {
                viewHolder = new SparseArray<View>();
                view.setTag(viewHolder);
            }
            View childView = viewHolder.get(id);
            // A missing child caches null, so later calls for that id repeat findViewById.
            if (childView == null) {
                childView = view.findViewById(id);
                viewHolder.put(id, childView);
            }
            return (V) childView;
        }
    }
}
