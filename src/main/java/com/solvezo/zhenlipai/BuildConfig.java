package com.solvezo.zhenlipai;

import com.solvezo.zhenlipai.common.constant.NetworkConfig;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.solvezo.zhenlipai";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "huawei";
  public static final int VERSION_CODE = 285;
  public static final String VERSION_NAME = "8.72";
  public static final String APP_CONFIG_POINT = NetworkConfig.url("https://community-img.app.example/app_configs/android/");
  public static final String UNIFORM_H5_PRE_RELEASE_URL = "https://dynamic-h5-mirror.app.example";
  public static final String ANALYZE_PRE_RELEASE_HOST = "https://ip-mirror.app.example/";
  public static final String SMSCODE_LOGIN_SEND_TYPE = "ali";
  public static final String API_KEY_WECHAT = "WECHAT_APP_ID_PLACEHOLDER";
  public static final String DOCIP_PRE_RELEASE_HOST = "https://ip-mirror.app.example/";
  public static final String DOCIP_USE_DEBUG_HOST = "https://ip-test.app.example/";
  public static final Boolean BOYAN_DEBUG = false;
  public static final Boolean BYLOG_ENABLED = true;
  public static final Boolean DISCOVERY_TAB_TOP_QUANKE = BOYAN_DEBUG;
  public static final Boolean DOCIP_USE_DEBUG_API = DISCOVERY_TAB_TOP_QUANKE;
  public static final Boolean DOCIP_USE_NEW_TRANSPARENT_ENTRY = BYLOG_ENABLED;
  public static final Boolean EXAM_WITH_WIDGET = DOCIP_USE_NEW_TRANSPARENT_ENTRY;
  public static final Boolean FEATURE_BASIC_LEVEL = DOCIP_USE_DEBUG_API;
  public static final Boolean LITERATURE_USE_ASKBOB = EXAM_WITH_WIDGET;
  public static final Boolean PRE_RELEASE_ENABLED = FEATURE_BASIC_LEVEL;
  public static final Boolean SEARCH_WITH_TAB = LITERATURE_USE_ASKBOB;
  public static final Boolean SHOW_HOT_GROUP = PRE_RELEASE_ENABLED;
  public static final Boolean SMSCODE_VERIFY_TIMEOUT = SHOW_HOT_GROUP;
  public static final Boolean YIKU_USE_DEBUG_API = SMSCODE_VERIFY_TIMEOUT;
}
