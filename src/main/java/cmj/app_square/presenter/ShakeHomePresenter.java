/*
 * Sends one shake attempt for a user and draw and routes the outcome to one of several view
 * states. A successful response goes to onProcessResult, which shows a win only when the first
 * item's state is 1. A failed response goes to onProcessResultBean, which picks a view by the
 * server's state code. bindPresenter does nothing, so each attempt starts from getLottery.
 */
package cmj.app_square.presenter;

import cmj.app_square.contract.ShakeHomeContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.request.ReqPostShake;
import cmj.baselibrary.data.result.PostShakeResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import java.util.ArrayList;

public class ShakeHomePresenter implements ShakeHomeContract.Presenter {
    private ShakeHomeContract.View view;
    private ReqPostShake request;

    public ShakeHomePresenter(ShakeHomeContract.View view) {
        this.view = view;
        this.view.setPresenter(this);
    }

    @Override
    public void bindPresenter() {

    }

    @Override
    public void onDetach() {
        if (view != null) {
            view = null;
        }
    }

    @Override
    public void getLottery(String userId, String drawId) {
        request = new ReqPostShake();
        request.setUserid(userId);
        request.setDrawid(drawId);

        ApiClient.getApiClientInstance(BaseApplication.getInstance()).postShakeLottery(
                request,
                new SimpleArrayCallBack<PostShakeResult>(view, new ProcessArrayCallBack<PostShakeResult>() {
                    @Override
                    public void onProcessResult(ArrayList<PostShakeResult> dataList) {
                        // Any other state in a successful response leaves the view unchanged.
                        if (dataList.get(0).getState() == 1) {
                            view.showGetItView(dataList.get(0));
                        }
                    }

                    @Override
                    public void onProcessResultBean(BaseArrayResult result) {
                        // Null and successful results stop here, so only failure codes reach the
                        // branches below.
                        if (result == null || result.isSuccessRequest()) {
                            return;
                        }

                        if (result.state == -6) {
                            view.showGetNullButNoChangeView();
                        } else if (result.state == -7) {
                            view.showHaveGetItView();
                        } else if (result.state == -11) {
                            view.showNoChangeView();
                        } else {
                            // Any failure code other than -6, -7 or -11 must carry at least one
                            // PostShakeResult in data; its remaining count is what the view shows.
                            PostShakeResult resultShake = (PostShakeResult) result.data.get(0);
                            view.showGetNullButHaveChangeView(resultShake.getRemainingnum());
                        }
                    }
                })
        );

    }
}
