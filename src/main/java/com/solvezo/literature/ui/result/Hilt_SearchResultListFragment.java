package com.solvezo.literature.ui.result;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Generated Hilt base of SearchResultListFragment: LiteratureBaseFragment already holds the component manager, so this
 * class only injects the members that SearchResultListFragment adds.
 */
abstract class Hilt_SearchResultListFragment extends com.solvezo.literature.LiteratureBaseFragment {
  private boolean injected = false;

  Hilt_SearchResultListFragment() {
    super();
  }

  @Override
  protected void inject() {
    if (!injected) {
      injected = true;
      ((SearchResultListFragment_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectSearchResultListFragment(UnsafeCasts.<SearchResultListFragment>unsafeCast(this));
    }
  }
}
