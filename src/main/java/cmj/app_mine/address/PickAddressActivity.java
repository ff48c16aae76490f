/*
 * Lets the user pick a province, city and county from a bundled JSON area list and returns the
 * choice to the caller. The list is parsed once from a raw resource. Three radio buttons act as
 * tabs, each showing one list fragment. Taps in the lists arrive through the
 * OnPickAddressClickListener callbacks, which update the indices and button texts and then move to
 * the next tab. When a tab's fragment already exists, showFragment pushes the new child list
 * through the OnAreaUpdateListener handed in by onUpdateCityListener or onUpdateAreaListener, and
 * confirming builds the result from the three button texts.
 */
package cmj.app_mine.address;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.RawRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cmj.app_mine.R;
import cmj.baselibrary.constant.IntentKeys;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.data.result.AreasData;
import cmj.baselibrary.data.result.SelectAreaData;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.alibaba.fastjson.parser.Feature;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

/**
 * Description : 选择城市
 */

public class PickAddressActivity extends BaseActivity implements OnPickAddressClickListener {


    private RadioGroup      radioGroup;
    private RadioButton     provinceButton;
    private RadioButton     cityButton;
    private RadioButton     areaButton;
    private TextView        sureButton;
    private Fragment        provinceFragment, cityFragment, areaFragment;
    /**
     * Province tree parsed from R.raw.area; the index fields below all point into it.
     */
    private ArrayList<AreasData> areas;
    /**
     * Null until handed in, in which case showFragment skips pushing new data to that tab.
     */
    private OnAreaUpdateListener cityUpdateListener, areaUpdateListener;
    private SelectAreaData       selectedArea;
    /** 当前展现的Fragment */
    private Fragment currentFragment;
    /**
     * Set when the province or city changes, and cleared once an existing city or area fragment
     * has been given the new list, so revisiting a tab without a change does not reload it; one
     * flag serves both tabs.
     */
    private boolean  needsUpdate = true;

