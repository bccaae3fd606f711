/*
 * Declares thirteen methods that take a user id and token, plus their own ids, type codes or text,
 * and return a String, and four methods that keep a per-user keyword history: insert, delete,
 * query and isExists. Every method declares throws Exception, so callers must handle failures from
 * any implementation.
 */
package com.solvezo.zhenlipai.activity.home.quickDuty.speed;

import java.util.ArrayList;

/**
 * The interface fixes only parameter order. Several neighbouring arguments are all int (ids,
 * datatype, fatherid, acid, flag), so swapping two of them still compiles, and the values must be
 * passed in their declared positions.
 */
public interface DutyInterface {
	/**
	 * 获得系统列表数据
	 * */
	public String getSystemListData(int userid,String usertoken) throws Exception;
	
	/**
	 * 获得系统列表数据
	 * */
	public String getSystemListData2(int userid,String usertoken) throws Exception;
	
	/**
	 * 根据系列id获得系列下的疾病数据
	 * */
	public String getSystemDiseaseData(int userid,String usertoken,int sid) throws Exception;
	
	/**
	 * 根据疾病id，获得疾病具体信息
	 * */
	public String getDiseaseContentData(int userid,String usertoken,int disid) throws Exception;
	
	/**
	 * 根据关键字获得疾病和医嘱的信息
	 * */
	public String getkeyWordsSearchData(int userid,String usertoken,String keyword,int datatype)throws Exception;
	
	/**
	 * 根据ordnum 获得医嘱列表
	 * */
	public String getPrincipleListData(int userid,String usertoken,int ordnum)throws Exception;
	
	/**
	 * 根据appendid 获得相应的医嘱
	 * */
	public String getPrincipleDetailsData(int userid,String usertoken,int appendid)throws Exception;
	
	/**
	 * 讨论
	 * */
	public String toComments(int userid,String usertoken,int dataid,int datatype,String postingcontent,int fatherid)throws Exception;
	
	
	/**
	 * 删除讨论留言
	 * */
	public String deleteComments(int userid,String usertoken,int commentid,int datatype)throws Exception;
	
	/**
 	* 收藏
 	* */
	public String toCollection(int userid,String usertoken,int collectionid,int datatype,int acid) throws Exception;
	
	/**
	 * 获取热门搜索
	 * */
	public String hotSearch(int userid, String usertoken) throws Exception;
	
	/**
	 * 提供诊断信息
	 * */
	public String supplyMsg(int userid, String usertoken,String disname) throws Exception;
	
	/**
	 * 获得疾病分类数据
	 * */
	public String getDiseaseType(int userid, String usertoken,int datatype) throws Exception;

	/**
	 * 插入搜索历史
	 * */
	public void insert(int userid, String keyWord) throws Exception;

	/**
	 * 删除搜索记录
	 * 如果flag为0则全部删除
	 * */
	public void delete(int userid, String keyword, int flag) throws Exception;

	/**
	 * 查询搜索记录
	 * */
	public ArrayList<String> query(int userid) throws Exception;

	/**
	 * 插入时,判断是否存在
	 * */
	public boolean isExists(int id, String keyWord) throws Exception;
}
