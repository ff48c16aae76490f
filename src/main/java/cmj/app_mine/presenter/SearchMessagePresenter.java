/*
 * Supplies the search screen with hot words from the server and a search history stored on the
 * device. Binding requests the hot words and, if the history key exists in preferences, asks the
 * view to refresh its history list. The history is kept as a JSON array string under one key:
 * getSearchHistoryData parses it into the list field, and removeHistory edits that list and then
 * writes it back or deletes the key.
 */
package cmj.app_mine.presenter;

import cmj.app_mine.contract.SearchMessageContract;
import cmj.baselibrary.data.result.GetSearchHotWordResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;
import app.baselibrary.util.SpUtil;

import java.util.ArrayList;
import java.util.List;

public class SearchMessagePresenter implements SearchMessageContract.Presenter {

    private SearchMessageContract.View view;

    private List<String> searchHistoryList;

    private List<GetSearchHotWordResult> hotWordList;

    private final String historyKey = "key_history";

    public SearchMessagePresenter(SearchMessageContract.View view) {
        this.view = view;
        this.view.setPresenter(this);
    }

    @Override
    public void bindPresenter() {
        // The request body is a JSON object with topnum set to 10, and the API client is built
        // from the view's context.
        ApiClient.getApiClientInstance(view.getContexts()).getSearchHotWord("{\"topnum\":10}", new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<GetSearchHotWordResult>() {
            @Override
            public void onProcessResult(ArrayList<GetSearchHotWordResult> result) {
                hotWordList = result;
                view.updateSearchHotWordView();
            }
        }, true));
        // The history list is refreshed only when something has been saved under the key.
        if (SpUtil.getInstance().contains(historyKey))
            view.updateSearchHistoryList();
    }

    @Override
    public void onDetach() {
        if (view != null) {
            view = null;
        }
    }

    @Override
    public List<String> getSearchHistoryData() {
        // Parses the stored string again on every call and replaces the field that removeHistory
        // works on.
        searchHistoryList = com.alibaba.fastjson.JSON.parseArray(SpUtil.getInstance().getString(historyKey), String.class);
        return searchHistoryList;
    }

    @Override
    public List<GetSearchHotWordResult> getSearchHotWordData() {
        return hotWordList;
    }

    @Override
    public void removeHistory(int pos) {
        // Needs getSearchHistoryData to have loaded the list first. When the last entry goes, the
        // key is deleted instead of storing an empty array, so the contains check in bindPresenter
        // fails on the next bind.
        if (searchHistoryList.size() == 1) {
            searchHistoryList = new ArrayList<>();
            SpUtil.getInstance().remove(historyKey);
        } else {
            // Removes by index, so pos must be within the loaded list.
            searchHistoryList.remove(pos);
            SpUtil.getInstance().putString(historyKey, com.alibaba.fastjson.JSON.toJSONString(searchHistoryList));
        }
        view.updateSearchHistoryList();
    }
}
