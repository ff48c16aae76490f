/*
 * Shows one news article: the body HTML in a web view inside a list header, an optional linked
 * page below it, related news as list rows, and paged hot comments in a footer list. A presenter
 * loads the data and calls back into the update methods here. Those methods read everything from
 * presenter.getNewsDetailsData(), getCommentList() and getAdList(). When the body view finishes
 * loading, the related-news rows are filled and the saved scroll offset is restored once; leaving
 * through back saves or clears that offset per news id. Speech reading, likes, comments,
 * collecting and sharing are driven from header and toolbar buttons, some gated on login.
 */
package cmj.app_news.ui.news;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterViewFlipper;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cmj.app_news.R;
import cmj.app_news.adapter.CommentAdapter;
import cmj.app_news.adapter.NewsAdListAdapter;
import cmj.app_news.adapter.NewsListAdapter;
import cmj.app_news.impl.AnalyticsTracker;
import cmj.app_news.ui.font.FontSizeDialog;
import cmj.app_news.ui.news.common.CommonJS;
import cmj.app_news.ui.news.contract.NewsDetailsActivityContract;
import cmj.app_news.ui.news.presenter.NewsDetailsPresenter;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.NewsReadPosition;
import cmj.baselibrary.data.ShareData;
import cmj.baselibrary.data.request.ReqAddComment;
import cmj.baselibrary.data.request.ReqComment;
import cmj.baselibrary.data.result.GetAdListResult;
import cmj.baselibrary.data.result.GetCommentListResult;
import cmj.baselibrary.data.result.GetNewsDetailsResult;
import cmj.baselibrary.data.result.GetNewsListResult;
import cmj.baselibrary.dialog.GoldDialog;
import cmj.baselibrary.dialog.ShareDialogFragment;
import cmj.baselibrary.dialog.WriteCommentDialog;
import cmj.baselibrary.gowhere.ChoiceSkip;
import app.baselibrary.util.LoginUtil;
import app.baselibrary.util.NewsReadPositionStore;
import app.baselibrary.util.ShareHelper;
import app.baselibrary.util.SpUtil;
import app.baselibrary.util.StatusBarUtils;
import app.baselibrary.util.TimeUtils;
import app.baselibrary.util.WebViewUtil;
import app.baselibrary.util.XunFeiUtil;
import cmj.baselibrary.weight.web.AppWebJavaScript;
import cmj.baselibrary.weight.web.GetHtmlData;
import cmj.baselibrary.weight.web.OnPageStateListener;
import cmj.baselibrary.weight.web.TWebChromeClient;
import cmj.baselibrary.weight.web.TWebView;
import cmj.baselibrary.weight.web.TWebViewClient;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.luojilab.component.componentlib.router.ui.UIRouter;
import com.luojilab.router.facade.annotation.Autowired;
import com.luojilab.router.facade.annotation.RouteNode;

import java.util.List;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

@RouteNode(path = "/NewsDetailsVC", desc = "新闻详情页")
public class NewsDeatailsActivity extends BaseActivity implements OnPageStateListener, NewsDetailsActivityContract.View {


    private CollapsingToolbarLayout collapsingToolbar;
    private TextView titleText;
    private AppCompatImageButton backButton;
    private AppCompatImageButton fontSizeButton;
    private AppCompatImageButton shareButton;
    private AppCompatCheckBox collectCheckBox;
    private FrameLayout commentsViewLayout;
    private TextView commentsNumText;


    /**
     * Tracks whether speech reading is active. It is set by toggleVoice and by the player's state
     * callback, and read by showAddGoldDialog to suppress the coin dialog during playback.
     */
    private boolean isPlaying = false;
    private ImageView headerAnimView;
    private AnimationDrawable voiceAnimation;
    private TextView originalText;
    private TextView sourceAndTimeText;
    private TWebView webView;
    private TWebView urlWebView;
    private TWebChromeClient webChromeClient;
    private LinearLayout webLayout;
    private GifImageView supportGifView;
    private TextView supportNumText;
    private RecyclerView recyclerView;
    private TextView commentsLayoutText;
    private View aboutNewsTip;
    private View commentNewsTip;
    private RecyclerView footerRecyclerView;
    private AdapterViewFlipper adViewFlipper;


