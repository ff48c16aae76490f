/*
 * Lets a picker fragment receive a replacement list of type T pushed from its host activity.
 */
package cmj.app_mine.address;

public interface OnAreaUpdateListener<T> {
    void onUpdate(T t);
}
