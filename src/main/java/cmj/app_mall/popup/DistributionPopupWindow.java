/*
 * Shows a class list as a three-column grid in a focusable PopupWindow and reports the tapped
 * class to a listener. The constructor inflates the layout, fills the grid, then creates and
 * configures the window. Both show methods toggle: if the window is showing they dismiss it,
 * otherwise they turn the optional indicator to 180 degrees and show it. The dismiss listener
 * turns the indicator back to 0, so its rotation follows the window however it closes.
 */
package cmj.app_mall.popup;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import cmj.app_mall.R;
import cmj.app_mall.adapter.DistributionPopupWindowAdapter;
import cmj.baselibrary.data.result.GetMallClassListResult;

import java.util.List;

/**
 * Description ：分销中心分类弹框
 */
public class DistributionPopupWindow {
    private Context context;

    private View contentView;

    private PopupWindow mInstance;

    private OnChoiceClassListener listener;

    private RecyclerView mRecyclerView;
    private DistributionPopupWindowAdapter mAdapter;

    private View indicator;

    public DistributionPopupWindow(Context context, int width, int height,
                                   List<GetMallClassListResult> dataList, OnChoiceClassListener listener) {
        super();
        this.context = context;
        this.listener = listener;
        contentView = LayoutInflater.from(context).inflate(R.layout.mall_popupwindow_distribution, null, false);
        initView(dataList);
        // The final true makes the window focusable.
        mInstance = new PopupWindow(contentView, width, height, true);
        initWindow();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initWindow() {
        mInstance.setAnimationStyle(R.style.DialogWindowStyle);
        // Gives the window a translucent dark background.
        mInstance.setBackgroundDrawable(new ColorDrawable(0x66000000));
        mInstance.setOutsideTouchable(true);
        mInstance.setTouchable(true);
        // dis时候还原箭头
        mInstance.setOnDismissListener(() -> updateIndicator(0));
        // A touch outside the window dismisses it and consumes the event; every other event passes
        // through.
        mInstance.setTouchInterceptor((view, motionEvent) -> {
            if (motionEvent.getAction() == MotionEvent.ACTION_OUTSIDE) {
                mInstance.dismiss();
                return true;
            }
            return false;
        });
    }

    private void initView(List<GetMallClassListResult> dataList) {
        mRecyclerView = contentView.findViewById(R.id.mRecyclerView);
        mRecyclerView.setLayoutManager(new GridLayoutManager(context, 3));

        mAdapter = new DistributionPopupWindowAdapter();
        mAdapter.bindToRecyclerView(mRecyclerView);
        mAdapter.setNewData(dataList);
        mAdapter.setEnableLoadMore(false);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (listener != null) {
                // The item is read by position from the list given to the constructor, so that
                // list must keep the same order as the adapter's data.
                listener.OnChoice(dataList.get(position));
            }
        });
    }

    public View getContentView() {
        return contentView;
    }

    public PopupWindow getPopupWindow() {
        return mInstance;
    }

    public void show(View anchor) {
        // Below API 23 the window drops down from the anchor. From 23 on it is placed at x 0 just
        // under the anchor's screen position; an anchor whose top is at 200 px with a height of 48
        // px puts the window's top at 248 px.
        if (Build.VERSION.SDK_INT < 23) {//6.0以下
            showAsDropDown(anchor, 0, 0);
        } else {//6.0及以上
            int[] location = new int[2];
            anchor.getLocationOnScreen(location);
            showAtLocation(anchor, Gravity.NO_GRAVITY, 0, location[1] + anchor.getHeight());
        }
    }

    public void showAsDropDown(View anchor, int xOff, int yOff) {
        if (mInstance.isShowing()) {
            mInstance.dismiss();
        } else {
            // 开始旋转
            updateIndicator(180);
            // Rotates the indicator before showing; the dismiss listener undoes it.
            mInstance.showAsDropDown(anchor, xOff, yOff);
        }
    }

    public void showAtLocation(View anchor, int gravity, int xOff, int yOff) {
        if (mInstance.isShowing()) {
            mInstance.dismiss();
        } else {
            // 开始旋转
            updateIndicator(180);
            mInstance.showAtLocation(anchor, gravity, xOff, yOff);
        }
    }

    public void dismiss() {
        if (mInstance.isShowing()) {
            mInstance.dismiss();
        }
    }

    /**
     * 设置一个打开popwindow时旋转，关闭时复原的view
     * <注意> setOnDismissListener会覆盖之前的。
     */
    public void setIndicator(View anchorIndicator) {
        // The indicator does not move until the next show or dismiss.
        this.indicator = anchorIndicator;
    }

    // 更新演示箭头方向
    private void updateIndicator(float level) {
        // Without an indicator, rotation updates do nothing.
        if (indicator != null) {
            indicator.setRotation(level);
        }
    }

    public interface OnChoiceClassListener {
        void OnChoice(GetMallClassListResult classData);
    }
}
