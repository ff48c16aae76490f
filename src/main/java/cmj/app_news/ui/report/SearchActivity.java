/*
 * Switches one content area between a search suggestions page and a search results page, driven by
 * the search box, its cancel button and keyword clicks on the suggestions page. showPage picks the
 * page and builds or reuses the fragment found by tag. On each search it also records the keyword
 * at the front of a JSON list of past searches, kept in SpUtil under historyKey. The
 * showingMessage flag records which page is showing and decides what cancel and clearing the text
 * do. showFragment hides the current fragment, adds or shows the target, and remembers it in
 * currentFragment.
 */
package cmj.app_news.ui.report;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cmj.app_news.R;
import cmj.baselibrary.common.BaseActivity;
import app.baselibrary.util.SpUtil;
import app.baselibrary.util.ToastUtil;
import app.baselibrary.util.KeyboardUtils;

import com.alibaba.fastjson.JSON;

import java.util.Collections;
import java.util.List;

/**
 * 搜索
 *
 */
public class SearchActivity extends BaseActivity {
    private EditText searchEditText;
    private TextView cancelView;
    private SearchResultFragment resultFragment;
    private SearchMessageFragment messageFragment;
    /**
     * Preference key for the JSON array of past keywords, newest first.
     */
    private final String historyKey = "key_report_history";
    /**
     * The fragment now visible; null until the first showFragment call.
     */
    private Fragment currentFragment;
    private boolean showingMessage = false;


    @Override
    public void initData(Bundle savedInstanceState) {
        // The screen starts on the suggestions page.
        showPage(0);
    }

    @Override
    public int getLayoutId() {
        return R.layout.news_activity_search;
    }

    @Override
    public void initView() {
        searchEditText = findViewById(R.id.mSearchET);
        cancelView = findViewById(R.id.mCancleTV);

        searchEditText.setOnEditorActionListener((v, actionId, event) -> {
            // Reacts to the keyboard search action or an Enter key event; returning false leaves
            // the event unconsumed.
            if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                KeyboardUtils.hideKeyboard(v);
                showPage(1);
            }
            return false;
        });


        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // While suggestions show, text edits are ignored, including setText from
                // searchFor.
                if (showingMessage) {
                    return;
                }
                // Clearing the box on the results page returns to suggestions.
                if (s.toString().length() == 0) {
                    showPage(0);
                }

            }
        });

        cancelView.setOnClickListener(this::onCancelClick);
    }

    private void onCancelClick(View v) {
        // Cancel leaves the screen from suggestions, or returns to suggestions from results.
        if (showingMessage) {
            //返回
            finish();
        } else {
            showPage(0);
        }
    }

    /**
     * @param type 0--切换到searchMessage   1--切换到searchResult
     */
    private void showPage(int type) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // Only type 0 while suggestions are not showing comes here; every other call, including
        // type 0 while suggestions already show, takes the results branch.
        if (type == 0 && !showingMessage) {
            //切换到searchMessage
            showingMessage = true;
            messageFragment = (SearchMessageFragment) fragmentManager.findFragmentByTag(SearchMessageFragment.class.getSimpleName());
            if (messageFragment == null) {
                messageFragment = SearchMessageFragment.newInstance();
            }
            // The listener is set again on every switch, so a fragment found by tag after
            // recreation also gets it.
            messageFragment.setOnTagClickListener(text -> searchFor(text));
            showFragment(fragmentTransaction, messageFragment, SearchMessageFragment.class.getSimpleName());
        } else {
            //切换到searchResult
            String searchKey = searchEditText.getText().toString();
            // An empty box falls back to a non-empty hint. With neither, a toast is shown and
            // nothing changes, and the begun transaction is never committed.
            if (searchKey.length() <= 0 && searchEditText.getHint() != null && searchEditText.getHint().toString().length() > 0) {
                searchKey = searchEditText.getHint().toString();
            } else if (searchKey.length() <= 0){
                ToastUtil.show("请输入关键字");
                return;
            }
            showingMessage = false;
            resultFragment = (SearchResultFragment) fragmentManager.findFragmentByTag(SearchResultFragment.class.getSimpleName());
            if (resultFragment == null) {
                // A new fragment gets the key through its arguments; an existing one is told to
                // search again.
                resultFragment = SearchResultFragment.newInstance(searchKey);
            } else {
                resultFragment.search(searchKey);
            }

            // With stored ["a","b"], searching "c" gives ["c","a","b"], searching "b" gives
            // ["b","a"], and searching "a" leaves it as is. With nothing stored, a one-item list
            // is saved.
            if (SpUtil.getInstance().contains(historyKey)) {
                List<String> historyArray = JSON.parseArray(SpUtil.getInstance().getString(historyKey), String.class);
                if (!historyArray.contains(searchKey)) {
                    //没包含，则加入记录
                    historyArray.add(0, searchKey);
                    SpUtil.getInstance().putString(historyKey, JSON.toJSONString(historyArray));
                } else {
                    //包含，则修改记录顺序，则置于搜索词集合的顶部，展示更新
                    if (historyArray.size() > 1 && !historyArray.get(0).equals(searchKey)) {
                        //记录数量大于1才执行
                        historyArray.remove(searchKey);
                        historyArray.add(0, searchKey);
                        SpUtil.getInstance().putString(historyKey, JSON.toJSONString(historyArray));
                    }
                }
            } else {
                SpUtil.getInstance().putString(historyKey, JSON.toJSONString(Collections.singletonList(searchKey)));
            }

            showFragment(fragmentTransaction, resultFragment, SearchResultFragment.class.getSimpleName());
        }
    }

    private void searchFor(String keyword) {
        // The text is set first so showPage(1) reads it as the key.
        searchEditText.setText(keyword);
        showPage(1);
    }

    private void showFragment(FragmentTransaction transaction, Fragment fragment, String fragmentTag) {
        // Showing the current fragment again does nothing.
        if (currentFragment == fragment) {
            return;
        }

        // Runs earlier commits now so isAdded and getFragments below reflect them.
        getSupportFragmentManager().executePendingTransactions();
        // On the first switch, any fragments the manager already holds, such as restored ones, are
        // hidden except the target.
        if (currentFragment == null) {
            for (Fragment restored : getSupportFragmentManager().getFragments()) {
                if (restored != fragment) {
                    transaction.hide(restored);
                }
            }
        }

        // The fragment is added under its tag in mContent the first time and only shown
        // afterwards; the previous one is hidden in the same transaction.
        if (!fragment.isAdded()) {
            if (currentFragment == null) {
                transaction.add(R.id.mContent, fragment, fragmentTag).commit();
            } else {
                transaction.hide(currentFragment).add(R.id.mContent, fragment, fragmentTag).commit();
            }
        } else {
            if (currentFragment == null) {
                transaction.show(fragment).commit();
            } else {
                transaction.hide(currentFragment).show(fragment).commit();
            }
        }
        currentFragment = fragment;
    }

}
