package com;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.samplehub";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "samplehub";
  public static final int VERSION_CODE = 10;
  public static final String VERSION_NAME = "8.1";
}
