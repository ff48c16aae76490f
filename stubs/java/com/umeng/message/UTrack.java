// Stand-in for the Umeng push SDK (com.umeng.message), which no registry here serves.
package com.umeng.message;

/**
 * 只留别名操作的回调接口
 */
public class UTrack {

    public interface ICallBack {
        void onMessage(boolean isSuccess, String message);
    }
}
