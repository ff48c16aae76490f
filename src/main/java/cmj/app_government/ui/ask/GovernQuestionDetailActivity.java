/*
 * Shows one question's details and lets the user comment on it. The companion injector fills
 * questionId from the "pid" extra, and initData builds a GovernQuestionDetailPresenter with that
 * id; the presenter field is assigned and bound in setPresenter. initView only finds views and
 * wires listeners. Content appears when updateQuestionDetailsView reads presenter.getDetailData
 * and fills in the title, state, description, up to three images, the first answer and the comment
 * count. One onClick handles back, font size, image viewing, writing a comment and opening the
 * full comment list.
 */
package cmj.app_government.ui.ask;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import cmj.app_government.R;
import cmj.app_government.mvp.presenter.GovernQuestionDetailPresenter;
import cmj.app_government.mvp.contract.GovernQuestionDetailContract;
import cmj.baselibrary.dialog.WriteCommentDialog;
import cmj.app_government.ui.dialog.TextFontSizeDialog;
import cmj.app_government.ui.info.ScanGovernImageActivity;
import cmj.app_government.weight.DialogUtil;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.request.ReqGovernQuestionAddComment;
import cmj.baselibrary.data.result.GetGovernQuestionResult;
import cmj.baselibrary.data.result.GovernAnswerData;
import app.baselibrary.util.TimeUtils;
import app.baselibrary.util.LoginUtil;
import app.baselibrary.util.ImageUtils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.luojilab.router.facade.annotation.Autowired;
import com.luojilab.router.facade.annotation.RouteNode;

@RouteNode(path = "/govern_question_detial")
public class GovernQuestionDetailActivity extends BaseActivity implements View.OnClickListener, GovernQuestionDetailContract.View {

    /**
     * Filled from the "pid" intent extra by this activity's injector. When the extra is missing,
     * the field keeps its prior value, which is 0 by default.
     */
    @Autowired
    int questionId;

    private GovernQuestionDetailContract.Presenter presenter;

    private AppBarLayout appBar;
    private CollapsingToolbarLayout collapsingToolbar;
    private TextView titleView;
    private Toolbar toolbar;
    private AppCompatImageButton backButton;
    private AppCompatImageButton fontSizeButton;
    private TextView dateView;
    private TextView stateView;
    private TextView typeView;
    private TextView contentView;
    private androidx.constraintlayout.widget.ConstraintLayout imagesLayout;
    private ImageView image0View;
    private ImageView image1View;
    private ImageView image2View;
    private ConstraintLayout answerLayout;
    private TextView answerInsView;
    private TextView answerDateView;
    private TextView answerContentView;
    /**
     * URLs of the shown question's images, in order, handed to the image viewer together with the
     * tapped index. It stays null until a question with images has been displayed.
     */
    private String[] imageUrls;
    private TextFontSizeDialog fontSizeDialog;
    private WriteCommentDialog commentDialog;
    private TextView commentEditText;
    private TextView commentNumView;
    /**
     * Tapping this bottom view opens the full comment list for questionId.
     */
    private View lockView;

    @Override
    public void setPresenter(GovernQuestionDetailContract.Presenter presenter) {
        this.presenter = presenter;
        this.presenter.bindPresenter();
    }

    @Override
    public void getEmptyData() {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The presenter is built from questionId, so the id must already be injected when initData
        // runs.
        new GovernQuestionDetailPresenter(this, questionId);
    }

    @Override
    public int getLayoutId() {
        return R.layout.govern_activity_question_detail;
    }

