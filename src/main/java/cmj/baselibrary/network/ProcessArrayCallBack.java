/*
 * Hooks for handling a list-type result: subclasses must implement onProcessResult, and every
 * other hook does nothing by default.
 */
package cmj.baselibrary.network;

import cmj.baselibrary.data.BaseArrayResult;

import java.util.ArrayList;

public abstract class ProcessArrayCallBack<T> {
    public abstract void onProcessResult(ArrayList<T> data);

    /**
     * ResultProcess calls none of the boolean status hooks; each returns false unless it is
     * overridden.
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
     * Receives the whole result wrapper after the list on success, or before onProcessOtherCode on
     * failure.
     */
    public void onProcessResultBean(BaseArrayResult result) {
    }
}
