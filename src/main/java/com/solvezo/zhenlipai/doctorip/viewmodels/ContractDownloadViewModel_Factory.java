/*
 * Dagger factory that builds ContractDownloadViewModel from a Context provider, asking the
 * provider again on every get(), so each call returns a new view model.
 */
package com.solvezo.zhenlipai.doctorip.viewmodels;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ContractDownloadViewModel_Factory implements Factory<ContractDownloadViewModel> {
  private final Provider<Context> contextProvider;

  public ContractDownloadViewModel_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ContractDownloadViewModel get() {
    return newInstance(contextProvider.get());
  }

  public static ContractDownloadViewModel_Factory create(Provider<Context> contextProvider) {
    return new ContractDownloadViewModel_Factory(contextProvider);
  }

  public static ContractDownloadViewModel newInstance(Context context) {
    return new ContractDownloadViewModel(context);
  }
}
