/*
 * Holds one permission name, nested under PushPermission, for receiving push messages.
 */
package com.evvovo;

public final class PermissionConfig {

  public static final class PushPermission {

    public static final String RECEIVE_PERMISSION = "com.hnzxcm.jzdaily.permission.MIPUSH_RECEIVE";

  }
}
