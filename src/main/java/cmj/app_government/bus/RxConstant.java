/*
 * Four integer codes, 1001 through 1004, kept as shared constants in the bus package.
 */
package cmj.app_government.bus;

public class RxConstant {
    public final static int CODE_ONE = 1001;
    public final static int CODE_TWO = 1002;
    public final static int CODE_THREE = 1003;
    public final static int CODE_FOUR = 1004;
}
