/*
 * Lets the user search info entries by keyword, showing a saved history list until results arrive
 * and then a paged result list. initData creates the presenter, and the reference reaches this
 * activity only if the presenter passes itself to setPresenter. Searches go to
 * presenter.searchData(page, text), and results come back through updateInforelSearch, which hides
 * the history views. History is stored in SpUtil under historyKey as one comma-joined string. It
 * is read in initView and rewritten by saveSearchHistory after each keyboard search, newest first
 * and capped at ten entries. The page field is shared: the load-more listener increments it and
 * updateInforelSearch resets it on a first page.
 */
package com.valtemex.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.data.result.GetInforelListResult;
import app.baselibrary.util.SpUtil;
import app.baselibrary.util.ToastUtil;

import com.valtemex.R;
import com.valtemex.adapter.InforelListAdapter;
import com.valtemex.adapter.PopupStringAdapter;
import com.valtemex.ui.presenter.InforelSearchPresenter;
import com.valtemex.ui.contract.InforelSearchActivityContract;
import com.valtemex.ui.view.NoScrollListView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luojilab.component.componentlib.router.ui.UIRouter;
import com.luojilab.router.facade.annotation.RouteNode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 搜索页
 */
@RouteNode(path = "/inforelsearch", desc = "搜索页入口")
public class InforelSearchActivity extends BaseActivity implements InforelSearchActivityContract.View {

    private RecyclerView recyclerView;

    private InforelListAdapter adapter;
    /**
     * Set only through attachPresenter; every listener below dereferences it, so it must be
     * attached before the user can search or scroll.
     */
    private InforelSearchActivityContract.Presenter presenter;
    //页码
    private int page = 1;

    private TextView searchInput, cancelView, historyTitle, noHistoryView;
    private ImageView clearButton;
    private NoScrollListView historyListView;
    private PopupStringAdapter historyAdapter;
    private View divider;

    /**
     * Preference key whose value holds each entry followed by a comma, e.g. "b,a," after searching
     * "a" then "b".
     */
    public final String historyKey = "search_history";
    /**
     * In-memory history, replaced by a new list each time it is read back from preferences; the
     * history list's click handler indexes into it by position.
     */
    ArrayList<String> searchHistory;

    @Override
    public void setPresenter(InforelSearchActivityContract.Presenter presenter) {
        attachPresenter((InforelSearchActivityContract.Presenter) presenter);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Created only for its side effect; no reference is kept here, and the presenter field is
        // filled through setPresenter.
        new InforelSearchPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.inforel_activity_search;
    }

    @Override
    public View getStatueLayout(int viewId) {
        return null;
    }

