/*
 * Switches one content container between three fragments as the user types. The message fragment
 * (position 0) shows while the box is empty. The auto-complete fragment (position 2) is filled
 * from a network suggestion query on each edit. The result fragment (position 1) shows on search.
 * selectPosition records which one is showing. Fragments are looked up by class-name tag and
 * reused, and addOrShowFragment hides the current one before adding or showing the next. When the
 * text is set from a tag or suggestion tap, isAutoComplete is cleared so that edit skips the
 * suggestion query.
 */
package cmj.app_mall.collage;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import cmj.app_mall.R;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.request.ReqGetNewsContentList;
import cmj.baselibrary.data.result.GetNewsAutoComplete;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiMallClient;
import app.baselibrary.util.KeyboardUtils;
import app.baselibrary.util.ToastUtil;

import com.luojilab.router.facade.annotation.Autowired;
import com.luojilab.router.facade.annotation.RouteNode;

import java.util.ArrayList;

/**
 * 搜索
 */
@RouteNode(path = "/mallsearch", desc = "商品搜索")
public class SearchActivity extends BaseActivity {

    private EditText mSearchET;
    private TextView mCancleTV;
    private SearchMessageFragment messageFragment;
    private SearchAutoCompleteFragment autoFragment;
    private SearchResultFragment resultFragment;
    private Fragment currentFragment;
    /**
     * -1 before anything is shown, then 0 for the message page, 1 for results, 2 for suggestions;
     * starting at -1 keeps the first setSelectedItem(0) from being skipped.
     */
    private int selectPosition = -1;
    //优化判断是否查询自动补全内容。，，改变了编辑器内容时并不想每次都调用，，选择的时候不
    private boolean isAutoComplete = true;
    private ReqGetNewsContentList req;

    /**
     * 进入商品搜索的入口
     * 0采购 1拼团
     */
    @Autowired
    int iscollage;

    @Override
    public void initData(Bundle savedInstanceState) {
        setSelectedItem(0);
    }

    @Override
    public int getLayoutId() {
        return R.layout.mall_activity_search;
    }

