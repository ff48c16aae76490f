/*
 * Presenter for the screen that submits a new question. bindPresenter loads the question class
 * list for a chooser dialog. uploadImg sends one chosen picture and keeps the returned link in
 * imgUrl, which the view reads through getImgUrl. addComment posts the finished question. The
 * class list and the image link are each filled by their own callback, so getters return an empty
 * list or null until those requests succeed.
 */
package cmj.app_government.mvp.presenter;

import cmj.app_government.mvp.contract.GovernQuestionUpdateContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.BaseResult;
import cmj.baselibrary.data.request.ReqGovernAddQuestion;
import cmj.baselibrary.data.result.GetGovernQuestionClassResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.ProcessCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.SimpleCallBack;
import cmj.baselibrary.network.api.ApiClient;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class GovernQuestionUpdatePresenter implements GovernQuestionUpdateContract.Presenter {
    private GovernQuestionUpdateContract.View view;
    private ArrayList<GetGovernQuestionClassResult> classList;
    private String imgUrl;

    public GovernQuestionUpdatePresenter(GovernQuestionUpdateContract.View view) {
        this.view = view;
        this.view.setPresenter(this);
        this.classList = new ArrayList<>();
    }

    /**
     * The caller builds the whole question request, including any image link it took from
     * getImgUrl. The view is told to update only when the result bean reports success, and super
     * is not called.
     */
    @Override
    public void addComment(ReqGovernAddQuestion reqGovernAddQuestion) {
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).addGovernQuestion(reqGovernAddQuestion, new SimpleArrayCallBack<>(view, new ProcessArrayCallBack() {
            @Override
            public void onProcessResultBean(BaseArrayResult resultBaseArrayResult) {
                if (resultBaseArrayResult.isSuccessRequest()) {
                    view.updateView();
                }

            }

            @Override
            public void onProcessResult(ArrayList result) {

            }
        }));
    }

    /**
     * Only the first selected item is uploaded, and an empty list throws on get(0). If the file at
     * that path does not exist, nothing is sent and the view is not told.
     */
    @Override
    public void uploadImg(List<LocalMedia> selectList) {
        File file = new File(selectList.get(0).getPath());
        if (file.exists()) {
            ApiClient.getApiClientInstance(BaseApplication.getInstance()).uploadImage(file, new SimpleCallBack<>(view, new ProcessCallBack() {
                @Override
                public void onProcessResultBean(BaseResult baseResult) {
                    if (baseResult != null) {
                        // A state of 1 marks success, and in that case the msg field carries the
                        // uploaded image link, which replaces any earlier one.
                        if (baseResult.state == 1) {
                            imgUrl = baseResult.msg;
                            view.updateImgItem();
                        }
                    }
                }

                @Override
                public void onProcessResult(Object result) {

                }
            }));
        }
    }

    @Override
    public ArrayList<GetGovernQuestionClassResult> getQuestionClass() {
        return classList;
    }

    @Override
    public void requestClassData() {
        // The class list request is sent with a null body.
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).getGovernQuestionClass(null, new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<GetGovernQuestionClassResult>() {
            @Override
            public void onProcessResult(ArrayList<GetGovernQuestionClassResult> result) {
                // Replaces the list created in the constructor, after which the view fills its
                // dialog from getQuestionClass.
                classList = result;
                view.setDialogData();
            }

            @Override
            public void onProcessResultBean(BaseArrayResult resultBaseArrayResult) {
                super.onProcessResultBean(resultBaseArrayResult);
                resultBaseArrayResult.isSuccessRequest();
            }
        }));
    }

    @Override
    public String getImgUrl() {
        return imgUrl;
    }

    @Override
    public void bindPresenter() {
        requestClassData();
    }

    /**
     * The view reference is dropped here, and responses arriving later still call it.
     */
    @Override
    public void onDetach() {
        if (view != null) {
            view = null;
        }
    }
}
