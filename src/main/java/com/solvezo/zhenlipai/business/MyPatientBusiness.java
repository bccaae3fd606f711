/*
 * Declares the patient-list operations. The FromHttp and ToHttp methods fetch, edit, invite,
 * QR-add and unlink patients remotely. The Db methods store, update, query and delete patients and
 * patient groups locally. Every method declares throws Exception. MyPatient passes between both
 * sides: a patient fetched from the network can be inserted or updated locally with the same
 * object plus an int user id. User ids appear as int in local calls and mostly as String in
 * network calls.
 */
package com.solvezo.zhenlipai.business;

import com.solvezo.zhenlipai.activity.chat.mypatients.bean.MyPatient;
import com.solvezo.zhenlipai.activity.chat.mypatients.bean.MyPatientGroup;
import com.solvezo.zhenlipai.common.entites.ContactsInvited;

import java.util.List;

/**
 * Groups are identified in different ways. Deletion uses rank, the existence check uses groupId,
 * and the lookup uses a name. Insert and update take the whole MyPatientGroup with the user id.
 */
public interface MyPatientBusiness {

    /*
	 * 获取我的病人列表
	 */
    public List<MyPatient> getMyPatientListFromHttp(String usertoken,
                                                    String patid) throws Exception;

    /*
	 * 根据病人guid和用户编号 查询病人信息
	 */
    public MyPatient getMyPatientDetialFromHttp(String patid) throws Exception;

    /*
	 * 修改病人信息接口
	 */
    public int editMyPatientDetialInfoToHttp(
            MyPatient mypatientModel, int userId, String usertoken)
            throws Exception;

    /*
     * 添加病人信息
     */
    public int addInvited(
            final ContactsInvited contactsInvited, String userId,
            String usertoken) throws Exception;

    /*
     * 添加二维码联系人
     */
    public void addQRpatient(String userid, String usertoken, String patid) throws Exception;

    /*
     *  我的病人列表–拴在分组的病人
     */
    public List<MyPatient> queryMypatientFromDb(int uid, int type, String orderby,
                                                String status) throws Exception;

    /*
     *  更新病人记录
     */
    public void updateMypatientFromDb(MyPatient patient, int userId)
            throws Exception;

    /**
     * 添加病人到数据库
     * @param patient
     * @param userId
     * @throws Exception
     */
    public void insertMypatientToDb(MyPatient patient, int userId) throws Exception;

    /*
 	 *  查询病人记录 mypatientparam里必须带有patguid和userId
 	 */
    public MyPatient getMypatientFromDb(MyPatient mypatientparam,
                                        String patientID) throws Exception;

    /**
     * 更新病人详情
     */
    public void updateMypatientDetial2Db(MyPatient patient, int userId)
            throws Exception;

    /*
 	 *  删除chs_chat_mypatient病人某个
 	 */
    public void deleteMypatientFromDb(int uid, int type, String orderby,
                                      String status) throws Exception;

    /**
     * 添加一个分组到数据库
     *
     * @param mypatientGroup
     * @throws Exception
     */
    public void insertMypatientGroupToDb(MyPatientGroup mypatientGroup, int userId)
            throws Exception;

    /**
     * 删除某个分组
	 */
    public void deleteMypatientGroupFromDb(int rank, int userId)
            throws Exception;

    /**
     * 更新分组数据库某个记录
     */
    public void updateMypatientGroupFromDb(MyPatientGroup mypatientGroup, int userID) throws Exception;

    /**
     * 查询分组数据库
     *
     * @param userId
     * @param lang
     * @return
     * @throws Exception
     */
    List<MyPatientGroup> queryMypatientGroupFromDb(int userId, String lang) throws Exception;

    /**
     * 查询数据库有没有该分组
     *
     * @return
     * @throws Exception
     */
    public boolean isExistsMypatientGroup(int groupId, int userId) throws Exception;

    /**
     * Resolves a group name to the int id that isExistsMypatientGroup and isExistsMypatientByPatid
     * take.
     */
    public int getGroupIdByName(String groupName, int userId) throws Exception;

    /**
     * 查询数据库有没有病人
     *
     * @return
     * @throws Exception
     */
    public boolean isExistsMypatientByPatid(int groupId, String patguid) throws Exception;

    /**
     * Takes only a String user id and token and returns an int result; no patient id is passed.
     */
    int removelinkToHttp(String userId, String token) throws Exception;

    /**
     * Looks up a stored patient by case guid rather than patient id, for the given int user id.
     */
    MyPatient getMypatientByCaseguidFromDb(int userId, String caseGuid) throws Exception;
}
