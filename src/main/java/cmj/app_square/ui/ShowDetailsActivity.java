/*
 * Shows one post with its paged comment list. The post itself sits in a header view built by
 * createHeaderView, and CommentAdapter rows hold the comments below it. initView wires the list
 * and the add-comment button. initData then resolves the show id, builds the adapter and creates a
 * ShowDetailPresenter. Every network action goes through the presenter field, which is filled
 * through setPresenter, and the update methods of the view contract read their results back from
 * that presenter. Comment, reply, report and reward dialogs are created on first use, reused
 * afterwards and given fresh listeners each time they are shown.
 */
package cmj.app_square.ui;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cmj.app_square.R;
import cmj.app_square.presenter.ShowDetailPresenter;
import cmj.app_square.adapter.CommentAdapter;
import cmj.app_square.contract.ShowDetailContract;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.request.ReqAddComment;
import cmj.baselibrary.data.request.ReqComment;
import cmj.baselibrary.data.request.ReqCommentReport;
import cmj.baselibrary.data.result.GetCommentListResult;
import cmj.baselibrary.data.result.GetShowListResult;
import cmj.baselibrary.dialog.CommentDialogFragment;
import cmj.baselibrary.dialog.GoldDialog;
import cmj.baselibrary.dialog.ReportDialog;
import cmj.baselibrary.dialog.WriteCommentDialog;
import app.baselibrary.util.ActivityUtils;
import app.baselibrary.util.ImageUtils;
import app.baselibrary.util.LoginUtil;
import app.baselibrary.util.TimeUtils;
import app.baselibrary.util.ToastUtil;
import cmj.baselibrary.weight.EllipsizeTextView;
import cmj.baselibrary.weight.TopHeadView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luojilab.component.componentlib.router.ui.UIRouter;
import com.luojilab.router.facade.annotation.Autowired;
import com.luojilab.router.facade.annotation.RouteNode;

import java.util.ArrayList;
import java.util.List;

/**
 * 我秀详情页
 */

@RouteNode(path = "/showdetail",desc = "我秀详情")
public class ShowDetailsActivity extends BaseActivity implements ShowDetailContract.View {

    private TopHeadView topHeadView;
    private RecyclerView recyclerView;
    /**
     * Injected from the intent extra "showid"; it can arrive null or empty, and initData then
     * takes the id from showData.
     */
    @Autowired
    String showId;//传过来的showId
    /**
     * Injected by parsing the "data" extra. updateShowDetailsView draws from it only when the
     * presenter returns no details.
     */
    @Autowired
    GetShowListResult showData;//传过来的详情数据
    /**
     * Comment page last requested. It starts at 1 and only loadNextPage raises it.
     * updateCommentList compares it with 1 to choose between replacing the rows and appending to
     * them.
     */
    private int page=1;

    private ShowDetailContract.Presenter   presenter;
    private CommentAdapter commentAdapter;

    private WriteCommentDialog writeCommentDialog;

    private GoldDialog rewardDialog;
    private CommentDialogFragment commentMenuDialog;
    private ReportDialog reportDialog;

    @Override
    public void setPresenter(ShowDetailContract.Presenter o) {

        // Only path that fills the presenter field; attachPresenter also makes the presenter bind
        // itself before it is used.
        attachPresenter((ShowDetailContract.Presenter) o);
    }

    @Override
    public void initData(Bundle savedInstanceState) {


        // Fallback needs showData to be present whenever no showId was passed.
        if (showId == null || showId.length() == 0) {
            showId = showData.getShowid();
        }

        commentAdapter = new CommentAdapter();/*评论*/
        commentAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        // Uses recyclerView, so initView must already have run.
        commentAdapter.bindToRecyclerView(recyclerView);

        // Built once. Its child views are cached in fields that updateShowDetailsView and the
        // count-update methods write to later.
        commentAdapter.addHeaderView(createHeaderView());/*我秀*/

        commentAdapter.setOnLoadMoreListener(() -> loadNextPage(), recyclerView);

        commentAdapter.setOnItemChildClickListener((adapter, view, i) -> onSupportClick(adapter, view, i));

        commentAdapter.setOnItemClickListener((adapter, view, i) -> onCommentItemClick(adapter, view, i));

        // The new presenter is not stored here. Its id comes from showData when present and
        // otherwise from showId. The flag records whether showId is non-null after the fallback
        // above.
        new ShowDetailPresenter(this,showData!=null?showData.getShowid():showId, showId != null);

    }

