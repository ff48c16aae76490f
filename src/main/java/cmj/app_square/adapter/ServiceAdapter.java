/*
 * Feeds an adapter view of service icons from a list that may be null, showing either every item
 * or, when collapsed, at most ten. When collapsed with more than ten services, the tenth cell
 * shows a "more" image instead of its own icon. Each view is inflated once and reused through a
 * holder kept in the view tag, and each click is passed with its position to the listener set by
 * setOnItemClickListener.
 */
package cmj.app_square.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cmj.app_square.R;
import cmj.baselibrary.data.result.GetServiceListResult;
import app.baselibrary.util.ImageUtils;

import java.util.List;

public class ServiceAdapter extends BaseAdapter {

    private List<GetServiceListResult> items;
    private boolean showAll;
    private OnItemClickListener onItemClickListener;

    @Override
    public Object getItem(int position) {
        return itemAt(position);
    }

    public ServiceAdapter(boolean showAll, List<GetServiceListResult> items) {
        this.showAll = showAll;
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null list gives zero cells. With 15 services the count is 10 when collapsed and 15
        // when expanded.
        return items != null ?
                (showAll ? items.size() : Math.min(items.size(), 10))
                : 0;
    }

    @Override
    public long getItemId(int position) {
        return 0L;
    }

    public GetServiceListResult itemAt(int position) {
        return items.get(position);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ServiceViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.square_layout_service_list_item,
                    parent, false);
            viewHolder = new ServiceViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ServiceViewHolder) convertView.getTag();
        }
        GetServiceListResult item = itemAt(position);
        // 收起状态下第10个位置显示“更多”
        if (!showAll && position == 9 && items.size() > 10) {
            viewHolder.icon.setImageResource(R.drawable.square_more);
        }else {
            ImageUtils.loadImage(parent.getContext(), item.getIcon(), viewHolder.icon,
                    ImageUtils.ImageType.SQUARE);
        }
        // The listener is set on every bind because a reused view would otherwise keep the
        // position of the item it showed before.
        convertView.setOnClickListener(v -> onItemClicked(position, v));
        return convertView;
    }

    private void onItemClicked(int position, View v) {
        onItemClickListener.onItemClick(this, position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener  {
        void onItemClick(ServiceAdapter adapter, int position);
    }

    private class ServiceViewHolder {

        private ImageView icon;

        public ServiceViewHolder(View convertView) {
            icon = (ImageView) convertView.findViewById(R.id.mImageView);
        }
    }
}
