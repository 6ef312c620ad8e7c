package com.auth0.android.lock;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  @Deprecated
  public static final String APPLICATION_ID = "com.auth0.android.lock";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "0.0.1-SNAPSHOT";
  public static final String LIBRARY_NAME = "Android_v.8.4";
  public static final String LIBRARY_PACKAGE_NAME = "com.auth0.android.lock";
}
