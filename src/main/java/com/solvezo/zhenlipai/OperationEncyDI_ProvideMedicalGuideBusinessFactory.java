/*
 * Factory that supplies MedicalGuideBusiness to the graph. It resolves the Context, delegates to
 * OperationEncyDI.provideMedicalGuideBusiness and refuses a null result.
 */
package com.solvezo.zhenlipai;

import android.content.Context;

import com.solvezo.zhenlipai.business.MedicalGuideBusiness;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class OperationEncyDI_ProvideMedicalGuideBusinessFactory implements Factory<MedicalGuideBusiness> {
	/**
	 * Supplies the Context lazily; the value is fetched again on each get call.
	 */
	private final Provider<Context> contextProvider;

	public OperationEncyDI_ProvideMedicalGuideBusinessFactory(Provider<Context> contextProvider) {
		this.contextProvider = contextProvider;
	}

	@Override
	public MedicalGuideBusiness get() {
		// Does no caching itself, so each call reaches MedicalGuideBusinessImpl.getInstance
		// through the module.
		return provideMedicalGuideBusiness(contextProvider.get());
	}

	public static OperationEncyDI_ProvideMedicalGuideBusinessFactory create(
			Provider<Context> contextProvider) {
		return new OperationEncyDI_ProvideMedicalGuideBusinessFactory(contextProvider);
	}

	public static MedicalGuideBusiness provideMedicalGuideBusiness(Context context) {
		// Usable without a factory instance. A null from the module becomes a NullPointerException
		// here.
		return Preconditions.checkNotNullFromProvides(OperationEncyDI.provideMedicalGuideBusiness(context));
	}
}
