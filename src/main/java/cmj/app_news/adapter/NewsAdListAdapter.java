/*
 * Feeds a list of ad results to a classic adapter view; in this package it is the source for an
 * AdapterViewFlipper. A row is inflated only when no convertView is given, and its title and image
 * views are cached in an AdViewHolder stored as the view's tag, so later binds reuse that holder.
 * setAdList swaps the data and redraws. A click on a row passes that row's ad to the listener
 * registered through setOnItemClickListener.
 */
package cmj.app_news.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cmj.app_news.R;
import cmj.baselibrary.data.result.GetAdListResult;
import app.baselibrary.util.ImageUtils;

import java.util.List;

public class NewsAdListAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<GetAdListResult> adList;
    private OnItemClickListener onItemClickListener;

    public NewsAdListAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        this.context = context;
    }

    @Override
    public int getCount() {
        // With no list set the count is zero, so the view asks for no rows before setAdList is
        // called.
        return adList != null ? adList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return getAdItem(position);
    }

    public GetAdListResult getAdItem(int position) {
        return adList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are not used; every row reports 0.
        return 0;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GetAdListResult item = getAdItem(position);
        AdViewHolder holder;
        if (convertView == null) {
            holder = new AdViewHolder();
            // The layout style of the whole list follows the first ad
            convertView = inflater.inflate(getAdItem(0).getAdshowstyle() == 1 ?
                    R.layout.news_layout_ad_big_imgs : R.layout.news_layout_ad_small_img, parent, false);
            holder.titleView = convertView.findViewById(R.id.title);
            holder.imageView = convertView.findViewById(R.id.imgAd);
            convertView.setTag(holder);
        } else {
            holder = (AdViewHolder) convertView.getTag();
        }
        // The click handler is attached only if a listener is already set when the row is bound.
        // It captures this binding's item, so a recycled view clicks through to the ad it
        // currently shows.
        if (onItemClickListener != null) {
            convertView.setOnClickListener(v -> onAdClick(item, v));
        }
        holder.titleView.setText(item.getPname());
        ImageUtils.loadImage(context, item.getImgurl(), holder.imageView);
        return convertView;
    }

    private void onAdClick(GetAdListResult item,View v){
        onItemClickListener.onClick(item);
    }

    private class AdViewHolder {
        private TextView titleView;
        private ImageView imageView;
    }

    public void setAdList(List<GetAdListResult> adList) {
        this.adList = adList;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onClick(GetAdListResult item);
    }
}
