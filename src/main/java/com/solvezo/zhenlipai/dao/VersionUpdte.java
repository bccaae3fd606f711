package com.solvezo.zhenlipai.dao;

/**
 * 请求更新接口
 */
public interface VersionUpdte {
	/**
	 * 从网站获取更新信息
	 * @param versionId
	 * @param type 0安卓 1ipad
	 * @return
	 * @throws Exception
	 */
	public String versionUpdte(String versionId, int type) throws Exception;
}
