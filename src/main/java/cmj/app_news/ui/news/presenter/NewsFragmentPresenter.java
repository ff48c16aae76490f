/*
 * Loads the news channel list and the home-page bottom bar data, and keeps two cached column lists
 * in shared preferences in step with the server. The two caches are the full column list and the
 * user's selected list. When either cache key is missing, the server list is stored as the
 * full-column cache and shown directly. Otherwise syncColumnCache compares the fresh list with
 * both caches, rewrites them and sets the columns to show. The view reads the results through
 * getNewsColumnList and getHomePageBottomPlaceData after each update call.
 */
package cmj.app_news.ui.news.presenter;

import cmj.app_news.ui.news.contract.NewsFragmentContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.request.ReqGetNextColumnList;
import cmj.baselibrary.data.result.GetNextcolumnListResult;
import cmj.baselibrary.data.result.HomePageBottomPlaceResult;
import cmj.baselibrary.constant.IntentKeys;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;
import app.baselibrary.util.SpUtil;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * 新闻频道 Presenter
 */

public class NewsFragmentPresenter implements NewsFragmentContract.Presenter {

    private NewsFragmentContract.View view;

    /**
     * Columns to show as tabs. On a first run this is the server list; otherwise it is the list
     * chosen by syncColumnCache.
     */
    private List<GetNextcolumnListResult> columnList;

    private List<HomePageBottomPlaceResult> bottomPlaceList;

    public NewsFragmentPresenter(NewsFragmentContract.View view) {
        this.view = view;
        this.view.setPresenter(this);
    }

