/*
 * Pairs a View and a Presenter for a special collage page made of a top ad strip, a center section
 * with a title and its own collages, and a paged collage list. There are three requests and four
 * update callbacks.
 */
package cmj.app_mall.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.common.ContractImpl;
import cmj.baselibrary.common.LoadImpl;
import cmj.baselibrary.data.result.GetAdListResult;
import cmj.baselibrary.data.result.GetMallCollageListResult;

import java.util.List;

public class SpecialCollageListFragmentContract {


    public interface View extends BaseView<Presenter>, ContractImpl, LoadImpl {

        void updateTopAdView();

        void updateCollageListView();

        void updateCenterTitle();

        void updateCenterCollageListView();

    }

    public interface Presenter extends BasePresenter {
        void requestTopAd();

        void requestCollageList(int pageno);

        /**
         * Takes no page, unlike requestCollageList, so the center collages load as a single batch;
         * the title comes through getCenterTitle.
         */
        void requestCenterCollage();

        String getCenterTitle();

        /**
         * Returns GetAdListResult entries, while the product variant of this contract returns
         * plain Strings.
         */
        List<GetAdListResult> getTopAdView();

        List<GetMallCollageListResult> getCollageList();

        List<GetMallCollageListResult> getCenterCollage();

    }
}
