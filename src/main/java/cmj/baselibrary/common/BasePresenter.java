/*
 * Presenter contract with a bind call and a detach call tied to the view's lifecycle.
 */
package cmj.baselibrary.common;

public interface BasePresenter {
    void bindPresenter();

    void onDetach();
}
