/*
 * Factory that supplies ClinicBusiness to the injection graph. It passes the Context from its
 * provider to OperationEncyDI.provideClinicBusiness and rejects a null result.
 */
package com.solvezo.zhenlipai;

import android.content.Context;

import com.solvezo.zhenlipai.business.ClinicBusiness;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class OperationEncyDI_ProvideClinicBusinessFactory implements Factory<ClinicBusiness> {
	/**
	 * The Context is resolved on every get call, not when the factory is built.
	 */
	private final Provider<Context> contextProvider;

	public OperationEncyDI_ProvideClinicBusinessFactory(Provider<Context> contextProvider) {
		this.contextProvider = contextProvider;
	}

	@Override
	public ClinicBusiness get() {
		// Keeps no instance, so each call runs the module method again. Any reuse comes from
		// getInstance or from scoping wrapped around this factory.
		return provideClinicBusiness(contextProvider.get());
	}

	public static OperationEncyDI_ProvideClinicBusinessFactory create(Provider<Context> contextProvider) {
		return new OperationEncyDI_ProvideClinicBusinessFactory(contextProvider);
	}

	public static ClinicBusiness provideClinicBusiness(Context context) {
		// checkNotNullFromProvides throws a NullPointerException if the module returns null.
		return Preconditions.checkNotNullFromProvides(OperationEncyDI.provideClinicBusiness(context));
	}
}
