/*
 * Lists a goods item's attribute groups, each row holding the group name and a single-choice tag
 * flow of that group's values. A selection change in a row goes to the listener along with the
 * group, the chosen value index and the row's adapter position.
 */
package cmj.app_mall.adapter;

import cmj.app_mall.R;
import cmj.baselibrary.data.result.GetMallGoodsDetailsResult;
import cmj.baselibrary.weight.TagFlowLayoutCompact;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class GoodsAttrAdapter extends BaseQuickAdapter<GetMallGoodsDetailsResult.AttrsBean, BaseViewHolder> {


    public GoodsAttrAdapter() {
        this(R.layout.mall_layout_goods_attr_item);
    }

    public GoodsAttrAdapter(int layoutResId) {
        super(layoutResId);
    }


    @Override
    protected void convert(BaseViewHolder helper, GetMallGoodsDetailsResult.AttrsBean item) {

        helper.setText(R.id.mName, item.getName());

        TagFlowLayoutCompact mFlowLayout = helper.getView(R.id.mTagLayout);
        // A new GoodsAttrDetailsAdapter is built on every bind, so a recycled row shows the values
        // of the group it is now bound to.
        mFlowLayout.setMaxSelectCount(1);
        mFlowLayout.setIsOpenSelected(true);
        mFlowLayout.setAdapter(new GoodsAttrDetailsAdapter(item.getPvs(), mContext));
        // The listener is read at bind time. Rows bound before setOnGoodsAttrSelectListener is
        // called report no selections until they are bound again.
        if (mListener != null) {
            mFlowLayout.setOnSelectListener(selectPosSet -> {
                // With at most one selection allowed, the set holds either the chosen tag index or
                // nothing. An empty set, as after deselecting, is reported as -1.
                if (selectPosSet.iterator().hasNext()) {
                    mListener.onSelect(item, selectPosSet.iterator().next(), helper.getAdapterPosition());
                } else {
                    mListener.onSelect(item, -1, helper.getAdapterPosition());
                }
            });
        }


    }

    private OnGoodsAttrSelectListener mListener;

    public void setOnGoodsAttrSelectListener(OnGoodsAttrSelectListener listener) {
        this.mListener = listener;
    }

    public interface OnGoodsAttrSelectListener {
        void onSelect(GetMallGoodsDetailsResult.AttrsBean attr, final int selectAttr, int pos);
    }


}
