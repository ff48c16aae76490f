package cmj.app_mine.weight.timer;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

/**
 * 可暂停、恢复的倒计时器
 */

public abstract class TickCountdownTimer {

    /**
     * 倒计时总时长
     */
    private final long millisInFuture;
    /**
     * 间隔 通常设为 1000
     */
    private final long countdownInterval;

    /**
     * 结束
     */
    private long stopTimeMillis;

    /**
     * 取消
     */
    private boolean cancelled = false;
    /**
     * 暂停
     */
    private boolean paused = false;
    /**
     * 暂停后剩余
     */
    private long pausedRemaining;

    private static final int MSG_TICK = 1;

    /**
     * @param millisInFuture    未来计时的毫秒
     * @param countdownInterval 计数的间隔
     */
    public TickCountdownTimer(long millisInFuture, long countdownInterval) {
        // 间隔大于一秒时补偿 15 毫秒
        this.millisInFuture = countdownInterval > 1000 ? millisInFuture + 15: millisInFuture;
        this.countdownInterval = countdownInterval;
    }

    private synchronized TickCountdownTimer startTimer(long millisInFuture) {
        cancelled = false;
        paused = false;

        if (millisInFuture <= 0) {
            cancelled = true;
            onFinish();
            return this;
        }

        stopTimeMillis = SystemClock.elapsedRealtime() + millisInFuture;
        handler.sendMessage(handler.obtainMessage(MSG_TICK));

        return this;
    }

    /**
     * 开始 同步计时
     */
    public final synchronized void start() {
        startTimer(millisInFuture);
    }

    /**
     * 取消 同步计时
     */
    public final synchronized void cancel() {
        cancelled = true;
        handler.removeMessages(MSG_TICK);
    }

    /**
     * 暂停 同步计时
     */
    public final synchronized void pause() {
        if (cancelled) {
            return;
        }
        paused = true;
        pausedRemaining = stopTimeMillis - SystemClock.elapsedRealtime();
        handler.removeMessages(MSG_TICK);
    }

    /**
     * 重启 同步计时
     */
    public final synchronized void resume() {
        if (cancelled || !paused) {
            return;
        }
        paused = false;
        startTimer(pausedRemaining);
    }

    /**
     * 用于更新UI控件
     *
     * @param millisUntilFinished 离完成时的毫秒数
     */
    public abstract void onTick(long millisUntilFinished);

    /**
     * 完成时触发
     */
    public abstract void onFinish();

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            synchronized (TickCountdownTimer.this) {
                if (cancelled || paused) {
                    return;
                }

                final long millisLeft = stopTimeMillis - SystemClock.elapsedRealtime();

                if (millisLeft <= 0) {
                    cancelled = true;
                    onFinish();
                } else {
                    long lastTickStart = SystemClock.elapsedRealtime();
                    onTick(millisLeft);

                    // take into account user's onTick taking time to execute
                    long delay = lastTickStart + countdownInterval - SystemClock.elapsedRealtime();

                    // special case: user's onTick took more than interval to
                    // complete, skip to next interval
                    while (delay < 0) delay += countdownInterval;

                    sendMessageDelayed(obtainMessage(MSG_TICK), delay);
                }
            }
        }
    };
}
