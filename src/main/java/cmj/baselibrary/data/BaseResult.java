/*
 * Generic wrapper for single-object responses; isSuccessRequest is true only when code equals 200,
 * so an unset code of 0 fails.
 */
package cmj.baselibrary.data;

/**
 * 接口返回：{"code":200,"msg":"","data":{...}}
 */
public class BaseResult<T> {
    public static final int SUCCESS_CODE = 200;

    public int code;
    public String msg;
    public T data;
    public int state;
    public String gift;

    public boolean isSuccessRequest() {
        return code == SUCCESS_CODE;
    }

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }
}
