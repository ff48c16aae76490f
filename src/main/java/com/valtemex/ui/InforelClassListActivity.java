/*
 * Paged list of items in one category. Filters for area, a two-level category and sort order are
 * held in fields, and any change reloads page 1 through the presenter. Results return through
 * updateInforelListView, which replaces or appends based on the page index. Other presenter
 * callbacks fill the option lists that each filter popup gets when it is created. Picking a
 * category takes two steps: the parent choice fetches its children, and the child choice applies
 * both.
 */
package com.valtemex.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.data.result.GetInforelCityAreaResult;
import cmj.baselibrary.data.result.GetInforelClassListResult;
import cmj.baselibrary.data.result.GetInforelListResult;
import cmj.baselibrary.weight.TopHeadView;
import cmj.baselibrary.weight.refreshlayout.RefreshLayout;

import com.valtemex.R;
import com.valtemex.adapter.InforelListAdapter;
import com.valtemex.ui.contract.InforelClassListActivityContract;
import com.valtemex.ui.presenter.InforelClassListPresenter;
import com.valtemex.ui.view.SelectPopupWindow;
import com.valtemex.ui.view.SelectPopupWindow2;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luojilab.component.componentlib.router.ui.UIRouter;
import com.luojilab.router.facade.annotation.Autowired;
import com.luojilab.router.facade.annotation.RouteNode;

import java.util.ArrayList;
import java.util.List;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

/**
 * 一个分类的信息列表：按地区、二级分类筛选，按发布时间、价格排序
 */
