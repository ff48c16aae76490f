/*
 * A header bar with a back image on the left, a title, and a right-hand image or text, all
 * inflated from one layout and added as this view's only child. Every constructor ends in
 * initViews, which first copies the XML attributes into fields through readAttributes and then
 * applies them to the inflated children. The public setters then change those children directly.
 * By default the left image closes the hosting activity, and the right side shows either text or
 * an image depending on whether right text is set.
 */
package cmj.baselibrary.weight;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;

import cmj.baselibrary.R;

/**
 * 顶部头部视图
 */

public class TopHeadView extends LinearLayout {

    //左侧图片
    private ImageView leftImageView;
    //右侧图片
    private ImageView rightImageView;
    //标题
    private TextView titleView;
    //右侧标题
    private TextView rightTextView;

    /**
     * These fields are filled once by readAttributes. A value of 0 for an id, tint or size means
     * "not given", so the layout's own value is kept. With no attributes, every field keeps its
     * Java default of 0 or null.
     */
    private int leftImageResId;
    private int rightImageResId;
    private String titleText;
    private String rightTitleText;
    private int backgroundColor;
    private int titleTextColor;
    private int titleTextSize;
    private int rightTextColor;
    private int rightTextSize;
    private int leftImageTintColor;
    private int rightImageTintColor;

    /**
     * Fallback for the left image. initViews only sets the image when the id differs from this
     * one, so otherwise the drawable from the layout is shown.
     */
    private final int defaultLeftImageResId = R.drawable.fanhui;

    private final int defaultRightImageResId = R.drawable.fenxiang;

    private final String defaultTitleText = "标题";

    /**
     * This holds a color resource id, not a color value; readAttributes resolves it with getColor.
     */
    private final int defaultBackgroundColor = android.R.color.white;

    private final int defaultTitleColor = R.color.base_title_black;

    public TopHeadView(Context context) {
        this(context, null);
    }

