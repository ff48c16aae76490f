// Stand-in for SmoothRefreshLayout (me.dkzwm.widget.srl), which no registry here serves.
package me.dkzwm.widget.srl;

/**
 * 只关心部分回调时用的监听器：各回调默认什么也不做
 */
public abstract class RefreshingListenerAdapter implements SmoothRefreshLayout.OnRefreshListener {

    @Override
    public void onRefreshBegin(boolean isRefresh) {
    }

    @Override
    public void onRefreshComplete(boolean isSuccessful) {
    }
}
