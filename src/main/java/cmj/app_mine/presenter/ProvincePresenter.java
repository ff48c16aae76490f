/*
 * Keeps a list of province names for the view and starts loading it when bound. The view reads the
 * list through getProvinceListData, which returns the field as it stands.
 */
package cmj.app_mine.presenter;

import cmj.app_mine.contract.ProvinceContract;

import java.util.List;

public class ProvincePresenter implements ProvinceContract.Presenter {

    private ProvinceContract.View view;

    private List<String> provinceList;

    public ProvincePresenter(ProvinceContract.View view) {
        this.view = view;
    }

    @Override
    public void bindPresenter() {
        requestProvinceData();
    }

    @Override
    public void onDetach() {
        if (view != null) {
            view = null;
        }
    }

    @Override
    public List<String> getProvinceListData() {
        return provinceList;
    }

    @Override
    public void requestProvinceData() {

    }
}
