/*
 * Supplies a playerbase DataSource with a video from a fixed list. handleSourceData signals that
 * loading has started. Two seconds later, the path and title of the chosen video are filled in and
 * success is reported with the source in a pooled Bundle. A new request, cancel or destroy removes
 * any pending delivery, so only the latest request completes.
 */
package cmj.app_news.play;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cmj.baselibrary.data.result.VideoBean;

import java.util.List;

public class VideoDataProvider extends com.kk.taurus.playerbase.provider.BaseMediaDataProvider {

    private List<VideoBean> videoList;
    private com.kk.taurus.playerbase.entity.DataSource dataSource;

    public VideoDataProvider(List<VideoBean> videoList) {
        this.videoList = videoList;
    }

    @Override
    public void handleSourceData(com.kk.taurus.playerbase.entity.DataSource dataSource) {
        this.dataSource = dataSource;
        onProviderDataStart();
        handler.removeCallbacks(playRunnable);
        // deliver the video data after a 2 s delay
        handler.postDelayed(playRunnable, 2000);
    }
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(final Message msg) {
            super.handleMessage(msg);
        }
    };
    private Runnable playRunnable = new Runnable() {
        @Override
        public void run() {
            // pick the video by the source's index, wrapping around the list
            int index = (int) (dataSource.getId() % videoList.size());
            VideoBean bean = videoList.get(index);
            dataSource.setData(bean.getPath());
            dataSource.setTitle(bean.getDisplayName());
            Bundle bundle = com.kk.taurus.playerbase.event.BundlePool.obtain();
            bundle.putSerializable("serializable_data", dataSource);
            onProviderMediaDataSuccess(bundle);
        }
    };

    @Override
    public void cancel() {
        handler.removeCallbacks(playRunnable);
    }

    @Override
    public void destroy() {
        cancel();
    }
}
