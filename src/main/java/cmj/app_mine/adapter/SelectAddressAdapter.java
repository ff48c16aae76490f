/*
 * Lists addresses for picking one. Each row shows the recipient, phone and full address, plus a
 * default marker when isdefault is 1. The row whose address id equals selectedAddressId is
 * checked.
 */
package cmj.app_mine.adapter;

import cmj.app_mine.R;
import cmj.baselibrary.data.result.GetAddressDetailsResult;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class SelectAddressAdapter extends BaseQuickAdapter<GetAddressDetailsResult, BaseViewHolder> {
    /**
     * Compared with each item's addressid rather than its position, so the check follows the
     * address if the list order changes.
     */
    private int selectedAddressId;

    public SelectAddressAdapter(int layoutResId) {
        super(layoutResId);
    }

    public SelectAddressAdapter() {
        this(R.layout.mine_layout_select_address_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, GetAddressDetailsResult item) {
        helper.setText(R.id.mName, "收件人：" + item.getReceivename())
                .setVisible(R.id.mDefault, item.getIsdefault() == 1)
                .setText(R.id.mPhone, item.getMobilephone())
                .setText(R.id.mAddress, "收货地址：" + item.getProvince() + item.getCity() + item.getCounty()
                        + item.getAddress());
        helper.setChecked(R.id.mSelect, selectedAddressId == item.getAddressid());

    }


    /**
     * Only stores the id and triggers no rebind, so the caller must refresh the list to see the
     * new check.
     */
    public void setSelectedAddressId(int selectedAddressId) {
        this.selectedAddressId = selectedAddressId;
    }
}
