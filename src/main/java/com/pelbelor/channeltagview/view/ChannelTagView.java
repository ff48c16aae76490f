/*
 * Channel editor built in code inside a ScrollView: a title row, a grid of added channels, then a
 * banner and grid for each group of channels not yet added. initChannels copies the inputs into
 * addedChannels and channelGroups. Clicks, drops, setEditing and setCategoryBannerTXColor change
 * state and then call refresh, which rebuilds every row from those lists. A long press in editing
 * mode sets dragPosition, after which dispatchTouchEvent takes every touch until the drop. The
 * drop target is found by hit-testing addedItemViews in screen coordinates. Badges go through
 * RedDotRemainderListener, and a channel whose badge was dismissed by dragging never gets one
 * again.
 */
package com.pelbelor.channeltagview.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.pelbelor.channeltagview.bean.ChannelGroup;
import com.pelbelor.channeltagview.bean.ChannelItem;
import com.pelbelor.channeltagview.listener.OnChannelItemClicklistener;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import cn.bingoogolapple.badgeview.BGABadgeTextView;

/**
 * 频道管理：上面是已添加的频道（编辑状态下点击删除、长按拖动排序），
 * 下面按分组列出待添加的频道（点击添加）
 */
public class ChannelTagView extends ScrollView {

    /**
     * Also used as each row's weightSum, so every cell gets a quarter of the width and a last row
     * with two items fills only half.
     */
    private static final int COLUMNS = 4;

    private final LinearLayout addedLayout;
    private final TextView addedTipView;
    private final LinearLayout groupsLayout;

    /**
     * The displayed order of added channels; getAddedChannels hands out this same list.
     */
    private final ArrayList<ChannelItem> addedChannels = new ArrayList<>();
    /**
     * Holds copies of the caller's groups, so adding and removing channels changes these lists and
     * leaves the caller's groups alone.
     */
    private final ArrayList<ChannelGroup> channelGroups = new ArrayList<>();
    /**
     * Rebuilt in step with addedChannels by refresh, so view i shows channel i; drop relies on
     * this.
     */
    private final List<View> addedItemViews = new ArrayList<>();
    /**
     * Never cleared, so it survives refresh and later initChannels calls.
     */
    private final Set<ChannelItem> dismissedBadges = new HashSet<>();

    private OnChannelItemClicklistener onChannelItemClicklistener;
    private RedDotRemainderListener redDotListener;
    private boolean showRedDot;
    private boolean editing;
    private boolean dragEnabled;
    private int categoryBannerTXColor = Color.GRAY;

    // 拖动中的频道位置，-1 表示没有拖动
    private int dragPosition = -1;
    /**
     * Saved on every ACTION_DOWN while no drag is running, so a drag that starts later measures
     * from where the finger first went down.
     */
    private float downRawX;
    private float downRawY;
    /**
     * Screen position of the pressed item. The floating copy is drawn at dragStart plus the
     * finger's travel: with the item at (100,400), the finger down at (130,420) and now at
     * (180,470), the copy sits at (150,450).
     */
    private Point dragStart;

    public ChannelTagView(Context context) {
        this(context, null);
    }

    public ChannelTagView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChannelTagView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        int padding = dp(12);
        content.setPadding(padding, padding, padding, padding);
        // The single ScrollView child holds all rows.
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        LinearLayout titleLayout = new LinearLayout(context);
        titleLayout.setGravity(Gravity.BOTTOM);
        TextView addedTitleView = new TextView(context);
        addedTitleView.setText("我的频道");
        addedTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        addedTitleView.setTextColor(Color.BLACK);
        titleLayout.addView(addedTitleView);
        addedTipView = new TextView(context);
        addedTipView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        addedTipView.setTextColor(Color.GRAY);
        addedTipView.setPadding(dp(8), 0, 0, 0);
        titleLayout.addView(addedTipView);
        content.addView(titleLayout);

        addedLayout = new LinearLayout(context);
        addedLayout.setOrientation(LinearLayout.VERTICAL);
        content.addView(addedLayout);