@RouteNode(path = "/inforelclasslist", desc = "分类信息列表页")
public class InforelClassListActivity extends BaseActivity implements InforelClassListActivityContract.View,
        SelectPopupWindow.OnItemClickListener, SelectPopupWindow2.OnItemClickListener {
    /**
     * Tag values given to each popup and returned in its callbacks to tell which filter fired.
     */
    private static final int FILTER_AREA = 0;
    private static final int FILTER_CLASS = 1;
    private static final int FILTER_ORDER = 2;
    /**
     * Injected from the "result" extra; initData and initView read it, so it must be set first.
     */
    @Autowired
    GetInforelClassListResult result;
    private InforelClassListActivityContract.Presenter presenter;
    private RefreshLayout refreshLayout;
    private InforelListAdapter adapter;
    private TextView areaText, classText, orderText;
    SelectPopupWindow areaWindow, orderWindow;
    SelectPopupWindow2 classWindow;
    private ArrayList<String> areas = new ArrayList<>();
    private ArrayList<String> orders = new ArrayList<>();
    private List<GetInforelClassListResult> classes = new ArrayList<>();
    private List<GetInforelClassListResult> subClasses = new ArrayList<>();
    /**
     * Parent category picked in the left column. setOnItemClick2 sets it and setOnItemClass reads
     * it, so a child can only be applied after a parent is chosen.
     */
    private GetInforelClassListResult pendingClass;
    // 当前的筛选
    private int pageIndex = 1;
    /**
     * Top-level category id sent with every request. It starts as the injected category's cid and
     * changes when a parent and child are picked.
     */
    private int hid;
    /**
     * Stays 0 until a child is chosen; setOnItemClass treats 0 as the whole parent category.
     */
    private int scid;
    private String address = "全部";
    private String orderBy = "";

    @Override
    public void setPresenter(InforelClassListActivityContract.Presenter presenter) {
        this.presenter = presenter;
        this.presenter.bindPresenter();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Must be set before the presenter is built and the first page is requested, since both
        // use it.
        hid = result.getCid();
        new InforelClassListPresenter(this, hid);
        presenter.requestData(pageIndex, hid, address, scid, orderBy);
    }

    @Override
    public int getLayoutId() {
        return R.layout.inforel_activity_inforel_class_list;
    }

    @Override
    public void initView() {
        TopHeadView topHeadView = findViewById(R.id.mTopHeadView);
        topHeadView.setTitle(result.getName());
        areaText = findViewById(R.id.filterArea);
        classText = findViewById(R.id.filterClass);
        orderText = findViewById(R.id.filterOrder);
        classText.setText(result.getName());
        refreshLayout = findViewById(R.id.mRefreshLayout);
        RecyclerView recyclerView = findViewById(R.id.mRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        adapter = new InforelListAdapter();
        adapter.bindToRecyclerView(recyclerView);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Pre-increment, so after page 1 this requests page 2.
                presenter.requestData(++pageIndex, hid, address, scid, orderBy);
            }
        }, recyclerView);
        refreshLayout.setOnRefreshListener(new SmoothRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefreshBegin(boolean isRefresh) {
                reload();
            }

            @Override
            public void onRefreshComplete(boolean isSuccessful) {
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                bundle.putInt("inforelId", ((GetInforelListResult) adapter.getItem(position)).getId());
                UIRouter.getInstance().openUri(InforelClassListActivity.this, "jzrb://inforel/inforeldetails", bundle);
            }
        });
        View filterLayout = findViewById(R.id.filterLayout);
        // Each tap builds a new popup from the current list, so options that arrive later appear
        // on the next tap.
        areaText.setOnClickListener(v -> {
            areaWindow = new SelectPopupWindow(this, areas, FILTER_AREA);
            areaWindow.setListener(this);
            areaWindow.showAsDropDown(filterLayout);
        });
        orderText.setOnClickListener(v -> {
            orderWindow = new SelectPopupWindow(this, orders, FILTER_ORDER);
            orderWindow.setListener(this);
            orderWindow.showAsDropDown(filterLayout);
        });
        classText.setOnClickListener(v -> {
            classWindow = new SelectPopupWindow2(this, classes, FILTER_CLASS);
            classWindow.setListener(this);
            classWindow.showAsDropDown(filterLayout);
        });
    }

    private void reload() {
        // Resetting to 1 makes updateInforelListView replace the adapter data instead of
        // appending.
        pageIndex = 1;
        presenter.requestData(pageIndex, hid, address, scid, orderBy);
    }

    @Override
    public void updateInforelListView(int index) {
        List<GetInforelListResult> data = presenter.getInforelListData();
        int count = data == null ? 0 : data.size();
        // The page index sent with the request, not pageIndex, decides between replacing and
        // appending; only page 1 ends the pull-to-refresh.
        if (index == 1) {
            adapter.setNewData(data);
            refreshLayout.refreshComplete(true);
        } else if (count > 0) {
            adapter.addData(data);
        }
        // A short page ends load more. With PAGE_SIZE 10, a page of 4 calls loadMoreEnd, and so
        // does an empty or null page.
        if (count < InforelClassListPresenter.PAGE_SIZE) {
            adapter.loadMoreEnd(false);
        } else {
            adapter.loadMoreComplete();
        }
    }

    @Override
    public void getInforelInformationData(List<String> list) {
        // Copies the list, so later changes to the caller's list do not alter the sort options.
        orders = new ArrayList<>(list);
    }

    @Override
    public void getCityArea(List<GetInforelCityAreaResult> list) {
        areas = new ArrayList<>();
        // Puts an "all" entry first, so popup position 0 selects it and position 1 selects the
        // first area.
        areas.add(getString(R.string.inforel_state_all));
        for (GetInforelCityAreaResult area : list) {
            areas.add(area.name);
        }
    }

    @Override
    public void getInforelClassListData(List<GetInforelClassListResult> list) {
        classes = list;
    }

    /**
     * 左列选中的大类下的小类，头一项是这个大类的“全部”
     */
    @Override
    public void getInforelClassData(List<GetInforelClassListResult> list) {
        // This entry sets only a name; its cid is whatever a new GetInforelClassListResult holds.
        GetInforelClassListResult all = new GetInforelClassListResult();
        all.setName(getString(R.string.inforel_state_all));
        subClasses = new ArrayList<>();
        subClasses.add(all);
        subClasses.addAll(list);
        // Only refreshes an open class popup. Right-column positions index subClasses, so position
        // 0 is this "all" entry.
        if (classWindow != null) {
            classWindow.showInstitutions(subClasses);
        }
    }

    // 地区或排序选中
    @Override
    public void setOnItemClick(int position, int filter) {
        // Any filter other than FILTER_AREA is treated as the sort order; only the area and order
        // popups report here.
        if (filter == FILTER_AREA) {
            address = areas.get(position);
            areaText.setText(address);
        } else {
            orderBy = orders.get(position);
            orderText.setText(orderBy);
        }
        reload();
    }

    @Override
    public void setOnItemDismiss(int filter) {
    }

    // 左列大类选中：取它的小类
    @Override
    public void setOnItemClick2(int position, int filter) {
        // Keeps the parent and asks for its children, which arrive in getInforelClassData.
        pendingClass = classes.get(position);
        presenter.getClassList(pendingClass.getCid());
    }

    // 右列小类选中
    @Override
    public void setOnItemClass(int position, int filter) {
        GetInforelClassListResult sub = subClasses.get(position);
        // Picking a parent and then a child replaces the top-level id as well, not just the
        // sub-category.
        hid = pendingClass.getCid();
        scid = sub.getCid();
        // Example: choosing "all" under a parent gives scid 0, so the label shows the parent's
        // name.
        classText.setText(scid == 0 ? pendingClass.getName() : sub.getName());
        reload();
    }

    @Override
    public void setOnItemDismiss2(int filter) {
    }

    @Override
    public View getStatueLayout(int state) {
        return null;
    }
}
