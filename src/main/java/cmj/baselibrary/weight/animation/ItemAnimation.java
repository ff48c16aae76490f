/*
 * Entry animation for adapter items: each view slides up 24 dp into place while fading in.
 */
package cmj.baselibrary.weight.animation;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

import com.chad.library.adapter.base.animation.BaseAnimation;

/**
 * 列表条目进入动画：从下方稍微上移并淡入
 */
public class ItemAnimation implements BaseAnimation {

    @Override
    public Animator[] getAnimators(View view) {
        // 24 dp in pixels, e.g. 72 px at density 3; the view starts that far below its resting
        // position.
        float distance = view.getResources().getDisplayMetrics().density * 24;
        return new Animator[]{
                ObjectAnimator.ofFloat(view, "translationY", distance, 0f),
                ObjectAnimator.ofFloat(view, "alpha", 0f, 1f)
        };
    }
}
