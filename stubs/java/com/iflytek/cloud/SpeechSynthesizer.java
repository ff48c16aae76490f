// Stand-in for the iFlytek speech SDK (com.iflytek.cloud), which no registry here serves.
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * 语音合成：不出声音，只按文字长度计时（每字250ms），
 * 依次回调开始、暂停、恢复和读完，和真的朗读一样
 */
public class SpeechSynthesizer {
    private static final long MILLIS_PER_CHAR = 250;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable finishSpeaking = this::finish;
    private SynthesizerListener listener;
    private boolean speaking;
    private boolean paused;
    private long remainingMillis;
    private long resumedAt;

    public static SpeechSynthesizer createSynthesizer(Context context, InitListener initListener) {
        SpeechSynthesizer synthesizer = new SpeechSynthesizer();
        if (initListener != null) {
            initListener.onInit(0);
        }
        return synthesizer;
    }

    public boolean setParameter(String key, String value) {
        // Every key and value is ignored and true is returned, so voice, speed or volume settings
        // change nothing here, unlike the SDK, which applies them.
        return true;
    }

    /**
     * @return 0 表示已开始朗读
     */
    public int startSpeaking(String text, SynthesizerListener listener) {
        stopSpeaking();
        this.listener = listener;
        speaking = true;
        paused = false;
        remainingMillis = (text == null ? 0 : text.length()) * MILLIS_PER_CHAR;
        resumedAt = SystemClock.uptimeMillis();
        handler.postDelayed(finishSpeaking, remainingMillis);
        if (listener != null) {
            listener.onSpeakBegin();
        }
        // Always 0 here; the SDK returns a nonzero error code when it cannot start.
        return 0;
    }

    public void pauseSpeaking() {
        if (!speaking || paused) {
            return;
        }
        paused = true;
        handler.removeCallbacks(finishSpeaking);
        remainingMillis = Math.max(0, remainingMillis - (SystemClock.uptimeMillis() - resumedAt));
        if (listener != null) {
            listener.onSpeakPaused();
        }
    }

    public void resumeSpeaking() {
        if (!speaking || !paused) {
            return;
        }
        paused = false;
        resumedAt = SystemClock.uptimeMillis();
        handler.postDelayed(finishSpeaking, remainingMillis);
        if (listener != null) {
            listener.onSpeakResumed();
        }
    }

    /**
     * 暂停中也算在朗读
     */
    public boolean isSpeaking() {
        return speaking;
    }

    public void stopSpeaking() {
        handler.removeCallbacks(finishSpeaking);
        speaking = false;
        paused = false;
    }

    public boolean destroy() {
        stopSpeaking();
        listener = null;
        return true;
    }

    private void finish() {
        speaking = false;
        if (listener != null) {
            listener.onCompleted(null);
        }
    }
}
