/*
 * Shows the daily sign-in screen: a streak progress view, the current gold total, a seven-column
 * grid of sign records and a button that signs in. initView finds the views and sets up the grid.
 * initData reveals the progress view after 500 ms and creates the presenter, which binds through
 * setPresenter and attachPresenter. The presenter calls updataBeanView with the sign state and the
 * gold awarded; that method stores signData. updateView fills the grid and reward values from that
 * signData, so it depends on updataBeanView having run before it.
 */
package cmj.app_mine.user;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cmj.app_mine.R;
import cmj.app_mine.dialog.SignDialog;
import cmj.app_mine.adapter.SignDataAdapter;
import cmj.app_mine.presenter.SignPresenter;
import cmj.app_mine.contract.SignContract;
import cmj.app_mine.weight.SignProcessView;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.result.GetUserSignLog;

import com.luojilab.router.facade.annotation.RouteNode;

import java.util.List;

/**
 * 文件描述：签到界面
 */

@RouteNode(path = "/usersign", desc = "签到")
public class SignActivity extends BaseActivity implements SignContract.View {
    private SignContract.Presenter presenter;
    private SignProcessView processView;
    private TextView totalGoldText;
    private ImageView todoImage;
    private TextView unfinishText;
    private TextView finishText;
    private RecyclerView recyclerView;
    private SignDataAdapter signAdapter;
    /**
     * Bean data from the presenter, set only in updataBeanView. It supplies usergold, signgold and
     * serialsigngold.
     */
    private BaseArrayResult signData;

    @Override
    public void setPresenter(SignContract.Presenter p) {
        attachPresenter((SignContract.Presenter) p);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The progress view becomes visible 500 ms after initData, posted through the
        // RecyclerView's handler.
        recyclerView.postDelayed(() -> showProcessView(), 500);
        // the presenter registers itself through setPresenter
        new SignPresenter(this);
    }

    private void showProcessView() {
        processView.setVisibility(View.VISIBLE);
    }

    @Override
    public int getLayoutId() {
        return R.layout.mine_activity_sign;
    }

    @Override
    public void initView() {
        processView = (SignProcessView) findViewById(R.id.mSignProcessView);
        totalGoldText = (TextView) findViewById(R.id.mSignTotalGold);
        todoImage = (ImageView) findViewById(R.id.mSignTodo);
        todoImage.setOnClickListener(this::onSignClick);
        unfinishText = (TextView) findViewById(R.id.mSignUnFinish);
        finishText = (TextView) findViewById(R.id.mSignFinish);
        recyclerView = (RecyclerView) findViewById(R.id.mRecyclerView);
        // Seven columns, so each row of sign records covers one week.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 7));
        signAdapter = new SignDataAdapter(R.layout.mine_layout_sign_log_item);
        recyclerView.setAdapter(signAdapter);
    }

    private void onSignClick(View view) {
        // Once finishText is visible (after a sign with isSign true), taps do nothing, so this
        // screen sends no second doSign.
        if (finishText.getVisibility() != View.VISIBLE) {
            presenter.doSign();
        }
    }

    private SignDialog signDialog;

    public void attachPresenter(SignContract.Presenter p) {
        presenter = p;
        presenter.bindPresenter();
    }

    @Override
    public void updateView() {
        List<GetUserSignLog> data = presenter.getSignLogData();
        signAdapter.setNewData(data);
        // Passes the per-day reward and the streak reward from the stored bean data.
        processView.setRewardValues(signData.signgold, signData.serialsigngold);
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void updataBeanView(boolean isSign, int gold) {
        signData = presenter.getBeanData();
        showLoadingState();
        if (isSign) {
            finishText.setVisibility(View.VISIBLE);
            unfinishText.setVisibility(View.GONE);
        }
        // The displayed total adds the newly awarded gold to usergold; for example, usergold 120
        // and gold 10 shows 当前金币:130.
        totalGoldText.setText("当前金币:" + (signData.usergold + gold));
        processView.showSignedProgress(presenter.getContuneNum());
        // The reward dialog appears only when gold was awarded, and a new dialog is built each
        // time.
        if (gold > 0) {
            signDialog = new SignDialog();
            // Arguments are the gold earned, the days left in a 7-day streak (3 days signed gives
            // 4), and how much the streak reward exceeds the daily reward.
            signDialog.setGoldMsg(gold, 7 - presenter.getContuneNum(), signData.serialsigngold - signData.signgold);
            signDialog.show(getFragmentManager(), SignActivity.class.getSimpleName());
        }
    }

    @Override
    public View getStatueLayout(int statue) {
        return null;
    }
}
