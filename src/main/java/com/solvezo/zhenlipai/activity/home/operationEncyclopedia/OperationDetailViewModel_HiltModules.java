/*
 * Hilt modules that register OperationDetailViewModel. BindsModule puts it into a ViewModel map in
 * the view-model component, keyed by its fully qualified class name. KeyModule adds that same name
 * to a string set in the activity-retained component, tying the key to the map entry.
 */
package com.solvezo.zhenlipai.activity.home.operationEncyclopedia;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

@OriginatingElement(
    topLevelClass = OperationDetailViewModel.class
)
public final class OperationDetailViewModel_HiltModules {
  private OperationDetailViewModel_HiltModules() {
  }

  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.solvezo.zhenlipai.activity.home.operationEncyclopedia.OperationDetailViewModel")
    public abstract ViewModel binds(OperationDetailViewModel vm);
  }

  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.solvezo.zhenlipai.activity.home.operationEncyclopedia.OperationDetailViewModel";
    }
  }
}
