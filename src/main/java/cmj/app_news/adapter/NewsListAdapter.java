/*
 * Binds the news feed by choosing one of five row layouts from the item type, then possibly
 * attaching an ad flipper below the row's content. Types 0 and 1 show one rounded image with text,
 * and type 2 holds its own horizontal inner list. Type 3 shows up to three images, and in type 4 a
 * click on the image starts playback through a VideoPlayer created on first use. setAdList
 * supplies the ad data, and only its first entry decides where banner and cut-in ads go.
 * setCateTypes and setSpecialItemClickListener affect only rows bound after they are called.
 */
package cmj.app_news.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterViewFlipper;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cmj.app_news.R;
import cmj.app_news.data.CateType;
import cmj.app_news.play.VideoPlayer;
import cmj.baselibrary.data.result.GetAdListResult;
import cmj.baselibrary.data.result.GetNewsAdListResult;
import cmj.baselibrary.data.result.GetNewsListResult;
import cmj.baselibrary.gowhere.ChoiceSkip;
import app.baselibrary.util.ImageUtils;
import app.baselibrary.util.TimeUtils;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class NewsListAdapter extends BaseMultiItemQuickAdapter<GetNewsListResult, BaseViewHolder> {
    /**
     * Passed to each inner adapter created in convert; only rows bound after it is set receive it.
     */
    private BaseQuickAdapter.OnItemClickListener onItemClickListener;
    /**
     * Only null-checked here: once it is set, rows of types 0, 1 and 3 append the item's catename
     * to the time line.
     */
    private ArrayList<CateType> cateTypes;
    /**
     * Starts empty so convert can test its size before setAdList is called; only element 0 is ever
     * read.
     */
    private List<GetNewsAdListResult> adList = new ArrayList<>();
    /**
     * Created on the first video click and reused after that; getVideoPlayer returns null before
     * then.
     */
    private VideoPlayer videoPlayer;
    private RecyclerView recyclerView;

    public NewsListAdapter(List<GetNewsListResult> data, RecyclerView recyclerView) {
        super(data);
        // View types 0 to 4 map to these layouts, and each item's own type value picks one of
        // them.
        addItemType(0, R.layout.news_layout_news_small_image_item);
        addItemType(1, R.layout.news_layout_news_big_image_item);
        addItemType(2, R.layout.news_layout_news_special_item);
        addItemType(3, R.layout.news_layout_news_atlas_item);
        addItemType(4, R.layout.news_layout_video_hybrid_list_item);
        this.recyclerView = recyclerView;
    }

    @Override
    protected void convert(BaseViewHolder helper, GetNewsListResult item) {
        switch (helper.getItemViewType()) {
            case 0:
            case 1:
                // Type 0 asks for the XINWENLIEBIAO image type and type 1 for XINWENDATU; both
                // pass 6 as the rounding argument.
                ImageUtils.loadRoundedImage(mContext, item.breviaryimges,
                        (ImageView) helper.getView(R.id.image),
                        helper.getItemViewType() == 0 ? ImageUtils.ImageType.XINWENLIEBIAO : ImageUtils.ImageType.XINWENDATU, 6);
                helper.setText(R.id.title, item.title);
                // The result reads as the formatted time + " | " + catename. The suffix is dropped
                // when cateTypes is unset or catename is null or empty.
                helper.setText(R.id.type, TimeUtils.formatTime(item.releasetime)
                        + ((cateTypes == null || item.catename == null || item.catename.length() <= 0) ? "" :
                        " | " + item.catename));
                if (item.clicknum > 0) {
                    helper.setText(R.id.num, String.valueOf(item.clicknum));
                    helper.setVisible(R.id.num, true);
                } else {
                    helper.setVisible(R.id.num, false);
                }
                if (item.articletype != null && item.articletype.length() > 0) {
                    helper.setVisible(R.id.articletype, true);
                    helper.setVisible(R.id.articletypeIV, true);
                    helper.setText(R.id.articletype, item.articletype);
                } else {
                    helper.setVisible(R.id.articletype, false);
                    helper.setVisible(R.id.articletypeIV, false);
                }
                break;
            case 2:
                // Subtypes 1 and 2 share one icon and 3 gets another; any other value leaves the
                // icon unchanged.
                switch (item.coldata.type) {
                    case 1:
                        helper.setImageResource(R.id.mImageView, R.drawable.news_list_special);
                        break;
                    case 2:
                        helper.setImageResource(R.id.mImageView, R.drawable.news_list_special);
                        break;
                    case 3:
                        helper.setImageResource(R.id.mImageView, R.drawable.news_list_video);
                }
                helper.setText(R.id.title, item.coldata.stype + "|" + item.coldata.title);
                RecyclerView specialRecyclerView = (RecyclerView) helper.getView(R.id.mRecyclerView);
                // A new horizontal layout manager and a new inner adapter are built on every bind,
                // so a recycled row shows only this item's recmdnews.
                specialRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
                NewsListInnerSpecialAdapter innerSpecialAdapter = new NewsListInnerSpecialAdapter();
                innerSpecialAdapter.bindToRecyclerView(specialRecyclerView);
                if (null != onItemClickListener){
                    innerSpecialAdapter.setOnItemClickListener(onItemClickListener);
                }
                innerSpecialAdapter.setNewData(item.coldata.recmdnews);
                innerSpecialAdapter.setEnableLoadMore(false);
                break;
            case 3:
                // Only a value containing a comma is split; a single URL loads none of the three
                // images. At most the first three URLs are used: i = 0, 1 and 2 go to image0,
                // image1 and image2.
                if (item.breviaryimges.contains(",")) {
                    try {
                        String[] images = item.breviaryimges.split(",");
                        for (int i = 0; i < (images.length >= 3 ? 3 : images.length); i++) {
                            ImageUtils.loadRoundedImage(mContext, images[i], (ImageView) helper.getView(i == 0 ? R.id.image0 : i == 1 ? R.id.image1 : R.id.image2), ImageUtils.ImageType.TUJI, 6);
                        }
                    } catch (Exception e) {
                        // A failure while loading the images is printed, and the row's text is
                        // still bound below.
                        e.printStackTrace();
                    }
                }
                helper.setText(R.id.type, TimeUtils.formatTime(item.releasetime)
                        + ((cateTypes == null || item.catename == null || item.catename.length() <= 0) ? "" :
                        " | " + item.catename));
                helper.setText(R.id.title, item.title);
                if (item.clicknum > 0) {
                    helper.setText(R.id.num, String.valueOf(item.clicknum));
                    helper.setVisible(R.id.num, true);
                } else {
                    helper.setVisible(R.id.num, false);
                }
                break;
            case 4:
                helper.setText(R.id.mVideoTitleTV, item.title);
                helper.setText(R.id.mVideoTimeTV, TimeUtils.formatTime(item.releasetime));
                helper.setText(R.id.mVideoScanTV, String.valueOf(item.clicknum));
                ImageUtils.loadRoundedImage(mContext, item.breviaryimges, (ImageView) helper.getView(R.id.mPlayImage), ImageUtils.ImageType.SHIPIN, 8);
                ((FrameLayout) helper.getView(R.id.layoutContainer)).removeAllViews();
                helper.getView(R.id.mPlayImage).setOnClickListener(v -> onVideoClick(helper, v));
                break;
            default:
        }

        // Banner ads go under the first item, cut-in ads under every third position
        if (adList.size() > 0) {
            // Rows are recycled, so a view with the flipper id left from an earlier binding is
            // removed before placement is decided again.
            ConstraintLayout mContentLayout = (ConstraintLayout) helper.getView(R.id.mContentLayout);
            View adView = mContentLayout.getViewById(R.id.mAdViewFlipper);
            if (adView != null) {
                mContentLayout.removeView(adView);
            }
            // The first data row, counted after any headers, gets the lunbolist flipper when that
            // list is non-empty. Every other row, and the first row when there is no banner, falls
            // through to the cut-in check.
            if (helper.getAdapterPosition() == getHeaderLayoutCount() && adList.get(0).getLunbolist() != null && adList.get(0).getLunbolist().size() > 0) {
                addBannerAd(mContentLayout, adList.get(0).getLunbolist());
            } else {
                if (helper.getAdapterPosition() % 3 == 0 && adList.get(0).getAdlist() != null && adList.get(0).getAdlist().size() > 0) {
                    for (GetNewsAdListResult.AdlistBean bean : adList.get(0).getAdlist()) {
                        // Picks the cut-in block whose cutnum + 1 equals position / 3: position 3
                        // takes cutnum 0, position 6 cutnum 1 and position 9 cutnum 2. The first
                        // match wins, and a position that is not a multiple of 3 never gets a
                        // cut-in ad.
                        if (bean.getCutnum() + 1 == helper.getAdapterPosition() / 3) {
                            addBannerAd(mContentLayout, bean.getCutadlist());
                            break;
                        }
                    }
                }
            }
        }
    }

    private void onVideoClick(BaseViewHolder helper, View v) {
        // The player is built once from this adapter, its RecyclerView and the vertical scroll
        // extent at that moment, then reused for later clicks.
        if (videoPlayer == null) {
            videoPlayer = new VideoPlayer(mContext, recyclerView, this, recyclerView.computeVerticalScrollExtent());
        }
        videoPlayer.setPlayPosition(helper.getAdapterPosition());
        videoPlayer.startPlay(helper.getAdapterPosition());
    }

    private void addBannerAd(ConstraintLayout mContentLayout, List<GetAdListResult> bannerList) {
        // The flipper spans the full width, takes its own height and is constrained to sit below
        // the row's mLine view.
        ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topToBottom = R.id.mLine;
        View bannerAd = LayoutInflater.from(mContext).inflate(R.layout.news_layout_ad_banner, mContentLayout, false);
        AdapterViewFlipper mAdViewFlipper = bannerAd.findViewById(R.id.mAdViewFlipper);
        // Each banner gets its own NewsAdListAdapter, and a click on one of its ads opens through
        // ChoiceSkip.openAdResult.
        NewsAdListAdapter adapter = new NewsAdListAdapter(mContext);
        mAdViewFlipper.setAdapter(adapter);
        adapter.setOnItemClickListener(item -> onAdClick(item));
        adapter.setAdList(bannerList);
        mContentLayout.addView(bannerAd, params);
    }

    private void onAdClick(GetAdListResult item) {
        ChoiceSkip.openAdResult(mContext, item);
    }

    public void setCateTypes(ArrayList<CateType> cateTypes) {
        this.cateTypes = cateTypes;
    }

    public void setAdList(List<GetNewsAdListResult> adList) {
        this.adList = adList;
        notifyDataSetChanged();
    }

    public void setSpecialItemClickListener(BaseQuickAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public VideoPlayer getVideoPlayer() {
        return videoPlayer;
    }
}
