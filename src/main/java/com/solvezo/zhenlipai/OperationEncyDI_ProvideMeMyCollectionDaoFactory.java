/*
 * Factory that supplies MeMyCollectionDao by giving the provided Context to
 * OperationEncyDI.provideMeMyCollectionDao.
 */
package com.solvezo.zhenlipai;

import android.content.Context;

import com.solvezo.zhenlipai.dao.MeMyCollectionDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class OperationEncyDI_ProvideMeMyCollectionDaoFactory implements Factory<MeMyCollectionDao> {
	/**
	 * Provider of the Context, queried anew on each get.
	 */
	private final Provider<Context> contextProvider;

	public OperationEncyDI_ProvideMeMyCollectionDaoFactory(Provider<Context> contextProvider) {
		this.contextProvider = contextProvider;
	}

	@Override
	public MeMyCollectionDao get() {
		// Holds no cached value, so repeated calls go back to the module and then to
		// MeMyCollectionDaoImpl.getInstance.
		return provideMeMyCollectionDao(contextProvider.get());
	}

	/**
	 * Static construction helper that is equivalent to the public constructor.
	 */
	public static OperationEncyDI_ProvideMeMyCollectionDaoFactory create(Provider<Context> contextProvider) {
		return new OperationEncyDI_ProvideMeMyCollectionDaoFactory(contextProvider);
	}

	public static MeMyCollectionDao provideMeMyCollectionDao(Context context) {
		// Fails with a NullPointerException instead of handing a null DAO to its dependents.
		return Preconditions.checkNotNullFromProvides(OperationEncyDI.provideMeMyCollectionDao(context));
	}
}
