/*
 * Binds goods parameter name and value pairs from the goods details result into two text views of
 * the params item layout, which the no-argument constructor selects for the layout-id constructor.
 */
package cmj.app_mall.adapter;

import cmj.app_mall.R;
import cmj.baselibrary.data.result.GetMallGoodsDetailsResult;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class GoodsParamsAdapter extends BaseQuickAdapter<GetMallGoodsDetailsResult.ParamsBean, BaseViewHolder> {


    public GoodsParamsAdapter() {
        this(R.layout.mall_layout_goods_params_item);
    }

    public GoodsParamsAdapter(int layoutResId) {
        super(layoutResId);
    }


    @Override
    protected void convert(BaseViewHolder helper, GetMallGoodsDetailsResult.ParamsBean item) {

        helper.setText(R.id.mName, item.getName());
        helper.setText(R.id.mValue, item.getValue());
    }


}