    @Override
    public void bindPresenter() {
        ReqGetNextColumnList request = new ReqGetNextColumnList(0);
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).getNextColumnList(request, new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<GetNextcolumnListResult>() {
            @Override
            public void onProcessResult(ArrayList<GetNextcolumnListResult> list) {
                // Syncing needs both the full-column cache and the selected-column cache. If
                // either is missing, the server list overwrites the full cache and is shown as is,
                // and the selected cache is not written.
                if (SpUtil.getInstance().contains(IntentKeys.COLUMN_CACHE_KEY) && SpUtil.getInstance().contains(IntentKeys.SELECTED_COLUMN_KEY)) {
                    syncColumnCache(list);
                } else {
                    SpUtil.getInstance().putString(IntentKeys.COLUMN_CACHE_KEY, JSON.toJSONString(list));
                    columnList = list;
                    view.updateNewsColumn();
                }
            }

            @Override
            public void onProcessResultBean(BaseArrayResult bean) {
                // The success flag of the whole request decides between the error state and the
                // normal layout.
                super.onProcessResultBean(bean);
                if (!bean.isSuccessRequest()) {
                    view.showErrorState();
                } else {
                    view.showSuccessLayout();
                }
            }
        },true));

        // The bottom-place request is sent with an empty JSON object as its body.
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).getHomePageBottomPlace("{}", new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<HomePageBottomPlaceResult>() {
            @Override
            public void onProcessResult(ArrayList<HomePageBottomPlaceResult> list) {
                bottomPlaceList = list;
                view.updateBottomPlace();
            }
        }));
    }

    /**
     * 数据同步
     */
    private void syncColumnCache(List<GetNextcolumnListResult> columns) {
        // Both caches are parsed from JSON. The set operations below compare entries by the equals
        // and hashCode of GetNextcolumnListResult.
        List<GetNextcolumnListResult> tempColumnCaches = JSON.parseArray(SpUtil.getInstance().getString(IntentKeys.COLUMN_CACHE_KEY), GetNextcolumnListResult.class);
        List<GetNextcolumnListResult> selectedColumnCaches = JSON.parseArray(SpUtil.getInstance().getString(IntentKeys.SELECTED_COLUMN_KEY), GetNextcolumnListResult.class);
        Set<GetNextcolumnListResult> netSet = new HashSet<>(columns);
        Set<GetNextcolumnListResult> columnCacheSet = new HashSet<>(tempColumnCaches);
        Set<GetNextcolumnListResult> selectedColumnCacheSet = new HashSet<>(selectedColumnCaches);
        // 1.查询出不同
        Set<GetNextcolumnListResult> result = new HashSet<>();
        result.clear();
        // Holds the server entries that have no equal entry in the cached full list.
        result.addAll(difference(netSet, columnCacheSet));
        // 2.管理员添加,或修改名称的
        boolean needRemove = false;
        // An empty difference means every server column already equals a cached one, which the
        // final branch handles.
        if (result.size() > 0) {
            Set<GetNextcolumnListResult> addSet = new HashSet<>(); //新添加的set
            for (Iterator iterator = result.iterator(); iterator.hasNext(); ) {
                GetNextcolumnListResult news = (GetNextcolumnListResult) iterator.next();
                // Each new entry is matched by cateid against the cached full list. A match means
                // the column is known but its data differs, so the entry goes into addSet.
                // Reaching the last cached entry without a match sets needRemove. An empty cache
                // list does neither.
                if (!tempColumnCaches.contains(news)) {
                    for (int i = 0; i < tempColumnCaches.size(); i++) {
                        GetNextcolumnListResult temp = tempColumnCaches.get(i);
                        if (temp.getCateid() == news.getCateid()) { // 修改名称
                            addSet.add(news);
                            break;
                        } else if (i == tempColumnCaches.size() - 1) { // 管理员删除的列表
                            needRemove = true;
                            break;
                        }
                    }
                }

            }

            // 需保存到columnCache里
            SpUtil.getInstance().putString(IntentKeys.COLUMN_CACHE_KEY, JSON.toJSONString(columns));

            // 3.需要删除
            if (needRemove) {
                // Cached columns missing from the selected set are removed, by cateid, from the
                // server list, which then becomes the shown list. The full-column cache was
                // written before this step, so it still holds every server column.
                result.clear();
                result.addAll(difference(columnCacheSet, selectedColumnCacheSet));
                if (result.size() > 0) {
                    for (Iterator iterator = result.iterator(); iterator.hasNext(); ) {
                        GetNextcolumnListResult remove = (GetNextcolumnListResult) iterator.next();
                        for (Iterator<GetNextcolumnListResult> itera = columns.iterator(); itera.hasNext(); ) {
                            GetNextcolumnListResult news = itera.next();
                            if (remove.getCateid() == news.getCateid()) {
                                itera.remove();
                            }
                        }
                    }
                    columnList = columns;
                } else {
                    columnList = columns;
                }
            } else if (addSet.size() > 0) { // 需要替换
                // Each changed column replaces the selected-cache entry with the same cateid, so
                // its position is kept. columnList is set inside the loop, so it points at the
                // updated selected list once addSet has any entry.
                for (Iterator iterator = addSet.iterator(); iterator.hasNext(); ) {
                    GetNextcolumnListResult news = (GetNextcolumnListResult) iterator.next();
                    for (int i = 0; i < selectedColumnCaches.size(); i++) {
                        GetNextcolumnListResult temp = selectedColumnCaches.get(i);
                        if (temp.getCateid() == news.getCateid()) {
                            // replaceAll swaps every element equal to temp, not only the one at
                            // index i.
                            Collections.replaceAll(selectedColumnCaches, temp, news);
                            break;
                        }
                    }
                    columnList = selectedColumnCaches;
                }
            }

            // 保存已选中的
            SpUtil.getInstance().putString(IntentKeys.SELECTED_COLUMN_KEY, JSON.toJSONString(columnList));

        } else {
            // Nothing new came from the server, so the selected list is reloaded and trimmed to
            // columns still in the server list. For example, with full cache {A,B,C}, server {A,C}
            // and selected [A,B], the shown list becomes [A].
            columnList = JSON.parseArray(SpUtil.getInstance().getString(IntentKeys.SELECTED_COLUMN_KEY), GetNextcolumnListResult.class);
            columnList.retainAll(netSet);
            SpUtil.getInstance().putString(IntentKeys.COLUMN_CACHE_KEY, JSON.toJSONString(columns));
            SpUtil.getInstance().putString(IntentKeys.SELECTED_COLUMN_KEY, JSON.toJSONString(columnList));
        }
        // Runs after every branch, so the view is refreshed once per sync.
        view.updateNewsColumn();
    }


    /**
     * @return 返回A与B的不同 （差集）
     */
    private Set difference(Set set1, Set set2) {
        // The result is built in a new set, so neither argument changes. For example, {A,B,C}
        // minus {B} gives {A,C}.
        Set<Object> newA = new HashSet<>();
        newA.addAll(set1);
        newA.removeAll(set2);
        return newA;
    }

    @Override
    public void onDetach() {
        if (view != null) {
            view = null;
        }
    }

    @Override
    public List<GetNextcolumnListResult> getNewsColumnList() {
        return columnList;
    }

    @Override
    public List<HomePageBottomPlaceResult> getHomePageBottomPlaceData() {
        return bottomPlaceList;
    }
}
