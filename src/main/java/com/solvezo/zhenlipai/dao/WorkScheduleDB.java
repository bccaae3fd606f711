package com.solvezo.zhenlipai.dao;

import com.solvezo.zhenlipai.common.entites.ScheduleKc;
import com.solvezo.zhenlipai.common.entites.SchedulePb;
import com.solvezo.zhenlipai.common.entites.ScheduleRc;
import com.solvezo.zhenlipai.common.entites.Works;
import com.solvezo.zhenlipai.common.utils.common.SharedPreferenceUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Storage contract for day schedules (ScheduleRc), duty schedules (SchedulePb), committee
 * schedules (ScheduleKc) and workbench Works. Every method declares Exception, so callers must
 * handle failures from any implementation.
 */
public interface WorkScheduleDB {

	/**
	 * 新增日程
	 * @param rc
	 * @throws Exception
	 */
	public long add(ScheduleRc rc) throws Exception;
	
	public void modify(ScheduleRc scheduleRc) throws Exception;
	public void updateKc(ScheduleKc kc) throws Exception;
	/**
	 * Despite its name, this takes a type value, not an id.
	 */
	public void updateKcMbId(int type) throws Exception;
	public void updateKcMb(ScheduleKc kc) throws Exception;
	public void deleteKcForId(int id) throws Exception;
	public void delete(int id)throws Exception;
	
	public int isExist(String date, String time)throws Exception;
	/**
	 * 值班时间判断某一天某一时间段是否已被占用
	 * @param scheduleRc
	 * @return
	 * @throws Exception
	 */
	public int isExistRcForDateTime(ScheduleRc scheduleRc)throws Exception;
	/**
	 * 添加值班日程
	 * @param workSchedule
	 * @return
	 * @throws Exception
	 */
	public long addSchedulePb(SchedulePb workSchedule) throws Exception;
	/**
	 * 查询值班日程
	 * @param startDate yyyy-MM-dd
	 * @param endDate yyyy-MM-dd
	 * @return
	 * @throws Exception
	 */
	public List<SchedulePb> getSchedulePbs(String startDate,String endDate) throws Exception;
	
	/**
	 * 删除值班日程
	 * @param date yyyy-MM-dd
	 * @param memberId
	 * @throws Exception
	 */
	public void deletePbForDay(String date,String memberId)throws Exception;
	/**
	 *医院所有科室服务日程添加
	 * @param workSchedule
	 * @return
	 * @throws Exception
	 */
	public long addSchedulePbMb(SchedulePb workSchedule) throws Exception;
	
	/**
	 * 修改医院所有科室服务日程
	 * @param schedulePb
	 * @throws Exception
	 */
	public void updatePbMb(SchedulePb schedulePb) throws Exception;
	
	/**
	 * 根据医生查询所有主动服务日程信息
	 * @param date
	 * @return
	 * @throws Exception
	 */
	public List<SchedulePb> getSchedulePbmbs(String date)throws Exception;
	
	/**
	 * 根据医生id删除改医生所有的主动服务日程
	 * @param mbId
	 * @throws Exception
	 */
	public void deletePbForMbId(int mbId)throws Exception;
	
	/**
	 * 根据医生id删除所有的科委会日程
	 * @param mbId
	 * @throws Exception
	 */
	public void deleteKcForMbId(int mbId)throws Exception;
	
	/**
	 * 根据医生id删除所有的科委会日程
	 * @param mbId
	 * @throws Exception
	 */
	public void deleteKcMbForMbId(int mbId)throws Exception;
	
	/**
	 * 添加科委会日程
	 * @param workSchedule
	 * @throws Exception
	 */
	public long addScheduleKcMb(ScheduleKc workSchedule)throws Exception;
	
	/**
	 * 查询科委会日程
	 * @param startDate yyyy-MM-dd
	 * @param endDate  yyyy-MM-dd
	 * @param memberId 医生id
	 * @return
	 * @throws Exception
	 */
	public List<ScheduleKc> getScheduleKcs(String startDate,String endDate,String memberId)throws Exception;
	
	/**
	 * 添加科委会日程
	 * @param scheduleKc
	 * @return
	 * @throws Exception
	 */
	public long addScheduleKc(ScheduleKc scheduleKc)throws Exception;
	
	/**
	 * 删除某一天或者该日程的医院所有科室服务
	 * @param pid
	 * @throws Exception
	 */
	public void deletePbMb(int pid)throws Exception;
	
	/**
	 * 查询某一天或者该日程的科委会日程
	 * @param type
	 * @param date yyyy-MM-dd
	 * @return
	 * @throws Exception
	 */
	public List<ScheduleKc> getScheduleKcs(int type,String date)throws Exception;
	
	/**
	 * 查询group里的所有科委会的日程
	 * @param startDate
	 * @param endDate
	 * @return
	 * @throws Exception
	 */
	public List<SchedulePb> getSchedulePbsInGroup(String startDate,String endDate) throws Exception;
	
	/**
	 * 查询个人的科委会日程,类似手机日历的当月的多个科委会显示
	 * @param startDate
	 * @param endDate
	 * @return
	 * @throws Exception
	 */
	public List<ScheduleRc> getSchedules(String startDate,String endDate) throws Exception;
	
	/**
	 * This has the same date-range signature as getSchedules, and the two names differ by one
	 * letter. Check which one a caller means before changing either.
	 */
	public List<ScheduleRc> getScheduleds(String startDate,String endDate) throws Exception;
	
	/**
	 * 查询个人所有科委会日程
	 * @param type  列表类型  1 科委会  0会诊
	 * @param isNow 过期日程将不显示。此参数只在会诊列表是有效
	 * @return
	 * @throws Exception
	 */
	public List<ScheduleKc> getScheduleKcs(int type,boolean isNow)throws Exception;
	
	//存储工作台的数据
	public void insertWorks(ArrayList<Works> works)throws Exception;
	/**
	 * Single-argument form; it takes no token, page or preferences, unlike the overload below.
	 */
	public ArrayList<Works> getWorks(int nDoctorID)throws Exception;
	/**
	 * Paged form that also needs the doctor token and a SharedPreferenceUtil; nPage selects which
	 * page is loaded.
	 */
	public ArrayList<Works> getWorks(int nDoctorID, String doctorToken,int nPage, SharedPreferenceUtil sharedPreferenceUtil)throws Exception;

	/**
	 * @param doctorId
	 * @param nDoctorID
	 * @throws Exception
	 */
	public void deleteWorks(int doctorId, int nDoctorID)throws Exception;
		
	/**
	 * 是否更新
	 * @param doctorId
	 * @param doctorToken
	 * @param sNid
	 * @throws Exception
	 */
	public HashMap<String, String> isUpdate(int doctorId,String doctorToken, String sNid)throws Exception;
}
