/*
 * Exposes the MIPUSH_RECEIVE permission name as a constant for code.
 */
package com.evvovo;

public final class Manifest {
  public static final class permission {
    public static final String MIPUSH_RECEIVE = "com.hnzxcm.jzdaily.permission.MIPUSH_RECEIVE";
  }
}
