/*
 * Shows a selectable list of city entries for the address picker. Like the area list, it restores
 * an initial selection and registers with the host, here through onUpdateCityListener. Taps report
 * the row index rather than a name. Lists pushed through onUpdate replace the rows only when their
 * content differs.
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

public class CityFragment extends BaseFragment implements OnAreaUpdateListener {

    private static final String DATA_KEY = "data";
    private static final String POSITION_KEY = "position";
    private RecyclerView recyclerView;
    private ProvinceAdapter adapter;
    private OnPickAddressClickListener listener;
    /**
     * The current rows; each pushed list is compared against it and replaces it only when
     * different.
     */
    private ArrayList<AreasData.CitysBean> dataList;
    @Override
    public void onUpdate(Object obj) {
        // The raw listener interface passes an Object, so the cast restores the city list type.
        updateData((ArrayList<AreasData.CitysBean> )obj);
    }

    /**
     * -1 means no row selected.
     */
    private int selectedPosition = -1;

    public static CityFragment newInstance(ArrayList<AreasData.CitysBean> list, int selectedPosition) {
        CityFragment fragment = new CityFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(DATA_KEY, list);
        bundle.putInt(POSITION_KEY, selectedPosition);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement OnPickAddressClickListener, or the cast throws.
        listener = (OnPickAddressClickListener) getActivity();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        dataList= (ArrayList<AreasData.CitysBean>) getArguments().getSerializable(DATA_KEY);
        if (getArguments().containsKey(POSITION_KEY))
            selectedPosition = getArguments().getInt(POSITION_KEY);

        adapter = new ProvinceAdapter<AreasData.CitysBean>();
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        // Binds to the recyclerView set in initView before the data is set.
        adapter.bindToRecyclerView(recyclerView);
        adapter.setOnItemClickListener(this::onItemClick);
        adapter.setNewData(dataList);
        if (selectedPosition >= 0) {
            adapter.setSelectedPosition(selectedPosition);
            recyclerView.scrollToPosition(selectedPosition);
        }
        // Registers with the host as the city-list receiver each time initData runs.
        listener.onUpdateCityListener(this);

    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (listener != null) {
            // The host gets only the row index, so it must resolve it against the same list it
            // last pushed here.
            listener.onCityClick(position);
        }
        this.adapter.setSelectedPosition(position);
    }

    @Override
    public int getLayoutId() {
        return R.layout.mine_fragment_common_layout;
    }


    @Override
    public void initView() {
        recyclerView = (RecyclerView) rootView.findViewById(R.id.mRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
    }

    public void updateData(ArrayList<AreasData.CitysBean> list) {
        // ArrayList.equals compares element by element, so an equal list keeps the current rows
        // and highlight. Only a different list replaces them and clears the selection to -1.
        if (!dataList.equals(list)) {
            dataList = list;
            adapter.setNewData(list);
            adapter.setSelectedPosition(-1);
        }
    }
}
