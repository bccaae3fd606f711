package com.solvezo.zhenlipai.dao;

import com.solvezo.zhenlipai.common.entites.ClinicArticle;
import com.solvezo.zhenlipai.common.entites.ClinicDownload;
import com.solvezo.zhenlipai.common.entites.ClinicPolicy;
import com.solvezo.zhenlipai.common.entites.ExcellentCatalog;

import java.util.ArrayList;

/**
 * searchClinicals takes the keyword with the section id and name that its results are filed
 * under, while getDownloads takes doctorTitle as an int. The paged methods take pageIndex only;
 * page size is not a parameter here.
 */
public interface ClinicDao {
	/**
	 * 分页查询临床目录分类
	 * 
	 * @return ArrayList<ExcellentCatalog> 临床目录分类
	 * @param userId
	 *            用户名
	 * @param token
	 *            用户token
	 * @throws Exception
	 * */
	ArrayList<ExcellentCatalog> getCatalogs(int userId, String token)
			throws Exception;

	/**
	 * 搜索临床文章
	 * 
	 * @param token
	 *            用户2.0token
	 * @param keyword
	 *            搜索关键字
	 * @param sectionId
	 *            文章目录id
	 * @param section
	 *            文章目录名称
	 * @return ArrayList<ClinicDownload> 临床专家视频列表
	 * @throws Exception
	 * */
	ArrayList<ClinicDownload> searchClinicals(int userId, String token,
			String keyword, int sectionId, String section) throws Exception;

	/**
	 * 获得家庭医生视频列表
	 * 
	 * @param token
	 *            用户2.0token
	 * @param pageIndex
	 *            分頁索引
	 * @param title
	 *            文章名称
	 * @return ArrayList<ClinicDownload> 家庭医生视频列表
	 * @throws Exception
	 * */
	ArrayList<ClinicDownload> getDownloads(int userId, String token,
			int pageIndex, String title, int doctorTitle) throws Exception;

	/**
	 * 分页查询临床文章
	 * 
	 * @param userId
	 *            用户名
	 * @param token
	 *            用户token
	 * @param pageIndex
	 *            分页索引
	 * @return ArrayList<ClinicPolicy> 临床文章列表
	 * @throws Exception
	 * */
	ArrayList<ClinicPolicy> getPolicys(int userId, String token, int pageIndex)
			throws Exception;

	/**
	 * 添加收藏（通用）
	 * 
	 * @param userId
	 *            用户名
	 * @param token
	 *            用户token
	 * @param newsId
	 *            临床资讯id
	 * @return int 收藏之后的状态true,1Y,2true-exit, 0网络原因 , -1服务器原因
	 * @throws Exception
	 * */
	int accumulation2Http(int userId, String token, int newsId) throws Exception;

	/**
	 * 插入临床文章
	 * 
	 * @param clinicArticle
	 *            临床文章
	 * @throws Exception
	 * */
	void insertArticle(ClinicArticle clinicArticle) throws Exception;

	/**
	 * 删除临床文章
	 * 
	 * @param clinicArticle
	 *            临床文章
	 * @throws Exception
	 * */
	void deleteArticle(ClinicArticle clinicArticle) throws Exception;

	/**
	 * 更新临床文章
	 * 
	 * @param clinicArticle
	 *            临床文章
	 * @throws Exception
	 * */
	void updateArticle(ClinicArticle clinicArticle) throws Exception;

	/**
	 * 查询临床文章集合
	 * 
	 * @return ArrayList<ClinicArticle> 临床文章集合
	 * @throws Exception
	 * */
	ArrayList<ClinicArticle> queryArticles() throws Exception;

	/**
	 * Articles are looked up by a string articleId, while insert, update and delete take the whole
	 * ClinicArticle.
	 */
	ClinicArticle queryArticle(String articleId) throws Exception;

	/**
	 * Like the other article methods, this takes a single string and no userId or token.
	 */
	ArrayList<ClinicArticle> searchArticles(String s) throws Exception;

}
