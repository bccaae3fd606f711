package com.solvezo.zhenlipai.business;

import android.content.Context;

import com.solvezo.zhenlipai.common.entites.Patient;
import com.solvezo.zhenlipai.common.utils.common.SharedPreferenceUtil;

import java.util.List;
import java.util.Map;

/**
 * Patient storage. Patients are identified by an int id in deletePatient and by a String guid in
 * the other single-patient calls, so the two keys are not interchangeable.
 */
public interface PatientDbBusiness {
    /**
     * 添加患者
     *
     * @param patient
     * @throws Exception
     */
    public void addPatient(Patient patient) throws Exception;

    /**
     * 添加或者更新
     *
     * @param guid
     * @param faceCode
     * @throws Exception
     */
    public void UpdateFaceCode(String guid, String faceCode) throws Exception;

    /**
     * 根据人脸码查询患者
     *
     * @param faceCode
     * @return 患者
     */
    public Patient getPatientFormFaceCode(String faceCode) throws Exception;


    /**
     * 查询某个患者
     *
     * @param guid
     * @return
     * @throws Exception
     */
    public Patient getPatientMessage(String guid) throws Exception;

    /**
     * 修改患者消息
     *
     * @param patient
     * @throws Exception
     */
    public void modifyPatient(Patient patient) throws Exception;


    /**
     * 删除患者
     *
     * @param id
     * @throws Exception
     */
    public void deletePatient(int id) throws Exception;


    /**
     * 查询患者
     *
     * @param groupId
     * @param name
     * @return
     * @throws Exception
     */
    public List<Patient> getPatients(int groupId, String name) throws Exception;

    /**
     * 根据guid删除患者
     *
     * @param guid
     */
    public void deletePatientFromGuid(String guid) throws Exception;

    /**
     * 如果是预览 判断数据库是否存在  存在就返回数据库的数据  否则返回网络请求数据
     *
     * @param cxt
     * @param type
     * @param faceCode
     * @param value
     * @return
     * @throws Exception
     */
    public Patient getP_CFromFaceCode(Context cxt, int type, String faceCode, String value) throws Exception;

    /**
     * Fetches the doctor's patients from the service. A SharedPreferenceUtil is passed in along
     * with the token.
     */
    public List<Patient> getServicePatients(int doctorId, String token, SharedPreferenceUtil prefs) throws Exception;

    /**
     * Same inputs as getServicePatients. The result is a Map of String to List of String rather
     * than Patient objects.
     */
    public Map<String, List<String>> getServiceDelete(int doctorId, String token, SharedPreferenceUtil prefs) throws Exception;

}
