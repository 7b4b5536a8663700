package com.galremex.czTrip;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String APPLICATION_ID = "com.galremex.czTrip";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "d00";
  public static final int VERSION_CODE = 2;
  public static final String VERSION_NAME = "v2.0";
}
