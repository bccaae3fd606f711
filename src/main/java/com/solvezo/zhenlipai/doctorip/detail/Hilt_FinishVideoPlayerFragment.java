package com.solvezo.zhenlipai.doctorip.detail;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Generated Hilt base of FinishVideoPlayerFragment: DoctorIpBaseFragment already holds the component manager, so this
 * class only injects the members that FinishVideoPlayerFragment adds.
 */
abstract class Hilt_FinishVideoPlayerFragment extends com.solvezo.zhenlipai.doctorip.DoctorIpBaseFragment {
  private boolean injected = false;

  Hilt_FinishVideoPlayerFragment() {
    super();
  }

  @Override
  protected void inject() {
    if (!injected) {
      injected = true;
      ((FinishVideoPlayerFragment_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectFinishVideoPlayerFragment(UnsafeCasts.<FinishVideoPlayerFragment>unsafeCast(this));
    }
  }
}
