/*
 * Shows the details of one prize the user has won. initView binds the text views. initData creates
 * the presenter, reads the id from savedInstanceState and requests that record. The presenter
 * answers through updateUi, which fills the name, pickup address, winner number, formatted
 * validity period and introduction.
 */
package cmj.app_square.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cmj.app_square.R;
import cmj.app_square.presenter.MineLotteryDetailPresenter;
import cmj.app_square.contract.MineLotteryDetailContract;
import cmj.app_square.util.ValidityFormatter;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.data.result.GetMineLotteryDetailResult;

//我的奖品的详情页面
public class MineLotteryDetailActivity extends BaseActivity implements MineLotteryDetailContract.View {
    /**
     * Bundle key for the winner id; MineLotteryListActivity puts the id under this key and
     * initData reads it back.
     */
    public static final String KEY = "mine_lottery_detail";
    private TextView awardNameView;
    private TextView addressView;
    private TextView numberView;
    private TextView timeView;
    private TextView infoView;

    private MineLotteryDetailContract.Presenter presenter;

    /**
     * Stays null unless savedInstanceState contains KEY, and is passed to requestData as it is.
     */
    private String lotteryId;


    /**
     * 绑定Presenter
     */
    public void attachPresenter(MineLotteryDetailContract.Presenter presenter) {
        this.presenter = presenter;
        this.presenter.bindPresenter();
    }

    @Override
    public void setPresenter(MineLotteryDetailContract.Presenter presenter) {
        attachPresenter((MineLotteryDetailContract.Presenter) presenter);
    }

    @Override
    public void updateUi(GetMineLotteryDetailResult result) {
        awardNameView.setText(result.getAwardname());
        addressView.setText(result.getGetaddress());
        numberView.setText(result.getWinnernumber());
        // The validity period goes through ValidityFormatter.format with the flag set to true
        // rather than being shown raw.
        timeView.setText(ValidityFormatter.format(result.getValidperiod(), true));
        infoView.setText(result.getIntro());

    }


    @Override
    public void initData(Bundle savedInstanceState) {
        // The presenter field is assigned only through setPresenter, which requestData below
        // depends on.
        new MineLotteryDetailPresenter(this);
        if (savedInstanceState != null) {
            lotteryId = savedInstanceState.getString(KEY);
        }
        presenter.requestData(lotteryId);
    }

    @Override
    public int getLayoutId() {
        return R.layout.square_activity_mine_lottery_detail;
    }

    @Override
    public void initView() {
        awardNameView = findViewById(R.id.mine_lottery_detail_name);
        addressView = findViewById(R.id.mine_lottery_detail_address);
        numberView = findViewById(R.id.mine_lottery_detail_number);
        timeView = findViewById(R.id.mine_lottery_detail_time);
        infoView = findViewById(R.id.mine_lottery_detail_info);
    }

    @Override
    public View getStatueLayout(int type) {
        return null;
    }
}
