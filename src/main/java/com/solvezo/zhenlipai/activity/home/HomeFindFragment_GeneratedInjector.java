/*
 * Declares a single member-injection entry point that supplies the dependencies of a given
 * HomeFindFragment instance.
 */
package com.solvezo.zhenlipai.activity.home;

public interface HomeFindFragment_GeneratedInjector {
  void injectHomeFindFragment(HomeFindFragment homeFindFragment);
}
