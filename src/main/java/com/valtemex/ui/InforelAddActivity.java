/*
 * Runs a form screen for publishing a listing. The form collects a title, details, photos, an
 * area, a two-level category, a price, and extra fields whose widgets are built from a field list
 * the presenter loads for the chosen category. User actions call presenter methods, and results
 * come back through the update…View callbacks, which open selection dialogs or rebuild the field
 * rows. Dialog choices return through SelectionListener, which records the class and sub-class and
 * requests sub-classes or fields. On submit, onClick checks the required inputs and validateFields
 * copies each row's answer into the fieldItems lists. The presenter then takes the request built
 * by getInfroelAdd, and updateInforelAddView routes by whether the chosen class needs payment.
 */
package com.valtemex.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.request.ReqInforelAdd;
import cmj.baselibrary.data.result.GetInforelCityAreaResult;
import cmj.baselibrary.data.result.GetInforelClassListResult;
import cmj.baselibrary.data.result.GetInforelFieldListResult;
import cmj.baselibrary.permission.PermissionChecker;
import cmj.baselibrary.permission.PermissionsActivity;
import app.baselibrary.util.ActivityUtils;
import app.baselibrary.util.ToastUtil;
import cmj.baselibrary.weight.TopHeadView;
import cmj.baselibrary.weight.banner.Banner;
import cmj.baselibrary.weight.banner.BannerImageLoader;

import com.alibaba.fastjson.JSON;
import com.valtemex.R;
import com.valtemex.ui.dialog.ClassAndInstitutionDialog;
import com.valtemex.ui.dialog.CityAreaDialog;
import com.valtemex.ui.presenter.InforelAddPresenter;
import com.valtemex.ui.contract.InforelAddActivityContract;
import com.luojilab.component.componentlib.router.ui.UIRouter;
import com.luojilab.component.componentlib.service.JsonService;
import com.luojilab.router.facade.annotation.RouteNode;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Registers this screen with the component router, so other modules open it by path instead of by
 * class.
 */
@RouteNode(path = "/inforeladd", desc = "发布信息页")
public class InforelAddActivity extends BaseActivity implements View.OnClickListener, InforelAddActivityContract.View {


    /**
     * Assigned only in attachPresenter, which setPresenter calls; the click and selection handlers
     * dereference it without checking for null.
     */
    private InforelAddActivityContract.Presenter presenter;

    @Override
    public void setPresenter(InforelAddActivityContract.Presenter presenter) {
        // Delegates to attachPresenter, which also calls bindPresenter on the new presenter.
        attachPresenter((InforelAddActivityContract.Presenter) presenter);
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        // The constructed presenter is not kept here; the presenter field is filled only through
        // setPresenter.
        new InforelAddPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.inforel_activity_inforeladd;
    }

    TopHeadView topHeadView;
    ScrollView scrollView;
    LinearLayout fieldLayout;
    /**
     * Each container holds the rows for one field type from addFieldViews. Child i of a container
     * lines up with entry i of fieldItems1 to fieldItems4, and validateFields relies on that
     * pairing.
     */
    LinearLayout fieldContainer1;
    LinearLayout fieldContainer2;
    LinearLayout fieldContainer3;
    LinearLayout fieldContainer4;
    EditText pricesEdit;
    /**
     * Target of dateSetListener. It is reassigned to the tapped date input before the picker
     * opens, so the chosen date lands in that row.
     */
    TextView dateText;
    TextView submitText;
    /**
     * These hold only the most recently inflated row of each type; earlier rows are reached again
     * through the containers.
     */
    TextView label1;
    TextView label2;
    TextView label3;
    TextView label4;
    LinearLayout itemLayout4;
    RadioGroup radioGroup3;
    EditText input1;
    EditText input2;

    Banner photoBanner;
    List<GetInforelFieldListResult> fieldList;
    /**
     * Top-level class that supplies cid and isneedpay to the request and decides the route after
     * publishing. It stays null until a class is chosen in the dialog.
     */
    GetInforelClassListResult selectedClass;
    /**
     * First class of the latest class list, whose sub-classes are fetched automatically. If a
     * sub-class is picked without an explicit top-level pick, setOnSelectClass2 adopts this class
     * as selectedClass.
     */
    private GetInforelClassListResult firstListedClass;
    /**
     * Sent as scid, or 0 when no sub-class was chosen.
     */
    GetInforelClassListResult selectedSubClass;
    List<GetInforelClassListResult> classList;
    /**
     * Rebuilt on every getInfroelAdd call and kept, so the paid route can forward it as JSON.
     */
    ReqInforelAdd request;  //提交的数据
    EditText titleEdit;     //标题输入框
    EditText detailsEdit;   //描述输入框
    TextView addressText;   //地址
    TextView classText;     //分类
    TextView takePhotosText;//选择照片文字
    TextView editPhotosText;//修改照片文字
    ImageView takePhotosView;       //选择图片图标

