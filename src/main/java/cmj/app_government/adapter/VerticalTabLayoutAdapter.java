/*
 * Feeds a vertical tab layout one text-only tab per string in the given list: the tab count is the
 * list size, and each title shows the string at its position. No icon is supplied, and background
 * and badge come back as zero for every position.
 */
package cmj.app_government.adapter;

import android.content.Context;
import androidx.core.content.ContextCompat;

import cmj.app_government.R;
import cmj.app_government.weight.verticaltablayout.QTabView;
import cmj.app_government.weight.verticaltablayout.TabAdapter;

import java.util.List;

public class VerticalTabLayoutAdapter implements TabAdapter {
    private List<String> datas;
    private Context context;
    public VerticalTabLayoutAdapter(List<String> datas, Context context) {
        this.datas = datas;
        this.context = context;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public QTabView.TabTitle getTitle(int position) {
        // A new title is built on every call, and position must lie within the list's bounds.
        return new QTabView.TabTitle.Builder(context)
                .setContent(datas.get(position))
                .setTextColor(ContextCompat.getColor(context, R.color.base_red_light),
                        ContextCompat.getColor(context, R.color.base_title_lightGray))
                .setTextSize(14)
                .build();
    }

    @Override
    public QTabView.TabIcon getIcon(int position) {
        return null;
    }

    @Override
    public int getBackground(int position) {
        return 0;
    }

    @Override
    public int getBadge(int position) {
        return 0;
    }
}
