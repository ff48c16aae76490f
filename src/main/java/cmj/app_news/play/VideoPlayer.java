/*
 * Plays the video of a tapped list item inline. startPlay finds the row's view holder and data
 * item, builds a DataSource from the item's URL and title, and has the shared PlayerController
 * attach its player to the row's layoutContainer. playPosition is an adapter position that counts
 * header views, and it records which row holds the player. A scroll listener checks that row after
 * every scroll. Once the row leaves the visible band it calls stop, which stops playback, detaches
 * the player and resets playPosition to -1.
 */
package cmj.app_news.play;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cmj.app_news.R;
import cmj.baselibrary.data.result.GetLiveHostSpeakResult;
import cmj.baselibrary.data.result.GetNewsListResult;
import cmj.baselibrary.data.result.GetVideoListResult;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.kk.taurus.playerbase.entity.DataSource;

/**
 * 列表里的视频播放：点击某一项时把全局播放器挂到该项的 layoutContainer 里播放它的视频，
 * 该项滑出可见范围（visibleHeight）时停止。
 */
public class VideoPlayer {
    private final RecyclerView recyclerView;
    private final BaseQuickAdapter adapter;
    private final int visibleHeight;
    /**
     * Adapter position of the row holding the player, header views included. -1 means no row is
     * playing, which also turns off the scroll check.
     */
    private int playPosition = -1;

    public VideoPlayer(Context context, RecyclerView recyclerView, BaseQuickAdapter adapter, int visibleHeight) {
        this.recyclerView = recyclerView;
        this.adapter = adapter;
        this.visibleHeight = visibleHeight;
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                // Only checks while something is playing. A row whose view holder is gone counts
                // as invisible, so stop runs on the first scroll after that.
                if (playPosition >= 0 && !isPlayItemVisible()) {
                    stop();
                }
            }
        });
    }

    public void setPlayPosition(int position) {
        playPosition = position;
    }

    /**
     * Same as setPlayPosition: it only records the row and neither starts nor stops playback.
     */
    public void setCurrentPosition(int position) {
        setPlayPosition(position);
    }

    /** position 为适配器位置（含头布局） */
    public void startPlay(int position) {
        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(position);
        // Adapter data excludes header views, so the position is shifted. With one header, adapter
        // position 3 reads data item 2.
        Object item = adapter.getItem(position - adapter.getHeaderLayoutCount());
        // The holder is null when the row is not laid out at the moment, so nothing plays and
        // playPosition keeps its old value.
        if (holder == null || item == null) {
            return;
        }
        FrameLayout container = holder.itemView.findViewById(R.id.layoutContainer);
        DataSource dataSource = new DataSource(videoUrlOf(item));
        dataSource.setTitle(videoTitleOf(item));
        // Recorded before attaching so the scroll listener tracks this row from now on.
        playPosition = position;
        PlayerController.getInstance().attachContainer(container, dataSource);
    }

    public void playAt(int position) {
        startPlay(position);
    }

    /** 取下播放器，列表项恢复为封面图 */
    public void reset() {
        playPosition = -1;
        PlayerController.getInstance().detachContainer();
    }

    public void stop() {
        PlayerController.getInstance().stop();
        reset();
    }

    private boolean isPlayItemVisible() {
        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(playPosition);
        if (holder == null) {
            return false;
        }
        View itemView = holder.itemView;
        // A visibleHeight of 0 or less uses the RecyclerView's own height as the band.
        int height = visibleHeight > 0 ? visibleHeight : recyclerView.getHeight();
        // A row counts as visible if any part of it overlaps the band. With height 1000, a row
        // spanning 950 to 1300 is visible and one spanning -300 to 0 is not.
        return itemView.getBottom() > 0 && itemView.getTop() < height;
    }

    /**
     * Reads the URL field that each supported result type uses. Any other type yields null.
     */
    private static String videoUrlOf(Object item) {
        if (item instanceof GetVideoListResult) {
            return ((GetVideoListResult) item).getVideourl();
        } else if (item instanceof GetNewsListResult) {
            return ((GetNewsListResult) item).connecturl;
        } else if (item instanceof GetLiveHostSpeakResult) {
            return ((GetLiveHostSpeakResult) item).getVideo();
        }
        return null;
    }

    /**
     * Live host speak items and unknown types get an empty title.
     */
    private static String videoTitleOf(Object item) {
        if (item instanceof GetVideoListResult) {
            return ((GetVideoListResult) item).getTitle();
        } else if (item instanceof GetNewsListResult) {
            return ((GetNewsListResult) item).title;
        }
        return "";
    }
}
