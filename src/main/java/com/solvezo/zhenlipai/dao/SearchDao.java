package com.solvezo.zhenlipai.dao;

import com.solvezo.zhenlipai.common.entites.SearchHistoryBean;

import java.util.List;

/**
 * 搜索这一块的元数据库
 * 
 *
 */
public interface SearchDao {

	/**
	 * 将搜索记录添加到数据库中
	 * 添加一条搜索记录到数据库中
	 * @param history
	 * @param user_id
	 * @throws Exception
	 */
	public void insertSearchRecordtoDb(SearchHistoryBean history,int user_id) throws Exception;

	/**
	 * 查询搜索记录
	 * @param userId
	 * @param type
	 * @return
	 */
	public List<SearchHistoryBean> querySearchRecordFromDb(int userId, int type)throws Exception;
	
	/**
	 * 删除一条搜索记录
	 * @param userId
	 * @param keyval
	 * @param id
	 * @param userid
	 */
	public void deleteSearchRecordFromDb(int userId, String keyval, int id, int userid)throws Exception;
	
	/**
	 * 判断是否已经存在当前数据库搜索记录
	 * @param keyword
	 * @param userId
	 * @param type
	 * @return
	 * @throws Exception
	 */
	public boolean isExists(String keyword,int userId, int type) throws Exception;
}
