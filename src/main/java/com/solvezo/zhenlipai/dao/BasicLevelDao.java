package com.solvezo.zhenlipai.dao;

import com.solvezo.zhenlipai.common.entites.BasicAtlas;
import com.solvezo.zhenlipai.common.entites.BasicInformation;
import com.solvezo.zhenlipai.common.entites.BasicLecture;
import com.solvezo.zhenlipai.common.entites.BasicLvDemand;
import com.solvezo.zhenlipai.common.entites.BasicLvDemandFile;
import com.solvezo.zhenlipai.common.entites.BasicLvOnline;
import com.solvezo.zhenlipai.common.entites.ClinicDownload;
import com.solvezo.zhenlipai.common.entites.CommonNameDrug;
import com.solvezo.zhenlipai.common.entites.DepartDiseases;
import com.solvezo.zhenlipai.common.entites.Disease;
import com.solvezo.zhenlipai.common.entites.GuideV2;
import com.solvezo.zhenlipai.common.entites.MedGuiClin;
import com.solvezo.zhenlipai.common.entites.MediCheckClassify;
import com.solvezo.zhenlipai.common.entites.MedicationTestBean;
import com.solvezo.zhenlipai.common.entites.MedlineHistory;

import java.util.ArrayList;
import java.util.List;

/**
 * Every method declares Exception, so each call needs a catch or a throws clause. Most methods
 * ending in 2http take a token, but getBroadcastLiveBeanList2http, getOnLineUrl2http and
 * getDemand2Http take none. Methods ending in 2db take no token. getDemands2Http takes pageSize
 * before pageIndex, while getVideos2http takes pageIndex before pagesize. All four are ints, so
 * swapping them still compiles. marking takes desId as a string, while isSignUp and signUp take
 * desId as an int. History is written and read per userId, but getHistoryLike2db takes no userId
 * and deleteHistory2db removes by record id alone. Downloaded files are found and deleted by
 * filePath, while insertFile2db takes the whole BasicLvDemandFile. Some methods return ArrayList
 * and others List, so callers that need ArrayList must match the declared type. Methods that take
 * a Disease read their key from that object rather than from a separate id argument.
 */
public interface BasicLevelDao {
	/**
	 * 通过接口获取病种
	 * 
	 * @param userId
	 *            用户id
	 * @param token
	 *            用户2.0token
	 * @return ArrayList<DepartDiseases> 科室列表
	 * @throws Exception
	 * */
	ArrayList<DepartDiseases> getDepartDiseases2http(int userId, String token)
			throws Exception;

	/**
	 * 通过接口搜索病种
	 * 
	 * @param userId
	 *            用户id
	 * @param token
	 *            用户2.0token
	 * @param queryDescribe
	 *            要搜索的关键字
	 * @return ArrayList<DepartDiseases> 搜索到的病种列表
	 * @throws Exception
	 * */
	ArrayList<DepartDiseases> searchDepartDiseases2http(int userId,
			String token, String queryDescribe) throws Exception;

	/**
	 * 通过接口获取最新的知识列表
	 * 
	 * @param userId
	 *            用户id
	 * @param token
	 *            用户2.0token
	 * @return ArrayList<BasicInformation> 最新知识列表
	 * @throws Exception
	 * */
	ArrayList<BasicInformation> getInformation2http(int userId, String token)
			throws Exception;

	/**
	 * 通过接口获取消息列表
	 * 
	 * @param userId
	 *            用户id
	 * @param token
	 *            用户2.0token
	 * @return ArrayList<BasicLecture> 消息列表
	 * @throws Exception
	 * */

	ArrayList<BasicLecture> getLcetures2http(int userId, String token)
			throws Exception;

	/**
	 * 通过接口获取专病知识列表
	 * 
	 * @param userId
	 *            用户id
	 * @param token
	 *            用户2.0token
	 * @param disease
	 *            病种实体
	 * @return BasicAtlas 知识列表
	 * @throws Exception
	 * */
	BasicAtlas getAtlas2http(int userId, String token, Disease disease)
			throws Exception;

	/**
	 * 通过接口获取专病病例列表
	 * 
	 * @param userId
	 *            用户id
	 * @param token
	 *            用户2.0token
	 * @param pageIndex
	 *            分页索引
	 * @param disease
	 *            专病实体类
	 * @return ArrayList<BasicInformation>
	 * @throws Exception
	 * */

