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
    private VideoPlayer player;
    public LiveDetailsAdapter(List<GetLiveHostSpeakResult> data, RecyclerView mRecyclerView) {
        super(data);
        player=new VideoPlayer(mContext,mRecyclerView,this,900);
        // item types: 0 text, 1 single image, 2 several images, 3 video
        a(0, R.layout.news_layout_live_details_item);
        a(3, R.layout.news_layout_live_details_video_item);
        a(2, R.layout.news_layout_live_details_imgs_item);
        a(1, R.layout.news_layout_live_details_img_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, GetLiveHostSpeakResult item) {
        helper.a(R.id.mQuoteGroup,false);
        if(helper.getAdapterPosition()==0&&item.getIstop()==1){
            helper.b(R.id.mIsEverTop,true);
        }else{
            helper.b(R.id.mIsEverTop,false);
        }
        helper.a(R.id.mTimeTV, TimeUtils.formatTimeWithPattern(item.getSpeaktime(), "MM.dd HH:mm"));
        helper.a(R.id.mHostNameTV,"[主持人]"+item.getLocke()+"：");
        if(item.getSpeakcontent()!=null&&item.getSpeakcontent().length()>0){
            helper.a(R.id.mContentTV,Html.fromHtml(item.getSpeakcontent()));
        }else{
            helper.a(R.id.mContentTV,false);
        }
        switch (item.getItemType()){
            case 1:
                ImageUtils.loadImage(mContext,item.getImage().get(0)[0],(ImageView) helper.e(R.id.mImageOne),ImageUtils.ImageType.XINWENDATU);
                helper.b(R.id.mImageOne);
                break;
            case 2:
                ImageUtils.loadImage(mContext,item.getImage().get(0)[0],(ImageView) helper.e(R.id.mImageOne),ImageUtils.ImageType.SQUARE);
                ImageUtils.loadImage(mContext,item.getImage().get(1)[0],(ImageView) helper.e(R.id.mImageTwo),ImageUtils.ImageType.SQUARE);
                helper.b(R.id.mImageOne);
                helper.b(R.id.mImageTwo);
                if(item.getImage().size()>=3){
                    ImageUtils.loadImage(mContext,item.getImage().get(2)[0],(ImageView) helper.e(R.id.mImageThree),ImageUtils.ImageType.SQUARE);
                    helper.b(R.id.mImageThree,true);
                    helper.b(R.id.mImageType,item.getImage().size()>3);
                    helper.b(R.id.mImageThree);
                }else{
                    helper.b(R.id.mImageThree,false);
                    helper.b(R.id.mImageType,false);
                }
                break;
            case 3:
                ImageUtils.loadImage(mContext,item.getVideo(),(ImageView) helper.e(R.id.mPlayImage),ImageUtils.ImageType.TUJI);
                ((FrameLayout)helper.e(R.id.layoutContainer)).removeAllViews();
                helper.e(R.id.mPlayImage).setOnClickListener(view->onVideoClick(helper,view));
                break;
            default:
                break;
        }
        if(item.getQuoteuserspeak()!=null&&item.getQuoteuserspeak().length()>0){
            helper.a(R.id.mQuoteContentTV,Html.fromHtml("<font color=\"#f95f5f\">"+"@"+item.getQuoteuserlocke()+":"+"</font>"+item.getQuoteuserspeak()));
            helper.a(R.id.mQuoteGroup,true);
        }
    }

    private void onVideoClick(BaseViewHolder helper, View view) {
        player.setCurrentPosition(helper.getAdapterPosition());
        player.playAt(helper.getAdapterPosition());
    }
}
