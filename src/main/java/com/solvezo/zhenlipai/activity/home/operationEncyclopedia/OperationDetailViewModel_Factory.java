/*
 * Dagger factory that builds OperationDetailViewModel from three providers. get asks each provider
 * for its value on every call and passes them to newInstance, so each call constructs a new view
 * model. create only wraps the providers, and newInstance calls the constructor directly for
 * callers that already hold the dependencies.
 */
package com.solvezo.zhenlipai.activity.home.operationEncyclopedia;

import androidx.lifecycle.SavedStateHandle;

import com.solvezo.zhenlipai.business.OperationEncyBusiness;
import com.solvezo.zhenlipai.dao.MeMyCollectionDao;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OperationDetailViewModel_Factory implements Factory<OperationDetailViewModel> {
  private final Provider<SavedStateHandle> handleProvider;

  private final Provider<OperationEncyBusiness> operationEncyBusinessProvider;

  private final Provider<MeMyCollectionDao> meMyCollectionDaoProvider;

  public OperationDetailViewModel_Factory(Provider<SavedStateHandle> handleProvider,
      Provider<OperationEncyBusiness> operationEncyBusinessProvider,
      Provider<MeMyCollectionDao> meMyCollectionDaoProvider) {
    this.handleProvider = handleProvider;
    this.operationEncyBusinessProvider = operationEncyBusinessProvider;
    this.meMyCollectionDaoProvider = meMyCollectionDaoProvider;
  }

  @Override
  public OperationDetailViewModel get() {
    // Arguments follow the constructor's order: saved-state handle, business object, collection
    // DAO.
    return newInstance(handleProvider.get(), operationEncyBusinessProvider.get(), meMyCollectionDaoProvider.get());
  }

  public static OperationDetailViewModel_Factory create(
      Provider<SavedStateHandle> handleProvider,
      Provider<OperationEncyBusiness> operationEncyBusinessProvider,
      Provider<MeMyCollectionDao> meMyCollectionDaoProvider) {
    return new OperationDetailViewModel_Factory(handleProvider, operationEncyBusinessProvider, meMyCollectionDaoProvider);
  }

  public static OperationDetailViewModel newInstance(SavedStateHandle handle,
      OperationEncyBusiness operationEncyBusiness, MeMyCollectionDao meMyCollectionDao) {
    return new OperationDetailViewModel(handle, operationEncyBusiness, meMyCollectionDao);
  }
}
