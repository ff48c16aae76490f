/*
 * Fetches the topic list in bindPresenter and caches it. It then calls updateTopicList so the view
 * can read the list through getTopicListData. onDetach drops the view reference.
 */
package cmj.app_square.presenter;

import cmj.app_square.contract.TopicListContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.result.GetShowTopicListResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import java.util.ArrayList;
import java.util.List;

public class TopicListPresenter implements TopicListContract.Presenter {

    private TopicListContract.View view;

    public TopicListPresenter(TopicListContract.View view) {
        this.view = view;
        this.view.setPresenter(this);
    }

    private List<GetShowTopicListResult> topicList;

    @Override
    public void bindPresenter() {
        // Sends topnum 0, where the square and show list screens send 4; the value is passed as a
        // raw JSON string.
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).getShowTopicList("{\"topnum\":0}", new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<GetShowTopicListResult>() {
            @Override
            public void onProcessResult(ArrayList<GetShowTopicListResult> bean) {
                topicList = bean;
                view.updateTopicList();
            }
        }));
    }

    @Override
    public void onDetach() {
        if (view != null) {
            view = null;
        }
    }

    @Override
    public List<GetShowTopicListResult> getTopicListData() {
        // Null until the response arrives, then whatever that response held.
        return topicList;
    }
}
