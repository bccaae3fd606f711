package com.solvezo.zhenlipai.activity.init;

public interface MyApplication_GeneratedInjector {
  /**
   * Takes the application instance; MyApplication has no injected fields of its own.
   */
  void injectMyApplication(MyApplication myApplication);
}
