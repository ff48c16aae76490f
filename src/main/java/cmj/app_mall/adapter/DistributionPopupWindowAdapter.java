/*
 * Binds each mall class list entry to a row of the popup list, writing only its name into the
 * mName text view of the layout that the no-argument constructor passes on.
 */
package cmj.app_mall.adapter;

import cmj.app_mall.R;
import cmj.baselibrary.data.result.GetMallClassListResult;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class DistributionPopupWindowAdapter extends BaseQuickAdapter<GetMallClassListResult, BaseViewHolder> {


    public DistributionPopupWindowAdapter() {
        this(R.layout.mall_layout_distribution_popupwindow_item);
    }

    public DistributionPopupWindowAdapter(int layoutResId) {
        super(layoutResId);
    }


    @Override
    protected void convert(BaseViewHolder helper, GetMallClassListResult item) {

        helper.setText(R.id.mName, item.getName());

    }


}
