/*
 * Hilt entry point in the fragment component that injects the members of SearchNormalFragment.
 */
package com.solvezo.zhenlipai.activity.home.search;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface SearchNormalFragment_GeneratedInjector {
  void injectSearchNormalFragment(SearchNormalFragment searchNormalFragment);
}
