package com.solvezo.zhenlipai.doctorip.videolist;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Generated Hilt base of VideoListReviewingFragment: DoctorIpBaseFragment already holds the component manager, so this
 * class only injects the members that VideoListReviewingFragment adds.
 */
abstract class Hilt_VideoListReviewingFragment extends com.solvezo.zhenlipai.doctorip.DoctorIpBaseFragment {
  private boolean injected = false;

  Hilt_VideoListReviewingFragment() {
    super();
  }

  @Override
  protected void inject() {
    if (!injected) {
      injected = true;
      ((VideoListReviewingFragment_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectVideoListReviewingFragment(UnsafeCasts.<VideoListReviewingFragment>unsafeCast(this));
    }
  }
}
