/*
 * Declares one rank lookup that returns a map from strings to untyped values.
 */
package com.solvezo.zhenlipai.dao;

import java.util.Map;

public interface MeRankDao {
	
	/**
	 * 返回所有排行榜图片CDN的及于类型的网址
	 */
	Map<String, Object> getMeRank(String userName, String token, String type) ;
}
