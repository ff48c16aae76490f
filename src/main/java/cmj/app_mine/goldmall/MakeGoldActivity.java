/*
 * Shows gold-earning progress: a vertical list of gold log entries under a header with earned
 * gold, unearned gold, today's task count and the total gold passed in through the route.
 * totalGold comes from the "totalgold" int extra, copied in by
 * MakeGoldActivity$$Router$$Autowired. initView sets up the recycler view before initData binds
 * the adapter and inflates the header into it. updateMakeGoldView then fills both from the
 * presenter.
 */
package cmj.app_mine.goldmall;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cmj.app_mine.R;
import cmj.app_mine.adapter.MakeGoldAdapter;
import cmj.app_mine.presenter.MakeGoldPresenter;
import cmj.app_mine.contract.MakeGoldContract;
import cmj.app_mine.data.MakeGoldData;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.data.result.GetMakeGoldLogResult;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luojilab.component.componentlib.router.ui.UIRouter;
import com.luojilab.router.facade.annotation.Autowired;
import com.luojilab.router.facade.annotation.RouteNode;

import java.util.List;

/**
 * 赚金币
 */
@RouteNode(path = "/makegold", desc = "赚金币")
public class MakeGoldActivity extends BaseActivity implements MakeGoldContract.View {

    private RecyclerView recyclerView;
    private TextView todayTaskText;
    private TextView totalGoldText;
    private TextView unmadeGoldText;
    private TextView makedGoldText;

    /**
     * Package-private rather than private so the injector in the same package can assign it
     * directly. It stays 0 when the extra is missing.
     */
    @Autowired
    int totalGold;

    private MakeGoldAdapter adapter;
    private MakeGoldContract.Presenter presenter;

    @Override
    public void setPresenter(MakeGoldContract.Presenter presenter) {
        attachPresenter((MakeGoldContract.Presenter) presenter);
    }

    @Override
    public View getStatueLayout(int statueType) {
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        adapter = new MakeGoldAdapter();
        adapter.bindToRecyclerView(recyclerView);
        adapter.addHeaderView(createHeaderView());
        // Child-view clicks are handled, not whole-row clicks.
        adapter.setOnItemChildClickListener((adapter, view, position) -> handleItemClick(adapter, view, position));

        new MakeGoldPresenter(this);
    }

    private void handleItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Only position 0 has an action, opening the user sign route; taps on other rows do
        // nothing.
        if (position == 0) { // 签到
            UIRouter.getInstance().openUri(MakeGoldActivity.this, "jzrb://mine/usersign", null);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.mine_activity_make_gold;
    }

    @Override
    public void initView() {
        recyclerView = findViewById(R.id.mRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));

    }

    private View createHeaderView() {
        View view = getLayoutInflater().inflate(R.layout.mine_layout_make_gold_header, recyclerView, false);
        makedGoldText = view.findViewById(R.id.mMakedGlodNum);
        unmadeGoldText = view.findViewById(R.id.mUnMakedGlodNum);
        totalGoldText = view.findViewById(R.id.mTotalGlodNum);
        todayTaskText = view.findViewById(R.id.mTodayTask);
        return view;
    }

    public void attachPresenter(MakeGoldContract.Presenter presenter) {
        this.presenter = presenter;
        // bindPresenter runs as soon as the presenter is attached.
        this.presenter.bindPresenter();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void updateMakeGoldView() {
        List<GetMakeGoldLogResult> list = presenter.getMakeGoldLogData();
        // Each update replaces the whole list; there is no paging.
        adapter.setNewData(list);

        MakeGoldData data = presenter.getMakeGoldData();
        // The header counters change only when summary data exists. For example, doTask 2 of
        // totalTask 5 reads "今日任务(2/5)".
        if (data != null) {
            makedGoldText.setText(String.valueOf(data.getMakedGold()));
            unmadeGoldText.setText(String.valueOf(data.getUnmakeGold()));
            todayTaskText.setText("今日任务(" + data.getDoTask() + "/" + data.getTotalTask() + ")");
        }

        // Shown even without summary data, since the value comes from the route; for example,
        // totalgold=120 shows 120.
        totalGoldText.setText(String.valueOf(totalGold));
    }
}
