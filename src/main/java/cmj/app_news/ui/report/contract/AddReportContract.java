/*
 * Declares the Presenter and View pair for submitting a report. The presenter exposes report
 * categories and agreement data, uploads picked LocalMedia photos by position and posts a
 * ReqAddReport. The view is bound to that presenter through BaseView and receives callbacks to
 * refresh its content, place an image URL at a position, show whether submitting succeeded and
 * refresh the agreement section.
 */
package cmj.app_news.ui.report.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.common.ContractImpl;
import cmj.baselibrary.common.LoadImpl;
import cmj.baselibrary.data.request.ReqAddReport;
import cmj.baselibrary.data.result.GetAgreementResult;
import cmj.baselibrary.data.result.GetReportClassResult;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

/**
 * 舆情上报
 *
 * @ClassName: AddReportContract
 */
public class AddReportContract {

    public interface Presenter extends BasePresenter {

        List<GetReportClassResult> getReportClassData();

        GetAgreementResult getAreementData();

        /**
         * 上传图片
         *
         * @Title: uploadImage
         * @param currentPosition 是第几个图片
         * @param photos
         */
        void uploadImage(int currentPosition, List<LocalMedia> photos);

        /**
         * 提交舆情数据
         *
         * @Title: postAddReport
         * @param reqAddReport
         */
        void postAddReport(ReqAddReport reqAddReport);

    }

    public interface View extends BaseView<Presenter>, ContractImpl, LoadImpl {

        void updateView();

        void updateImageAdapter(int currentPosition, String imageUrl);

        void reportSuccess(boolean isSuccess);

        void updateArgeementView();
    }

}