    @Override
    public void initView() {
        historyAdapter = new PopupStringAdapter(this, searchHistory);

        historyListView = (NoScrollListView) findViewById(R.id.mListView);
        historyTitle = (TextView) findViewById(R.id.history);
        divider = (View) findViewById(R.id.view2);
        searchInput = (TextView) findViewById(R.id.search);
        cancelView = (TextView) findViewById(R.id.cancel);
        clearButton = (ImageView) findViewById(R.id.clear);
        noHistoryView = (TextView) findViewById(R.id.noHistory);
        recyclerView = (RecyclerView) findViewById(R.id.mRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new DividerItemDecoration(InforelSearchActivity.this, DividerItemDecoration.VERTICAL));
        adapter = new InforelListAdapter();
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        adapter.bindToRecyclerView(recyclerView);

        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Each load-more request asks for the next page using whatever text is in the box
                // at that moment.
                page++;
                presenter.searchData(page, searchInput.getText().toString());
            }
        }, recyclerView);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the detail route, passing the clicked item's id under "inforelId".
                GetInforelListResult inforelListResult = (GetInforelListResult) adapter.getItem(position);
                Bundle bundle = new Bundle();
                bundle.putInt("inforelId", inforelListResult.getId());
                UIRouter.getInstance().openUri(InforelSearchActivity.this, "jzrb://inforel/inforeldetails", bundle);
            }
        });

        //清除历史记录
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empties both the in-memory list and the stored key, so a later read of
                // preferences yields no entries.
                searchHistory.clear();
                SpUtil.getInstance().remove(historyKey);
                //更新历史列表
                historyAdapter.setItems(searchHistory);
                historyListView.setVisibility(View.GONE);
                noHistoryView.setVisibility(View.VISIBLE);
                ToastUtil.showShort("清除完成");
            }
        });
        //搜索
        searchInput.setOnEditorActionListener(new SearchEditorActionListener());
        //取消
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //获取历史
        String[] array = SpUtil.getInstance().getString(historyKey, "").split(",");
        // String.split drops trailing empty strings, so a stored "b,a," gives [b, a], while an
        // empty stored value gives one empty string, which the next check treats as no history.
        searchHistory = new ArrayList<>(Arrays.asList(array));
        if ((searchHistory.size() == 1) && (searchHistory.get(0).equals(""))) {
            searchHistory.clear();
            historyListView.setVisibility(View.GONE);
            noHistoryView.setVisibility(View.VISIBLE);
        } else {
            historyListView.setVisibility(View.VISIBLE);
            noHistoryView.setVisibility(View.GONE);

            // The adapter and click listener are attached only when history exists at startup.
            historyListView.setAdapter(historyAdapter);
            historyAdapter.setItems(searchHistory);
            historyListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Clicking a history entry fills the box and searches from page 1 without
                    // reordering or saving history.
                    searchInput.setText(searchHistory.get(position));
                    presenter.searchData(1, searchInput.getText().toString());
                }
            });
        }
    }

    public void attachPresenter(InforelSearchActivityContract.Presenter presenter) {
        this.presenter = presenter;
        this.presenter.bindPresenter();
    }

    @Override
    public void updateInforelSearch(int nowPage, List<GetInforelListResult> inforelSearchs) {
        //显示更新
        recyclerView.setVisibility(View.VISIBLE);
        historyTitle.setVisibility(View.GONE);
        clearButton.setVisibility(View.GONE);
        noHistoryView.setVisibility(View.GONE);
        historyListView.setVisibility(View.GONE);

        // A null list counts as zero results.
        int size = inforelSearchs != null ? inforelSearchs.size() : 0;

        // A first-page result replaces the list and resets the page counter; later pages append
        // and drive the load-more state instead.
        if (nowPage == 1) {
            page = 1;
            adapter.setNewData(inforelSearchs);
        } else {
            if (size > 0) {
                adapter.addData(inforelSearchs);
            }
            // Fewer than 15 items on a later page ends load-more: a page of 14 stops it, while a
            // page of 15 keeps it open for another request.
            if (size < 15) {
                adapter.loadMoreEnd(false);
            } else {
                adapter.loadMoreComplete();
            }
        }
    }

    /**
     * 保存历史
     */
    private void saveSearchHistory(String searchText) {
        // Empty text is never stored; the caller trims first, so whitespace-only input is skipped
        // too.
        if (TextUtils.isEmpty(searchText)) {
            return;
        }
        String[] array = SpUtil.getInstance().getString(historyKey, "").split(",");
        searchHistory = new ArrayList<>(Arrays.asList(array));
        // Moves an existing match to the front instead of duplicating it: with "a,b,c," stored,
        // searching "b" gives [b, a, c]. Only the first match is removed.
        if (searchHistory.size() > 0) {
            for (int i = 0; i < searchHistory.size(); i++) {
                if (searchText.equals(searchHistory.get(i))) {
                    searchHistory.remove(i);
                    break;
                }
            }
            searchHistory.add(0, searchText);
            // With ten entries stored and a new search, the list reaches eleven, and the last
            // (oldest) entry is dropped.
            if (searchHistory.size() > 10) {
                searchHistory.remove(searchHistory.size() - 1);
            }
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < searchHistory.size(); i++) {
                // Each entry gets a trailing comma, which the split on read discards.
                builder.append(searchHistory.get(i) + ",");
            }
            SpUtil.getInstance().putString(historyKey, builder.toString());
        } else {
            SpUtil.getInstance().putString(historyKey, searchText + ",");
        }
    }

    /**
     * 软键盘点击事件
     */
    class SearchEditorActionListener implements TextView.OnEditorActionListener {

        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // Fires on the search IME action or on an Enter key event; event may be null for plain
            // IME actions, hence the null check.
            if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                // Searches with the raw text but saves the trimmed text to history.
                presenter.searchData(1, searchInput.getText().toString());
                saveSearchHistory(searchInput.getText().toString().trim());
            }
            // Returning false leaves the action unconsumed, so the default editor handling still
            // runs.
            return false;
        }
    }

}