    /**
     * The 1-based page of hot comments last requested. The load-more listener pre-increments it,
     * and updateHotCommentAdapter replaces the list only while it is 1.
     */
    private int commentPage = 1;
    /**
     * Set only through setPresenter/attachPresenter. Most handlers dereference it without a null
     * check, so it has to be attached before user input or page callbacks arrive.
     */
    private NewsDetailsActivityContract.Presenter presenter;
    private ShareDialogFragment shareDialog;
    private NewsListAdapter newsListAdapter;
    private CommentAdapter commentAdapter;
    private NewsAdListAdapter newsAdListAdapter;
    private FontSizeDialog fontSizeDialog;
    private WriteCommentDialog writeCommentDialog;
    private GoldDialog goldDialog;

    //新闻Id
    @Autowired
    String newsId;

    /**
     * Like newsId, filled from the intent by the generated injector; stays false when the extra is
     * absent.
     */
    @Autowired
    boolean fromAd;

    /**
     * Passed with newsId to the presenter in initData; stays 0 when the extra is absent.
     */
    @Autowired
    int cloudFlag;

    /**
     * Delegates to attachPresenter, which also binds the presenter.
     */
    @Override
    public void setPresenter(NewsDetailsActivityContract.Presenter presenter) {
        this.attachPresenter(presenter);
    }

    @Override
    public void initData(Bundle bundle) {
        // The constructed presenter is not kept here; the presenter field is filled only via
        // setPresenter or attachPresenter. This relies on newsId and cloudFlag already being
        // injected.
        new NewsDetailsPresenter(this, newsId, cloudFlag);
    }

    @Override
    public int getLayoutId() {
        return R.layout.news_activity_news_details;
    }

