/*
 * Runs a search screen that swaps three fragments in one container: a page of history and hot
 * words, a page of autocomplete suggestions, and a results page. Each text change sends an
 * autocomplete request, and its response shows the suggestion page. Pressing search, picking a
 * suggestion, or tapping a history or hot-word entry goes to the results page through switchPage,
 * which also saves the keyword in a JSON history list kept in SpUtil. searchState records which
 * page is visible, and currentFragment records which fragment switchFragment last showed, so each
 * switch hides the old one before showing or adding the new one.
 */
package cmj.app_news.ui.news;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cmj.app_news.R;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.request.ReqGetNewsContentList;
import cmj.baselibrary.data.result.GetNewsAutoComplete;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;
import app.baselibrary.util.SpUtil;
import app.baselibrary.util.ToastUtil;
import app.baselibrary.util.KeyboardUtils;

import com.alibaba.fastjson.JSON;
import com.luojilab.router.facade.annotation.RouteNode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RouteNode(path = "/allsearch", desc = "搜索页面")
public class SearchActivity extends BaseActivity {
    /**
     * SpUtil key whose value is a JSON string array of past keywords, with the most recent first.
     */
    private final String HISTORY_KEY = "key_history";//历史记录

    private AppCompatEditText searchEditText;
    private TextView cancelTextView;
    private SearchMessageFragment messageFragment;
    private SearchResultFragment resultFragment;
    private SearchAutoCompleteFragment autoCompleteFragment;
    private Fragment currentFragment;
    /**
     * Reused for every autocomplete request; only its searchkey is overwritten each time.
     */
    private ReqGetNewsContentList searchRequest;
    /**
     * Page state: -1 before the first switch, 0 for the message page, 1 for results, 2 for
     * suggestions.
     */
    private int searchState = -1;
    /**
     * When false, the next onTextChanged is ignored and the flag goes back to true. The keyword
     * setters clear it before setText, so filling in a chosen keyword does not start a suggestion
     * request.
     */
    private boolean skipTextChange = true;
    /**
     * Incremented by every switchPage. A suggestion response is shown only if this still equals
     * the value captured when its request began, so a late response cannot replace a page the user
     * has since moved to.
     */
    private int suggestGeneration;

    @Override
    public void initData(Bundle savedInstanceState) {
        // searchState starts at -1, so this passes the op == 0 && searchState != op test and shows
        // the message page.
        switchPage(0);
    }

    @Override
    public int getLayoutId() {
        return R.layout.news_activity_search;
    }

