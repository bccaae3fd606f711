package com.solvezo.zhenlipai.activity.atlas;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");

  public static final String LIBRARY_PACKAGE_NAME = "com.solvezo.zhenlipai.activity.atlas";

  public static final String BUILD_TYPE = "release";

  public static final boolean SUPPORT_3D_TUPU = false;
}
