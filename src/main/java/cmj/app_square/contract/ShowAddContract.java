/*
 * Declares the contract for composing a new show post, where the presenter uploads picked media
 * and then submits the post.
 */
package cmj.app_square.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.common.ContractImpl;
import cmj.baselibrary.common.LoadImpl;
import cmj.baselibrary.data.result.GetShowTopicListResult;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

public class ShowAddContract {
    public interface View extends BaseView<Presenter>, ContractImpl,LoadImpl{
        String getShowDetails();
        GetShowTopicListResult getShowTopic();
        String getShowImages();
        void updateImageAdapter(int position, String path);

        void finishActivity();

    }
    public interface Presenter extends BasePresenter{
        /**
         * The int type and list come from the picker library's LocalMedia; each uploaded item is
         * reported back through updateImageAdapter with its position and path.
         */
        void uploadImage(int type, List<LocalMedia> localMediaList);
        /**
         * Takes no arguments, so the text, topic and image string it sends are pulled from the
         * view's three getters.
         */
        void addShow();
    }
}