    @Override
    public void initView() {
        StatusBarUtils.fitStatusBar(findViewById(R.id.mParentView));
        collapsingToolbar = (CollapsingToolbarLayout) findViewById(R.id.mCollapsingToolbarLayout);
        titleText = (TextView) findViewById(R.id.mNewsTitleTV);
        // The title stays hidden until onPageFinished reveals it.
        titleText.setVisibility(View.GONE);
        backButton = (AppCompatImageButton) findViewById(R.id.mBackIB);
        fontSizeButton = (AppCompatImageButton) findViewById(R.id.mFontSizeIB);
        collectCheckBox = (AppCompatCheckBox) findViewById(R.id.mCollectBtn);
        shareButton = (AppCompatImageButton) findViewById(R.id.mShareBtn);
        commentsViewLayout = (FrameLayout) findViewById(R.id.mCommentsViewLayout);
        commentsNumText = (TextView) findViewById(R.id.mCommentsNum);
        recyclerView = (RecyclerView) findViewById(R.id.mRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts with no data, so the loading empty view set at the end of this method
        // shows until related news arrive. Header and footer are built after recyclerView is found
        // because both inflate against its parent.
        newsListAdapter = new NewsListAdapter(null, recyclerView);
        recyclerView.setAdapter(newsListAdapter);
        //设置头布局
        newsListAdapter.addHeaderView(createHeaderView());
        //设置尾巴布局
        newsListAdapter.addFooterView(createFooterView(), 0);

        newsListAdapter.setOnItemClickListener((adapter, view, position) ->
                ChoiceSkip.openNewsResult(this, (GetNewsListResult) adapter.getItem(position)));
        // Reads the comment count from the loaded details, so it depends on the details having
        // arrived; the count goes into the router URI together with newsId.
        commentsViewLayout.setOnClickListener(view ->
                UIRouter.getInstance().openUri(this,
                        "jzrb://news/commentlist?newsid=" + newsId + "&albumid=0&comnum=" + presenter.getNewsDetailsData().getCommentnum(), null));

        // The second comment button reuses the layout's click handler through performClick.
        findViewById(R.id.mCommentsBtn).setOnClickListener(view -> commentsViewLayout.performClick());
        collectCheckBox.setOnClickListener(view -> onCollectClick());
        shareButton.setOnClickListener(view -> onShareClick());
        // Runs onBackPressed first, which saves the read position, then stops speech if a player
        // exists.
        backButton.setOnClickListener(view -> {
            onBackPressed();
            if (voiceUtil != null)
                voiceUtil.stop();
        });
        fontSizeButton.setOnClickListener(view -> {
            // Created lazily once and bound to the body web view, the same view whose text zoom
            // createHeaderView sets.
            if (fontSizeDialog == null)
                fontSizeDialog = new FontSizeDialog(this, webView);
            fontSizeDialog.show();
        });
        commentsLayoutText = (TextView) findViewById(R.id.mCommentsLayout);
        commentsLayoutText.setOnClickListener(v -> showWriteCommentDialog());
        newsListAdapter.setEmptyView(LayoutInflater.from(this).inflate(R.layout.news_layout_newsdetalis_loading_sty,
                recyclerView, false));
    }


    /**
     * Toggles reading the article aloud; without loaded details it only shows a toast. Pausing
     * stops the animation and the player. Starting creates the animation and the player on first
     * use, then starts or resumes speaking.
     */
    private void toggleVoice() {
        if (presenter.getNewsDetailsData() == null) {
            showToastTips("新闻内容走失啦");
            return;
        }
        if (isPlaying) {
            if (voiceAnimation != null)
                voiceAnimation.stop();
            isPlaying = false;
            voiceUtil.speakOrPause(false);
        } else {
            if (voiceAnimation == null) {
                // The animation drawable is loaded and attached to the header icon only once, then
                // reused.
                voiceAnimation = (AnimationDrawable) getResources().getDrawable(R.drawable.news_bobao);
                headerAnimView.setImageDrawable(voiceAnimation);
            }
            voiceAnimation.start();
            isPlaying = true;
            if (voiceUtil == null) {
                // The player is built once, from the body HTML converted to plain text and the
                // voice key stored in preferences (with a default).
                voiceUtil = new XunFeiUtil(NewsDeatailsActivity.this, GetHtmlData.HtmlToText(presenter.getNewsDetailsData().getBodys()), SpUtil.getInstance().getString("voicekey", "xiaoyan"));
                // Keeps the animation and isPlaying in step with the player: -1, 0 and 3 stop it
                // (0 and 3 with a toast, -1 silently), while 1 and 2 start it with a toast. Other
                // values are ignored.
                voiceUtil.setVoicePlayListener(state -> {
                    switch (state) {
                        case -1:
                            voiceAnimation.stop();
                            isPlaying = false;
                            break;
                        case 0:
                            voiceAnimation.stop();
                            isPlaying = false;
                            showToastTips("暂停播放");
                            break;
                        case 1:
                            voiceAnimation.start();
                            isPlaying = true;
                            showToastTips("开始播放");
                            break;
                        case 2:
                            voiceAnimation.start();
                            isPlaying = true;
                            showToastTips("开始播放");
                            break;
                        case 3:
                            voiceAnimation.stop();
                            isPlaying = false;
                            showToastTips("播放完成");
                            break;
                    }
                });
            }
            voiceUtil.speakOrPause(true);
        }
    }

    /**
     * The dialog and its listener are created once and reused. Input is rejected when empty or
     * shorter than 5 characters; for example, 4 characters shows the "say more" toast. The comment
     * is sent only if the login check passes.
     */
    private void showWriteCommentDialog() {
        if (writeCommentDialog == null) {
            writeCommentDialog = new WriteCommentDialog();
            writeCommentDialog.setOnCommentListener(editText -> {
                if (editText.getText().toString().isEmpty()) {
                    showToastTips("评论内容不能为空");
                    return;
                } else if (editText.getText().length() < 5) {
                    showToastTips("再多说点什么吧");
                    return;
                }
                if (LoginUtil.checkLogin(NewsDeatailsActivity.this)) {
                    ReqAddComment addCommentData = new ReqAddComment();
                    addCommentData.userid = BaseApplication.getInstance().getUserId();
                    addCommentData.newsid = newsId;
                    addCommentData.comment = editText.getText().toString();
                    presenter.addComment(addCommentData);
                }
            });
        }

        writeCommentDialog.show(getFragmentManager(), getLocalClassName());
    }


    /**
     * The field is assigned before bindPresenter so any view callback made during binding already
     * sees it.
     */
    public void attachPresenter(NewsDetailsActivityContract.Presenter presenter) {
        this.presenter = presenter;
        this.presenter.bindPresenter();
    }


    @Override
    @SuppressLint({"SetTextI18n"})
    public void updateNewsDetailsView() {
        // Fills the header from the loaded details; this assumes getNewsDetailsData() and its body
        // are non-null.
        GetNewsDetailsResult newsDetailsData = presenter.getNewsDetailsData();
        collapsingToolbar.setTitle(newsDetailsData.getTitle());
        titleText.setText(newsDetailsData.getTitle());
        // The original-work label is shown and underlined only when iscopyright is 1; nothing here
        // hides it again.
        if (newsDetailsData.getIscopyright() == 1) {
            originalText.setVisibility(View.VISIBLE);
            originalText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        }
        sourceAndTimeText.setText(newsDetailsData.getCopyright() + " " + TimeUtils.formatTime(newsDetailsData.getReleasetime(), "yyyy-MM-dd HH:mm"));
        String bodys = newsDetailsData.getBodys();
        // Strips every trailing empty paragraph; for example, "A<p><br></p><p><br></p>" becomes
        // "A" after two passes. The trimmed body is written back, so later readers such as speech
        // see it too.
        while (bodys.endsWith("<p><br></p>")) {
            bodys = bodys.substring(0, bodys.length() - "<p><br></p>".length());
            newsDetailsData.setBodys(bodys);
        }
        // Appends the author/planner/editor block from buildSourceHtml after the body.
        webView.loadData(bodys + buildSourceHtml(newsDetailsData));
        // A URL longer than 10 characters adds a second web view below the body. It is created
        // once and reused by later updates, and its chrome client becomes webChromeClient, the
        // only one onActivityResult consults for uploads.
        if (newsDetailsData.getUrl() != null && newsDetailsData.getUrl().length() > 10) {
            if (urlWebView == null) {
                urlWebView = new TWebView(this);
                WebViewUtil.initWebView(urlWebView, this);
                urlWebView.setWebViewClient(new TWebViewClient(this, urlWebView, true));
                urlWebView.setWebChromeClient(webChromeClient = new TWebChromeClient(this));
                urlWebView.addJavascriptInterface(new CommonJS(this), "onClick");
                urlWebView.addJavascriptInterface(new AppWebJavaScript(this, urlWebView), "jsInterfaceGo");
                urlWebView.addJavascriptInterface(new AppWebJavaScript(this, urlWebView), "jsInterfaceName");
                urlWebView.removeAllViews();
                webLayout.addView(urlWebView);
            }
            urlWebView.loadUrl(newsDetailsData.getUrl());
        }
        // With zero likes the count stays hidden; the liked icon appears only when the user has
        // already liked.
        if (newsDetailsData.getSupportnum() > 0) {
            supportNumText.setVisibility(View.VISIBLE);
            supportNumText.setText("收到" + newsDetailsData.getSupportnum() + "次赞");
            if (newsDetailsData.getIssupport() == 1) {
                supportGifView.setImageResource(R.drawable.news_sup);
            }
        }
        // Commenting is open only when setcomment is 1. Otherwise the write-comment text is
        // replaced with a notice and icon, and the counter and comment entry stay hidden.
        if (newsDetailsData.getSetcomment() == 1) {
            commentsLayoutText.setEnabled(true);
            if (newsDetailsData.getCommentnum() > 0) {
                commentsNumText.setVisibility(View.VISIBLE);
                commentsNumText.setText(String.valueOf(newsDetailsData.getCommentnum()));
            }
            commentsViewLayout.setVisibility(View.VISIBLE);
        } else {
            commentsLayoutText.setText("当前文章暂不支持评论");
            commentsLayoutText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.comment_ban, 0, 0, 0);
            commentsLayoutText.setCompoundDrawablePadding(4);
        }
        if (newsDetailsData.getIscollection() == 1) {
            collectCheckBox.setChecked(true);
        } else {
            collectCheckBox.setChecked(false);
        }
        AnalyticsTracker.trackView(newsDetailsData.getCatename(), newsDetailsData.getNewsid());
    }

