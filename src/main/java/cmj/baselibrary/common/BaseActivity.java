/*
 * Template for the app's activities. onCreate adds the activity to the shared list, injects routed
 * parameters, sets the layout from getLayoutId, and then calls initView and initData in that
 * order. onResume records it as the weakly held top activity, and onDestroy removes it from the
 * list. The status-layout methods drive a StatusLayoutManager created by initStatusLayout and do
 * nothing before that call.
 */
package cmj.baselibrary.common;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import app.baselibrary.util.ToastUtil;
import cmj.baselibrary.weight.statuslayoutmanager.OnStatusChildClickListener;
import cmj.baselibrary.weight.statuslayoutmanager.StatusLayoutManager;

import com.luojilab.component.componentlib.router.Router;

/**
 * Activity的模板：getLayoutId给出布局，initView找到视图，initData以Intent带来的参数加载数据；
 * 路由传来的@Autowired参数在initView之前注入
 */
public abstract class BaseActivity extends AppCompatActivity {
    private StatusLayoutManager mStatusLayoutManager;

    public abstract int getLayoutId();

    public abstract void initView();

    public abstract void initData(Bundle savedInstanceState);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseApplication.linkActivityList.add(this);
        Router.injectParams(this);
        // A layout ID of 0 skips setContentView.
        if (getLayoutId() != 0) {
            setContentView(getLayoutId());
        }
        initView();
        // The argument is the Intent's extras, not the saved instance state, and it is null when
        // the Intent carries no extras.
        initData(getIntent().getExtras());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Replaced on every resume, so it points at the most recently resumed activity.
        BaseApplication.mTopWeakActivity = new java.lang.ref.WeakReference<>(this);
    }

    @Override
    protected void onDestroy() {
        BaseApplication.linkActivityList.remove(this);
        super.onDestroy();
    }

    public Context getContext() {
        return this;
    }

    /**
     * 是否显示系统状态栏：不显示时全屏
     */
    public void setStatusBarEnabled(boolean enabled) {
        if (enabled) {
            getWindow().clearFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    public void initStatusLayout(View contentView, int emptyImgId, String emptyText, OnStatusChildClickListener listener) {
        mStatusLayoutManager = new StatusLayoutManager(contentView, emptyImgId, emptyText, listener);
    }

    public void showToastTips(String msg) {
        // Null or empty messages show nothing.
        if (msg != null && msg.length() > 0) {
            ToastUtil.show(msg);
        }
    }

    /**
     * RegisterActivity不是ContractImpl，也以两个参数调用
     */
    public void showToastTips(String msg, boolean success) {
        showToastTips(msg);
    }

    public void showLoadingState() {
        if (mStatusLayoutManager != null) {
            mStatusLayoutManager.showLoadingLayout();
        }
    }

    public void showSuccessLayout() {
        if (mStatusLayoutManager != null) {
            mStatusLayoutManager.showSuccessLayout();
        }
    }

    public void showErrorState() {
        if (mStatusLayoutManager != null) {
            mStatusLayoutManager.showErrorLayout();
        }
    }

    public void showEmptyState() {
        if (mStatusLayoutManager != null) {
            mStatusLayoutManager.showEmptyLayout();
        }
    }
}