    public TopHeadView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The shorter constructors chain into this one, so the child views exist as soon as any
     * constructor returns.
     */
    public TopHeadView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context, attrs);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public TopHeadView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews(context, attrs);
    }

    private void initViews(Context context, AttributeSet attrs) {
        //读取属性
        readAttributes(context, attrs);
        //初始化视图
        View view = LayoutInflater.from(getContext())
                .inflate(R.layout.base_layout_topheadview, null);
        // With no attributes, backgroundColor stays 0, which is fully transparent ARGB.
        view.setBackgroundColor(backgroundColor);


        leftImageView = view.findViewById(R.id.mLeftImageView);
        if (leftImageResId != 0 && leftImageResId != defaultLeftImageResId) {
            leftImageView.setImageResource(leftImageResId);
        }
        // A tint of 0 is treated as "no tint", so a tint that is exactly transparent black cannot
        // be requested.
        if (leftImageTintColor != 0) {
            leftImageView.setColorFilter(leftImageTintColor);
        }

        rightImageView = view.findViewById(R.id.mRightImageView);
        if (rightImageResId != 0 && rightImageResId != defaultRightImageResId) {
            rightImageView.setImageResource(rightImageResId);
        }
        if (rightImageTintColor!=0){
            rightImageView.setColorFilter(rightImageTintColor);
        }

        rightTextView=view.findViewById(R.id.mRightTextView);
        // The text color is always applied. If no color was given in XML it falls back to
        // defaultTitleColor.
        rightTextView.setTextColor(rightTextColor);
        if (rightTextSize!=0){
            rightTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,rightTextSize);
        }
        // The right text is made visible only when it is non-empty; otherwise its visibility comes
        // from the layout.
        if (rightTitleText!=null&&rightTitleText.length()>0){
            rightTextView.setText(rightTitleText);
            rightTextView.setVisibility(VISIBLE);
        }


        titleView=view.findViewById(R.id.mTitle);
        // A missing title attribute (null) falls back to defaultTitleText, but an empty string
        // from XML is shown as empty.
        titleView.setText(titleText==null?defaultTitleText:titleText);
        titleView.setTextColor(titleTextColor);
        // Sizes come from getDimensionPixelSize, so they are applied in pixels; 0 leaves the
        // layout's size.
        if (titleTextSize!=0){
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX,titleTextSize);
        }
        // The layout was inflated with a null root, so its root layout params are dropped and
        // these ones are supplied instead.
        addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams
                .MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        //在这里直接实现左侧退出功能，其他功能可以自己设置点击事件
        leftImageView.setOnClickListener(view1 -> {
            // A view holds a single click listener, so setLeftImageClickListener replaces this
            // back behavior.
            onBackClick(view1);
        });
    }

    private void onBackClick(View view1) {
        // If the context is not an AppCompatActivity, the cast throws, the exception is printed,
        // and the click does nothing.
        try {
            ((AppCompatActivity) getContext()).finish();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @SuppressLint("ResourceAsColor")
    private void readAttributes(Context context, AttributeSet attrs) {
        if (attrs == null) {
            return;
        }
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.base_TopHeadView);
        leftImageResId = typedArray.getResourceId(R.styleable
                .base_TopHeadView_base_image_left, defaultLeftImageResId);
        leftImageTintColor=typedArray.getColor(R.styleable.base_TopHeadView_base_image_left_tint_color,0);
        rightImageResId = typedArray.getResourceId(R.styleable
                .base_TopHeadView_base_image_right, defaultRightImageResId);
        rightImageTintColor=typedArray.getColor(R.styleable.base_TopHeadView_base_image_right_tint_color,0);
        titleText = typedArray.getString(R.styleable.base_TopHeadView_base_title_text);
        backgroundColor = typedArray.getColor(R.styleable
                .base_TopHeadView_base_layout_background, context.getResources().getColor(defaultBackgroundColor));
        titleTextColor = typedArray.getColor(R.styleable
                .base_TopHeadView_base_title_text_color, context.getResources().getColor(defaultTitleColor));
        // Applying 0 sp always gives 0 px, so the fallback is 0 and the layout's title size is
        // kept.
        titleTextSize=typedArray.getDimensionPixelSize(R.styleable.base_TopHeadView_base_title_text_size ,(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 0, getResources().getDisplayMetrics()));

        rightTitleText=typedArray.getString(R.styleable.base_TopHeadView_base_title_right_text);
        rightTextColor=typedArray.getColor(R.styleable.base_TopHeadView_base_title_right_text_color,context.getResources().getColor(defaultTitleColor));
        rightTextSize=typedArray.getDimensionPixelSize(R.styleable.base_TopHeadView_base_title_right_text_size ,0);
        // The array is recycled only after all attributes have been read.
        typedArray.recycle();
    }

    /**
     * 设置左侧点击事件
     *
     * @param listener 监听事件
     */
    public void setLeftImageClickListener(View.OnClickListener listener) {
        // A null listener is ignored, so the default back handler cannot be cleared this way.
        if (listener == null) {
            return;
        }
        leftImageView.setOnClickListener(listener);
    }

    public void setLeftImageVisable(boolean isVisable) {
        // INVISIBLE keeps the image's space, so the title does not shift.
        leftImageView.setVisibility(isVisable ? VISIBLE : INVISIBLE);
    }

    /**
     * 分享点击事件
     *
     * @param listener 监听事件
     */
    public void setTopShareListener(View.OnClickListener listener) {
        if (listener == null) {
            return;
        }
        // With empty right text the listener goes to the image, which is then shown; otherwise the
        // text gets it. Calling setRightTitle afterwards leaves the listener on the image.
        if (rightTextView.getText() == null || rightTextView.getText().length() <= 0) {//隐藏了才显示图片
            rightImageView.setOnClickListener(listener);
            rightImageView.setVisibility(VISIBLE);
        } else {
            rightTextView.setOnClickListener(listener);

        }
    }

    public void setTitle(String titleStrng) {
        // Empty or null input is ignored, so the title cannot be cleared through this method.
        if (TextUtils.isEmpty(titleStrng)) {
            return;
        }
        titleView.setText(titleStrng);
    }

    public void setRightTitle(String titleStrng) {
        if (TextUtils.isEmpty(titleStrng)) {
            return;
        }
        rightTextView.setText(titleStrng);
        rightTextView.setVisibility(VISIBLE);
    }

    public void setRightTitleColor(String color){
        if (TextUtils.isEmpty(color)) {
            return;
        }
        // Color.parseColor accepts forms such as "#RRGGBB" and throws IllegalArgumentException on
        // an unknown string, which is not caught here.
        rightTextView.setTextColor(Color.parseColor(color));
    }

}
