/*
 * Supplies a vertical tab layout with text-only tabs, one per entry in the titles list.
 */
package cmj.app_government.adapter;

import android.content.Context;

import androidx.core.content.ContextCompat;

import cmj.app_government.R;
import cmj.app_government.weight.verticaltablayout.QTabView;
import cmj.app_government.weight.verticaltablayout.TabAdapter;

import java.util.List;

public class TextTabAdapter implements TabAdapter {

    private List<String> titles;
    private Context context;

    public TextTabAdapter(List<String> titles, Context context) {
        this.titles = titles;
        this.context = context;
    }

    @Override
    public int getCount() {
        // The tab count follows the list size at each call, so the list must not be null.
        return titles.size();
    }

    @Override
    public QTabView.TabTitle getTitle(int position) {
        // Each call builds a new title with the text at that position, size 14, and two colors,
        // base_red_light and base_title_lightGray, read from the stored context.
        return new QTabView.TabTitle.TabTitleBuilder(context)
                .setText(titles.get(position))
                .setTextColor(ContextCompat.getColor(context, R.color.base_red_light), ContextCompat.getColor(context, R.color.base_title_lightGray))
                .setTextSize(14)
                .build();
    }


    /**
     * Background, icon and badge return 0 or null for every position, so the tabs differ only in
     * their titles.
     */
    @Override
    public int getBackground(int position) {
        return 0;
    }
    @Override
    public QTabView.TabIcon getIcon(int position) {
        return null;
    }
    @Override
    public int getBadge(int position) {
        return 0;
    }

}
