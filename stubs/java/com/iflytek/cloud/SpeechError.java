// Stand-in for the iFlytek speech SDK (com.iflytek.cloud), which no registry here serves.
package com.iflytek.cloud;

/**
 * 语音合成的错误：错误码和说明
 */
public class SpeechError extends Exception {
    private final int errorCode;

    public SpeechError(int errorCode, String description) {
        super(description);
        this.errorCode = errorCode;
    }

    public String getPlainDescription(boolean containErrorCode) {
        return containErrorCode ? getMessage() + "（错误码：" + errorCode + "）" : getMessage();
    }
}