        groupsLayout = new LinearLayout(context);
        groupsLayout.setOrientation(LinearLayout.VERTICAL);
        content.addView(groupsLayout);
        // Sets the tip for the initial non-editing state.
        updateTip();
    }

    /**
     * 填入频道
     *
     * @param added       已添加的频道
     * @param groups      待添加频道的分组
     * @param showRedDot  是否按 listener 给频道显示红点
     * @param listener    红点的显示与处理
     */
    public void initChannels(List<ChannelItem> added, List<ChannelGroup> groups, boolean showRedDot,
                             RedDotRemainderListener listener) {
        this.showRedDot = showRedDot;
        this.redDotListener = listener;
        // Null lists leave the corresponding section empty.
        addedChannels.clear();
        if (added != null) {
            addedChannels.addAll(added);
        }
        channelGroups.clear();
        if (groups != null) {
            for (ChannelGroup group : groups) {
                // Only the list is copied; the ChannelItem objects are shared with the caller.
                ChannelGroup copy = new ChannelGroup();
                copy.category = group.category;
                copy.channelItems.addAll(group.channelItems);
                channelGroups.add(copy);
            }
        }
        refresh();
    }

    public ArrayList<ChannelItem> getAddedChannels() {
        // The live list: later moves and reorders show through it, and changes the caller makes
        // appear on the next refresh.
        return addedChannels;
    }

    public void setOnChannelItemClicklistener(OnChannelItemClicklistener listener) {
        this.onChannelItemClicklistener = listener;
    }

    public void setCategoryBannerTXColor(int color) {
        this.categoryBannerTXColor = color;
        refresh();
    }

    /**
     * 编辑状态下可以长按拖动已添加的频道来排序
     */
    public void setDragEnabled(boolean dragEnabled) {
        // No refresh is needed, because startDrag checks the flag when the long press happens.
        this.dragEnabled = dragEnabled;
        updateTip();
    }

    /**
     * 频道在已添加和待添加之间移动时不做滑动动画，唯一的调用方也是关掉它
     */
    public void setMoveAnimEnabled(boolean moveAnimEnabled) {
    }

    public boolean isEditing() {
        return editing;
    }

    public void setEditing(boolean editing) {
        // Rebuilding lets added items gain or lose the delete dot and the thicker border.
        this.editing = editing;
        updateTip();
        refresh();
    }

    private void updateTip() {
        addedTipView.setText(editing ? (dragEnabled ? "点击删除，长按拖动排序" : "点击删除频道") : "点击进入频道");
    }

    private void refresh() {
        // Cleared along with the views so the indexes stay aligned with addedChannels.
        addedItemViews.clear();
        addedLayout.removeAllViews();
        fillRows(addedLayout, addedChannels, true);

        groupsLayout.removeAllViews();
        // Groups that have become empty still show their banner.
        for (ChannelGroup group : channelGroups) {
            TextView bannerView = new TextView(getContext());
            bannerView.setText(group.category);
            bannerView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            bannerView.setTextColor(categoryBannerTXColor);
            bannerView.setPadding(0, dp(16), 0, dp(4));
            groupsLayout.addView(bannerView);
            fillRows(groupsLayout, group.channelItems, false);
        }
    }

    /**
     * 每行 COLUMNS 个频道
     */
    private void fillRows(LinearLayout parent, List<ChannelItem> items, boolean added) {
        // i=0 always creates a row, so row is set before first use. For example, 6 items give one
        // row of 4 and one row of 2.
        LinearLayout row = null;
        for (int i = 0; i < items.size(); i++) {
            if (i % COLUMNS == 0) {
                row = new LinearLayout(getContext());
                row.setWeightSum(COLUMNS);
                parent.addView(row, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT));
            }
            BGABadgeTextView itemView = createItemView(items.get(i), added);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, dp(36), 1);
            params.setMargins(dp(4), dp(6), dp(4), dp(6));
            row.addView(itemView, params);
            if (added) {
                addedItemViews.add(itemView);
            }
            // position is the index within items; for group items bindBadge replaces it with the
            // index across all groups.
            bindBadge(itemView, items.get(i), added, i);
        }
    }

    private BGABadgeTextView createItemView(ChannelItem item, boolean added) {
        BGABadgeTextView itemView = new BGABadgeTextView(getContext());
        // Unadded channels get a "+ " prefix; a null title stays null.
        itemView.setText(added || item.title == null ? item.title : "+ " + item.title);
        itemView.setGravity(Gravity.CENTER);
        itemView.setSingleLine();
        itemView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        itemView.setTextColor(Color.DKGRAY);
        GradientDrawable background = new GradientDrawable();
        background.setColor(added ? 0xFFF2F2F2 : Color.WHITE);
        // Added channels in editing mode get a 1dp light-gray border; all others get a 1px border.
        background.setStroke(added && editing ? dp(1) : 1, added && editing ? Color.LTGRAY : 0xFFE0E0E0);
        background.setCornerRadius(dp(4));
        itemView.setBackground(background);
        if (added && editing) {
            // 编辑状态：右上角的删除图标
            GradientDrawable deleteIcon = new GradientDrawable();
            deleteIcon.setShape(GradientDrawable.OVAL);
            deleteIcon.setColor(Color.GRAY);
            deleteIcon.setSize(dp(8), dp(8));
            // The dot is only drawn; in editing mode a tap anywhere on the item removes it.
            itemView.setCompoundDrawablesWithIntrinsicBounds(null, null, deleteIcon, null);
            itemView.setCompoundDrawablePadding(dp(2));
        }
        // The item, not its index, is captured, so the current position is looked up at click
        // time.
        itemView.setOnClickListener(v -> onItemClick(v, item, added));
        if (added) {
            itemView.setOnLongClickListener(v -> startDrag(v, item));
        }
        return itemView;
    }

    private void bindBadge(BGABadgeTextView itemView, ChannelItem item, boolean added, int position) {
        // A hidden state is set explicitly for every new view when badges are off, no listener is
        // set or the badge was dismissed.
        if (!showRedDot || redDotListener == null || dismissedBadges.contains(item)) {
            itemView.hiddenBadge();
            return;
        }
        if (added) {
            if (redDotListener.showAddedChannelBadge(itemView, position)) {
                redDotListener.handleAddedChannelReddot(itemView, position);
            } else {
                itemView.hiddenBadge();
            }
        } else {
            // For example, with groups of 3 and 5, the third item of the second group is position
            // 5.
            int flatPosition = unaddedPosition(item);
            if (redDotListener.showUnAddedChannelBadge(itemView, flatPosition)) {
                redDotListener.handleUnAddedChannelReddot(itemView, flatPosition);
            } else {
                itemView.hiddenBadge();
            }
        }
    }

    private void onItemClick(View v, ChannelItem item, boolean added) {
        // Ignores any click that arrives while a drag is in progress.
        if (dragPosition >= 0) {
            return;
        }
        if (added) {
            // indexOf finds the first equal item.
            int position = addedChannels.indexOf(item);
            if (!editing) {
                if (onChannelItemClicklistener != null) {
                    onChannelItemClicklistener.onAddedChannelItemClick(v, position);
                }
                return;
            }
            if (onChannelItemClicklistener != null) {
                // Reported with the index before removal; the removed channel is then appended to
                // the end of its group.
                onChannelItemClicklistener.onItemDrawableClickListener(v, position);
            }
            addedChannels.remove(position);
            groupOf(item).addChannelItem(item);
        } else {
            if (onChannelItemClicklistener != null) {
                // The index across all groups is reported before the channel is removed from every
                // group and appended to the end of the added list.
                onChannelItemClicklistener.onUnAddedChannelItemClick(v, unaddedPosition(item));
            }
            for (ChannelGroup group : channelGroups) {
                group.channelItems.remove(item);
            }
            addedChannels.add(item);
        }
        refresh();
    }

    /**
     * 移走的频道回到和它 category 相同的分组，没有就新建一个
     */
    private ChannelGroup groupOf(ChannelItem item) {
        for (ChannelGroup group : channelGroups) {
            if (group.category != null && group.category.equals(item.category)) {
                return group;
            }
        }
        ChannelGroup group = new ChannelGroup();
        group.category = item.category;
        channelGroups.add(group);
        return group;
    }

    /**
     * 待添加频道在各分组连成的列表中的位置
     */
    private int unaddedPosition(ChannelItem item) {
        int offset = 0;
        for (ChannelGroup group : channelGroups) {
            int index = group.channelItems.indexOf(item);
            if (index >= 0) {
                return offset + index;
            }
            offset += group.channelItems.size();
        }
        return -1;
    }

    private boolean startDrag(View v, ChannelItem item) {
        // Returning false does not consume the long press, so in editing mode with dragging off
        // the press still counts as a click on release.
        if (!editing || !dragEnabled) {
            return false;
        }
        dragPosition = addedChannels.indexOf(item);
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        dragStart = new Point(location[0], location[1]);
        // The badge is dismissed once, on the first drag of that channel.
        if (redDotListener != null && showRedDot && !dismissedBadges.contains(item)) {
            dismissedBadges.add(item);
            redDotListener.OnDragDismiss((BGABadgeTextView) v, dragPosition);
        }
        try {
            FloatTipHelper.show(getContext(), v, ((TextView) v).getText().toString(), -1, dragStart);
            FloatTipHelper.floatView.getFloatView().setBackground(v.getBackground().getConstantState().newDrawable());
        } catch (RuntimeException e) {
            // 没有悬浮窗权限时不显示浮动View，照样可以拖动排序
            FloatTipHelper.floatView = null;
        }
        // INVISIBLE keeps the item's space, so the grid does not shift during the drag.
        v.setVisibility(INVISIBLE);
        // 按下的频道不再收到这次触摸
        long now = SystemClock.uptimeMillis();
        MotionEvent cancel = MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, 0, 0, 0);
        // dragPosition is already set, so routing the cancel through this class's own
        // dispatchTouchEvent would call drop and end the drag at once; super sends it to the
        // ScrollView and the pressed item instead.
        super.dispatchTouchEvent(cancel);
        cancel.recycle();
        return true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // With no drag running, touches pass through as usual and the ScrollView can scroll.
        if (dragPosition < 0) {
            if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
                downRawX = ev.getRawX();
                downRawY = ev.getRawY();
            }
            return super.dispatchTouchEvent(ev);
        }
        // During a drag every event is consumed, so the list does not scroll and no item gets the
        // touch.
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (FloatTipHelper.isShowing()) {
                    FloatTipHelper.updatePosition(new Point(dragStart.x + (int) (ev.getRawX() - downRawX),
                            dragStart.y + (int) (ev.getRawY() - downRawY)));
                }
                break;
            case MotionEvent.ACTION_UP:
                drop((int) ev.getRawX(), (int) ev.getRawY());
                break;
            case MotionEvent.ACTION_CANCEL:
                // Ends the drag with a point meant to miss every item, leaving the order as it
                // was.
                drop(-1, -1);
                break;
            default:
        }
        return true;
    }

    /**
     * 松手：落在哪个已添加的频道上，拖动的频道就排到那个位置
     */
    private void drop(int rawX, int rawY) {
        int target = -1;
        for (int i = 0; i < addedItemViews.size(); i++) {
            if (screenRect(addedItemViews.get(i)).contains(rawX, rawY)) {
                target = i;
                break;
            }
        }
        if (target >= 0 && target != dragPosition) {
            ChannelItem item = addedChannels.remove(dragPosition);
            addedChannels.add(target, item);
        }
        // Reset before refresh so clicks work again; refresh also replaces the hidden view with a
        // visible one.
        dragPosition = -1;
        if (FloatTipHelper.isShowing()) {
            FloatTipHelper.fadeOut();
        }
        refresh();
    }

    private Rect screenRect(View v) {
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        // The view's bounds in screen coordinates, to match the raw coordinates of the touch
        // event.
        return new Rect(location[0], location[1], location[0] + v.getWidth(), location[1] + v.getHeight());
    }

    private int dp(int value) {
        // Truncates toward zero after scaling by screen density.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * 频道红点：show* 决定是否显示，handle* 显示它，OnDragDismiss 在拖动频道时去掉它
     */
    public interface RedDotRemainderListener {

        /**
         * position is the index in the added list.
         */
        boolean showAddedChannelBadge(BGABadgeTextView v, int position);

        /**
         * position is the index across all groups together, as computed by unaddedPosition.
         */
        boolean showUnAddedChannelBadge(BGABadgeTextView v, int position);

        void handleAddedChannelReddot(BGABadgeTextView v, int position);

        void handleUnAddedChannelReddot(BGABadgeTextView v, int position);

        /**
         * Called once per channel, with its index in the added list when the drag starts.
         */
        void OnDragDismiss(BGABadgeTextView v, int position);
    }
}
