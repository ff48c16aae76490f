/*
 * Links a question submission screen to its presenter, which loads question classes, uploads
 * selected images and sends a ReqGovernAddQuestion through addComment. These action calls return
 * nothing, so the View is told through updateImgItem, updateView or setDialogData, and results are
 * read from getQuestionClass and getImgUrl.
 */
package cmj.app_government.mvp.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.common.ContractImpl;
import cmj.baselibrary.common.LoadImpl;
import cmj.baselibrary.data.request.ReqGovernAddQuestion;
import cmj.baselibrary.data.result.GetGovernQuestionClassResult;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class GovernQuestionUpdateContract {
    public interface View extends BaseView<Presenter>,ContractImpl,LoadImpl{
        void updateImgItem();

        void updateView();

        void setDialogData();
    }

    public interface Presenter extends BasePresenter{
        void addComment(ReqGovernAddQuestion comment);

        void uploadImg(List<LocalMedia> selectList);

        ArrayList<GetGovernQuestionClassResult> getQuestionClass();

        String getImgUrl();

        void requestClassData();
    }
}
