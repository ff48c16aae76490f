/*
 * Gives fragments a fixed lifecycle template. onCreateView inflates the subclass layout without
 * attaching it, then onViewCreated runs initView and after it initData with the fragment's
 * arguments, and each onResume compares the application's login flag with the last one seen.
 * onAttach stores the context and host activity under two names each, and the inflated root is
 * stored under three, so subclasses can use any spelling. Status views are optional: the show*
 * methods act only after initStatusLayout has built a StatusLayoutManager around a content view.
 */
package cmj.baselibrary.common;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.baselibrary.util.ToastUtil;
import cmj.baselibrary.weight.statuslayoutmanager.OnStatusChildClickListener;
import cmj.baselibrary.weight.statuslayoutmanager.StatusLayoutManager;

/**
 * Fragment的模板：getLayoutId给出布局，rootView是它的根视图，视图创建后调用initView，
 * 再以Fragment的参数（getArguments）调用initData
 */
public abstract class BaseFragment extends Fragment {
    protected Activity mActivity;
    protected Activity activity;
    protected Context mContext;
    protected Context context;
    protected View rootView;
    protected View mRootView;
    protected View contentView;
    /**
     * Null until initStatusLayout runs, so every show* call made before then is silently ignored.
     */
    private StatusLayoutManager mStatusLayoutManager;
    /**
     * Boxed so that null means no state seen yet, which makes the first onResume always report the
     * login state.
     */
    private Boolean lastLogin;

    public abstract int getLayoutId();

    public abstract void initView();

    public abstract void initData(Bundle savedInstanceState);

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
        this.context = context;
        mActivity = getActivity();
        activity = mActivity;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        rootView = inflater.inflate(getLayoutId(), container, false);
        mRootView = rootView;
        contentView = rootView;
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView runs first so initData can rely on bound views; initData gets getArguments(),
        // which is null when the fragment was created without arguments.
        initView();
        initData(getArguments());
    }

    @Override
    public void onResume() {
        super.onResume();
        boolean login = BaseApplication.getInstance().isLogin();
        // Example: first resume while logged in calls onLoginStateChange(true); a later resume
        // still logged in skips it; after logout the next resume calls it with false.
        if (lastLogin == null || lastLogin != login) {
            lastLogin = login;
            onLoginStateChange(login);
        }
    }

    /**
     * 页面第一次显示时，以及回到页面时发现登录状态变了（登录或退出）
     */
    protected void onLoginStateChange(boolean loginStatus) {
    }

    public void initStatusLayout(View contentView) {
        // Passes 0 and null for the empty-state image, text and click listener.
        initStatusLayout(contentView, 0, null, null);
    }

    public void initStatusLayout(View contentView, int emptyImgId, String emptyText, OnStatusChildClickListener listener) {
        mStatusLayoutManager = new StatusLayoutManager(contentView, emptyImgId, emptyText, listener);
    }

    public void showToastTips(String msg) {
        // Null or empty messages show no toast.
        if (msg != null && msg.length() > 0) {
            ToastUtil.show(msg);
        }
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
