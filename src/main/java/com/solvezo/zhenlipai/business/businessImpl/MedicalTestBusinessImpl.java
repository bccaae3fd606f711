/*
 * Serves medical-test lookups and a local search history for them as one shared instance over a
 * MedicalTestDao built from the first caller's Context. The lookup methods pass their arguments to
 * the DAO unchanged and return its result, so DAO exceptions reach the caller.
 * insertSearchRecordtoDb combines isExists, querySearchRecordFromDb and the DAO's delete call to
 * keep the history free of duplicates and capped in size.
 */
package com.solvezo.zhenlipai.business.businessImpl;

import android.content.Context;

import com.solvezo.zhenlipai.business.MedicalTestBusiness;
import com.solvezo.zhenlipai.common.entites.BBSSection;
import com.solvezo.zhenlipai.common.entites.MediCheckClassify;
import com.solvezo.zhenlipai.common.entites.MedicalDetailItem;
import com.solvezo.zhenlipai.common.entites.MedicalTBranch;
import com.solvezo.zhenlipai.dao.MedicalTestDao;
import com.solvezo.zhenlipai.dao.daoImpl.MedicalTestDaoImpl;

import java.util.List;

public class MedicalTestBusinessImpl implements MedicalTestBusiness {
	/**
	 * Set once by getInstance and reused afterwards; it holds the DAO and, through it, the Context
	 * passed on the first call.
	 */
	private static MedicalTestBusiness medicalTestBusiness;

	private MedicalTestDao medicalTestDao;

	private MedicalTestBusinessImpl(Context context) {
		super();
		medicalTestDao = new MedicalTestDaoImpl(context);
	}

	/**
	 * Synchronized so that concurrent first calls build only one instance; once the instance
	 * exists, the context of any later call is ignored.
	 */
	public static synchronized MedicalTestBusiness getInstance(Context context) {
		if (medicalTestBusiness == null) {
			medicalTestBusiness = new MedicalTestBusinessImpl(context);
		}
		return medicalTestBusiness;
	}

	@Override
	public List<MediCheckClassify> getMediCheckClassifyList(String userid,
			String usertoken, String token, int branchID) throws Exception {
		return medicalTestDao.getMediCheckClassifyList(userid, usertoken,
				token, branchID);
	}

	@Override
	public List<MedicalDetailItem> getMedicalDetailData(int userId,
			String token, int dataType, int inspectionId) throws Exception {
		return medicalTestDao.getMedicalDetailData(userId, token, dataType,
				inspectionId);
	}

	@Override
	public List<MediCheckClassify> getMedicalSearchData(int userID,
			String token, String searchString, int branchID) throws Exception {
		return medicalTestDao.getMedicalSearchData(userID, token,
				searchString, branchID);
	}

	@Override
	public List<MediCheckClassify> getMedicalTHotSearchData(int userID,
			String token) throws Exception {
		return medicalTestDao.getMedicalTHotSearchData(userID, token);
	}

	@Override
	public BBSSection getMedicalTBBSSectionData(int userID, String token)
			throws Exception {
		return medicalTestDao.getMedicalTBBSSectionData(userID, token);
	}

	@Override
	public List<String> getDepDataFromHttp(int userID, String token)
			throws Exception {
		return medicalTestDao.getDepDataFromHttp(userID, token);
	}

	@Override
	public List<MedicalTBranch> getMedicalTBranchFromHttp(int userId,
			String token) throws Exception {
		return medicalTestDao.getMedicalTBranchFromHttp(userId, token);
	}

	@Override
	public void insertSearchRecordtoDb(MediCheckClassify mediCheckClassify)
			throws Exception {
		// A null record is ignored without error.
		if (mediCheckClassify != null) {
			// A record with the same inspection id and data type is deleted and then inserted
			// again instead of being stored twice, so repeating a search leaves a single entry.
			if (isExists(mediCheckClassify.getInspectionId(),
					mediCheckClassify.getDataType())) {
				medicalTestDao.deleteSearchRecordFromDb(1,
						mediCheckClassify.getInspectionId(),
						mediCheckClassify.getDataType());
				medicalTestDao.insertSearchRecordtoDb(mediCheckClassify);
			} else {
				if (!isExists(mediCheckClassify.getInspectionId(),
						mediCheckClassify.getDataType())) {
					// For a new record, the stored list is read to cap its size. With 10 or more
					// entries, the entry at index 9 is deleted before the insert. A list of
					// exactly 10 therefore stays at 10; with more than 10, only that one entry is
					// removed.
					List<MediCheckClassify> mediCheckClassifys = querySearchRecordFromDb();
					if (mediCheckClassifys.size() >= 10) {
						medicalTestDao.deleteSearchRecordFromDb(1,
								mediCheckClassifys.get(9).getInspectionId(),
								mediCheckClassifys.get(9).getDataType());
					}
					medicalTestDao.insertSearchRecordtoDb(mediCheckClassify);
				}
			}
		}

	}

	@Override
	public void deleteSearchRecordFromDb(int delType) throws Exception {
		// Passes -1 for both the inspection id and the data type, so only delType decides which
		// records go; compare the per-record call with 1 in insertSearchRecordtoDb.
		medicalTestDao.deleteSearchRecordFromDb(delType, -1, -1);

	}

	@Override
	public List<MediCheckClassify> querySearchRecordFromDb() throws Exception {
		return medicalTestDao.querySearchRecordFromDb();
	}

	@Override
	public boolean isExists(int inspectionId, int dataType) throws Exception {
		return medicalTestDao.isExists(inspectionId, dataType);
	}

}
