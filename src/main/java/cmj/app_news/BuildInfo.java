/*
 * Holds fixed build constants: application id, release build type, flavor, version code and name,
 * and debug off.
 */
package cmj.app_news;

public final class BuildInfo {
  public static final String APPLICATION_ID = "cmj.app_news";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "jzrb";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
  public static final boolean DEBUG = false;
}
