/*
 * Hilt entry point through which the component injects dependencies into MainFragment.
 */
package com.solvezo.zhenlipai.common.transport.main;

public interface MainFragment_GeneratedInjector {
  void injectMainFragment(MainFragment mainFragment);
}
