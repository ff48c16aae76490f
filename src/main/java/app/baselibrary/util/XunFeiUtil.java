/*
 * Reads one fixed text aloud with a cloud SpeechSynthesizer, set up once per text and voice.
 * speakOrPause starts a new synthesis or resumes a running one, based on the state field. That
 * field mirrors the codes sent to VoicePlayListener: -1 error, 0 idle or stopped, 1 started, 2
 * resumed, 3 finished. SpeakListener callbacks update state and notify the listener; stop sets
 * state back to 0 so the next play starts over, and after release every call does nothing.
 */
package app.baselibrary.util;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SynthesizerListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Des : 讯飞语音朗读帮助类
 */
public class XunFeiUtil {
    /**
     * Set to null by release; every public method checks for null before using it.
     */
    private SpeechSynthesizer synthesizer;
    /**
     * Each fresh start appends a SpeakListener(0), but startSpeaking always receives element 0,
     * which is the first listener created.
     */
    private List<SpeakListener> speakListeners = new ArrayList<>();
    private String text;
    private String voiceName;
    private VoicePlayListener voicePlayListener;
    /**
     * The initial 0 means nothing has been spoken yet, so the first play starts a new session.
     */
    private int state = 0;

    public XunFeiUtil(Context context, String text, String voiceName) {
        this.text = text;
        this.voiceName = voiceName;
        // The result of engine creation arrives later in initListener, which only shows a toast on
        // a non-zero code.
        synthesizer = SpeechSynthesizer.createSynthesizer(context, initListener);
    }

    public void setVoicePlayListener(VoicePlayListener voicePlayListener) {
        this.voicePlayListener = voicePlayListener;
    }

    /**
     * @param playOrPause true: 播放，false; 暂停
     */
    public void speakOrPause(boolean playOrPause) {
        if (synthesizer == null) {
            return;
        }
        // States 1 and 2 mean a session is running or paused, so play resumes it. States 0, 3 and
        // -1 configure the engine and start a new session, so a finished text plays again from the
        // start.
        if (playOrPause && (state == 1 || state == 2)) {
            synthesizer.resumeSpeaking();
        } else if (playOrPause) {
            synthesizer.setParameter("params", null);
            synthesizer.setParameter("engine_type", "cloud");
            synthesizer.setParameter("voice_name", voiceName);
            synthesizer.setParameter("speed", "50");
            synthesizer.setParameter("pitch", "50");
            synthesizer.setParameter("volume", "100");
            synthesizer.setParameter("stream_type", "3");
            synthesizer.setParameter("request_audio_focus", "true");
            synthesizer.setParameter("audio_format", "wav");
            // The synthesized audio is also saved as wav to this path under the external storage
            // root.
            String path = Environment.getExternalStorageDirectory() + "/msc/tts.wav";
            synthesizer.setParameter("tts_audio_path", path);
            speakListeners.add(new SpeakListener(0));
            // A non-zero return code means the start failed: the code is shown in a toast, the
            // listener gets -1 and state becomes -1, so the next play tries a fresh start.
            int callbackVoice = synthesizer.startSpeaking(text, speakListeners.get(0));
            if (callbackVoice != 0) {
                ToastUtil.show("语音合成失败,错误码: " + callbackVoice);
                if (voicePlayListener != null) {
                    voicePlayListener.onSpeakState(-1);
                }
                state = -1;
            }
        } else {
            //暂停播放
            synthesizer.pauseSpeaking();
        }
    }

    /**
     * 恢复播放
     */
    public void resume() {
        // Unlike pause, this does not check isSpeaking first and relies on the engine to ignore a
        // resume when nothing is paused.
        if (synthesizer != null) {
            synthesizer.resumeSpeaking();
        }
    }

    /**
     * 暂停播放
     */
    public void pause() {
        // Pausing only while speaking avoids calling pauseSpeaking on an idle engine.
        if (synthesizer != null && synthesizer.isSpeaking()) {
            synthesizer.pauseSpeaking();
        }
    }

    public void stop() {
        if (synthesizer != null) {
            synthesizer.stopSpeaking();
        }
        // State is reset even after release, so a later play would take the fresh-start branch.
        state = 0;
    }

    public void release() {
        if (synthesizer != null) {
            synthesizer.stopSpeaking();
            // Stopping before destroy ends any playback still in progress. Setting the field to
            // null turns every later call into a no-op.
            synthesizer.destroy();
            synthesizer = null;
        }
    }

    /**
     * Init failures are reported only by toast; VoicePlayListener is not told and state is not
     * changed.
     */
    private InitListener initListener = new InitListener() {

        @Override
        public void onInit(int code) {
            if (code != 0) {
                ToastUtil.show("初始化失败,错误码：" + code);
            }
        }
    };

    /**
     * Receives engine callbacks, updates the outer state field and forwards status codes to
     * voicePlayListener.
     */
    private class SpeakListener implements SynthesizerListener {
        private int index;

        public SpeakListener(int index) {
            this.index = index;
        }

        @Override
        public void onSpeakBegin() {
            // Only the listener at index 0 reports the start to VoicePlayListener, but state
            // becomes 1 for any index.
            if (index == 0 && voicePlayListener != null) {
                voicePlayListener.onSpeakState(1);
            }
            state = 1;
        }

        @Override
        public void onBufferProgress(int i, int i1, int i2, String s) {
            if (index > 1 && i == 100) {
                speakListeners.get(index + 1).onSpeakBegin();
            }
        }

        @Override
        public void onSpeakPaused() {
            if (voicePlayListener != null) {
                voicePlayListener.onSpeakState(0);
            }
        }

        @Override
        public void onSpeakResumed() {
            if (voicePlayListener != null) {
                voicePlayListener.onSpeakState(2);
            }
            state = 2;
        }

        @Override
        public void onSpeakProgress(int i, int i1, int i2) {
        }

        @Override
        public void onCompleted(SpeechError speechError) {
            if (index + 1 < 1) {
                return;
            }
            // A null error means playback ended normally, giving state 3. Otherwise the error's
            // plain description is shown in a toast and state becomes -1.
            if (speechError == null) {
                if (voicePlayListener != null) {
                    voicePlayListener.onSpeakState(3);
                }
                state = 3;
            } else if (speechError != null) {
                ToastUtil.show(speechError.getPlainDescription(true));
                if (voicePlayListener != null) {
                    voicePlayListener.onSpeakState(-1);
                }
                state = -1;
            }
        }

        @Override
        public void onEvent(int i, int i1, int i2, Bundle bundle) {
        }
    }

    public interface VoicePlayListener {
        /**
         * 播放状态变化
         *
         * @param state -1: 出错停止，0： 暂停播放，1：开始播放，2：恢复播放，3：播放完成
         */
        void onSpeakState(int state);
    }
}
