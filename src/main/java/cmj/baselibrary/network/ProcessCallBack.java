/*
 * Hooks for handling a single-object result; only onProcessResult is required, and every other
 * hook is a no-op by default.
 */
package cmj.baselibrary.network;

import cmj.baselibrary.data.BaseResult;

public abstract class ProcessCallBack<T> {
    public abstract void onProcessResult(T data);

    /**
     * Defaults to false; ResultProcess invokes neither this nor the other numbered hooks.
     */
    public boolean onProcess400(T data) {
        return false;
    }

    public boolean onProcess402(T data) {
        return false;
    }

    public boolean onProcess401(T data) {
        return false;
    }

    public void onProcessOtherCode(T data) {
    }

    public boolean onProcess500(T data) {
        return false;
    }

    public void onProcessClientError(Throwable t) {
    }

    /**
     * Gets the full wrapper, message included, after onProcessResult on success or before
     * onProcessOtherCode on failure.
     */
    public void onProcessResultBean(BaseResult result) {
    }
}