    @Override
    public void initView() {

        mSearchET = findViewById(R.id.mSearchET);
        mCancleTV = findViewById(R.id.mCancleTV);

        // The search key or Enter hides the keyboard and shows results; returning false leaves the
        // event to default handling.
        mSearchET.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                    (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                KeyboardUtils.hideKeyboard(v);//隐藏软件盘
                setSelectedItem(1);
            }
            return false;
        });
        mSearchET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //选中联想词时跳过本次查询
                if (!isAutoComplete) {
                    // The flag works once: it is restored here so the next user edit queries
                    // again.
                    isAutoComplete = true;
                    return;
                }

                // Empty text sends no query; afterTextChanged switches back to the message page
                // instead.
                if (mSearchET.getText().toString().length() > 0) {
                    if (req == null) {
                        req = new ReqGetNewsContentList();
                    }
                    // The request object is reused across edits, and only its trimmed key changes.
                    req.searchkey = mSearchET.getText().toString().trim();
                    ApiMallClient.getApiClientInstance(SearchActivity.this).getWordAutoComplete(req,
                            new SimpleArrayCallBack<GetNewsAutoComplete>(null, new ProcessArrayCallBack<GetNewsAutoComplete>() {
                                @Override
                                public void onProcessResult(ArrayList<GetNewsAutoComplete> data) {
                                    // Suggestions are shown for the text at response time, which
                                    // may differ from the key that was sent.
                                    showAutoCompleteFragment(mSearchET.getText().toString(), data);
                                }

                                @Override
                                public void onProcessResultBean(BaseArrayResult baseArrayResult) {
                                    // A failed request while suggestions are showing calls
                                    // setSelectedItem(2), which falls into the result branch and
                                    // shows results for the current text.
                                    if (!baseArrayResult.isSuccessRequest() && selectPosition == 2) {//请求失败时显示搜索结果
                                        setSelectedItem(selectPosition);
                                    }
                                }
                            }));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                int textLength = s.toString().length();
                // Clearing the box from any other page returns to the message page.
                if (selectPosition != 0 && textLength == 0) {
                    setSelectedItem(0);
                }
            }

        });

        mCancleTV.setOnClickListener(v -> {
            // Cancel closes the screen from the message page and otherwise returns to it.
            if (selectPosition == 0) {
                finish();
            } else {
                setSelectedItem(0);
            }
        });

    }


    /**
     * 显示联想词
     */
    private void showAutoCompleteFragment(String searchkey, ArrayList<GetNewsAutoComplete> data) {
        // Set before the transaction so that a later failed query can tell suggestions are up.
        selectPosition = 2;
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        autoFragment = (SearchAutoCompleteFragment) fm.findFragmentByTag(SearchAutoCompleteFragment.class.getSimpleName());
        if (autoFragment == null) {
            autoFragment = SearchAutoCompleteFragment.newInstance(searchkey, data);
        } else {
            autoFragment.setData(searchkey, data);
        }
        // The click listener is set again on every call, including on a reused fragment.
        autoFragment.setItemClick((String word) -> {
            isAutoComplete = false;
            mSearchET.setText(word);//设置搜索关键词
            setSelectedItem(1);
        });
        addOrShowFragment(transaction, autoFragment, SearchAutoCompleteFragment.class.getSimpleName());
    }

    /**
     * 切换fragment
     *
     * @param position 0 搜索页面  1 列表页面
     */
    private void setSelectedItem(int position) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // Only position 0 from a different page shows the message page; any other call, including
        // 0 while already there, takes the result branch.
        if (position == 0 && selectPosition != 0) {//避免重复显示搜索界面
            selectPosition = 0;
            messageFragment = (SearchMessageFragment) fm.findFragmentByTag(SearchMessageFragment.class.getSimpleName());
            if (messageFragment == null) {
                messageFragment = SearchMessageFragment.newInstance(iscollage == 1);
            }
            messageFragment.setOnTagClickListener((String searchkey) -> {
                isAutoComplete = false;
                mSearchET.setText(searchkey);
                setSelectedItem(1);
            });
            addOrShowFragment(transaction, messageFragment, SearchMessageFragment.class.getSimpleName());
        } else {
            String searchKey = mSearchET.getText().toString();
            // Empty text falls back to a non-empty hint as the key; with neither, a toast is shown
            // and selectPosition and the page stay unchanged.
            if (searchKey.length() <= 0 && mSearchET.getHint() != null && mSearchET.getHint().toString().length() > 0) {
                searchKey = mSearchET.getHint().toString();
            } else if (searchKey.length() <= 0) {
                ToastUtil.showShortSafe("请输入关键字");
                return;
            }
            selectPosition = 1;
            resultFragment = (SearchResultFragment) fm.findFragmentByTag(SearchResultFragment.class.getSimpleName());
            if (resultFragment == null) {
                resultFragment = SearchResultFragment.newInstance(searchKey, iscollage == 1);
            } else {
                // A reused result fragment gets the new key instead of being recreated.
                resultFragment.setSearchKey(searchKey);
            }
            addOrShowFragment(transaction, resultFragment, SearchResultFragment.class.getSimpleName());
        }
    }

    /**
     * 添加或显示fragment
     */
    private void addOrShowFragment(FragmentTransaction transaction, Fragment fragment, String tag) {
        // Showing the current fragment again does nothing, and the transaction already begun is
        // not committed.
        if (currentFragment == fragment)
            return;
        // Runs earlier commits now, so isAdded below reflects them.
        getSupportFragmentManager().executePendingTransactions();//这里要实时提交，作用是立即重绘，下面逻辑才能继续执行
        if (currentFragment == null) {
            // With no current fragment, as on the first call or after the activity is recreated,
            // every fragment the manager holds except the target is hidden, so restored fragments
            // don't overlap.
            for (Fragment restored : getSupportFragmentManager().getFragments()) {
                if (restored != fragment) {
                    transaction.hide(restored);
                }
            }
        }
        if (!fragment.isAdded()) { // 如果当前fragment未被添加，则添加到Fragment管理器中
            if (currentFragment == null) {
                transaction.add(R.id.mContent, fragment, tag).commit();
            } else {
                transaction.hide(currentFragment).add(R.id.mContent, fragment, tag).commit();
            }
        } else {
            if (currentFragment == null) {
                transaction.show(fragment).commit();
            } else {
                transaction.hide(currentFragment).show(fragment).commit();
            }
        }
        // Updated last, so the next call hides this fragment.
        currentFragment = fragment;
    }

}
