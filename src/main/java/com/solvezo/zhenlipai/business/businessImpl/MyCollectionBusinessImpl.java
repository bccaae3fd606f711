/*
 * Adds, deletes and lists a user's collected items as one shared instance over the
 * MeMyCollectionDao singleton for the first caller's Context. The two insert methods swallow
 * exceptions and signal failure through the return value (-1 or null), while delete and list calls
 * let exceptions through. getCollectionByType routes a numeric theme code to the matching DAO
 * query.
 */
package com.solvezo.zhenlipai.business.businessImpl;

import android.content.Context;

import com.solvezo.zhenlipai.activity.home.cases_communication.utils.CollectResult;
import com.solvezo.zhenlipai.business.MyCollectionBusiness;
import com.solvezo.zhenlipai.dao.MeMyCollectionDao;
import com.solvezo.zhenlipai.dao.daoImpl.MeMyCollectionDaoImpl;

import java.util.ArrayList;
import java.util.List;

public class MyCollectionBusinessImpl implements MyCollectionBusiness {

	private static MyCollectionBusinessImpl myCollectionBusinessImpl;

	/**
	 * Taken from the DAO's own getInstance, so this object is shared with any other caller of that
	 * method.
	 */
	private final MeMyCollectionDao meMyCollectionDao;

	private MyCollectionBusinessImpl(Context context) {
		super();
		meMyCollectionDao = MeMyCollectionDaoImpl.getInstance(context);
	}

	public static synchronized MyCollectionBusinessImpl getInstance(
			Context context) {
		if (myCollectionBusinessImpl == null) {
			myCollectionBusinessImpl = new MyCollectionBusinessImpl(context);
		}
		return myCollectionBusinessImpl;
	}

	@Override
	public int insertMyCollectionToWeb(int userid, String userToken, int itemId, int dataType) throws Exception {
		// Any exception becomes -1, so callers must check the return value; a successful call
		// returns the DAO's value.
		try {
			return meMyCollectionDao.insertMyCollectionToWeb(userid, userToken, itemId, dataType);
		} catch (Exception e) {
			return -1;
		}
	}

	@Override
	public CollectResult insertMyCollectionToWeb(int userid,
			String userToken, int parentid, int dataType,
			int infoId, Context context) throws Exception {
		CollectResult result = null;
		// A failure leaves result null, so callers must check for null; the exception is discarded
		// without logging.
		try {
			result = meMyCollectionDao.insertMyCollectionToWeb(userid,
					userToken, parentid, dataType, infoId, context);
		} catch (Exception e) {
		}
		return result;
	}

	/**
	 * 根据类型删除相应类型收藏
	 */
	@Override
	public int deleteMyCollectionToWeb(int userId, String userToken,
			List<String> ids, int type) throws Exception {
		return meMyCollectionDao.deleteMyCollectionToWeb(userId, userToken, ids, type);
	}

	/**
	 * 删除我的药典--药品收藏
	 */
	@Override
	public int deleteMyDrugCollectionToWeb(int userId,
			String token, List<String> ids,
			List<String> treeCodes, int type)
			throws Exception {
		return meMyCollectionDao.deleteMyDrugCollectionToWeb(userId, token, ids, treeCodes, type);
	}

	/**
	 * 根据类型获取各种类型的收藏
	 */
	@Override
	public List getCollectionByType(int userId, String userToken,
			int utheme, int type) throws Exception {
		// utheme picks the query and is also passed on to it. Codes without a case, such as 4, 6
		// or 9, fall through to the empty list below.
		switch (utheme) {
		case 0:
			// 文献
			return meMyCollectionDao.getCollectionEssay(userId,
					userToken, utheme, type);
		case 1:
			// 优质病历
			return meMyCollectionDao.getCollectionExcellent(
					userId, userToken, utheme, type);
		case 2:
			// 检查义项
			return meMyCollectionDao.getCollectionCheck(userId,
					userToken, utheme, type);
		case 3:
			// 疾病
			return meMyCollectionDao.getCollectionDisease(userId,
					userToken, utheme, type);
		case 5:
			// 基本病例
			return meMyCollectionDao.getCollectionBasicCase(
					userId, userToken, utheme, type);
		case 7:
			// 脑电病例
			return meMyCollectionDao.getCollectionEEGCase(userId,
					userToken, utheme, type);
		case 8:
			// 药典
			return meMyCollectionDao.getCollectionDrugs(userId,
					userToken, utheme, type);
		case 19:
			// 手术
			return meMyCollectionDao.getCollectionOperationEncy(
					userId, userToken, utheme, type);
		default:
			break;
		}
		// The element type differs by theme, so a raw empty ArrayList stands for "no query" and
		// matches the raw List return type.
		return new ArrayList();
	}

}
