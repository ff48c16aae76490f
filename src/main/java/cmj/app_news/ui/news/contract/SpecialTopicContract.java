/*
 * Special topic contract: the presenter holds the topic details. The view, which also supplies a
 * Context, redraws through updateSpecialTopic once getSpecialDetail has data.
 */
package cmj.app_news.ui.news.contract;

import android.content.Context;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.common.ContractImpl;
import cmj.baselibrary.common.LoadImpl;
import cmj.baselibrary.data.result.GetSpecialDetailsResult;

public class SpecialTopicContract {

    public interface View extends BaseView<Presenter>, ContractImpl, LoadImpl {

        void updateSpecialTopic();

        Context getContext();

    }

    public interface Presenter extends BasePresenter {

        GetSpecialDetailsResult getSpecialDetail();

    }

}
