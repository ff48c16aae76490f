/*
 * Feeds the report search screen with hot search words from the server and with a search history
 * kept in shared preferences as a JSON string array. getSearchHistoryData reads the history fresh
 * from storage on each call, and removeHistory edits the list from the most recent read and writes
 * it back.
 */
package cmj.app_news.ui.report.presenter;

import cmj.app_news.ui.report.contract.SearchMessageContract;
import cmj.baselibrary.data.result.GetReportSearchHotWordResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;
import app.baselibrary.util.SpUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class SearchMessagePresenter implements SearchMessageContract.Presenter{
    private SearchMessageContract.View view;
    private List<String> searchHistory;
    private List<GetReportSearchHotWordResult> hotWords;
    /**
     * Preference key under which the history JSON array is stored.
     */
    private final String historyKey = "key_report_history";

    public SearchMessagePresenter(SearchMessageContract.View view) {
        this.view = view;
        this.view.setPresenter(this);
    }

    @Override
    public void bindPresenter() {
        ApiClient.getApiClientInstance(view.getContexts()).getReportSearchHotWord("{\"topnum\":10}", new SimpleArrayCallBack<GetReportSearchHotWordResult>(view, new ProcessArrayCallBack<GetReportSearchHotWordResult>() {
            @Override
            public void onProcessResult(ArrayList<GetReportSearchHotWordResult> data) {
                hotWords = data;
                view.updateSearchHotWordView();
            }
        },true));
        // The view is asked to show the history only when this key exists, and it then pulls the
        // list through getSearchHistoryData.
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
        // Parses the stored JSON on every call and keeps the result for removeHistory.
        searchHistory = JSONObject.parseArray(SpUtil.getInstance().getString(historyKey), String.class);
        return searchHistory;
    }

    @Override
    public List<GetReportSearchHotWordResult> getSearchHotWordData() {
        return hotWords;
    }

    /**
     * Relies on getSearchHistoryData having already filled searchHistory. With ["a","b","c"] and
     * position 1, the list becomes ["a","c"] and is saved back. When only one entry is left, the
     * key is deleted instead, so the next bindPresenter skips the history view.
     */
    @Override
    public void removeHistory(int position) {
        if (searchHistory.size() == 1) {
            searchHistory = new ArrayList<>();
            SpUtil.getInstance().remove(historyKey);
        } else {
            searchHistory.remove(position);
            SpUtil.getInstance().put(historyKey,JSON.toJSONString(searchHistory));
        }
        view.updateSearchHistoryList();
    }
}
