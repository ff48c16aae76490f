/*
 * Declares MapUtils with one static no-argument method, getMap, and no state.
 */
package com.valtemex.ui.view;


public class MapUtils  {
    public static void getMap(){
    }
}
