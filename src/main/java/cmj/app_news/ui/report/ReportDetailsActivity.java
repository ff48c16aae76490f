/*
 * Shows one report: a list whose header holds the title, time, source and type, and a web view
 * with the body, followed by any follow-up reports, plus a comment entry and a link to the comment
 * list. initData creates a presenter for reportId, and the presenter field is set only through
 * setPresenter and attachPresenter. updateView then reads the presenter's result and fills the
 * header and list. The header views and web view come from createHeaderView, called in initView,
 * so updateView depends on initView having run. Typed comments are checked, then sent through the
 * presenter, and addCommentSuccess closes the dialog.
 */
package cmj.app_news.ui.report;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cmj.app_news.R;
import cmj.app_news.adapter.FollowReportAdapter;
import cmj.app_news.ui.font.FontSizeDialog;
import cmj.app_news.ui.news.common.CommonJS;
import cmj.app_news.ui.report.presenter.ReportDetailsPresenter;
import cmj.app_news.ui.report.contract.ReportDetailsContract;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.request.ReqAddComment;
import cmj.baselibrary.data.result.GetReportDetailsResult;
import cmj.baselibrary.dialog.WriteCommentDialog;
import app.baselibrary.util.LoginUtil;
import app.baselibrary.util.TimeUtils;
import app.baselibrary.util.WebViewUtil;
import cmj.baselibrary.weight.AlignTextView;
import cmj.baselibrary.weight.TopHeadView;
import cmj.baselibrary.weight.web.NestedScrollWebView;
import cmj.baselibrary.weight.web.TWebChromeClient;
import cmj.baselibrary.weight.web.TWebViewClient;

import com.luojilab.component.componentlib.router.ui.UIRouter;
import com.luojilab.router.facade.annotation.Autowired;
import com.luojilab.router.facade.annotation.RouteNode;

/**
 * 爆料详情页
 *
 */
@RouteNode(path = "/reportdetails")
public class ReportDetailsActivity extends BaseActivity implements ReportDetailsContract.View {
    /**
     * 爆料id
     */
    @Autowired
    String reportId;
    private RecyclerView recyclerView;
    private FollowReportAdapter followAdapter;
    private NestedScrollWebView webView; //内容
    private ReportDetailsContract.Presenter presenter;
    //表头
    private AlignTextView titleView; //标题
    private TextView timeView; //时间
    private TextView sourceAndTypeView; //来源+类型
    private Group replaceGroup; //后续爆料
    private TextView commentNumView; //评论数
    /**
     * Created on the first share click with the header's webView and reused afterwards.
     */
    private FontSizeDialog shareDialog;
    /**
     * Created on first use in showCommentDialog; addCommentSuccess dismisses it only if it exists.
     */
    private WriteCommentDialog commentDialog;

    @Override
    public void setPresenter(ReportDetailsContract.Presenter t) {
        attachPresenter((ReportDetailsContract.Presenter) t);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The created presenter is not kept here; the field is filled only through setPresenter,
        // which forwards to attachPresenter.
        new ReportDetailsPresenter(this, reportId);
    }

    @Override
    public int getLayoutId() {
        return R.layout.news_activity_report_details;
    }

