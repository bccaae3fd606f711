/*
 * Singleton patient service that forwards most calls to MyPatientDao, whose methods cover both
 * HTTP requests and local storage. Two methods add their own steps: addInvited and addQRpatient
 * both strip the first four characters of an IM user id to get a patient id, check whether that
 * patient is already stored for the doctor, and fetch details through CasesConn. addInvited then
 * saves a contact invitation through IMV2Contactdb with the kept Context, while addQRpatient
 * inserts the fetched patient locally.
 */
package com.solvezo.zhenlipai.business.businessImpl;

import android.content.Context;

import com.solvezo.zhenlipai.activity.chat.mypatients.bean.MyPatient;
import com.solvezo.zhenlipai.activity.chat.mypatients.bean.MyPatientGroup;
import com.solvezo.zhenlipai.activity.chatnew.utils.IMV2Contactdb;
import com.solvezo.zhenlipai.activity.home.cases.newcases.utils.CasesConn;
import com.solvezo.zhenlipai.business.MyPatientBusiness;
import com.solvezo.zhenlipai.common.entites.ContactsInvited;
import com.solvezo.zhenlipai.dao.MyPatientDao;
import com.solvezo.zhenlipai.dao.daoImpl.ContactDaoImpl;
import com.solvezo.zhenlipai.dao.daoImpl.MyPatientDaoImpl;

import java.util.List;
import java.util.UUID;

/**
 * 类描述：(我的患者Business实现类)
 */
public class MypatientBusinessImpl implements MyPatientBusiness {
	private MyPatientDao myPatientDao;

	private static MyPatientBusiness mypatientBusiness;
	private ContactDaoImpl contactDao;
	/**
	 * Kept only for IMV2Contactdb.addInvited in addInvited.
	 */
	private Context context;

	private MypatientBusinessImpl(Context context) {
		this.context = context;
		myPatientDao = new MyPatientDaoImpl(context);
		contactDao = new ContactDaoImpl(context);
	}

	/**
	 * Synchronized lazy creation; the Context of the first call is the one stored, and later
	 * arguments are ignored.
	 */
	public static synchronized MyPatientBusiness getInstance(Context context) {
		if (mypatientBusiness == null) {
			mypatientBusiness = new MypatientBusinessImpl(context);
		}
		return mypatientBusiness;
	}

	@Override
	public List<MyPatient> getMyPatientListFromHttp(String docid,
			String usertoken) throws Exception {
		return myPatientDao.getMyPatientListFromHttp(docid, usertoken);
	}

	@Override
	public int editMyPatientDetialInfoToHttp(MyPatient bean, int userId,
			String usertoken) throws Exception {
		return myPatientDao.editMyPatientDetialInfoToHttp(bean, userId,
				usertoken);
	}

	@Override
	public MyPatient getMyPatientDetialFromHttp(String usertoken)
			throws Exception {
		return myPatientDao.getMyPatientDetialFromHttp(usertoken);
	}

	@Override
	public int addInvited(ContactsInvited b, String docid, String usertoken)
			throws Exception {
		// 若已是我的患者则不添加，返回1；查不到患者详情返回-1；否则添加邀请，成功返回1，失败返回0
		boolean isExist = isExistsMypatientByPatid(Integer.parseInt(docid), b.getImUserId().substring(4));
		if (isExist) {
			return 1;
		}
		// Unlike in addQRpatient, an exception from this fetch propagates to the caller.
		MyPatient bean = CasesConn.getPatientDetial(b.getImUserId().substring(4));
		if (bean == null) {
			return -1;
		}
		// 对比环信id看bean是邀请方还是接受方
		if (bean.getImUserId().equals(b.getImUserId())) {
			// Filled from the fetched details only when the IM ids match; otherwise b keeps the
			// user id, nickname and image it arrived with.
			b.setUserId(docid);
			b.setImNickName(bean.getImNickName());
			b.setImUserImage(bean.getImUserImage());
		}

		// Any invitation stored here starts with its agree flag at 0, whatever b carried.
		b.setIsAgree(0);

		// Only a result of exactly 1 counts as success; any other value from the store yields 0.
		if (IMV2Contactdb.addInvited(context, b) == 1) {
			return 1;
		}

		return 0;
	}

