/*
 * Drives the square home screen. bindPresenter fires five independent requests: recommended
 * places, channels, the latest live item, services and the first page of shows. Each callback
 * stores its result in its own field and calls the matching update method on the view. Because
 * responses can arrive in any order, the view should read a getter only after that getter's update
 * call, since before it the getter returns null. Show paging and the report, delete and support
 * actions work as in the other show presenters, with only a successful delete reported back.
 */
package cmj.app_square.presenter;

import cmj.app_square.contract.SquareContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.request.ReqGetPlaceList;
import cmj.baselibrary.data.request.ReqGetPublicList;
import cmj.baselibrary.data.request.ReqGetShowList;
import cmj.baselibrary.data.request.ReqShowDel;
import cmj.baselibrary.data.request.ReqShowReport;
import cmj.baselibrary.data.result.GetChannelResult;
import cmj.baselibrary.data.result.GetLiveListResult;
import cmj.baselibrary.data.result.GetNewsListResult;
import cmj.baselibrary.data.result.GetServiceListResult;
import cmj.baselibrary.data.result.GetShowListResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import java.util.ArrayList;
import java.util.List;

public class SquarePresenter implements SquareContract.Presenter {

    private SquareContract.View view;
    /**
     * Created on the first show request and reused, keeping page size 10 and whatever user id was
     * available at that moment; only the page index is changed per call.
     */
    private ReqGetShowList request;

    public SquarePresenter(SquareContract.View view) {
        this.view = view;
        this.view.setPresenter(this);
    }

    private List<GetShowListResult> showList;
    private List<GetChannelResult> channelList;
    private ArrayList<GetServiceListResult> serviceList;
    /**
     * Each element is itself a list, matching the nested ArrayList type the place list callback
     * receives.
     */
    private List<ArrayList<GetNewsListResult>> recommendList;
    /**
     * Holds only the first item of the one-item live page requested in bindPresenter, or null when
     * that page is empty.
     */
    private GetLiveListResult live;

    @Override
    public void bindPresenter() {
        ReqGetPlaceList reqGetPlaceList = new ReqGetPlaceList();
        reqGetPlaceList.setCateid(0);
        // Category 0 and the topnum text "5-0" are sent as given, and the response type is a list
        // of lists of news items.
        reqGetPlaceList.setTopnum("5-0");
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).getPlaceList(reqGetPlaceList, new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<ArrayList<GetNewsListResult>>() {
            @Override
            public void onProcessResult(ArrayList<ArrayList<GetNewsListResult>> bean) {
                recommendList = bean;
                view.updateRecomment();
            }
        }));
        // The channel request and the service request below both pass null as their request body.
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).getChannel(null, new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<GetChannelResult>() {
            @Override
            public void onProcessResult(ArrayList<GetChannelResult> bean) {
                channelList = bean;
                view.updateChannel();
            }
        }));
        // This local shares its name with the live field, which is why the callback below writes
        // through SquarePresenter.this.live.
        ReqGetPublicList live = new ReqGetPublicList();
        // Asks for page 1 with a page size of 1, so at most one entry comes back.
        live.pagesize = 1;
        live.pageindex = 1;
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).getLiveList(live, new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<GetLiveListResult>() {
            @Override
            public void onProcessResult(ArrayList<GetLiveListResult> bean) {
                // An empty response stores null, so getLiveData can still return null after
                // updateLiveView has been called.
                SquarePresenter.this.live = bean.size() > 0 ? bean.get(0) : null;
                view.updateLiveView();
            }
        }));
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).getService(null, new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<GetServiceListResult>() {
            @Override
            public void onProcessResult(ArrayList<GetServiceListResult> bean) {
                serviceList = bean;
                view.updateService();
            }
        }));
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
            if (BaseApplication.getInstance().isLogin()) {
                request.setUserid(BaseApplication.getInstance().getUserId());
            }
        }
        request.setPageindex(pageIndex);
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).getShowList(request, new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<GetShowListResult>() {
            @Override
            public void onProcessResult(ArrayList<GetShowListResult> bean) {
                // Each call overwrites the cached page, so after loading page 3 only page 3 is
                // held here.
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
    public List<GetChannelResult> getChannelData() {
        return channelList;
    }

    @Override
    public ArrayList<GetServiceListResult> getServiceData() {
        return serviceList;
    }

    @Override
    public List<ArrayList<GetNewsListResult>> getRecommentData() {
        return recommendList;
    }

    @Override
    public GetLiveListResult getLiveData() {
        return live;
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
                    // Removal uses the index passed in at call time and runs only when the
                    // response bean is non-null and marked successful.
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