    @Override
    public void initData(Bundle savedInstanceState) {
        // Matches the incoming selection by name, level by level, so an index is only set once its
        // parent matched; unmatched levels keep -1, which later lookups treat as 0.
        try {
            selectedArea = (SelectAreaData) getIntent().getParcelableExtra(IntentKeys.DATA);
            areas = loadAreas();
            if (areas != null && selectedArea != null) {
                //匹配当前选中数据,更新索引
                for (int i = 0; i < areas.size(); i++) {
                    if (selectedArea.getProvince().equals(areas.get(i).getName())) {
                        provinceIndex = i;
                        for (int j = 0; j < areas.get(provinceIndex).getCitys().size(); j++) {
                            if (selectedArea.getCity().equals(areas.get(provinceIndex).getCitys().get(j).getName())) {
                                cityIndex = j;
                                for (int k = 0; k < areas.get(provinceIndex).getCitys().get(cityIndex).getAreas().size(); k++) {
                                    if (selectedArea.getCounty().equals(areas.get(provinceIndex).getCitys().get(cityIndex).getAreas().get(k))) {
                                        areaIndex = k;
                                        break;
                                    }
                                }
                                break;
                            }
                        }
                        break;
                    }
                }
            }

            //默认选中show第一个
            radioGroup.check(R.id.mRB0);
            showFragment(R.id.mRB0);

            if (selectedArea != null) {
                provinceButton.setText(selectedArea.getProvince());
                cityButton.setText(selectedArea.getCity());
                areaButton.setText(selectedArea.getCounty());
                //默认可点击查看已选择数据
                provinceButton.setEnabled(true);
                cityButton.setEnabled(true);
                areaButton.setEnabled(true);
            }
        } catch (IOException e) {
            e.printStackTrace();
            // An unreadable area resource closes the screen without setting a result, so the
            // caller sees a cancelled result.
            finish();
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.mine_activity_pick_address;
    }

    @Override
    public void initView() {
        //顶部视图
        provinceButton = (RadioButton) findViewById(R.id.mRB0);
        cityButton = (RadioButton) findViewById(R.id.mRB1);
        areaButton = (RadioButton) findViewById(R.id.mRB2);
        sureButton = (TextView) findViewById(R.id.mSure);
        sureButton.setOnClickListener(v -> onSureClick(v));
        radioGroup = (RadioGroup) findViewById(R.id.mRadioGroup);

        sureButton.setEnabled(false);
        provinceButton.setOnClickListener(v -> onProvinceButtonClick(v));
        cityButton.setOnClickListener(v -> onCityButtonClick(v));
        areaButton.setOnClickListener(v -> onAreaButtonClick(v));

    }

    /**
     * Reads the choice back from the button texts rather than the indices, so exactly what is
     * displayed is returned under IntentKeys.DATA with result code 100.
     */
    private void onSureClick(View view) {
        SelectAreaData address = new SelectAreaData();
        address.setProvince(provinceButton.getText().toString());
        address.setCity(cityButton.getText().toString());
        address.setCounty(areaButton.getText().toString());

        Intent intent = new Intent();
        intent.putExtra(IntentKeys.DATA, address);
        setResult(100, intent);
        finish();
    }

    private void onProvinceButtonClick(View view) {
        showFragment(R.id.mRB0);
    }

    private void onCityButtonClick(View view) {
        showFragment(R.id.mRB1);
    }

    private void onAreaButtonClick(View view) {
        showFragment(R.id.mRB2);
    }

    /** 记录当前选中索引，方便Fragment加载 */
    private int provinceIndex = -1;
    /**
     * -1 means nothing chosen; lookups map any value below 1 to index 0, so -1 and 0 both read the
     * first entry.
     */
    private int cityIndex     = -1;
    private int areaIndex     = -1;

    /**
     * A different province resets city and county, disables confirm and sets needsUpdate so the
     * city list is replaced; tapping the province already shown keeps the later choices and just
     * moves to the city tab.
     */
    @Override
    public void onProvinceClick(int position) {
        String province = areas.get(position).getName();
        if (!provinceButton.getText().toString().equals(province)) {
            provinceIndex = position;
            provinceButton.setText(province);

            cityButton.setText("选择城市");
            cityButton.setEnabled(true);
            areaButton.setText("选择地区");
            areaButton.setEnabled(false);
            needsUpdate = true;
            sureButton.setEnabled(false);
        }
        radioGroup.check(R.id.mRB1);
        showFragment(R.id.mRB1);
    }

    /**
     * Same pattern one level down, e.g. provinceIndex 2 and position 5 read the name from the
     * sixth city of the third province.
     */
    @Override
    public void onCityClick(int position) {
        String city = areas.get(provinceIndex > 0 ? provinceIndex : 0).getCitys().get(position).getName();
        if (!cityButton.getText().toString().equals(city)) {
            cityIndex = position;
            cityButton.setText(city);

            areaButton.setText("选择地区");
            areaButton.setEnabled(true);
            needsUpdate = true;
            sureButton.setEnabled(false);
        }
        radioGroup.check(R.id.mRB2);
        showFragment(R.id.mRB2);
    }

    @Override
    public void onAreaClick(String area) {
        areaButton.setText(area);
        sureButton.setEnabled(true);
    }

    @Override
    public void onUpdateCityListener(OnAreaUpdateListener listener) {
        this.cityUpdateListener = listener;
    }

    @Override
    public void onUpdateAreaListener(OnAreaUpdateListener listener) {
        this.areaUpdateListener = listener;
    }

    /**
     * 根据RadioButton索引动态显示Fragment
     */
    private void showFragment(int id) {
        // Fragments are looked up by class simple name first, so an instance the FragmentManager
        // already holds, including one restored after recreation, is reused instead of added
        // twice.
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();

        if (id == R.id.mRB0) {   //省、直辖市
            provinceFragment = manager.findFragmentByTag(ProvinceFragment.class.getSimpleName());
            if (provinceFragment == null)
                provinceFragment = ProvinceFragment.newInstance(areas, provinceIndex);

            switchFragment(transaction, provinceFragment, ProvinceFragment.class.getSimpleName());
        } else if (id == R.id.mRB1) {
            cityFragment = manager.findFragmentByTag(CityFragment.class.getSimpleName());
            if (cityFragment == null) {
                cityFragment = CityFragment.newInstance(areas.get(provinceIndex > 0 ? provinceIndex : 0).getCitys()/*直接取已改变的索引*/, cityIndex);
            } else {
                //更新城市数据
                if (needsUpdate && cityUpdateListener != null) {
                    // Only an existing fragment gets a push; a new one already received the
                    // current list as arguments.
                    cityUpdateListener.onUpdate(areas.get(provinceIndex > 0 ? provinceIndex : 0).getCitys());
                    needsUpdate = false;
                }
            }
            switchFragment(transaction, cityFragment, CityFragment.class.getSimpleName());
        } else if (id == R.id.mRB2) {
            areaFragment = manager.findFragmentByTag(AreaFragment.class.getSimpleName());
            if (areaFragment == null) {
                // With both indices falling back to 0, nothing chosen yet means the counties of
                // the first city of the first province.
                areaFragment = AreaFragment.newInstance(areas.get(provinceIndex > 0 ? provinceIndex : 0).getCitys().get(cityIndex > 0 ? cityIndex : 0).getAreas(), areaIndex);
            } else {
                //更新地区数据
                if (needsUpdate && areaUpdateListener != null) {
                    areaUpdateListener.onUpdate(areas.get(provinceIndex > 0 ? provinceIndex : 0).getCitys().get(cityIndex > 0 ? cityIndex : 0).getAreas());
                    needsUpdate = false;
                }
            }
            switchFragment(transaction, areaFragment, AreaFragment.class.getSimpleName());
        }

    }

    /**
     * 切换fragment
     */
    private void switchFragment(FragmentTransaction transaction, Fragment fragment, String tag) {
        //eg 一开始就已经显示该页面时
        if (currentFragment == fragment) return;

        //先执行挂起的事务
        getSupportFragmentManager().executePendingTransactions();
        // Pending transactions were flushed just above so isAdded and getFragments reflect earlier
        // commits; with no current fragment, e.g. the first call after recreation, every other
        // held fragment is hidden so restored tabs do not overlap.
        if (currentFragment == null) {
            for (Fragment restored : getSupportFragmentManager().getFragments()) {
                if (restored != fragment) {
                    transaction.hide(restored);
                }
            }
        }
        //eg 还没添加该页面
        if (!fragment.isAdded()) {
            if (currentFragment == null)
                transaction.add(R.id.mContent, fragment, tag).commit();
            else
                transaction.hide(currentFragment).add(R.id.mContent, fragment, tag).commit();
        } else {
            if (currentFragment == null)
                transaction.show(fragment).commit();
            else
                transaction.hide(currentFragment).show(fragment).commit();
        }
        // Kept so the next switch can hide this tab and a repeat tap returns early.
        currentFragment = fragment;
    }

    ArrayList<AreasData> loadAreas() throws IOException {
        // The anonymous TypeReference keeps the element type, so fastjson builds AreasData objects
        // rather than generic maps.
        return JSON.parseObject(readRawResource(R.raw.area), new TypeReference<ArrayList<AreasData>>(){}, new Feature[0]);
    }

    String readRawResource(@RawRes int rawId) throws IOException {
        // Lines are joined without separators; JSON tolerates this because line breaks between
        // tokens are only whitespace.
        BufferedReader reader = new BufferedReader(new InputStreamReader(getResources().openRawResource(rawId)));
        StringBuffer result = new StringBuffer();
        String line;

        while ((line = reader.readLine()) != null) {
            result.append(line);
        }
        reader.close();
        return result.toString();
    }
}