    @Override
    public void initView() {
        TopHeadView topHead = findViewById(R.id.mTopHeadView);
        // The head bar's share button opens the font size dialog through onShareClick.
        topHead.setTopShareListener(view -> onShareClick(view));
        recyclerView = findViewById(R.id.mRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        followAdapter = new FollowReportAdapter();
        recyclerView.setAdapter(followAdapter);

        // Building the header also creates the title, time, source and web views that updateView
        // later fills.
        followAdapter.setHeaderView(createHeaderView());

        // The comment count area and the comment button both open the comment list; the comment
        // input area opens the write dialog.
        findViewById(R.id.mCommentsViewLayout).setOnClickListener(this::onCommentsListClick);
        findViewById(R.id.mCommentsBtn).setOnClickListener(this::onCommentsBtnClick);
        findViewById(R.id.mCommentsLayout).setOnClickListener(this::onCommentsLayoutClick);

        commentNumView = findViewById(R.id.mCommentsNum);
    }

    private void onShareClick(View view) {
        //分享

        if (shareDialog==null){
            shareDialog = new FontSizeDialog(this, webView);
        }
        shareDialog.show();
    }

    private void onCommentsListClick(View v) {
        //查看所有评论列表
        UIRouter.getInstance().openUri(this, "jzrb://news/reportcommentlist?id=" + reportId, null);
    }

    private void onCommentsBtnClick(View v) {
        // Simulates a click on the comment count area, so both routes open the same list.
        findViewById(R.id.mCommentsViewLayout).performClick();
    }

    private void onCommentsLayoutClick(View v) {
        //评论框点击
        showCommentDialog();
    }

    private void showCommentDialog() {
        if (commentDialog == null) {
            commentDialog = new WriteCommentDialog();
            // The send listener is attached only once, when the dialog is first built.
            commentDialog.setOnSendClickListener(text -> submitComment(text));
        }
        // Uses the platform fragment manager, with this activity's local class name as the tag.
        commentDialog.show(getFragmentManager(), getLocalClassName());
    }

    private void submitComment(EditText editText) {
        if (editText.getText().toString().isEmpty()) {
            showToastTips("评论内容不能为空");
            return;
        }

        // Text of 1 to 4 characters, such as "good" with length 4, is rejected; only 5 or more
        // characters go on.
        if (editText.getText().length() < 5) {
            showToastTips("再多说点什么吧");
            return;
        }
        // Nothing is sent when checkLogin returns false; the comment carries the current user id
        // and reportId as clueid.
        if (LoginUtil.checkLogin(this)){
            ReqAddComment reqAddComment = new ReqAddComment();
            reqAddComment.userid = BaseApplication.getInstance().getUserId();
            reqAddComment.clueid = reportId;
            reqAddComment.comment = editText.getText().toString();
            presenter.addComment(reqAddComment);
        }
    }

    @SuppressLint({"SetTextI18n", "AddJavascriptInterface"})
    @Override
    public void updateView() {
        // The header views used below come from createHeaderView, so this must run after initView.
        GetReportDetailsResult data = presenter.getReportDetailsData();

        titleView.setText(data.getTitle());
        timeView.setText(TimeUtils.formatTime(data.getAddtime()));
        // Joins source and type with a middle dot: source A and type B give "A·B".
        sourceAndTypeView.setText(data.getCluesource() + "·" + data.getCluetype());


        // The body HTML is the report text followed by its images; see buildBodyHtml.
        webView.loadData(buildBodyHtml(data));
        if (data.getCommentnum() > 0) {
            //评论数大于0才展示
            commentNumView.setVisibility(View.VISIBLE);
            commentNumView.setText(String.valueOf(data.getCommentnum()));
        }
        // The follow-up group and its rows appear only when there is at least one follow-up
        // report; a null or empty list leaves both as laid out.
        if (data.getFollowreport() != null && data.getFollowreport().size() > 0) {
            replaceGroup.setVisibility(View.VISIBLE);
            followAdapter.setNewData(data.getFollowreport());
        }
    }

    @Override
    public void addCommentSuccess() {
        if (commentDialog != null){
            commentDialog.dismiss();
        }
    }

    /**
     * Appends one <br><img> tag per comma-separated image URL after the body. For imgs
     * "a.jpg,b.jpg" the result is the body, then <br><img src="a.jpg"/>, then <br><img
     * src="b.jpg"/>. A null or empty imgs adds nothing. URLs go into the markup as they are.
     */
    private String buildBodyHtml(GetReportDetailsResult data) {
        StringBuilder images = new StringBuilder();
        if (data.getImgs() != null && data.getImgs().length() > 0) {
            if (data.getImgs().contains(",")) {
                String[] portraitLastImgs = data.getImgs().split(",");
                for (String portraitNewsImg : portraitLastImgs) {
                    images.append("<br><img src=\"" + portraitNewsImg + "\"/>");
                }
            } else {
                images.append("<br><img src=\"" + data.getImgs() + "\"/>");
            }
        }

        return data.getBodys() + images.toString();
    }

    /**
     * bindPresenter is called only after the field is set, so anything it triggers can already
     * reach presenter.
     */
    public void attachPresenter(ReportDetailsContract.Presenter presenter) {
        this.presenter = presenter;
        this.presenter.bindPresenter();
    }

    //-----------表头logic


    public View createHeaderView() {
        // Inflated against recyclerView for layout params but not attached; the adapter places it
        // as the header.
        View view = getLayoutInflater().inflate(R.layout.news_layout_report_details_header, recyclerView, false);
        titleView = view.findViewById(R.id.mTitle);
        timeView = view.findViewById(R.id.mTime);
        sourceAndTypeView = view.findViewById(R.id.mSourceAndType);
        LinearLayout webLayout = view.findViewById(R.id.webLayout);

        //webView
        if (webView == null) {
            // The web view is built only while webView is null, so only the first header built
            // receives it.
            webView = new NestedScrollWebView(this);
            WebViewUtil.initWebView(webView, this);

            webView.setWebViewClient(new TWebViewClient(this, webView, true));
            webView.setWebChromeClient(new TWebChromeClient(this));
            // Exposes a CommonJS object to page scripts under the name "onClick".
            webView.addJavascriptInterface(new CommonJS(this), "onClick");

            // Empties the layout first so the web view is its only child.
            webLayout.removeAllViews();
            webLayout.addView(webView);

            //字号调节
            webView.getSettings().setDefaultFontSize(14);
            int fontSize = BaseApplication.getInstance().getFontSize();
            // Maps the app font size to a text zoom percent against the default of 14: 14 gives
            // 100, 16 gives 114 (about 16/14), 18 gives 129, and any other value gives 143.
            webView.getSettings().setTextZoom(fontSize == 14 ? 100 : fontSize == 16 ? 114 : fontSize == 18 ? 129 : 143);
        }


        replaceGroup = view.findViewById(R.id.mReplaceGroup);

        return view;
    }



    @Override
    protected void onDestroy() {
        // Blanks the page, clears history, detaches the view from its parent and then destroys it,
        // all before the activity's own teardown. The field is nulled so no later call touches the
        // destroyed view.
        if (webView != null) {
            //释放资源
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();

            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    @Override
    public View getStatueLayout(int statueType) {
        // No status layout is supplied for any status type.
        return null;
    }
}
