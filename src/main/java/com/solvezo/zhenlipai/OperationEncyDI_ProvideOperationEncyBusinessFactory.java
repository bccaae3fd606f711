/*
 * Factory that supplies OperationEncyBusiness. It feeds the provided Context to
 * OperationEncyDI.provideOperationEncyBusiness and rejects a null return.
 */
package com.solvezo.zhenlipai;

import android.content.Context;

import com.solvezo.zhenlipai.business.OperationEncyBusiness;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class OperationEncyDI_ProvideOperationEncyBusinessFactory implements Factory<OperationEncyBusiness> {
	/**
	 * The Context source, which is consulted each time get runs.
	 */
	private final Provider<Context> contextProvider;

	public OperationEncyDI_ProvideOperationEncyBusinessFactory(Provider<Context> contextProvider) {
		this.contextProvider = contextProvider;
	}

	@Override
	public OperationEncyBusiness get() {
		// Every call goes back to the module, so sharing one object depends on getInstance or on
		// scoping wrapped around this factory.
		return provideOperationEncyBusiness(contextProvider.get());
	}

	public static OperationEncyDI_ProvideOperationEncyBusinessFactory create(
			Provider<Context> contextProvider) {
		return new OperationEncyDI_ProvideOperationEncyBusinessFactory(contextProvider);
	}

	public static OperationEncyBusiness provideOperationEncyBusiness(Context context) {
		// checkNotNullFromProvides turns a null from the module into an immediate
		// NullPointerException.
		return Preconditions.checkNotNullFromProvides(OperationEncyDI.provideOperationEncyBusiness(context));
	}
}
