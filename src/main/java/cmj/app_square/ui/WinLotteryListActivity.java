/*
 * Shows the winner list for a lottery under a header that names the sponsoring shop in red, with
 * pull-to-refresh. initData creates the presenter, reads the winner key and shop name from the
 * bundle, wires the refresh layout, adapter and header, then requests data. The same request runs
 * on each pull. updateWinLotteryList replaces the whole list and ends the refresh indicator.
 */
package cmj.app_square.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cmj.app_square.R;
import cmj.app_square.adapter.WinLotteryAdapter;
import cmj.app_square.contract.WinLotteryListContract;
import cmj.app_square.presenter.WinLotteryListPresenter;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.data.result.GetWinLotteryListResult;
import cmj.baselibrary.weight.refreshlayout.RefreshLayout;

import java.util.List;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

// 中奖名单
public class WinLotteryListActivity extends BaseActivity implements WinLotteryListContract.View {
    /**
     * Bundle keys for the winner value sent with each request and the shop name shown in the
     * header.
     */
    public static final String lotteryWinnerKey = "lottery_winner";
    public static final String shopNameKey = "shop_name";
    private RefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private WinLotteryListContract.Presenter presenter;
    private WinLotteryAdapter mAdapter;
    /**
     * Passed unchanged to every requestData call, both on the first load and on each refresh.
     */
    private String lotteryWinner;

    @Override
    public int getLayoutId() {
        return R.layout.square_activity_win_lottery_list;
    }

    @Override
    public View getStatueLayout(int layout) {
        return null;
    }

    @Override
    public void setPresenter(WinLotteryListContract.Presenter presenter) {
        attachPresenter((WinLotteryListContract.Presenter) presenter);
    }

    @Override
    public void initView() {

    }

    @Override
    public void updateWinLotteryList() {
        List<GetWinLotteryListResult> dataList = presenter.getActiveListData();
        // Replaces the whole list each time, with no paging or appending.
        mAdapter.setNewData(dataList);
        // Ends the refresh indicator; this also runs after the first load, which no pull started.
        refreshLayout.refreshComplete();
    }

    public void attachPresenter(WinLotteryListContract.Presenter presenter) {
        this.presenter = presenter;
        this.presenter.bindPresenter();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Created before any requestData call below, all of which go through the presenter field.
        new WinLotteryListPresenter(this);
        // Stays empty when there is no bundle, so the header then reads only the fixed prefix and
        // suffix.
        String shopName = "";
        if (savedInstanceState != null) {
            lotteryWinner = savedInstanceState.getString(lotteryWinnerKey);
            shopName = savedInstanceState.getString(shopNameKey);
        }

        refreshLayout = findViewById(R.id.win_lottery_mRefreshLayout);
        refreshLayout.setOnRefreshListener(new SmoothRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefreshBegin(boolean isRefresh) {
                // 下拉刷新
                presenter.requestData(lotteryWinner);
            }

            @Override
            public void onRefreshComplete(boolean isSuccessful) {
            }
        });

        recyclerView = findViewById(R.id.win_lottery_mRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mAdapter = new WinLotteryAdapter(null);
        mAdapter.bindToRecyclerView(recyclerView);
        View header = LayoutInflater.from(this).inflate(R.layout.square_header_win_lottery_list, recyclerView, false);
        TextView headerTv = header.findViewById(R.id.header_win_shop_name);
        String str = "本期奖品由" + shopName + "提供";
        SpannableString span = new SpannableString(str);
        // Colours only the shop name, from index 5 (after the five-character prefix) to length
        // minus 2 (before the two-character suffix); for a three-character name the length is 10
        // and the span covers 5 to 8.
        span.setSpan(new ForegroundColorSpan(Color.parseColor("#f95f5f")), 5, str.length() - 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        headerTv.setText(span);
        mAdapter.addHeaderView(header);

        // Initial load, made once the adapter and header are in place.
        presenter.requestData(lotteryWinner);
    }
}
