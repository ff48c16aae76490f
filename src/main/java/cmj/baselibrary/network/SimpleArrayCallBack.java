/*
 * RxJava subscriber for list results that keeps the view's loading state in step with the request
 * and passes each emitted result to ResultProcess. The view is held as Object and drives the UI
 * only through whichever of LoadImpl or ContractImpl it implements. That means loading on start
 * when the dialog flag is set, the success layout on completion, and on failure the error layout
 * followed by the callback's client-error hook.
 */
package cmj.baselibrary.network;

import cmj.baselibrary.common.ContractImpl;
import cmj.baselibrary.common.LoadImpl;
import cmj.baselibrary.data.BaseArrayResult;
import app.baselibrary.util.LogUtil;

import com.alibaba.fastjson.JSON;

import rx.Subscriber;

/**
 * 【集中处理网络请求业务逻辑】
 */
public class SimpleArrayCallBack<T> extends Subscriber<BaseArrayResult<T>> {


    private Object mView;
    private ProcessArrayCallBack callBack;
    /**
     * False unless set by the three-argument constructor or the setter; onStart reads it, so it
     * must be set before subscribing.
     */
    private boolean isShowDialog;

    public SimpleArrayCallBack(Object o, ProcessArrayCallBack callBack) {
        mView = o;
        this.callBack = callBack;
    }

    public SimpleArrayCallBack(Object o, ProcessArrayCallBack callBack,boolean isShowDialog) {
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
        // onStart runs on subscription, before any result arrives, so the loading state is shown
        // first.
        if (mView != null && mView instanceof LoadImpl&&isShowDialog) {
            ((LoadImpl) mView).showLoadingState();
        }
    }

    @Override
    public void onCompleted() {
        // Switches to content only once the stream completes, after all results were processed.
        if (mView != null && mView instanceof LoadImpl) {
            ((LoadImpl) mView).showSuccessLayout();
        }
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        if (mView != null && mView instanceof LoadImpl) {
            ((LoadImpl) mView).showErrorState();
        }

        // The error layout is shown before the callback hears about the failure.
        if (callBack != null) {
            callBack.onProcessClientError(e);
        }
    }


    @Override
    public void onNext(BaseArrayResult<T> result) {
        // Serializes the whole result back to JSON only for the log.
        LogUtil.log(JSON.toJSONString(result));
        // A non-null view that is not a ContractImpl makes this cast throw; a null view passes and
        // only suppresses the failure toast.
        ResultProcess.processArrayResult(result, (ContractImpl) mView, callBack);
    }


}
