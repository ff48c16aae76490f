/*
 * Mutable event holder with a public int code and a typed data field, built through the static
 * factory.
 */
package cmj.app_government.bus;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class Events<T> {


    public static final int CODE_A = 1;
    public static final int CODE_B = 21;

    public int code;
    public T data;

    /**
     * Code is left at 0, and callers set it afterwards through the public field.
     */
    public static <O> Events<O> of(O data) {
        Events<O> events = new Events<>();
        events.data = data;
        return events;
    }

    /**
     * Unchecked cast to the caller's expected type, so a wrong type fails with ClassCastException
     * where the result is used.
     */
    public <T> T getData() {
        return (T) data;
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface EventCode {}
}
