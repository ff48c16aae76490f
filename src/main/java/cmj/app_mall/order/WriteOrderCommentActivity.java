/*
 * Lets the user rate an order, write a comment and attach up to five images, then sends it all to
 * the server through the presenter. initView binds the widgets and keeps the rating at whole
 * numbers. initData reads the order from the bundle, builds the presenter and seeds the image grid
 * with one empty-path add slot. Picking images returns under request code 188, and
 * onActivityResult passes the picks to the presenter for upload; each updateImgItem call then
 * places one uploaded URL at position. submitComment builds the request, and updateView shows a
 * toast and closes with result code 100.
 */
package cmj.app_mall.order;

import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cmj.app_mall.R;
import cmj.app_mall.adapter.OrderCommentImageAdapter;
import cmj.app_mall.contract.WriteOrderCommentContract;
import cmj.app_mall.data.AddImageData;
import cmj.app_mall.presenter.WriteOrderCommentPresenter;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.constant.BaseConstant;
import cmj.baselibrary.data.request.ReqAddMallComment;
import cmj.baselibrary.data.result.GetMallOrderListResult;
import cmj.baselibrary.data.result.GetMemberMessageResult;
import cmj.baselibrary.util.GlideAppUtil;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * Description ：写订单评价
 */
public class WriteOrderCommentActivity extends BaseActivity implements WriteOrderCommentContract.View {
    private ImageView mGoodsIcon;
    private TextView mGoodsName;
    private AppCompatRatingBar mOrderScoreRatingBar;
    private EditText mOrderCommentMsg;

    private RecyclerView mRecyclerView;

    private WriteOrderCommentContract.Presenter mPresenter;

    /**
     * Grid index where the next uploaded image goes. It is set from the tapped item and advanced
     * by each updateImgItem call, so several uploads land one after another.
     */
    private int position;
    /**
     * Starts with a single AddImageData whose path is empty; updateImgItem treats an empty path as
     * the add slot that a new image replaces.
     */
    private List<AddImageData> imagePaths = new ArrayList<>();
    /**
     * Holds the most recent picks returned by the picture selector.
     */
    private List<LocalMedia> selectList = new ArrayList<>();

    private OrderCommentImageAdapter mAdapter;

    /**
     * The order being rated, read from the bundle in initData; it stays null if no bundle was
     * passed.
     */
    private GetMallOrderListResult data;//订单

