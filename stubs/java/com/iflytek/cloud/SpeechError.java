// Stand-in for the iFlytek speech SDK (com.iflytek.cloud), which no registry here serves.
package com.iflytek.cloud;

/**
 * 语音合成的错误（不出声音的合成从不出错）
 */
public class SpeechError extends Exception {

    public String getPlainDescription(boolean containErrorCode) {
        return getMessage();
    }
}
