/*
 * Shows a form for creating or editing one shipping address and submits it through the presenter.
 * When an address is injected, initData prefills the fields and selectedArea from it. The area row
 * opens PickAddressActivity, whose result replaces selectedArea. saveAddress validates the form,
 * builds the request and mirrors the values into address; updateView then returns that address to
 * the caller with result 0x64.
 */
package cmj.app_mine.address;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import cmj.app_mine.R;
import cmj.app_mine.contract.AddOrEditAddressContract;
import cmj.app_mine.presenter.AddOrEditAddressPresenter;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.constant.IntentKeys;
import cmj.baselibrary.data.request.ReqAddOrEidtAddress;
import cmj.baselibrary.data.result.GetAddressDetailsResult;
import cmj.baselibrary.data.result.SelectAreaData;
import app.baselibrary.util.ActivityUtils;

import com.luojilab.router.facade.annotation.Autowired;
import com.luojilab.router.facade.annotation.RouteNode;

@RouteNode(path = "/editaddress", desc = "添加编辑地址")
public class AddOrEditAddressActivity extends BaseActivity implements AddOrEditAddressContract.View {
    @Autowired
    GetAddressDetailsResult address;
    private EditText consigneeEdit;//收件人
    private EditText phoneEdit;//电话
    private TextView areaText;//区域
    private EditText addressDetailEdit;//详细地址
    private CheckBox defaultCheck;//设置默认
    /**
     * Province, city and county chosen so far; for a new address it stays null until a pick result
     * arrives, and saveAddress refuses to submit while it is null.
     */
    private SelectAreaData selectedArea;
    @SuppressWarnings("all")
    private AddOrEditAddressContract.Presenter presenter;

    @Override
    @SuppressWarnings("all")
    public void setPresenter(AddOrEditAddressContract.Presenter presenter) {
        attachPresenter((AddOrEditAddressContract.Presenter) presenter);
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void initData(Bundle savedInstanceState) {
        // Uses the views found in initView, which must already have run, or these setText calls
        // hit null fields.
        if (address != null) {
            selectedArea = new SelectAreaData();
            selectedArea.setProvince(address.getProvince());
            selectedArea.setCity(address.getCity());
            selectedArea.setCounty(address.getCounty());
            consigneeEdit.setText(address.getReceivename());
            phoneEdit.setText(address.getMobilephone());
            areaText.setText(address.getProvince() + " " + address.getCity() + " " + address.getCounty());
            addressDetailEdit.setText(address.getAddress());
            defaultCheck.setChecked(address.getIsdefault() == 1);
        }
        // The presenter field is set only through setPresenter and attachPresenter, and
        // saveAddress depends on it being set.
        new AddOrEditAddressPresenter(this);
    }


    @Override
    public int getLayoutId() {
        return R.layout.mine_activity_add_or_edit_address;
    }

    @Override
    public void initView() {
        consigneeEdit = (EditText) findViewById(R.id.mConsigneeValue);
        phoneEdit = (EditText) findViewById(R.id.mPhoneNumValue);
        addressDetailEdit = (EditText) findViewById(R.id.mAddressDetailsValue);
        areaText = (TextView) findViewById(R.id.mAddressValue);
        defaultCheck = (CheckBox) findViewById(R.id.mDefaultAddressValue);
        findViewById(R.id.mSavaAddress).setOnClickListener(this::onSaveClick);
        areaText.setOnClickListener(this::onPickAreaClick);
    }

    /**
     * 保存地址
     */
    private void onSaveClick(View v) {
        saveAddress();
    }

    /**
     * 选择地区
     */
    private void onPickAreaClick(View view) {

        // Rebuilds the selection from the edited address only if none exists yet. It then hands
        // the current selection, null in add mode before any pick, to the picker under
        // IntentKeys.DATA.
        if (address != null&&selectedArea==null) {
            selectedArea = new SelectAreaData();
            selectedArea.setCounty(address.getCounty());
            selectedArea.setCity(address.getCity());
            selectedArea.setProvince(address.getProvince());
        }
        Bundle bundle = new Bundle();
        bundle.putParcelable(IntentKeys.DATA, selectedArea);
        // Request code 0x1002 must match the check in onActivityResult.
        ActivityUtils.startActivityForResult(this, bundle, 0x1002, PickAddressActivity.class);

    }

    /**
     * 保存地址
     */
    private void saveAddress() {
        // Checks run in form order and stop at the first empty field with a toast. For example, a
        // blank name and a blank phone report only the name.
        if (TextUtils.isEmpty(consigneeEdit.getText())) {
            showToastTips("请填写收件人姓名");
            return;
        }
        if (TextUtils.isEmpty(phoneEdit.getText())) {
            showToastTips("请填写收件人手机号");
            return;
        }
        if (selectedArea == null) {
            showToastTips("请选择收件所在地区");
            return;
        }
        if (TextUtils.isEmpty(addressDetailEdit.getText())) {
            showToastTips("请填写收件街道");
            return;
        }
        ReqAddOrEidtAddress addOrEidtAddress = new ReqAddOrEidtAddress();
        // Only edit mode sets an addressid; in add mode the request keeps whatever default it has.
        if (address != null)
            addOrEidtAddress.setAddressid(address.getAddressid());

        addOrEidtAddress.setUserid(BaseApplication.getInstance().getUserId());
        addOrEidtAddress.setReceivename(consigneeEdit.getText().toString());
        addOrEidtAddress.setMobilephone(phoneEdit.getText().toString());
        addOrEidtAddress.setProvince(selectedArea.getProvince());
        addOrEidtAddress.setCity(selectedArea.getCity());
        addOrEidtAddress.setCounty(selectedArea.getCounty());
        addOrEidtAddress.setAddress(addressDetailEdit.getText().toString());
        addOrEidtAddress.setIsdefault(defaultCheck.isChecked() ? 1 : 0);
        // The same values are mirrored into address, which is created in add mode, so updateView
        // can hand the caller the saved address without a reload.
        if (address == null)
            address = new GetAddressDetailsResult();


        address.setReceivename(consigneeEdit.getText().toString());
        address.setMobilephone(phoneEdit.getText().toString());
        address.setProvince(selectedArea.getProvince());
        address.setCity(selectedArea.getCity());
        address.setCounty(selectedArea.getCounty());
        address.setAddress(addressDetailEdit.getText().toString());
        address.setIsdefault(defaultCheck.isChecked() ? 1 : 0);

        presenter.addEditAddress(addOrEidtAddress);
    }

    @Override
    @SuppressLint("SetTextI18n")
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Accepts only the picker's request code with result 0x64 and non-null data. The label
        // joins the parts with single spaces, e.g. P, C and D give "P C D".
        if (requestCode == 0x1002 && resultCode == 0x64) {
            if (data != null) {
                selectedArea = data.getParcelableExtra(IntentKeys.DATA);
                areaText.setText(selectedArea.getProvince() + " " + selectedArea.getCity() + " " + selectedArea.getCounty());
            }
        }
    }

    public void attachPresenter(AddOrEditAddressContract.Presenter presenter) {
        this.presenter = presenter;
        this.presenter.bindPresenter();
    }

    @Override
    public void updateView() {
        Intent intent = new Intent();
        // Returns the locally updated address under IntentKeys.DATA. ManageAddressActivity reloads
        // its list for request 0x1002 whenever the data is non-null.
        intent.putExtra(IntentKeys.DATA, address);
        setResult(0x64, intent);
        finish();
    }

    @Override
    public View getStatueLayout(int state) {
        return null;
    }
}
