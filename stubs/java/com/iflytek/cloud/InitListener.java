// Stand-in for the iFlytek speech SDK (com.iflytek.cloud), which no registry here serves.
package com.iflytek.cloud;

public interface InitListener {
    /**
     * @param code 0 表示初始化成功
     */
    void onInit(int code);
}
