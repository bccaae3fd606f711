package com.solvezo.ai_write;

import com.solvezo.zhenlipai.common.constant.NetworkConfig;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;

  public static final String LIBRARY_PACKAGE_NAME = "com.solvezo.ai_write";

  public static final String BUILD_TYPE = "release";

  public static final Boolean AI_WRITE_USE_DEBUG_SERVER = false;

  public static final Boolean AI_WRITE_USE_LOCAL_SERVER = com.solvezo.ai_write.BuildConfig.AI_WRITE_USE_DEBUG_SERVER;

  public static final String AI_WRITE_SERVER = "https://service.example/";

  public static final String AI_WRITE_SERVER_DEBUG = "http://service.test.example/";

  public static final String AI_WRITE_SERVER_LOCAL = NetworkConfig.url("http://192.168.3.155/");
}
