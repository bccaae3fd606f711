/*
 * Registers four Singleton bindings for dependency injection: three business services and one
 * collection data-access object. Each static provider receives a Context from the injection graph
 * and returns the implementation class's getInstance result. Singleton scope makes the component
 * reuse the first value it gets.
 */
package com.solvezo.zhenlipai;

import android.content.Context;

import com.solvezo.zhenlipai.business.ClinicBusiness;
import com.solvezo.zhenlipai.business.MedicalGuideBusiness;
import com.solvezo.zhenlipai.business.OperationEncyBusiness;
import com.solvezo.zhenlipai.business.businessImpl.ClinicBusinessImpl;
import com.solvezo.zhenlipai.business.businessImpl.MedicalGuideBusinessImpl;
import com.solvezo.zhenlipai.business.businessImpl.OperationEncyBusinessImpl;
import com.solvezo.zhenlipai.dao.MeMyCollectionDao;
import com.solvezo.zhenlipai.dao.daoImpl.MeMyCollectionDaoImpl;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

/**
 * 医操百科依赖注入类
 */
@Module
public class OperationEncyDI {

	/**
	 * The providers are static, so no module instance is needed. The factory classes call them
	 * directly.
	 */
	@Provides
	@Singleton
	public static OperationEncyBusiness provideOperationEncyBusiness(Context context) {
		return OperationEncyBusinessImpl.getInstance(context);
	}

	@Provides
	@Singleton
	public static MeMyCollectionDao provideMeMyCollectionDao(Context context) {
		return MeMyCollectionDaoImpl.getInstance(context);
	}

	@Provides
	@Singleton
	public static MedicalGuideBusiness provideMedicalGuideBusiness(Context context) {
		return MedicalGuideBusinessImpl.getInstance(context);
	}

	@Provides
	@Singleton
	public static ClinicBusiness provideClinicBusiness(Context context) {
		return ClinicBusinessImpl.getInstance(context);
	}

}