    @Override
    public void updateHotCommentAdapter() {
        // Page 1 replaces the list and shows the comments tip; later pages append. A page shorter
        // than 10 items ends paging: 7 items calls loadMoreEnd, while exactly 10 allows another
        // load. A null or empty result also ends paging.
        List<GetCommentListResult> commentList = presenter.getCommentList();
        if (commentList != null && commentList.size() > 0) {
            if (commentPage == 1) {
                commentAdapter.setNewData(commentList);
                commentNewsTip.setVisibility(View.VISIBLE);
            } else
                commentAdapter.addData(commentList);

            if (commentList.size() < 10) {
                commentAdapter.loadMoreEnd();
            } else {
                commentAdapter.loadMoreComplete();
            }
        } else {
            commentAdapter.loadMoreEnd();
        }
    }

    @Override
    public void addCommentSuccess(String goldContent) {
        // Closes the input dialog, then shows the reward dialog only when the returned text
        // contains the coin keyword. That dialog is created once; afterwards only its content is
        // replaced. The comment is tracked in both cases.
        if (writeCommentDialog != null) {
            writeCommentDialog.dismiss();
        }

        if (goldContent != null && goldContent.contains("金币")) {
            if (goldDialog == null) {
                goldDialog = GoldDialog.newInstance(goldContent);
            } else {
                goldDialog.setContent(goldContent);
            }
            goldDialog.show(getFragmentManager(), getLocalClassName());
        }
        AnalyticsTracker.trackComment(presenter.getNewsDetailsData().getCatename(), presenter.getNewsDetailsData().getNewsid());
    }


