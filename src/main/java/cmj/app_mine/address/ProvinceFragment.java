/*
 * Shows the province list passed in its arguments, highlights and scrolls to a preselected row,
 * and forwards taps to the host activity. Keeping the list and position in the arguments makes
 * them available again when the fragment is recreated. initData binds the adapter to the
 * recyclerView set up in initView.
 */
package cmj.app_mine.address;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cmj.app_mine.R;
import cmj.app_mine.adapter.ProvinceAdapter;
import cmj.baselibrary.common.BaseFragment;
import cmj.baselibrary.data.result.AreasData;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;

/**
 * Description : 地址Fragment
 */

public class ProvinceFragment extends BaseFragment {

    private static final String ARG_DATA     = "data";
    private static final String ARG_POSITION = "position";
    private RecyclerView recyclerView;
    private ProvinceAdapter adapter;

    private OnPickAddressClickListener listener;
    private ArrayList<AreasData> areas;
    /**
     * -1 means no highlight; newInstance always stores a position, so this is replaced by whatever
     * the activity passed, -1 included.
     */
    private int selectedPosition = -1;

    public static ProvinceFragment newInstance(ArrayList<AreasData> param1, int position) {
        ProvinceFragment fragment = new ProvinceFragment();
        Bundle          args     = new Bundle();
        args.putSerializable(ARG_DATA, param1);
        args.putInt(ARG_POSITION, position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement OnPickAddressClickListener or this cast throws.
        listener = (OnPickAddressClickListener) getActivity();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        areas = (ArrayList<AreasData>) getArguments().getSerializable(ARG_DATA);
        if (getArguments().containsKey(ARG_POSITION))
            selectedPosition = getArguments().getInt(ARG_POSITION);

        adapter = new ProvinceAdapter();
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        adapter.bindToRecyclerView(recyclerView);
        adapter.setOnItemClickListener((baseQuickAdapter, view, i) -> onItemClick(baseQuickAdapter, view, i));
        adapter.setNewData(areas);
        if (selectedPosition >= 0) {
            adapter.setSelectedPosition(selectedPosition);
            recyclerView.scrollToPosition(selectedPosition);
        }
    }

    /**
     * The activity is told first, then the highlight moves to the tapped row.
     */
    private void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        if (listener != null)
            listener.onProvinceClick(position);
        adapter.setSelectedPosition(position);
    }

    @Override
    public int getLayoutId() {
        return R.layout.mine_fragment_common_layout;
    }

    @Override
    public void initView() {
        recyclerView = (RecyclerView) rootView.findViewById(R.id.mRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
    }

}
