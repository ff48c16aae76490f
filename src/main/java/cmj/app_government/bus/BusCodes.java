/*
 * Four integer code constants, each valued the same as its name suffix.
 */
package cmj.app_government.bus;

public class BusCodes {
    public static final int CODE_1001 = 1001;
    public static final int CODE_1002 = 1002;
    public static final int CODE_1003 = 1003;
    public static final int CODE_1004 = 1004;
}
