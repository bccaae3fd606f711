/*
 * Hilt entry point installed in the fragment component; through its single method Hilt injects
 * dependencies into OriginVideoDetailFragment.
 */
package com.solvezo.zhenlipai.doctorip.detail;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface OriginVideoDetailFragment_GeneratedInjector {
  void injectOriginVideoDetailFragment(OriginVideoDetailFragment originVideoDetailFragment);
}
