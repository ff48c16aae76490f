/*
 * Shows one page of the member's activity, dynamic or like history, chosen by the listType
 * argument, as a pull-to-refresh list that loads more pages on scroll and opens the matching
 * detail screen on tap. newInstance stores the type in the arguments. initView reads it back and
 * picks the empty-state image and text, and initData then builds the adapter with a layout for
 * that type and creates the presenter, which arrives through setPresenter. Refresh and load-more
 * both ask the presenter for pageIndex, and its updateListView callback replaces or appends rows
 * depending on whether pageIndex is 1.
 */
package cmj.app_mine.user;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cmj.app_mine.R;
import cmj.app_mine.adapter.UserDynamicAdapter;
import cmj.app_mine.presenter.UserDynamicPresenter;
import cmj.app_mine.contract.UserDynamicContract;
import cmj.baselibrary.common.BaseFragment;
import cmj.baselibrary.data.result.GetUserDynamicResult;
import cmj.baselibrary.data.result.WebMessage;
import cmj.baselibrary.weight.divider.RecycleViewDivider;
import cmj.baselibrary.weight.refreshlayout.RefreshLayout;
import cmj.baselibrary.weight.statuslayoutmanager.OnStatusChildClickListener;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luojilab.component.componentlib.router.ui.UIRouter;
import com.luojilab.component.componentlib.service.JsonService;

import java.util.List;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

public class UserDynamicFragment extends BaseFragment implements UserDynamicContract.View{
    private RefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private UserDynamicAdapter adapter;
    private UserDynamicContract.Presenter presenter;
    /**
     * listType is read from the arguments in initView; pageIndex is the page last requested,
     * starting at 1.
     */
    private int listType, pageIndex = 1;

    @Override
    public void setPresenter(UserDynamicContract.Presenter presenter) {
        attachPresenter(presenter);
    }

