/*
 * Declares patient calls. Groups and patients are stored locally, keyed by int user id. Remote
 * calls fetch, edit and unlink patients. Every method declares Exception.
 */
package com.solvezo.zhenlipai.dao;

import com.solvezo.zhenlipai.activity.chat.mypatients.bean.MyPatient;
import com.solvezo.zhenlipai.activity.chat.mypatients.bean.MyPatientGroup;

import java.util.List;

public interface MyPatientDao {

	/**
	 * Sends the edited MyPatient and returns an int result.
	 */
	int editMyPatientDetialInfoToHttp(MyPatient mMyPatient, int userId, String username) throws Exception;

	void insertMypatientGroupToDb(MyPatientGroup mypatientGroup, int userId)
			throws Exception;

	/**
	 * The existence checks sit beside separate insert and update calls, so a caller can choose
	 * between them.
	 */
	boolean isExistsMypatientGroup(int userId, int id)
			throws Exception;

	void updateMypatientGroupFromDb(MyPatientGroup mypatientGroup, int userId)
			throws Exception;

	void deleteMypatientGroupFromDb(int userId, int id) throws Exception;

	List<MyPatientGroup> queryMypatientGroupFromDb(int userId, String username)
			throws Exception;

	void insertMypatientToDb(MyPatient mypatient, int userId)
			throws Exception;

	boolean isExistsMypatientByPatid(int userId, String patid)
			throws Exception;

	void updateMypatientFromDb(MyPatient mypatient, int userId)
			throws Exception;

	/**
	 * Deletion takes the patient id, user id, a salt and the patid string.
	 */
	void deleteMypatientFromDb(int patientId, int userId, String salt,
                               String patid) throws Exception;

	/**
	 * Filters by group id, pagermiPid and a word.
	 */
	List<MyPatient> queryMypatientFromDb(int userId, int groupId,
                                         String pagermiPid, String word)
			throws Exception;

	List<MyPatient> getMyPatientListFromHttp(String username, String userToken)
			throws Exception;

	/**
	 * Takes only the pid, with no user or token.
	 */
	MyPatient getMyPatientDetialFromHttp(String pid)
			throws Exception;

	MyPatient getMypatientByCaseguidFromDb(int userId,
                                           String caseguid) throws Exception;

	/**
	 * Looks up a group id from its name for the given user.
	 */
	int getGroupIdByName(String groupname, int userId)
			throws Exception;

	void updateMypatientDetial2Db(MyPatient data, int userId)
			throws Exception;

	/**
	 * Takes two token strings and returns an int.
	 */
	int removelinkToHttp(String strUserToken, String patientToken) throws Exception;

	/**
	 * Looks up the stored patient matching the given MyPatient for a user name.
	 */
	MyPatient getMypatientFromDb(MyPatient mypatient, String username) throws Exception;
}
