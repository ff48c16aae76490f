/*
 * The same four-level font picker as the WebView dialog, but applied to two TextViews: a
 * question's content and its answer. onCreate reads the news font size from the application, sets
 * the seek bar to 0, 20, 40 or 60 and highlights the matching label. Label taps and seek bar
 * releases both go through setWebViewFontSize, which highlights the label, stores the size back in
 * the application and resizes both TextViews. The size is stored in the same application setting
 * that the WebView dialog reads, so a choice made here also becomes the starting level there.
 */
package cmj.app_government.ui.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import androidx.appcompat.widget.AppCompatSeekBar;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.SeekBar;
import android.widget.TextView;

import cmj.app_government.R;
import cmj.baselibrary.common.BaseApplication;

@SuppressLint({"ResourceAsColor", "ValidFragment"})
public class QuestionFontDialog extends Dialog implements View.OnClickListener {

    private TextView textView1, textView2, textView3, textView4;
    private Activity activity;
    private TextView contentView, answerView;
    private AppCompatSeekBar seekBar;
    // Tracks the current font size (14, 16, 18 or 20) rather than a seek bar position, so picking
    // the current level again skips the update.
    private int fontProgress;

    public QuestionFontDialog(Context context, int theme) {
        super(context, theme);
    }

    // contentView and answerView are resized directly, and activity supplies the label colours;
    // all three are needed before the first label or seek bar event.
    public QuestionFontDialog(Activity activity, TextView contentView, TextView answerView) {
        this(activity, R.style.base_shareDialog);
        this.activity = activity;
        this.contentView = contentView;
        this.answerView = answerView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.govern_dialog_font);
        fontProgress = BaseApplication.getInstance().getNewsFontSize();
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.alpha = 1F;
        lp.gravity = Gravity.TOP;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;      //设置窗口宽度
        dialogWindow.setAttributes(lp);
        setCancelable(true);
        setCanceledOnTouchOutside(true);


        textView1 = (TextView) findViewById(R.id.textView1);
        textView1.setOnClickListener(this);
        textView2 = (TextView) findViewById(R.id.textView2);
        textView2.setOnClickListener(this);
        textView3 = (TextView) findViewById(R.id.textView3);
        textView3.setOnClickListener(this);
        textView4 = (TextView) findViewById(R.id.textView4);
        textView4.setOnClickListener(this);
        seekBar = (AppCompatSeekBar) findViewById(R.id.seekBar);
        // Translates the stored size to a position: 14 gives 0, 16 gives 20, 18 gives 40 and 20
        // gives 60, highlighting textView1 to textView4 in turn. A stored size not in this list
        // highlights nothing and leaves the seek bar where the layout put it.
        switch (fontProgress) {
            case 14:
                seekBar.setProgress(0);
                setTextSizeBig(0);
                break;
            case 16:
                seekBar.setProgress(20);
                setTextSizeBig(1);
                break;
            case 18:
                seekBar.setProgress(40);
                setTextSizeBig(2);
                break;
            case 20:
                seekBar.setProgress(60);
                setTextSizeBig(3);
                break;
        }
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {


            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Rounds the released position to a level by ranges; for example, 9 goes back to 0
                // and size 14, while 52 jumps to 60 and size 20. Positions above 60 fall through
                // every branch.
                int progress = seekBar.getProgress();
                if (progress >= 0 && progress < 10) {
                    seekBar.setProgress(0);
                    setWebViewFontSize(0);
                } else if (progress >= 10 && progress < 30) {
                    seekBar.setProgress(20);
                    setWebViewFontSize(1);
                } else if (progress >= 30 && progress < 50) {
                    seekBar.setProgress(40);
                    setWebViewFontSize(2);
                } else if (progress >= 50 && progress <= 60) {
                    seekBar.setProgress(60);
                    setWebViewFontSize(3);
                }
            }
        });
        findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The default of 0 covers textView1; the other labels set their own level's position
        // before the seek bar is moved to match.
        int progress = 0;
        if (v.getId() == R.id.textView1) {
            setWebViewFontSize(0);
        } else if (v.getId() == R.id.textView2) {
            progress = 20;
            setWebViewFontSize(1);
        } else if (v.getId() == R.id.textView3) {
            progress = 40;
            setWebViewFontSize(2);
        } else if (v.getId() == R.id.textView4) {
            progress = 60;
            setWebViewFontSize(3);
        }
        seekBar.setProgress(progress);
    }

    /**
     * 设置正文与回答的字体大小
     */
    private void setWebViewFontSize(int type) {
        // The highlight is applied first and unconditionally; the size guard below only controls
        // saving and resizing.
        setTextSizeBig(type);
        switch (type) {
            case 0:
                if (fontProgress != 14) {
                    // Saved before the views change, so the application setting reflects the
                    // choice, including for dialogs opened later.
                    BaseApplication.getInstance().setNewsFontSize(14);
                    fontProgress = 14;
                    contentView.setTextSize(14);
                    // The answer is always set one sp above the content; for example, level 2
                    // gives 18 for the content and 19 for the answer.
                    answerView.setTextSize(15);
                }
                break;
            case 1:
                if (fontProgress != 16) {
                    BaseApplication.getInstance().setNewsFontSize(16);
                    fontProgress = 16;
                    contentView.setTextSize(16);
                    answerView.setTextSize(17);
                }
                break;
            case 2:
                if (fontProgress != 18) {
                    BaseApplication.getInstance().setNewsFontSize(18);
                    fontProgress = 18;
                    contentView.setTextSize(18);
                    answerView.setTextSize(19);
                }
                break;
            case 3:
                if (fontProgress != 20) {
                    BaseApplication.getInstance().setNewsFontSize(20);
                    fontProgress = 20;
                    contentView.setTextSize(20);
                    answerView.setTextSize(21);
                }
                break;
        }
    }

    /**
     * 改变文字大小
     */
    private void setTextSizeBig(int type) {
        // Clears all four labels to 12 sp gray, then marks the selected index at 16 sp red, so
        // only one label stands out at a time.
        textView1.setTextSize(12);
        textView2.setTextSize(12);
        textView3.setTextSize(12);
        textView4.setTextSize(12);

        textView1.setTextColor(activity.getResources().getColor(R.color.base_title_gray));
        textView2.setTextColor(activity.getResources().getColor(R.color.base_title_gray));
        textView3.setTextColor(activity.getResources().getColor(R.color.base_title_gray));
        textView4.setTextColor(activity.getResources().getColor(R.color.base_title_gray));

        if (type == 0) {
            textView1.setTextColor(activity.getResources().getColor(R.color.base_red));
            textView1.setTextSize(16);
        } else if (type == 1) {
            textView2.setTextSize(16);
            textView2.setTextColor(activity.getResources().getColor(R.color.base_red));
        } else if (type == 2) {
            textView3.setTextSize(16);
            textView3.setTextColor(activity.getResources().getColor(R.color.base_red));
        } else if (type == 3) {
            textView4.setTextSize(16);
            textView4.setTextColor(activity.getResources().getColor(R.color.base_red));
        }

    }

}
