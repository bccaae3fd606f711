package com.solvezo.zhenlipai.doctorip.intergrate;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Generated Hilt base of DoctorSingletonMainFragment: DoctorSingletonBaseFragment already holds the component manager, so this
 * class only injects the members that DoctorSingletonMainFragment adds.
 */
abstract class Hilt_DoctorSingletonMainFragment extends com.solvezo.zhenlipai.doctorip.intergrate.DoctorSingletonBaseFragment {
  private boolean injected = false;

  Hilt_DoctorSingletonMainFragment() {
    super();
  }

  @Override
  protected void inject() {
    if (!injected) {
      injected = true;
      ((DoctorSingletonMainFragment_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectDoctorSingletonMainFragment(UnsafeCasts.<DoctorSingletonMainFragment>unsafeCast(this));
    }
  }
}
