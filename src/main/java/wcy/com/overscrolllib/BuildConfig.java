package wcy.com.overscrolllib;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "wcy.com.overscrolllib";
  @Deprecated
  public static final String PACKAGE_NAME = "wcy.com.overscrolllib";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 155;
  public static final String VERSION_NAME = "3.5.15.0407";
}
