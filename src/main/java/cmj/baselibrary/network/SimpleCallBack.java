/*
 * RxJava subscriber for single-object results. It differs from the list variant in when the
 * success layout appears: that happens on each emitted result, and onCompleted does nothing.
 * Results reach ResultProcess only when the view, typed as K, implements ContractImpl. Otherwise
 * the callback never hears of a result, though errors still reach it.
 */
package cmj.baselibrary.network;

import cmj.baselibrary.common.ContractImpl;
import cmj.baselibrary.common.LoadImpl;
import cmj.baselibrary.data.BaseResult;
import app.baselibrary.util.LogUtil;

import com.alibaba.fastjson.JSON;

import rx.Subscriber;

/**
 * 【集中处理网络请求业务逻辑】
 */
public class SimpleCallBack<T, K> extends Subscriber<BaseResult<T>> {

    private K mView;
    private ProcessCallBack callBack;
    /**
     * False unless passed to the three-argument constructor or set before subscribing; onStart
     * reads it.
     */
    private boolean isShowDialog;

    public SimpleCallBack(K o, ProcessCallBack callBack) {
        mView = o;
        this.callBack = callBack;
    }

    public SimpleCallBack(K o, ProcessCallBack callBack,boolean isShowDialog) {
        mView = o;
        this.callBack = callBack;
        this.isShowDialog=isShowDialog;
    }

    public boolean isShowDialog() {
        return isShowDialog;
    }

    public void setShowDialog(boolean showDialog) {
        isShowDialog = showDialog;
    }

    @Override
    public void onStart() {

        super.onStart();

        // Runs on subscription, before any result; when isShowDialog is false no loading state is
        // shown.
        if (mView != null && mView instanceof LoadImpl&&isShowDialog) {
            ((LoadImpl) mView).showLoadingState();
        }
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        // The current state is replaced by the error layout before the callback's client-error
        // hook runs.
        if (mView != null && mView instanceof LoadImpl) {
            ((LoadImpl) mView).showErrorState();
        }
        if (callBack != null) {
            callBack.onProcessClientError(e);
        }
    }


    @Override
    public void onNext(BaseResult<T> result) {
        LogUtil.log(JSON.toJSONString(result));
        // Shown before processing, so the content layout appears even when the server returns a
        // failure code.
        if (mView != null && mView instanceof LoadImpl) {
            ((LoadImpl) mView).showSuccessLayout();
        }
        // Views that are not a ContractImpl get no result processing at all, so the callback is
        // not invoked.
        if (mView != null && mView instanceof ContractImpl) {
            ResultProcess.processResult(result, (ContractImpl) mView, callBack);
        }
    }


}
