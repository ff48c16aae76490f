/*
 * Shows the host's messages in a live feed, choosing a row layout by item type and sharing one
 * VideoPlayer across all video rows. Each bind resets the quote group and the pinned marker, then
 * fills the time, the host name and the HTML content, then fills the image or video area for that
 * type. Image views are registered as child click targets for the host to handle, while a tap on a
 * video row's play image tells the player which row to play.
 */
package cmj.app_news.adapter;

import android.text.Html;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import cmj.app_news.R;
import cmj.app_news.play.VideoPlayer;
import cmj.baselibrary.data.result.GetLiveHostSpeakResult;
import app.baselibrary.util.ImageUtils;
import app.baselibrary.util.TimeUtils;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class LiveDetailsAdapter extends BaseMultiItemQuickAdapter<GetLiveHostSpeakResult, BaseViewHolder> {
    /**
     * One player serves the whole list. It is given the RecyclerView and this adapter so it can
     * locate the row to play in.
     */
    private VideoPlayer player;
    public LiveDetailsAdapter(List<GetLiveHostSpeakResult> data, RecyclerView mRecyclerView) {
        super(data);
        player=new VideoPlayer(mContext,mRecyclerView,this,900);
        // item types: 0 text, 1 single image, 2 several images, 3 video
        addItemType(0, R.layout.news_layout_live_details_item);
        addItemType(3, R.layout.news_layout_live_details_video_item);
        addItemType(2, R.layout.news_layout_live_details_imgs_item);
        addItemType(1, R.layout.news_layout_live_details_img_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, GetLiveHostSpeakResult item) {
        // The quote group is hidden first and shown again at the end only when quoted text exists,
        // so a recycled row never keeps an earlier quote.
        helper.setGone(R.id.mQuoteGroup,false);
        // The pinned marker appears only on the first row and only when istop is 1. A pinned item
        // at any other position shows no marker.
        if(helper.getAdapterPosition()==0&&item.getIstop()==1){
            helper.setVisible(R.id.mIsEverTop,true);
        }else{
            helper.setVisible(R.id.mIsEverTop,false);
        }
        // The time shows month, day, hour and minute only, with no year.
        helper.setText(R.id.mTimeTV, TimeUtils.formatTimeWithPattern(item.getSpeaktime(), "MM.dd HH:mm"));
        helper.setText(R.id.mHostNameTV,"[主持人]"+item.getLocke()+"：");
        // Null or empty content hides the content view with GONE, so text-less image or video
        // posts take no space.
        if(item.getSpeakcontent()!=null&&item.getSpeakcontent().length()>0){
            helper.setText(R.id.mContentTV,Html.fromHtml(item.getSpeakcontent()));
            helper.setGone(R.id.mContentTV,true);
        }else{
            helper.setGone(R.id.mContentTV,false);
        }
        switch (item.getItemType()){
            case 1:
                ImageUtils.loadImage(mContext,item.getImage().get(0)[0],(ImageView) helper.getView(R.id.mImageOne),ImageUtils.ImageType.XINWENDATU);
                helper.addOnClickListener(R.id.mImageOne);
                break;
            // This layout needs at least two entries in getImage. The first element of each
            // entry's array is the image source that gets loaded.
            case 2:
                ImageUtils.loadImage(mContext,item.getImage().get(0)[0],(ImageView) helper.getView(R.id.mImageOne),ImageUtils.ImageType.SQUARE);
                ImageUtils.loadImage(mContext,item.getImage().get(1)[0],(ImageView) helper.getView(R.id.mImageTwo),ImageUtils.ImageType.SQUARE);
                helper.addOnClickListener(R.id.mImageOne);
                helper.addOnClickListener(R.id.mImageTwo);
                // A third thumbnail shows only when there are three or more images, and mImageType
                // is visible only beyond three. For example, five images show three thumbnails
                // plus that view, while exactly three show no extra view.
                if(item.getImage().size()>=3){
                    ImageUtils.loadImage(mContext,item.getImage().get(2)[0],(ImageView) helper.getView(R.id.mImageThree),ImageUtils.ImageType.SQUARE);
                    helper.setVisible(R.id.mImageThree,true);
                    helper.setVisible(R.id.mImageType,item.getImage().size()>3);
                    helper.addOnClickListener(R.id.mImageThree);
                }else{
                    helper.setVisible(R.id.mImageThree,false);
                    helper.setVisible(R.id.mImageType,false);
                }
                break;
            case 3:
                ImageUtils.loadImage(mContext,item.getVideo(),(ImageView) helper.getView(R.id.mPlayImage),ImageUtils.ImageType.TUJI);
                ((FrameLayout)helper.getView(R.id.layoutContainer)).removeAllViews();
                // The listener is set on every bind so that it uses this row's holder. The
                // position is read when the tap happens, not when the row is bound.
                helper.getView(R.id.mPlayImage).setOnClickListener(view->onVideoClick(helper,view));
                break;
            default:
                break;
        }
        if(item.getQuoteuserspeak()!=null&&item.getQuoteuserspeak().length()>0){
            helper.setText(R.id.mQuoteContentTV,Html.fromHtml("<font color=\"#f95f5f\">"+"@"+item.getQuoteuserlocke()+":"+"</font>"+item.getQuoteuserspeak()));
            helper.setGone(R.id.mQuoteGroup,true);
        }
    }

    private void onVideoClick(BaseViewHolder helper, View view) {
        // The player is given the tapped row's position before playAt, so playback targets that
        // row.
        player.setCurrentPosition(helper.getAdapterPosition());
        player.playAt(helper.getAdapterPosition());
    }
}
