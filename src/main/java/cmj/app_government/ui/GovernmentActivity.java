/*
 * Hosts the government home screen reached through the "/governmentA" route. It inflates
 * govern_activity_home, and then initView puts a new GovernmentFragment into that layout's
 * container, replacing any fragment already there.
 */
package cmj.app_government.ui;

import android.os.Bundle;

import cmj.app_government.R;
import cmj.baselibrary.common.BaseActivity;

import com.luojilab.router.facade.annotation.RouteNode;

@RouteNode(path = "/governmentA", desc = "")
public class GovernmentActivity extends BaseActivity {


    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.govern_activity_home;
    }

    @Override
    public void initView() {
        getSupportFragmentManager().beginTransaction().replace(R.id.g_activity_home_container, new GovernmentFragment()).commit();
    }
}