    @Override
    public void initData(Bundle bundle) {
        if (bundle != null) {
            data = bundle.getParcelable(BaseConstant.DATA_KEY);
            GlideAppUtil.glide(this, data.getImage(), mGoodsIcon);
            mGoodsName.setText(data.getTitle());
            // The new presenter is not stored here; mPresenter is assigned only through
            // setPresenter.
            new WriteOrderCommentPresenter(this);
        }
        imagePaths.add(new AddImageData(""));
        // The adapter starts with no data and gets imagePaths after it is bound to the
        // RecyclerView.
        mAdapter = new OrderCommentImageAdapter(null);
        mAdapter.bindToRecyclerView(mRecyclerView);
        mAdapter.setNewData(imagePaths);
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            int id = view.getId();
            if (id == R.id.mImageView) {//添加图片
                // Remembers which cell was tapped so the images uploaded from this pick start at
                // that index.
                WriteOrderCommentActivity.this.position = position;
                // maxSelectNum(5 - position) keeps the grid at five images at most; tapping the
                // add slot at index 2 allows 3 more picks. The request code 188 must match the
                // case in onActivityResult.
                PictureSelector.create(this)
                        .openGallery(PictureMimeType.ofImage())
                        .maxSelectNum(5 - position)
                        .minSelectNum(1)
                        .selectionMode(1)
                        .previewImage(true)
                        .isCamera(true)
                        .enableCrop(true)
                        .compress(true)
                        .glideOverride(160, 160)
                        .previewEggs(true)
                        .withAspectRatio(1, 1)
                        .hideBottomControls(false)
                        .isGif(false)
                        .freeStyleCropEnabled(true)
                        .circleDimmedLayer(true)
                        .showCropFrame(true)
                        .showCropGrid(false)
                        .openClickSound(true)
                        .forResult(188);
            } else if (id == R.id.mImageDel) {//删除图片
                // Removes the tapped image, then asks the adapter to refresh the slot at the new
                // item count.
                mAdapter.remove(position);
                mAdapter.notifyItemChanged(adapter.getItemCount());
            }
        });
        //提交评论
        findViewById(R.id.mSubmitComment).setOnClickListener(view -> submitComment());
    }

    /**
     * 提交评论
     */
    private void submitComment() {
        // An empty comment stops the submission with a toast, so no request is sent.
        if (mOrderCommentMsg.getText().toString().isEmpty()) {
            showToastTips("随便说些什么吧");
            return;
        }
        ReqAddMallComment r = new ReqAddMallComment();
        r.setOrderid(data.getOrderid());
        GetMemberMessageResult userData = BaseApplication.getInstance().getUserData();
        r.setAccount(userData.getAccount());
        r.setUserid(userData.getUserid());
        r.setComment(mOrderCommentMsg.getText().toString());
        r.setHeadimg(userData.getHeadimg());
        // The rating is a float, but the listener in initView keeps it at whole values.
        r.setFen(mOrderScoreRatingBar.getRating());
        // This local list shadows the order field of the same name; it is the grid's current
        // contents.
        List<AddImageData> data = mAdapter.getData();
        // Joins the string form of each item with commas; for two items A and B the loop builds
        // "A,B," and the trailing comma is then removed.
        if (!data.isEmpty() && data.size() > 0) {
            StringBuilder sb = new StringBuilder();
            for (AddImageData item : data) {
                sb.append(item + ",");
            }
            // The list is non-empty here, so there is always a trailing comma to delete.
            sb.deleteCharAt(sb.length() - 1);
            r.setImages(sb.toString());
        }
        mPresenter.addComment(r);
    }

    @Override
    public int getLayoutId() {
        return R.layout.mall_activity_write_order_comment;
    }

    @Override
    public void initView() {
        mGoodsIcon = findViewById(R.id.mGoodsIcon);
        mGoodsName = findViewById(R.id.mGoodsName);
        mOrderScoreRatingBar = findViewById(R.id.mOrderScoreRatingBar);
        mOrderCommentMsg = findViewById(R.id.mOrderCommentMsg);
        // Defaults to a full score of 5.
        mOrderScoreRatingBar.setRating(5);
        mOrderScoreRatingBar.setOnRatingBarChangeListener((ratingBar, v, b) -> {
            // Drops any fractional part, so 3.5 becomes 3. Setting 3 fires the listener again with
            // 3.0, which fails the test, so it does not loop.
            if (v > (int) v) {
                mOrderScoreRatingBar.setRating((int) v);
            }
        });
        mRecyclerView = findViewById(R.id.mRecyclerView);
        // Five columns fit the five-image limit in one row.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 5));
    }

    @Override
    public View getStatueLayout(int type) {
        return null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only RESULT_OK is handled; a cancelled pick does nothing.
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    //图片选择
                    case 188:
                        selectList = PictureSelector.obtainMultipleResult(intent);
                        // An upload is started only when at least one image came back.
                        if (selectList.size() > 0) {
                            mPresenter.uploadImg(selectList);
                        }
                        break;
                    default:
                        break;
                }
                break;
        }
    }

    @Override
    public void setPresenter(WriteOrderCommentContract.Presenter presenter) {
        this.mPresenter = presenter;
        // Loading starts as soon as the presenter is attached.
        this.mPresenter.bindPresenter();
    }


    @Override
    public void updateView() {
        showToastTips("评价成功");
        // Result code 100 tells the caller that the comment was posted.
        setResult(100);
        finish();
    }

    @Override
    public void updateImgItem() {
        // If the cell at position is the empty add slot it is replaced, otherwise the image is
        // inserted there. Either way position then moves on by one. With a grid of [slot] and
        // position 0, the first upload replaces the slot and sets position to 1; the second upload
        // finds 1 not below size 1 and inserts at 1.
        if (position < mAdapter.getData().size() && mAdapter.getData().get(position).getPath().isEmpty()) {
            mAdapter.setData(position++, new AddImageData(mPresenter.getImgUrl()));
        } else {
            mAdapter.addData(position++, new AddImageData(mPresenter.getImgUrl()));
        }
    }
}
