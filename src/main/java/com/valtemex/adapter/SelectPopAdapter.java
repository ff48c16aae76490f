/*
 * Binds a list of strings to rows that each hold one CheckedTextView. A row is inflated only when
 * no recycled view is offered, and its text view is kept in a holder stored as the row's tag.
 * notifyData swaps the whole list and refreshes.
 */
package com.valtemex.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.valtemex.R;

import java.util.ArrayList;

/**
 * 列表适配器
 */
public class SelectPopAdapter extends BaseAdapter {

    private ArrayList<String> item;
    private LayoutInflater inflater;

    public SelectPopAdapter(Context context, ArrayList<String> itemArg) {
        item = itemArg;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // A null list reads as empty, so notifyData(null) clears the rows.
        return item == null ? 0 : item.size();
    }

    @Override
    public String getItem(int position) {
        return item.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Viewholder viewholder;
        if (convertView == null) {
            viewholder = new Viewholder();
            // The holder is made and tagged only here, so every recycled row that reaches the else
            // branch already carries one.
            convertView = inflater.inflate(R.layout.inforel_layout_pop_item, null);
            viewholder.tv = convertView.findViewById(R.id.title);
            convertView.setTag(viewholder);
        } else {
            viewholder = (Viewholder) convertView.getTag();
        }
        viewholder.tv.setText(item.get(position));
        return convertView;
    }

    public void notifyData(ArrayList<String> myItem) {
        item = myItem;
        notifyDataSetChanged();
    }

    private class Viewholder {
        CheckedTextView tv;
    }

    private class OnListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {

            notifyDataSetChanged();
        }

    }
}