    @Override
    public void initView() {
        appBar = findViewById(R.id.question_detail_appbar);
        collapsingToolbar = findViewById(R.id.question_detail_collapsing);
        titleView = findViewById(R.id.question_detail_title);
        toolbar = findViewById(R.id.question_detail_toolbar);
        backButton = findViewById(R.id.question_detail_mBackIB);
        fontSizeButton = findViewById(R.id.question_detail_mFontSizeIB);
        dateView = findViewById(R.id.question_detail_date);
        stateView = findViewById(R.id.question_detail_state);
        typeView = findViewById(R.id.question_detail_type);
        contentView = findViewById(R.id.question_detail_content);
        imagesLayout = findViewById(R.id.question_detail_icons);
        image0View = findViewById(R.id.question_detail_image0);
        image1View = findViewById(R.id.question_detail_image1);
        image2View = findViewById(R.id.question_detail_image2);
        answerLayout = findViewById(R.id.question_detail_answer);
        answerInsView = findViewById(R.id.question_detail_answer_ins);
        answerDateView = findViewById(R.id.question_detail_answer_date);
        answerContentView = findViewById(R.id.question_detail_answer_content);
        commentEditText = findViewById(R.id.question_detail_bottom_editText);
        commentNumView = findViewById(R.id.question_detail_bottom_comment_num);
        lockView = findViewById(R.id.question_detail_bottom_lock_1);

        // The cast picks the AppBarLayout offset-listener type for the lambda.
        appBar.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout, verticalOffset) -> {
            onOffsetChanged(appBarLayout, verticalOffset);
        });
        backButton.setOnClickListener(this);
        fontSizeButton.setOnClickListener(this);
        image0View.setOnClickListener(this);
        image1View.setOnClickListener(this);
        image2View.setOnClickListener(this);
        commentEditText.setOnClickListener(this);
        lockView.setOnClickListener(this);
    }

    private void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // verticalOffset is 0 when the bar is fully expanded and goes negative as the bar
        // collapses. With a scroll range of 300: offset 0 shows the title, and -150 hides it. At
        // -300 (fully collapsed) neither branch matches, so the visibility is left as it was.
        if (verticalOffset == 0) {
            titleView.setVisibility(View.VISIBLE);
        } else if (Math.abs(verticalOffset) < appBarLayout.getTotalScrollRange()) {
            titleView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void updateQuestionDetailsView() {
        // Each section is shown or hidden according to what the result holds, so calling this
        // again with new data redraws the whole screen.
        GetGovernQuestionResult data = presenter.getDetailData();
        collapsingToolbar.setTitle(data.getTitle());
        titleView.setText(data.getTitle());
        dateView.setText(TimeUtils.formatTime(data.getCreatetime()));
        stateView.setText(data.getStateinfo());
        // State colours: 1 or below is blue, 2 is light red, and anything above 2 is grey. The
        // text itself comes from getStateinfo.
        if (data.getState() <= 1) {
            stateView.setTextColor(ContextCompat.getColor(getContext(), R.color.colorBlue));
        } else if (data.getState() == 2) {
            stateView.setTextColor(ContextCompat.getColor(getContext(), R.color.base_red_light));
        } else {
            stateView.setTextColor(ContextCompat.getColor(getContext(), R.color.colorGrey_9));
        }
        typeView.setText(data.getClassname());
        contentView.setText(data.getDescription());
        // The image row is shown only when the list has at least one URL, and hidden otherwise.
        if (data.getImages() != null && data.getImages().size() > 0) {
            imageUrls = data.getImages().toArray(new String[data.getImages().size()]);
            if (imagesLayout.getVisibility() == View.GONE) {
                imagesLayout.setVisibility(View.VISIBLE);
            }
            // Thumbnails load as rounded squares with radius 6. One image hides slots 1 and 2, two
            // images hide slot 2, and three images fill every slot. Counts above 3 match no case,
            // so no thumbnail is loaded for them.
            switch (data.getImages().size()) {
                case 1:
                    ImageUtils.loadRoundedImage(this, data.getImages().get(0), image0View, ImageUtils.ImageType.SQUARE, 6);
                    image1View.setVisibility(View.GONE);
                    image2View.setVisibility(View.GONE);
                    break;
                case 2:
                    ImageUtils.loadRoundedImage(this, data.getImages().get(0), image0View, ImageUtils.ImageType.SQUARE, 6);
                    ImageUtils.loadRoundedImage(this, data.getImages().get(1), image1View, ImageUtils.ImageType.SQUARE, 6);
                    image2View.setVisibility(View.GONE);
                    break;
                case 3:
                    ImageUtils.loadRoundedImage(this, data.getImages().get(0), image0View, ImageUtils.ImageType.SQUARE, 6);
                    ImageUtils.loadRoundedImage(this, data.getImages().get(1), image1View, ImageUtils.ImageType.SQUARE, 6);
                    ImageUtils.loadRoundedImage(this, data.getImages().get(2), image2View, ImageUtils.ImageType.SQUARE, 6);
                    break;
            }

        } else {
            if (imagesLayout.getVisibility() == View.VISIBLE) {
                imagesLayout.setVisibility(View.GONE);
            }
        }
        // Only the first entry of the answer list is shown: its getXendomu text, its formatted
        // time and its notes.
        if (data.getAnswerdata() != null && data.getAnswerdata().size() > 0) {
            if (answerLayout.getVisibility() == View.GONE) {
                answerLayout.setVisibility(View.VISIBLE);
            }
            answerInsView.setText(data.getAnswerdata().get(0).getXendomu());
            answerDateView.setText(TimeUtils.formatTime(data.getAnswerdata().get(0).getCreatetime()));
            answerContentView.setText(data.getAnswerdata().get(0).getNotes());
        } else {
            if (answerLayout.getVisibility() == View.VISIBLE) {
                answerLayout.setVisibility(View.GONE);
            }
        }
        // The badge shows the count up to 99 and "99+" above that. For example, 42 shows "42" and
        // 150 shows "99+"; a count of zero hides the badge.
        if (data.getCommentnum() > 0) {
            if (commentNumView.getVisibility() == View.GONE) {
                commentNumView.setVisibility(View.VISIBLE);
            }
            if (data.getCommentnum() > 99) {
                commentNumView.setText("99+");
            } else {
                commentNumView.setText(data.getCommentnum() + "");
            }
        } else {
            if (commentNumView.getVisibility() == View.VISIBLE) {
                commentNumView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void addCommentSuccess() {
        // Shows a tip with empty text and closes the comment dialog. The comment count on screen
        // is not changed here.
        DialogUtil.showTip(getContext(), "");
        if (commentDialog != null) {
            commentDialog.dismiss();
        }
    }

    @Override
    public View getStatueLayout(int statusResid) {
        return null;
    }

    @Override
    public void onClick(View v) {
        // One listener serves every clickable view, and the views are told apart by their id.
        int id = v.getId();
        if (id == R.id.question_detail_mBackIB) {
            finish();
        } else if (id == R.id.question_detail_mFontSizeIB) {
            // The font dialog is created once with both the description and the answer text views,
            // so a size change applies to both.
            if (fontSizeDialog == null) {
                fontSizeDialog = new TextFontSizeDialog(this, contentView, answerContentView);
            }
            fontSizeDialog.show();
        } else if (id == R.id.question_detail_image0) {
            // Each thumbnail opens the viewer on the full URL array, starting at its own index (0,
            // 1 or 2).
            startActivity(ScanGovernImageActivity.createIntent(getContext(), imageUrls, 0));
        } else if (id == R.id.question_detail_image1) {
            startActivity(ScanGovernImageActivity.createIntent(getContext(), imageUrls, 1));
        } else if (id == R.id.question_detail_image2) {
            startActivity(ScanGovernImageActivity.createIntent(getContext(), imageUrls, 2));
        } else if (id == R.id.question_detail_bottom_editText) {
            showCommentDialog();
        } else if (id == R.id.question_detail_bottom_lock_1) {
            // The id is stored under the key the comment list reads in its initData; without it,
            // that screen builds no presenter.
            Bundle bundle = new Bundle();
            bundle.putInt(GovernQuestionCommentListActivity.EXTRA_QUESTION_COMMENT_LIST, questionId);
            Intent intent = new Intent(getContext(), GovernQuestionCommentListActivity.class);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    private void showCommentDialog() {
        // The dialog is created lazily and reused, so the send listener is set only once.
        if (commentDialog == null) {
            commentDialog = new WriteCommentDialog();
            commentDialog.setOnSendListener((editText) -> {
                submitComment(editText);
            });
        }
        commentDialog.show(getFragmentManager(), getLocalClassName());
    }

    private void submitComment(EditText editText) {
        // These are the same checks the comment list uses: empty text and text shorter than 5
        // characters are rejected with a toast.
        if (editText.getText().toString().isEmpty()) {
            showToastTips("评论内容不能为空");
            return;
        }
        if (editText.getText().length() < 5) {
            showToastTips("再多说点什么吧");
            return;
        }
        // The comment is sent only when LoginUtil.checkLogin returns true, carrying the user id,
        // the question id and the comment text.
        if (LoginUtil.checkLogin(this)) {
            ReqGovernQuestionAddComment param = new ReqGovernQuestionAddComment();
            param.setUserid(BaseApplication.getInstance().getUserId());
            param.setQid(questionId);
            param.setComment(editText.getText().toString());
            presenter.addQuestionComment(param);
        }
    }
}