    @Override
    public void initView() {
        searchEditText = findViewById(R.id.mSearchET);
        cancelTextView = findViewById(R.id.mCancleTV);
        searchEditText.setOnEditorActionListener((v, actionId, event)
                -> onEditorAction(v, actionId, event));

        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!skipTextChange){
                    skipTextChange=true;
                    return;
                }
                // Text that is only spaces still sends a request, because the length check runs on
                // the raw text and only the sent key is trimmed.
                if (searchEditText.getText().toString().length() > 0) {
                    if (searchRequest == null) {
                        searchRequest = new ReqGetNewsContentList();
                    }
                    searchRequest.searchkey = searchEditText.getText().toString().trim();
                    // Captured for the stale-response check. For example, a request starts at
                    // generation 3, the user presses search and switchPage raises it to 4, and the
                    // later response (3 != 4) is dropped.
                    final int generation = suggestGeneration;
                    ApiClient.getApiClientInstance(SearchActivity.this).getNewsAutoComplete(searchRequest, new SimpleArrayCallBack<GetNewsAutoComplete>(null, new ProcessArrayCallBack<GetNewsAutoComplete>() {
                        @Override
                        public void onProcessResult(ArrayList<GetNewsAutoComplete> results) {
                            if (generation == suggestGeneration) {
                                // The suggestion page gets the field's current untrimmed text at
                                // response time, not the key that was sent.
                                showAutoComplete(searchEditText.getText().toString(), results);
                            }
                        }

                        @Override
                        public void onProcessResultBean(BaseArrayResult processBean) {
                            // When a suggestion request fails while suggestions are on screen,
                            // switchPage(2) takes the non-zero branch and shows results for the
                            // current text instead.
                            if (!processBean.isSuccessRequest()) {
                                if (searchState == 2) {
                                    switchPage(searchState);
                                }
                            }
                        }
                    }));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                int textLength = s.toString().length();
                // Clearing the field from any other page goes back to the message page. The state
                // check avoids rebuilding a page that is already showing.
                if (searchState != 0 && textLength == 0) {
                    switchPage(0);
                }
            }
        });
        cancelTextView.setOnClickListener(v -> onBackClick(v));
    }

    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // IME actions may arrive with a null KeyEvent, so the Enter check guards against null
        // before reading the key code.
        if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            KeyboardUtils.hideKeyboard(v);
            switchPage(1);
        }
        // Returning false leaves the editor action unconsumed, so the default handling still runs.
        return false;
    }

    private void onBackClick(View v) {
        // Back from the message page closes the activity; from suggestions or results it returns
        // to the message page.
        if (searchState == 0) {
            finish();
        } else {
            switchPage(0);
        }
    }

    private void showAutoComplete(String key, ArrayList<GetNewsAutoComplete> results) {
        searchState = 2;
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
        // The fragment is looked up by tag first so an instance the FragmentManager already holds,
        // such as one restored after recreation, is updated rather than duplicated.
        autoCompleteFragment = (SearchAutoCompleteFragment) supportFragmentManager.findFragmentByTag(SearchAutoCompleteFragment.class.getSimpleName());
        if (autoCompleteFragment == null) {
            autoCompleteFragment = SearchAutoCompleteFragment.newInstance(key, results);
        } else {
            autoCompleteFragment.updateData(key, results);
        }
        // The listener is set again on every call because the fragment may be new or restored and
        // so lack one.
        autoCompleteFragment.setOnItemClickListener(keyword -> setSearchKeyword2(keyword));
        switchFragment(fragmentTransaction, autoCompleteFragment, SearchAutoCompleteFragment.class.getSimpleName());
    }

    private void setSearchKeyword2(String keyword) {
        // Clearing the flag makes setText skip the autocomplete request, and switchPage(1) then
        // searches the chosen keyword.
        skipTextChange=false;
        searchEditText.setText(keyword);
        switchPage(1);
    }

    /**
     * 切换布局
     *
     * @param op 0 搜索消息页，其他 搜索结果页
     */
    private void switchPage(int op) {
        // Incremented before any branch, even when the method returns early for an empty keyword,
        // so any suggestion response already in flight is dropped.
        suggestGeneration++;
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
        // Any non-zero op, including 2 from the suggestion-failure callback, falls to the results
        // branch.
        if (op == 0 && searchState != op) {
            searchState = op;
            messageFragment = (SearchMessageFragment) supportFragmentManager.findFragmentByTag(SearchMessageFragment.class.getSimpleName());
            if (messageFragment == null) {
                messageFragment = SearchMessageFragment.newInstance();
            }
            messageFragment.setOnTagClickListener(key -> setSearchKeyword(key));
            switchFragment(fragmentTransaction, messageFragment, SearchMessageFragment.class.getSimpleName());
        } else {
            String key = searchEditText.getText().toString();
            // An empty field falls back to a non-empty hint as the keyword. With neither, a toast
            // asks for a keyword and the method returns with searchState unchanged.
            if (key.length() <= 0 && searchEditText.getHint() != null && searchEditText.getHint().toString().length() > 0) {
                key = searchEditText.getHint().toString();
            } else if (key.length() <= 0) {
                ToastUtil.showShort("请输入关键字");
                return;
            }
            // From here on, keyword is non-empty.
            searchState = 1;
            resultFragment = (SearchResultFragment) supportFragmentManager.findFragmentByTag(SearchResultFragment.class.getSimpleName());
            if (resultFragment == null) {
                resultFragment = SearchResultFragment.newInstance(key);
            } else {
                resultFragment.updateKeyword(key);
            }
            //保存搜索历史

            if (SpUtil.getInstance().contains(HISTORY_KEY)) {
                // Keeps the history most recent first without duplicates. A new key is put at the
                // front, so searching "d" in ["a","b","c"] gives ["d","a","b","c"]. A key already
                // present but not first is moved to the front, so searching "b" gives
                // ["b","a","c"]. A key already first is left as is and nothing is written.
                List<String> strings = JSON.parseArray((SpUtil.getInstance().getString(HISTORY_KEY)), String.class);
                if (!strings.contains(key)) {
                    strings.add(0, key);
                    SpUtil.getInstance().putString(HISTORY_KEY, JSON.toJSONString(strings));
                } else {
                    if (strings.size() > 1) {
                        if (!strings.get(0).equals(key)) {
                            strings.remove(key);
                            strings.add(0, key);
                            SpUtil.getInstance().putString(HISTORY_KEY, JSON.toJSONString(strings));
                        }
                    }
                }
            } else {
                // The first search creates the stored array with the single key.
                SpUtil.getInstance().putString(HISTORY_KEY, JSON.toJSONString(Collections.singletonList(key)));
            }
            switchFragment(fragmentTransaction, resultFragment, SearchResultFragment.class.getSimpleName());
        }
    }


    private void setSearchKeyword(String key) {
        skipTextChange=false;
        searchEditText.setText(key);
        switchPage(1);
    }

    /**
     * Shows fragment from in the shared container, hides the previous one, and commits the given
     * transaction. Returns without committing if from is already current.
     */
    private void switchFragment(FragmentTransaction transaction, Fragment from, String tag) {
        if (currentFragment == from) {
            return;
        }
        // commit() is asynchronous, so earlier transactions are run first to make isAdded reflect
        // fragments that were already committed.
        getSupportFragmentManager().executePendingTransactions();
        // With no current fragment, as on the first switch or after recreation, every other
        // fragment the manager holds is hidden so restored pages do not overlap the target.
        if (currentFragment == null) {
            for (Fragment restored : getSupportFragmentManager().getFragments()) {
                if (restored != from) {
                    transaction.hide(restored);
                }
            }
        }
        if (!from.isAdded()) {
            if (currentFragment == null) {
                transaction.add(R.id.mContent, from, tag).commit();
            } else {
                transaction.hide(currentFragment).add(R.id.mContent, from, tag).commit();
            }
        } else {
            if (currentFragment == null) {
                transaction.show(from).commit();
            } else {
                transaction.hide(currentFragment).show(from).commit();
            }
        }

        // Recorded after the commit so the next switch knows which fragment to hide.
        currentFragment = from;
    }
}
