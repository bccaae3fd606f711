package com.solvezo.zhenlipai.business;

/**
 * Single-method interface. The check declares Exception, so callers must handle a thrown exception
 * as well as the boolean result.
 */
public interface VersionUpdteBusiness {
	/**
	 * 判断是否更新版本
	 * @param version
	 * @param type	1:android 2:IOS
	 * @param doctorId
	 * @return false:不需更新，true:更新
	 */
	public boolean versionUpdteBusiness(String version, int type, int doctorId)throws Exception;
}
