package com.solvezo.zhenlipai.activity.home.article_area.ui;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import javax.annotation.processing.Generated;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@Generated(
    value = "dagger.internal.codegen.ComponentProcessor",
    comments = "https://dagger.dev"
)
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class AreaEntryViewModel_Factory implements Factory<AreaEntryViewModel> {
  @Override
  public AreaEntryViewModel get() {
    return newInstance();
  }

  public static AreaEntryViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AreaEntryViewModel newInstance() {
    return new AreaEntryViewModel();
  }

  private static final class InstanceHolder {
    private static final AreaEntryViewModel_Factory INSTANCE = new AreaEntryViewModel_Factory();
  }
}
