/*
 * Activity that shows one government info article. The router or the GOVERN_INFO_DETAIL extra
 * supplies the article id, and the presenter loads the article and calls updateNewsDetailsView to
 * fill the header, source line, institution row and an HTML body in a web view built in code.
 * initView must find the views before initData attaches the comment-list button. The presenter
 * reference is held in iPresenter only once setPresenter/attachPresenter is called. Sharing reads
 * the presenter's cached article, and comments are sent through the same presenter, which reports
 * back through addCommentSuccess.
 */
package cmj.app_government.ui.info;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.core.content.ContextCompat;

import cmj.app_government.R;
import cmj.app_government.common.CommonJS;
import cmj.app_government.mvp.contract.GovernInfoDetailContract;
import cmj.app_government.mvp.presenter.GovernInfoDetailPresenter;
import cmj.baselibrary.dialog.WriteCommentDialog;
import cmj.app_government.ui.dialog.FontSizeDialog;
import cmj.app_government.ui.ins.InstitutionDetailsActivity;
import cmj.app_government.weight.DialogUtil;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.ShareData;
import cmj.baselibrary.data.request.ReqGovernAddComent;
import cmj.baselibrary.data.result.GetGovernInfoDetailResult;
import cmj.baselibrary.dialog.ShareDialogFragment;
import app.baselibrary.util.TimeUtils;
import app.baselibrary.util.WebViewUtil;
import app.baselibrary.util.LoginUtil;
import cmj.baselibrary.weight.web.TWebChromeClient;
import cmj.baselibrary.weight.web.TWebView;
import cmj.baselibrary.weight.web.TWebViewClient;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.luojilab.router.facade.annotation.Autowired;
import com.luojilab.router.facade.annotation.RouteNode;

@RouteNode(path = "/goverment_info_dal")
public class GovernInfoDetailActivity extends BaseActivity implements GovernInfoDetailContract.View {


    /**
     * Fallback intent key for the article id, read only when the router left infoId at 0.
     */
    public static final String infoDetailExtraKey = "GOVERN_INFO_DETAIL";

    /**
     * Stays 0 when the router finds no "infoid" extra; initData treats 0 as "not supplied".
     */
    @Autowired
    int infoId = 0;

    private GovernInfoDetailContract.Presenter iPresenter;

    private CollapsingToolbarLayout mCollapsingToolbarLayout;
    private AppBarLayout appbar;

    private TextView mNewsTitleTv;
    private AppCompatCheckBox mCollectBtn;
    private AppCompatImageButton mShareBtn;


    private AppCompatImageButton mCommentsBtn;
    private TextView mCommentsNum;
    private TextView mSourceAndTime;
    private LinearLayout mWebLayout;
    private TWebView mWebviews;
    private RelativeLayout mRlInstitution;
    private TextView mName;
    private ImageView mOrder;


    private ShareDialogFragment shareDialogFragment;
    private FontSizeDialog fontSizeDialog;

    private WriteCommentDialog writeCommentDialog;

    @Override
    public void setPresenter(GovernInfoDetailContract.Presenter presenter) {
        this.attachPresenter((GovernInfoDetailContract.Presenter) presenter);
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        // Example: opened by route with infoid=42 means the extra is skipped; opened with only
        // GOVERN_INFO_DETAIL means it is read, and the id is -1 if both are missing.
        if (infoId == 0) {
            infoId = getIntent().getIntExtra(infoDetailExtraKey, -1);
        }

        // The presenter object is not stored here; iPresenter is assigned only when setPresenter
        // is invoked.
        new GovernInfoDetailPresenter(this, infoId);

        // mCommentsBtn is found in initView, so that must have run before this line.
        mCommentsBtn.setOnClickListener(this::openCommentList);
    }

