/*
 * Exposes OCR record and group operations as a single shared object that forwards each call to an
 * OcrDao, and uses a CasesDao only to link a file to a case. Most methods pass their arguments
 * straight through, and DAO exceptions propagate to the caller unchanged. The few methods with
 * logic run two DAO calls in a fixed order, or check ocrDao.isExit before writing a group and
 * report the outcome as a boolean or int. The only state is the two DAOs, which are built once
 * from the first Context given to getInstance.
 */
package com.solvezo.zhenlipai.business.businessImpl;

import android.content.Context;

import com.solvezo.zhenlipai.business.OcrBusiness;
import com.solvezo.zhenlipai.common.entites.Files;
import com.solvezo.zhenlipai.common.entites.Ocr;
import com.solvezo.zhenlipai.common.entites.OcrGroup;
import com.solvezo.zhenlipai.common.utils.common.SharedPreferenceUtil;
import com.solvezo.zhenlipai.dao.CasesDao;
import com.solvezo.zhenlipai.dao.OcrDao;
import com.solvezo.zhenlipai.dao.daoImpl.CasesDaoImpl;
import com.solvezo.zhenlipai.dao.daoImpl.OcrDaoImpl;

import java.util.ArrayList;
import java.util.List;

public class OcrBusinessImpl implements OcrBusiness {

	/**
	 * Set once, under the class lock, by getInstance.
	 */
	private static OcrBusiness instance = null;
	private OcrDao ocrDao;
	private CasesDao casesDao;

	private OcrBusinessImpl(Context context) {
		ocrDao = new OcrDaoImpl(context);
		casesDao = new CasesDaoImpl(context);
	}

	/**
	 * Creates the instance lazily on the first call, and the method lock stops two threads from
	 * each building one. Later calls return the same object and ignore their Context argument.
	 */
	public static synchronized OcrBusiness getInstance(Context context) {
		if (instance == null) {
			instance = new OcrBusinessImpl(context);
		}

		return instance;
	}

	@Override
	public void add(Ocr ocr) throws Exception {
		ocrDao.add(ocr);
	}

	@Override
	public List<Ocr> getOcrs(String userId, String groupId) throws Exception {
		return ocrDao.getOcrs(userId, groupId);
	}

	@Override
	public void updateState(String fileId, int state) throws Exception {
		ocrDao.updateState(fileId, state);
	}

	@Override
	public boolean getOcrResult(int user_id, String user_token, String updateTime, SharedPreferenceUtil spu)
			throws Exception {
		// The DAO fetch also receives the SharedPreferenceUtil; each returned result is then saved
		// in list order.
		ArrayList<Ocr> ocrs = ocrDao.getOcrResult(user_id, user_token, updateTime, spu);
		boolean res = false;
		// Returns true only when at least one result came back and every save returned. A null or
		// empty list gives false, and a throwing save stops the loop and propagates, so the
		// results after it are not saved.
		if (ocrs != null && ocrs.size() > 0) {
			for (Ocr ocr : ocrs) {
				ocrDao.saveOcrResult(ocr);
			}
			res = true;
		}
		return res;
	}

	@Override
	public void updateOcrResult(int user_id, String fileName, String user_token, String identyresult, String remark,
								String iguid) throws Exception {
		// Runs updateResult, keyed by fileName, before updateOcrResult with the user's
		// credentials; if the first call throws, the second never runs.
		ocrDao.updateResult(fileName, identyresult, iguid);
		ocrDao.updateOcrResult(user_id, user_token, identyresult, remark, iguid);
	}

	@Override
	public void delete(Ocr ocrs) throws Exception {
		// Only the file id is passed on; a null argument throws NullPointerException here.
		ocrDao.delete(ocrs.getFileId());
	}

	@Override
	public void updateIsRead(String fileId, int val) throws Exception {
		ocrDao.updateIsRead(fileId, val);
	}

	@Override
	public List<Ocr> getOcrUpload(String userId) throws Exception {
		return ocrDao.getOcrUpload(userId, 0);
	}

	@Override
	public void relevanceCase(String userId, String userToken, Files bean) throws Exception {
		// Inserts bean through casesDao before linking it; if ocrDao.relevanceCase then throws,
		// nothing here undoes that insert.
		casesDao.insert(bean);
		ocrDao.relevanceCase(userId, userToken, bean);
	}

	@Override
	public void picusercheck(String userid, String userToken, String picguid) throws Exception {

		ocrDao.picusercheck(userid, userToken, picguid);

	}

	@Override
	public void identifyagain(String userid, String userToken, String picguid) throws Exception {

		ocrDao.identifyagain(userid, userToken, picguid);
	}

	@Override
	public ArrayList<OcrGroup> getOcrBeans(String userid, String name) throws Exception {
		return ocrDao.getOcrBeans(userid, name);

	}

	@Override
	public void updateOcrs(String user_id, String new_groupguid, String old_groupguid) throws Exception {
		ocrDao.updateOcrs(user_id, new_groupguid, old_groupguid);

	}

	@Override
	public void updateOnlyOcrs(String user_id, String new_groupguid, String old_groupguid, String fileid)
			throws Exception {
		ocrDao.updateOnlyOcrs(user_id, new_groupguid, old_groupguid, fileid);

	}

	@Override
	public void deleteFolderOcrs(String user_id, String groupguid) throws Exception {
		ocrDao.deleteFolderOcrs(user_id, groupguid);

	}

	@Override
	public int addGroup(OcrGroup ocrGroup) throws Exception {
		int i = 0;
		// Returns 0 without writing when isExit reports this user and group name. Otherwise it
		// returns whatever ocrDao.addGroup returns, so a 0 from the DAO looks the same as a
		// skipped duplicate.
		boolean isExit = ocrDao.isExit(ocrGroup.getUserId(), ocrGroup.getGroupName());
		if (isExit) {
			i = 0;
		} else {
			i = ocrDao.addGroup(ocrGroup);
		}
		return i;
	}

	@Override
	public int updateOcrsGroup(String user_id, String new_groupname, String old_groupguid) throws Exception {

		// Only the new name is checked. If isExit finds new_groupname for this user, the method
		// returns 0 and nothing is updated; otherwise it calls updateOcrsGroup and returns 1.
		boolean isExit = ocrDao.isExit(user_id, new_groupname);
		int i = 0;
		if (isExit) {
			i = 0;
		} else {
			ocrDao.updateOcrsGroup(user_id, new_groupname, old_groupguid);
			i = 1;
		}
		return i;
	}

	@Override
	public void deleteFolderOcrsGroup(String user_id, String group_id) throws Exception {
		ocrDao.deleteFolderOcrsGroup(user_id, group_id);
	}

	@Override
	public ArrayList<Ocr> getOcrBeansbygroupId(String userid, String group_id) throws Exception {
		return ocrDao.getOcrBeansbygroupId(userid, group_id);

	}

	@Override
	public int nums(String user_id, String group_id, String isread) throws Exception {
		return ocrDao.nums(user_id, group_id, isread);
	}

	@Override
	public void updateGroupId(String user_id, String group_id, String groupguid) throws Exception {

		ocrDao.updateGroupId(user_id, group_id, groupguid);
	}

	@Override
	public void updateFileName(String file_id, String file_name) throws Exception {

		ocrDao.updateFileName(file_id, file_name);
	}

	@Override
	public OcrGroup getOcrGroup(String group_id, String user_id) throws Exception {

		return ocrDao.getOcrGroup(group_id, user_id);
	}
}
