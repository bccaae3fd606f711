package com.solvezo.zhenlipai.doctorip.videolist;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Generated Hilt base of VideoListModifyingFragment: DoctorIpBaseFragment already holds the component manager, so this
 * class only injects the members that VideoListModifyingFragment adds.
 */
abstract class Hilt_VideoListModifyingFragment extends com.solvezo.zhenlipai.doctorip.DoctorIpBaseFragment {
  private boolean injected = false;

  Hilt_VideoListModifyingFragment() {
    super();
  }

  @Override
  protected void inject() {
    if (!injected) {
      injected = true;
      ((VideoListModifyingFragment_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectVideoListModifyingFragment(UnsafeCasts.<VideoListModifyingFragment>unsafeCast(this));
    }
  }
}
