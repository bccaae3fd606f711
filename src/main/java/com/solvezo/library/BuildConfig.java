package com.solvezo.library;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;

  public static final String LIBRARY_PACKAGE_NAME = "com.solvezo.library";

  public static final String BUILD_TYPE = "release";

  public static final boolean RLEN = false;
}
