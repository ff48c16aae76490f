/*
 * Shows the signed-in member's level page: a level label and image, progress toward the next
 * level, up to five earned-level badges, and three tip sections whose text and HTML come from the
 * presenter. initView looks up every widget and builds the badge lists, so it has to run before
 * initData. initData creates the presenter and then fills the member section through
 * updateUserMessageView. Member data is read from the presenter first, and from the application's
 * cached user data when the presenter has none. updateView fills the tip sections from the
 * presenter's list whenever it is called.
 */
package cmj.app_mine.user;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cmj.app_mine.R;
import cmj.app_mine.contract.UserLevelContract;
import cmj.app_mine.presenter.UserLevelPresenter;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.result.GetAgreementResult;
import cmj.baselibrary.data.result.GetMemberMessageResult;
import app.baselibrary.util.WebViewUtil;

import com.luojilab.router.facade.annotation.RouteNode;

import java.util.Arrays;
import java.util.List;

@RouteNode(desc = "用户等级", path = "/userlevel")
public class UserLevelActivity extends BaseActivity implements UserLevelContract.View {
    private TextView tipTitle0;
    private TextView tipTitle1;
    private TextView tipTitle2;
    private TextView tipMessage0;
    private TextView tipMessage1;
    private WebView webView;
    private ImageView levelIcon0;
    private ImageView levelIcon1;
    private ImageView levelIcon2;
    private ImageView levelIcon3;
    private ImageView levelIcon4;
    private ImageView levelIcon5;
    private TextView levelIconText0;
    private TextView levelIconText1;
    private TextView levelIconText2;
    private TextView levelIconText3;
    private TextView levelIconText4;
    private TextView levelIconText5;
    private TextView levelMessage;
    private TextView currentLevelText;
    private TextView nextLevelText;
    private ProgressBar levelProgress;
    private TextView levelText;
    private ImageView levelImage;
    private UserLevelContract.Presenter presenter;
    /**
     * Drawables for the five badges, indexed in step with levelIcons, levelIconTexts and
     * levelRanges, so index i is badge slot i+1.
     */
    private List<Integer> levelImageIds = Arrays.asList(
            R.drawable.mine_level_img_1,
            R.drawable.mine_level_img_2,
            R.drawable.mine_level_img_3,
            R.drawable.mine_level_img_4,
            R.drawable.mine_level_img_5);
    /**
     * Level span printed under each badge, with the same indexing as levelImageIds: index 0 is the
     * badge earned at levels 6 to 10.
     */
    private List<String> levelRanges = Arrays.asList(
            "6-10",
            "11-15",
            "16-20",
            "21-25",
            "26-30");
    /**
     * Filled in initView with levelIcon1 to levelIcon5, so list index 0 maps to levelIcon1.
     */
    private List<ImageView> levelIcons;
    private List<TextView> levelIconTexts;

    @Override
    public View getStatueLayout(int statue) {
        return null;
    }

