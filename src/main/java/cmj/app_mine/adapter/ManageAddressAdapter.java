/*
 * Shows saved delivery addresses with default, delete and edit buttons whose taps go to the
 * child-click listener. The default checkbox follows each item's isdefault flag until
 * setSelectedPosition is called. From then on only the row at the chosen adapter position is
 * checked.
 */
package cmj.app_mine.adapter;

import cmj.app_mine.R;
import cmj.baselibrary.data.result.GetAddressDetailsResult;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class ManageAddressAdapter extends BaseQuickAdapter<GetAddressDetailsResult, BaseViewHolder> {
    /**
     * Adapter position of the row chosen as default; -1 means none chosen yet, so the isdefault
     * flag decides.
     */
    private int selectedPosition = -1;

    public ManageAddressAdapter(int layoutResId) {
        super(layoutResId);
    }

    public ManageAddressAdapter() {
        this(R.layout.mine_layout_manage_address_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, GetAddressDetailsResult item) {
        helper.setText(R.id.mName, "收件人：" + item.getReceivename())
                .setText(R.id.mPhone, item.getMobilephone())
                .setText(R.id.mAddress, "收货地址：" + item.getProvince() + item.getCity() + item.getCounty()
                        + item.getAddress());

        if (selectedPosition >= 0) {
            helper.setChecked(R.id.mDefault, helper.getAdapterPosition() == selectedPosition);
        } else {
            helper.setChecked(R.id.mDefault, item.getIsdefault() == 1);
        }

        helper.addOnClickListener(R.id.mDefault)
                .addOnClickListener(R.id.mDel)
                .addOnClickListener(R.id.mEdit);
    }


    /**
     * Refreshes the old row as well as the new one, so only one row stays checked.
     */
    public void setSelectedPosition(int selectedPosition) {
        int old = this.selectedPosition;
        this.selectedPosition = selectedPosition;
        notifyItemChanged(old);
        notifyItemChanged(this.selectedPosition);
    }
}
