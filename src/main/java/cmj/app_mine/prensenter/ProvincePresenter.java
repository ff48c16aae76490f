/*
 * Keeps the view for a province list screen and exposes mData through getProvinceListData;
 * bindPresenter hands loading to requestProvinceData.
 */
package cmj.app_mine.prensenter;

import cmj.app_mine.contract.ProvinceContract;

import java.util.List;

public class ProvincePresenter implements ProvinceContract.Presenter {


    private ProvinceContract.View mView;
    private List<String> mData;

    public ProvincePresenter(ProvinceContract.View view) {
        this.mView = view;
    }

    @Override
    public void bindPresenter() {
        requestProvinceData();
    }

    @Override
    public void onDetach() {
        if (mView != null) mView = null;
    }

    @Override
    public List<String> getProvinceListData() {
        return mData;
    }

    @Override
    public void requestProvinceData() {
    }
}
