// Stand-in for FlycoTabLayout (com.flyco.tablayout), which no registry here serves.
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.flyco.tablayout.widget.MsgView;

import java.util.ArrayList;

/**
 * 不依赖ViewPager的tab条：setTabData 给出各tab，点击时回调 OnTabSelectListener，
 * 每个tab的标题后面有一个消息数（MsgView），showMsg 显示它
 */
public class CommonTabLayout extends LinearLayout {
    static final int SELECTED_COLOR = Color.parseColor("#f95f5f");
    static final int UNSELECTED_COLOR = Color.parseColor("#666666");

    private final ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
    private final ArrayList<TextView> titleViews = new ArrayList<>();
    private final ArrayList<MsgView> msgViews = new ArrayList<>();
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnTabSelectListener listener;
    private int currentTab;

    public CommonTabLayout(Context context, AttributeSet attrs) {
        // The attrs only reach LinearLayout; the library reads its own styling attributes from
        // them, while this stub always uses the fixed colours above and a 2 dp indicator.
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
        indicatorPaint.setColor(SELECTED_COLOR);
    }

    public void setTabData(ArrayList<CustomTabEntity> tabEntities) {
        // An empty list is accepted and leaves the bar with no tabs; the library throws
        // IllegalStateException for a null or empty list.
        this.tabEntities.clear();
        this.tabEntities.addAll(tabEntities);
        removeAllViews();
        titleViews.clear();
        msgViews.clear();
        for (int i = 0; i < tabEntities.size(); i++) {
            LinearLayout tab = new LinearLayout(getContext());
            tab.setGravity(Gravity.CENTER);
            TextView titleView = new TextView(getContext());
            titleView.setText(tabEntities.get(i).getTabTitle());
            titleView.setTextSize(15);
            titleView.setGravity(Gravity.CENTER);
            tab.addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
            MsgView msgView = new MsgView(getContext());
            msgView.setVisibility(GONE);
            LayoutParams msgParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            msgParams.gravity = Gravity.CENTER_VERTICAL;
            tab.addView(msgView, msgParams);
            final int position = i;
            tab.setOnClickListener(v -> onTabClick(position));
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            titleViews.add(titleView);
            msgViews.add(msgView);
        }
        if (currentTab >= tabEntities.size()) {
            currentTab = 0;
        }
        updateTabStyles();
    }

    private void onTabClick(int position) {
        if (position == currentTab) {
            if (listener != null) {
                listener.onTabReselect(position);
            }
        } else {
            setCurrentTab(position);
            if (listener != null) {
                listener.onTabSelect(position);
            }
        }
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    public void setCurrentTab(int currentTab) {
        this.currentTab = currentTab;
        updateTabStyles();
    }

    /**
     * 在 position 的tab上显示消息数，num 不大于0时只显示一个点
     */
    public void showMsg(int position, int num) {
        MsgView msgView = getMsgView(position);
        msgView.setText(num <= 0 ? "" : num > 99 ? "99+" : String.valueOf(num));
        msgView.setVisibility(VISIBLE);
    }

    public MsgView getMsgView(int position) {
        return msgViews.get(position);
    }

    /**
     * 消息数离标题右边 leftPadding dp，往上抬 bottomPadding dp
     */
    public void setMsgMargin(int position, float leftPadding, float bottomPadding) {
        float density = getResources().getDisplayMetrics().density;
        MsgView msgView = getMsgView(position);
        LayoutParams params = (LayoutParams) msgView.getLayoutParams();
        params.leftMargin = (int) (leftPadding * density);
        msgView.setLayoutParams(params);
        msgView.setTranslationY(-bottomPadding * density);
    }

    private void updateTabStyles() {
        for (int i = 0; i < titleViews.size(); i++) {
            boolean selected = i == currentTab;
            TextView titleView = titleViews.get(i);
            titleView.setTextColor(selected ? SELECTED_COLOR : UNSELECTED_COLOR);
            CustomTabEntity entity = tabEntities.get(i);
            int icon = selected ? entity.getTabSelectedIcon() : entity.getTabUnselectedIcon();
            titleView.setCompoundDrawablesWithIntrinsicBounds(0, icon, 0, 0);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (currentTab < getChildCount()) {
            // 选中tab下面的指示线
            View tab = getChildAt(currentTab);
            float height = 2 * getResources().getDisplayMetrics().density;
            canvas.drawRect(tab.getLeft(), getHeight() - height, tab.getRight(), getHeight(), indicatorPaint);
        }
    }
}
