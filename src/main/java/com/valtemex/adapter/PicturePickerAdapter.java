/*
 * Backs a picture picker: the list holds picture paths followed by one trailing "add" entry. That
 * entry renders with the placeholder image and no delete button. addPicture inserts new paths
 * before it, and each other row's delete button removes its own path and refreshes.
 * ViewHolderHelper caches row child views in the row tag.
 */
package com.valtemex.adapter;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import app.baselibrary.util.ImageUtils;

import com.valtemex.R;

import java.util.ArrayList;
import java.util.List;

public class PicturePickerAdapter extends BaseAdapter {

    // The last entry is always the "add" placeholder slot
    List<String> pictures=new ArrayList<>();

    public PicturePickerAdapter() {
        pictures.add("add");
    }

    @Override
    public int getCount() {
        // The list starts non-null with one entry, so a picker with no pictures still reports one
        // row.
        return pictures==null?0:pictures.size();
    }

    public String getPicture(int position) {
        return pictures.get(position);
    }

    @Override
    public Object getItem(int position) {
        return getPicture(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated with a null parent, so layout params on the row layout's root element are
            // not applied.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.inforel_layout_show_pic_item, null);
        }

        ImageView img = ViewHolderHelper.findView(convertView, R.id.img);
        ImageView deleteImg = ViewHolderHelper.findView(convertView, R.id.deletimg);

        // The listener captures this bind's position; a fresh one is set on every bind so a
        // recycled row deletes the entry it now shows.
        deleteImg.setOnClickListener(new DeleteClickListener(position));

        // The last position is always the trailing slot: its delete button is hidden, and it gets
        // an empty path with the placeholder drawable instead of its own entry.
        if (position == pictures.size()-1) {
            deleteImg.setVisibility(View.GONE);
            ImageUtils.loadImageWithPlaceholder(parent.getContext(),"",img, R.drawable.inforel_touxiang);
        } else {
            deleteImg.setVisibility(View.VISIBLE);
            ImageUtils.loadImageWithPlaceholder(parent.getContext(),getPicture(position),img, R.drawable.inforel_touxiang);
        }

        return convertView;
    }


    public void addPicture(String picture){
        // Example: with [a, add], adding b inserts at index 1, giving [a, b, add], so the add
        // entry stays last.
        pictures.add(pictures.size()-1,picture);
        notifyDataSetChanged();
    }


    // Caches child views in a SparseArray stored as the row's tag
    public static class ViewHolderHelper {
        @SuppressWarnings("unchecked")
        public static <T extends View> T findView(View convertView, int id) {
            SparseArray<View> viewHolder = (SparseArray<View>) convertView.getTag();
            if (viewHolder == null) {
                viewHolder = new SparseArray<>();
                convertView.setTag(viewHolder);
            }
            View childView = viewHolder.get(id);
            if (childView == null) {
                childView = convertView.findViewById(id);
                viewHolder.put(id, childView);
            }
            return (T) childView;
        }
    }

    private class DeleteClickListener implements View.OnClickListener {

        int position;

        public DeleteClickListener(int position) {
            this.position=position;
        }

        @Override
        public void onClick(View v) {
            pictures.remove(position);
            notifyDataSetChanged();
        }
    }

}