    /**
     * Replaced as a whole by the list the photo picker returns, not filled in place. Its entries
     * are joined with commas into request.imgs.
     */
    ArrayList<String> picPaths = new ArrayList<>(); //图片集合
    /**
     * Latest class dialog. updateInforelClassScidView fills its second list or dismisses it.
     */
    ClassAndInstitutionDialog classDialog;

    /**
     * Looks up the views, wires the listeners, sets up the photo banner and the price rules, and
     * finally moves focus to the ScrollView so that none of the inputs starts focused.
     */
    @Override
    public void initView() {

        topHeadView = (TopHeadView) this.findViewById(R.id.mTopHeadView);
        scrollView = (ScrollView) this.findViewById(R.id.scrollView);
        takePhotosView = (ImageView) this.findViewById(R.id.takePhotos);
        takePhotosView.setOnClickListener(this);
        titleEdit = (EditText) this.findViewById(R.id.title);
        detailsEdit = (EditText) this.findViewById(R.id.edtDetails);
        classText = (TextView) this.findViewById(R.id.inforelClass);
        addressText = (TextView) this.findViewById(R.id.inforelAddress);
        addressText.setOnClickListener(this);

        pricesEdit = (EditText) this.findViewById(R.id.prices);
        submitText = (TextView) this.findViewById(R.id.inforelSubmit);
        submitText.setOnClickListener(this);

        fieldLayout = (LinearLayout) this.findViewById(R.id.fieldLayout);
        fieldContainer1 = (LinearLayout) this.findViewById(R.id.fieldLayout1);
        fieldContainer2 = (LinearLayout) this.findViewById(R.id.fieldLayout2);
        fieldContainer3 = (LinearLayout) this.findViewById(R.id.fieldLayout3);
        fieldContainer4 = (LinearLayout) this.findViewById(R.id.fieldLayout4);


        //展示选择的照片集合
        photoBanner = (Banner) this.findViewById(R.id.bg_photo);
        // The banner starts with the empty picPaths list. Because picPaths is later replaced
        // rather than filled, onActivityResult must hand the banner the new list.
        photoBanner.setImages(picPaths);         //设置图片资源
        photoBanner.setBannerStyle(0);  //设置显示样式
        photoBanner.setImageLoader(new BannerImageLoader());     //设置图片加载器
        photoBanner.setDelayTime(7);       //设置轮播时间间隔
        takePhotosText = (TextView) this.findViewById(R.id.txtTakePhotos);
        editPhotosText = (TextView) this.findViewById(R.id.txtEditPhotos);
        editPhotosText.setOnClickListener(this);

        // The top bar's share action is reused to open the user's own listings.
        topHeadView.setTopShareListener(v -> openMyInforelList((View) v));

        //分类选取
        classText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                //  请求大分类列表
                awaitingClassScid = false;

                // awaitingClassScid is cleared first. Otherwise the automatic sub-class request
                // for the first listed class could, when that class has none, close the dialog and
                // choose a class the user never tapped.
                presenter.getClassListData();

            }
        });

        // While the details box can scroll its own text, its parent is told not to intercept the
        // gesture, and it is released again on ACTION_UP. Returning false lets the EditText still
        // handle the touch itself.
        detailsEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // 解决ScrollView里编辑框触摸滑动的冲突
                if (v.getId() == R.id.edtDetails && isScrollable(detailsEdit)) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }
                return false;
            }
        });

        detailsEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    view.setBackgroundColor(getResources().getColor(android.R.color.white));
                } else {
                    view.setBackgroundColor(getResources().getColor(android.R.color.white));
                }
            }
        });

        //输入金额限定小数点后两位
        pricesEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            // Applies three rewrites to the price: digits past two decimals are cut (12.345
            // becomes 12.34), a lone point becomes 0., and a leading 0 followed by anything but a
            // point is cut to 0 (05 becomes 0). Each setText fires this watcher again with the new
            // text, which then passes unchanged.
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (charSequence.toString().contains(".")) {
                    // The digit count after the point is length minus 1 minus the point's index.
                    // For 1.234 that is 5-1-1=3, so the text is cut at index+3, giving 1.23.
                    if (charSequence.length() - 1 - charSequence.toString().indexOf(".") > 2) {
                        charSequence = charSequence.toString().subSequence(0,
                                charSequence.toString().indexOf(".") + 3);
                        pricesEdit.setText(charSequence);
                        pricesEdit.setSelection(charSequence.length());
                    }
                }
                // Matches only text that is exactly a point after trimming. It is prefixed with 0
                // and the cursor is put after both characters.
                if (charSequence.toString().trim().substring(0).equals(".")) {
                    charSequence = "0" + charSequence;
                    pricesEdit.setText(charSequence);
                    pricesEdit.setSelection(2);
                }

                if (charSequence.toString().startsWith("0")
                        && charSequence.toString().trim().length() > 1) {
                    if (!charSequence.toString().substring(1, 2).equals(".")) {
                        pricesEdit.setText(charSequence.subSequence(0, 1));
                        pricesEdit.setSelection(1);
                        return;
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // Scrolls slightly, then makes the ScrollView itself take focus, so no input field holds
        // focus when the screen opens.
        scrollView.smoothScrollTo(0, 20);
        scrollView.setFocusable(true);
        scrollView.setFocusableInTouchMode(true);
        scrollView.requestFocus();

        //初始化权限检查类实例
        if (permissionHelper == null)
            permissionHelper = new PermissionChecker(this);

        ActivityUtils.addActivity(this);
    }

    /**
     * Opens the user's own listings screen through the router; the view argument is not used.
     */
    private void openMyInforelList(View v) {
        UIRouter.getInstance().openUri(this, "jzrb://inforel/inforelmylist", null);

    }


    /**
     * True when the text box can scroll in either direction, that is, its text is taller than its
     * visible area. An argument of -1 checks upward and 1 checks downward.
     */
    private boolean isScrollable(EditText editText) {

        return editText.canScrollVertically(-1) || editText.canScrollVertically(1);
    }

    /**
     * Stores the presenter and immediately calls its bindPresenter.
     */
    public void attachPresenter(InforelAddActivityContract.Presenter presenter) {
        this.presenter = presenter;
        this.presenter.bindPresenter();
    }

    /**
     * Reset to true at the start of every click. validateFields sets it false on the first empty
     * or unselected row, and the submit branch reads it right after validation.
     */
    boolean canSubmit = true;

    /**
     * Both photo entries open the same picker with request code 1, which onActivityResult matches,
     * but only while the camera permission is held. Otherwise the permission screen starts instead
     * and the picker is not opened, so the tap must be repeated.
     */
    @Override
    public void onClick(View view) {
        canSubmit = true;
        if (view.getId() == R.id.takePhotos) {
            //选择照片
            if (permissionHelper.hasAnyPermissionDenied(cameraPermissions)) {
                requestCameraPermission();
            } else {
                Intent intent = new Intent(this, InforelSelectPhotosActivity.class);
                startActivityForResult(intent, 1);
            }
        } else if (view.getId() == R.id.txtEditPhotos) {
            //修改照片
            if (permissionHelper.hasAnyPermissionDenied(cameraPermissions)) {
                requestCameraPermission();
            } else {
                Intent intent = new Intent(this, InforelSelectPhotosActivity.class);
                startActivityForResult(intent, 1);
            }
        } else if (view.getId() == R.id.inforelAddress) {

            //地址选取
            presenter.getCityAreaListData();
        } else if (view.getId() == R.id.inforelSubmit) {
            //发布

            if (TextUtils.isEmpty(titleEdit.getText())) {

                // Required inputs are checked in a fixed order (title, details, address, class,
                // price), and only the first missing one is reported.
                ToastUtil.show("请输入标题");

            } else if (TextUtils.isEmpty(detailsEdit.getText())) {

                ToastUtil.show("请选择内容");

            } else if (TextUtils.isEmpty(addressText.getText())) {
                ToastUtil.show("请选择位置");

            } else if (selectedClass == null) {
                ToastUtil.show("请选择分类");

            } else if (TextUtils.isEmpty(pricesEdit.getText())) {
                ToastUtil.show("请输入卖价");

            } else if (fieldContainer1.getChildCount() <= 0 &&
                    fieldContainer2.getChildCount() <= 0 &&
                    fieldContainer3.getChildCount() <= 0 &&
                    fieldContainer4.getChildCount() <= 0) {

                // With no generated field rows there is nothing to validate, so the request goes
                // straight to the presenter.
                presenter.requestData();

            } else {
                // validateFields either stops at the first empty row with a prompt and clears
                // canSubmit, or copies every row's answer into the fieldItems lists that
                // getInfroelAdd serialises.
                validateFields();

                if (canSubmit) {
                    presenter.requestData();
                }
            }

        }
    }

    /****************************************** 相机权限start ******************************************************************/
    /**
     * 相机权限的请求码
     */
    private static final int PERMISSION_REQUEST_CODE = 0x08;
    /**
     * Created in initView if still null; onClick uses it for both photo entries.
     */
    private PermissionChecker permissionHelper;

    //相机权限
    static final String[] cameraPermissions = new String[]{
            Manifest.permission.CAMERA
    };

    /**
     * Hands the camera request to PermissionsActivity under PERMISSION_REQUEST_CODE;
     * onActivityResult here reacts only to code 1.
     */
    private void requestCameraPermission() {
        PermissionsActivity.start(this, PERMISSION_REQUEST_CODE, cameraPermissions);
    }

    /****************************************** 相机权限end ******************************************************************/

    @Override
    public ReqInforelAdd getInfroelAdd() {

        // Builds a fresh request from the current form state on each call and keeps it in request,
        // so the paid route can forward the same data.
        request = new ReqInforelAdd();

        request.userid = Integer.valueOf(BaseApplication.getInstance().getUserInfo().getUserid());  //获取userId

        // Each path is prefixed with a comma and the first comma is then removed. So [a, b] gives
        // a,b, and an empty list gives an empty string.
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < picPaths.size(); i++) {
            sb.append(",");
            sb.append(picPaths.get(i));
        }
        request.imgs = sb.toString().replaceFirst(",", "");   //图片


        request.title = titleEdit.getText().toString().trim();
        request.details = detailsEdit.getText().toString().trim();  //发布描述内容
        request.address = addressText.getText().toString().trim();  //地址

        // Missing selections are sent as 0 for scid, cid and isneedpay.
        request.scid = selectedSubClass != null ? selectedSubClass.getCid() : 0;
        request.prices = pricesEdit.getText().toString().trim();  //发布价格

        request.cid = selectedClass != null ? selectedClass.getCid() : 0;
        request.isneedpay = selectedClass != null ? selectedClass.getIsneedpay() : 0;

        // Field rows are flattened in type order 1 to 4, not in the server's order, then
        // serialised with fastjson into otherattr. Each entry's keycontent holds what
        // validateFields copied from its row.
        List<GetInforelFieldListResult> fieldListResults = new ArrayList<>();
        if (fieldItems1 != null && fieldItems1.size() > 0) {
            fieldListResults.addAll(fieldItems1);

        }
        if (fieldItems2 != null && fieldItems2.size() > 0) {
            fieldListResults.addAll(fieldItems2);
        }
        if (fieldItems3 != null && fieldItems3.size() > 0) {
            fieldListResults.addAll(fieldItems3);
        }
        if (fieldItems4 != null && fieldItems4.size() > 0) {
            fieldListResults.addAll(fieldItems4);
        }
        request.otherattr = JSON.toJSONString(fieldListResults);

        return request;
    }

    @Override
    public View getStatueLayout(int errorType) {
        // No separate status layout is supplied for any error type.
        return null;
    }

    /**
     * 发布结果返回
     */
    @Override
    public void updateInforelAddView(BaseArrayResult result) {

        // A positive state means success and also serves as the new listing id, which the paid
        // route passes as infoid. Classes with isneedpay 0 open the finish screen and close this
        // one. Paid classes open the payment screen with the class and the last request as JSON,
        // keeping this screen open. A state of 0 or less does nothing here.
        if (result.state > 0 && selectedClass.getIsneedpay() == 0) {
            //免费
            UIRouter.getInstance().openUri(this, "jzrb://inforel/inforelpayfinish?state=0", null);
            finish();
        } else if (result.state > 0) {
            //付费
            Bundle bundle = new Bundle();//创建Bundle对象
            bundle.putInt("infoid", result.state);
            bundle.putString("classListResult", JsonService.Factory.getInstance().create().toJsonString(selectedClass));
            bundle.putString("inforelAddResult", JsonService.Factory.getInstance().create().toJsonString(request));
            UIRouter.getInstance().openUri(this, "jzrb://inforel/inforelpay", bundle);
        }
    }


    @Override
    public void updateInforelClassListView(List<GetInforelClassListResult> data) {


        // Each class-list result creates and shows a new dialog wired to SelectionListener. It
        // then requests the sub-classes of the first class so the second list has content, and
        // remembers that class in firstListedClass.
        classList = data;

        classDialog = new ClassAndInstitutionDialog(this, classList, new SelectionListener());
        if (!classDialog.isShowing())
            classDialog.show();

        if (data != null && data.size() > 0) {

            firstListedClass = data.get(0);
            presenter.getClasScidData(data.get(0).getCid());
        }

    }

    @Override
    public void updateInforelClassScidView(List<GetInforelClassListResult> data) {


        // A non-empty result fills the dialog's second list. An empty result acts only when
        // awaitingClassScid was set by an explicit top-level pick: that class becomes final, its
        // name is shown, the dialog closes and its fields load by its own cid.
        if (data.size() > 0) {
            classDialog.setInstitutionList(data);

        } else {

            if (awaitingClassScid) {
                classText.setText(selectedClass.getName());
                if (classDialog != null)
                    classDialog.dismiss();
                awaitingClassScid = false;
                presenter.getFieldListData(selectedClass.getCid());
            }

        }

    }

    @Override
    public void updateInforelAreaListView(List<GetInforelCityAreaResult> areaResults) {
        // A new area dialog is built for each result, and its choice arrives in
        // setOnSelectCityArea.
        CityAreaDialog dialog2 = new CityAreaDialog(this, areaResults, new SelectionListener());
        if (!dialog2.isShowing())
            dialog2.show();
    }

    @Override
    public void updateInforelFieldListView(BaseArrayResult baseArrayResult) {


        //清除原有控件
        if (fieldContainer1.getChildCount() > 0) {
            // Rows and their data lists are cleared together. After a category change, child i of
            // each container then still matches entry i of its fieldItems list.
            fieldContainer1.removeAllViews();
        }
        if (fieldContainer2.getChildCount() > 0) {
            fieldContainer2.removeAllViews();
        }
        if (fieldContainer3.getChildCount() > 0) {
            fieldContainer3.removeAllViews();
        }
        if (fieldContainer4.getChildCount() > 0) {
            fieldContainer4.removeAllViews();
        }
        //清除原有字段数据
        fieldItems1.clear();
        fieldItems2.clear();
        fieldItems3.clear();
        fieldItems4.clear();

        // Only a positive state shows the field section and builds rows. Otherwise the section is
        // hidden and the containers stay empty, which lets the submit path skip validation.
        if (baseArrayResult != null && baseArrayResult.state > 0) {
            fieldList = baseArrayResult.data;
            fieldLayout.setVisibility(View.VISIBLE);
            addFieldViews(fieldList);

        } else {

            fieldLayout.setVisibility(View.GONE);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 1 is the photo picker. A result with no intent leaves the photos as they were. A
        // null or empty list brings back the add-photo prompt; otherwise the edit link is shown
        // and the banner receives the new list.
        if (requestCode == 1) {
            if (data != null) {

                picPaths = data.getStringArrayListExtra("picData");

                if (picPaths == null || picPaths.isEmpty()) {

                    takePhotosView.setVisibility(View.VISIBLE);
                    takePhotosText.setVisibility(View.VISIBLE);
                    editPhotosText.setVisibility(View.GONE);

                } else {

                    takePhotosView.setVisibility(View.GONE);
                    takePhotosText.setVisibility(View.GONE);
                    editPhotosText.setVisibility(View.VISIBLE);
                    photoBanner.setImages(picPaths);
                }
            }
        }
    }

    //限制金额输入的格式
    public static void attachPriceWatcher(EditText etText) {
        // Static form of the price rules set up in initView, attachable to any EditText. It allows
        // at most two decimals, turns a lone point into 0., and lets a leading 0 be followed only
        // by a point.
        etText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // For 3.1415 the point sits at index 1 and four digits follow (6-1-1=4), so the
                // text becomes 3.14 and the cursor moves to its end.
                if (charSequence.toString().contains(".")) {
                    if (charSequence.length() - 1 - charSequence.toString().indexOf(".") > 2) {
                        charSequence = charSequence.toString().subSequence(0,
                                charSequence.toString().indexOf(".") + 3);
                        etText.setText(charSequence);
                        etText.setSelection(charSequence.length());
                    }
                }
                if (charSequence.toString().trim().substring(0).equals(".")) {
                    charSequence = "0" + charSequence;
                    etText.setText(charSequence);
                    etText.setSelection(2);
                }

                // 0. passes because the second character is a point; 07 is cut back to 0, and the
                // watcher stops there.
                if (charSequence.toString().startsWith("0")
                        && charSequence.toString().trim().length() > 1) {
                    if (!charSequence.toString().substring(1, 2).equals(".")) {
                        etText.setText(charSequence.subSequence(0, 1));
                        etText.setSelection(1);
                        return;
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    //各类型字段数据
    List<GetInforelFieldListResult> fieldItems1 = new ArrayList<>();
    /**
     * Each list holds the field definitions of one type in row order, and validateFields writes
     * the user's answer into each entry's keycontent.
     */
    List<GetInforelFieldListResult> fieldItems2 = new ArrayList<>();
    List<GetInforelFieldListResult> fieldItems3 = new ArrayList<>();
    List<GetInforelFieldListResult> fieldItems4 = new ArrayList<>();
    List<GetInforelFieldListResult> fieldItems5 = new ArrayList<>();

    /**
     * Walks the four containers in order and stops at the first row without a value, showing a
     * prompt with that row's field name and setting canSubmit to false. Rows visited earlier have
     * already had keycontent updated. Text rows copy their input, radio rows take the checked
     * button's text, and checkbox rows join every checked label.
     */
    private void validateFields() {

        //list1
        for (int i = 0; i < fieldContainer1.getChildCount(); i++) {
            View view = fieldContainer1.getChildAt(i);
            TextView fieldName = (TextView) view.findViewById(R.id.fieldName1);
            TextView fieldClass = (TextView) view.findViewById(R.id.fieldClass1);

            if (TextUtils.isEmpty(fieldClass.getText())) {
                ToastUtil.show("请输入" + fieldName.getText().toString());

                canSubmit = false;
                return;
            } else {
                //赋值
                GetInforelFieldListResult entity = fieldItems1.get(i);
                // Child i maps to entry i of fieldItems1 because addFieldViews adds both in the
                // same step.
                entity.keycontent = fieldClass.getText().toString();
                fieldItems1.set(i, entity);
            }
        }


        //list2
        for (int i = 0; i < fieldContainer2.getChildCount(); i++) {
            View view = fieldContainer2.getChildAt(i);
            TextView fieldName = (TextView) view.findViewById(R.id.fieldName2);
            TextView fieldClass = (TextView) view.findViewById(R.id.fieldClass2);

            if (TextUtils.isEmpty(fieldClass.getText())) {
                ToastUtil.show("请输入" + fieldName.getText().toString());
                canSubmit = false;
                return;
            } else {
                //赋值
                GetInforelFieldListResult entity = fieldItems2.get(i);
                entity.keycontent = fieldClass.getText().toString();
                fieldItems2.set(i, entity);
            }
        }


        //list3
        for (int i = 0; i < fieldContainer3.getChildCount(); i++) {
            View view = fieldContainer3.getChildAt(i);
            RadioGroup fieldClass = (RadioGroup) view.findViewById(R.id.radioGroup3);
            TextView fieldName = (TextView) view.findViewById(R.id.name3);
            //逐个取出RadioGroup的子RadioButton
            boolean canSelected = false;
            for (int j = 0; j < fieldClass.getChildCount(); j++) {
                // The radio group's children alternate button, divider, button, divider, so only
                // even indexes are buttons. With options A and B, index 0 is A and index 2 is B.
                if (j % 2 == 0) {
                    RadioButton child = (RadioButton) fieldClass.getChildAt(j);
                    if (child.isChecked()) {
                        //赋值
                        GetInforelFieldListResult entity = fieldItems3.get(i);
                        entity.keycontent = child.getText().toString();
                        fieldItems3.set(i, entity);
                        canSelected = true;
                    }
                }
            }
            if (canSelected) {
            } else {
                ToastUtil.show("请选择" + fieldName.getText().toString());
                canSubmit = false;
                return;
            }
        }


        //list4
        for (int i = 0; i < fieldContainer4.getChildCount(); i++) {
            View view = fieldContainer4.getChildAt(i);
            LinearLayout fieldClass = (LinearLayout) view.findViewById(R.id.fieldItemLayout4);
            TextView fieldName = (TextView) view.findViewById(R.id.name4);
            //逐个取出LinearLayout的子CheckBox
            fieldItems4.get(i).keycontent = null;
            // keycontent was reset to null just before, so answers from an earlier submit attempt
            // are not appended twice. Each checked box then adds its label, joined by newlines:
            // checking A and C gives A, newline, C.
            boolean canSelected = false;
            for (int j = 0; j < fieldClass.getChildCount(); j++) {
                if (j % 2 == 0) {
                    View child = fieldClass.getChildAt(j);
                    // Looked up by id on the even-indexed child, which is the checkbox that
                    // addFieldViews gave this id.
                    CheckBox checkBoxId = (CheckBox) child.findViewById(R.id.inforel_check_ids);
                    if (checkBoxId.isChecked()) {
                        //赋值
                        GetInforelFieldListResult entity = fieldItems4.get(i);
                        if (entity.keycontent == null) {
                            entity.keycontent = checkBoxId.getText().toString();
                        } else {
                            entity.keycontent = entity.keycontent + "\n" + checkBoxId.getText().toString();
                        }
                        fieldItems4.set(i, entity);
                        canSelected = true;
                    }

                }
            }
            if (canSelected) {
            } else {
                ToastUtil.show("请至少选择一个" + fieldName.getText().toString());
                canSubmit = false;
                return;
            }
        }
    }

    /**
     * Inflates one row per definition into the container for its fieldtype: 1 and 2 are text
     * inputs, 3 is single choice and 4 is multiple choice. The definition is added to the matching
     * fieldItems list in the same step. Other fieldtype values are skipped, and a null list does
     * nothing.
     */
    @SuppressLint("ResourceType")
    void addFieldViews(List<GetInforelFieldListResult> fieldList) {
        if (null == fieldList)
            return;
        for (int i = 0; i < fieldList.size(); i++) {
            switch (fieldList.get(i).fieldtype) {
                case 1:
                    View itemView1 = LinearLayout.inflate(this, R.layout.inforel_layout_field_item1, null);
                    input1 = (EditText) itemView1.findViewById(R.id.fieldClass1);
                    label1 = (TextView) itemView1.findViewById(R.id.fieldName1);

                    fieldContainer1.addView(itemView1);
                    label1.setText(fieldList.get(i).keyname);
                    input1.setMaxLines(fieldList.get(i).txtmaxlength);     //自定义个性化输入框
                    input1.setMinLines(fieldList.get(i).txtminlength);
                    fieldItems1.add(fieldList.get(i));   //加入集合

                    // txttype picks the keyboard: 0 and 6 plain text, 1 password, 2 digits, 4
                    // email, 5 phone, and 3 a date picker. Any other value keeps the layout's
                    // default.
                    switch (fieldList.get(i).txttype) {
                        case 0: {  //单行文本框

                            input1.setInputType(InputType.TYPE_CLASS_TEXT);//文本类型
                            break;
                        }
                        case 1: {  //密码框
                            input1.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);// 密码
                            break;
                        }
                        case 4: {  //电子邮件框
                            input1.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);// 邮箱类型
                            break;
                        }
                        case 6: {  //多行文本框
                            input1.setInputType(InputType.TYPE_CLASS_TEXT);//文本类型
                            break;
                        }
                        case 2: {  //数字框
                            input1.setInputType(InputType.TYPE_CLASS_NUMBER);
                            break;
                        }
                        case 5: {  //电话框
                            input1.setInputType(InputType.TYPE_CLASS_PHONE);
                            break;
                        }
                        case 3: {  //日期框
                            dateText = (TextView) itemView1.findViewById(R.id.fieldClass1);
                            Calendar cal = Calendar.getInstance();
                            final int year = cal.get(Calendar.YEAR);
                            final int month = cal.get(Calendar.MONTH);
                            final int day = cal.get(Calendar.DAY_OF_MONTH);

                            // Date inputs are clickable but not focusable, so no keyboard appears
                            // and a tap opens a picker preset to today. The tapped view becomes
                            // dateText, so each date row receives its own value.
                            input1.setClickable(true);
                            input1.setFocusable(false);
                            input1.setFocusableInTouchMode(false);
                            input1.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                            input1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dateText = (TextView) v;
                                    new DatePickerDialog(InforelAddActivity.this, dateSetListener,
                                            year, month, day).show();

                                }
                            });


                            break;
                        }
                    }
                    break;
                case 2:
                    //type======2
                    View itemView2 = LinearLayout.inflate(this, R.layout.inforel_layout_field_item2, null);
                    label2 = (TextView) itemView2.findViewById(R.id.fieldName2);
                    input2 = (EditText) itemView2.findViewById(R.id.fieldClass2);

                    fieldContainer2.addView(itemView2);
                    label2.setText(fieldList.get(i).keyname);
                    fieldItems2.add(fieldList.get(i));   //加入集合

                    // Type 2 rows set the input type and line limits only for txttype 0; other
                    // values keep the layout defaults.
                    switch (fieldList.get(i).txttype) {
                        case 0: {  //单行文本框

                            input2.setInputType(InputType.TYPE_CLASS_TEXT);//文本类型

                            input2.setMaxLines(fieldList.get(i).txtmaxlength);     //自定义个性化输入框
                            input2.setMinLines(fieldList.get(i).txtminlength);
                            break;
                        }
                    }
                    break;

                case 3:
                    //type======3
                    View itemView3 = LinearLayout.inflate(this, R.layout.inforel_layout_field_item3, null);
                    radioGroup3 = (RadioGroup) itemView3.findViewById(R.id.radioGroup3);
                    label3 = (TextView) itemView3.findViewById(R.id.name3);
                    label3.setText(fieldList.get(i).keyname);
                    fieldItems3.add(fieldList.get(i));   //加入集合

                    // txttooblbar holds the options separated by newline characters. Each option
                    // becomes a button followed by a 1-pixel divider, the order validateFields
                    // depends on.
                    for (String str : fieldList.get(i).txttooblbar.split("\\n")) {    //拆分得到选择项字符串数组

                        RadioButton button = new RadioButton(this);     //定义单选按钮
                        RadioGroup.LayoutParams params =
                                new RadioGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 120);
                        params.leftMargin = 16;
                        params.rightMargin = 10;
                        button.setLayoutParams(params);      //设置外边距
                        button.setGravity(Gravity.CENTER_VERTICAL);  //设置按钮的居中方式
                        button.setText(str);                  //设置单选项的值等于字符串数组的元素，不断改变
                        button.setTextSize(16);               //设置字号
                        button.setChecked(false);             //设置为未选中
                        button.setTextColor(getResources().getColor(R.color.inforel_fabu));
                        Drawable mDrawable = getResources().getDrawable(R.drawable.inforel_pay_style);    //设置选择框效果
                        button.setCompoundDrawables(mDrawable, null, null, null);

                        View view = new View(this);
                        view.setLayoutParams(new RadioGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));   //分割线
                        view.setBackgroundColor(getResources().getColor(R.color.inforel_graymore));//设置颜色
                        radioGroup3.addView(button);
                        radioGroup3.addView(view);
                    }
                    fieldContainer3.addView(itemView3);
                    break;
                case 4:
                    //type======4
                    View itemView4 = LinearLayout.inflate(this, R.layout.inforel_layout_field_item4, null);
                    itemLayout4 = (LinearLayout) itemView4.findViewById(R.id.fieldItemLayout4);
                    label4 = (TextView) itemView4.findViewById(R.id.name4);
                    label4.setText(fieldList.get(i).keyname);
                    fieldItems4.add(fieldList.get(i));   //加入集合


                    // Same split as the radio rows. Each checkbox is followed by a 1-pixel
                    // divider, so checkboxes sit at even indexes of itemLayout4.
                    for (String str : fieldList.get(i).txttooblbar.split("\\n")) {    //拆分得到选择项字符串数组
                        CheckBox checkBox = new CheckBox(this);    // 定义多选框
                        // Every checkbox gets this same id. validateFields reaches each one
                        // through its own child position, so the shared id does not mix rows up.
                        checkBox.setId(R.id.inforel_check_ids);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 120);
                        params.leftMargin = 16;
                        params.rightMargin = 10;
                        checkBox.setLayoutParams(params);      //设置外边距
                        checkBox.setText(str);                  //设置多选项的值等于字符串数组的元素，不断改变
                        checkBox.setTextSize(16);               //设置字号
                        checkBox.setTextColor(getResources().getColor(R.color.inforel_fabu));

                        View view = new View(this);
                        view.setLayoutParams(new RadioGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));   //分割线
                        view.setBackgroundColor(getResources().getColor(R.color.inforel_graymore));//设置颜色
                        itemLayout4.addView(checkBox);
                        itemLayout4.addView(view);
                    }
                    fieldContainer4.addView(itemView4);
                    break;

            }
        }
    }

    /**
     * Receives choices from both dialogs. An explicit top-level pick records the class, clears
     * firstListedClass and any sub-class, and requests sub-classes with awaitingClassScid set, so
     * an empty answer finalises the class. Both class picks post message 0 to restyle the submit
     * button.
     */
    public class SelectionListener implements OnSecletClass {

        @Override
        public void setOnSelectClass(GetInforelClassListResult result) {

            awaitingClassScid = true;
            selectedClass = result;
            firstListedClass = null;
            selectedSubClass = null;
            presenter.getClasScidData(result.getCid());
            handler.sendEmptyMessage(0);

        }

        @Override
        public void setOnSelectCityArea(GetInforelCityAreaResult result) {

            addressText.setText(result.name);

        }

        @Override
        public void setOnSelectClass2(GetInforelClassListResult result) {
            // If only the sub-list prefilled for the first class was used, that first class
            // becomes the top-level class. After an explicit top-level pick firstListedClass is
            // null, so selectedClass stays as picked.
            if (firstListedClass != null) {
                selectedClass = firstListedClass;
            }
            selectedSubClass = result;
            classText.setText(selectedClass.getName() + "-" + result.getName());//选择二级分类列表选中的分类，赋值
            // Fields load here by the sub-class cid, whereas updateInforelClassScidView loads them
            // by the top-level cid when there are no sub-classes.
            presenter.getFieldListData(result.getCid());
            handler.sendEmptyMessage(0);

        }
    }

    /**
     * 分类选择处理事件
     */
    public interface OnSecletClass {

        void setOnSelectClass(GetInforelClassListResult result);

        void setOnSelectClass2(GetInforelClassListResult result);

        void setOnSelectCityArea(GetInforelCityAreaResult result);
    }

    //等待二级分类请求结果
    boolean awaitingClassScid = false;

    /**
     * Created while the activity is constructed, so it handles messages on that thread's looper.
     * Message 0 switches the submit button to its active background.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    submitText.setBackgroundResource(R.drawable.inforel_shape_submit_bg);
            }
        }
    };

    /**
     * 日期选择事件
     */
    private DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {  //选择年月日后的事件监听器
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

            String text;

            // Month arrives zero-based, so 1 is added; month and day below 10 get a leading 0. For
            // example, monthOfYear 2 and dayOfMonth 5 give 03 and 05, placed between the year and
            // the unit characters.
            if (monthOfYear + 1 < 10) {  //若小于10前面加0

                if (dayOfMonth < 10) {  //若小于10前面加0
                    text = new StringBuffer().append(year).append("年").append("0").append(monthOfYear + 1).append("月")
                            .append("0").append(dayOfMonth).append("日").toString();
                } else {
                    text = new StringBuffer().append(year).append("年").append("0").append(monthOfYear + 1).append("月").append(dayOfMonth).append("日").toString();
                }
            } else {

                if (dayOfMonth < 10) {  //若小于10前面加0
                    text = new StringBuffer().append(year).append("年").append(monthOfYear + 1).append("月")
                            .append("0").append(dayOfMonth).append("日").toString();
                } else {
                    text = new StringBuffer().append(year).append("年").append(monthOfYear + 1).append("月").append(dayOfMonth).append("日").toString();
                }

            }
            // Written into whichever date row was tapped last.
            dateText.setText(text);
        }
    };


}
