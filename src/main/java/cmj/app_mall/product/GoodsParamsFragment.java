/*
 * Lists the product's parameter entries in a plain vertical list. The parcelable list is stored in
 * the arguments by the factory method. initView creates and binds the adapter, and initData fills
 * it from the stored list. The list is static, so both paging and pull-to-refresh are switched
 * off.
 */
package cmj.app_mall.product;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cmj.app_mall.R;
import cmj.app_mall.adapter.GoodsParamsAdapter;
import cmj.baselibrary.common.BaseFragment;
import cmj.baselibrary.data.result.GetMallGoodsDetailsResult;

import java.util.ArrayList;

public class GoodsParamsFragment extends BaseFragment {
    private GoodsParamsAdapter mAdapter;
    private RecyclerView mRecyclerView;

    public static GoodsParamsFragment newsIntent(ArrayList<GetMallGoodsDetailsResult.ParamsBean> list) {
        Bundle bundle = new Bundle();
        // The entries must be Parcelable ParamsBean objects to be stored in the Bundle.
        bundle.putParcelableArrayList("data", list);
        GoodsParamsFragment fragment = new GoodsParamsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        try {
            // Read back as a raw list; missing arguments end in the caught NullPointerException,
            // which leaves the adapter empty.
            ArrayList data = getArguments().getParcelableArrayList("data");
            mAdapter.setNewData(data);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.base_fragment_public_list;
    }

    @Override
    public void initView() {
        mRecyclerView = contentView.findViewById(R.id.mRecyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setNestedScrollingEnabled(false);

        mAdapter = new GoodsParamsAdapter();
        mAdapter.bindToRecyclerView(mRecyclerView);
        // All parameters arrive at once, so there is no next page to request.
        mAdapter.setEnableLoadMore(false);

        // The shared list layout includes a refresh layout, which is disabled here because the
        // data never reloads.
        contentView.findViewById(R.id.mRefreshLayout).setEnabled(false);
    }
}
