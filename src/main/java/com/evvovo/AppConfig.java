/*
 * Build constants for this release: application id, flavor, build type, version name 1.1.0 with
 * code 110, and debugging switched off.
 */
package com.evvovo;

public final class AppConfig {
  public static final String APPLICATION_ID = "com.hnzxcm.jzdaily";
  public static final String FLAVOR = "jzrb";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "1.1.0";
  public static final int VERSION_CODE = 110;
  public static final boolean DEBUG = false;
}
