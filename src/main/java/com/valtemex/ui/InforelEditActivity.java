/*
 * Edits an existing information listing: the bundle supplies the listing id and a server price,
 * and the presenter built in initData loads the listing's details into the form. Choosing a class
 * runs through a dialog: the class list comes first, then sub-classes, and when the choice is
 * final the dynamic field list is loaded. Those dynamic fields are drawn as rows in four layouts
 * (single-line, multiline, radio, checkbox), each kept index-parallel with a list of field
 * objects. On submit, the fixed inputs are checked, then the rows are validated and copied into
 * those lists, then the presenter sends the edit. On success the request and price go back to the
 * caller with RESULT_EDITED.
 */
package com.valtemex.ui;

import android.Manifest;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.request.ReqInforelEdit;
import cmj.baselibrary.data.result.GetInforelCityAreaResult;
import cmj.baselibrary.data.result.GetInforelClassListResult;
import cmj.baselibrary.data.result.GetInforelDetailsResult;
import cmj.baselibrary.data.result.GetInforelFieldListResult;
import cmj.baselibrary.permission.PermissionChecker;
import cmj.baselibrary.permission.PermissionsActivity;
import app.baselibrary.util.ToastUtil;
import cmj.baselibrary.weight.TopHeadView;
import cmj.baselibrary.weight.banner.Banner;
import cmj.baselibrary.weight.banner.BannerImageLoader;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valtemex.R;
import com.valtemex.ui.dialog.CityAreaDialog;
import com.valtemex.ui.dialog.ClassAndInstitutionDialog;
import com.valtemex.ui.presenter.InforelEditPresenter;
import com.valtemex.ui.contract.InforelEditActivityContract;
import com.luojilab.component.componentlib.router.ui.UIRouter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class InforelEditActivity extends BaseActivity implements View.OnClickListener, InforelEditActivityContract.View {
    /**
     * Checked before either photo button opens the picker, and passed to PermissionsActivity when
     * any entry is denied.
     */
    static final String[] cameraPermissions = {Manifest.permission.CAMERA};
    /**
     * Request code for the permission screen; onActivityResult only acts on code 1, so a result
     * for this code goes only to super.
     */
    private static final int permissionRequestCode = 8;
    /**
     * Result code set only when the server reports success; the returned intent carries the built
     * request and the current server price.
     */
    public static final int RESULT_EDITED = 2;
    private InforelEditActivityContract.Presenter presenter;
    private PermissionChecker permissionHelper;
    private TopHeadView topHeadView;
    /**
     * Becomes -1 when the bundle has no "ids" entry, which makes initView return before any view
     * is bound.
     */
    int inforelId;
    /**
     * Starts as the bundle value and is replaced by the server price of each class or sub-class
     * picked in the dialog, then returned to the caller on success.
     */
    String serverPrice;
    TextView classView;
    TextView addressView;
    TextView submitView;
    TextView takePhotosTextView;
    TextView editPhotosTextView;
    ImageView takePhotosView;
    Banner photoBanner;
    EditText titleEdit;
    EditText detailsEdit;
    EditText priceEdit;
    ScrollView scrollView;
    LinearLayout fieldLayout, fieldLayout1, fieldLayout2, fieldLayout3, fieldLayout4;
    EditText textFieldInput, multilineFieldInput;
    TextView textFieldName, multilineFieldName, radioFieldName, checkFieldName, dateView;
    RadioGroup radioGroupView;
    LinearLayout checkLayout;
    GridView gridView;
    private List<GetInforelClassListResult> classList;
    List<GetInforelFieldListResult> fields;
    /**
     * Rebuilt on every getInfroelEdit call and kept so updateInforelAddView can return the exact
     * request that was sent.
     */
    ReqInforelEdit request;
    /**
     * Created up front so updatInforelDetailsView can store the listing's saved ids in them; the
     * dialog listener replaces both, and setOnSelectClass sets the sub-class to null, which is why
     * getInfroelEdit checks each for null.
     */
    GetInforelClassListResult selectedClass = new GetInforelClassListResult(), selectedSubClass = new GetInforelClassListResult();
    /**
     * Image paths shown in the banner and joined into the request; filled from the details or
     * replaced wholesale by the photo picker result.
     */
    ArrayList<String> picPaths = new ArrayList<>();
    /**
     * valid is reset on every click and cleared by validateFields at the first missing value.
     * classChanged is true only after a top-level class is picked in the dialog, and it decides
     * whether an empty sub-class reply ends the selection.
     */
    boolean valid = true, classChanged = false;
    /**
     * Entry i of each list belongs to child row i of fieldLayout1 to fieldLayout4 in that order,
     * because fillFieldViews appends the row and the field together and validateFields reads row i
     * into entry i.
     */
    List<GetInforelFieldListResult> textFields = new ArrayList<>(), multilineFields = new ArrayList<>(), radioFields = new ArrayList<>(), checkFields = new ArrayList<>();
    private ClassAndInstitutionDialog classDialog;
    /**
     * First class in the latest class list; used as the parent when a sub-class is picked without
     * first choosing a top-level class.
     */
    private GetInforelClassListResult firstListedClass;
    /**
     * Null until the details arrive, in which case getInfroelEdit sends 0 as the listing id.
     */
    GetInforelDetailsResult details;

    @Override
    public void setPresenter(InforelEditActivityContract.Presenter presenter) {
        attachPresenter((InforelEditActivityContract.Presenter) presenter);
    }

    /**
     * The presenter field is assigned only here, reached through setPresenter, and bindPresenter
     * is called once it is stored.
     */
    public void attachPresenter(InforelEditActivityContract.Presenter presenter) {
        this.presenter = presenter;
        this.presenter.bindPresenter();
    }

    @Override
    public void initData(Bundle bundle) {
        // A missing id defaults to -1; initView checks for that value.
        inforelId = bundle.getInt("ids", -1);
        serverPrice = bundle.getString("serverprice");
        // The new presenter is not stored here; this activity gets it only when setPresenter is
        // called.
        new InforelEditPresenter(this, inforelId);
    }

    @Override
    public int getLayoutId() {
        return R.layout.inforel_activity_inforel_edit;
    }

    @Override
    public void initView() {
        // Created before the id check so the checker exists even when the rest of the view setup
        // is skipped.
        if (permissionHelper == null) {
            permissionHelper = new PermissionChecker(this);
        }
        if (inforelId == -1) {
            return;
        }
        topHeadView = findViewById(R.id.mTopHeadView);
        scrollView = findViewById(R.id.scrollView);
        takePhotosView = findViewById(R.id.takePhotos);
        takePhotosView.setOnClickListener(this);
        titleEdit = findViewById(R.id.title);
        detailsEdit = findViewById(R.id.edtDetails);
        classView = findViewById(R.id.inforelClass);
        addressView = findViewById(R.id.inforelAddress);
        addressView.setOnClickListener(this);
        priceEdit = findViewById(R.id.prices);
        submitView = findViewById(R.id.inforelSubmit);
        submitView.setOnClickListener(this);
        photoBanner = findViewById(R.id.bg_photo);
        // The banner is given the picPaths list as it is at this point, before any details or
        // picker result have been added.
        photoBanner.setImages(picPaths);
        photoBanner.setBannerStyle(0);
        photoBanner.setImageLoader(new BannerImageLoader());
        photoBanner.setIndicatorGravity(7);
        fieldLayout = findViewById(R.id.fieldLayout);
        fieldLayout1 = findViewById(R.id.fieldLayout1);
        fieldLayout2 = findViewById(R.id.fieldLayout2);
        fieldLayout3 = findViewById(R.id.fieldLayout3);
        fieldLayout4 = findViewById(R.id.fieldLayout4);
        takePhotosTextView = findViewById(R.id.txtTakePhotos);
        editPhotosTextView = findViewById(R.id.txtEditPhotos);
        editPhotosTextView.setOnClickListener(this);
        // The header's share action is reused to open the user's own listing screen through the
        // router.
        topHeadView.setTopShareListener(view1 -> {
            openMyList((View) view1);
        });
        classView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the flag before loading classes means the sub-class reply for the first
                // listed class cannot close the dialog; only a class the user actually picks can.
                classChanged = false;
                presenter.getClassListData();
            }
        });
        detailsEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // 触摸的是EditText而且当前EditText可以滚动，则将事件交给EditText处理；否则将事件交由其父类处理
                if ((v.getId() == R.id.edtDetails && isScrollable(detailsEdit))) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    if (event.getAction()==MotionEvent.ACTION_UP){
                        v.getParent().requestDisallowInterceptTouchEvent(false);//授权父控件滑动事件
                    }
                }
                // Returning false leaves the touch to the EditText's own handling, so typing and
                // cursor placement still work.
                return false;
            }
        });
        detailsEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    v.setBackgroundColor(getResources().getColor(android.R.color.white));
                } else {
                    v.setBackgroundColor(getResources().getColor(android.R.color.white));
                }
            }
        });
        // Keeps the price to at most two decimals, turns a lone dot into "0.", and stops a leading
        // zero being followed by another digit.
        priceEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequences, int start, int before, int count) {

                if (charSequences.toString().contains(".")) {
                    // Example: "12.345" has length 6 and its dot at index 2, so 6-1-2 = 3 > 2 and
                    // the text is cut to index 2+3, giving "12.34" with the cursor at the end;
                    // setText calls this watcher again, and the shorter text passes.
                    if (charSequences.length() - 1 - charSequences.toString().indexOf(".") > 2) {
                        charSequences = charSequences.toString().subSequence(0,
                                charSequences.toString().indexOf(".") + 3);
                        priceEdit.setText(charSequences);
                        priceEdit.setSelection(charSequences.length());
                    }
                }
                // Typing only "." becomes "0." and the cursor is put after it at position 2.
                if (charSequences.toString().trim().substring(0).equals(".")) {
                    charSequences = "0" + charSequences;
                    priceEdit.setText(charSequences);
                    priceEdit.setSelection(2);
                }

                // "05" or "012" starts with 0 and its second character is not a dot, so the text
                // is reset to just "0"; "0.5" is left alone.
                if (charSequences.toString().startsWith("0")
                        && charSequences.toString().trim().length() > 1) {
                    if (!charSequences.toString().substring(1, 2).equals(".")) {
                        priceEdit.setText(charSequences.subSequence(0, 1));
                        priceEdit.setSelection(1);
                        return;
                    }
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Scrolls close to the top and gives focus to the ScrollView itself, so no input field
        // holds focus when the screen opens.
        scrollView.smoothScrollTo(0, 20);
        scrollView.setFocusable(true);
        scrollView.setFocusableInTouchMode(true);
        scrollView.requestFocus();
        submitView.setBackgroundResource(R.drawable.inforel_shape_submit_bg);
    }

    //跳转我的信息
    private void openMyList(View view) {
        UIRouter.getInstance().openUri(this, "jzrb://inforel/inforelmylist", null);
    }

    private boolean isScrollable(EditText editText) {
        // The argument -1 tests whether the box can scroll up and 1 tests down; either one counts
        // as scrollable.
        if (editText.canScrollVertically(-1) || editText.canScrollVertically(1)) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onClick(View v) {
        // Reset on every click so a failed check from an earlier submit cannot block this one.
        valid = true;
        if (v.getId() == R.id.takePhotos) {
            // With the camera permission missing, the permission screen opens and the click ends,
            // so the user taps again after granting. Otherwise the picker starts with request code
            // 1, which onActivityResult handles.
            if (permissionHelper.hasAnyPermissionDenied(cameraPermissions)) {
                requestCameraPermission();
                return;
            }
            Intent intent = new Intent(this, InforelSelectPhotosActivity.class);
            startActivityForResult(intent, 1);
        } else if (v.getId() == R.id.txtEditPhotos) {
            if (permissionHelper.hasAnyPermissionDenied(cameraPermissions)) {
                requestCameraPermission();
                return;
            }
            Intent intent = new Intent(this, InforelSelectPhotosActivity.class);
            startActivityForResult(intent, 1);
        } else if (v.getId() == R.id.inforelAddress) {
            // Only requests the areas; the dialog is shown when the reply reaches
            // updateInforelAreaListView.
            presenter.getCityAreaListData();
        } else if (v.getId() == R.id.inforelSubmit) {
            // Fixed inputs are checked in the order title, details, address, class, price, and
            // only the first empty one is reported.
            if (TextUtils.isEmpty(titleEdit.getText())) {
                ToastUtil.show("请输入标题");
            } else if (TextUtils.isEmpty(detailsEdit.getText())) {
                ToastUtil.show("请选择内容");
            } else if (TextUtils.isEmpty(addressView.getText())) {
                ToastUtil.show("请选择位置");
            } else if (TextUtils.isEmpty(classView.getText())) {
                ToastUtil.show("请选择分类");
            } else if (TextUtils.isEmpty(priceEdit.getText())) {
                ToastUtil.show("请输入卖价");
            } else {
                // Dynamic rows are validated only when any of the four layouts has rows; the edit
                // is sent only if validateFields left valid true.
                if (fieldLayout1.getChildCount() > 0 || fieldLayout2.getChildCount() > 0 || fieldLayout3.getChildCount() > 0 || fieldLayout4.getChildCount() > 0) {
                    validateFields();
                    if (valid)
                        presenter.editData();
                } else {
                    presenter.editData();
                }
            }
        } else {
            return;
        }
    }

    @Override
    public ReqInforelEdit getInfroelEdit() {
        request = new ReqInforelEdit();
        request.infoid = details != null ? details.id : 0;
        request.title = titleEdit.getText().toString().trim();
        request.details = detailsEdit.getText().toString().trim();
        request.address = addressView.getText().toString().trim();
        request.scid = selectedSubClass != null ? selectedSubClass.getCid() : null;
        request.prices = priceEdit.getText().toString().trim();
        request.cid = selectedClass != null ? selectedClass.getCid() : null;
        request.isneedpay = selectedClass != null ? selectedClass.getIsneedpay() : 0;
        StringBuilder builder = new StringBuilder();
        // Each path is prefixed with a comma and the first comma is dropped, so ["a","b"] gives
        // ",a,b" and then "a,b"; an empty list gives an empty string.
        for (int u = 0; u < picPaths.size(); u++) {
            builder.append(",");
            builder.append(picPaths.get(u));
        }
        request.imgs = builder.toString().replaceFirst(",", "");
        // The four field lists are joined in the order single-line, multiline, radio, checkbox;
        // each keycontent holds the value validateFields copied from its row.
        List<GetInforelFieldListResult> temp = new ArrayList<>();
        if (textFields != null && textFields.size() > 0) {
            temp.addAll(textFields);
        }
        if (multilineFields != null && multilineFields.size() > 0) {
            temp.addAll(multilineFields);
        }
        if (radioFields != null && radioFields.size() > 0) {
            temp.addAll(radioFields);
        }
        if (checkFields != null && checkFields.size() > 0) {
            temp.addAll(checkFields);
        }
        request.otherattr = JSON.toJSONString(temp);
        return request;
    }

    @Override
    public void updateInforelAddView(BaseArrayResult result) {
        // The server message is always shown; a state of zero or less keeps the screen open so the
        // user can retry.
        ToastUtil.show(result.msg);
        if (result.state <= 0) {
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("inforelEdit", request);
        intent.putExtra("serverprice", serverPrice);
        setResult(RESULT_EDITED, intent);
        finish();
    }

    @Override
    public void updatInforelDetailsView() {
        // Only the first element of the details list is used.
        List<GetInforelDetailsResult> data = presenter.getInforelDetailsData();
        details = data.get(0);
        titleEdit.setText(details.title);
        detailsEdit.setText(details.notes);
        // A null or empty sub-class name shows just the class name; otherwise both are joined, so
        // "A" and "B" show as "A-B".
        String scname = details.scname != null && !details.scname.isEmpty() ? details.scname : "";
        if (scname.isEmpty()) {
            classView.setText(details.cname);
        } else {
            classView.setText(details.cname + "-" + scname);
        }
        addressView.setText(details.address);
        priceEdit.setText(details.prices);
        // Copies the saved ids into the pre-created selections, so a submit without reopening the
        // class dialog sends the original cid, scid and isneedpay.
        selectedClass.setServerprice(details.serverprice);
        selectedClass.setIsneedpay(details.isneedpay);
        selectedClass.setCid(details.cid);
        selectedSubClass.setName(details.scname);
        selectedSubClass.setCid(details.scid);
        // With no saved images the take-photo prompts stay visible and the banner is emptied;
        // otherwise the saved paths are appended to picPaths and the edit-photos link replaces the
        // prompts.
        if (details.imgs == null || details.imgs.isEmpty()) {
            takePhotosView.setVisibility(View.VISIBLE);
            takePhotosTextView.setVisibility(View.VISIBLE);
            editPhotosTextView.setVisibility(View.GONE);
            List<String> banner = new ArrayList<>();
            photoBanner.setImages(banner);
        } else {
            takePhotosView.setVisibility(View.GONE);
            takePhotosTextView.setVisibility(View.GONE);
            editPhotosTextView.setVisibility(View.VISIBLE);
            for (int e = 0; e < details.imgs.size(); e++) {
                picPaths.add(details.imgs.get(e));
            }
            photoBanner.setImages(picPaths);
        }
        // otherattr is parsed as a JSON array, and each element is rebuilt as a field object that
        // keeps its saved keycontent so fillFieldViews can pre-fill the rows in details mode.
        JSONArray array = (JSONArray) JSONObject.parse(details.otherattr);
        List<GetInforelFieldListResult> fields = new ArrayList<>();
        for (int i = 0; i < array.size(); i++) {
            JSONObject jsonObject = array.getJSONObject(i);
            GetInforelFieldListResult e = new GetInforelFieldListResult();
            e.keyname = jsonObject.getString("keyname");
            e.fieldtype = jsonObject.getIntValue("fieldtype");
            e.txttype = jsonObject.getIntValue("txttype");
            e.timeformat = jsonObject.getString("timeformat");
            e.txttooblbar = jsonObject.getString("txttooblbar");
            e.uploadnumber = jsonObject.getIntValue("uploadnumber");
            e.txtminlength = jsonObject.getIntValue("txtminlength");
            e.txtmaxlength = jsonObject.getIntValue("txtmaxlength");
            e.txtmaxlength = jsonObject.getIntValue("txtmaxlength");
            e.keycontent = jsonObject.getString("keycontent");
            fields.add(e);
        }
        fillFieldViews(fields, true);
    }

    @Override
    public void updateInforelClassListView(List<GetInforelClassListResult> data) {
        // A fresh dialog is made for every class reply; it then asks for the first class's
        // sub-classes, whose reply fills the dialog's second list in updateInforelClassScidView.
        classList = data;
        classDialog = new ClassAndInstitutionDialog(this, classList, new ClassSelectListener());
        if (!classDialog.isShowing()) {
            classDialog.show();
        }
        if (data != null && data.size() > 0) {
            firstListedClass = data.get(0);
            presenter.getClasScidData(data.get(0).getCid());
        }
    }

    @Override
    public void updateInforelFieldListView(BaseArrayResult result) {
        if (fieldLayout1.getChildCount() > 0) {
            fieldLayout1.removeAllViews();
        }
        if (fieldLayout2.getChildCount() > 0) {
            fieldLayout2.removeAllViews();
        }
        if (fieldLayout3.getChildCount() > 0) {
            fieldLayout3.removeAllViews();
        }
        if (fieldLayout4.getChildCount() > 0) {
            fieldLayout4.removeAllViews();
        }
        // the field lists must stay in step with the views just removed
        textFields.clear();
        multilineFields.clear();
        radioFields.clear();
        checkFields.clear();
        // A successful reply shows the section and builds blank rows; anything else hides it, and
        // with every layout now empty, submit skips dynamic validation.
        if (result != null && result.state > 0) {
            fields = result.data;
            fieldLayout.setVisibility(View.VISIBLE);
            fillFieldViews(fields, false);
        } else {
            fieldLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void updateInforelAreaListView(List<GetInforelCityAreaResult> list) {
        // The chosen area's name is written into the address view by
        // ClassSelectListener.setOnSelectCityArea.
        CityAreaDialog dialog = new CityAreaDialog(this, list, new ClassSelectListener());
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    @Override
    public void updateInforelClassScidView(List<GetInforelClassListResult> data) {
        // A non-empty reply lists the sub-classes in the open dialog. An empty reply after a
        // user-picked class means that class has no sub-classes, so the choice is final: its name
        // is shown, the dialog closes, the flag resets and the fields for that class are loaded.
        if (data.size() > 0) {
            classDialog.setInstitutionList(data);
        } else {
            if (classChanged) {
                classView.setText(selectedClass.getName());
                if (classDialog != null) {
                    classDialog.dismiss();
                }
                classChanged = false;
                presenter.getFieldListData(selectedClass.getCid());
            }
        }
    }

    @Override
    public View getStatueLayout(int i) {
        // No status layout is supplied to the base activity.
        return null;
    }

    private void requestCameraPermission() {
        // Opens the shared permission screen for the camera with request code 8.
        PermissionsActivity.startForResult(this, permissionRequestCode, cameraPermissions);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the photo picker's code 1 is handled; its list replaces picPaths, and the prompts
        // and banner change only when the returned list has entries.
        if (requestCode == 1 && data != null) {
            picPaths = data.getStringArrayListExtra("picData");
            if (picPaths == null || picPaths.isEmpty()) {
                return;
            }
            takePhotosView.setVisibility(View.GONE);
            takePhotosTextView.setVisibility(View.GONE);
            editPhotosTextView.setVisibility(View.VISIBLE);
            photoBanner.setImages(picPaths);
            photoBanner.setOnBannerListener((int position) -> {
                onPhotoClicked(position);
            });
        }
    }

    private static void onPhotoClicked(int i2) {

    }

    /**
     * Walks the rows of each layout in turn, copies each row's value into the matching list entry
     * by index, and at the first row with no value shows a toast, clears valid and stops.
     */
    private void validateFields() {
        for (int i = 0; i < fieldLayout1.getChildCount(); i++) {
            View view1 = fieldLayout1.getChildAt(i);
            TextView v = view1.findViewById(R.id.fieldName1);
            TextView classView = view1.findViewById(R.id.fieldClass1);
            if (TextUtils.isEmpty(classView.getText())) {
                ToastUtil.show("请输入" + v.getText().toString());
                valid = false;
                return;
            } else {
                GetInforelFieldListResult ff = textFields.get(i);
                ff.keycontent = classView.getText().toString();
                textFields.set(i, ff);
            }
        }

        // Same rule as the single-line rows, applied to the multiline layout and its list.
        for (int i = 0; i < fieldLayout2.getChildCount(); i++) {
            View view2 = fieldLayout2.getChildAt(i);
            TextView name = view2.findViewById(R.id.fieldName2);
            TextView classView = view2.findViewById(R.id.fieldClass2);
            if (TextUtils.isEmpty(classView.getText())) {
                ToastUtil.show("请输入" + name.getText().toString());
                valid = false;
                return;
            } else {
                GetInforelFieldListResult ff = multilineFields.get(i);
                ff.keycontent = classView.getText().toString();
                multilineFields.set(i, ff);
            }
        }

        for (int i = 0; i < fieldLayout3.getChildCount(); i++) {
            View view3 = fieldLayout3.getChildAt(i);
            RadioGroup rgView3 = view3.findViewById(R.id.radioGroup3);
            TextView name = view3.findViewById(R.id.name3);
            boolean check = false;
            // Each option in fillFieldViews is followed by a divider line, so buttons sit at even
            // child indices; three options give children 0 to 5 with buttons at 0, 2 and 4.
            for (int j = 0; j < rgView3.getChildCount(); j++) {
                if (j % 2 == 0) {
                    RadioButton radioButton = (RadioButton) rgView3.getChildAt(j);
                    if (radioButton.isChecked()) {
                        GetInforelFieldListResult ff = radioFields.get(i);
                        ff.keycontent = radioButton.getText().toString();
                        radioFields.set(i, ff);
                        check = true;
                    }
                }
            }
            if (!check) {
                ToastUtil.show("请选择" + name.getText().toString());
                valid = false;
                return;
            }
        }

        for (int i = 0; i < fieldLayout4.getChildCount(); i++) {
            View view4 = fieldLayout4.getChildAt(i);
            LinearLayout llView4 = view4.findViewById(R.id.fieldItemLayout4);
            TextView name = view4.findViewById(R.id.name4);
            boolean check = false;
            // Cleared first so a value from an earlier submit does not carry over; checked labels
            // are then joined with newlines, so "A" and "C" give "A\nC", the separator
            // fillFieldViews splits on when pre-checking.
            checkFields.get(i).keycontent = null;
            for (int j = 0; j < llView4.getChildCount(); j++) {
                if (j % 2 == 0) {
                    View view5 = llView4.getChildAt(j);
                    // Every checkbox shares this id, and searching from the box itself returns
                    // that box, so each even child resolves to its own checkbox.
                    CheckBox checkBox = (CheckBox) view5.findViewById(R.id.inforel_check_ids);
                    if (checkBox.isChecked()) {
                        GetInforelFieldListResult ff = checkFields.get(i);
                        if (ff.keycontent == null) {
                            ff.keycontent = checkBox.getText().toString();
                        } else {
                            ff.keycontent = ff.keycontent + "\n" + checkBox.getText().toString();
                        }
                        checkFields.set(i, ff);
                        check = true;
                    }
                }
            }
            if (!check) {
                ToastUtil.show("请至少选择一个" + name.getText().toString());
                valid = false;
                return;
            }
        }
    }

    /**
     * Builds one row per field by fieldtype: 1 single-line, 2 multiline, 3 radio, 4 checkbox;
     * other types add nothing. Each row goes into its layout and its field into the matching list
     * in the same iteration, keeping the indices paired. isDetails pre-fills saved values, while
     * false leaves the rows blank.
     */
    void fillFieldViews(List<GetInforelFieldListResult> list, boolean isDetails) {
        if (list == null) {
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            int type = list.get(i).fieldtype;
            switch (type) {
                case 1:
                    View itemView1 = LinearLayout.inflate(this, R.layout.inforel_layout_field_item1, null);
                    textFieldInput = itemView1.findViewById(R.id.fieldClass1);
                    textFieldName = itemView1.findViewById(R.id.fieldName1);
                    fieldLayout1.addView(itemView1);
                    textFieldName.setText(list.get(i).keyname);
                    // txtmaxlength and txtminlength are used as line counts for the input.
                    textFieldInput.setMaxLines(list.get(i).txtmaxlength);
                    textFieldInput.setMinLines(list.get(i).txtminlength);
                    textFieldInput.setText(isDetails ? list.get(i).keycontent : "");
                    textFields.add(list.get(i));
                    int textType = list.get(i).txttype;
                    // txttype picks the keyboard: 0 and 6 plain text, 1 password, 2 number, 3 date
                    // picker, 4 email, 5 phone; any other value keeps the layout's default.
                    switch (textType) {
                        case 0:
                            textFieldInput.setInputType(InputType.TYPE_CLASS_TEXT);
                            break;
                        case 1:
                            textFieldInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                            break;
                        case 2:
                            textFieldInput.setInputType(InputType.TYPE_CLASS_NUMBER);
                            break;
                        case 3:
                            dateView = itemView1.findViewById(R.id.fieldClass1);
                            dateView.setText(isDetails ? list.get(i).keycontent : "");
                            Calendar ca = Calendar.getInstance();
                            int year = ca.get(Calendar.YEAR);//获取年份
                            int month = ca.get(Calendar.MONTH);//获取月份
                            int day = ca.get(Calendar.DATE);//获取日
                            textFieldInput.setClickable(true);
                            // The date input is clickable but not focusable, so a tap opens a
                            // picker set to the day the row was built instead of a keyboard.
                            textFieldInput.setFocusable(false);
                            textFieldInput.setTag(3);
                            // The two gravity flags do not overlap, so adding them gives the same
                            // value as combining them with a bitwise OR.
                            textFieldInput.setGravity(Gravity.RIGHT + Gravity.CENTER_VERTICAL);
                            textFieldInput.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // dateView is reassigned to the tapped view so the shared
                                    // dateSetListener writes into the right row when there are
                                    // several date rows.
                                    dateView = (TextView) view;
                                    DatePickerDialog datePickerDialog = new DatePickerDialog(InforelEditActivity.this, dateSetListener, year, month, day);
                                    datePickerDialog.show();
                                }
                            });
                            break;
                        case 4:
                            textFieldInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                            break;
                        case 5:
                            textFieldInput.setInputType(InputType.TYPE_CLASS_PHONE);
                            break;
                        case 6:
                            textFieldInput.setInputType(InputType.TYPE_CLASS_TEXT);
                            break;
                    }
                    break;
                case 2:
                    View itemView2 = LinearLayout.inflate(this, R.layout.inforel_layout_field_item2, null);
                    multilineFieldName = itemView2.findViewById(R.id.fieldName2);
                    multilineFieldInput = itemView2.findViewById(R.id.fieldClass2);
                    fieldLayout2.addView(itemView2);
                    multilineFieldName.setText(list.get(i).keyname);
                    multilineFieldInput.setText(isDetails ? list.get(i).keycontent : "");
                    multilineFields.add(list.get(i));
                    int multiType = list.get(i).txttype;
                    // Only txttype 0 sets an input type and line limits here; any other value
                    // keeps the layout's defaults.
                    switch (multiType) {
                        case 0:
                            multilineFieldInput.setInputType(InputType.TYPE_CLASS_TEXT);
                            multilineFieldInput.setMaxLines(list.get(i).txtmaxlength);
                            multilineFieldInput.setMinLines(list.get(i).txtminlength);
                            break;
                    }
                    break;
                case 3:
                    View itemView3 = LinearLayout.inflate(this, R.layout.inforel_layout_field_item3, null);
                    radioGroupView = itemView3.findViewById(R.id.radioGroup3);
                    radioFieldName = itemView3.findViewById(R.id.name3);
                    radioFieldName.setText(list.get(i).keyname);
                    radioFields.add(list.get(i));
                    // Options come from txttooblbar split on newlines; each becomes a button
                    // followed by a one-pixel divider, a layout that validateFields depends on.
                    String[] radios = list.get(i).txttooblbar.split("\\n");
                    for (int p = 0; p < radios.length; p++) {
                        RadioButton radioButton = new RadioButton(this);
                        RadioGroup.LayoutParams lParams = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT, 120);
                        lParams.leftMargin = 16;
                        lParams.rightMargin = 10;
                        radioButton.setLayoutParams(lParams);
                        radioButton.setGravity(Gravity.CENTER_VERTICAL);
                        radioButton.setText(radios[p]);
                        radioButton.setTextSize(16);
                        radioButton.setChecked(false);
                        radioButton.setTextColor(getResources().getColor(R.color.inforel_fabu));
                        Drawable drawable = getResources().getDrawable(
                                R.drawable.inforel_pay_style);
                        radioButton.setCompoundDrawables(drawable, null, null, null);
                        View line = new View(this);
                        RadioGroup.LayoutParams l = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT, 1);
                        line.setLayoutParams(l);
                        line.setBackgroundColor(getResources().getColor(R.color.inforel_graymore));
                        radioGroupView.addView(radioButton);
                        radioGroupView.addView(line);
                        // In details mode the option whose text equals the saved keycontent starts
                        // checked.
                        if (isDetails && radios[p].equals(list.get(i).keycontent)) {
                            radioButton.setChecked(true);
                        } else {
                            radioButton.setChecked(false);
                        }
                    }
                    fieldLayout3.addView(itemView3);
                    break;
                case 4:
                    View itemView4 = LinearLayout.inflate(this, R.layout.inforel_layout_field_item4, null);
                    checkLayout = itemView4.findViewById(R.id.fieldItemLayout4);
                    checkFieldName = itemView4.findViewById(R.id.name4);
                    checkFieldName.setText(list.get(i).keyname);
                    checkFields.add(list.get(i));
                    // Same newline-split option list as the radio rows, again with a divider after
                    // each box.
                    String[] checks = list.get(i).txttooblbar.split("\\n");
                    for (int o = 0; o < checks.length; o++) {
                        CheckBox checkBox = new CheckBox(this);
                        checkBox.setId(R.id.inforel_check_ids);
                        LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT, 120);
                        lParams.leftMargin = 16;
                        lParams.rightMargin = 10;
                        checkBox.setLayoutParams(lParams);
                        checkBox.setText(checks[o]);
                        checkBox.setTextSize(16);
                        checkBox.setTextColor(getResources().getColor(R.color.inforel_fabu));
                        View line = new View(this);
                        RadioGroup.LayoutParams l = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT, 1);
                        line.setLayoutParams(l);
                        line.setBackgroundColor(getResources().getColor(R.color.inforel_graymore));
                        checkLayout.addView(checkBox);
                        checkLayout.addView(line);

                        // Saved values are split on newlines, and a box starts checked in details
                        // mode when its text matches any of them.
                        if (list.get(i).keycontent != null) {
                            String[] kv = list.get(i).keycontent.split("\\n");
                            for (int k = 0; k < kv.length; k++) {
                                if (isDetails && checks[o].equals(kv[k])) {
                                    checkBox.setChecked(true);
                                }
                            }
                        }
                    }
                    fieldLayout4.addView(itemView4);
                    break;
            }
        }
    }

    /**
     * Shared by every date row and writes into whichever view dateView points at. The month
     * arrives zero-based, so 1 is added; month and day are padded to two digits, so month index 2
     * and day 7 become 03 and 07.
     */
    private DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker datePicker, int i, int i1, int i2) {
            i1 = i1 + 1;
            String date = null;
            if ((i1 < 10)) {
                if ((i2 < 10)) {
                    date = new StringBuffer().append(i).append("年").append("0")
                            .append(i1).append("月").append("0").append(i2).append("日")
                            .toString();
                } else {
                    date = new StringBuffer().append(i).append("年").append("0")
                            .append(i1).append("月").append(i2).append("日")
                            .toString();
                }
            } else {
                if ((i2 < 10)) {
                    date = new StringBuffer().append(i).append("年").append(i1)
                            .append("月").append("0").append(i2).append("日")
                            .toString();
                } else {
                    date = new StringBuffer().append(i).append("年").append(i1)
                            .append("月").append(i2).append("日").toString();
                }
            }
            dateView.setText(date);
        }
    };

    /**
     * Receives the picks from both the class dialog and the area dialog.
     */
    public class ClassSelectListener implements InforelAddActivity.OnSecletClass {
        @Override
        public void setOnSelectClass(GetInforelClassListResult classResult) {
            // A top-level pick clears the sub-class and takes the class's price; the sub-class
            // reply then either lists choices or, when empty, makes this class final.
            classChanged = true;
            selectedClass = classResult;
            selectedSubClass = null;
            serverPrice = classResult.getServerprice();
            presenter.getClasScidData(classResult.getCid());
        }

        @Override
        public void setOnSelectCityArea(GetInforelCityAreaResult result) {
            addressView.setText(result.name);
        }

        @Override
        public void setOnSelectClass2(GetInforelClassListResult classResult) {
            // Without a top-level pick in this dialog session, the sub-class is taken to belong to
            // the first listed class, whose sub-classes the dialog loaded on opening.
            if (!classChanged && firstListedClass != null) {
                selectedClass = firstListedClass;
            }
            selectedSubClass = classResult;
            serverPrice = classResult.getServerprice();
            classView.setText(selectedClass.getName() + "-" + classResult.getName());
            // Fields are loaded for the sub-class id, and the reply rebuilds all rows in
            // updateInforelFieldListView.
            presenter.getFieldListData(classResult.getCid());
        }
    }
}