	ArrayList<BasicInformation> getCases2http(int userId, String token,
			int pageIndex, Disease disease) throws Exception;

	/**
	 * 得到专病用药导向数据集
	 * 
	 * @param userId
	 *            用户id
	 * @param token
	 *            用户2.0token
	 * @param disease
	 *            专病实体
	 * @return MedGuiClin 专病用药导向数据集
	 * @throws Exception
	 * */
	MedGuiClin getMedGuidClin2http(int userId, String token, Disease disease)
			throws Exception;

	/**
	 * 通过接口获取所有临床专家视频
	 * 
	 * @param userId
	 *            用户id
	 * @param token
	 *            用户2.0token
	 * @param pageIndex
	 *            分页索引
	 * @param disease
	 *            专病实体
	 * @return ArrayList<ClinicDownload> 临床专家视频集合
	 * @throws Exception
	 * */
	ArrayList<ClinicDownload> getMoreClinics2http(int userId, String token,
			int pageIndex, Disease disease) throws Exception;

	/**
	 * 通过接口获取名称来源于中文名的药品
	 * 
	 * @param userId
	 *            用户id
	 * @param token
	 *            用户2.0token
	 * @param pageIndex
	 *            分页索引
	 * @param disease
	 *            专病实体
	 * @return List<GuideV2> 药品集合
	 * @throws Exception
	 * */
	List<GuideV2> getMoreGuides2http(int userId, String token, int pageIndex,
			Disease disease) throws Exception;

	/**
	 * 通过http接口获取直播视频列表
	 * 
	 * @param userId
	 *            用户id
	 * @param pageIndex
	 *            分页索引
	 * @return ArrayList<BasicLvOnline> 直播视频列表
	 * @throws Exception
	 * */
	ArrayList<BasicLvOnline> getBroadcastLiveBeanList2http(int userId,
			int pageIndex) throws Exception;

	/**
	 * 通過接口獲取視頻教程列表信息
	 * 
	 * @param userId
	 *            用戶id
	 * @param token
	 *            用戶2.0token
	 * @param pageIndex
	 *            分頁索引
	 * @param pagesize
	 *            分頁大小
	 * @return ArrayList<BasicLecture> 視頻教程信息
	 * @throws Exception
	 * */
	ArrayList<BasicLecture> getVideos2http(int userId, String token,
			int pageIndex, int pagesize) throws Exception;

	/**
	 * 获取直播视频的播放路径
	 * 
	 * @param bid
	 *            直播视频id
	 * @return String 直播视频播放路径
	 * @throws Exception
	 * */
	String getOnLineUrl2http(int bid) throws Exception;

	/**
	 * 通过http接口获得用户报名信息
	 * 
	 * @param userId
	 *            用户id
	 * @param token
	 *            用户2.0token
	 * @param desId
	 *            病种id
	 * @return int 报名信息
	 * @throws Exception
	 * */
	int isSignUp(int userId, String token, int desId) throws Exception;

	/**
	 * 通过服务器接口注册
	 * 
	 * @param userId
	 *            用户id
	 * @param token
	 *            用户2.0token
	 * @param desId
	 *            病种id
	 * @param phone
	 *            用户手机号
	 * @return int 注册信息
	 * @throws Exception
	 * */
	int signUp(int userId, String token, int desId, String phone)
			throws Exception;

	/**
	 * 通过http接口收藏指定课程
	 * 
	 * @param userId
	 *            用户id
	 * @param token
	 *            用户2.0token
	 * @param desId
	 *            病种id
	 * @return int 网络原因0，1成功，-1失败，2已收藏
	 * @throws Exception
	 * */
	int marking(int userId, String token, String desId) throws Exception;

	/**
	 * 将历史数据插入表
	 * 
	 * @param content
	 *            查询记录
	 * @param userId
	 *            用户id
	 * @throws Exception
	 * */
	void addHistory2db(String content, int userId) throws Exception;

	/**
	 * 从数据库中获取历史数据
	 * 
	 * @param userId
	 *            用户id
	 * @throws Exception
	 * @return ArrayList<MedlineHistory> 查询记录
	 * */
	ArrayList<MedlineHistory> getHistory2db(int userId) throws Exception;

