/*
 * Declares a single member-injection entry point that supplies the dependencies of a given
 * HomeFragment_44 instance.
 */
package com.solvezo.zhenlipai.activity.home;

public interface HomeFragment_44_GeneratedInjector {
  void injectHomeFragment_44(HomeFragment_44 homeFragment44);
}