    /**
     * 加载下一页
     */
    private void loadNextPage() {

        // Raised before the request, so updateCommentList sees page > 1 and appends the results
        // instead of replacing the list.
        page++;
        presenter.getCommentListDataFromNet(page);
    }

    /**
     * 点赞
     */
    private void onSupportClick(BaseQuickAdapter adapter, View view, int i) {

        // Acts only on the support-count child view of a comment the user has not yet supported.
        // The request is sent and the row is updated locally, without waiting for a reply.
        if(view.getId() == R.id.mSupportNum && !commentAdapter.getItem(i).isSupport()){
            presenter.addSupport(new ReqComment(commentAdapter.getItem(i).getCommentid(), BaseApplication.getInstance().getUserId()));
            commentAdapter.getItem(i).setSupport(true);
            // This overload takes the count: it stores the current support number plus one, for
            // example 4 becomes 5.
            commentAdapter.getItem(i).setSupport(commentAdapter.getItem(i).getSupport() + 1);
            commentAdapter.updateSupport(commentAdapter.getData().get(i), i);
        }else{
           showToastTips("您已经点过赞了",true);
        }


    }

    /**
     * 点击评论条目
     */
    private void onCommentItemClick(BaseQuickAdapter adapter, View view, int i) {

        GetCommentListResult item = (GetCommentListResult) adapter.getItem(i);
        if (item == null) {
            return;
        }

        // A single menu dialog serves every comment.
        if (commentMenuDialog == null) {
            commentMenuDialog = new CommentDialogFragment();
        }
        // Listeners are set again on each show so that they capture the comment just tapped, not
        // the one from the previous tap.
        commentMenuDialog.setReplyClickListener((view1) -> onReplyMenuClick(item, view1));
        commentMenuDialog.setReportClickListener((view1) -> onReportMenuClick(item, view1));
        // Visitors to this screen get reply and report, but no delete option.
        commentMenuDialog.setShowDelete(false);
        commentMenuDialog.show(getFragmentManager(), getLocalClassName());
    }

    /**
     * 点击举报
     */
    private void onReportMenuClick(GetCommentListResult item, View view) {
        commentMenuDialog.dismiss();
        showReportDialog(item.getCommentid());
    }

    /**
     * 点击回复
     */
    private void onReplyMenuClick(GetCommentListResult item, View view) {
        commentMenuDialog.dismiss();
        showCommentDialog(item.getCommentid());
    }

    /**
     * Header child views. The three image layouts are the rows of a 3 by 3 grid, and each row
     * holds mImageView0 to mImageView2.
     */
    private View imageLayout0, imageLayout1, imageLayout2;
    private ImageView headPhotoView;
    private TextView nameView;
    private TextView timeView;
    private EllipsizeTextView contentView;
    private ImageView singleImageView;
    private TextView shareNumView;
    private TextView commentNumView;
    private CheckedTextView praiseView;

