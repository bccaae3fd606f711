/*
 * Hilt entry point in the fragment component that lets Dagger inject a ContentShowFragment's
 * dependencies through its single members-injection method.
 */
package com.solvezo.zhenlipai.activity.home.videomanager.fragments;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = ContentShowFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface ContentShowFragment_GeneratedInjector {
  void injectContentShowFragment(ContentShowFragment contentShowFragment);
}
