package cmj.app_news.ui.live.liveupdate;

import cmj.baselibrary.data.result.GetLiveHostSpeakResult;

/**
 * Description:更新视频界面
 */
public interface UpdateLiveHost {

    /**
     * 新增一条主持人发言
     * */
    public void updateHostItem(GetLiveHostSpeakResult host);

}
