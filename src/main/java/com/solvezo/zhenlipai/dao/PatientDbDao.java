package com.solvezo.zhenlipai.dao;

import com.solvezo.zhenlipai.common.entites.Patient;
import com.solvezo.zhenlipai.common.utils.common.SharedPreferenceUtil;

import java.util.List;
import java.util.Map;

/**
 * 病患相关数据库操作接口
 *
 */
public interface PatientDbDao {

    /**
     * 添加病患数据到数据库
     *
     * @param patient
     */
    public void addPatient(Patient patient) throws Exception;

    /**
     * 根据FaceCode获取病患信息
     *
     * @throws Exception
     */
    public String getP_CFromFaceCode(int patientId, String access_token, String faceCode)
            throws Exception;

    /**
     * 修改数据库中的病患数据
     *
     * @param patient
     */
    public void modifyPatient(Patient patient) throws Exception;

    /**
     * 根据patientId删除patient
     *
     * @param patientId
     */
    public void deletePatient(int patientId) throws Exception;

    /**
     * 根据patientGuid删除patient
     *
     * @param patientGuid
     */
    public void deletePatientFromGuid(String patientGuid) throws Exception;

    /**
     * 获取某个病患信息
     *
     * @return
     */
    public Patient getPatient(String patientGuid) throws Exception;


    /**
     * 获取某个病患信息
     *
     * @return
     */
    public Patient getPatientFormFaceCode(String faceCode) throws Exception;

    /**
     * 获取当前所有在服务病患列表
     *
     * @return
     */
    public List<Patient> getPatients(int patientId, String access_token) throws Exception;

    /**
     * 获取当前所有在服务病患列表
     *
     * @return
     */
    public List<Patient> getServicePatients(int patientId, String access_token,
            SharedPreferenceUtil sp) throws Exception;

    /**
     * 获取当前所有在服务病患,删除的列表
     *
     * @return
     */
    public Map<String, List<String>> getServiceDelete(int patientId, String access_token,
            SharedPreferenceUtil sp) throws Exception;

    /**
     * 更新患者FaceCode
     *
     * @throws Exception
     */
    void UpdateFaceCode(String patientguid, String faceCode) throws Exception;


}
