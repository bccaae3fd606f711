package com.solvezo.zhenlipai.common.model.atlas;

/**
 * Implemented by items that can be matched by name in a search.
 */
public interface SearchListener {
	
	/**
	 * 获取用于搜索的名称
	 * @return 搜索名称
	 */
	public String getSearchName();
}
