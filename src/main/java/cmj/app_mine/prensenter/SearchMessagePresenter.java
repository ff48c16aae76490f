/*
 * Supplies a search screen with hot words from the server and a search history stored on the
 * device. bindPresenter requests the top hot words and, if the preference store has a history
 * entry, asks the view to refresh its history list. The history is kept through SPUtils as a JSON
 * array string under KEY_HISTORY. getSearchHistoryData parses it into mHistoryData, and
 * removeHistory edits that same list and writes it back, so the history must be read before an
 * item is removed.
 */
package cmj.app_mine.prensenter;

import cmj.app_mine.contract.SearchMessageContract;
import cmj.baselibrary.data.result.GetSearchHotWordResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;
import cmj.baselibrary.util.SPUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;

import java.util.ArrayList;
import java.util.List;

public class SearchMessagePresenter implements SearchMessageContract.Presenter {
    private SearchMessageContract.View mView;
    private final String KEY_HISTORY = "key_history";
    private List<GetSearchHotWordResult> mHotWord;
    private List<String> mHistoryData;

    public SearchMessagePresenter(SearchMessageContract.View view) {
        this.mView = view;
        mView.setPresenter(this);
    }

    @Override
    public void bindPresenter() {
        // The request body is a literal JSON object asking for the top 10 words.
        ApiClient.getApiClientInstance(mView.getContexts()).getSearchHotWord("{\"topnum\":10}",
                new SimpleArrayCallBack<GetSearchHotWordResult>(mView, new ProcessArrayCallBack<GetSearchHotWordResult>() {
                    @Override
                    public void onProcessResult(ArrayList<GetSearchHotWordResult> resultData) {
                        mHotWord = resultData;
                        mView.updateSearchHotWordView();
                    }
                },true));
        // The history refresh is requested only when the key exists, so an empty history causes no
        // view update here.
        if (SPUtils.getInstance().contains(KEY_HISTORY)) {
            mView.updateSearchHistoryList();
        }
    }

    @Override
    public void onDetach() {
        if (mView != null) {
            mView = null;
        }
    }

    @Override
    public List<String> getSearchHistoryData() {
        // Re-parses the stored string on every call and replaces any in-memory list.
        mHistoryData =JSONArray.parseArray(SPUtils.getInstance().getString(KEY_HISTORY),String.class);
        return mHistoryData;
    }

    @Override
    public List<GetSearchHotWordResult> getSearchHotWordData() {
        return mHotWord;
    }

    @Override
    public void removeHistory(int position) {
        // Removing the last remaining entry deletes the key instead of storing an empty array,
        // which keeps the contains check in bindPresenter accurate. Example: with ["a"] the key is
        // cleared; with ["a","b"] and position 0, ["b"] is saved back.
        if(mHistoryData.size()==1){
            mHistoryData=new ArrayList<>();
            SPUtils.getInstance().remove(KEY_HISTORY);
        }else {
            mHistoryData.remove(position);
            SPUtils.getInstance().put(KEY_HISTORY,JSON.toJSONString(mHistoryData));
        }
        mView.updateSearchHistoryList();
    }
}
