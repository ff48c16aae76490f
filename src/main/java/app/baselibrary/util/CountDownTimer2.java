package app.baselibrary.util;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

/**
 * <b>描述：</b> 倒计时的工具类<br/>
 */

public abstract class CountDownTimer2 {

    /**
     * Total countdown duration in millis.
     */
    private final long millisInFuture;

    /**
     * The interval in millis that the user receives callbacks
     */
    private final long countDownInterval;

    /**
     * Elapsed realtime at which the countdown ends.
     */
    private long stopTimeInFuture;

    /**
     * boolean representing if the timer was cancelled
     */
    private boolean cancelled = false;

    /**
     * @param millisInFuture    The number of millis in the future from the call
     *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
     *                          is called.
     * @param countDownInterval The interval along the way to receive
     *                          {@link #onTick(long)} callbacks.
     */
    public CountDownTimer2(long millisInFuture, long countDownInterval) {
        // Without a Looper argument, the handler below binds to the looper of the constructing
        // thread. That thread must have one, and every callback runs on it.
        this.millisInFuture = millisInFuture;
        this.countDownInterval = countDownInterval;
    }

    /**
     * Cancel the countdown.
     */
    public final synchronized void cancel() {
        // The flag stops a tick that is already being dispatched; removing the messages drops the
        // pending one.
        cancelled = true;
        handler.removeMessages(MSG_TICK);
    }

    /**
     * Start the countdown.
     */
    public final synchronized CountDownTimer2 start() {
        // Clearing cancelled lets a cancelled timer be restarted. A non-positive duration calls
        // onFinish synchronously and schedules nothing.
        cancelled = false;
        if (millisInFuture <= 0) {
            onFinish();
            return this;
        }
        stopTimeInFuture = SystemClock.elapsedRealtime() + millisInFuture;
        // The first tick is posted at once, so onTick first sees the full duration.
        handler.sendMessage(handler.obtainMessage(MSG_TICK));
        return this;
    }


    /**
     * Start the countdown with the given duration.
     */
    public final synchronized CountDownTimer2 startWithMillis(long startTime) {
        // Uses startTime for this run only; millisInFuture stays as constructed.
        cancelled = false;
        if (startTime <= 0) {
            onFinish();
            return this;
        }
        stopTimeInFuture = SystemClock.elapsedRealtime() + startTime;
        handler.sendMessage(handler.obtainMessage(MSG_TICK));
        return this;
    }


    // handles counting down
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            // Shares the lock with start and cancel, so a tick never interleaves with them.
            synchronized (CountDownTimer2.this) {
                if (cancelled) {
                    return;
                }

                final long millisLeft = stopTimeInFuture - SystemClock.elapsedRealtime();

                if (millisLeft <= 0) {
                    onFinish();
                } else {
                    long lastTickStart = SystemClock.elapsedRealtime();
                    onTick(millisLeft);

                    // take into account user's onTick taking time to execute
                    long tickDuration = SystemClock.elapsedRealtime() - lastTickStart;
                    long delay;

                    // The last partial interval waits exactly the time left, so onFinish lands on
                    // time. With an interval of 1000, 300ms left and a 20ms onTick, the delay is
                    // 280.
                    if (millisLeft < countDownInterval) {
                        delay = millisLeft - tickDuration;
                        if (delay < 0) delay = 0;// 时间错位，置零
                    } else {
                        // A 2500ms onTick with a 1000 interval gives -1500, then -500, then a
                        // delay of 500.
                        delay = countDownInterval - tickDuration;
                        // special case: user's onTick took more than interval to
                        // complete, skip to next interval
                        while (delay < 0) delay += countDownInterval;
                    }

                    sendMessageDelayed(obtainMessage(MSG_TICK), delay);
                }
            }
        }
    };

    private static final int MSG_TICK = 1;


    /**
     * Callback fired on regular interval.
     *
     * @param millisUntilFinished The amount of time until finished.
     */
    public abstract void onTick(long millisUntilFinished);

    /**
     * Callback fired when the time is up.
     */
    public abstract void onFinish();
}
