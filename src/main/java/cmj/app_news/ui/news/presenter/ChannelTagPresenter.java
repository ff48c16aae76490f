/*
 * Fetches the column list once, when bindPresenter sends ReqGetNextColumnList(0). It stores the
 * response and calls updateChannelTagView, and the view then reads the list through
 * getNewsColumnList.
 */
package cmj.app_news.ui.news.presenter;

import cmj.app_news.ui.news.contract.ChannelTagContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.request.ReqGetNextColumnList;
import cmj.baselibrary.data.result.GetNextcolumnListResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import java.util.ArrayList;
import java.util.List;

public class ChannelTagPresenter implements ChannelTagContract.Presenter {
    private ChannelTagContract.View           view;
    private List<GetNextcolumnListResult> newsColumns;

    public ChannelTagPresenter(ChannelTagContract.View view) {
        this.view = view;
        this.view.setPresenter(this);
    }

    @Override
    public List<GetNextcolumnListResult> getNewsColumnList() {
        // Null until the first response has arrived.
        return newsColumns;
    }

    @Override
    public void bindPresenter() {
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).getNextColumnList(new ReqGetNextColumnList(0), new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<GetNextcolumnListResult>() {
            @Override
            public void onProcessResult(ArrayList<GetNextcolumnListResult> arrayData) {
                newsColumns = arrayData;
                view.updateChannelTagView();
            }
        }, true));
    }

    @Override
    public void onDetach() {
        // Clears the view reference, which the callbacks created in bindPresenter use.
        if (view != null) {
            view = null;
        }
    }
}
