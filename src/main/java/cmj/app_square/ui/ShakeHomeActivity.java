/*
 * Runs a shake-to-draw lottery screen. A shake gesture or a tap on the image vibrates and plays a
 * frame animation, and 1.8 seconds later asks the presenter to draw for the logged-in user and
 * drawId. The presenter answers through the View callbacks, which show result dialogs or a toast,
 * or switch the screen to its no-more-chances state. The isShaking flag is shared by the tap
 * handler, the shake listener, the delayed request and showNoChangeView, and it gates every new
 * start. initView has to run before initData, which uses shakeImageView and shakeUtils.
 */
package cmj.app_square.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import cmj.app_square.R;
import cmj.app_square.animutils.AnimationsContainer;
import cmj.app_square.contract.ShakeHomeContract;
import cmj.app_square.dialog.LotteryResultAgainDialog;
import cmj.app_square.dialog.LotteryResultFailDialog;
import cmj.app_square.dialog.LotteryResultGetDialog;
import cmj.app_square.dialog.LotteryResultHaveDialog;
import cmj.app_square.presenter.ShakeHomePresenter;
import cmj.app_square.util.ShakeUtils;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.ShareData;
import cmj.baselibrary.data.result.PostShakeResult;
import cmj.baselibrary.dialog.ShareDialogFragment;
import app.baselibrary.util.ActivityUtils;
import app.baselibrary.util.LoginUtil;
import app.baselibrary.util.ToastUtil;
import cmj.baselibrary.weight.TopHeadView;

import com.luojilab.router.facade.annotation.Autowired;
import com.luojilab.router.facade.annotation.RouteNode;

@RouteNode(path = "/shakedetail", desc = "摇一摇")
public class ShakeHomeActivity extends BaseActivity implements ShakeHomeContract.View {

    /**
     * Bundle key whose value, when present, overrides the router-injected drawId.
     */
    public static final String DETAIL_KEY = "shake_detail";

    /**
     * Bundle key whose value, when present, overrides the router-injected type.
     */
    public static final String TYPE_KEY = "shake_type";


    private ImageView shakeImageView;

    private Vibrator vibrator;

    private ShakeUtils shakeUtils;


    /**
     * Set while an animation plays, until the delayed request fires; showNoChangeView also sets
     * it, which blocks any further draw.
     */
    private boolean isShaking = false;
    private boolean hasStarted = false;

    private AnimationsContainer.FrameAnimation shakeAnimation;

    private ShakeHomeContract.Presenter presenter;

    @Autowired
    String drawId;

    @Autowired
    int type = -1;


    private ShareDialogFragment shareDialog;

    @Override
    public void setPresenter(ShakeHomeContract.Presenter presenter) {
        attachPresenter((ShakeHomeContract.Presenter) presenter);
    }

    @Override
    public void initData(Bundle bundle) {

        // Bundle values win over the injected fields; keys that are absent leave the injected
        // values in place.
        if (bundle.containsKey(DETAIL_KEY)) {
            drawId = bundle.getString(DETAIL_KEY);
        }
        if (bundle.containsKey(TYPE_KEY)) {
            type = bundle.getInt(TYPE_KEY);
        }


        // Type 0 shows a static image and registers no shake listener, and shakeHomeClick also
        // refuses type 0, so no draw can start. Every other value, including the default -1, turns
        // on the animated shake mode.
        if (type == 0) {
            shakeImageView.setImageResource(R.drawable.yao_qiangguang);

        } else {
            shakeImageView.setImageResource(R.drawable.yaojiang01);

            if (shakeAnimation == null) {
                // The null check keeps a single animation instance bound to shakeImageView.
                shakeAnimation = AnimationsContainer.create(R.array.loading_anim, 50).createAnimation(shakeImageView);
            }
            registerShakeListener();
        }

        // The presenter field is not assigned here; it is filled only through setPresenter and
        // attachPresenter.
        new ShakeHomePresenter(this);

    }

    @Override
    public int getLayoutId() {
        return R.layout.square_activity_shake_home;
    }

    @Override
    public void initView() {

        TopHeadView topHeadView = (TopHeadView) findViewById(R.id.mTopHeadView);
        topHeadView.setRightTitle("我的奖品");
        topHeadView.setTopShareListener(v -> onMyPrizesClick(v));


        shakeImageView = findViewById(R.id.shake_home_iv);

        shakeUtils = new ShakeUtils(this);

    }

    private void onMyPrizesClick(View v) {
        // Logged-out users get a toast and are passed to LoginUtil.checkLogin instead of the prize
        // list.
        if (BaseApplication.getInstance().isLogin() == true) {
            ActivityUtils.startActivity(MineLotteryListActivity.class);
        } else {
            ToastUtil.showMessage("您还未登录，请登录后查看");
            LoginUtil.checkLogin(this);
        }
    }


