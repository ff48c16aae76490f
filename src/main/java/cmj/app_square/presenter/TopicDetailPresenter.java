/*
 * Shows one topic: it can load that topic's details, and it pages through the shows filtered by
 * the topic's id. The topic id and whether to fetch details are fixed in the constructor.
 * bindPresenter then starts the detail request if asked and the first show page, and each callback
 * stores its result before telling the view to update. The view reads getTopicDetail and
 * getShowListData after the matching update call. Report, delete and support requests behave as in
 * the other show presenters.
 */
package cmj.app_square.presenter;

import cmj.app_square.contract.TopicDetailContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.request.ReqGetShowList;
import cmj.baselibrary.data.request.ReqShowDel;
import cmj.baselibrary.data.request.ReqShowReport;
import cmj.baselibrary.data.result.GetShowListResult;
import cmj.baselibrary.data.result.GetShowTopicListResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import java.util.ArrayList;
import java.util.List;

public class TopicDetailPresenter implements TopicDetailContract.Presenter {

    private TopicDetailContract.View view;
    private ReqGetShowList request;
    /**
     * The constructor always overwrites this, so the initial 0 has no effect on any request.
     */
    private int topicId = 0;
    /**
     * When false, bindPresenter skips the detail request and getTopicDetail stays null.
     */
    private boolean needTopicDetail;

    public TopicDetailPresenter(TopicDetailContract.View view, int topicId, boolean needTopicDetail) {
        this.view = view;
        this.topicId = topicId;
        this.needTopicDetail = needTopicDetail;
        this.view.setPresenter(this);
    }

    private List<GetShowListResult> showList;
    /**
     * Stays null until a non-empty detail response arrives.
     */
    private GetShowTopicListResult topicDetail;

    @Override
    public void bindPresenter() {
        if (needTopicDetail) {
            // The body is built by string concatenation, so topic id 12 is sent as {"topicid":12}.
            ApiClient.getApiClientInstance(BaseApplication.getInstance()).getShowTopicDetail("{\"topicid\":" + topicId + "}", new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<GetShowTopicListResult>() {
                @Override
                public void onProcessResult(ArrayList<GetShowTopicListResult> bean) {
                    // A null or empty response leaves topicDetail unchanged and does not call
                    // updateTopicView.
                    if (bean != null && !bean.isEmpty()) {
                        topicDetail = bean.get(0);
                        view.updateTopicView();
                    }
                }
            }));
        }
        // The show list request is sent whether or not details were requested.
        getShowListDataFromNet(1);
    }

    @Override
    public void onDetach() {
        if (view != null) {
            view = null;
        }
    }

    @Override
    public void getShowListDataFromNet(final int pageIndex) {
        if (request == null) {
            request = new ReqGetShowList();
            request.setPagesize(10);
            // The topic filter is set only when the request is first created. Since topicId is
            // fixed per presenter, every later page keeps the same filter.
            request.setTopicid(topicId);
            if (BaseApplication.getInstance().isLogin()) {
                request.setUserid(BaseApplication.getInstance().getUserId());
            }
        }
        request.setPageindex(pageIndex);
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).getShowList(request, new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<GetShowListResult>() {
            @Override
            public void onProcessResult(ArrayList<GetShowListResult> bean) {
                // Overwrites the cache with just the fetched page.
                showList = bean;
                view.updateShowList();
            }
        }));
    }

    @Override
    public List<GetShowListResult> getShowListData() {
        return showList;
    }

    @Override
    public GetShowTopicListResult getTopicDetail() {
        return topicDetail;
    }

    @Override
    public void reportShow(ReqShowReport request) {
        if (request == null) {
            return;
        }
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).addShowReport(request, new SimpleArrayCallBack<>(view, new ProcessArrayCallBack() {
            @Override
            public void onProcessResult(ArrayList bean) {
            }
        }));
    }

    @Override
    public void delShow(final ReqShowDel request, final int position) {
        if (request == null) {
            return;
        }
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).delShow(request, new SimpleArrayCallBack<>(view, new ProcessArrayCallBack() {
            @Override
            public void onProcessResultBean(BaseArrayResult bean) {
                if (bean != null && bean.isSuccessRequest()) {
                    // Removal happens only on a successful response and uses the position captured
                    // when delShow was called.
                    view.removeShowItem(position);
                }
            }

            @Override
            public void onProcessResult(ArrayList bean) {
            }
        }));
    }

    @Override
    public void addSupport(ReqShowDel request) {
        if (request == null) {
            return;
        }
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).addShowSupport(request, new SimpleArrayCallBack<>(view, new ProcessArrayCallBack() {
            @Override
            public void onProcessResult(ArrayList bean) {
            }
        }));
    }
}
