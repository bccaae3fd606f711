/*
 * Hilt entry point in the fragment component through which Hilt injects the members of
 * SearchHistoryFragment, with the fragment passed already cast to its concrete type.
 */
package com.solvezo.literature.ui.search;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
@OriginatingElement(
    topLevelClass = SearchHistoryFragment.class
)
public interface SearchHistoryFragment_GeneratedInjector {
  void injectSearchHistoryFragment(SearchHistoryFragment unsafeCastedFragment);
}
