package com.solvezo.zhenlipai.business;

import com.solvezo.zhenlipai.common.entites.Remind;

import java.util.List;

/**
 * Reminder storage. The two deletes use different key types: delete takes an int reminder id,
 * deleteByPatientId a String patient id.
 */
public interface RemindBusiness {
    /**
     * 插入提醒
     * @param remind
     * @throws Exception
     */
    public void insert(Remind remind) throws Exception;
    /**
     * 删除提醒
     * @param id
     * @throws Exception
     */
    public void delete(int id) throws Exception;

    /**
     * 根据患者id删除提醒
     * @param patientId
     */
    public void deleteByPatientId(String patientId) throws Exception;

    /**
     * 查询提醒
     * @param userId
     * @param patientId
     * @throws Exception
     */
    public List<Remind> query(int userId, String patientId) throws Exception;

    /**
     * 查询该条提醒
     * @param id
     * @return
     * @throws Exception
     */
    public Remind qureyRemind(int id) throws Exception;

    /**
     * Changes only the time and content of the reminder with this id. The time is passed as a
     * String, not a date type.
     */
    public void updateRemind(int id, String time, String content) throws Exception;


}
