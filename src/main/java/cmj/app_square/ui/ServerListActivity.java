/*
 * Shows a grid of service entries handed over in the launching Bundle, and opens the tapped entry
 * in a routed web view. launch packs the list under IntentKeys.KEY_DATA_LIST. initData reads the
 * list back, builds a ServiceAdapter on it and wires item clicks to onServiceClick. initView has
 * to run first, because initData sets the adapter on the grid found there.
 */
package cmj.app_square.ui;

import android.os.Bundle;

import cmj.app_square.R;
import cmj.app_square.adapter.ServiceAdapter;
import cmj.baselibrary.constant.IntentKeys;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.data.result.GetServiceListResult;
import cmj.baselibrary.data.result.WebMessage;
import app.baselibrary.util.ActivityUtils;
import cmj.baselibrary.weight.NoScrollGridView;
import cmj.baselibrary.weight.refreshlayout.RefreshLayout;

import com.luojilab.component.componentlib.router.ui.UIRouter;
import com.luojilab.component.componentlib.service.JsonService;

import java.util.ArrayList;

public class ServerListActivity extends BaseActivity {

    private NoScrollGridView serviceGridView;
    private RefreshLayout refreshLayout;
    private ServiceAdapter serviceAdapter;

    /**
     * Static entry point; the caller supplies the whole list, since this screen loads nothing by
     * itself.
     */
    public static void launch(ArrayList<GetServiceListResult> resultList){
        Bundle option = new Bundle();
        option.putParcelableArrayList(IntentKeys.KEY_DATA_LIST,resultList);

        ActivityUtils.startActivity(option,ServerListActivity.class);
    }

    @Override
    public void initData(Bundle bundle) {
        // With a null bundle no adapter is set, and the grid stays empty.
        if (bundle != null){
            ArrayList<GetServiceListResult> resultList = bundle.getParcelableArrayList(IntentKeys.KEY_DATA_LIST);
            serviceAdapter = new ServiceAdapter(true,resultList);
            serviceAdapter.setOnItemClickListener((adapter, position) -> onServiceClick(adapter,position));
            serviceGridView.setAdapter(serviceAdapter);
        }
    }

    private void onServiceClick(ServiceAdapter adapter, int position) {
        GetServiceListResult result = adapter.itemAt(position);
        Bundle option = new Bundle();

        // The header flag is true only when isshowhead equals 1; any other value, such as 0 or 2,
        // gives false.
        WebMessage message = new WebMessage(result.getJumpurl(),result.getIsshowhead() == 1);
        JsonService service = JsonService.Factory.getInstance().create();
        // The message is serialized to JSON because the router carries it as a single string extra
        // under "message".
        String messageStr = service.toJsonString(message);
        option.putString("message", messageStr);
        UIRouter.getInstance().openUri(this, "jzrb://app/ZXWebViewVC", option);
    }

    @Override
    public int getLayoutId() {
        return R.layout.square_activity_service_list;
    }

    @Override
    public void initView() {
        refreshLayout = findViewById(R.id.mRefreshLayout);
        serviceGridView = findViewById(R.id.mServiceGV);
        // Pull-to-refresh is disabled, so the grid keeps exactly the list it was launched with.
        refreshLayout.setDisableRefresh(true);//禁止下拉刷新
    }
}
