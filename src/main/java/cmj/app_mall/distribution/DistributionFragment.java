/*
 * Shows the guide page for applying as a distributor: a list of agreement questions between a
 * header and a footer that holds an agreement link and an apply button. The presenter fills the
 * list through updateDistributionAgreement. It reports the application result through
 * updateDistributionPage, which passes a success on to the host's
 * OnBeComingDistributionClickListener.
 */
package cmj.app_mall.distribution;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import cmj.app_mall.R;
import cmj.app_mall.adapter.DistributionQuestionAdapter;
import cmj.app_mall.contract.DistributionContract;
import cmj.app_mall.presenter.DistributionPresenter;
import cmj.baselibrary.common.BaseFragment;
import cmj.baselibrary.util.AppUtils;

import com.luojilab.component.componentlib.router.ui.UIRouter;

/***
 * 分销库 引导页面
 */
public class DistributionFragment extends BaseFragment implements DistributionContract.View {
    private RecyclerView mRecyclerView;
    private DistributionQuestionAdapter mAdapter;
    private TextView mDoDistribution;
    private DistributionContract.Presenter mPresenter;
    private OnBeComingDistributionClickListener listener;


    @Override
    public int getLayoutId() {
        return R.layout.mall_fragment_distribution;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // initView must have run first, because mRecyclerView is found there and the header and
        // footer are inflated against it.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        mAdapter = new DistributionQuestionAdapter();
        mAdapter.openLoadAnimation();
        mAdapter.addHeaderView(getHeadView());
        mAdapter.addFooterView(getFootView());
        mAdapter.bindToRecyclerView(mRecyclerView);

        new DistributionPresenter(this);
    }

    @Override
    public void initView() {
        mRecyclerView = (RecyclerView) contentView.findViewById(R.id.mRecyclerView);

    }

    public View getFootView() {
        // The RecyclerView is passed only for layout params; with attachToRoot false, the adapter
        // adds the view as its footer.
        View view = getLayoutInflater().inflate(R.layout.mall_layout_distribution_question_foot, mRecyclerView, false);

        view.findViewById(R.id.mDistributionAgreement).setOnClickListener(v -> UIRouter.getInstance().openUri(mActivity, "jzrb://app/agreement?type=7", null));

        ((CheckBox) view.findViewById(R.id.mCheckBox)).setOnCheckedChangeListener((buttonView, isChecked) -> {
        });

        mDoDistribution = (TextView) view.findViewById(R.id.mDoDistribution);
        mDoDistribution.setOnClickListener(v -> {
            // When handleLogin returns false the request is skipped, so only a logged-in user
            // applies.
            if (AppUtils.handleLogin(mActivity)) mPresenter.requestBecameDistribution();
        });

        return view;
    }

    public View getHeadView() {
        View view = getLayoutInflater().inflate(R.layout.mall_layout_distribution_question_head, mRecyclerView, false);
        return view;
    }

    @Override
    public void setPresenter(DistributionContract.Presenter presenter) {
        this.mPresenter = presenter;
        this.mPresenter.bindPresenter();
    }

    @Override
    public View getStatueLayout(int statusType) {
        return null;
    }

    @Override
    public void updateDistributionPage(boolean isSuccess) {
        // The listener is called without a null check, so setOnBeComingDistributionClickListener
        // must be called before a successful result arrives; a failed result does nothing here.
        if (isSuccess) listener.OnBeComingDistributionClick();
    }

    @Override
    public void updateDistributionAgreement() {
        // Replaces all question rows with the presenter's current list.
        mAdapter.setNewData(mPresenter.getAgreementData());
    }

    public void setOnBeComingDistributionClickListener(OnBeComingDistributionClickListener listener) {
        this.listener = listener;
    }

    /**
     * 点击申请成为分销商家接口
     */
    public interface OnBeComingDistributionClickListener {
        void OnBeComingDistributionClick();
    }

}
