package cmj.app_news.ui.live.liveupdate;

import cmj.baselibrary.data.result.GetLiveDiscussResult;

/**
 * Description:更新视频界面
 */
public interface UpdateLiveDiscuss {

    /**
     * 新增一条评论
     * */
    public void updateDiscussItem(GetLiveDiscussResult comment);

}
