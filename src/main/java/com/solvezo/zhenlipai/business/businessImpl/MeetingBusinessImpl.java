/*
 * Fetches conference data for a user through a MeetingDaoImpl and turns the JSON replies of the
 * list calls into Meeting and Dep lists. Each list call reads "status" and maps the "data" array
 * only when it is 0. Any other status gives an empty list, while bad JSON or a missing field
 * throws to the caller. Detail, follow and delete calls pass straight to the DAO. One instance is
 * shared, created lazily by the synchronized getInstance.
 */
package com.solvezo.zhenlipai.business.businessImpl;

import com.solvezo.zhenlipai.business.MeetingBusiness;
import com.solvezo.zhenlipai.common.entites.Dep;
import com.solvezo.zhenlipai.common.entites.MeetdetailListBean;
import com.solvezo.zhenlipai.common.entites.Meeting;
import com.solvezo.zhenlipai.dao.MeetingDao;
import com.solvezo.zhenlipai.dao.daoImpl.MeetingDaoImpl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MeetingBusinessImpl implements MeetingBusiness {

	/**
	 * Created with the instance; because the instance is a singleton, every caller shares this one
	 * DAO.
	 */
	private final MeetingDao meetingDao = new MeetingDaoImpl();

	private static MeetingBusiness instance;

	private MeetingBusinessImpl() {
		super();
	}

	public static synchronized MeetingBusiness getInstance() {
		if (instance == null)
			instance = new MeetingBusinessImpl();
		return instance;
	}


	/**
	 * 
	 * 取得近期会议
	 * 
	 * @param userId
	 * @param token
	 * @return
	 * @throws Exception
	 */
	@Override
	public List<Meeting> getRecentMeeting(String userId, String token)
			throws Exception {
		List<Meeting> list;
		Meeting meeting;
		String result = null;// 返回
		// The DAO returns the raw reply text; a null or non-JSON reply makes the JSONObject
		// constructor throw.
		result = meetingDao.getRecentMeeting(userId, token);
		JSONObject jsonObject = new JSONObject(result);
		int statu = jsonObject.getInt("status");
		list = new ArrayList<Meeting>();
		// Only status 0 counts as success. Status 1, for example, returns an empty list, the same
		// result as a successful reply with no meetings.
		if (statu == 0) {
			JSONArray infoArray = jsonObject.getJSONArray("data");
			for (int i = 0; i < infoArray.length(); i++) {
				meeting = new Meeting();
				JSONObject object = (JSONObject) infoArray.opt(i);
				// getString and getInt throw on a missing key, so one incomplete entry aborts the
				// whole list instead of being skipped.
				meeting.setMedicalID(object.getString("MedicalID"));
				meeting.setMeetingStart(object.getString("MeetingStart"));
				meeting.setMeetingEnd(object.getString("MeetingEnd"));
				meeting.setMeetingName(object.getString("MeetingName"));
				meeting.setMeetingImgUrl(object.getString("MeetingImgUrl"));
				// IsFocus must be an int or a numeric string; otherwise getInt throws.
				meeting.setIsFocus(object.getInt("IsFocus"));
				list.add(meeting);

			}
		}
		return list;
	}

	/**
	 * 会议详情
	 * 
	 * @param userId
	 * @param token
	 * @param meetId
	 * @return
	 * @throws Exception
	 */
	@Override
	public MeetdetailListBean getMeetDetailsBean(String userId,
			String token, int meetId) throws Exception {

		return meetingDao.getMeetDetailsBean(userId, token, meetId);
	}

	/**
	 * 根据用户的关注获取关注的会议列表
	 * 
	 * @param userId
	 * @param token
	 * @return
	 */
	@Override
	public List<Meeting> getMyFocus(String userId, String token)
			throws Exception {
		List<Meeting> list;
		Meeting meeting;
		String result = null;// 返回
		result = meetingDao.getmyfocus(userId, token);
		JSONObject jsonObject = new JSONObject(result);
		int statu = jsonObject.getInt("status");
		list = new ArrayList<Meeting>();
		if (statu == 0) {
			JSONArray infoArray = jsonObject.getJSONArray("data");
			for (int i = 0; i < infoArray.length(); i++) {
				meeting = new Meeting();
				JSONObject object = (JSONObject) infoArray.opt(i);
				// This reply is mapped without IsFocus, so the focus flag of these meetings is
				// left unset here.
				meeting.setMedicalID(object.getString("MedicalID"));
				meeting.setMeetingStart(object.getString("MeetingStart"));
				meeting.setMeetingEnd(object.getString("MeetingEnd"));
				meeting.setMeetingName(object.getString("MeetingName"));
				meeting.setMeetingImgUrl(object.getString("MeetingImgUrl"));
				list.add(meeting);

			}
		}
		return list;
	}

	@Override
	public void userfocusmeet(String userId, String token, String meetid,
			int focustype) throws Exception {

		// focustype is passed on as given, and the reply is not checked here.
		meetingDao.userfocusmeet(userId, token, meetid, focustype);
	}

	@Override
	public List<Dep> getdeplst(String userId, String token) throws Exception {
		List<Dep> list;
		Dep dep;
		list = new ArrayList<Dep>();
		String result = null;// 返回
		result = meetingDao.getdeplst(userId, token);
		JSONObject jsonObject = new JSONObject(result);
		int statu = jsonObject.getInt("status");
		// Follows the same status rule as the meeting lists: a non-zero status gives an empty
		// department list.
		if (statu == 0) {
			JSONArray infoArray = jsonObject.getJSONArray("data");
			for (int i = 0; i < infoArray.length(); i++) {
				dep = new Dep();
				JSONObject object = (JSONObject) infoArray.opt(i);
				dep.setMediDepID(object.getString("MediDepID"));
				dep.setDepName(object.getString("DepName"));
				list.add(dep);
			}
		}
		return list;
	}

	@Override
	public List<Meeting> getMeetingList(String userId, String token,
			String depid, String meetname) throws Exception {
		List<Meeting> list;
		Meeting meeting;
		String result = null;// 返回

		// depid and meetname are passed unchanged. Parsing then matches getRecentMeeting,
		// including IsFocus.
		result = meetingDao.getmeetinglst(userId, token, depid, meetname);
		JSONObject jsonObject = new JSONObject(result);
		int statu = jsonObject.getInt("status");
		list = new ArrayList<Meeting>();
		if (statu == 0) {
			JSONArray infoArray = jsonObject.getJSONArray("data");
			for (int i = 0; i < infoArray.length(); i++) {
				meeting = new Meeting();
				JSONObject object = (JSONObject) infoArray.opt(i);
				meeting.setMedicalID(object.getString("MedicalID"));
				meeting.setMeetingStart(object.getString("MeetingStart"));
				meeting.setMeetingEnd(object.getString("MeetingEnd"));
				meeting.setMeetingName(object.getString("MeetingName"));
				meeting.setMeetingImgUrl(object.getString("MeetingImgUrl"));
				meeting.setIsFocus(object.getInt("IsFocus"));
				list.add(meeting);

			}
		}
		return list;
	}

	@Override
	public int deleteInterflow(int userId, String userToken, int id)
			throws Exception {

		// Returns the DAO's int result unchanged.
		return meetingDao.deleteInterflow(userId, userToken, id);
	}
}
