/*
 * Shows an image album full screen in a swipeable pager with a page counter, title and caption. It
 * also lets the user save the current image, share, write a comment, open the comment list and
 * toggle a favourite. The router-injected albumId and newsId are passed to a presenter created in
 * initData. The presenter field itself is set only through setPresenter. The updateView,
 * addCommentSuccess and updateCollect callbacks push loaded data and request results into the
 * views. The adapter and all album-dependent text stay empty until updateView runs, so the share
 * handler reads presenter data at click time rather than caching it.
 */
package cmj.app_news.ui.news;

import android.Manifest;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.viewpager.widget.ViewPager;

import cmj.app_news.R;
import cmj.app_news.adapter.AltasAdapter;
import cmj.app_news.impl.AnalyticsTracker;
import cmj.app_news.ui.news.contract.AltasDetailsActivityContract;
import cmj.app_news.ui.news.presenter.AltasDetailsPresenter;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.ShareData;
import cmj.baselibrary.data.request.ReqAddComment;
import cmj.baselibrary.data.result.GetAltasDetailsResult;
import cmj.baselibrary.dialog.CommonDialog;
import cmj.baselibrary.dialog.GoldDialog;
import cmj.baselibrary.dialog.ShareDialogFragment;
import cmj.baselibrary.dialog.WriteCommentDialog;
import app.baselibrary.util.ShareHelper;
import app.baselibrary.util.StatusBarUtils;
import app.baselibrary.util.LoginUtil;
import app.baselibrary.util.ImageSaver;
import cmj.baselibrary.weight.HackyViewPager;
import cmj.baselibrary.weight.TopHeadView;

import com.luck.picture.lib.permissions.RxPermissions;
import com.luojilab.component.componentlib.router.ui.UIRouter;
import com.luojilab.router.facade.annotation.Autowired;
import com.luojilab.router.facade.annotation.RouteNode;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Description:图集详情
 */
