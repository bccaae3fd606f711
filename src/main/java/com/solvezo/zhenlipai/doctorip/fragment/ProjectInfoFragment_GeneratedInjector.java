/*
 * Declares one method that performs injection into a ProjectInfoFragment.
 */
package com.solvezo.zhenlipai.doctorip.fragment;

public interface ProjectInfoFragment_GeneratedInjector {
  void injectProjectInfoFragment(ProjectInfoFragment projectInfoFragment);
}