    @Override
    public void setPresenter(UserLevelContract.Presenter presenter) {
        attachPresenter((UserLevelContract.Presenter) presenter);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void initData(Bundle savedInstanceState) {
        // Created before updateUserMessageView because that method reads presenter.getUserData(),
        // and the presenter field is only assigned through setPresenter.
        new UserLevelPresenter(this);
        updateUserMessageView();
    }

    @Override
    public int getLayoutId() {
        return R.layout.mine_activity_user_level;
    }

    @Override
    public void initView() {
        levelImage = (ImageView) findViewById(R.id.mLevelImgStr);
        levelText = (TextView) findViewById(R.id.mLevelStr);
        levelProgress = (ProgressBar) findViewById(R.id.mLevelProgress);
        currentLevelText = (TextView) findViewById(R.id.mLevelNow);
        nextLevelText = (TextView) findViewById(R.id.mLevelNext);
        levelMessage = (TextView) findViewById(R.id.mLevelMsg);
        levelIcon0 = (ImageView) findViewById(R.id.mLevelIcon0);
        levelIcon1 = (ImageView) findViewById(R.id.mLevelIcon1);
        levelIcon2 = (ImageView) findViewById(R.id.mLevelIcon2);
        levelIcon3 = (ImageView) findViewById(R.id.mLevelIcon3);
        levelIcon4 = (ImageView) findViewById(R.id.mLevelIcon4);
        levelIcon5 = (ImageView) findViewById(R.id.mLevelIcon5);
        levelIconText0 = (TextView) findViewById(R.id.mLevelIconStr0);
        levelIconText1 = (TextView) findViewById(R.id.mLevelIconStr1);
        levelIconText2 = (TextView) findViewById(R.id.mLevelIconStr2);
        levelIconText3 = (TextView) findViewById(R.id.mLevelIconStr3);
        levelIconText4 = (TextView) findViewById(R.id.mLevelIconStr4);
        levelIconText5 = (TextView) findViewById(R.id.mLevelIconStr5);
        tipTitle0 = (TextView) findViewById(R.id.mLevelTipTitle0);
        tipTitle1 = (TextView) findViewById(R.id.mLevelTipTitle1);
        tipTitle2 = (TextView) findViewById(R.id.mLevelTipTitle2);
        tipMessage0 = (TextView) findViewById(R.id.mLevelTipMsg0);
        tipMessage1 = (TextView) findViewById(R.id.mLevelTipMsg1);
        webView = (WebView) findViewById(R.id.mWebView);
        WebViewUtil.initWebView(webView, this);
        // Exactly five slots, matching the five entries of levelImageIds and levelRanges, which
        // showLevelBadges reads by the same index.
        levelIcons = Arrays.asList(levelIcon1, levelIcon2, levelIcon3, levelIcon4, levelIcon5);
        levelIconTexts = Arrays.asList(levelIconText1, levelIconText2, levelIconText3, levelIconText4, levelIconText5);
    }

    @SuppressLint("SetTextI18n")
    private void showLevelBadges(int level) {
        // Clamped because the three parallel lists hold five entries each, and a larger count
        // would make get(i) throw. Zero or a negative count leaves every badge unchanged.
        if (level > 5) {
            level = 5;
        }
        // Marks badges 0 to level-1 as earned by setting the image, the span label and red text.
        // For example, level 3 marks the 6-10, 11-15 and 16-20 badges. It only sets views and
        // never resets them.
        for (int i = 0; i < level; i++) {
            levelIcons.get(i).setImageResource(levelImageIds.get(i));
            levelIconTexts.get(i).setText(levelRanges.get(i) + "级 已获得");
            levelIconTexts.get(i).setTextColor(getResources().getColor(R.color.base_red_light));
        }
    }

    /**
     * Stores the presenter and calls bindPresenter at once. updateUserMessageView dereferences
     * this field without a null check.
     */
    public void attachPresenter(UserLevelContract.Presenter presenter) {
        this.presenter = presenter;
        this.presenter.bindPresenter();
    }

    @Override
    public void updateView() {
        try {
            // Expects at least three entries. Entries 0 and 1 fill plain title and message pairs,
            // and entry 2 gives a title plus an HTML body for the WebView.
            List<GetAgreementResult> listData = presenter.getListData();
            tipTitle0.setText(listData.get(0).getTitle());
            tipMessage0.setText(listData.get(0).getBodys());
            tipTitle1.setText(listData.get(1).getTitle());
            tipMessage1.setText(listData.get(1).getBodys());
            tipTitle2.setText(listData.get(2).getTitle());
            webView.loadDataWithBaseURL(null, listData.get(2).getBodys(), "text/html", "UTF-8", null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void updateUserMessageView() {
        // Falls back to the application's cached user data when the presenter has none yet. That
        // fallback is assumed non-null.
        GetMemberMessageResult userData = presenter.getUserData();
        if (userData == null)
            userData = BaseApplication.getInstance().getUserData();
        levelText.setText("Lv" + userData.getGlevel());
        currentLevelText.setText("Lv" + userData.getGlevel());
        // The next level is always the current level plus one, with no upper cap.
        nextLevelText.setText("Lv" + (userData.getGlevel() + 1));
        // Percent through the current level's integral range, in integer math: integral 150 in a
        // range of 100 to 300 gives (150-100)*100/(300-100) = 25. Max and min must differ, since
        // integer division by zero throws ArithmeticException.
        levelProgress.setProgress(
                (userData.getInteral() - userData.getMinintegral()) * 100 /
                        (userData.getMaxintegral() - userData.getMinintegral()));
        // Math.abs keeps the remaining count non-negative. With integral 150 and max 300, the
        // message shows 150 still needed.
        levelMessage.setText("已有" + userData.getInteral() + "积分，再获取" + Math.abs(userData.getMaxintegral() - userData.getInteral()) + "积分升级");
        // Levels map to bands of five. Up to 5 gets image 0 and no badges, 6-10 gets image 1 and
        // one badge, and so on, until above 25 gets image 5 and all five badges.
        if (userData.getGlevel() <= 5) {
            levelImage.setImageResource(R.drawable.mine_level_str_0);
        } else if (userData.getGlevel() <= 10) {
            levelImage.setImageResource(R.drawable.mine_level_str_1);
            showLevelBadges(1);
        } else if (userData.getGlevel() <= 15) {
            levelImage.setImageResource(R.drawable.mine_level_str_2);
            showLevelBadges(2);
        } else if (userData.getGlevel() <= 20) {
            levelImage.setImageResource(R.drawable.mine_level_str_3);
            showLevelBadges(3);
        } else if (userData.getGlevel() <= 25) {
            levelImage.setImageResource(R.drawable.mine_level_str_4);
            showLevelBadges(4);
        } else {
            levelImage.setImageResource(R.drawable.mine_level_str_5);
            showLevelBadges(5);
        }
    }
}
