// Stand-in for PlayerBase (com.kk.taurus.playerbase), which no registry here serves.
package com.kk.taurus.playerbase.receiver;

import android.content.Context;
import android.view.View;

/** 带视图的接收者（封面层）：视图由 onCreateCoverView 创建，按 getCoverLevel 由低到高叠在画面上 */
public abstract class BaseCover extends BaseReceiver implements View.OnAttachStateChangeListener {
    private final View coverView;

    public BaseCover(Context context) {
        super(context);
        coverView = onCreateCoverView(context);
        coverView.addOnAttachStateChangeListener(this);
    }

    public abstract View onCreateCoverView(Context context);

    public int getCoverLevel() {
        return 0;
    }

    public final View getView() {
        return coverView;
    }

    protected View findViewById(int id) {
        return coverView.findViewById(id);
    }

    public void setCoverVisibility(int visibility) {
        coverView.setVisibility(visibility);
    }

    @Override
    public final void onViewAttachedToWindow(View v) {
        onCoverAttachedToWindow();
    }

    @Override
    public final void onViewDetachedFromWindow(View v) {
        onCoverDetachedToWindow();
    }

    protected void onCoverAttachedToWindow() {
    }

    protected void onCoverDetachedToWindow() {
    }
}
