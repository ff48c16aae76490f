/*
 * Shows one guide image in an image view.
 */
package com.evvovo.ui;

import android.os.Bundle;

import androidx.appcompat.widget.AppCompatImageView;

import cmj.baselibrary.common.BaseFragment;
import cmj.baselibrary.constant.IntentKeys;

import com.evvovo.R;

/**
 * 功能：引导页面的碎片
 */
public class GuideFragment extends BaseFragment {

    private AppCompatImageView imageView;

    @Override
    public void initData(Bundle savedInstanceState) {
        // The id is read only from a saved-state bundle. With no bundle, or an id of 0 or below,
        // the image stays as the layout defines it.
        if (savedInstanceState != null) {
            int drawableId = savedInstanceState.getInt(IntentKeys.KEY_IMAGE_RES);
            if (drawableId > 0) {
                imageView.setImageResource(drawableId);
            }
        }
    }

    @Override
    public void initView() {
        imageView = (AppCompatImageView) rootView.findViewById(R.id.mImageView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.app_fragment_guide;
    }
}
