/*
 * Pairs a settings screen's view and presenter: the presenter stores and returns the font size and
 * speech voice as strings, and the view redraws through updateView.
 */
package cmj.app_mine.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.common.ContractImpl;
import cmj.baselibrary.common.LoadImpl;

public class SystemSetContract
{
    public interface View extends BaseView<Presenter> , ContractImpl, LoadImpl
    {
        void updateView();
    }

    public interface Presenter extends BasePresenter
    {
        void setFontSize(String size);

        void setSpeechVoice(String voice);

        String getFontSize();

        String getSpeechVoice();
    }
}
