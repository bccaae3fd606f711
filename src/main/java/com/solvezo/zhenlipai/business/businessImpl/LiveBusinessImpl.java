/*
 * Implements LiveBusiness over a LiveDao built from the Context, passing most calls straight
 * through. Two calls reshape DAO results: the live list is filtered and relabelled by end time,
 * and the sign-up check reduces the DAO's status code to 1 or 0.
 */
package com.solvezo.zhenlipai.business.businessImpl;

import android.content.Context;

import com.solvezo.zhenlipai.business.LiveBusiness;
import com.solvezo.zhenlipai.common.entites.BasicLvDemand;
import com.solvezo.zhenlipai.common.entites.BasicLvOnline;
import com.solvezo.zhenlipai.common.entites.Department;
import com.solvezo.zhenlipai.dao.LiveDao;
import com.solvezo.zhenlipai.dao.daoImpl.LiveDaoImpl;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class LiveBusinessImpl implements LiveBusiness{
	/**
	 * Single shared instance; the first Context passed to getInstance builds the DAO.
	 */
	private static LiveBusiness liveBusiness;
	private LiveDao liveDao;
	
	private LiveBusinessImpl(Context context){
		liveDao = new LiveDaoImpl(context);
	}
	
	public static synchronized LiveBusiness getInstance(Context context){
		if(liveBusiness == null)
			liveBusiness = new LiveBusinessImpl(context);
		return liveBusiness;
	}

	/**
	 * Each end_time must parse as yyyy-MM-dd HH:mm:ss, or a ParseException ends the whole call. An
	 * item whose end is before now, to the second, gets status "结束"; one whose end date is before
	 * today is dropped. A stream that ended earlier today therefore stays listed but is marked
	 * ended.
	 */
	@Override
	public List<BasicLvOnline> getLives2http(int num, int index)throws Exception {
			List<BasicLvOnline> advance = liveDao.getLives2http(num, index);
			List<BasicLvOnline> removes = new ArrayList<>();
			for(BasicLvOnline bean : advance){
				SimpleDateFormat df_ = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				// Formatting and re-parsing the current time drops the milliseconds, so both sides
				// compare at whole-second precision.
				Date date1_ = df_.parse(df_.format(new Date()));
				Date date2_ = df_.parse(bean.getEnd_time());
				if(date2_.getTime() < date1_.getTime()){
					bean.setStatus("结束");
				}
				SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
				// With the date-only pattern, both now and end_time are cut to midnight, because
				// parse ignores the trailing time text.
				Date date1 = df.parse(df.format(new Date()));
				Date date2 = df.parse(bean.getEnd_time());
				if(date2.getTime() < date1.getTime()){
					removes.add(bean);
				}
			}
			// Removal waits until after the loop because removing inside the for-each loop would
			// throw ConcurrentModificationException.
			advance.removeAll(removes);
			return advance;
	}

	@Override
	public String getLiveUrl2http(int videoId)throws Exception {
			return liveDao.getLiveUrl2http(videoId);
	}

	/**
	 * Maps DAO status 4 to 1 and every other status to 0, so callers see only a yes/no flag.
	 */
	@Override
	public int isSignUp(int userId, String token, int videoId) throws Exception {
		int status = liveDao.isSignUp(userId, token, videoId);
		if(status == 4)
			status = 1;
		else
			status = 0;
		return status;
	}

	@Override
	public int signUp(int userId, String token, int videoId, String phone) throws Exception {
		return liveDao.signUp(userId, token, videoId, phone);
	}

	@Override
	public int marking(int userId, String token, String integral) throws Exception {
		return liveDao.marking(userId, token, integral);
	}

	@Override
	public int getPeoples(int userId, String token, int videoId)
			throws Exception {
		return liveDao.getPeoples(userId, token, videoId);
	}

	@Override
	public List<BasicLvDemand> getLectures2Http(int disease, int preferent,
			int index, int size, int departId) throws Exception {
		return liveDao.getLectures2Http(disease, preferent, index, size, departId);
	}
	
	@Override
	public List<Map<String, String>> getCatalogs2http(long userId,
			String userToken) throws Exception {
		return liveDao.getCatalogs2http(userId, userToken);
	}

	@Override
	public List<Department> getDepartments2http(long userId, String userToken)
			throws Exception {
		return liveDao.getDepartments2http(userId, userToken);
	}

	@Override
	public int uploadData2http(int userId, String userToken, String videoLink,
			String videoTitle, String videoDesc, int departId) throws Exception {
		return liveDao.uploadData2http(userId, userToken, videoLink, videoTitle, videoDesc, departId);
	}
}
