/*
 * Registers AiWriteDocumentListViewModel for Hilt's view model lookup. KeyModule adds its class
 * name to a set of keys, and BindsModule binds the class into a ViewModel map under the same name.
 */
package com.solvezo.ai_write.ui.docs;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class AiWriteDocumentListViewModel_HiltModules {
  private AiWriteDocumentListViewModel_HiltModules() {
  }

  @dagger.Module
  public interface KeyModule {
    @Provides
    @IntoSet
    static String provide() {
      return "com.solvezo.ai_write.ui.docs.AiWriteDocumentListViewModel";
    }
  }

  @dagger.Module
  public interface BindsModule {
    /**
     * The map key must equal the string KeyModule.provide returns; otherwise lookup by that name
     * finds no binding.
     */
    @Binds
    @IntoMap
    @StringKey("com.solvezo.ai_write.ui.docs.AiWriteDocumentListViewModel")
    ViewModel binds(AiWriteDocumentListViewModel viewModel);
  }
}
