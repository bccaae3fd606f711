package com.solvezo.zhenlipai.dao;

import com.solvezo.zhenlipai.activity.atlas.bean.MedicalCaseEntry;

import java.util.List;

/**
 * The caller supplies both pageIndex and pageSize; the list holds MedicalCaseEntry items.
 */
public interface ECGCollectionDao {
	/**
	 * 获取详细病例列表信息
	 * 
	 * @param userId
	 *            丨用户ID
	 * @param token
	 *            丨用户token
	 * @param pageIndex
	 *            丨页数
	 * @param pageSize
	 *            丨分页大小
	 * @return List<MedicalCaseEntry> 收藏的病例列表
	 * @throws Exception
	 * */
	List<MedicalCaseEntry> getCollectionEEGCase(int userId, String token,
			int pageIndex, int pageSize) throws Exception;

}
