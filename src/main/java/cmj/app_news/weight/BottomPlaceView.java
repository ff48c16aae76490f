/*
 * Shows a collapsible bottom panel: tapping the tip row expands or collapses a ViewPager of places
 * with its title row, and a row of small square dots marks the current page. The arrow icon's
 * rotation doubles as the expanded state, and the control view collapses the panel by replaying a
 * tap on the tip row. setPlaceData must run before paging, because it builds the adapter and one
 * dot per place. onPageSelected then moves the white dot and the title, using currentPosition as
 * the previous page.
 */
package cmj.app_news.weight;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import cmj.app_news.R;
import cmj.app_news.adapter.HomePageBottomPlaceAdapter;
import cmj.baselibrary.data.result.HomePageBottomPlaceResult;

import java.util.ArrayList;
import java.util.List;

public class BottomPlaceView extends FrameLayout implements ViewPager.OnPageChangeListener {

    private int layoutId = R.layout.news_layout_bottom_place;
    private LinearLayout bottomTipLayout;
    private ViewPager viewPager;
    private View bottomLayout;
    private TextView titleView;
    private ImageView stateIcon;
    private View controlView;
    private LinearLayout indicatorLayout;
    /**
     * One dot per page, in page order; addIndicators creates this list lazily, and onPageSelected
     * reads it by index.
     */
    private List<ImageView> indicatorViews;
    private int currentPosition = 0;
    private HomePageBottomPlaceAdapter adapter;

    public BottomPlaceView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public BottomPlaceView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    public BottomPlaceView(@NonNull Context context) {
        this(context, null);
    }

    public BottomPlaceView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init(Context context, AttributeSet attrs) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // With root this and attachToRoot true, the inflated views become children of this
        // FrameLayout, so the findViewById calls below search them.
        View view = inflater.inflate(layoutId, this, true);
        // bottomTip 的布局
        bottomTipLayout = view.findViewById(R.id.mBottomTip);
        // viewPager
        viewPager = view.findViewById(R.id.mBottomVP);
        // bottomLayout 的布局
        bottomLayout = view.findViewById(R.id.mLayoutBottom);
        // bottomLayout 第一行 Title
        titleView = view.findViewById(R.id.mBottomTItle);
        // bottom 第一行的小箭头
        stateIcon = view.findViewById(R.id.mBottomState);
        // 小点点的内部布局
        indicatorLayout = view.findViewById(R.id.mScrollIndicator);

        bottomTipLayout.setOnClickListener(v -> toggleExpanded(v));

        controlView = view.findViewById(R.id.mControl);
        controlView.setOnClickListener(v -> collapse(v));// 点击了，就 gone 掉并且折叠

        viewPager.addOnPageChangeListener(this);// 滚动监听

        bottomLayout.setOnClickListener(v -> onBottomClick(v));
        findViewById(R.id.mLine).setOnClickListener(v -> onLineClick(v));
    }

    private void toggleExpanded(View v) {
        // The arrow's rotation is the only record of the state. Any non-zero angle counts as
        // expanded (180 after an expand), so collapsing resets it to 0 and hides the control,
        // pager and title row together.
        if (stateIcon.getRotation() != 0) {// 调整小箭头
            stateIcon.setRotation(0);// 箭头恢复
            // 折叠
            controlView.setVisibility(GONE);
            viewPager.setVisibility(GONE);
            bottomLayout.setVisibility(GONE);
        } else {
            stateIcon.setRotation(180f);// 箭头朝上
            // 展开
            controlView.setVisibility(VISIBLE);
            viewPager.setVisibility(VISIBLE);
            bottomLayout.setVisibility(VISIBLE);
        }
    }

    private void collapse(View v) {
        controlView.setVisibility(GONE);
        // Routing through the tip row's listener keeps the arrow and pager on the same toggle. If
        // the arrow is at 0 when this runs, toggleExpanded expands instead and makes controlView
        // visible again.
        bottomTipLayout.performClick();// 触发点击事件
    }

    private static void onBottomClick(View v) {
        // 底部布局第一行的点击事件：bottomLayout
    }

    private static void onLineClick(View v) {
        // 底部布局第二，三行的点击事件：line

    }

    /**
     * 添加多个小圆点
     */
    private void addIndicators(Context context, int indicatorSize) {
        // 添加
        if (indicatorViews == null) {
            indicatorViews = new ArrayList<>();
        }
        // Clearing both the list and the layout keeps dots and pages one to one when new data
        // arrives.
        indicatorViews.clear();
        indicatorLayout.removeAllViews();
        currentPosition = 0;
        for (int i = 0; i < indicatorSize; i++) {
            ImageView imageView = new ImageView(context);
            LinearLayout.LayoutParams params;
            // Each dot is a 10 by 10 pixel square with 4 pixel side margins, and only the first is
            // white; for 3 places this gives white, black, black.
            if (i == 0) {// 当前位置是0
                params = new LinearLayout.LayoutParams(10, 10);
                params.leftMargin = 4;
                params.rightMargin = 4;
                imageView.setBackgroundColor(Color.WHITE);
            } else {
                params = new LinearLayout.LayoutParams(10, 10);
                params.leftMargin = 4;
                params.rightMargin = 4;
                imageView.setBackgroundColor(Color.BLACK);
            }
            indicatorViews.add(imageView);
            indicatorLayout.addView(imageView, params);
        }
    }

    public void setPlaceData(List<HomePageBottomPlaceResult> placeViewData, FragmentManager fm) {
        try {
            // 这里的数据需要单独设置一下... (第一个)
            HomePageBottomPlaceResult bp = placeViewData.get(0);
            titleView.setText(bp.title);
            adapter = new HomePageBottomPlaceAdapter(fm);
            viewPager.setAdapter(adapter);
            adapter.setPlaces(placeViewData);
            addIndicators(getContext(), placeViewData.size());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

        // currentPosition still holds the previous page until the last line. Example: moving from
        // page 0 to page 2 turns dot 0 black and dot 2 white, and leaves currentPosition at 2.
        // Both indices need dots, which exist only after setPlaceData succeeds.
        ImageView imageView = indicatorViews.get(currentPosition);
        imageView.setBackgroundColor(Color.BLACK);
        LinearLayout.LayoutParams oldParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();

        ImageView temp = indicatorViews.get(position);
        temp.setBackgroundColor(Color.WHITE);
        // The two dots swap layout params. Every dot gets the same size and margins in
        // addIndicators, so the visible change is the color.
        imageView.setLayoutParams((LinearLayout.LayoutParams) temp.getLayoutParams());
        temp.setLayoutParams(oldParams);

        titleView.setText(adapter.getPageTitle(position));// 设置标题

        currentPosition = position;

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
