/*
 * Gives the search page two things: the top ten hot words from the server, and the search history.
 * The history is stored as a JSON string array in shared preferences under historyKey. Hot words
 * are fetched once at bind time. The history is parsed again on each getSearchHistoryData call,
 * and removeHistory edits that parsed list and writes it back.
 */
package cmj.app_news.ui.news.presenter;

import cmj.app_news.ui.news.contract.SearchMessageContract;
import cmj.baselibrary.data.result.GetSearchHotWordResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;
import app.baselibrary.util.SpUtil;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索资讯
 */

public class SearchMessagePresenter implements SearchMessageContract.Presenter {

    private SearchMessageContract.View view;

    private List<String> searchHistory;

    private List<GetSearchHotWordResult> hotWords;

    private final String historyKey = "key_history";

    public SearchMessagePresenter(SearchMessageContract.View view) {
        this.view = view;
        this.view.setPresenter(this);
    }

    @Override
    public void bindPresenter() {
        // Asks for 10 hot words and stores the list as returned.
        ApiClient.getApiClientInstance(view.getContexts()).getSearchHotWord("{\"topnum\":10}", new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<GetSearchHotWordResult>() {
            @Override
            public void onProcessResult(ArrayList<GetSearchHotWordResult> list) {
                hotWords = list;
                view.updateSearchHotWordView();
            }
        },true));
        
        // The history list is refreshed at bind time only when a saved history exists.
        if (SpUtil.getInstance().contains(historyKey)) {
            view.updateSearchHistoryList();
        }

    }

    @Override
    public void onDetach() {
        if (view != null) {
            view = null;
        }
    }

    @Override
    public List<String> getSearchHistoryData() {
        // Each call reads preferences again and replaces the held list, which is the list
        // removeHistory then edits.
        searchHistory = JSON.parseArray(SpUtil.getInstance().getString(historyKey), String.class);
        return searchHistory;
    }

    @Override
    public List<GetSearchHotWordResult> getSearchHotWordData() {
        return hotWords;
    }

    @Override
    public void removeHistory(int position) {
        // getSearchHistoryData must have run first, because this method works on its parsed list.
        // Removing the only entry deletes the key instead of saving an empty array, so
        // bindPresenter later finds no history. With ["a","b"], removeHistory(0) saves ["b"].
        if (searchHistory.size() == 1) {
            searchHistory = new ArrayList<>();
            SpUtil.getInstance().remove(historyKey);
        } else {
            searchHistory.remove(position);
            SpUtil.getInstance().putString(historyKey, JSON.toJSONString(searchHistory));
        }

        view.updateSearchHistoryList();
    }
}
