/*
 * Generic message that carries a payload plus an int position and code, which are set only through
 * the constructors and read back through the getters.
 */
package cmj.app_government.bus;

public class BusMessage<T> {
    private int position;

    private int code;

    private T playload;

    private String tag;

    /**
     * Payload-only form, so position and code keep their default of 0.
     */
    public BusMessage(T playload) {
        this.playload = playload;
    }

    public BusMessage(int position, int code, T playload) {
        this.code = code;
        this.playload = playload;
        this.position = position;
    }

    public String getTag() {
        return tag;
    }

    public int getCode() {
        return code;
    }

    public int getPosition() {
        return position;
    }

    public T getPayload() {
        return playload;
    }

}
