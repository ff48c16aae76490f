// Stand-in for BaseRecyclerViewAdapterHelper (com.chad.library), which no registry here serves.
package com.chad.library.adapter.base.animation;

import android.animation.Animator;
import android.view.View;

/** 条目进入时的动画，见 BaseQuickAdapter.openLoadAnimation(BaseAnimation) */
public interface BaseAnimation {
    Animator[] getAnimators(View view);
}