@RouteNode(path = "/AtlasDetailsVC", desc = "图集详情")
public class AltasActivity extends  BaseActivity
        implements  AltasDetailsActivityContract.View{

    /**
     * Filled from the launching intent's "newsid" extra by the generated injector. It is sent with
     * comments, the comment-list link, the share callback and analytics calls.
     */
    @Autowired
    String newsId;  // 关联的新闻

    /**
     * Filled from the intent's "id" extra; AtlasListFragment opens this screen with an album's
     * atlas id in that extra.
     */
    @Autowired
    String albumId; // 图集ID

    /**
     * Set only via setPresenter/attachPresenter; the object created in initData is not stored here
     * directly.
     */
    private AltasDetailsActivityContract.Presenter presenter;

    /**
     * Null until updateView; saveCurrentImage checks for that, and the page listener only fires
     * once the adapter supplies pages.
     */
    private AltasAdapter adapter;

    private HackyViewPager viewPager;
    private TextView indexText;
    private TextView totalText;
    private TextView titleText;
    private TextView notesText;
    private TextView commentsNumText;
    private View commentsLayoutView;
    private TopHeadView topHeadView;
    private AppCompatCheckBox collectBox;
    private AppCompatImageButton imageButton;

    /**
     * This dialog and the others below are created lazily on first use and reused afterwards.
     */
    private WriteCommentDialog commentDialog;       // 写评论
    private RxPermissions permissions;               // 权限
    private CommonDialog permissionDialog;   // 无权限提示
    private GoldDialog coinDialog; // 增加金币
    private ShareDialogFragment shareDialog;

    @Override
    public int getLayoutId() {
        return R.layout.news_activity_altas;
    }

    /**
     * Stores the presenter and binds it, so binding happens on each attach.
     */
    public void attachPresenter(AltasDetailsActivityContract.Presenter presenter) {
        this.presenter = presenter;
        this.presenter.bindPresenter();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The ids must already be injected here because they go into the presenter constructor;
        // the new instance is not kept by this method.
        new AltasDetailsPresenter(this,albumId,newsId);
    }

    @Override
    public void initView() {
        StatusBarUtils.setColor(this,Color.BLACK);

        topHeadView = findViewById(R.id.mTopHeadView);
        // The head view's share slot is wired to saving the current image rather than to sharing.
        topHeadView.setTopShareListener(v -> saveAltasImage(v));

        viewPager = findViewById(R.id.mViewPager);
        // Registered before the text views below are looked up. Page selection only happens after
        // updateView gives the pager an adapter, by which point those views are found.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

            @Override
            public void onPageSelected(int position) {
                // Pager positions start at 0 while the counter starts at 1: selecting position 2
                // of a 5-image album shows "3/" beside the total "5".
                indexText.setText(String.valueOf(position+1)+"/");
                titleText.setText(adapter.getImage(position).getTitle());
                notesText.setText(adapter.getImage(position).getExplain());
            }

            @Override
            public void onPageScrollStateChanged(int state) {}
        });
        indexText = findViewById(R.id.index);
        totalText = findViewById(R.id.total);
        titleText = findViewById(R.id.title);
        notesText = findViewById(R.id.notes);
        commentsNumText = findViewById(R.id.mCommentsNum);
        commentsLayoutView = findViewById(R.id.mCommentsViewLayout);
        // Tapping the comment-count area opens the comment list; the comments button forwards to
        // this same click.
        commentsLayoutView.setOnClickListener(v -> openCommentList(v));

        findViewById(R.id.mCommentsBtn).setOnClickListener(v -> triggerCommentsClick(v));
        collectBox = findViewById(R.id.mCollectBtn);
        findViewById(R.id.mShareBtn).setOnClickListener(v -> showShareDialog(v));
        findViewById(R.id.mCommentsLayout).setOnClickListener(v -> showWriteComment(v));
        collectBox.setOnClickListener(v -> toggleCollect(v));

    }

    /**
     * 保存图片
     * */
    private void saveAltasImage(View view) {
        // Created once and reused for later save requests.
        if (permissions == null) {
            permissions = new RxPermissions(this);
        }
        // Both storage permissions are requested together, and the observer receives a single
        // combined granted flag.
        permissions.request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Observer<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {}

            @Override
            public void onNext(Boolean granted) {
                if (granted) {
                    Runnable runnable = ()->{
                        saveCurrentImage();
                    };

                    // The save is posted to a Handler on the current thread's looper, so it runs
                    // after this callback returns instead of inside it.
                    new Handler().post(runnable);
                } else {
                    // The denial prompt is built once together with its confirm handler, then
                    // shown again on each later denial.
                    if (permissionDialog == null) {
                        permissionDialog = CommonDialog.newInstanceWithColors("无法访问您的相册", "请前往系统设置打开手机存储权限",null,null);
                        permissionDialog.setOnDialogSureClickListener(btnName -> onDialogConfirm(btnName));
                    }
                    permissionDialog.show(getFragmentManager(), AltasActivity.class.getSimpleName());
                }
            }

            @Override
            public void onError(Throwable e) {}

            @Override
            public void onComplete() {}

            private void saveCurrentImage() {
                // 保存照片到SD卡
                if (adapter == null) {
                    return;
                }
                // Saves the image of the page currently shown into the "altas/" folder, using the
                // adapter's image at the pager's current index.
                ImageSaver.saveImage("altas/",adapter.getImage(viewPager.getCurrentItem()).getImgurl());
            }

            private void onDialogConfirm(String btnName) {
                // Opens the app's system settings page so storage permission can be granted there,
                // then closes the prompt.
                LoginUtil.openAppSettings(AltasActivity.this);
                if (permissionDialog != null) {
                    permissionDialog.dismiss();
                }
            }
        });
    }

    /**
     * 打开评论列表
     * */
    private void openCommentList(View view) {
        UIRouter.getInstance().openUri(this, "jzrb://news/commentlist?newsid=" + newsId + "&albumid=" + albumId,null);
    }

    /**
     * 点击评论
     * */
    private void triggerCommentsClick(View view) {
        // Simulates a click on the comment-count area, so both controls end in openCommentList.
        commentsLayoutView.performClick();
    }

    /**
     * 点击分享
     * */
    private void showShareDialog(View view) {
        GetAltasDetailsResult data = presenter.getAltasDetailsData();
        // Null data means the album has not loaded yet, so there is nothing to share.
        if (data == null) {
            showToastTips("分享失败", false);
            return;
        }
        if (shareDialog == null) {
            // Built only once, from the data present at the first share. The title serves as both
            // title and description and the first image is the thumbnail, so imgslist must not be
            // empty.
            shareDialog = ShareDialogFragment.newInstance(new ShareData(data.getTitle(),
                    data.getTitle(),
                    data.getImgslist().get(0).getImgurl(),
                    data.getShareurl()));
            shareDialog.setShareCallback(ShareHelper.ShareCallback.NEWS, newsId);
        }
        shareDialog.show(getFragmentManager(), getLocalClassName());

        // Logged on every share tap, including when the existing dialog is reused.
        AnalyticsTracker.trackShare("图集",newsId);
    }

    /**
     * 点击写评论
     * */
    private void showWriteComment(View view) {
        if (commentDialog == null) {
            commentDialog = new WriteCommentDialog();
            // The submit listener is attached only when the dialog is first built.
            commentDialog.setOnSubmitListener(editText -> submitComment(editText));
        }
        commentDialog.show(getFragmentManager(), getLocalClassName());
    }

    /**
     * 发表评论
     * */
    private void submitComment(EditText editText) {
        // Empty and short input are rejected before any login check: "good" (4 characters) gets
        // the second toast, while "great" (5 characters) passes.
        if (editText.getText().toString().isEmpty()) {
            showToastTips("评论内容不能为空");
            return;
        }
        if (editText.getText().length() < 5) {
            showToastTips("再多说点什么吧");
            return;
        }
        // When checkLogin returns false, no request is built and the comment dialog stays open.
        if (LoginUtil.checkLogin(this)) {
            //网络请求评论
            ReqAddComment reqAddComment = new ReqAddComment();
            reqAddComment.userid = BaseApplication.getInstance().getUserId();
            reqAddComment.albumid = albumId;
            reqAddComment.newsid = newsId;
            reqAddComment.comment = editText.getText().toString();
            // The request is handed to the presenter; the dialog is closed only in
            // addCommentSuccess.
            presenter.addComment(reqAddComment);
        }
    }

    /**
     * 收藏/取消收藏
     * */
    private void toggleCollect(View view) {
        // Without a login nothing is requested; the box's checked state is set from data in
        // updateView and updateCollect.
        if (LoginUtil.checkLogin(this)) {
            presenter.requestCollect();
        }
    }

    @Override
    public void updateView() {
        // Assumes loaded data with at least one image, since the first image's caption is read
        // below.
        GetAltasDetailsResult data = presenter.getAltasDetailsData();

        // A new adapter is built on each call and replaces any earlier one; its item listener does
        // nothing.
        adapter = new AltasAdapter((imageView, x, y) -> onImageItemEvent(imageView, x,y));
        viewPager.setAdapter(adapter);
        adapter.setImages(data.getImgslist());

        titleText.setText(data.getTitle());
        // Initial counter for the first page; onPageSelected keeps it in step afterwards.
        indexText.setText("1/");
        totalText.setText(String.valueOf(data.getImgslist().size()));
        notesText.setText(data.getImgslist().get(0).getExplain());
        // The count badge is hidden for zero or negative counts and shows the number otherwise.
        if (data.getCommentnum() > 0) {
            commentsNumText.setVisibility(View.VISIBLE);
            commentsNumText.setText(String.valueOf(data.getCommentnum()));
        } else {
            commentsNumText.setVisibility(View.GONE);
        }
        // Only the value 1 marks the album as collected; any other value leaves the box unchecked.
        collectBox.setChecked(data.getIscollection() == 1 ? true :false);

        AnalyticsTracker.trackView("图集",data.getTitle());
    }

    /**
     * 添加评论成功
     * */
    @Override
    public void addCommentSuccess(String coinText) {
        if (commentDialog != null) {
            commentDialog.dismiss();
        }
        // The coin dialog appears only when the text contains "金币"; a null or other text just
        // closes the comment dialog. A single coin dialog is reused, with its message replaced.
        if (coinText != null && coinText.contains("金币")) {
            if (coinDialog == null) {
                coinDialog = GoldDialog.newInstance(coinText);
            } else {
                coinDialog.setMessage(coinText);
            }
            coinDialog.show(getFragmentManager(),getLocalClassName());
        }

        AnalyticsTracker.trackComment("图集",newsId);
    }

    /**
     * 更新收藏状态
     * */
    @Override
    public void updateCollect(boolean isCollect) {
        // Sets the box from the collect state reported back after requestCollect.
        collectBox.setChecked(isCollect);
    }

    private static void onImageItemEvent(ImageView imageView, float x, float y) {
    }

    @Override
    public View getStatueLayout(int type) {
        return null;
    }

    @Override
    public void setPresenter(AltasDetailsActivityContract.Presenter presenter) {
        // Forwards to attachPresenter, which also binds the presenter.
        this.attachPresenter((AltasDetailsActivityContract.Presenter) presenter);
    }
}
