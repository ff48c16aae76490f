/*
 * Lists the user's saved addresses, highlights the one matching addressId, and returns the tapped
 * entry to the caller with result code 100. A presenter supplies the list: attachPresenter stores
 * it and calls bindPresenter, and updateView pulls getAddressListData into the adapter. The header
 * button opens address management, and coming back from it with code 100 reloads the list.
 */
package cmj.app_mine.address;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cmj.app_mine.R;
import cmj.app_mine.adapter.SelectAddressAdapter;
import cmj.app_mine.presenter.SelectAddressPresenter;
import cmj.app_mine.contract.SelectAddressContract;
import cmj.baselibrary.constant.IntentKeys;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.data.result.GetAddressDetailsResult;
import cmj.baselibrary.weight.TopHeadView;
import app.baselibrary.util.ActivityUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luojilab.router.facade.annotation.Autowired;
import com.luojilab.router.facade.annotation.RouteNode;

import java.util.List;

@RouteNode(path = "/selectaddress", desc = "选择地址")
public class SelectAddressActivity extends BaseActivity implements SelectAddressContract.View {

    private RecyclerView                    recyclerView;
    private SelectAddressAdapter            adapter;
    private SelectAddressContract.Presenter presenter;
    /**
     * Package-private so the injector in this package can assign it from the "addressid" extra.
     */
    @Autowired
    int addressId;

    @Override
    public void setPresenter(SelectAddressContract.Presenter presenter) {
        attachPresenter(presenter);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The adapter is built before the presenter is created because updateView writes into it.
        adapter = new SelectAddressAdapter();
        adapter.setSelectedAddressId(addressId);
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        adapter.bindToRecyclerView(recyclerView);
        adapter.setOnItemClickListener((baseQuickAdapter, view, i) -> onItemClick(baseQuickAdapter, view, i));

        new SelectAddressPresenter(this);
    }

    private void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        // The row item is cast to GetAddressDetailsResult, so the adapter must hold only that
        // type.
        GetAddressDetailsResult result = (GetAddressDetailsResult) baseQuickAdapter.getItem(position);
        Intent                  intent = new Intent();
        intent.putExtra(IntentKeys.DATA, result);
        setResult(100, intent);
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.mine_activity_select_address;
    }

    @Override
    public void initView() {
        recyclerView = (RecyclerView) findViewById(R.id.mRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        TopHeadView topHeadView = (TopHeadView) findViewById(R.id.mTopHeadView);
        topHeadView.setTopShareListener(view -> onTopShareClick(view));
    }

    private void onTopShareClick(View view) {
        // Request code 4098 links the management screen's result to the reload in
        // onActivityResult.
        ActivityUtils.startActivityForResult(this, null, 4098, ManageAddressActivity.class);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 4098 && resultCode == 100)
            presenter.bindPresenter();
    }

    public void attachPresenter(SelectAddressContract.Presenter presenter) {
        this.presenter = presenter;
        this.presenter.bindPresenter();
    }

    @Override
    public void updateView() {
        // loadMoreEnd marks the list complete, so no further page is requested.
        List<GetAddressDetailsResult> resultArrayList = presenter.getAddressListData();
        adapter.setNewData(resultArrayList);
        adapter.loadMoreEnd();
    }

    @Override
    public View getStatueLayout(int i) {
        return null;
    }
}
