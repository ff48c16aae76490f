/*
 * Covers editing the 看看 avatar. The Presenter saves the image shown in an ImageView, uploads an
 * image from a local path, and updates the profile head with a URL. The View shows an image given
 * as a string and supplies a Context.
 */
package cmj.app_mine.contract;

import android.content.Context;
import android.widget.ImageView;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.common.ContractImpl;
import cmj.baselibrary.common.LoadImpl;

/**
 * <p>描述：看看编辑头像的契约
 */
public class ScanHeaderContract {
    public interface Presenter extends BasePresenter {

        /**
         * 保存图片
         */
        void save(ImageView img);

        /**
         * 修改看点个人页头像
         *
         * @param userHeadUrl 头像路径
         */
        void updateUserHead(String userHeadUrl);

        /**
         * 上传图片
         *
         * @param headPath 图片路径
         */
        void uploadImage(String headPath);
    }


    public interface View extends BaseView<Presenter>, ContractImpl, LoadImpl {

        /**
         * Takes the image as a String, matching the URL and path strings used by the Presenter's
         * methods.
         */
        void updateImage(String userImage);


        Context getContext();
    }
}
