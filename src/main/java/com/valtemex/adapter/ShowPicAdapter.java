/*
 * Backs an image grid that starts with one placeholder entry, with new paths inserted just before
 * it. The last cell shows only a default drawable and hides its delete button. Every earlier cell
 * shows its image path with a delete button that removes that path by position. Both adding and
 * deleting refresh the grid.
 */
package com.valtemex.adapter;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cmj.baselibrary.util.GlideAppUtil;

import com.valtemex.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：删除图片
 */
public class ShowPicAdapter extends BaseAdapter {

    List<String> images = new ArrayList<>();

    public ShowPicAdapter() {
        // Seeded with one placeholder, so a fresh grid shows the add cell alone; only its
        // position, not its text, marks it.
        images.add("add");
    }

    @Override
    public int getCount() {
        return images == null ? 0 : images.size();
    }

    @Override
    public String getItem(int position) {
        return images.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.inforel_layout_show_pic_item, null);
        }
        ImageView img = ViewHolder.get(convertView, R.id.img);
        ImageView deletImg = ViewHolder.get(convertView, R.id.deletimg);
        // Bound every time, so the captured position matches the current row after each refresh
        // rebuilds the cells.
        deletImg.setOnClickListener(new ClickListener(position));
        // The last position is treated as the placeholder, whatever paths were added before it.
        if (position == images.size() - 1) {
            deletImg.setVisibility(View.GONE);
            GlideAppUtil.glide(parent.getContext(), "", img, R.drawable.inforel_touxiang);
        } else {
            deletImg.setVisibility(View.VISIBLE);
            GlideAppUtil.glide(parent.getContext(), getItem(position), img, R.drawable.inforel_touxiang);
        }
        return convertView;
    }

    private class ClickListener implements View.OnClickListener {

        int position;

        public ClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // Removing index 0 from [a, b, add] leaves [b, add]; the refresh rebinds listeners
            // with the shifted positions.
            images.remove(position);
            notifyDataSetChanged();
        }
    }

    public void notifyData(String path) {
        // Inserts at size - 1, keeping the placeholder last: [add] becomes [a, add], then [a, b,
        // add].
        images.add(images.size() - 1, path);
        notifyDataSetChanged();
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
            SparseArray<View> viewHolder = (SparseArray<View>) view.getTag();
            if (viewHolder == null) {
                viewHolder = new SparseArray<>();
                view.setTag(viewHolder);
            }
            View childView = viewHolder.get(id);
            if (childView == null) {
                childView = view.findViewById(id);
                viewHolder.put(id, childView);
            }
            return (V) childView;
        }
    }
}
