/*
 * Image carousel built in code: a ViewPager of ImageViews fills the frame, and a bottom bar holds
 * an optional title and a row of dots. setData copies the images and titles, rebuilds the pages
 * and dots, and returns to page 0; each page change then refreshes the bottom bar through
 * updateBottomBar. Auto play is one Runnable, re-posted by scheduleNext, and it runs only after
 * startAutoPlay or start has set mAutoPlay and only when there is more than one image. Each item
 * in images goes as is to the ImageLoader, and a tap on a page reports its position to
 * OnBannerListener.
 */
package cmj.baselibrary.weight.banner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播图：ViewPager翻页显示图片，底部可带圆点指示器和标题，可自动轮播，点图片回调OnBannerListener。
 * 图片由ImageLoader加载，images里放什么（网址、数据对象）由ImageLoader解释。
 */
public class Banner extends FrameLayout {

    // 样式：无指示器、圆点指示器、圆点指示器加标题
    private static final int NOT_INDICATOR = 0;
    private static final int CIRCLE_INDICATOR = 1;
    /**
     * Any style other than 0 shows the dots; the title needs exactly 4 and at least one title.
     */
    private static final int CIRCLE_INDICATOR_TITLE = 4;
    // 指示器位置，其他值居中
    private static final int LEFT = 5;
    /**
     * These are compared with the raw value given to setIndicatorGravity, not with Gravity flags.
     */
    private static final int RIGHT = 7;

