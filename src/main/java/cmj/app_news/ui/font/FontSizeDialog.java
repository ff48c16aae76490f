/*
 * Dialog that lets the reader pick one of four text sizes for a WebView, either by tapping a
 * labelled option or by dragging a seek bar that snaps to four stops. On creation it reads the
 * stored size (14, 16, 18 or 20) from the application and maps it to a seek bar position and a
 * highlighted option. Each later choice goes through applyZoom, which saves the new size back to
 * the application and sets the WebView's text zoom. highlightOption redraws the four options so
 * that the chosen index is shown larger and in red.
 */
package cmj.app_news.ui.font;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatSeekBar;

import cmj.app_news.R;
import cmj.baselibrary.common.BaseApplication;

@SuppressLint({"ResourceAsColor", "ValidFragment"})
public class FontSizeDialog extends Dialog implements View.OnClickListener {

    // Current size value, one of 14, 16, 18 or 20 once applyZoom has run; applyZoom compares
    // against it so that picking the same size again skips the save and the WebView update.
    int zoomLevel;
    TextView optionSmall, optionNormal, optionLarge, optionHuge;
    AppCompatActivity activity;
    WebView webView;
    AppCompatSeekBar seekBar;

    public FontSizeDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    // Only this constructor sets activity and webView, which highlightOption and applyZoom read.
    public FontSizeDialog(AppCompatActivity context, WebView webView) {
        this(context, R.style.base_shareDialog);
        this.activity = context;
        this.webView = webView;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.news_layout_font_dialog);
        // A stored size other than 14, 16, 18 or 20 matches no case below, so the seek bar and
        // option styles stay as the layout defines them.
        zoomLevel = BaseApplication.getInstance().getFontSize();
        Window window = getWindow();
        // Pins the dialog to the top of the screen at full width, fully opaque.
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.alpha = 1.0f;
        wl.gravity = Gravity.TOP;
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(wl);
        setCancelable(true);
        setCanceledOnTouchOutside(true);

        optionSmall = (TextView) findViewById(R.id.textView1);
        optionSmall.setOnClickListener(this);

        optionNormal = (TextView) findViewById(R.id.textView2);
        optionNormal.setOnClickListener(this);

        optionLarge = (TextView) findViewById(R.id.textView3);
        optionLarge.setOnClickListener(this);

        optionHuge = (TextView) findViewById(R.id.textView4);
        optionHuge.setOnClickListener(this);

        seekBar = findViewById(R.id.seekBar);
        // Seek bar stops are 0, 20, 40 and 60, one for each option index from 0 to 3; this only
        // shows the stored choice and saves nothing.
        switch (zoomLevel) {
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
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Snaps the released position to a stop: 0–9 goes to 0, 10–29 to 20, 30–49 to 40
                // and 50–60 to 60. For example, a release at 27 snaps to 20 and applies index 1.
                // Dragging changes nothing until release.
                int progress = seekBar.getProgress();
                if (progress >= 0 && progress < 10) {
                    seekBar.setProgress(0);
                    applyZoom(0);
                } else if (progress >= 10 && progress < 30) {
                    seekBar.setProgress(20);
                    applyZoom(1);
                } else if (progress >= 30 && progress < 50) {
                    seekBar.setProgress(40);
                    applyZoom(2);
                } else if (progress >= 50 && progress <= 60) {
                    seekBar.setProgress(60);
                    applyZoom(3);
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
        // Each option applies its zoom and also moves the seek bar to its stop, so the two
        // controls agree.
        int progress;
        if (view.getId() == R.id.textView1) {
            progress = 0;
            applyZoom(0);
        } else if (view.getId() == R.id.textView2) {
            progress = 20;
            applyZoom(1);
        } else if (view.getId() == R.id.textView3) {
            progress = 40;
            applyZoom(2);
        } else if (view.getId() == R.id.textView4) {
            progress = 60;
            applyZoom(3);
        } else {
            progress = 0;
        }
        seekBar.setProgress(progress);
    }


    // Always refreshes the highlight, but only persists the size and sets the WebView text zoom
    // when the size actually changes. Each percentage is the size relative to 14, rounded: 16/14 ≈
    // 1.143 gives 114, 18/14 ≈ 1.286 gives 129, and 20/14 ≈ 1.429 gives 143.
    private void applyZoom(int zoomName) {
        highlightOption(zoomName);
        switch (zoomName) {
            case 0:
                if (zoomLevel != 14) {
                    BaseApplication.getInstance().setFontSize(14);
                    zoomLevel = 14;
                    webView.getSettings().setTextZoom(100);
                }
                break;
            case 1:
                if (zoomLevel != 16) {
                    BaseApplication.getInstance().setFontSize(16);
                    zoomLevel = 16;
                    webView.getSettings().setTextZoom(114);
                }
                break;
            case 2:
                if (zoomLevel != 18) {
                    BaseApplication.getInstance().setFontSize(18);
                    zoomLevel = 18;
                    webView.getSettings().setTextZoom(129);
                }
                break;
            case 3:
                if (zoomLevel != 20) {
                    BaseApplication.getInstance().setFontSize(20);
                    zoomLevel = 20;
                    webView.getSettings().setTextZoom(143);
                }
                break;
        }
    }


    // Resets all four options to size 12 in gray, then enlarges option zoomName to 16 in red; any
    // index outside 0–3 leaves all four reset.
    void highlightOption(int zoomName) {
        optionSmall.setTextSize(12);
        optionNormal.setTextSize(12);
        optionLarge.setTextSize(12);
        optionHuge.setTextSize(12);

        optionSmall.setTextColor(activity.getResources().getColor(R.color.base_title_gray));
        optionNormal.setTextColor(activity.getResources().getColor(R.color.base_title_gray));
        optionLarge.setTextColor(activity.getResources().getColor(R.color.base_title_gray));
        optionHuge.setTextColor(activity.getResources().getColor(R.color.base_title_gray));

        if (zoomName == 0) {
            optionSmall.setTextColor(activity.getResources().getColor(R.color.base_red));
            optionSmall.setTextSize(16);

        } else if (zoomName == 1) {
            optionNormal.setTextSize(16);
            optionNormal.setTextColor(activity.getResources().getColor(R.color.base_red));

        } else if (zoomName == 2) {
            optionLarge.setTextSize(16);
            optionLarge.setTextColor(activity.getResources().getColor(R.color.base_red));

        } else if (zoomName == 3) {
            optionHuge.setTextSize(16);
            optionHuge.setTextColor(activity.getResources().getColor(R.color.base_red));

        }
    }



}
