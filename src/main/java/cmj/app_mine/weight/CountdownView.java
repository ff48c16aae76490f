package cmj.app_mine.weight;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cmj.app_mine.R;
import cmj.app_mine.weight.timer.TickCountdownTimer;

/**
 * des：自定义 倒计时 控件
 */
public class CountdownView extends LinearLayout {

    private TextView minuteText;
    private TextView secondText;
    private TextView milliText;
    private TickCountdownTimer timer;
    private OnCountdownEndListener endListener;

    public CountdownView(Context context) {
        super(context);
        bindViews(context);
    }

    public CountdownView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        bindViews(context);
    }

    public CountdownView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        bindViews(context);
    }

    @TargetApi(21)
    public CountdownView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        bindViews(context);
    }

    private void bindViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.mine_layout_countdown_view, this);
        minuteText = (TextView) findViewById(R.id.view_countdown_minute);
        secondText = (TextView) findViewById(R.id.view_countdown_second);
        milliText = (TextView) findViewById(R.id.view_countdown_milli);
    }

    public void start(long time) {
        if (timer != null) {
            timer.cancel();  //停止倒计时器
            timer = null;
        }

        //开始倒计时是用的这个
        timer = new TickCountdownTimer(time, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                updateText(millisUntilFinished);  //计时中
            }

            @Override
            public void onFinish() {
                resetText();  //时间到 接口回调告诉调用者
                if (endListener != null) endListener.onEnd(CountdownView.this);
            }
        };

        timer.start();  //开始倒计时器
    }

    private void updateText(long time) {
        int hour  = (int) (time / (60 * 60 * 1000));
        int minute = (int) ((time % (60 * 60 * 1000)) / (60 * 1000));
        int second = (int) ((time % (60 * 1000)) / 1000);
        long milli = time % 1000;

        minuteText.setText(twoDigits(hour));
        secondText.setText(twoDigits(minute));
        milliText.setText(twoDigits(second));
    }

    private void resetText() {
        minuteText.setText("00");
        secondText.setText("00");
        milliText.setText("00");
    }

    public void stop() {
        if (timer != null) timer.cancel();
    }

    public void pause() {
        if (timer != null) timer.pause();
    }

    public void resume() {
        if (timer != null) timer.resume();
    }

    public void setEndListener(OnCountdownEndListener endListener) {
        this.endListener = endListener;
    }

    public interface OnCountdownEndListener {
        void onEnd(CountdownView cv);
    }


    /**
     * 小于10 前面补0，大于99 取前两位
     * @param n  要显示的数值
     */
    public static String twoDigits(int n) {
        return (n > 99) ? String.valueOf(n/10) : (n <= 9) ? "0" + n: String.valueOf(n);
    }
}
