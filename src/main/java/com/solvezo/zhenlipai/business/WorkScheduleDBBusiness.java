package com.solvezo.zhenlipai.business;

import com.solvezo.zhenlipai.common.entites.ScheduleKc;
import com.solvezo.zhenlipai.common.entites.SchedulePb;
import com.solvezo.zhenlipai.common.entites.ScheduleRc;
import com.solvezo.zhenlipai.common.entites.ScheduleRcPbKc;
import com.solvezo.zhenlipai.common.entites.Works;
import com.solvezo.zhenlipai.common.utils.common.SharedPreferenceUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 排班
 *
 */
public interface WorkScheduleDBBusiness {

    /**
     * 获取工作安排 item
     *
     * @param doctorId
     * @param pageIndex
     * @param token
     * @param type
     * @param sp
     * @return
     */
    public ArrayList<Works> getWorks(int doctorId, int pageIndex, String token, int type, SharedPreferenceUtil sp) throws Exception;


    /**
     * Date bounds are Strings, not date objects. Both must be written in the same format.
     */
    public List<ScheduleRc> getSchedules(String startDate, String endDate) throws Exception;

    /**
     * Same signature as getSchedules; the two differ only in name, so check which one a caller
     * needs before swapping them.
     */
    public List<ScheduleRc> getScheduleds(String startDate, String endDate) throws Exception;

    /**
     * 获取混合(我的日程,科室调班/休,不良事件)
     *
     * @param startDate
     * @param endDate
     * @param doctorId
     * @return
     * @throws Exception
     */
    List<ScheduleRcPbKc> getScheduleRcPbKcs(String startDate, String endDate, int doctorId) throws Exception;

    /**
     * 是否存在排班日程
     *
     * @param startDate
     * @param endDate
     * @return
     * @throws Exception
     */
    int isExist(String startDate, String endDate) throws Exception;

    /**
     * 获取科室调班休
     *
     * @param startDate
     * @param endDate
     * @return
     * @throws Exception
     */
    public List<SchedulePb> getSchedulePbs(String startDate, String endDate) throws Exception;


    /**
     * 更新科室调班
     *
     * @param p
     * @throws Exception
     */
    void updatePbMb(SchedulePb p) throws Exception;

    /**
     * 插入科室调班模板
     *
     * @param p
     * @return
     * @throws Exception
     */
    long addSchedulePbMb(SchedulePb p) throws Exception;


    /**
     * Template rows for a single dates String, unlike the start and end range taken by
     * getSchedulePbs.
     */
    public List<SchedulePb> getSchedulePbmbs(String dates) throws Exception;


    /**
     * 插入数据,清掉这个时间段之前的数据
     *
     * @throws Exception
     */
    void addSchedulePb(List<SchedulePb> p, String date1, String date2) throws Exception;

    /**
     * 删除科室调班模板
     *
     * @param id
     * @throws Exception
     */
    void deletePbMb(int id) throws Exception;

    /**
     * 新增计划
     *
     * @param p
     * @throws Exception
     */
    long add(ScheduleRc p) throws Exception;


    /**
     * 修改计划
     *
     * @param p
     * @throws Exception
     */
    void modify(ScheduleRc p) throws Exception;


    /**
     * 删除计划
     *
     * @param id
     * @throws Exception
     */
    void delete(int id) throws Exception;

    /**
     * 我的日程是否存在
     *
     * @param rc
     * @return
     * @throws Exception
     */
    boolean isExistRcForDateTime(ScheduleRc rc) throws Exception;

    /**
     * 插入不良事件提醒
     *
     * @throws Exception
     */
    long addScheduleKc(ScheduleKc kc) throws Exception;

    /**
     * Template counterpart of addScheduleKc; both return a long.
     */
    long addScheduleKcMb(ScheduleKc kc) throws Exception;


    /**
     * Updates an existing reminder record from the given object.
     */
    void updateKc(ScheduleKc kc) throws Exception;

    /**
     * Removes one reminder record by its id.
     */
    void deleteKcForId(int id) throws Exception;

    /**
     * Takes only an int id and no record object.
     */
    void updateKcMbId(int id) throws Exception;

    /**
     * Updates a template record from the given object.
     */
    void updateKcMb(ScheduleKc p) throws Exception;

    /**
     * Removes records by an int id through the template-id path, separately from deleteKcForId.
     */
    void deleteKcForMbId(int id) throws Exception;

    /**
     * Overload selected by doctor id and a date String.
     */
    List<ScheduleKc> getScheduleKcs(int drId, String date) throws Exception;

    /**
     * Overload selected by id and a boolean flag. Java picks between the two getScheduleKcs
     * overloads by the second argument type, boolean or String.
     */
    List<ScheduleKc> getScheduleKcs(int id, boolean isMb) throws Exception;

    /**
     * Removes a work item; both doctorId and id are required.
     */
    void deleteWorks(int doctorId, int id) throws Exception;


    /**
     * Sends the last updateTime along with doctorId and token, and returns a map of String to
     * String.
     */
    public HashMap<String, String> isUpdate(int doctorId, String token, String updateTime) throws Exception;
}
