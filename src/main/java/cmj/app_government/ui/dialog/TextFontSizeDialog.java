/*
 * Lets the user pick one of four reading sizes for a title TextView and a body TextView, by
 * tapping one of four labels or by dragging a seek bar that snaps to 0, 20, 40 or 60. onCreate
 * loads the stored size (14, 16, 18 or 20) from BaseApplication, places the bar on the matching
 * stop and highlights the matching label. Both input paths then call setFontSize, which
 * re-highlights the label. Only when the level changed does it save the new size to
 * BaseApplication and resize the two views directly. fontLevel mirrors the saved size between
 * picks, so a repeated pick causes no write.
 */
package cmj.app_government.ui.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;

import cmj.app_government.R;
import cmj.baselibrary.common.BaseApplication;

/**
 * 字体大小
 */
@SuppressLint({"ResourceAsColor", "ValidFragment"})
public class TextFontSizeDialog extends Dialog implements View.OnClickListener {
    private TextView optionView1, optionView2, optionView3, optionView4;
    private AppCompatSeekBar seekBar;
    // Read only by highlightOption, to look up the gray and red label colors.
    private Activity activity;
    // Current size in the stored units 14, 16, 18 or 20; it is loaded in onCreate and updated
    // together with BaseApplication in setFontSize.
    private int fontLevel;
    private TextView titleView, bodyView;   //分别为 主标题 内容的文字  所有需要在该dialog中设置

    public TextFontSizeDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    // This constructor sets activity, titleView and bodyView, which highlightOption and
    // setFontSize both read, so the dialog should be created through it.
    public TextFontSizeDialog(Activity context, TextView titleView, TextView bodyView) {
        this(context, R.style.base_shareDialog);
        this.activity = context;
        this.titleView = titleView;
        this.bodyView = bodyView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.govern_dialog_font);
        fontLevel = BaseApplication.getInstance().getFontSize();

        // Window attributes are set after setContentView so they apply to the inflated dialog: it
        // is pinned to the top edge, spans the full width and is fully opaque.
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.alpha = 1.0f;
        lp.gravity = Gravity.TOP;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        setCancelable(true);  //是否点击返回键取消
        setCanceledOnTouchOutside(true);   //是否点击外部消失


        optionView1 = findViewById(R.id.textView1);
        optionView1.setOnClickListener(this);
        optionView2 = findViewById(R.id.textView2);
        optionView2.setOnClickListener(this);
        optionView3 = findViewById(R.id.textView3);
        optionView3.setOnClickListener(this);
        optionView4 = findViewById(R.id.textView4);
        optionView4.setOnClickListener(this);

        seekBar = findViewById(R.id.seekBar);
        // Translates the stored size into a bar stop and a label index, e.g. 16 gives progress 20
        // and label 1. Any other stored value matches no case, so no label starts highlighted.
        switch (fontLevel) {
            case 14:
                seekBar.setProgress(0);
                highlightOption(0);
                break;
            case 16:
                seekBar.setProgress(20);
                highlightOption(1);
                break;
            case 18:
                seekBar.setProgress(40);
                highlightOption(2);
                break;
            case 20:
                seekBar.setProgress(60);
                highlightOption(3);
                break;
        }

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // On release the bar is snapped to the nearest of its four stops, using 10, 30 and
                // 50 as the boundaries. For example, 9 snaps to 0 (level 0), 35 snaps to 40 (level
                // 2) and 52 snaps to 60 (level 3).
                int progress = seekBar.getProgress();
                if (progress >= 0 && progress < 10) {
                    seekBar.setProgress(0);
                    setFontSize(0);
                } else if (progress >= 10 && progress < 30) {
                    seekBar.setProgress(20);
                    setFontSize(1);
                } else if (progress >= 30 && progress < 50) {
                    seekBar.setProgress(40);
                    setFontSize(2);
                } else if (progress >= 50 && progress <= 60) {
                    seekBar.setProgress(60);
                    setFontSize(3);
                }
            }
        });

        findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Left at 0 for textView1, so that tap also returns the bar to its first stop. Each label
        // tap moves the bar to the stop matching its level.
        int progress = 0;
        if (view.getId() == R.id.textView1) {
            setFontSize(0);
        } else if (view.getId() == R.id.textView2) {
            progress = 20;
            setFontSize(1);
        } else if (view.getId() == R.id.textView3) {
            progress = 40;
            setFontSize(2);
        } else if (view.getId() == R.id.textView4) {
            progress = 60;
            setFontSize(3);
        }
        seekBar.setProgress(progress);
    }

    // Level 0 to 3 selects size 14, 16, 18 or 20; the title gets that size and the body one sp
    // more, e.g. level 2 gives title 18 and body 19. The write to BaseApplication and the view
    // updates happen only when the size differs from fontLevel.
    private void setFontSize(int level) {
        highlightOption(level);

        switch (level) {
            case 0:
                if (fontLevel != 14) {
                    BaseApplication.getInstance().setFontSize(14);
                    fontLevel = 14;
                    titleView.setTextSize(14);
                    bodyView.setTextSize(15);
                }
                break;
            case 1:
                if (fontLevel != 16) {
                    BaseApplication.getInstance().setFontSize(16);
                    fontLevel = 16;
                    titleView.setTextSize(16);
                    bodyView.setTextSize(17);
                }
                break;
            case 2:
                if (fontLevel != 18) {
                    BaseApplication.getInstance().setFontSize(18);
                    fontLevel = 18;
                    titleView.setTextSize(18);
                    bodyView.setTextSize(19);
                }
                break;
            case 3:
                if (fontLevel != 20) {
                    BaseApplication.getInstance().setFontSize(20);
                    fontLevel = 20;
                    titleView.setTextSize(20);
                    bodyView.setTextSize(21);
                }
                break;
        }
    }

    // Puts every label back to 12sp gray, then marks only the label at pos with 16sp red text. pos
    // values outside 0 to 3 leave all four unmarked.
    private void highlightOption(int pos) {
        optionView1.setTextSize(12);
        optionView2.setTextSize(12);
        optionView3.setTextSize(12);
        optionView4.setTextSize(12);

        optionView1.setTextColor(activity.getResources().getColor(R.color.base_title_gray));
        optionView2.setTextColor(activity.getResources().getColor(R.color.base_title_gray));
        optionView3.setTextColor(activity.getResources().getColor(R.color.base_title_gray));
        optionView4.setTextColor(activity.getResources().getColor(R.color.base_title_gray));

        if (pos == 0) {
            optionView1.setTextColor(activity.getResources().getColor(R.color.base_red));
            optionView1.setTextSize(16);
        } else if (pos == 1) {
            optionView2.setTextSize(16);
            optionView2.setTextColor(activity.getResources().getColor(R.color.base_red));
        } else if (pos == 2) {
            optionView3.setTextSize(16);
            optionView3.setTextColor(activity.getResources().getColor(R.color.base_red));
        } else if (pos == 3) {
            optionView4.setTextSize(16);
            optionView4.setTextColor(activity.getResources().getColor(R.color.base_red));
        }
    }
}
