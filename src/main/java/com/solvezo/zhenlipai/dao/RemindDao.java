package com.solvezo.zhenlipai.dao;

import com.solvezo.zhenlipai.common.entites.Remind;

import java.util.List;

/**
 * 提醒事项dao层接口
 * 
 *
 */
public interface RemindDao {
	/**
	 * 添加一条提醒事项
	 * 
	 * @param r
	 *            待添加的提醒事项
	 * @throws Exception
	 */
	public void insert(Remind r) throws Exception;

	/**
	 * 删除一条提醒信息
	 * 
	 * @param id
	 *            id号
	 * @throws Exception
	 */
	public void delete(int id) throws Exception;

	/**
	 * Deletes reminders by patient id. The id is a String, the same type query filters on, unlike
	 * the int id that delete takes.
	 */
	public void deleteByPatientId(String patientId) throws Exception;

	/**
	 * 查询提醒列表信息
	 * 
	 * @param state
	 *            状态， 0停用， 1启用
	 * @return
	 * @throws Exception
	 */
	public List<Remind> query(int state, String patientId) throws Exception;

	/**
	 * 修改提醒列表
	 * 
	 * @param id
	 * @param flag
	 * @param content
	 * @throws Exception
	 */
	public void updateRemind(int id, String flag, String content) throws Exception;

	/**
	 * 查询一条提醒列表
	 * 
	 * @param id
	 *            提醒id
	 * @return 提醒信息
	 * @throws Exception
	 */
	public Remind qureyRemind(int id) throws Exception;
}