    @Override
    public void updateCollect(boolean isCollect) {
        collectCheckBox.setChecked(isCollect);
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void updateSupportView() {
        // Shows the stored like count plus one, because the presenter's details are not
        // incremented here: 5 becomes 6, and without details it shows 1. The GIF is set to play a
        // single loop.
        supportNumText.setVisibility(View.VISIBLE);
        supportNumText.setText("收到" + (presenter.getNewsDetailsData() != null ? presenter.getNewsDetailsData().getSupportnum() + 1 : 1) + "次赞");
        supportGifView.setImageResource(R.drawable.news_support_gif);
        GifDrawable gifDrawable = (GifDrawable) supportGifView.getDrawable();
        gifDrawable.setLoopCount(1);
        gifDrawable.start();
        AnalyticsTracker.trackSupport(presenter.getNewsDetailsData().getCatename(), presenter.getNewsDetailsData().getNewsid());
    }

    @Override
    public void updateAdView() {
        // The flipper stays hidden for a null or empty list; otherwise the adapter receives the
        // new list.
        List<GetAdListResult> adList = presenter.getAdList();
        if (adList != null && adList.size() > 0) {
            adViewFlipper.setVisibility(View.VISIBLE);
            newsAdListAdapter.setAdList(adList);
        }
    }

    @Override
    public void showAddGoldDialog(String goldContent) {
        // While speech is playing, the reward dialog is skipped entirely, not deferred.
        if (isPlaying) {
            //语音正在播放禁止动画
            return;
        }
        if (goldContent != null && goldContent.contains("金币")) {
            if (goldDialog == null) {
                goldDialog = GoldDialog.newInstance(goldContent);
            } else {
                goldDialog.setContent(goldContent);
            }
            goldDialog.show(getFragmentManager(), getLocalClassName());
        }
    }


    /**
     * Builds the header and assigns the header fields that the update methods rely on, so it has
     * to run before any presenter callback.
     */
    @SuppressLint("AddJavascriptInterface")
    private View createHeaderView() {
        View view = getLayoutInflater().inflate(R.layout.news_layout_newsdetalis_header, (ViewGroup) recyclerView.getParent(), false);
        headerAnimView = (ImageView) view.findViewById(R.id.mReadDailyAnim);
        view.findViewById(R.id.mReadDaily).setOnClickListener(v -> toggleVoice());
        originalText = (TextView) view.findViewById(R.id.mOriginal);
        sourceAndTimeText = (TextView) view.findViewById(R.id.mSourceAndTime);
        webLayout = (LinearLayout) view.findViewById(R.id.webLayout);
        supportGifView = (GifImageView) view.findViewById(R.id.mSupportNews);
        supportNumText = (TextView) view.findViewById(R.id.mSupportNum);
        aboutNewsTip = view.findViewById(R.id.mAboutNewsTip);
        adViewFlipper = (AdapterViewFlipper) view.findViewById(R.id.mAdViewFlipper);
        webView = new TWebView(this);
        WebViewUtil.initWebView(webView, this);
        // Only the body view's client receives the activity, which implements OnPageStateListener;
        // the linked-page view's client gets none, so onPageFinished follows the body view.
        webView.setWebViewClient(new TWebViewClient(this, webView, true, NewsDeatailsActivity.this));
        webView.setWebChromeClient(new TWebChromeClient(this));
        webView.addJavascriptInterface(new CommonJS(this), "onClick");
        webLayout.removeAllViews();
        webLayout.addView(webView);
        // Text zoom scales the app font size against the 14 default, roughly size/14 as a percent:
        // 16 gives 114 and 18 gives 129. 14 gives 100, and any other value gets 143.
        webView.getSettings().setDefaultFontSize(14);
        int i = BaseApplication.getInstance().getFontSize();
        switch (i) {
            case 14:
                webView.getSettings().setTextZoom(100);
                break;
            case 16:
                webView.getSettings().setTextZoom(114);
                break;
            case 18:
                webView.getSettings().setTextZoom(129);
                break;
            default:
                webView.getSettings().setTextZoom(143);
                break;
        }
        supportGifView.setOnClickListener(v -> onSupportClick());
        originalText.setOnClickListener(v -> UIRouter.getInstance().openUri(this, "jzrb://app/agreement?type=8", null));
        newsAdListAdapter = new NewsAdListAdapter(this);
        adViewFlipper.setAdapter(newsAdListAdapter);
        // Ad clicks are routed through ChoiceSkip.openAdResult with the clicked item.
        newsAdListAdapter.setOnItemClickListener(getAdList -> ChoiceSkip.openAdResult(this, getAdList));

        return view;
    }


    /**
     * Builds the comment list inside the footer and wires paging and likes; commentAdapter and
     * commentNewsTip are first assigned here.
     */
    private View createFooterView() {
        View view = getLayoutInflater().inflate(R.layout.news_layout_newsdetalis_footer, (ViewGroup) recyclerView.getParent(), false);
        commentNewsTip = view.findViewById(R.id.mCommentNewsTip);
        footerRecyclerView = (RecyclerView) view.findViewById(R.id.mFooterRecyclerView);
        footerRecyclerView.setLayoutManager(new LinearLayoutManager(NewsDeatailsActivity.this));
        commentAdapter = new CommentAdapter();
        footerRecyclerView.setAdapter(commentAdapter);
        // The pre-increment means the first load-more asks for page 2, and commentPage already
        // holds that page when updateHotCommentAdapter runs.
        commentAdapter.setOnLoadMoreListener(() -> presenter.requestCommentData(++commentPage), footerRecyclerView);
        commentAdapter.setOnItemChildClickListener((adapter, view1, position) -> {
            // A tap on a not-yet-liked comment's like count sends the like and updates the item
            // locally (marked liked, count plus one) before any reply. Any other child click, or a
            // repeat like, shows the already-liked toast.
            if (view1.getId() == R.id.mSupportNum && !((GetCommentListResult) commentAdapter.getItem(position)).isSupport()) {
                presenter.addCommentSupport(new ReqComment(((GetCommentListResult) commentAdapter.getItem(position)).getCommentid(), BaseApplication.getInstance().getUserId()));
                ((GetCommentListResult) commentAdapter.getItem(position)).setSupport(true);
                ((GetCommentListResult) commentAdapter.getItem(position)).setSupport(((GetCommentListResult) commentAdapter.getItem(position)).getSupport() + 1);
                commentAdapter.notifyItemChanged(position);
            } else {
                showToastTips("您已经点过赞了", true);
            }
        });
        return view;
    }

    private String buildSourceHtml(GetNewsDetailsResult newsDetailsData) {

        // Builds a grey block with one line each for author, planner and editor, skipping null or
        // empty ones. With only an author set it holds one break and one line; with none set it is
        // an empty div.
        StringBuilder sourceHtmlBuilder = new StringBuilder();
        sourceHtmlBuilder.append("<div style=\"color: #999999;font-size:15px;\">");
        if (newsDetailsData.getAuthor() != null && newsDetailsData.getAuthor().length() > 0)
            sourceHtmlBuilder.append("<br>" + "来源：" + newsDetailsData.getAuthor());
        if (newsDetailsData.getPlaner() != null && newsDetailsData.getPlaner().length() > 0)
            sourceHtmlBuilder.append("<br>" + "统筹：" + newsDetailsData.getPlaner());
        if (newsDetailsData.getEditor() != null && newsDetailsData.getEditor().length() > 0)
            sourceHtmlBuilder.append("<br>" + "编辑：" + newsDetailsData.getEditor());
        sourceHtmlBuilder.append("</div>");

        return sourceHtmlBuilder.toString();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Speech and the body view resume together with the activity.
        if (voiceUtil != null)
            voiceUtil.resume();
        if (webView != null) {
            webView.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Speech and the body view pause together with the activity.
        if (voiceUtil != null)
            voiceUtil.pause();
        if (webView != null) {
            webView.onPause();
        }
    }

    @Override
    protected void onDestroy() {

        // Clears content and history, detaches the view from the header layout, then destroys it.
        // Nulling webView makes later onResume/onPause checks skip it.
        if (webView != null) {
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
        if (urlWebView != null) {
            // The same teardown applies to the linked-page view, which exists only if a URL was
            // loaded.
            urlWebView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            urlWebView.clearHistory();
            ((ViewGroup) urlWebView.getParent()).removeView(urlWebView);
            urlWebView.destroy();
        }
        // The speech player is released before super.onDestroy.
        if (voiceUtil != null)
            voiceUtil.release();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returns early unless webChromeClient exists with a pending callback. The multi-URI
        // callback takes precedence. The single-URI one gets the picked Uri, or null when
        // cancelled or no data came back, and is cleared so it is answered once.
        if (requestCode == 8192) { // 文件上传
            if (webChromeClient == null
                    || (webChromeClient.getUploadMessage() == null && webChromeClient.getUploadMessageAboveL() == null)) {
                return;
            }
            Uri result = data == null || resultCode != RESULT_OK ? null : data.getData();
            if (webChromeClient.getUploadMessageAboveL() != null) {
                handleFileChooserResult(requestCode, resultCode, data);
            } else if (webChromeClient.getUploadMessage() != null) {
                webChromeClient.getUploadMessage().onReceiveValue(result);
                webChromeClient.setUploadMessage(null);
            }
        }
    }

    /**
     * Answers the multi-URI callback: null on cancel, or one URI per clip item for multiple picks;
     * a non-null data string replaces that with a single-element array. The callback is answered
     * even with null, then cleared.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void handleFileChooserResult(int requestCode, int resultCode, Intent intent) {
        if (webChromeClient == null) {
            return;
        }
        if (requestCode == 8192 && webChromeClient.getUploadMessageAboveL() != null) {
            Uri[] results = null;
            if (resultCode == RESULT_OK && intent != null) {
                String dataString = intent.getDataString();
                ClipData clipData = intent.getClipData();
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }
                if (dataString != null)
                    results = new Uri[]{Uri.parse(dataString)};
            }
            webChromeClient.getUploadMessageAboveL().onReceiveValue(results);
            webChromeClient.setUploadMessageAboveL(null);
        }
    }

    private void onShareClick() {
        // Without details it shows a failure toast. The share dialog is built once from the first
        // details seen (title, notes, thumbnail, share URL) and reused on later clicks; every
        // shown share is tracked.
        GetNewsDetailsResult newsDetailsData = presenter.getNewsDetailsData();
        if (newsDetailsData == null) {
            showToastTips("分享失败", false);
            return;
        }
        if (shareDialog == null) {
            shareDialog = ShareDialogFragment.newInstance(new ShareData(newsDetailsData.getTitle(),
                    newsDetailsData.getNotes(), newsDetailsData.getBreviaryimges(), newsDetailsData.getShareurl()));
            shareDialog.setShareCallback(ShareHelper.ShareCallback.NEWS, newsId);
        }
        shareDialog.show(getFragmentManager(), this.getLocalClassName());
        AnalyticsTracker.trackShare(newsDetailsData.getCatename(), newsDetailsData.getNewsid());
    }


    private void onCollectClick() {
        // A collect request goes to the presenter only when the login check passes.
        if (LoginUtil.checkLogin(this)) {
            presenter.requestCollect();
        }
    }

    /**
     * The speech player, created lazily in toggleVoice and null until the first play, which is why
     * the lifecycle methods and the back button check it.
     */
    XunFeiUtil voiceUtil;

    private void onSupportClick() {
        // Ignores taps without details or when already liked. Otherwise it disables the GIF view
        // so further taps are not delivered, then asks the presenter to like.
        if (presenter.getNewsDetailsData() == null || presenter.getNewsDetailsData().getIssupport() == 1) {
            return;
        }
        supportGifView.setEnabled(false);
        presenter.supportNews();
    }

    @Override
    public View getStatueLayout(int statueLayout) {
        return null;
    }

    @Override
    public void onPageStarted() {

    }

    @Override
    public void onPageFinished() {
        // Related news replace the list rows when present. notifyDataSetChanged runs regardless so
        // the header and footer redraw. The title and like icon are revealed here.
        GetNewsDetailsResult newsDetailsData = presenter.getNewsDetailsData();
        if (newsDetailsData != null && newsDetailsData.getRelatenews() != null && newsDetailsData.getRelatenews().size() > 0) {
            newsListAdapter.setNewData(newsDetailsData.getRelatenews());
            aboutNewsTip.setVisibility(View.VISIBLE);
        }
        newsListAdapter.notifyDataSetChanged();
        titleText.setVisibility(View.VISIBLE);
        supportGifView.setVisibility(View.VISIBLE);
        // The restore happens once per activity instance because the flag is set before loading.
        // Only saved offsets above 20 px are applied, posted 200 ms later.
        if (!scrollRestored) {
            scrollRestored = true;
            NewsReadPosition pos = NewsReadPositionStore.load(newsId);
            if (pos != null && pos.getScrollY() > 20) {
                recyclerView.postDelayed(() -> restoreScroll(pos), 200);
            }
        }
    }

    private boolean scrollRestored;

    private void restoreScroll(NewsReadPosition pos) {
        // scrollBy is relative, so this lands on the saved offset only when the list is still at
        // the top.
        recyclerView.scrollBy(0, pos.getScrollY());
    }


    private int getScrollOffset() {
        // Estimates the distance scrolled as firstVisible × that row's height − its top, treating
        // every earlier row as the same height. For example, position 0 with its top at −300 gives
        // 300. Returns 0 when no row is laid out.
        LinearLayoutManager lm = (LinearLayoutManager) recyclerView.getLayoutManager();
        int firstVisible = lm.findFirstVisibleItemPosition();
        View firstView = lm.findViewByPosition(firstVisible);
        if (firstView == null)
            return 0;
        return firstVisible * firstView.getHeight() - firstView.getTop();
    }


    @Override
    public void onBackPressed() {
        // The offset is saved only while it is non-zero and the first visible row is position 0,
        // for example 300 px into the header. At the very top, or once scrolled past the first
        // row, the stored position for this news id is removed.
        if (getScrollOffset() != 0 && ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition() == 0) {
            NewsReadPositionStore.save(new NewsReadPosition(getScrollOffset(), newsId));
        } else {
            NewsReadPositionStore.remove(newsId);
        }
        super.onBackPressed();
    }

}
