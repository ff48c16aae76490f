/*
 * Standalone screen, routed as "/livelist", that shows the live list inside the same layout
 * LiveFragment uses.
 */
package cmj.app_news.ui.live;

import android.os.Bundle;

import cmj.app_news.R;
import cmj.baselibrary.common.BaseActivity;

import com.luojilab.router.facade.annotation.RouteNode;

@RouteNode(path = "/livelist", desc = "直播列表")
public class LiveListActivity extends BaseActivity {
    @Override
    public int getLayoutId() {
        return R.layout.news_activity_live_list;
    }

    @Override
    public void initView() {
        // A fragment is added only when none is in the container, so recreation does not stack
        // duplicates.
        if (getSupportFragmentManager().findFragmentById(R.id.mContent) == null) {
            LiveListFragment liveListFragment = new LiveListFragment();

            getSupportFragmentManager().beginTransaction().add(R.id.mContent, liveListFragment).commit();
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }
}