	@Override
	public int removelinkToHttp(String docid, String usertoken)
			throws Exception {
		return myPatientDao.removelinkToHttp(docid, usertoken);
	}

	@Override
	public void insertMypatientGroupToDb(MyPatientGroup b, int userid)
			throws Exception {
		myPatientDao.insertMypatientGroupToDb(b, userid);
	}

	@Override
	public void deleteMypatientGroupFromDb(int userid, int groupId)
			throws Exception {
		myPatientDao.deleteMypatientGroupFromDb(userid, groupId);
	}

	@Override
	public List<MyPatientGroup> queryMypatientGroupFromDb(int docid,
			String platformName) throws Exception {
		return myPatientDao.queryMypatientGroupFromDb(docid, platformName);
	}

	@Override
	public boolean isExistsMypatientGroup(int docid, int groupID)
			throws Exception {
		return myPatientDao.isExistsMypatientGroup(docid, groupID);
	}

	@Override
	public void updateMypatientGroupFromDb(MyPatientGroup b, int userid)
			throws Exception {
		myPatientDao.updateMypatientGroupFromDb(b, userid);
	}

	@Override
	public int getGroupIdByName(String groupName, int userid) throws Exception {
		return myPatientDao.getGroupIdByName(groupName, userid);
	}

	@Override
	public void insertMypatientToDb(MyPatient b, int userid) throws Exception {
		myPatientDao.insertMypatientToDb(b, userid);
	}

	@Override
	public void deleteMypatientFromDb(int userid, int typeid, String platformName,
			String imuserid) throws Exception {
		myPatientDao.deleteMypatientFromDb(userid, typeid, platformName, imuserid);
	}

	@Override
	public List<MyPatient> queryMypatientFromDb(int typeid, int docid,
			String patientstage, String keyword) throws Exception {
		return myPatientDao.queryMypatientFromDb(typeid, docid, patientstage, keyword);
	}

	/**
	 * Serves as the duplicate check in both addInvited and addQRpatient.
	 */
	@Override
	public boolean isExistsMypatientByPatid(int userid, String patientId)
			throws Exception {
		return myPatientDao.isExistsMypatientByPatid(userid, patientId);
	}

	@Override
	public void updateMypatientFromDb(MyPatient b, int UserId) throws Exception {
		myPatientDao.updateMypatientFromDb(b, UserId);
	}

	@Override
	public MyPatient getMypatientByCaseguidFromDb(int userId, String caseGuid)
			throws Exception {
		return myPatientDao.getMypatientByCaseguidFromDb(userId, caseGuid);
	}

	/**
	 * Returns without change when the patient is already stored or the details cannot be fetched;
	 * a failed fetch is printed and ignored, while errors from parsing userid, the existence check
	 * or the insert reach the caller.
	 */
	@Override
	public void addQRpatient(String userid, String usertoken,
			String userimId) throws Exception {

		// Holding the shared instance's lock makes the existence check and the insert one step, so
		// two concurrent calls for the same patient cannot both insert.
		synchronized (mypatientBusiness) {
			// 先判断是否为我的患者，如果不是就添加
			boolean isExistPatient = isExistsMypatientByPatid(Integer.parseInt(userid),
					userimId.substring(4));
			MyPatient bean = null;
			if (!isExistPatient) {
				// An exception here is printed and swallowed, leaving bean null so nothing is
				// inserted.
				try {
					bean = CasesConn.getPatientDetial(userimId.substring(4));
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (bean != null) {
					// userid must be numeric. The case guid is userid followed by a random UUID:
					// "105" gives "105" plus 36 characters, 39 in all.
					bean.setCaseGuid(userid + UUID.randomUUID().toString());
					bean.setIsSaveToHttp(1);

					try {
						// A failed insert is printed and passed on to the caller.
						insertMypatientToDb(bean, Integer.parseInt(userid));
					} catch (Exception e) {
						e.printStackTrace();
						throw e;
					}
				}
			}
		}
	}

	@Override
	public MyPatient getMypatientFromDb(MyPatient bean, String userid)
			throws Exception {
		return myPatientDao.getMypatientFromDb(bean, userid);
	}

	@Override
	public void updateMypatientDetial2Db(MyPatient b, int userid) throws Exception {
		myPatientDao.updateMypatientDetial2Db(b, userid);
	}

}
