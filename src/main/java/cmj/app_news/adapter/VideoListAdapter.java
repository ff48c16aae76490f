/*
 * Binds video list rows with title, time, view count and a rounded thumbnail. A tap on the
 * thumbnail plays that row through a single shared VideoPlayer, created on the first tap and tied
 * to the host RecyclerView.
 */
package cmj.app_news.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import cmj.app_news.R;
import cmj.app_news.play.VideoPlayer;
import cmj.baselibrary.data.result.GetVideoListResult;
import app.baselibrary.util.TimeUtils;
import app.baselibrary.util.ImageUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class VideoListAdapter extends BaseQuickAdapter<GetVideoListResult, BaseViewHolder> {
    /**
     * Null until the first thumbnail tap. After that, one instance serves every row.
     */
    private VideoPlayer videoPlayer;
    /**
     * Needed to create the player and to give it the list's visible height.
     */
    private RecyclerView recyclerView;

    public VideoListAdapter(int layoutResId) {
        super(layoutResId);
    }

    public VideoListAdapter(RecyclerView recyclerView) {
        this(R.layout.news_layout_video_list_item);
        this.recyclerView=recyclerView;
    }

    @Override
    protected void convert(BaseViewHolder helper, GetVideoListResult item) {
        helper.setText(R.id.mVideoTitleTV, item.getTitle());
        helper.setText(R.id.mVideoTimeTV, TimeUtils.formatTime(item.getUpdatetime()));
        helper.setText(R.id.mVideoScanTV, String.valueOf(item.getClicknum()));
        ImageUtils.loadRoundedImage(mContext, item.getBreviaryimges(), (ImageView) helper.getView(R.id.mPlayImage), ImageUtils.ImageType.SHIPIN,8);      //加载缩略图
        FrameLayout layoutContainer = (FrameLayout) helper.getView(R.id.layoutContainer);
        // Clears the player container so a recycled row starts without child views left from its
        // previous bind.
        layoutContainer.removeAllViews();
        helper.getView(R.id.mPlayImage).setOnClickListener(view -> playVideo(helper,view));
    }

    private void playVideo(BaseViewHolder helper, View view) {
        if (videoPlayer == null) {
            // The list's visible height is read once, when the player is created, and is not
            // updated later.
            videoPlayer = new VideoPlayer(mContext,recyclerView ,this,recyclerView.computeVerticalScrollExtent());
        }
        // The position is read at tap time, so it matches the row's current place in the list.
        videoPlayer.setPlayPosition(helper.getAdapterPosition());

        videoPlayer.startPlay(helper.getAdapterPosition());
    }

    /**
     * Returns null until some thumbnail has been tapped.
     */
    public VideoPlayer getVideoPlayer() {
        return videoPlayer;
    }
}
