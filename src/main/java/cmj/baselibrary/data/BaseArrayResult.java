/*
 * Generic wrapper for responses whose data is a list, with the status code, message and the extra
 * fields some endpoints add.
 */
package cmj.baselibrary.data;

import java.util.ArrayList;

/**
 * 接口返回：{"code":200,"msg":"","data":[...]}；state、gift是部分接口附带的状态和奖励提示
 */
public class BaseArrayResult<T> {
    public static final int SUCCESS_CODE = 200;

    public int code;
    public String msg;
    public ArrayList<T> data;
    public int state;
    public String gift;
    // 签到记录接口(GetUserSignLog)附带的签到概况
    public int todaysigned;
    public int gold;
    public String dayandyear;
    public int signcount;
    public int signgold;
    public int serialsigngold;
    public int usergold;

    /**
     * True only for code 200; any other code, including the default 0 of an unset code, counts as
     * failure.
     */
    public boolean isSuccessRequest() {
        return code == SUCCESS_CODE;
    }

    public int getCode() {
        return code;
    }

    public ArrayList<T> getData() {
        return data;
    }
}
