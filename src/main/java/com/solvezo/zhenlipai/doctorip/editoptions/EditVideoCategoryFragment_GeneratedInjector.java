/*
 * Hilt entry point, installed in the fragment component, that injects fields into
 * EditVideoCategoryFragment.
 */
package com.solvezo.zhenlipai.doctorip.editoptions;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = EditVideoCategoryFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface EditVideoCategoryFragment_GeneratedInjector {
  /**
   * Injects the injectable fields in the given {@link EditVideoCategoryFragment}.
   */
  void injectEditVideoCategoryFragment(EditVideoCategoryFragment editVideoCategoryFragment);
}
