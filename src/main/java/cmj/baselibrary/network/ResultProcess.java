/*
 * Routes a decoded server result to a callback. On success the payload goes first and then the
 * wrapper. Otherwise the wrapper goes first, then the payload, and the server message is shown
 * through the view contract as a toast. A null callback is simply skipped.
 */
package cmj.baselibrary.network;

import cmj.baselibrary.common.ContractImpl;
import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.BaseResult;

import java.util.ArrayList;

public class ResultProcess {
    /**
     * The raw ProcessCallBack type accepts a callback for any payload type without a compile-time
     * check.
     */
    public static <T> void processResult(BaseResult<T> result, ContractImpl impl,
                                         ProcessCallBack callback) {
        if (result.isSuccessRequest()) {
            T data = result.data;
            if (callback != null) {
                callback.onProcessResult(data);
                callback.onProcessResultBean(result);
            }
        } else {
            if (callback != null) {
                callback.onProcessResultBean(result);
                callback.onProcessOtherCode(result.data);

            }

            // Runs whether or not a callback was given, so every failed result shows its message.
            impl.showToastTips(result.msg);
        }
    }


    public static <T> void processArrayResult(BaseArrayResult<T> result, ContractImpl impl,
                                              ProcessArrayCallBack callback) {
        if (result.isSuccessRequest()) {
            ArrayList<T> data = result.data;
            if (callback != null) {
                callback.onProcessResult(data);
                callback.onProcessResultBean(result);
            }
        } else {
            if (callback != null) {
                callback.onProcessResultBean(result);
                callback.onProcessOtherCode(result.data);
            }
            // Here a null view contract just skips the toast.
            if (impl != null) {
                impl.showToastTips(result.msg);
            }
        }
    }
}
