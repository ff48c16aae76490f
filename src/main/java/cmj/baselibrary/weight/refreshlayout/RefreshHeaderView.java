/*
 * Pull-to-refresh header with a small spinner and a status text, driven by RefreshLayout. It
 * starts on the pull prompt, switches to the refreshing text on onRefreshBegin, shows a success or
 * failure text on onRefreshComplete, and returns to the prompt through resetTask 500 ms later.
 */
package cmj.baselibrary.weight.refreshlayout;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 下拉刷新的头部：文字提示，刷新中转圈
 */
public class RefreshHeaderView extends LinearLayout {

    private final ProgressBar progressBar;
    private final TextView textView;
    /**
     * Kept as one instance so that removeCallbacks can cancel the delayed reset.
     */
    private final Runnable resetTask = this::reset;

    public RefreshHeaderView(Context context) {
        this(context, null);
    }

    public RefreshHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        float density = getResources().getDisplayMetrics().density;
        // At least 56 dp tall, e.g. 168 px at density 3.
        setMinimumHeight(Math.round(56 * density));
        // Small platform spinner style, sized to 20 dp with an 8 dp gap before the text.
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        int size = Math.round(20 * density);
        LayoutParams lp = new LayoutParams(size, size);
        lp.rightMargin = Math.round(8 * density);
        addView(progressBar, lp);
        textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setTextColor(Color.GRAY);
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        reset();
    }

    void onRefreshBegin() {
        // Drops any reset still pending from the previous completion, which would otherwise
        // replace the refreshing text mid-refresh.
        removeCallbacks(resetTask);
        progressBar.setVisibility(VISIBLE);
        textView.setText("正在刷新...");
    }

    void onRefreshComplete(boolean isSuccessful) {
        progressBar.setVisibility(GONE);
        textView.setText(isSuccessful ? "刷新完成" : "刷新失败");
        // 头部收回后恢复成下拉提示
        postDelayed(resetTask, 500);
    }

    private void reset() {
        progressBar.setVisibility(GONE);
        textView.setText("下拉刷新");
    }
}
