/*
 * Dagger factory for MyPatientViewModel. Each get call pulls a fresh MyPatientBusiness from the
 * provider and builds a new view model with it.
 */
package com.solvezo.zhenlipai.activity.home.cases.newcases.viewmodel;

import com.solvezo.zhenlipai.business.MyPatientBusiness;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MyPatientViewModel_Factory implements Factory<MyPatientViewModel> {
  private final Provider<MyPatientBusiness> patientBusinessProvider;

  public MyPatientViewModel_Factory(Provider<MyPatientBusiness> patientBusinessProvider) {
    this.patientBusinessProvider = patientBusinessProvider;
  }

  @Override
  public MyPatientViewModel get() {
    return newInstance(patientBusinessProvider.get());
  }

  public static MyPatientViewModel_Factory create(
      Provider<MyPatientBusiness> patientBusinessProvider) {
    return new MyPatientViewModel_Factory(patientBusinessProvider);
  }

  /**
   * Builds the view model directly from a dependency that is already resolved, without going
   * through the provider.
   */
  public static MyPatientViewModel newInstance(MyPatientBusiness patientBusiness) {
    return new MyPatientViewModel(patientBusiness);
  }
}
