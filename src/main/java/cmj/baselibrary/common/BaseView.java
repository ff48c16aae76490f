/*
 * Generic view contract: the view receives its presenter of type T through setPresenter.
 */
package cmj.baselibrary.common;

public interface BaseView<T> {
    void setPresenter(T presenter);
}
