/*
 * Holds a static method that does nothing.
 */
package com.valtemex.ui.view;

public class PlaceholderHelper {

    /** Does nothing. */
    public static void noOp() {
    }

}
