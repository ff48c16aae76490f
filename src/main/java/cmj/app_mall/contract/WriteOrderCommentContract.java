/*
 * Pairs a View and a Presenter for writing an order comment with images. The View passes the
 * selected LocalMedia to uploadImg, and the uploaded result is read back as one String through
 * getImgUrl.
 */
package cmj.app_mall.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.common.ContractImpl;
import cmj.baselibrary.common.LoadImpl;
import cmj.baselibrary.data.request.ReqAddMallComment;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

public class WriteOrderCommentContract {
    public interface View extends BaseView<Presenter>, ContractImpl, LoadImpl {
        void updateView();

        void updateImgItem();
    }

    public interface Presenter extends BasePresenter {
        /**
         * Takes the whole selected list in one call; updateImgItem on the View takes no position.
         */
        void uploadImg(List<LocalMedia> selectList);

        void addComment(ReqAddMallComment comment);

        String getImgUrl();
    }
}
