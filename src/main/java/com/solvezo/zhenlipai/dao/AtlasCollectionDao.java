/*
 * Adding a collection takes one int atlas id and a Context and returns a CollectResult, while
 * removal takes a list of String ids and returns an int.
 */
package com.solvezo.zhenlipai.dao;

import android.content.Context;

import com.solvezo.zhenlipai.activity.home.cases_communication.utils.CollectResult;

import java.util.List;

public interface AtlasCollectionDao {
	/**
	 * 收藏图谱到接口
	 * @throws Exception 
	 * */
	CollectResult insertMyCollectionToWeb(int userId, String token, int atlasId, int collectType, int type, Context context) throws Exception;
	
	/**
	 * 取消图谱收藏
	 * */
	int deleteMyCollectionToWeb(int userId, String token, List<String> atlasIds, int collectType) throws Exception;
}
