/*
 * Declares the app-specific custom permission name as a compile-time string constant.
 */
package com.solvezo.zhenlipai;

public final class Manifest { 
  public static final class permission { 
    public static final java.lang.String JPUSH_MESSAGE="com.solvezo.zhenlipai.permission.JPUSH_MESSAGE";
  } 
}
