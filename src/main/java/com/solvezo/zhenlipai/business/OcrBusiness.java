/*
 * Declares operations on Ocr records and the OcrGroup groups that hold them: adding and deleting
 * records, updating a record's state, file name, read flag or group, creating and looking up
 * groups, moving records between groups, listing and counting records by user or group, deleting a
 * folder's records or its group, storing and fetching recognition results, and linking Files to a
 * case. Several task-level calls are keyed by a task id string. Every method declares throws
 * Exception, so callers must handle failures from each call.
 */
package com.solvezo.zhenlipai.business;

import com.solvezo.zhenlipai.common.entites.Files;
import com.solvezo.zhenlipai.common.entites.Ocr;
import com.solvezo.zhenlipai.common.entites.OcrGroup;
import com.solvezo.zhenlipai.common.utils.common.SharedPreferenceUtil;

import java.util.ArrayList;
import java.util.List;

public interface OcrBusiness{
	public void add(Ocr ocr) throws Exception;
	public void delete(Ocr ocr) throws Exception;
	public void updateState(String ocrId, int state) throws Exception;
	public void updateFileName(String ocrId, String fileName) throws Exception;
	public ArrayList<OcrGroup> getOcrBeans(String usid, String uspass)
			throws Exception;
	public List<Ocr> getOcrs(String usid, String groupId) throws Exception;

	public void updateIsRead(String tId, int isRead) throws Exception;

	public int addGroup(OcrGroup ocrGroup) throws Exception;

	public OcrGroup getOcrGroup(String tId, String busId) throws Exception;

	public void updateGroupId(String tId, String ocrId, String groupId) throws Exception;

	public void identifyagain(String usid, String uspass, String taskId)throws Exception;

	public int updateOcrsGroup(String sId, String ocrId, String groupId)throws Exception;

	public void updateOnlyOcrs(String usid, String uspass, String taskId, String groupId)
			throws Exception;

	public void updateOcrs(String userId, String groupId, String nuId)throws Exception;

	public int nums(String usid, String uspass, String groupId)throws Exception;
	
	public List<Ocr> getOcrUpload(String groupId)throws Exception;
	
	public ArrayList<Ocr> getOcrBeansbygroupId(String usid, String groupId) throws Exception;
	
	public void picusercheck(String usid, String uspass, String taskId)throws Exception;
	
	public void deleteFolderOcrs(String usid, String groupId)throws Exception;
	
	public void deleteFolderOcrsGroup(String usid, String groupId)throws Exception;
	
	public void updateOcrResult(int id, String r1, String uid, String token, String msg, String usid)throws Exception;
	
	/**
	 * Alone among these methods it also receives the caller's SharedPreferenceUtil, and it reports
	 * its outcome as a boolean.
	 */
	public boolean getOcrResult(int id, String usid, String uspass, SharedPreferenceUtil share) throws Exception;
	
	public void relevanceCase(String usid, String uspass, Files files)throws Exception;
}
