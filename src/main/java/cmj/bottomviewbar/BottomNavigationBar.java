/*
 * Builds a horizontal tab bar in code from BottomNavigationItems added with a chained builder.
 * initialise turns the current item list into equal-width tabs, each an icon above a title.
 * mItems, mIcons and mTitles share the same indexes. A tap goes through selectTab, which restyles
 * the old and new tabs and then calls the listener. Items added after initialise appear only after
 * initialise is called again.
 */
package cmj.bottomviewbar;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部Tab栏：addItem加项，setFirstSelectedPosition定初始项，initialise后生效；点击切换时回调OnTabSelectedListener
 */
public class BottomNavigationBar extends LinearLayout {
    /**
     * Title colors for the selected and unselected states; the icons come from the item instead.
     */
    private static final int ACTIVE_COLOR = Color.parseColor("#F95F5F");
    private static final int INACTIVE_COLOR = Color.parseColor("#999999");

    private final List<BottomNavigationItem> mItems = new ArrayList<>();
    private final List<ImageView> mIcons = new ArrayList<>();
    private final List<TextView> mTitles = new ArrayList<>();
    private OnTabSelectedListener mListener;
    private int mFirstSelectedPosition = 0;
    /**
     * -1 means no tab is selected, which is the state before initialise or when the first position
     * is out of range.
     */
    private int mSelectedPosition = -1;

    public BottomNavigationBar(Context context) {
        this(context, null);
    }

    public BottomNavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // Keeps a background set in XML and falls back to white only when none is set.
        if (getBackground() == null) {
            setBackgroundColor(Color.WHITE);
        }
    }

    public BottomNavigationBar addItem(BottomNavigationItem item) {
        mItems.add(item);
        return this;
    }

    public BottomNavigationBar setTabSelectedListener(OnTabSelectedListener listener) {
        mListener = listener;
        return this;
    }

    /**
     * Only recorded here; it takes effect in the next initialise.
     */
    public BottomNavigationBar setFirstSelectedPosition(int position) {
        mFirstSelectedPosition = position;
        return this;
    }

    /**
     * 按已加的项生成Tab，选中初始项（不回调）
     */
    public void initialise() {
        // Rebuilds everything from mItems, so calling this twice does not duplicate tabs.
        removeAllViews();
        mIcons.clear();
        mTitles.clear();
        // Reset so that selectTab neither restyles a stale index nor skips the initial selection
        // as a reselect.
        mSelectedPosition = -1;
        int padding = dp(4);
        for (int i = 0; i < mItems.size(); i++) {
            LinearLayout tab = new LinearLayout(getContext());
            tab.setOrientation(VERTICAL);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(0, padding, 0, padding);
            ImageView icon = new ImageView(getContext());
            tab.addView(icon, new LayoutParams(dp(24), dp(24)));
            TextView title = new TextView(getContext());
            title.setText(mItems.get(i).getTitle());
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            title.setGravity(Gravity.CENTER);
            tab.addView(title, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            final int position = i;
            // Taps report to the listener, unlike the initial selection below.
            tab.setOnClickListener(v -> selectTab(position, true));
            // Width 0 with weight 1 gives every tab an equal share of the bar.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            mIcons.add(icon);
            mTitles.add(title);
            // Every tab is drawn inactive first; then at most one is switched to active below.
            updateTab(i, false);
        }
        // An out-of-range position, such as 5 with four items, leaves no tab selected.
        if (mFirstSelectedPosition >= 0 && mFirstSelectedPosition < mItems.size()) {
            selectTab(mFirstSelectedPosition, false);
        }
    }

    public int getCurrentSelectedPosition() {
        return mSelectedPosition;
    }

    /**
     * For example, with tab 1 selected, tapping tab 3 restyles both tabs, then calls
     * onTabSelected(3) and onTabUnselected(1) in that order. Tapping tab 3 again only calls
     * onTabReselected(3).
     */
    private void selectTab(int position, boolean callListener) {
        int oldPosition = mSelectedPosition;
        if (oldPosition == position) {
            if (callListener && mListener != null) {
                mListener.onTabReselected(position);
            }
            return;
        }
        // Skipped on the first selection, when there is no previous tab to turn off.
        if (oldPosition >= 0) {
            updateTab(oldPosition, false);
        }
        updateTab(position, true);
        mSelectedPosition = position;
        if (callListener && mListener != null) {
            mListener.onTabSelected(position);
            if (oldPosition >= 0) {
                mListener.onTabUnselected(oldPosition);
            }
        }
    }

    /**
     * position must be below mIcons.size(), so it only works for tabs built by the last
     * initialise.
     */
    private void updateTab(int position, boolean active) {
        mIcons.get(position).setImageDrawable(mItems.get(position).getIcon(getContext(), active));
        mTitles.get(position).setTextColor(active ? ACTIVE_COLOR : INACTIVE_COLOR);
    }

    private int dp(int value) {
        // Truncates toward zero, so dp(24) at density 2.75 gives 66 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public interface OnTabSelectedListener {
        void onTabSelected(int position);

        void onTabUnselected(int position);

        void onTabReselected(int position);
    }
}
