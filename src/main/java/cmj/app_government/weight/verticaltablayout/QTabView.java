/*
 * A tab made of one centred TextView whose colour follows the checked state. TabTitle holds the
 * text, the two colours and the size in sp, and is built through Builder. setTitle copies these
 * onto the TextView and applies the colour for the current state; onCheckedChanged swaps the
 * colour whenever the tab is checked or unchecked.
 */
package cmj.app_government.weight.verticaltablayout;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

/**
 * 文字标签：选中和未选中用TabTitle给的两种颜色
 */
public class QTabView extends TabView {
    private final TextView titleView;
    private TabTitle title;

    public QTabView(Context context) {
        super(context);
        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        // Converts 14 dp to pixels. Vertical padding uses the full value and horizontal padding
        // half of it, e.g. 42 px and 21 px at density 3.0.
        int padding = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, getResources().getDisplayMetrics()));
        titleView.setPadding(padding / 2, padding, padding / 2, padding);
        addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // Installs a default empty title so the tab has text, size and colours before any outside
        // setTitle call.
        setTitle(new TabTitle.Builder(context).build());
    }

    public void setTitle(TabTitle title) {
        this.title = title;
        titleView.setText(title.content);
        titleView.setTextSize(title.textSize);
        // Re-applies the colour because the new title may use different colours for the same
        // checked state.
        onCheckedChanged(isChecked());
    }

    @Override
    protected void onCheckedChanged(boolean checked) {
        // title stays null until the constructor's setTitle assigns it.
        if (title != null) {
            titleView.setTextColor(checked ? title.colorSelected : title.colorNormal);
        }
    }

    /**
     * 标签文字、选中/未选中颜色、字号(sp)
     */
    public static class TabTitle {
        private String content = "";
        private int colorSelected = 0xFFFF5A5F;
        private int colorNormal = Color.GRAY;
        private int textSize = 14;

        public static class Builder {
            /**
             * Each Builder wraps a single TabTitle, and build returns that same instance, so
             * setters called after build still change it.
             */
            private final TabTitle title = new TabTitle();

            public Builder(Context context) {
            }

            public Builder setContent(String content) {
                title.content = content;
                return this;
            }

            public Builder setTextColor(int colorSelected, int colorNormal) {
                title.colorSelected = colorSelected;
                title.colorNormal = colorNormal;
                return this;
            }

            public Builder setTextSize(int sizeSp) {
                title.textSize = sizeSp;
                return this;
            }

            public TabTitle build() {
                return title;
            }
        }

        public static class TabTitleBuilder extends Builder {
            public TabTitleBuilder(Context context) {
                super(context);
            }

            /**
             * An alias for setContent that returns the base Builder type.
             */
            public Builder setText(String text) {
                return setContent(text);
            }
        }
    }

    /**
     * 标签图标（现有的适配器都不给图标，返回null）
     */
    public static class TabIcon {
    }
}
