package com.solvezo.zhenlipai.doctorip.fragment;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Generated Hilt base of ProjectInfoFragment: DoctorIpBaseFragment already holds the component manager, so this
 * class only injects the members that ProjectInfoFragment adds.
 */
abstract class Hilt_ProjectInfoFragment extends com.solvezo.zhenlipai.doctorip.DoctorIpBaseFragment {
  private boolean injected = false;

  Hilt_ProjectInfoFragment() {
    super();
  }

  @Override
  protected void inject() {
    if (!injected) {
      injected = true;
      ((ProjectInfoFragment_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectProjectInfoFragment(UnsafeCasts.<ProjectInfoFragment>unsafeCast(this));
    }
  }
}
