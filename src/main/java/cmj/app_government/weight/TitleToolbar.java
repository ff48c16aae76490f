/*
 * Builds a horizontal toolbar in code: a back icon, a round avatar, a title column with an
 * optional subtitle, and a right-hand follow button. The avatar and title are hidden with
 * INVISIBLE rather than GONE, so showing them does not shift the layout. Institution pages call
 * showInsTitle, which shows the follow button; person pages call showPersonTitle, which shows the
 * subtitle. The follow state lives in the nullable ordered field: the first showInsTitle call
 * seeds it, and afterwards only toggleOrder changes it.
 */
package cmj.app_government.weight;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.baselibrary.util.ImageUtils;
import cmj.app_government.R;

/**
 * 详情页顶部栏：左边返回，中间在头部收起后显示机构/人员的头像和名称，右边是关注按钮（机构页）
 */
public class TitleToolbar extends LinearLayout {
    private final ImageView ivBack;
    private final ImageView ivIcon;
    private final TextView tvTitle;
    private final TextView tvSubTitle;
    private final TextView tvRight;
    /**
     * Null means not yet initialised. It is boxed so that the first showInsTitle can tell this
     * apart from false.
     */
    private Boolean ordered;
    /**
     * The last avatar URL that was loaded, used to skip reloading the same image on repeated
     * calls.
     */
    private String iconUrl;

    public TitleToolbar(Context context) {
        this(context, null);
    }

    public TitleToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Pixel size of one dp, rounded once and then multiplied below. For example, at density
        // 3.0 this is 3, so the back button is 132 px square.
        int dp = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics()));

        ivBack = new ImageView(context);
        ivBack.setImageResource(R.drawable.fanhui);
        ivBack.setScaleType(ImageView.ScaleType.CENTER);
        addView(ivBack, new LayoutParams(44 * dp, 44 * dp));

        ivIcon = new ImageView(context);
        ivIcon.setScaleType(ImageView.ScaleType.CENTER_CROP);
        LayoutParams iconParams = new LayoutParams(30 * dp, 30 * dp);
        iconParams.rightMargin = 8 * dp;
        addView(ivIcon, iconParams);

        LinearLayout titles = new LinearLayout(context);
        titles.setOrientation(VERTICAL);
        tvTitle = new TextView(context);
        tvTitle.setTextSize(16);
        tvTitle.setTextColor(ContextCompat.getColor(context, R.color.colorGrey_3));
        tvTitle.setSingleLine();
        tvTitle.setEllipsize(TextUtils.TruncateAt.END);
        titles.addView(tvTitle);
        tvSubTitle = new TextView(context);
        tvSubTitle.setTextSize(12);
        tvSubTitle.setTextColor(ContextCompat.getColor(context, R.color.colorGrey_9));
        titles.addView(tvSubTitle);
        // Width 0 with weight 1 lets the title column fill the space between the avatar and the
        // follow button.
        addView(titles, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        tvRight = new TextView(context);
        tvRight.setTextSize(14);
        tvRight.setGravity(Gravity.CENTER);
        tvRight.setPadding(12 * dp, 4 * dp, 12 * dp, 4 * dp);
        LayoutParams rightParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rightParams.rightMargin = 12 * dp;
        addView(tvRight, rightParams);

        // Starts collapsed: avatar and title are invisible, and subtitle and follow button are
        // gone until a show method runs.
        showTitle(false);
        tvSubTitle.setVisibility(GONE);
        tvRight.setVisibility(GONE);
    }

    public ImageView getIv_back() {
        return ivBack;
    }

    public TextView getTv_right() {
        return tvRight;
    }

    /**
     * 机构详情：show为true时显示机构头像和名称；右边关注按钮一直显示，关注状态首次取自isOrder，之后由toggleOrder切换
     */
    public void showInsTitle(boolean show, String name, String icon, boolean isOrder) {
        // Only the first call seeds the state, so later calls that pass a stale isOrder cannot
        // undo a toggle.
        if (ordered == null) {
            ordered = isOrder;
            updateOrderText();
        }
        tvRight.setVisibility(VISIBLE);
        tvSubTitle.setVisibility(GONE);
        bindTitle(show, name, icon);
    }

    /**
     * 人员详情：show为true时显示头像、姓名和副标题
     */
    public void showPersonTitle(boolean show, String name, String subTitle, String icon) {
        tvSubTitle.setText(subTitle);
        tvSubTitle.setVisibility(show ? VISIBLE : GONE);
        bindTitle(show, name, icon);
    }

    /**
     * 关注/取消关注成功后切换按钮状态
     */
    public void toggleOrder() {
        // A null state becomes true; otherwise the value flips, e.g. false becomes true.
        ordered = ordered == null || !ordered;
        updateOrderText();
    }

    private void bindTitle(boolean show, String name, String icon) {
        tvTitle.setText(name);
        // The image loads only while the title is visible and the URL has changed, so repeated
        // calls with the same icon start no new load. While hidden, iconUrl is left untouched, so
        // the load happens on the first visible call.
        if (show && !TextUtils.equals(icon, iconUrl)) {
            iconUrl = icon;
            ImageUtils.loadCircleImage(getContext(), icon, ivIcon, ImageUtils.ImageType.USER_HEAD);
        }
        showTitle(show);
    }

    private void showTitle(boolean show) {
        ivIcon.setVisibility(show ? VISIBLE : INVISIBLE);
        tvTitle.setVisibility(show ? VISIBLE : INVISIBLE);
    }

    private void updateOrderText() {
        // Null is treated as not followed.
        boolean isOrdered = ordered != null && ordered;
        tvRight.setText(isOrdered ? "已关注" : "+ 关注");
        tvRight.setTextColor(isOrdered ? ContextCompat.getColor(getContext(), R.color.colorGrey_9) : Color.WHITE);
        tvRight.setBackgroundColor(isOrdered ? Color.TRANSPARENT : ContextCompat.getColor(getContext(), R.color.base_red));
    }
}
