/*
 * Last guide page: it opens the agreement through the router, and the enter button records the app
 * version, starts the third-party SDKs and replaces the guide with MainActivity.
 */
package com.evvovo.ui;

import android.content.Intent;

import cmj.baselibrary.common.BaseApplication;
import app.baselibrary.util.DensityUtils;
import app.baselibrary.util.SpUtil;

import com.evvovo.R;
import com.luojilab.component.componentlib.router.ui.UIRouter;

/**
 * 功能：引导页的最后一页：同意用户协议后进入主界面
 */
public class GuideSpecialFragment extends GuideFragment {

    @Override
    public int getLayoutId() {
        return R.layout.app_fragment_guide_special;
    }

    @Override
    public void initView() {
        // Called first so the inherited rootView and mActivity are ready before views are looked
        // up.
        super.initView();
        rootView.findViewById(R.id.mAgreement).setOnClickListener(v -> UIRouter.getInstance().openUri(mActivity, "jzrb://app/agreement?type=2", null));
        rootView.findViewById(R.id.mEnter).setOnClickListener(v -> onEnterClick());
    }

    /**
     * 记下同意协议的版本，初始化第三方SDK，进入主界面
     */
    private void onEnterClick() {
        // Saved under "versionCode" before the SDKs start, so the acceptance is stored even if the
        // next steps fail.
        SpUtil.getInstance().put("versionCode", DensityUtils.getVersionCode(mActivity));
        BaseApplication.getInstance().initThirdPartySdk();
        startActivity(new Intent(mActivity, MainActivity.class));
        // Finishing the guide means Back from MainActivity does not return to it.
        mActivity.finish();
    }
}
