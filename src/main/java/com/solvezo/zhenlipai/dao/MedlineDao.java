/*
 * Declares literature calls. Local stores hold collections, downloads, local files and search
 * history. Remote calls cover search, token, email, integral checks, points info and a download
 * code. Several remote calls return raw strings for the caller to parse. Every method declares
 * Exception.
 */
package com.solvezo.zhenlipai.dao;

import com.solvezo.zhenlipai.common.entites.MedlineHistory;
import com.solvezo.zhenlipai.common.entites.MedlineImd;
import com.solvezo.zhenlipai.common.entites.UserJiFenInfo;

import java.util.List;
import java.util.Map;

public interface MedlineDao {

	/**
	 * Both searchresult overloads return the raw response string; this one takes url, type and a
	 * start offset.
	 */
	String searchresult(String url, String type, int vstart) throws Exception;

	String searchresult(String issue_id, String his, String artid)
			throws Exception;

	/**
	 * Returns the token as a string for a name and password.
	 */
	String getToken(String doctname, String pwd) throws Exception;

	// 获取收藏
	List<MedlineImd> getCollection() throws Exception;

	void addCollection(MedlineImd medlineimd) throws Exception;

	/**
	 * Checks by user name, token and docid together.
	 */
	boolean isExist(String username, String token, String docid)
			throws Exception;

	/**
	 * Each delete keys on a different string: user name here, token for downloads, the file name
	 * for local files.
	 */
	void deleteCollection(String username) throws Exception;

	// 获取下载
	List<MedlineImd> getDownload() throws Exception;

	void addDownload(MedlineImd medlineimd) throws Exception;

	void deleteDownload(String token) throws Exception;

	// 本地化
	List<MedlineImd> getLocalFile() throws Exception;

	void addLocalFile(MedlineImd medlineimd) throws Exception;

	void deleteLocalFile(String localfile) throws Exception;

	// 历史
	List<MedlineHistory> getHistory(String name) throws Exception;

	/**
	 * Matches on key alone; the next variant also restricts by user name.
	 */
	List<MedlineHistory> getHistoryLike(String key) throws Exception;

	List<MedlineHistory> getHistoryLike2(String key, String username)
			throws Exception;

	/**
	 * Takes an int index plus a name.
	 */
	boolean historyExist(int index, String name) throws Exception;

	void addHistory(String username, String docid, String doctitle)
			throws Exception;

	void emptyHistory(String username) throws Exception;

	/**
	 * Removes one entry by int nid, whereas emptyHistory clears by user name.
	 */
	void deleteHistory(int nid) throws Exception;
	
	// 未下载过成功
	String sendEmail(String name, String email, String para,String token) throws Exception;
	
	// 积分
	Map<String, String> needIntegral(int inegral, String usertoken) throws Exception;

	// 用户积分
	UserJiFenInfo getUserJiFenInfo(int id, String usertoken, String synctime) throws Exception;

	// 留言积分下载编号
	String getDownloadCode(int id, String usertoken) throws Exception;
}
