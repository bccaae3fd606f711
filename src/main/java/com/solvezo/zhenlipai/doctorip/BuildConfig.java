package com.solvezo.zhenlipai.doctorip;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");

  public static final String LIBRARY_PACKAGE_NAME = "com.solvezo.zhenlipai.doctorip";

  public static final String BUILD_TYPE = "release";

  public static final String DOCIP_FORCE_USER_ID = "";

  public static final Boolean DOCIP_APPEND_SHOW_ORIG = Boolean.parseBoolean("false");


  public static final Boolean DOCIP_CHECK_SIGN = Boolean.parseBoolean("true");

  public static final Boolean DOCIP_CONTRACT_FORCE_EMPTY_VERIFY = DOCIP_APPEND_SHOW_ORIG;


  public static final Boolean DOCIP_CONTRACT_GUIDE_ONCE = DOCIP_CONTRACT_FORCE_EMPTY_VERIFY;

  public static final Integer DOCIP_CREATE_TASK_INTRODUCE_MAX_COUNT = 1000;

  public static final Integer DOCIP_CREATE_TASK_MAX_SUB_VIDEOS = 9;

  public static final Boolean DOCIP_DOWNLOAD_VIDEO_OPEN = DOCIP_CONTRACT_GUIDE_ONCE;


  public static final Boolean DOCIP_FORCE_REVIEW = DOCIP_DOWNLOAD_VIDEO_OPEN;

  public static final Integer DOCIP_IDENTIFY_VERIFY_CODE_MIN = 3;

  public static final Integer DOCIP_UPLOAD_MAX_TASKS = 1;

  public static final String DIP_TAG = "DIPv6";

  public static final Boolean DOCIP_WITH_EDIT_OPTION = DOCIP_CHECK_SIGN;

  public static final String DOCIP_CONTRACT_UPLOAD_OSS_END_POINT = "oss-cn-beijing.aliyuncs.com";

  public static final String DOCIP_CONTRACT_UPLOAD_OSS_BUCKET = "meditool-sign";

  public static final Boolean VMLOG_ENABLED = DOCIP_WITH_EDIT_OPTION;

  public static final Boolean VM_SHOWCASE_ENABLED = VMLOG_ENABLED;

  public static final String DOCIP_SAVE_DCIM_TYPE = "tencent";
}