    /**
     * The type goes into the arguments under the key data, so it is restored if the fragment is
     * recreated; the tab pages use 1, 2 and 3.
     */
    public static UserDynamicFragment newInstance(int listType) {
        UserDynamicFragment fragment = new UserDynamicFragment();
        Bundle args = new Bundle();
        args.putInt("data", listType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initData(Bundle bundle) {
        // Type 1 rows use the activity item layout; every other type uses the dynamic item layout.
        adapter = new UserDynamicAdapter(listType, listType == 1 ? R.layout.mine_layout_user_active_item : R.layout.mine_layout_user_dynamic_item);
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        adapter.bindToRecyclerView(recyclerView);
        adapter.setOnLoadMoreListener(this::loadNextPage, recyclerView);
        adapter.setOnItemClickListener(this::onItemClick);
        refreshLayout.setOnRefreshListener(new SmoothRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefreshBegin(boolean isRefresh) {
                // A pull restarts at page 1, which makes updateListView replace the rows instead
                // of appending.
                pageIndex = 1;
                presenter.requestDynamicData(pageIndex);
            }

            @Override
            public void onRefreshComplete(boolean isSuccessful) {
            }
        });
        new UserDynamicPresenter(this, listType);
    }

    /**
     * Pre-increment: after page 1 this requests page 2, and pageIndex already holds the new page
     * when updateListView runs.
     */
    private void loadNextPage() {
        presenter.requestDynamicData(++pageIndex);
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int pos) {
        GetUserDynamicResult dynamicResult = (GetUserDynamicResult) this.adapter.getItem(pos);
        // Types without a case here, such as 8 or 11, ignore the tap. The show detail opens by
        // connid for type 1 but by listid for types 7, 14 and 17.
        switch (dynamicResult.getConntype()) {
            //显示1：秀场 2:H5活动 3:H5活动 12:图集详情
            case 1:
                UIRouter.getInstance().openUri(mContext, "jzrb://square/showdetail?showid=" + dynamicResult.getConnid(), null);
                break;
            case 2:
            case 3:
            case 4:
                Bundle bundle = new Bundle();
                // The web screen receives the activity URL as a JSON-encoded WebMessage under the
                // key message.
                bundle.putString("message", JsonService.Factory.getInstance().create().toJsonString(new WebMessage(dynamicResult.getActiveurl(), true)));
                UIRouter.getInstance().openUri(mContext, "jzrb://app/ZXWebViewVC", bundle);
                break;
            case 5:
                UIRouter.getInstance().openUri(mContext, "jzrb://news/reportdetails?reportid=" + ((GetUserDynamicResult) this.adapter.getItem(pos)).getConnid(), null);
                break;
            case 6:
            case 13:
            case 15:
                UIRouter.getInstance().openUri(mContext, "jzrb://news/NewsDetailsVC?newsid=" + dynamicResult.getListid(), null);
                break;
            case 7:
            case 14:
            case 17:
                UIRouter.getInstance().openUri(mContext, "jzrb://square/showdetail?showid=" + dynamicResult.getListid(), null);
                break;
            case 9:
                UIRouter.getInstance().openUri(mContext, "jzrb://news/reportdetails?reportid=" + ((GetUserDynamicResult) this.adapter.getItem(pos)).getListid(), null);
                break;
            case 10:
                UIRouter.getInstance().openUri(mContext, "jzrb://government/goverment_info_dal?infoid=" + dynamicResult.getListid(), null);
                break;
            case 12:
            case 16:
                // Atlas detail needs both ids: connid as id and listid as newsid.
                UIRouter.getInstance().openUri(mContext, "jzrb://news/AtlasDetailsVC?id=" + dynamicResult.getConnid() + "&newsid=" + dynamicResult.getListid(), null);
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.base_fragment_public_list;
    }

    @Override
    public void initView() {
        refreshLayout = (RefreshLayout) mRootView.findViewById(R.id.mRefreshLayout);
        recyclerView = (RecyclerView) mRootView.findViewById(R.id.mRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.HORIZONTAL, 1, getResources().getColor(R.color.base_cccccc), true, false));
        //设置状态布局的样式
        listType = getArguments().getInt("data", 1);
        // Type 1 gets the activities image and text, 2 the dynamics ones, and any other value the
        // likes ones.
        initStatusLayout(recyclerView, listType == 1 ? R.drawable.wo_wuhuodong : (listType == 2 ? R.drawable.wo_wudongtai : R.drawable.wo_wudianzan),
                listType == 1 ? "您还没有参加任何活动~" : (listType == 2 ? "您还没有添加任何动态~" : "您还没有点赞任何内容~"),
                new OnStatusChildClickListener() {
                    @Override
                    public void onCustomerChildClick(View view) {

                    }

                    @Override
                    public void onEmptyChildClick(View view) {

                    }

                    @Override
                    public void onErrorChildClick(View view) {

                    }
                });
        //显示正在加载中的样式
        showLoadingState();
    }

    /**
     * Stores the presenter before calling bindPresenter, so any callback made from bindPresenter
     * already finds this.presenter assigned.
     */
    public void attachPresenter(UserDynamicContract.Presenter presenter) {
        this.presenter = presenter;
        this.presenter.bindPresenter();
    }

    /**
     * Example: page 1 with 0 rows clears the list, stops refreshing and posts the empty state;
     * page 3 with 4 rows appends them, completes load-more, then ends it because 4 is below 10; a
     * page of 10 or more rows leaves load-more open.
     */
    @Override
    public void updateListView() {
        List<GetUserDynamicResult> dataList = presenter.getListData();
        //先判断一下这一页下载下来的数据有多少
        int size = dataList == null ? 0 : dataList.size();
        //先判断当前是不是第一页
        if (pageIndex == 1) {
            //如果是第一页，那么刷新数据
            adapter.setNewData(dataList);
            refreshLayout.refreshComplete(true);
            // An empty first page also disables pull-to-refresh, so a pull cannot replace the
            // empty state.
            if (size == 0) {
                refreshLayout.refreshComplete(true);
                //禁止刷新操作
                refreshLayout.setDisableRefresh(true);
                recyclerView.post(this::showEmpty);//如果空了，显示空布局
            }else {
                showSuccessLayout();
            }
        } else {
            //下一页
            //如果数据大于0
            if (size > 0) {
                //则加载数据到List中去并刷新View
                adapter.addData(dataList);
                adapter.loadMoreComplete();
            } else {
                adapter.loadMoreComplete();
            }
        }
        // Runs after both branches, so a short first page also ends load-more.
        if (size < 10) {
            //隐藏掉加载更多
            adapter.loadMoreEnd(false);
        }
    }

    private void showEmpty() {
        showEmptyState();
    }

    @Override
    public View getStatueLayout(int customerLayoutId) {
        return null;
    }
}