    private void openCommentList(View view) {
        Bundle bundle = new Bundle();
        bundle.putInt(InfoCommentListActivity.commentListExtraKey, infoId);
        Intent intent = new Intent(this, InfoCommentListActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.govern_activity_info_details;
    }


    @Override
    public void initView() {
        mCollapsingToolbarLayout = findViewById(R.id.govern_mCollapsingToolbarLayout);
        mNewsTitleTv = findViewById(R.id.govern_mNewsTitleTV);

        appbar = findViewById(R.id.govern_appbar);
        // Refreshes the floating title on every scroll step of the app bar.
        appbar.addOnOffsetChangedListener((appBarLayout, i) -> updateTitleVisibility(appBarLayout, i));


        AppCompatImageButton goBack = findViewById(R.id.govern_mBackIB);

        AppCompatImageButton fontSize = findViewById(R.id.govern_mFontSizeIB);
        mCollectBtn = findViewById(R.id.govern_mCollectBtn);

        mShareBtn = findViewById(R.id.govern_mShareBtn);


        mCommentsBtn = findViewById(R.id.govern_mCommentsBtn);
        mCommentsNum = findViewById(R.id.govern_mCommentsNum);

        mSourceAndTime = findViewById(R.id.govern_mSourceAndTime);
        mWebLayout = findViewById(R.id.govern_webLayout);

        mRlInstitution = findViewById(R.id.govern_rl_institution);
        mName = findViewById(R.id.govern_ins_name);
        mOrder = findViewById(R.id.govern_ins_order);

        setupWebView();

        mCollectBtn.setOnClickListener(this::onCollectClick);
        goBack.setOnClickListener(this::onBackClick);
        fontSize.setOnClickListener(this::onFontSizeClick);

        findViewById(R.id.govern_mCommentsLayout).setOnClickListener(this::onCommentsClick);
        mShareBtn.setOnClickListener(this::bindShareClick);
    }

    /**
     * With a scroll range of 300, i=0 shows the title and i=-150 hides it. i=-300 (fully
     * collapsed) matches neither branch, so the title keeps whatever visibility it had.
     */
    private void updateTitleVisibility(AppBarLayout appBarLayout, int i) {
        // 展开状态
        if (i == 0) {
            mNewsTitleTv.setVisibility(View.VISIBLE);
        }
        // 折叠过程中
        else if (Math.abs(i) < appBarLayout.getTotalScrollRange()) {
            mNewsTitleTv.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Only runs the login check; no favourite state is changed here.
     */
    private void onCollectClick(View v) {
        LoginUtil.checkLogin(this);
    }

    private void onBackClick(View v) {
        this.finish();
    }

    private void onFontSizeClick(View v) {
        if (fontSizeDialog == null) {
            fontSizeDialog = new FontSizeDialog(this, mWebviews);
        }

        fontSizeDialog.show();

    }

    private void onCommentsClick(View v) {
        showCommentDialog();
    }


    // 第一次点击只绑定分享操作
    private void bindShareClick(View v) {
        // The listener swaps itself out, so the share dialog opens only from the second tap
        // onward.
        mShareBtn.setOnClickListener(this::shareArticle);
    }

    private void shareArticle(View v) {
        GetGovernInfoDetailResult newsDetailsData = iPresenter.getNewsDetailsData();
        // The article may not have loaded yet; a toast is shown instead of an empty share sheet.
        if (newsDetailsData == null) {
            showToastTips("", false);
            return;
        }
        // The dialog is built once from the first loaded article and reused, with the title passed
        // as both title and description.
        if (shareDialogFragment == null) {
            shareDialogFragment = ShareDialogFragment.newInstance(new ShareData(
                    newsDetailsData.getTitle(),
                    newsDetailsData.getTitle(),
                    newsDetailsData.getIcon(),
                    newsDetailsData.getShareurl()));
        }
        shareDialogFragment.show(getFragmentManager(), getLocalClassName());
    }

    @SuppressLint("AddJavascriptInterface")
    private void setupWebView() {
        mWebviews = new TWebView(this);
        WebViewUtil.initWebView(mWebviews,
                this);
        mWebviews.setWebViewClient(new TWebViewClient(this, mWebviews, true));
        mWebviews.setWebChromeClient(new TWebChromeClient(this));

        // Page scripts can reach CommonJS under the JavaScript name "onClick".
        mWebviews.addJavascriptInterface(new CommonJS(this), "onClick");
        // The layout is cleared so only this one web view is hosted, which onDestroy later
        // detaches through its parent.
        mWebLayout.removeAllViews();
        mWebLayout.addView(mWebviews);


        mWebviews.getSettings().setDefaultFontSize(14);

        int fontSize = BaseApplication.getInstance().getFontSize();
        // The zoom is roughly fontSize/14 as a percent against the 14px default: 16 gives 114, 18
        // gives 129. Any value other than 14, 16 or 18 (for example 20 or 12) gets 143.
        int textZoomSize = fontSize == 14 ? 100 : fontSize == 16 ? 114 : fontSize == 18 ? 129 : 143;

        mWebviews.getSettings().setTextZoom(textZoomSize);
    }

    @SuppressLint("")
    @Override
    public void updateNewsDetailsView() {
        // Assumes the presenter already holds a non-null article when it calls this.
        GetGovernInfoDetailResult newsDetailsData = iPresenter.getNewsDetailsData();

        mCollapsingToolbarLayout.setTitle(newsDetailsData.getTitle());
        mNewsTitleTv.setText(newsDetailsData.getTitle());
        String start = "" + newsDetailsData.getName();
        SpannableString spannableString = new SpannableString(start);

        // Colours everything after the first two characters, so the name must be at least two
        // characters long for the span range to be valid.
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.colorBlue)), 2, start.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        mName.setText(spannableString);

        // An isorder of 1 shows the already-followed icon; every other value shows the follow
        // icon.
        if (newsDetailsData.getIsorder() == 1) mOrder.setImageDrawable(ContextCompat.getDrawable(this,
                R.drawable.zw_yiguanzhu));
        else
            mOrder.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.zw_guanzhu05));