	/**
	 * 判断历史数据是否存在
	 * 
	 * @param userId
	 *            用户id
	 * @param content
	 *            查询记录
	 * @throws Exception
	 * @return boolean
	 * */
	boolean historyExist2db(int userId, String content) throws Exception;

	/**
	 * 清空历史数据
	 * 
	 * @param userId
	 *            用户id
	 * @throws Exception
	 * */
	void cleanHistory2db(int userId) throws Exception;

	/**
	 * 从数据库模糊查询获取历史数据
	 * 
	 * @param content
	 *            查询关键字
	 * @return ArrayList<MedlineHistory> 历史记录集合
	 * @throws Exception
	 * */
	ArrayList<MedlineHistory> getHistoryLike2db(String content)
			throws Exception;

	/**
	 * 删除历史记录
	 * 
	 * @param id
	 *            历史纪录id
	 * @throws Exception
	 * */
	void deleteHistory2db(int id) throws Exception;

	/**
	 * 通过http接口获得病种信息
	 * 
	 * @param userId
	 *            用戶id
	 * @param token
	 *            用戶2.0token
	 * @return Disease 病种信息
	 * @throws Exception
	 * */
	Disease getDisease2Http(int userId, String token) throws Exception;

	/**
	 * 添加下载文件
	 * 
	 * @param basicLvDemandFile
	 *            添加文件数据
	 * @throws Exception
	 * */
	void insertFile2db(BasicLvDemandFile basicLvDemandFile) throws Exception;

	/**
	 * 删除下载文件
	 * 
	 * @param filePath
	 *            数据库文件路径
	 * @throws Exception
	 * */
	void deleteFile2db(String filePath) throws Exception;

	/**
	 * 查询已下载必备
	 * 
	 * @return List<BasicLvDemandFile> 已下载的文件集合
	 * @throws Exception
	 * */
	List<BasicLvDemandFile> queryFiles2db() throws Exception;

	/**
	 * 获取指定文件
	 * 
	 * @param filePath
	 *            文件路径
	 * @return BasicLvDemandFile 文件对象
	 * @throws Exception
	 * */
	BasicLvDemandFile queryFile2db(String filePath) throws Exception;

	/**
	 * 获取临床必知数据集
	 * 
	 * @param token
	 *            用户2.0token
	 * @param pageSize
	 *            分頁大小
	 * @param pageIndex
	 *            分頁索引
	 * @return List<BasicLvDemand> 临床必知数据集
	 * @throws Exception
	 * */
	List<BasicLvDemand> getDemands2Http(String token, int pageSize,
			int pageIndex) throws Exception;

	/**
	 * 获取临床必知文件
	 * 
	 * @param fileId
	 *            文件id
	 * @return BasicLvDemand 临床必知文件
	 * @throws Exception
	 * */
	BasicLvDemand getDemand2Http(int fileId) throws Exception;

	/**
	 * 获取通用名下载列表
	 * 
	 * @param token
	 *            用户2.0token
	 * @param userName
	 *            用户姓名
	 * @param commonName
	 *            通用名名称
	 * @param pageIndex
	 *            分頁索引
	 * @return ArrayList<CommonNameDrug> 药品列表
	 * @throws Exception
	 * */
	ArrayList<CommonNameDrug> getCommonNameDrugListHttp(String token,
			String userName, String commonName, int pageIndex) throws Exception;

	/**
	 * 获取指南共识搜索列表
	 * 
	 * @param token
	 *            用户2.0token
	 * @param userName
	 *            姓名
	 * @param keyWord
	 *            搜索关键字
	 * @param pageIndex
	 *            分頁索引
	 * @return ArrayList<MediCheckClassify> 搜索列表
	 * @throws Exception
	 * */
	ArrayList<MediCheckClassify> getMediCheckClassifyListHttp(String token,
			String userName, String keyWord, int pageIndex) throws Exception;

	/**
	 * 药物考试页面实体类接口
	 * 
	 * @param token
	 *            用户2.0token
	 * @param userName
	 *            用户姓名
	 * @param keyWord
	 *            搜索关键字
	 * @return MedicationTestBean 药物考试页面信息
	 * @throws Exception
	 * */
	MedicationTestBean getMedicationTestBeanHttp(String token, String userName,
			String keyWord) throws Exception;

}
