/*
 * Dependency-injection module binding UserBusiness, as a Singleton, to
 * UserBusinessImpl.getInstance for the given Context.
 */
package com.solvezo.zhenlipai;

import android.content.Context;

import com.solvezo.zhenlipai.business.UserBusiness;
import com.solvezo.zhenlipai.business.businessImpl.UserBusinessImpl;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class YikuDIAdapter {

	/**
	 * 用户相关类
	 * */
	@Singleton
	@Provides
	public static UserBusiness createUserBusiness(Context context) {
		// The Context comes from the injection graph. Singleton scope keeps the first result for
		// the component's lifetime.
		return UserBusinessImpl.getInstance(context);
	}

}
