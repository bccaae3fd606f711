package com.solvezo.features.wenxian_analyze;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;

  public static final String LIBRARY_PACKAGE_NAME = "com.solvezo.features.wenxian_analyze";

  public static final String BUILD_TYPE = "release";

  public static final Boolean ANALYZE_SERVICE_DEBUG = false;
}