    /**
     * 创建我秀详情头部
     */
    private View createHeaderView() {

        // Passing the RecyclerView as parent with attach false lets the header take that parent's
        // layout params without being added to it directly.
        View view = getLayoutInflater().inflate(R.layout.square_layout_show_details_header, recyclerView, false);
        headPhotoView = (ImageView) view.findViewById(R.id.one_headPhoto);
        nameView = (TextView) view.findViewById(R.id.one_name);
        timeView = (TextView) view.findViewById(R.id.one_time);
        contentView = (EllipsizeTextView) view.findViewById(R.id.one_content);
        // Needed for the TopicSpan links set in updateShowDetailsView to receive clicks.
        contentView.setMovementMethod(LinkMovementMethod.getInstance());
        singleImageView = (ImageView) view.findViewById(R.id.one_img);
        imageLayout0 = view.findViewById(R.id.mImageLayout0);
        imageLayout1 = view.findViewById(R.id.mImageLayout1);
        imageLayout2 = view.findViewById(R.id.mImageLayout2);
        shareNumView = (TextView) view.findViewById(R.id.shareNum);
        commentNumView = (TextView) view.findViewById(R.id.one_pinglun);
        praiseView = (CheckedTextView) view.findViewById(R.id.one_zan);
        praiseView.setOnClickListener((view1)->onPraiseClick(view1));
        return view;
    }

