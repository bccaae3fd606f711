package com.solvezo.literature.ui.search;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Generated Hilt base of SearchHistoryFragment: LiteratureBaseFragment already holds the component manager, so this
 * class only injects the members that SearchHistoryFragment adds.
 */
abstract class Hilt_SearchHistoryFragment extends com.solvezo.literature.LiteratureBaseFragment {
  private boolean injected = false;

  Hilt_SearchHistoryFragment() {
    super();
  }

  @Override
  protected void inject() {
    if (!injected) {
      injected = true;
      ((SearchHistoryFragment_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectSearchHistoryFragment(UnsafeCasts.<SearchHistoryFragment>unsafeCast(this));
    }
  }
}
