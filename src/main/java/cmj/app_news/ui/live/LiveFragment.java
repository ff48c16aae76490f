/*
 * Hosts the live list tab: it hides the header's left image and places a LiveListFragment in the
 * content container.
 */
package cmj.app_news.ui.live;

import android.os.Bundle;

import cmj.app_news.R;
import cmj.baselibrary.common.BaseFragment;
import cmj.baselibrary.weight.TopHeadView;

public class LiveFragment extends BaseFragment {

    /**
     * 获取布局文件
     */
    @Override
    public int getLayoutId() {
        return R.layout.news_activity_live_list;
    }

    /**
     * 初始化控件
     */
    @Override
    public void initView() {
        TopHeadView topHeadView = rootView.findViewById(R.id.mTopHeadView);
        topHeadView.setLeftImageVisable(false);
        // The check skips adding a second list fragment when the child manager already holds one,
        // for example after recreation.
        if (getChildFragmentManager().findFragmentById(R.id.mContent) == null) {
            LiveListFragment liveListFragment = new LiveListFragment();
            getChildFragmentManager().beginTransaction().add(R.id.mContent, liveListFragment).commit();
        }
    }

    /**
     * 初始化数据
     */
    @Override
    public void initData(Bundle bundle) {
    }
}
