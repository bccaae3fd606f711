/*
 * Coordinates local storage for the work schedule through one shared WorkScheduleDBImpl, created
 * from the first Context passed to getInstance. Most methods delegate directly. The ones with
 * logic replace a day's SchedulePb rows as a whole and delete a template's linked rows before the
 * template itself. One assembles a seven-day view of ScheduleRc, ScheduleKc and SchedulePb lists
 * starting at a given date, and another refreshes the cached Works list from the network when
 * asked.
 */
package com.solvezo.zhenlipai.business.businessImpl;

import android.content.Context;

import com.solvezo.zhenlipai.activity.home.schedule.ScheduleKcView;
import com.solvezo.zhenlipai.business.WorkScheduleDBBusiness;
import com.solvezo.zhenlipai.common.entites.ScheduleKc;
import com.solvezo.zhenlipai.common.entites.SchedulePb;
import com.solvezo.zhenlipai.common.entites.ScheduleRc;
import com.solvezo.zhenlipai.common.entites.ScheduleRcPbKc;
import com.solvezo.zhenlipai.common.entites.Works;
import com.solvezo.zhenlipai.common.utils.common.CalendarUtils;
import com.solvezo.zhenlipai.common.utils.common.SharedPreferenceUtil;
import com.solvezo.zhenlipai.dao.WorkScheduleDB;
import com.solvezo.zhenlipai.dao.daoImpl.WorkScheduleDBImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class WorkScheduleDBBusinessImpl implements WorkScheduleDBBusiness {

	private static WorkScheduleDBBusiness instance;
	private WorkScheduleDB workScheduleDB;
	
	private WorkScheduleDBBusinessImpl(Context context) {
		workScheduleDB = new WorkScheduleDBImpl(context);
	}
	
	/**
	 * Synchronized lazy creation; the first Context fixes the DAO for every later caller.
	 */
	public static synchronized WorkScheduleDBBusiness getInstance(Context context) {
		if (instance == null) {
			instance = new WorkScheduleDBBusinessImpl(context);
		}
		return instance;
	}
	
	/**1、添加日程记录
	 * @throws Exception */
	@Override
	public long add(ScheduleRc bean) throws Exception {
		return workScheduleDB.add(bean);
	}

	/**2、获取某天日程安排*/
	@Override
	public List<ScheduleRc> getSchedules(String date,String userId) throws Exception {
		return workScheduleDB.getSchedules(date,userId);
	}

	/**3、更新日程记录
	 * @throws Exception */
	@Override
	public void modify(ScheduleRc bean) throws Exception {
		workScheduleDB.modify(bean);
	}

	/**4、删除日程记录
	 * @throws Exception */
	@Override
	public void delete(int id) throws Exception {
		workScheduleDB.delete(id);
	}

	/**5、一天的日程是否存在
	 * @throws Exception */
	@Override
	public int isExist(String date,String userId) throws Exception {
		return workScheduleDB.isExist(date,userId);
	}

	/**6、添加拍报
	 * @throws Exception */
	@Override
	public void addSchedulePb(List<SchedulePb> beans,String date,String userId) throws Exception {
		// Deleting the day's rows first turns the call into a replacement: an empty beans list
		// simply clears that day. Each bean's date is overwritten with date before it is saved.
		workScheduleDB.deletePbForDay(date,userId);
		for (SchedulePb pb : beans) {
			pb.setDate(date);
			workScheduleDB.addSchedulePb(pb);
			
		}
		
	}

	/**7、获取拍报记录
	 * @throws Exception */
	@Override
	public List<SchedulePb> getSchedulePbs(String date,String userId) throws Exception {
		return workScheduleDB.getSchedulePbs(date,userId);
	}

	/**8、获取拍报模板记录
	 * @throws Exception */
	@Override
	public List<SchedulePb> getSchedulePbmbs(String userId) throws Exception {
		return workScheduleDB.getSchedulePbmbs(userId);
	}

	/**9、添加拍报模板记录
	 * @throws Exception */
	@Override
	public long addSchedulePbMb(SchedulePb bean) throws Exception {
		return workScheduleDB.addSchedulePbMb(bean);
	}

	/**10、删除拍报模板记录
	 * @throws Exception */
	@Override
	public void deletePbMb(int id) throws Exception {
		// Rows linked to the template id are deleted before the template row; if the first call
		// throws, the template stays.
		workScheduleDB.deletePbForMbId(id);
		workScheduleDB.deletePbMb(id);
	}

	/**11、更新拍报模板记录
	 * @throws Exception */
	@Override
	public void updatePbMb(SchedulePb bean) throws Exception {
		workScheduleDB.updatePbMb(bean);
	}

	/**12、获取课程记录
	 * @throws Exception */
	@Override
	public List<ScheduleKc> getScheduleKcs(int userId,String period) throws Exception {
		return workScheduleDB.getScheduleKcs(userId,period);
	}

	/**13、获取课程模板记录
	 * @throws Exception */
	@Override
	public List<ScheduleKc> getScheduleKcs(int mbid,boolean mb) throws Exception {
		return workScheduleDB.getScheduleKcs(mbid, mb);
	}

	/**14、添加课程模板记录
	 * @throws Exception */
	@Override
	public long addScheduleKcMb(ScheduleKc bean) throws Exception {
		return workScheduleDB.addScheduleKcMb(bean);
	}

	/**15、添加课程记录
	 * @throws Exception */
	@Override
	public long addScheduleKc(ScheduleKc bean) throws Exception {
		return workScheduleDB.addScheduleKc(bean);
	}

	/**16、删除课程记录根据课程模板id
	 * @throws Exception */
	@Override
	public void deleteKcForMbId(int mbid) throws Exception {
		// Same two-step order as deletePbMb: ScheduleKc rows for the template first, then the
		// template itself.
		workScheduleDB.deleteKcForMbId(mbid);
		workScheduleDB.deleteKcMbForMbId(mbid);
	}

	/**17、更新课程表根据课程模板id
	 * @throws Exception */
	@Override
	public void updateKcMbId(int mbid) throws Exception {
		workScheduleDB.updateKcMbId(mbid);
	}

	/**18、删除课程记录
	 * @throws Exception */
	@Override
	public void deleteKcForId(int id) throws Exception {
		workScheduleDB.deleteKcForId(id);
	}

	/**19、更新课程表
	 * @throws Exception */
	@Override
	public void updateKc(ScheduleKc bean) throws Exception {
		workScheduleDB.updateKc(bean);
	}

	/**20、更新课程模板表
	 * @throws Exception */
	@Override
	public void updateKcMb(ScheduleKc bean) throws Exception {
		workScheduleDB.updateKcMb(bean);
	}

	/**21、获取日程记录信息*/
	@Override
	public List<ScheduleRc> getScheduleds(String date,String userId)
			throws Exception {
		return workScheduleDB.getScheduleds(date,userId);
	}

	/**22、获取某天日程和拍报和课程记录
	 * @throws Exception */
	@Override
	public List<ScheduleRcPbKc> getScheduleRcPbKcs(String date,String userId,int groupTitleNum) throws Exception {
		// date must have at least three dash-separated numeric parts, year first; otherwise
		// parsing throws before any query runs.
		String[] split = date.split("-");
		int year = Integer.valueOf(split[0]);
		int month = Integer.valueOf(split[1]);
		int day = Integer.valueOf(split[2]);
		// Marks where the seven-day window runs past the end of the month.
		int daysOfMonth = CalendarUtils.getDaysOfMonth(year, month);
		List<ScheduleRcPbKc> list = new ArrayList<ScheduleRcPbKc>();
		int nextY = year;
		// Day-of-month counter for days that spill into the following month, starting at its 1st.
		int nextM = 1;
		// Builds seven consecutive days starting at date. For a 30-day month starting on day 28,
		// days 28, 29 and 30 come from this month and days 1 to 4 from the next.
		for (int i = 0; i < 7; i++) {
			ScheduleRcPbKc bean = new ScheduleRcPbKc();
			if (day <= daysOfMonth) {
				// The week number comes from the current week, not from date. In-month days use it
				// plus one, and spilled days use it plus two, capped at 30.
				int wn = ScheduleKcView.getWeeknumOfNow();
				wn++;
				bean.setScheduleRcs(workScheduleDB.getSchedules(CalendarUtils.getDate(year, month, day),userId));
				bean.setScheduleKcs(workScheduleDB.getScheduleKcs(wn+"", CalendarUtils.getDayOfWeek(year, month, day),userId));
				// groupTitleNum 0 reads with getSchedulePbs; any other value reads with
				// getSchedulePbsInGroup.
				if (groupTitleNum==0) {
					bean.setSchedulePbs(workScheduleDB.getSchedulePbs(CalendarUtils.getDate(year, month, day),userId));
				}else {
					bean.setSchedulePbs(workScheduleDB.getSchedulePbsInGroup(CalendarUtils.getDate(year, month, day),userId));
				}
				bean.setDate(CalendarUtils.getDate(year, month, day));
				day++;
			}else {
				// 超出本月的天数落到下个月
				int nM;
				// December rolls over to January of the next year; for other months nextY stays
				// equal to year.
				if (month != 12) {
					nM = month + 1;
				}else {
					nextY =  year + 1;
					nM = 1;
				}
				int wn = ScheduleKcView.getWeeknumOfNow();
				wn += 2;
				if (wn > 30) {
					wn = 30;
				}
				bean.setScheduleRcs(workScheduleDB.getSchedules(CalendarUtils.getDate(nextY, nM, nextM),userId));
				bean.setScheduleKcs(workScheduleDB.getScheduleKcs(wn+"", CalendarUtils.getDayOfWeek(nextY, nM, nextM),userId));
				if (groupTitleNum==0) {
					bean.setSchedulePbs(workScheduleDB.getSchedulePbs(CalendarUtils.getDate(nextY, nM, nextM),userId));
				}else {
					bean.setSchedulePbs(workScheduleDB.getSchedulePbsInGroup(CalendarUtils.getDate(nextY, nM, nextM),userId));
				}
				bean.setDate(CalendarUtils.getDate(nextY, nM, nextM));
				nextM++;
			}
			list.add(bean);
		}
		return list;
	}

	/**23、判断时间是否重复
	 * @throws Exception */
	@Override
	public boolean isExistRcForDateTime(ScheduleRc bean) throws Exception {
		// True only when the DAO returns exactly 1.
		return workScheduleDB.isExistRcForDateTime(bean)==1;
	}

	/**24、判断是否更新
	 * @throws Exception */
	@Override
	public HashMap<String, String> isUpdate(int usrid,String usertoken,String date) throws Exception {
		return workScheduleDB.isUpdate(usrid,usertoken,date);
	}

	/**25、获取所有组
	 * @throws Exception */
	@Override
	public ArrayList<Works> getWorks(int flag,int usrid,String usertoken,int group,SharedPreferenceUtil spu) throws Exception {
		ArrayList<Works> list = new ArrayList<Works>();
		// A nonzero flag loads from the network, then replaces the cached rows for this group:
		// deleteWorks runs with usrid -1 and the fetched list is inserted. If the fetch throws,
		// the cache is left as it was. A flag of 0 reads only the cache.
		if (flag != 0) {//从网络拿数据
			list = workScheduleDB.getWorks(usrid,usertoken,group,spu);
			workScheduleDB.deleteWorks(group,-1);
			workScheduleDB.insertWorks(list);
		} else {//从本地拿数据
			list = workScheduleDB.getWorks(group);
		}
			return list;
		
	}

	/**26、删除所有组
	 * @throws Exception */
	@Override
	public void deleteWorks(int group,int usrid) throws Exception {
		// Passes usrid through, whereas getWorks passes -1 when clearing the group before a
		// refresh.
		workScheduleDB.deleteWorks(group, usrid);
		
	}

	

}
