/*
 * Business layer for recruitment notices: one cached instance holds a DAO built from the first
 * caller's context, and each method passes its arguments to the DAO method of the same name and
 * returns that result unchanged, exceptions included.
 */
package com.solvezo.zhenlipai.business.businessImpl;

import android.content.Context;

import com.solvezo.zhenlipai.business.PatientRecruitBuiness;
import com.solvezo.zhenlipai.common.entites.PatientRecruit;
import com.solvezo.zhenlipai.common.entites.PatientRecruitDep;
import com.solvezo.zhenlipai.dao.PatientRecruitDao;
import com.solvezo.zhenlipai.dao.daoImpl.PatientRecruitDaoImpl;

import java.util.List;

public class PatientRecruitBusinessImpl implements PatientRecruitBuiness {
	private static PatientRecruitBuiness patientRecruitBuiness;
	private PatientRecruitDao patientRecruitDao;

	/**
	 * 单例控制
	 * 
	 * @param applicationContext
	 * @return patientRecruitBuiness
	 */
	public static synchronized PatientRecruitBuiness getInstance(
			Context applicationContext) {
		// Created once under the class lock; later calls reuse the first instance and ignore their
		// context argument.
		if (patientRecruitBuiness == null) {
			patientRecruitBuiness = new PatientRecruitBusinessImpl(
					applicationContext);
		}
		return patientRecruitBuiness;
	}

	/**
	 * 私有化
	 * 
	 * @param context
	 */
	private PatientRecruitBusinessImpl(Context context) {
		patientRecruitDao = new PatientRecruitDaoImpl(context);
	}

	/**
	 * 病例筛选通知列表页面的加载更多
	 * 
	 */
	@Override
	public List<PatientRecruit> getPatientRecruitDataFromHttp(int userid,
			String usertoken, int recruitRange, int page) throws Exception {
		return patientRecruitDao.getPatientRecruitDataFromHttp(userid,
				usertoken, recruitRange, page);
	}

	/**
	 * 根据webservice获取到的科室信息进行筛选
	 */
	@Override
	public List<PatientRecruitDep> getPatientRecruitDepFromHttp(int userid,
			String usertoken) throws Exception {
		return patientRecruitDao.getPatientRecruitDepFromHttp(userid, usertoken);
	}

	/**
	 * 对选中的条目进行点击量的增加
	 */
	@Override
	public int addPatientRecruitReadNumToHttp(int userid, String usertoken,
			int recruitid) throws Exception {
		// Returns the DAO's int result as is; what its values mean is decided in the DAO.
		return patientRecruitDao.addPatientRecruitReadNumToHttp(userid,
				usertoken, recruitid);
	}
}
