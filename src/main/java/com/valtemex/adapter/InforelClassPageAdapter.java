/*
 * Shows one fixed-size page of a shared category list, mapping each local position to the global
 * index page times pageSize plus position. Each row shows the category's icon and name. Tapping
 * the icon serializes that category to JSON and opens the category-list route with it.
 * ViewHolderHelper caches child views in each row so later binds skip findViewById.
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
import app.baselibrary.util.ImageUtils;

import com.valtemex.R;
import com.luojilab.component.componentlib.router.ui.UIRouter;
import com.luojilab.component.componentlib.service.JsonService;

import java.util.ArrayList;
import java.util.List;

public class InforelClassPageAdapter extends BaseAdapter {

    private List<GetInforelClassListResult> items;
    /**
     * Zero-based page index; together with pageSize it fixes which slice of items this adapter
     * covers.
     */
    private int page;

    private int pageSize;

    public InforelClassPageAdapter(List<GetInforelClassListResult> items,int page,int pageSize) {
        this.items = items;
        this.page = page;
        this.pageSize=pageSize;
    }

    // Number of items shown on this page: a full page, or whatever remains on the last one
    @Override
    public int getCount() {
        int count=pageSize;
        // Example with 10 items and pageSize 8: on page 0, 10 > 8, so there are 8 rows; on page 1,
        // 10 is not above 16, so there are 10 - 8 = 2 rows. A list that exactly fills the page
        // takes the else branch and still yields pageSize.
        if(items.size()>(page+1)*pageSize){
            count=pageSize;
        }else{
            count=items.size()-page*pageSize;
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        return items.get(position+page*pageSize);
    }

    @Override
    public long getItemId(int position) {
        return position+page*pageSize;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        convertView = convertView == null ? LayoutInflater.from(parent.getContext()).inflate(R.layout.inforel_layout_classlist_item, parent, false) : convertView;

        ImageView imagev = ViewHolderHelper.findView(convertView, R.id.image);
        TextView title = ViewHolderHelper.findView(convertView, R.id.title);

        int newposition=position+page*pageSize;
        GetInforelClassListResult result = items.get(newposition);
        ImageUtils.loadImage(parent.getContext(), result.getIcon(),imagev, ImageUtils.ImageType.XINWENLIEBIAO);
        title.setText(result.getName());

        // A new listener is set on every bind so a recycled row opens the category it now shows,
        // not one it showed earlier.
        imagev.setOnClickListener(new ClassItemClickListener(parent.getContext(),result));

        return convertView;
    }


    // Caches child views in a SparseArray stored as the row's tag
    public static class ViewHolderHelper {
        @SuppressWarnings("unchecked")
        public static <T extends View> T findView(View convertView, int id) {
            // The row's tag must be unset or already this SparseArray; any other tag would fail
            // this cast.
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


    class ClassItemClickListener implements View.OnClickListener {

        Context context;
        GetInforelClassListResult result;
        public ClassItemClickListener(Context context,GetInforelClassListResult result) {
            this.context=context;
            this.result=result;
        }
        @Override
        public void onClick(View view) {
            Bundle data=new Bundle();
            // The category travels as a JSON string under the key result, so the receiving screen
            // must parse it back.
            data.putString("result", JsonService.Factory.getInstance().create().toJsonString(result));
            UIRouter.getInstance().openUri(view.getContext(),"jzrb://inforel/inforelclasslist",data);
        }
    }


    public void setItems(ArrayList<GetInforelClassListResult> items) {
        this.items = items;
        notifyDataSetChanged();
    }



}