    private final ViewPager mViewPager;
    private final LinearLayout mBottomBar;
    private final TextView mTitleView;
    private final LinearLayout mIndicator;
    private final BannerPagerAdapter mAdapter = new BannerPagerAdapter();
    private final List<Object> mImages = new ArrayList<>();
    private final List<String> mTitles = new ArrayList<>();
    private ImageLoader mImageLoader;
    private OnBannerListener mListener;
    private int mBannerStyle = CIRCLE_INDICATOR;
    private int mDelaySeconds = 3;
    /**
     * Off until startAutoPlay or start. stopAutoPlay turns it off again; releaseBanner does not.
     */
    private boolean mAutoPlay;
    /**
     * One shared task, so removeCallbacks with it cancels whatever auto-play step is pending.
     */
    private final Runnable mPlayTask = this::playNext;

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPager(context);
        mViewPager.setAdapter(mAdapter);
        // Selecting a page refreshes the title and the dot highlight.
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateBottomBar();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // 手指拖动时暂停轮播，松开后接着轮播
                removeCallbacks(mPlayTask);
                // Every scroll state change cancels the pending step, and only returning to idle
                // schedules a new full delay, so a manual swipe restarts the timer.
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    scheduleNext();
                }
            }
        });
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        int padding = dp(8);
        mBottomBar = new LinearLayout(context);
        mBottomBar.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
        mBottomBar.setPadding(padding, padding / 2, padding, padding / 2);
        mTitleView = new TextView(context);
        mTitleView.setTextColor(Color.WHITE);
        mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        mTitleView.setSingleLine(true);
        mTitleView.setEllipsize(android.text.TextUtils.TruncateAt.END);
        // Zero width with weight 1 lets the title take the remaining width and ellipsize, while
        // the dots keep their natural size.
        mBottomBar.addView(mTitleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        mIndicator = new LinearLayout(context);
        mIndicator.setGravity(Gravity.CENTER_VERTICAL);
        mBottomBar.addView(mIndicator, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(mBottomBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        // With no data yet, this hides both the title and the dots.
        updateBottomBar();
    }

    /**
     * @param bannerStyle 0无指示器，1圆点指示器，4圆点指示器加标题
     */
    public Banner setBannerStyle(int bannerStyle) {
        mBannerStyle = bannerStyle;
        updateBottomBar();
        return this;
    }

    /**
     * @param gravity 5靠左，7靠右，其他居中
     */
    public Banner setIndicatorGravity(int gravity) {
        // Example: 5 gives START, 7 gives END, and 0 or 17 gives CENTER_HORIZONTAL. The whole
        // bar's gravity changes, and that places the dots when no title is shown.
        int horizontal = gravity == LEFT ? Gravity.START : gravity == RIGHT ? Gravity.END : Gravity.CENTER_HORIZONTAL;
        mBottomBar.setGravity(Gravity.CENTER_VERTICAL | horizontal);
        return this;
    }

    /**
     * @param seconds 自动轮播的间隔，秒
     */
    public Banner setDelayTime(int seconds) {
        // Values below 1, including 0 and negatives, become 1 second.
        mDelaySeconds = Math.max(1, seconds);
        return this;
    }

    public Banner setImageLoader(ImageLoader imageLoader) {
        mImageLoader = imageLoader;
        // Because the adapter returns POSITION_NONE, this recreates every page so the new loader
        // loads them.
        mAdapter.notifyDataSetChanged();
        return this;
    }

    public Banner setOnBannerListener(OnBannerListener listener) {
        mListener = listener;
        return this;
    }

    public Banner setImages(List<?> images) {
        return setData(images, null);
    }

    /**
     * 换成新的图片和标题，回到第一张
     */
    public Banner setData(List<?> images, List<String> titles) {
        // The lists are copied, so later changes to the caller's lists do not reach the pager; a
        // null list just leaves it empty.
        mImages.clear();
        if (images != null) {
            mImages.addAll(images);
        }
        mTitles.clear();
        if (titles != null) {
            mTitles.addAll(titles);
        }
        mAdapter.notifyDataSetChanged();
        // false jumps to the first page without animation.
        mViewPager.setCurrentItem(0, false);
        createIndicator();
        updateBottomBar();
        // Restarts the delay from now; it does nothing unless auto play is already on.
        scheduleNext();
        return this;
    }

    public void update(List<?> images) {
        update(images, null);
    }

    public void update(List<?> images, List<String> titles) {
        // update is setData followed by start, so unlike setData it also turns auto play on.
        setData(images, titles);
        start();
    }

    /**
     * 开始显示并自动轮播
     */
    public void start() {
        startAutoPlay();
    }

    public void startAutoPlay() {
        mAutoPlay = true;
        scheduleNext();
    }

    public void stopAutoPlay() {
        mAutoPlay = false;
        removeCallbacks(mPlayTask);
    }

    /**
     * 停掉轮播的定时任务（页面销毁或换数据前）
     */
    public void releaseBanner() {
        // Only cancels the pending step. mAutoPlay stays true, so setData or the next idle scroll
        // state schedules it again.
        removeCallbacks(mPlayTask);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancels the pending step; nothing reschedules it on reattach until scheduleNext runs
        // again.
        removeCallbacks(mPlayTask);
        super.onDetachedFromWindow();
    }

    private void scheduleNext() {
        // Clearing first keeps at most one step pending, however often this is called.
        removeCallbacks(mPlayTask);
        if (mAutoPlay && mImages.size() > 1) {
            // Long multiply, e.g. 3 seconds posts after 3000 ms.
            postDelayed(mPlayTask, mDelaySeconds * 1000L);
        }
    }

    private void playNext() {
        int count = mImages.size();
        if (count > 1) {
            // Example with 3 images: page 0 goes to 1, 1 goes to 2, and 2 wraps to 0.
            int next = (mViewPager.getCurrentItem() + 1) % count;
            // Wrapping back to 0 jumps without scrolling, so it does not slide back across every
            // page; forward steps animate.
            mViewPager.setCurrentItem(next, next != 0);
        }
        // Each step queues the next one, forming the loop. scheduleNext ends it when auto play is
        // off or there are fewer than two images.
        scheduleNext();
    }

    private void createIndicator() {
        mIndicator.removeAllViews();
        // Dots are 6 dp squares with a 3 dp margin on each side; their colors are set in
        // updateBottomBar.
        int size = dp(6);
        for (int i = 0; i < mImages.size(); i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            lp.leftMargin = size / 2;
            lp.rightMargin = size / 2;
            mIndicator.addView(dot, lp);
        }
    }

    private void updateBottomBar() {
        int current = mViewPager.getCurrentItem();
        // The title needs style 4 and some titles; the dots need any style but 0 and at least two
        // images.
        boolean showTitle = mBannerStyle == CIRCLE_INDICATOR_TITLE && !mTitles.isEmpty();
        boolean showDots = mBannerStyle != NOT_INDICATOR && mImages.size() > 1;
        mTitleView.setVisibility(showTitle ? VISIBLE : GONE);
        // Titles are matched by page index; a page without a matching title shows empty text.
        mTitleView.setText(showTitle && current < mTitles.size() ? mTitles.get(current) : "");
        // Semi-transparent black sits behind the title only; without a title the bar is
        // transparent.
        mBottomBar.setBackgroundColor(showTitle ? 0x66000000 : Color.TRANSPARENT);
        mIndicator.setVisibility(showDots ? VISIBLE : GONE);
        for (int i = 0; i < mIndicator.getChildCount(); i++) {
            // Each call gives every dot a new oval drawable: white for the current page,
            // translucent white for the rest.
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == current ? Color.WHITE : 0x88FFFFFF);
            mIndicator.getChildAt(i).setBackground(dot);
        }
    }

    private int dp(int value) {
        // e.g. dp(8) at density 2.75 is round(22.0) = 22 px.
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    private class BannerPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // The page count reads mImages directly, so every change to it must be followed by
            // notifyDataSetChanged, as setData does.
            return mImages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A new ImageView is made for each page; without an ImageLoader the page stays blank.
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            if (mImageLoader != null) {
                mImageLoader.displayImage(container.getContext(), mImages.get(position), imageView);
            }
            // The lambda captures this page's position and reports it as an index into images.
            imageView.setOnClickListener(v -> {
                if (mListener != null) {
                    mListener.onBannerClick(position);
                }
            });
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // 数据或加载器换了：页面全部重建
            return POSITION_NONE;
        }
    }

    /**
     * 把images里的一项加载到ImageView
     */
    public interface ImageLoader {
        void displayImage(Context context, Object path, ImageView imageView);
    }

    public interface OnBannerListener {
        void onBannerClick(int position);
    }
}
