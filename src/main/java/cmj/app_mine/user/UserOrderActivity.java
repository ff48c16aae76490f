/*
 * Shows an order menu of three rows (mall, teamwork and gold), each with a title and an icon child
 * view. initView collects those children in that fixed order and attaches click listeners.
 * initData then relabels rows from titleNames and iconIds, aligned to the end of the view lists.
 * The mall and teamwork rows open routed screens, and the gold row starts
 * MineGoldOrderListActivity.
 */
package cmj.app_mine.user;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cmj.app_mine.R;
import cmj.app_mine.goldmall.MineGoldOrderListActivity;
import cmj.baselibrary.common.BaseActivity;
import app.baselibrary.util.ActivityUtils;

import com.luojilab.component.componentlib.router.ui.UIRouter;
import com.luojilab.router.facade.annotation.RouteNode;

import java.util.ArrayList;
import java.util.List;

@RouteNode(desc = "我的订单", path = "/order")
public class UserOrderActivity extends BaseActivity {
    private View mallLayout;
    private View teamworkLayout;
    private View goldLayout;
    private List<TextView> titleViews = new ArrayList<>();
    private List<ImageView> iconViews = new ArrayList<>();
    private String[] titleNames = {
            "金币订单"};
    private int[] iconIds = {
            R.drawable.wo_dingdan03
    };

    @Override
    public void initData(Bundle savedInstanceState) {
        // Aligns the names with the last rows. With 3 views and 1 name, first = 2, so only the
        // gold row is relabelled and the other two keep the layout's text. initView must have
        // filled the lists first, or first is negative and get throws.
        int first = titleViews.size() - titleNames.length;
        for (int i = 0; i < titleNames.length; i++) {
            titleViews.get(first + i).setText(titleNames[i]);
        }
        first = iconViews.size() - iconIds.length;
        for (int i = 0; i < iconIds.length; i++) {
            iconViews.get(first + i).setImageResource(iconIds[i]);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.mine_activity_user_order;
    }

    @Override
    public void initView() {
        mallLayout = findViewById(R.id.mMallLayout);
        teamworkLayout = findViewById(R.id.mTeamworkLayout);
        goldLayout = findViewById(R.id.mGlodLayout);
        // Cleared before adding, so a repeated initView keeps three entries and the end alignment
        // in initData still lands on the gold row.
        titleViews.clear();
        titleViews.add((TextView) mallLayout.findViewById(R.id.mTitle));
        titleViews.add((TextView) teamworkLayout.findViewById(R.id.mTitle));
        titleViews.add((TextView) goldLayout.findViewById(R.id.mTitle));
        iconViews.clear();
        iconViews.add((ImageView) mallLayout.findViewById(R.id.mIcon));
        iconViews.add((ImageView) teamworkLayout.findViewById(R.id.mIcon));
        iconViews.add((ImageView) goldLayout.findViewById(R.id.mIcon));
        mallLayout.setOnClickListener(this::openMallOrders);
        teamworkLayout.setOnClickListener(this::openTeamworkOrders);
        // Static reference: ActivityUtils.startActivity receives only the class, not this
        // activity.
        goldLayout.setOnClickListener(UserOrderActivity::openGoldOrders);

    }

    private void openMallOrders(View view) {
        UIRouter.getInstance().openUri(this, "jzrb://mall/productorder", null);
    }

    private void openTeamworkOrders(View view) {
        UIRouter.getInstance().openUri(this, "jzrb://mall/collageorder", null);
    }

    private static void openGoldOrders(View view) {
        ActivityUtils.startActivity(MineGoldOrderListActivity.class);
    }
}