    /**
     * A tap on the image starts a draw only when no shake is in progress and type is not 0. The
     * other id opens the lottery detail for the same drawId.
     */
    public void shakeHomeClick(View view) {
        if (view.getId() == R.id.shake_home_iv) {
            if (isShaking == false && type != 0) {
                startShake();
            }

        } else if (view.getId() == R.id.shake_home_iv_select_jiang) {
            Bundle bundle = new Bundle();
            bundle.putString("lottery_detail", drawId);
            ActivityUtils.startActivity(bundle, LotteryDetailActivity.class);
        }
    }

    private void startShake() {
        if (BaseApplication.getInstance().isLogin() == true) {
            // Pattern of 100 ms wait, 200 ms vibrate, 100 ms wait, 200 ms vibrate; a repeat index
            // of -1 plays it once.
            vibrator.vibrate(new long[]{100, 200, 100, 200}, -1);
            isShaking = true;
            shakeAnimation.start();
            // For 1800 ms isShaking stays true, so further taps or shakes are ignored until
            // requestLottery clears it.
            new Handler().postDelayed(() -> requestLottery(), 1800);
        } else {
            ToastUtil.show("您还没有登录");
        }
    }

    private void requestLottery() {
        shakeAnimation.stop();
        isShaking = false;
        // The result arrives later through one of the View callbacks below.
        presenter.getLottery(BaseApplication.getInstance().getUserId(), drawId);
    }

    /**
     * Called only in shake mode, so vibrator is obtained only when type is not 0.
     */
    private void registerShakeListener() {
        vibrator = (Vibrator) getApplication().getSystemService(VIBRATOR_SERVICE);
        shakeUtils.setOnShakeListener(() -> onShakeDetected());
    }

    private void onShakeDetected() {
        // Shake events that arrive while a shake is already running are dropped.
        if (!isShaking) {
            startShake();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Sensor listening follows the visible lifetime: started here and stopped in onPause.
        shakeUtils.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        shakeUtils.stop();
    }

    /**
     * The win dialog gets the grade and award name; the award name also serves as the fragment
     * tag.
     */
    @Override
    public void showGetItView(PostShakeResult postShakeResult) {

        Bundle bundle = new Bundle();
        bundle.putInt("LOTTERY_RESULT_GETIT_GRADE", postShakeResult.getGrade());
        bundle.putString("LOTTERY_RESULT_GETIT_NAME", postShakeResult.getAwardname());

        LotteryResultGetDialog lotteryResultGetDialog = new LotteryResultGetDialog();
        lotteryResultGetDialog.setArguments(bundle);
        lotteryResultGetDialog.show(getSupportFragmentManager(), postShakeResult.getAwardname());
        lotteryResultGetDialog.setShareListener(() -> showShareDialog(postShakeResult));


    }

    private void showShareDialog(PostShakeResult postShakeResult) {

        // Built once, from the result that first opened it, and then reused on later calls.
        if (shareDialog == null) {
            ShareData shareData = new ShareData("我在" + getResources().getString(R.string.appname) + "中中了" + postShakeResult.getAwardname() + "，快来参与吧", "摇一摇赢大奖", "", postShakeResult.getShareurl());

            shareDialog = ShareDialogFragment.newInstance(shareData);
        }
        shareDialog.show(getFragmentManager(), getLocalClassName());
    }

    @Override
    public void showGetNullButHaveChangeView(int count) {

        Bundle bundle = new Bundle();
        // The remaining-chance count is passed to the try-again dialog.
        bundle.putInt("LOTTERY_RESULT_AGAIN", count);

        LotteryResultAgainDialog lotteryResultAgainDialog = new LotteryResultAgainDialog();
        lotteryResultAgainDialog.setArguments(bundle);
        lotteryResultAgainDialog.show(getSupportFragmentManager(), "很遗憾，但还有机会");

    }

    @Override
    public void showHaveGetItView() {
        LotteryResultHaveDialog lotteryResultHaveDialog = new LotteryResultHaveDialog();
        lotteryResultHaveDialog.show(getSupportFragmentManager(), "已经中奖");
    }

    @Override
    public void showGetNullButNoChangeView() {
        new LotteryResultFailDialog().show(getSupportFragmentManager(), "机会用完");
    }

    @Override
    public View getStatueLayout(int estate) {
        return null;
    }

    /**
     * Switches to the static image and marks the screen as shaking, so neither a tap nor a shake
     * can start another draw.
     */
    @Override
    public void showNoChangeView() {
        isShaking = true;
        shakeImageView.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.yao_qiangguang));
    }

    @Override
    public void showEndShakeView(String msg) {
        ToastUtil.show(msg);
    }

    /**
     * Stores the presenter and then calls bindPresenter on it; setPresenter routes here.
     */
    public void attachPresenter(ShakeHomeContract.Presenter presenter) {
        this.presenter = presenter;
        this.presenter.bindPresenter();
    }
}
