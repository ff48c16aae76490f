/*
 * Shows a top-anchored dialog that lets the reader pick one of four article font sizes, either by
 * tapping one of four labels or by dragging a seek bar that snaps to 0, 20, 40 or 60. Both paths
 * end in setWebViewFontSize, which stores the size (14, 16, 18 or 20) in the application singleton
 * and applies a matching text zoom to the given WebView. Along the way, setTextSizeBig highlights
 * the chosen label. onCreate reads the stored size once, placing the bar and highlight before any
 * listener runs.
 */
package cmj.app_news.ui.dialog;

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
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.SeekBar;
import android.widget.TextView;

import cmj.app_news.R;
import cmj.baselibrary.common.BaseApplication;

@SuppressLint({"ResourceAsColor", "ValidFragment"})
public class FontDialog extends Dialog implements View.OnClickListener {

    // Must be supplied through the Activity/WebView constructor before the dialog is shown, since
    // setTextSizeBig reads label colours through it.
    Activity activity;
    WebView webView;
    TextView textView1,textView2,textView3,textView4;
    AppCompatSeekBar seekBar;
    // Holds the stored font size (14, 16, 18 or 20), not a seek bar position; setWebViewFontSize
    // compares against it to skip work when the choice is unchanged.
    int fontProgress;

    public FontDialog(Context context, int resource) {
        super(context, resource);
    }

    public FontDialog(Activity context, WebView w) {
        // Delegates to the style-based constructor so the dialog takes the shared dialog theme,
        // then keeps the activity and WebView for later use.
        this(context, R.style.base_shareDialog);
        activity = context;
        webView = w;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.news_layout_font_dialog);
        // Read before the views are wired so the switch below can position the bar and highlight
        // the current label.
        fontProgress = BaseApplication.getInstance().getNewsFontSize();

        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.alpha = 1f;
        // Top gravity with full width makes the dialog span the screen edge to edge at the top.
        lp.gravity = Gravity.TOP;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);

        setCancelable(true);
        setCanceledOnTouchOutside(true);

        textView1 = findViewById(R.id.textView1);
        textView1.setOnClickListener(this);
        textView2 = findViewById(R.id.textView2);
        textView2.setOnClickListener(this);
        textView3 = findViewById(R.id.textView3);
        textView3.setOnClickListener(this);
        textView4 = findViewById(R.id.textView4);
        textView4.setOnClickListener(this);
        seekBar = findViewById(R.id.seekBar);

        // Maps stored size to bar step and label index: 14 to 0 and 0, 16 to 20 and 1, 18 to 40
        // and 2, 20 to 60 and 3. Any other stored value matches no case, leaving the bar at its
        // layout default and no label highlighted.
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
            // Sizes change only when a drag ends, so intermediate positions during the drag have
            // no effect.
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // snap to the nearest of the four steps
                int p = seekBar.getProgress();
                // Rounds using the midpoints between steps: a release at 35 falls in 30 to 49, so
                // the bar jumps to 40 and index 2 (size 18) is applied; releases from 50 through
                // 60 go to 60.
                if (p >= 0 && p < 10) {
                    seekBar.setProgress(0);
                    setWebViewFontSize(0);
                } else if (p >= 10 && p < 30) {
                    seekBar.setProgress(20);
                    setWebViewFontSize(1);
                } else if (p >= 30 && p < 50) {
                    seekBar.setProgress(40);
                    setWebViewFontSize(2);
                } else if (p >= 50 && p <= 60) {
                    seekBar.setProgress(60);
                    setWebViewFontSize(3);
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
    public void onClick(View v) {
        // Starts at 0 so a tap on the first label moves the bar to the first step without setting
        // progress in its own branch.
        int progress = 0;
        if(v.getId() == R.id.textView1) {
            setWebViewFontSize(0);
        }else if(v.getId() == R.id.textView2){
            progress = 20;
            setWebViewFontSize(1);
        }else  if(v.getId() == R.id.textView3){
            progress = 40;
            setWebViewFontSize(2);
        }else if(v.getId() == R.id.textView4){
            progress = 60;
            setWebViewFontSize(3);
        }
        // Keeps the bar in step with the tapped label; setting progress in code does not fire
        // onStopTrackingTouch, so the size is applied only once.
        seekBar.setProgress(progress);
    }


    // Always refreshes the label highlight, then persists the new size and sets the WebView zoom
    // only when the index differs from the stored size. Each zoom is the size relative to 14 as a
    // rounded percentage: 18 / 14 = 1.2857, giving 129. An index outside 0 to 3 only resets the
    // highlight.
    private void setWebViewFontSize(int index) {
        setTextSizeBig(index);

        switch (index) {
            case 0:
                // Skipping when the size is already 14 avoids re-persisting and re-applying the
                // same zoom.
                if (fontProgress != 14) {
                 BaseApplication.getInstance().setNewsFontSize(14);
                 fontProgress = 14;
                   WebSettings webSettings = webView.getSettings();
                   webSettings.setTextZoom(100);
                }
                break;
            case 1:
                if (fontProgress != 16) {
                    BaseApplication.getInstance().setNewsFontSize(16);
                    fontProgress = 16;

                    WebSettings webSettings = webView.getSettings();
                    webSettings.setTextZoom(114);
                }
                break;
            case 2:
                if (fontProgress != 18) {
                    BaseApplication.getInstance().setNewsFontSize(18);
                    fontProgress = 18;

                    WebSettings webSettings = webView.getSettings();
                    webSettings.setTextZoom(129);
                }
                break;
            case 3:
                if (fontProgress != 20) {
                    BaseApplication.getInstance().setNewsFontSize(20);
                    fontProgress = 20;

                    WebSettings webSettings = webView.getSettings();
                    webSettings.setTextZoom(143);
                }
                break;
        }
    }


    // Resets all four labels to size 12 in gray, then enlarges the label at index to 16 and turns
    // it red. Exactly one label ends up highlighted for indexes 0 to 3, and none for any other
    // index.
    void setTextSizeBig(int index) {
        textView1.setTextSize(12);
        textView2.setTextSize(12);
        textView3.setTextSize(12);
        textView4.setTextSize(12);
        textView1.setTextColor(activity.getResources().getColor(R.color.base_title_gray));
        textView2.setTextColor(activity.getResources().getColor(R.color.base_title_gray));
        textView3.setTextColor(activity.getResources().getColor(R.color.base_title_gray));
        textView4.setTextColor(activity.getResources().getColor(R.color.base_title_gray));

        if (index == 0) {
            textView1.setTextColor(activity.getResources().getColor(R.color.base_red));
            textView1.setTextSize(16);
        } else  if (index == 1) {
            textView2.setTextSize(16);
            textView2.setTextColor(activity.getResources().getColor(R.color.base_red));
        }  else  if (index == 2) {
            textView3.setTextSize(16);
            textView3.setTextColor(activity.getResources().getColor(R.color.base_red));
        }  else  if (index == 3) {
            textView4.setTextSize(16);
            textView4.setTextColor(activity.getResources().getColor(R.color.base_red));
        }
    }

}
