/*
 * Lists category names in checkable text rows, reusing recycled rows through a holder kept in each
 * row's tag. A null list counts as zero rows, and setItems swaps the list and refreshes.
 */
package com.valtemex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import cmj.baselibrary.data.result.GetInforelClassListResult;

import com.valtemex.R;

import java.util.List;

public class PopupClassAdapter extends BaseAdapter {
    private List<GetInforelClassListResult> items;
    private LayoutInflater inflater;

    @Override
    public Object getItem(int position) {
        return getResult(position);
    }

    public PopupClassAdapter(final Context context,List<GetInforelClassListResult> items) {
        this.items = items;
        // Only the inflater is fetched from the context; the context itself is not kept.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getCount() {
        return items == null ? 0 : items.size();
    }

    public GetInforelClassListResult getResult(int position) {
        return items.get(position);
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated and its title view is found once. Recycled rows take the holder
        // back from their tag, so that tag must hold a ViewHolder.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.inforel_layout_pop_item, null);
            holder.title = (CheckedTextView) convertView.findViewById(R.id.title);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.title.setText(items.get(position).getName());

        return convertView;
    }

    private class ViewHolder { // 内部类
        CheckedTextView title;

    }

    public void setItems(List<GetInforelClassListResult> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        // IDs are plain positions, so they do not stay with an item across setItems.
        return position;
    }

    private class NotifyClickListener implements View.OnClickListener {

        public void onClick(View v) {
            // Refreshes every row when clicked.
            notifyDataSetChanged();
        }
    }
}
