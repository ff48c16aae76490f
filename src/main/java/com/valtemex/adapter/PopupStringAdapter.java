/*
 * Lists plain strings in checkable text rows, reusing recycled rows through a holder kept in each
 * row's tag. A null list counts as zero rows, and setItems swaps the list and refreshes.
 */
package com.valtemex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.valtemex.R;

import java.util.ArrayList;

public class PopupStringAdapter extends BaseAdapter {
    private ArrayList<String> items;
    private LayoutInflater inflater;

    @Override
    public Object getItem(int position) {
        return getItemText(position);
    }

    public PopupStringAdapter(final Context context,ArrayList<String> items) {
        this.items = items;
        // Only the inflater is kept from the context.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getCount() {
        return items == null ? 0 : items.size();
    }

    public String getItemText(int position) {
        return items.get(position);
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // The title view is looked up only when a row is first inflated; reused rows read it from
        // their ViewHolder tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.inforel_layout_pop_item, null);
            holder.title = (CheckedTextView) convertView.findViewById(R.id.title);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Positions index straight into items, and getCount keeps them in range while the list is
        // non-null.
        holder.title.setText(items.get(position));

        return convertView;
    }

    private class ViewHolder { // 内部类
        CheckedTextView title;

    }

    public void setItems(ArrayList<String> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private class NotifyClickListener implements View.OnClickListener {

        public void onClick(View v) {
            notifyDataSetChanged();
        }
    }
}
