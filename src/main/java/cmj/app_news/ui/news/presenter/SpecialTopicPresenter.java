/*
 * Fetches one special topic by id and hands it to the view. bindPresenter sends the request,
 * stores the first returned item and asks the view to redraw, and the view then reads it through
 * getSpecialDetail.
 */
package cmj.app_news.ui.news.presenter;

import android.text.TextUtils;

import cmj.app_news.ui.news.contract.SpecialTopicContract;
import cmj.baselibrary.data.result.GetSpecialDetailsResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import java.util.ArrayList;

/**
 * 专题
 */

public class SpecialTopicPresenter implements SpecialTopicContract.Presenter {

    private SpecialTopicContract.View view;

    private GetSpecialDetailsResult specialDetail;

    private String topicId;

    public SpecialTopicPresenter(SpecialTopicContract.View view, String topicId) {
        this.view = view;
        this.topicId = topicId;
        this.view.setPresenter(this);
    }

    @Override
    public void bindPresenter() {
        // A null or empty id shows a tip and sends no request.
        if (TextUtils.isEmpty(topicId)) {
            view.showToastTips("专题不存在");
            return;
        }
        // The id is joined into the JSON body without quotes, so only a numeric id gives valid
        // JSON. For example, id 12 gives {"newsid":12}.
        ApiClient.getApiClientInstance(view.getContext()).getSpecialDetails("{\"newsid\":" + topicId + "}", new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<GetSpecialDetailsResult>() {
            @Override
            public void onProcessResult(ArrayList<GetSpecialDetailsResult> list) {
                // Only the first element is used, so the response must hold at least one item.
                specialDetail = list.get(0);
                view.updateSpecialTopic();
            }
        },true));
    }

    @Override
    public void onDetach() {
        // Clears the view reference, and the callback above uses the view without a null check.
        if (view != null) {
            view = null;
        }
    }

    @Override
    public GetSpecialDetailsResult getSpecialDetail() {
        return specialDetail;
    }
}
