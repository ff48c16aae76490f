/*
 * Supplies the tag views for one attribute group's values inside a TagFlowLayoutCompact, turning
 * each PvsBean into a checkable text view that shows its name.
 */
package cmj.app_mall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckedTextView;

import cmj.app_mall.R;
import cmj.baselibrary.data.result.GetMallGoodsDetailsResult;
import cmj.baselibrary.weight.FlowLayoutCompact;
import cmj.baselibrary.weight.TagFlowLayoutCompact;

import java.util.List;

public class GoodsAttrDetailsAdapter extends FlowLayoutCompact.TagAdapter<GetMallGoodsDetailsResult.AttrsBean.PvsBean> {


    public GoodsAttrDetailsAdapter(List<GetMallGoodsDetailsResult.AttrsBean.PvsBean> list, Context context) {
        super(list, context);
    }


    @Override
    public View getView(TagFlowLayoutCompact parent, int position, GetMallGoodsDetailsResult.AttrsBean.PvsBean item) {

        // Inflating against the parent with attachToRoot false gives the view layout params from
        // the parent without attaching it. The cast needs the layout's root view to be a
        // CheckedTextView.
        CheckedTextView checkedTextView = (CheckedTextView) LayoutInflater.from(mContext).inflate(R.layout.mall_layout_goods_details_attr_item, parent, false);
        checkedTextView.setText(item.getName());
        return checkedTextView;
    }

}
