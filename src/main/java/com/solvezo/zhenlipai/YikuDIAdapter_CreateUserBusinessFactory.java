/*
 * Factory that supplies UserBusiness by resolving a Context and calling
 * YikuDIAdapter.createUserBusiness, failing on a null result.
 */
package com.solvezo.zhenlipai;

import android.content.Context;

import com.solvezo.zhenlipai.business.UserBusiness;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class YikuDIAdapter_CreateUserBusinessFactory implements Factory<UserBusiness> {
	/**
	 * Queried for the Context on every get call.
	 */
	private final Provider<Context> contextProvider;

	public YikuDIAdapter_CreateUserBusinessFactory(Provider<Context> contextProvider) {
		this.contextProvider = contextProvider;
	}

	@Override
	public UserBusiness get() {
		// Keeps no instance between calls, so any sharing relies on UserBusinessImpl.getInstance
		// or on outer scoping.
		return createUserBusiness(contextProvider.get());
	}

	public static YikuDIAdapter_CreateUserBusinessFactory create(Provider<Context> contextProvider) {
		return new YikuDIAdapter_CreateUserBusinessFactory(contextProvider);
	}

	public static UserBusiness createUserBusiness(Context context) {
		// A null return from the module causes a NullPointerException here.
		return Preconditions.checkNotNullFromProvides(YikuDIAdapter.createUserBusiness(context));
	}
}