    /**
     * 点赞
     */
    private void onPraiseClick(View view) {

        // Support is requested only for a logged-in user. updateShowSupportView is the contract
        // method that raises the shown count.
        if(LoginUtil.isLoggedIn(this)){
            presenter.goSupport();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.square_activity_show_details;
    }

    @Override
    public void initView() {
        topHeadView = (TopHeadView) findViewById(R.id.mTopHeadView);

        recyclerView = (RecyclerView) findViewById(R.id.mRecyclerView);

        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        addCommentView = (TextView) findViewById(R.id.mAddComment);

        addCommentView.setOnClickListener((view)->onAddCommentClick(view));

    }

    /**
     * 添加评论
     */
    private void onAddCommentClick(View view) {

        // A null head id marks a top-level comment on the show; a comment id turns the submission
        // into a reply.
        showCommentDialog((String)null);
    }

    private TextView addCommentView;

    /**
     * 弹出评论对话框
     */
    private void showCommentDialog(String headId) {
        if (writeCommentDialog == null) {
            writeCommentDialog = new WriteCommentDialog();
        }
        // Rebound each time so the captured head id matches the current use: null for a comment,
        // or the comment id for a reply.
        writeCommentDialog.setOnCommitListener((text -> submitComment(headId, text)));
        writeCommentDialog.show(getFragmentManager(), getLocalClassName());
    }

    /**
     * 提交评论或回复
     */
    private void submitComment(String headid, EditText text) {
        // Checks run in this order: emptiness, then length, then login. No request is built unless
        // all three pass.
        if (text.getText().toString().isEmpty()) {
            showToastTips(headid != null ? "回复" : "回复内容不能为空");
            return;
        }

        // Length is counted in characters: four are rejected, five are accepted.
        if(text.getText().length() < 5){
            showToastTips("再多说点什么吧");
            return;
        }

        if(!LoginUtil.isLoggedIn(this)){
           return;
        }

        ReqAddComment reqAddComment = new ReqAddComment();
        reqAddComment.userid = BaseApplication.getInstance().getUserId();
        reqAddComment.showid = showId;
        // headid is left unset for top-level comments.
        if (headid != null) {
            reqAddComment.headid = headid;
        }
        reqAddComment.comment = text.getText().toString();
        presenter.addComment(reqAddComment);
    }


    private void showReportDialog(String commentId) {
        if (reportDialog == null) {
            reportDialog = new ReportDialog();
        }
        // Rebound on each show so the report goes to the comment that opened the menu.
        reportDialog.setOnClickCommit((reportType, reason) -> reportComment3(commentId, reportType, reason));
        reportDialog.show(getFragmentManager(), getLocalClassName());
    }

    private void reportComment3(String commentId, int reportType, String reason) {
        // Report request carries the comment id, the chosen type and reason, and the current
        // user's id.
        ReqCommentReport reqCommentReport = new ReqCommentReport();
        reqCommentReport.setCommentid(commentId);
        reqCommentReport.setReporttype(reportType);
        reqCommentReport.setReason(reason);
        reqCommentReport.setUserid(BaseApplication.getInstance().getUserId());
        presenter.reportComment(reqCommentReport);
    }


    public void attachPresenter(ShowDetailContract.Presenter presenter) {
        this.presenter = presenter;
        this.presenter.bindPresenter();
    }


    @Override
    public void updateCommentList() {
        List<GetCommentListResult> list = presenter.getCommentListData();

        // The first page replaces all rows and leaves the load-more state as it is.
        if (page == 1) {
            commentAdapter.setNewData(list);
        } else {
            int size = list != null ? list.size() : 0;
            if (size > 0) {
               commentAdapter.addData(list);
            }
            // A short page ends paging. For example, page 3 returning 7 rows appends them and
            // stops further loads, while 10 rows lets the next scroll load page 4.
            if (size < 10) {/*分页每页十条*/
               commentAdapter.loadMoreEnd(false);
            } else {
               commentAdapter.loadMoreComplete();
            }
        }

    }


    @Override
    public void updateShowDetailsView() {
        /**
         * 更新我秀详情
         */
        GetShowListResult detailsData = presenter.getShowDetailsData();
        // Prefers fresh details from the presenter and falls back to the data passed in the
        // intent.
        final GetShowListResult data = detailsData != null ? detailsData : showData;


        ImageUtils.loadCircleImage(this, data.getHeadimg(), headPhotoView, ImageUtils.ImageType.USER_HEAD_B);
        nameView.setText(data.getLocke());
        timeView.setText(TimeUtils.formatTime(data.getAddtime()));
        // The emptiness check uses the trimmed notes, but the untrimmed notes are what get
        // displayed.
        if(!TextUtils.isEmpty(data.getNotes().trim())){
            contentView.setVisibility(View.VISIBLE);
            if(data.getTopics().size()>0){
               String str= data.getNotes();
                SpannableString spanableStr = new SpannableString(str);
                // Each non-empty topic title that appears in the notes becomes a link to that
                // topic.
                for (int i = 0; i < data.getTopics().size(); i++) {
                    String s = data.getTopics().get(i).getTitle();
                    if (!TextUtils.isEmpty(s)) {
                        // indexOf finds only the first occurrence. For notes "hi #cat# x" and
                        // title "#cat#", start is 3 and end is 8, so later repeats stay plain
                        // text.
                        int start = spanableStr.toString().indexOf(s);
                        if (start > -1) {
                            int end = start + s.length();
                            spanableStr.setSpan(new TopicSpan(data.getTopics().get(i).getId()), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                        }
                    }
                }
                contentView.setText(spanableStr);
            }else{
                contentView.setText(data.getNotes());
            }
            // Called after every text change so the ellipsis matches the new content.
            contentView.refreshEllipsize();
        }else{
            contentView.setVisibility(View.GONE);
        }

        // Item type 0 has no image, 1 has a single image and 2 uses the grid. For any other value
        // the image views keep their current state.
        switch (data.getItemType()) {
            case 0:
                singleImageView.setVisibility(View.GONE);
                break;
            case 1:/*单图*/
                singleImageView.setVisibility(View.VISIBLE);
                ImageUtils.loadImage(this, data.getImgs().get(0), singleImageView, ImageUtils.ImageType.SQUARE);
                singleImageView.setOnClickListener((view) -> onSingleImageClick(data, view));
                break;
            case 2:/*9宫格*/
                // Slots are ordered row by row: index 0 to 2 is the first row, 3 to 5 the second
                // and 6 to 8 the third.
                List<ImageView> imageViewList = new ArrayList<>();
                imageViewList.add(imageLayout0.findViewById(R.id.mImageView0));
                imageViewList.add(imageLayout0.findViewById(R.id.mImageView1));
                imageViewList.add(imageLayout0.findViewById(R.id.mImageView2));
                imageViewList.add(imageLayout1.findViewById(R.id.mImageView0));
                imageViewList.add(imageLayout1.findViewById(R.id.mImageView1));
                imageViewList.add(imageLayout1.findViewById(R.id.mImageView2));
                imageViewList.add(imageLayout2.findViewById(R.id.mImageView0));
                imageViewList.add(imageLayout2.findViewById(R.id.mImageView1));
                imageViewList.add(imageLayout2.findViewById(R.id.mImageView2));

                // Rows shown follow the image count: more than 6 uses three rows, 4 to 6 uses two
                // and 3 or fewer uses one. With 5 images, rows 0 and 1 show, slots 0 to 4 load,
                // and slot 5 is INVISIBLE.
                if (data.getImgs().size() > 6) {
                    imageLayout0.setVisibility(View.VISIBLE);
                    imageLayout1.setVisibility(View.VISIBLE);
                    imageLayout2.setVisibility(View.VISIBLE);
                    for (int i = 0; i < 9; i++) {
                        if (i < data.getImgs().size()) {
                            imageViewList.get(i).setVisibility(View.VISIBLE);
                            ImageUtils.loadImage(this, data.getImgs().get(i), imageViewList.get(i), ImageUtils.ImageType.SQUARE);
                            // Copy of i for the lambda, since the loop variable changes.
                            final int position = i;
                            imageViewList.get(i).setOnClickListener((view) -> onNineGridImageClick(position, data, view));
                        } else {
                            // INVISIBLE rather than GONE keeps the empty slot's space, so the
                            // images in a row keep their positions.
                            imageViewList.get(i).setVisibility(View.INVISIBLE);
                        }
                    }
                } else if (data.getImgs().size() > 3) {
                    imageLayout0.setVisibility(View.VISIBLE);
                    imageLayout1.setVisibility(View.VISIBLE);
                    imageLayout2.setVisibility(View.GONE);
                    for (int i = 0; i < 6; i++) {
                        if (i < data.getImgs().size()) {
                            imageViewList.get(i).setVisibility(View.VISIBLE);
                            ImageUtils.loadImage(this, data.getImgs().get(i), imageViewList.get(i), ImageUtils.ImageType.SQUARE);
                            final int position = i;
                            imageViewList.get(i).setOnClickListener((view) -> onSixGridImageClick(position, data, view));
                        } else {
                            imageViewList.get(i).setVisibility(View.INVISIBLE);
                        }
                    }
                } else {
                    imageLayout0.setVisibility(View.VISIBLE);
                    imageLayout1.setVisibility(View.GONE);
                    imageLayout2.setVisibility(View.GONE);
                    for (int i = 0; i < 3; i++) {
                        if (i < data.getImgs().size()) {
                            imageViewList.get(i).setVisibility(View.VISIBLE);
                            ImageUtils.loadImage(this, data.getImgs().get(i), imageViewList.get(i), ImageUtils.ImageType.SQUARE);
                            final int position = i;
                            imageViewList.get(i).setOnClickListener((view) -> onThreeGridImageClick(position, data, view));
                        } else {
                            imageViewList.get(i).setVisibility(View.INVISIBLE);
                        }
                    }
                }

                break;
        }

        // A count of zero is shown as empty text. The increment methods below read empty text as
        // zero.
        shareNumView.setText(data.getSharecount() > 0 ? String.valueOf(data.getSharecount()) : "");
        commentNumView.setText(data.getCommentnum() > 0 ? String.valueOf(data.getCommentnum()) : "");
        praiseView.setText(data.getPraisenum() > 0 ? String.valueOf(data.getPraisenum()) : "");


    }

    /**
     * 预览大图
     */
    private void onSingleImageClick(GetShowListResult data, View view) {
        openImagePreview(0, cmj.app_square.util.ShowImgUtil.getOriginalImages(data.getImgs()));
    }

    /**
     * 预览大图
     */
    private void onNineGridImageClick(int i, GetShowListResult data, View view) {

        openImagePreview(i, cmj.app_square.util.ShowImgUtil.getOriginalImages(data.getImgs()));
    }

    /**
     * 预览大图
     */
    private void onSixGridImageClick(int i, GetShowListResult data, View view) {

        openImagePreview(i, cmj.app_square.util.ShowImgUtil.getOriginalImages(data.getImgs()));
    }

    /**
     * 预览大图
     */
    private void onThreeGridImageClick(int i, GetShowListResult data, View view) {
        openImagePreview(i, cmj.app_square.util.ShowImgUtil.getOriginalImages(data.getImgs()));
    }


    @Override
    public void updateShowSupportView() {
        // Raises the shown count by one from the header text. For example "12" becomes "13", and
        // empty text becomes "1".
        if (!TextUtils.isEmpty(praiseView.getText())) {
            int praiseNum = Integer.parseInt(praiseView.getText().toString()) + 1;
            praiseView.setText(String.valueOf(praiseNum));
        } else {
            praiseView.setText("1");
        }
        // Marks the praise view as already praised.
        praiseView.setChecked(true);

    }


    @Override
    public void updateShowShareView() {

        // Same rule as the praise count: empty text counts as zero, so it becomes "1".
        if (!TextUtils.isEmpty(shareNumView.getText())) {
            int shareNum = Integer.parseInt(shareNumView.getText().toString()) + 1;
            shareNumView.setText(String.valueOf(shareNum));
        } else {
            shareNumView.setText("1");
        }

    }

    @Override
    public void addCommentSuccess(String message) {

        // With a null message nothing happens and the write dialog stays open.
        if (message!= null) {
            // Messages that mention 金币 open the reward dialog, which is created once and
            // afterwards reused with the new message; all other messages become a toast.
            if (message.contains("金币")) {
                if (rewardDialog == null) {
                    rewardDialog = GoldDialog.newInstance(message);
                } else {
                    rewardDialog.updateMessage(message);
                }
                rewardDialog.show(getFragmentManager(), getLocalClassName());
            } else {
                ToastUtil.showToast(message);
            }
            // Assumes the write dialog exists, which holds because only its commit listener leads
            // here.
            writeCommentDialog.dismiss();
        }
    }

    private void openImagePreview(int position, List<String> imageUrls) {
        // The preview opens at the given position with every image of the post.
        if (imageUrls == null) {
            return;
        }

        String[] imageStrings = new String[imageUrls.size()];

        for (int i = 0; i < imageUrls.size(); i++) {
            imageStrings[i] = imageUrls.get(i);
        }

        Bundle bundle = new Bundle();
        // The paths travel as one JSON array string under "mPaths", and the start index goes in
        // the URI query.
        bundle.putString("mPaths", JSON.toJSONString(imageStrings));
        UIRouter.getInstance().openUri(this, "jzrb://news/scanimage?mPositon=" + position, bundle);
    }


    /**
     * Clickable topic link inside the post text. It holds only the topic id, and it needs the
     * LinkMovementMethod set on contentView to receive clicks.
     */
    private class TopicSpan extends ClickableSpan {

        int topicId;

        public TopicSpan(int id) {
            topicId = id;
        }

        @Override
        public void onClick(View widget) {
            if (widget instanceof TextView) {
                widget.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
            }
            // 进入话题页
            Bundle bundle = new Bundle();
            // TopicDetailsActivity receives the topic id under "keyid".
            bundle.putInt("keyid", topicId);
            ActivityUtils.startActivity(bundle, TopicDetailsActivity.class);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            // Link colour comes from the square_LinkColor resource, drawn without an underline.
            ds.setColor(ContextCompat.getColor(ShowDetailsActivity.this, R.color.square_LinkColor));
            ds.setUnderlineText(false);
        }
    }

    /**
     * No per-state layout is given; null is returned for every state.
     */
    @Override
    public View getStatueLayout(int state) {
        return null;
    }


}
