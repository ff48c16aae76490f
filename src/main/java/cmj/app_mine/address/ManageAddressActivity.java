/*
 * Lists the user's shipping addresses and lets the user set a default, edit, delete or add one.
 * Taps start presenter requests, and results come back through updateView, updateItem and
 * updateDefaultItem. The pending positions remember which row an outstanding delete or default
 * request belongs to. Any confirmed change sets dataChanged, so leaving returns result 100 to the
 * caller.
 */
package cmj.app_mine.address;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cmj.app_mine.R;
import cmj.app_mine.adapter.ManageAddressAdapter;
import cmj.app_mine.contract.ManageAddressContract;
import cmj.app_mine.presenter.ManageAddressPresenter;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.data.result.GetAddressDetailsResult;
import app.baselibrary.util.ActivityUtils;
import cmj.baselibrary.weight.TopHeadView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luojilab.component.componentlib.router.ui.UIRouter;

import java.util.List;

public class ManageAddressActivity extends BaseActivity implements ManageAddressContract.View {
    private TopHeadView topHead;
    private RecyclerView recyclerView;
    private ManageAddressAdapter adapter;
    @SuppressWarnings("all")
    private ManageAddressContract.Presenter presenter;
    /**
     * Set after a successful delete, a default change or an add/edit result with data; decides the
     * result on back.
     */
    private boolean dataChanged;
    //记录需要删除的内容
    private int pendingDeletePosition = -1;
    /**
     * Like the delete position above, -1 means no request is pending; a stored index blocks
     * further default taps until updateDefaultItem clears it.
     */
    private int pendingDefaultPosition = -1;

    @Override
    @SuppressWarnings("all")
    public void setPresenter(ManageAddressContract.Presenter presenter) {
        attachPresenter((ManageAddressContract.Presenter) presenter);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        adapter = new ManageAddressAdapter();
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        adapter.bindToRecyclerView(recyclerView);
        adapter.loadMoreEnd();
        adapter.setOnItemChildClickListener(this::onItemChildClick);
        new ManageAddressPresenter(this);
    }

    /**
     * recyclerView子控件的点击事件
     *
     * @param adapter adapter
     * @param view    view
     * @param i       点击的位置
     */
    private void onItemChildClick(BaseQuickAdapter adapter, View view, int i) {
        GetAddressDetailsResult item = (GetAddressDetailsResult) adapter.getItem(i);
        int viewId = view.getId();
        // Default and delete each allow one request in flight; for example, a second delete tap
        // before updateItem arrives is dropped. Edit has no such guard.
        if (viewId == R.id.mDefault && pendingDefaultPosition < 0) {
            pendingDefaultPosition = i;
            presenter.requestSetDefaultAddress(item);
        } else if (viewId == R.id.mEdit) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("address", item);
            // Opens the editor by its router path with the address under key "address", which the
            // generated injector reads into its address field. Request code 0x1002 matches
            // onActivityResult.
            UIRouter.getInstance().openUri(this, "jzrb://mine/editaddress", bundle, 0x1002);
        } else if (viewId == R.id.mDel && pendingDeletePosition < 0) {
            pendingDeletePosition = i;
            // A missing item sends id 0.
            presenter.requestDelAddress(item != null ? item.getAddressid() : 0);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.mine_activity_manage_address;
    }

    @Override
    public void initView() {
        topHead = (TopHeadView) findViewById(R.id.mTopHeadView);
        topHead.setLeftImageClickListener(this::onBackClick);
        recyclerView = (RecyclerView) findViewById(R.id.mRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        findViewById(R.id.mAddAddress).setOnClickListener(this::onAddClick);
    }

    private void onBackClick(View view) {
        onBackPressed();
    }

    /**
     * 添加收件地址
     *
     * @param view 添加收件地址
     */
    private void onAddClick(View view) {
        ActivityUtils.startActivityForResult(this, null, 0x1002, AddOrEditAddressActivity.class);
    }

    @SuppressWarnings("all")
    public void attachPresenter(ManageAddressContract.Presenter presenter) {
        this.presenter = presenter;
        this.presenter.bindPresenter();
    }

    @Override
    public void updateView() {
        List<GetAddressDetailsResult> list = presenter.getAddressListData();
        // Replaces all rows with the presenter's current list.
        adapter.setNewData(list);
    }


    @Override
    public void updateItem(boolean isUpdate) {
        if (isUpdate) {
            // Removes the row stored at tap time. The pending index is cleared whether or not the
            // delete succeeded, so the user can tap again.
            adapter.remove(pendingDeletePosition);
            dataChanged = true;
        }
        pendingDeletePosition = -1;

    }

    @Override
    public void updateDefaultItem(boolean isUpdate) {
        if (isUpdate) {
            // The adapter's selected position marks the new default row.
            adapter.setSelectedPosition(pendingDefaultPosition);
            dataChanged = true;
        }
        pendingDefaultPosition = -1;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the add and edit flows use 0x1002. Any result with non-null data reloads the whole
        // list through bindPresenter instead of patching one row.
        if (requestCode == 0x1002) {
            if (data != null) {
                //添加了地址，重新加载一遍数据
                presenter.bindPresenter();
                dataChanged = true;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Result 100 is set only when something changed during this screen.
        if (dataChanged) {
            setResult(100);
            finish();
        }
        super.onBackPressed();
    }

    @Override
    public View getStatueLayout(int state) {
        return null;
    }
}
