package com.solvezo.zhenlipai.doctorip.detail;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Generated Hilt base of OriginVideoDetailFragment: DoctorIpBaseFragment already holds the component manager, so this
 * class only injects the members that OriginVideoDetailFragment adds.
 */
abstract class Hilt_OriginVideoDetailFragment extends com.solvezo.zhenlipai.doctorip.DoctorIpBaseFragment {
  private boolean injected = false;

  Hilt_OriginVideoDetailFragment() {
    super();
  }

  @Override
  protected void inject() {
    if (!injected) {
      injected = true;
      ((OriginVideoDetailFragment_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectOriginVideoDetailFragment(UnsafeCasts.<OriginVideoDetailFragment>unsafeCast(this));
    }
  }
}