        // Captures this article, so a later reload rebinds the click with fresh data.
        mRlInstitution.setOnClickListener((view) -> openInstitution(newsDetailsData, view));

        mSourceAndTime.setText(newsDetailsData.getName() + " " + TimeUtils.formatTime(newsDetailsData.getCreatetime(), "yyyy-MM-dd" +
                " " +
                "HH:mm"));

        // Trailing empty paragraphs are stripped one at a time. For example,
        // "<p>a</p><p><br></p><p><br></p>" becomes "<p>a</p>". Bodys must not be null.
        while (newsDetailsData.getBodys().endsWith("<p><br></p>")) {
            newsDetailsData.setBodys(newsDetailsData.getBodys().substring(0, newsDetailsData.getBodys().length() - "<p><br></p>".length()));
        }
        mWebviews.loadData(newsDetailsData.getBodys());
        // The count view is only ever made visible here; a later count of 0 leaves its previous
        // state.
        if (newsDetailsData.getCommentnum() > 0) {
            mCommentsNum.setVisibility(View.VISIBLE);
            mCommentsNum.setText(String.valueOf(newsDetailsData.getCommentnum()));
        }
    }

    private void openInstitution(GetGovernInfoDetailResult newsDetailsData, View v) {
        Bundle bundle = new Bundle();
        // The institution screen reads its id from the "INS_DETAIL_ID" extra.
        bundle.putInt("INS_DETAIL_ID",
                newsDetailsData.getAgencyid());
        Intent intent = new Intent(getContext(), InstitutionDetailsActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }


    @Override
    public void getEmptyData() {

    }

    @Override
    public void addCommentSuccess() {
        // The comment dialog may never have been created if the comment was sent another way,
        // hence the null check.
        DialogUtil.show(this.getContext(), "");
        if (writeCommentDialog != null) writeCommentDialog.dismiss();
    }


    /**
     * Stores the presenter and immediately asks it to start loading through bindPresenter.
     */
    public void attachPresenter(GovernInfoDetailContract.Presenter presenter) {
        iPresenter = presenter;
        iPresenter.bindPresenter();

    }

    private void showCommentDialog() {
        // Created lazily and reused, so the send listener is attached only once.
        if (writeCommentDialog == null) {
            writeCommentDialog = new WriteCommentDialog();
            writeCommentDialog.setOnSendListener(this::submitComment);
        }

        writeCommentDialog.show(getFragmentManager(), getLocalClassName());
    }

    private void submitComment(EditText editText) {
        // Example: "good" (4 chars) passes the empty check but is rejected by the length-5 rule
        // below.
        if (editText.getText().toString().isEmpty()) {
            showToastTips("评论内容不能为空");
            return;
        }

        if (editText.getText().length() < 5) {
            showToastTips("再多说点什么吧");
            return;
        }


        // Stops without sending when the user is not logged in.
        if (!LoginUtil.checkLogin(GovernInfoDetailActivity.this)) {
            return;
        }

        ReqGovernAddComent reqGovernNewsAddComent = new ReqGovernAddComent();
        reqGovernNewsAddComent.setUserid(BaseApplication.getInstance().getUserId());
        reqGovernNewsAddComent.setInfoid(infoId);
        reqGovernNewsAddComent.setComment(editText.getText().toString());
        iPresenter.addComment(reqGovernNewsAddComent);

    }


    @Override
    protected void onDestroy() {
        if (mWebviews != null) {
            // Blanks the page and history before detaching and destroying, and nulls the field so
            // a repeated call skips this block.
            mWebviews.loadDataWithBaseURL(null, "", "text/html",
                    "utf-8", null);
            mWebviews.clearHistory();
            ((ViewGroup) mWebviews.getParent()).removeView(mWebviews);
            mWebviews.destroy();
            mWebviews = null;
        }
        super.onDestroy();
    }

    @Override
    public View getStatueLayout(int statueType) {
        // No custom status layout is supplied for any status type.
        return null;
    }
}
