package cmj.app_government;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "cmj.app_government";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "jzrb";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
}
