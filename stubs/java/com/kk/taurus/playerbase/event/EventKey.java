// Stand-in for PlayerBase (com.kk.taurus.playerbase), which no registry here serves.
package com.kk.taurus.playerbase.event;

/** 事件 Bundle 里的键 */
public final class EventKey {
    public static final String INT_DATA = "int_data";
    public static final String INT_ARG1 = "int_arg1";
    public static final String INT_ARG2 = "int_arg2";
    public static final String SERIALIZABLE_DATA = "serializable_data";

    private EventKey() {
    }
}
