/*
 * Wraps the instant-messaging HTTP API. Each public static method puts the caller's user id and
 * token, plus call-specific fields, into a map. It sends the map through HttpDataUtil.getJSONData
 * to one endpoint under UrlConstant.IP and parses the JSON reply. Data is accepted only when
 * "status" is 0. Parse errors are caught and printed, not thrown, so callers get empty lists, null
 * beans, partly filled beans or a -1 status instead of exceptions. Several group calls also write
 * their results through IMV2GroupContactdb, which is why they take a Context, and two private
 * helpers turn JSON objects into Contact and ContactGroup beans.
 */
package com.solvezo.zhenlipai.activity.chatnew.utils;

import android.content.Context;

import com.solvezo.zhenlipai.activity.chatnew.bean.ContactDetialBean;
import com.solvezo.zhenlipai.activity.chatnew.bean.IMSearchMainBean;
import com.solvezo.zhenlipai.activity.me.growthSystem.bean.AchievementBean;
import com.solvezo.zhenlipai.common.constant.UrlConstant;
import com.solvezo.zhenlipai.common.entites.Contact;
import com.solvezo.zhenlipai.common.entites.ContactGroup;
import com.solvezo.zhenlipai.common.entites.Sharemsg;
import com.solvezo.zhenlipai.common.utils.connection.HttpDataUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 即时通讯v3连接服务器
 * 
 */
public class IMV2Conn {
    
	/**
	 * Each endpoint string ends in "?" and is built once when the class loads; the request
	 * parameters travel separately in the map handed to HttpDataUtil.
	 */
	private static String myfriendsOrsearch_url = UrlConstant.IP + "Apiimv3/myfriends?";
	private static String getContactDetialbyid_url = UrlConstant.IP + "Apiimv3/getusermsg?";
	private static String getContactsbyids_url = UrlConstant.IP + "Apiimv3/getalluserdetail?";
	private static String contactAndgroupHotsearch_url = UrlConstant.IP + "Apiimv3/hotsearchdata?";
	private static String searchContactOrGroup_url = UrlConstant.IP + "Apiimv3/imsearch?";
	private static String getMyGroups_url = UrlConstant.IP + "Apiimv3/mygroup?";
	private static String getGroupDetials_url = UrlConstant.IP + "Apiimv3/groupmsg?";
	private static String getGroupAllmember_url = UrlConstant.IP + "Apiimv3/groupmembers?";
	private static String editGroupOrContactName_url = UrlConstant.IP + "Apiimv3/editgroupname?";
	private static String addOrRemoveContact2Group_url = UrlConstant.IP + "Apiimv3/joingroup?";
	private static String createGroup_url = UrlConstant.IP + "Apiimv3/creategroup?";
	private static String setGroupstatus_url = UrlConstant.IP + "Apiimv3/groupstatus?";
	
	public static final String MSG_NOTNOTIFY_GROUP_CHAT = "receiveNotNoifyGroup";
	
	
	/**
	 * 加入或撤销好友网络请求(返回响应码)
	 * @param myUserId 自己的用户id
	 * @param myToken  自己的token
	 * @param contactId  好友的用户id
	 * @param opertype 加为好友 0 /删除好友 1
	 * @return
	 * @throws Exception
	 */
	public static int addOrRemoveContact(String myUserId, String myToken, String contactId, String opertype) throws Exception{
		// -1 stays the result when the reply is not JSON or lacks an integer "status", so callers
		// can tell a parse failure from any status the server sends.
		int status = -1;
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("userid", myUserId);
		map.put("usertoken", myToken);
		map.put("firendid", contactId);
		map.put("opertype", opertype);
		// This endpoint is built inline rather than from a field, and only the status is read from
		// the reply; no contact data is parsed.
		String response = HttpDataUtil.getJSONData(UrlConstant.IP+"Apiimv3/addfriends?", map);
		try{
			JSONObject obj = new JSONObject(response);
			status = obj.getInt("status");
		}catch(Exception e){
			e.printStackTrace();
		}
		return status;
	}

	/**
	 * 从服务器获取好友数据
	 * @param myUserId 自己的用户id
	 * @param myToken  自己的token
	 * @param searchKeyWords  搜索关键字
	 * @param cpage 分页  搜索：1 其他：0
	 * @return
	 */
	public static List<Contact> getMyfriendsOrsearchFromHttp(String myUserId, String myToken, String searchKeyWords, String cpage) {
		// This list is returned on every path, so a non-zero status or a parse failure gives the
		// caller an empty list, never null.
		List<Contact> contactlist = new ArrayList<Contact>();
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("userid", myUserId);
		map.put("usertoken", myToken);
		// Empty keywords or cpage are left out of the map, so a plain friend-list request sends
		// only id and token; a null for either throws NullPointerException here, before any
		// request goes out.
		if(!searchKeyWords.equals("")){
			map.put("keywords", searchKeyWords);
		}
		if(!cpage.equals("")){
			map.put("cpage", cpage);
		}
		// Adds the user id to the query string as well: the stored URL ends in "?", so the first
		// branch runs and gives "...myfriends?_u_i_d=" followed by the id. The else branch covers
		// a URL without the trailing "?".
		String tempurl = myfriendsOrsearch_url;
		if(myfriendsOrsearch_url.endsWith("?")){
			tempurl += "_u_i_d="+ myUserId;
		}else{
			tempurl += "?_u_i_d="+ myUserId;
		}
		String response = HttpDataUtil.getJSONData(tempurl, map);
		try {
			JSONObject dataJsonOB = new JSONObject(response);
			int status = dataJsonOB.getInt("status");
			if(status == 0){
				// If "data" is missing or not an array, getJSONArray throws, and the outer catch
				// returns the list as it stands, which is still empty at this point.
				JSONArray data = dataJsonOB.getJSONArray("data");
				if(data != null){//数据不为空
					for(int i=0; i<data.length(); i++){
						// parseContactList tolerates missing fields, but an element that is not an
						// object throws here, ending the loop with the contacts already added kept
						// in the result.
						Contact contact = parseContactList(data.getJSONObject(i));
						contactlist.add(contact);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return contactlist;
	}
	
	/**
	 * 服务器获取联系人详情
	 * @param myUserId 自己的用户id
	 * @param myToken  自己的token
	 * @param selUserId 查询的用户id
	 * @return
	 */
	public static ContactDetialBean getContactDetialFromHttp(String myUserId, String myToken, String selUserId) {
		// Stays null unless status is 0, so null tells the caller the request failed; once status
		// is 0 a bean is returned even if contact parsing stops partway.
		ContactDetialBean contactDetialBean = null;
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("userid", myUserId);
		map.put("usertoken", myToken);
		map.put("seluserid", selUserId);
		String response = HttpDataUtil.getJSONData(getContactDetialbyid_url, map);
		try {
			JSONObject dataJsonOB = new JSONObject(response);
			int status = dataJsonOB.getInt("status");
			if(status == 0){
				contactDetialBean = new ContactDetialBean();
				Contact contact = new Contact();
				JSONArray data = dataJsonOB.getJSONArray("data");
				if(data != null){//数据不为空
					// Only the first element of "data" is read; an empty array throws here, and
					// the bean is returned without a contact.
					JSONObject jobj =  data.getJSONObject(0);
					// The contact's userId is set to the caller's own id, while the looked-up
					// user's id goes into imUserId.
					contact.setUserId(myUserId);
					// These reads use strict getters, so any missing key jumps to the outer catch
					// before setContact runs, and the returned bean then has no contact.
					contact.setImUserId(jobj.getString("UserID"));
					contact.setImUserName(jobj.getString("UserName"));
					contact.setImNickName(jobj.getString("NickName"));
					contact.setUrerType(jobj.getInt("UserType"));
					contact.setOffice(jobj.getString("PartmentName"));
					contact.setEmail(jobj.getString("LinkMail"));
					contact.setPhoneNum(jobj.getString("LinkPhone"));
					contact.setImUserImage(jobj.getString("UserImage"));
					contact.setRemarkName(jobj.getString("MediMsg"));
					contact.setDoctorTitle(jobj.getString("DoctorTitle"));
					contact.setUserSign(jobj.getString("UserSign"));
					contact.setHospital(jobj.getString("HospitalName"));
					// IsCertification arrives as a string and is parsed to int; a non-numeric
					// value throws NumberFormatException, which the outer catch also absorbs,
					// again leaving the bean without a contact.
					contact.setIsAttestation(Integer.parseInt(jobj.getString("IsCertification")));
					//成长体系
					contact.setGradeNum(jobj.optString("GradeNum"));
					contact.setRankTitle(jobj.optString("RankTitle"));
					contact.setStartNum(jobj.optInt("StartNum"));
					//是否注销
					contact.setLogicDel(jobj.optString("LogicDel"));
					//勋章icon
					if (jobj.has("Achieves")) {
						List<AchievementBean> achieveList = new ArrayList<AchievementBean>();
						JSONArray achieveJsonArray = jobj.getJSONArray("Achieves");
						for (int i = 0; i < achieveJsonArray.length(); i++) {
							JSONObject achieveJsonObj = (JSONObject) achieveJsonArray.get(i);
							AchievementBean achievementBean = new AchievementBean();
							achievementBean.setID(achieveJsonObj.optString("AchieveID"));
							achieveList.add(achievementBean);
						}
						contact.setAchieveIdList(achieveList);
					}
					// The follow counts have their own try, so a missing key skips only the rest
					// of this block: without "fanscount", focuscount is set but fanscount and
					// isfocus are not, and parsing goes on.
					try{
						//关注数
						contact.setGuanzhuNum(jobj.getInt("focuscount"));
						//粉丝数
						contact.setFensiNum(jobj.getInt("fanscount"));
						//当前登录用户是否关注了该用户
						contact.setIsGuanzhu(jobj.getInt("isfocus"));
					}catch(JSONException e){
						e.printStackTrace();
					}
					try{
						//是否 收 好医生提醒 0：否  1：是  默认是否
						int goodDocID = jobj.getInt("GoodDocID");
						contact.setGoodDocID(goodDocID);
					}catch(JSONException e){
						e.printStackTrace();
					}
					// The contact is attached before the share message is read, so a reply without
					// "sharemsg" still yields a bean with its contact.
					contactDetialBean.setContact(contact);
					try{
						// "sharemsg" is read from the top level of the reply, not from the data
						// element.
						JSONObject sharemsg = dataJsonOB.getJSONObject("sharemsg");
						contactDetialBean.setSharemsg(new Sharemsg(sharemsg));
					}catch(JSONException e){
						e.printStackTrace();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return contactDetialBean;
	}
	
	/**
	 * IM 用IdList 获取联系人资料
	 * @param myUserId 自己的用户id
	 * @param myToken  自己的token
	 * @param idList  用户id的list
	 * @return
	 */
	public static List<Contact> getContactsbyIdsFromHttp(String myUserId, String myToken, List<String> idList){
		// The ids are sent as Arrays.toString output: square brackets, ", " separators and no
		// quotes. Ids "12" and "34" become "[12, 34]", and an empty list sends "[]".
		String[] idJson = new String[idList.size()];
		for(int i=0; i<idList.size(); i++){
			idJson[i] = idList.get(i);
		}
		List<Contact> contactList = new ArrayList<Contact>();
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("userid", myUserId);
		map.put("usertoken", myToken);
		map.put("useridjson", Arrays.toString(idJson));
		String response = HttpDataUtil.getJSONData(getContactsbyids_url, map);
		try {
			JSONObject dataJsonOB = new JSONObject(response);
			int status = dataJsonOB.getInt("status");
			if(status == 0){
				// Contacts come from "userdata" in this reply, not "data"; a missing key leaves
				// the list empty through the outer catch.
				JSONArray data = dataJsonOB.getJSONArray("userdata");
				if(data != null){//数据不为空
					for(int i=0; i<data.length(); i++){
						Contact contact = parseContactList(data.getJSONObject(i));
						contactList.add(contact);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return contactList;
	}
	
	/**
	 * 个人和群组通用热词搜索
	 * @param myUserId 自己的用户id
	 * @param myToken  自己的token
	 * @return
	 */
	public static List<String> getHotSearchFromHttp(String myUserId, String myToken) {
		// Keywords are returned in the order the server sends them; an empty list covers both
		// failure and no hot terms.
		List<String> hotsearchlist = new ArrayList<String>();
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("userid", myUserId);
		map.put("usertoken", myToken);
		String response = HttpDataUtil.getJSONData(contactAndgroupHotsearch_url, map);
		try {
			JSONObject dataJsonOB = new JSONObject(response);
			int status = dataJsonOB.getInt("status");
			if(status == 0){
				JSONArray data = dataJsonOB.getJSONArray("data");
				if(data != null){//数据不为空
					for(int i=0; i<data.length(); i++){
						hotsearchlist.add(data.getString(i));
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return hotsearchlist;
	}
	
	/**
	 * 个人和群组搜索
	 * @param context
	 * @param myUserId 自己的用户id
	 * @param myToken  自己的token
	 * @param keywords  搜索关键字
	 * @param datatype  搜索类型 ： 0搜索个人联系人  1搜索群聊
	 * @return
	 */
	public static IMSearchMainBean searchContactGroupFromHttp(Context context, String myUserId, String myToken, String keywords, String datatype) {
		// Null unless status is 0; with status 0 the three sections below are each optional.
		IMSearchMainBean bean = null;
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("userid", myUserId);
		map.put("usertoken", myToken);
		map.put("keywords", keywords);
		map.put("datatype", datatype);
		String response = HttpDataUtil.getJSONData(searchContactOrGroup_url, map);
		try {
			JSONObject dataJsonOB = new JSONObject(response);
			int status = dataJsonOB.getInt("status");
			if(status == 0){
				bean = new IMSearchMainBean();
				JSONObject data = dataJsonOB.getJSONObject("data");
				JSONArray jionarr = null;
				// "joingroup", "hotgroup" and "friends" are each fetched in their own try, so a
				// missing section leaves only its setter uncalled while the others are still
				// filled.
				try{
					jionarr = data.getJSONArray("joingroup");
				}catch(JSONException e){
					e.printStackTrace();
				}
				if(jionarr != null){//数据不为空
					List<ContactGroup> jiongrouplist = new ArrayList<ContactGroup>();
					for(int i=0; i<jionarr.length(); i++){
						ContactGroup contactGroup = parseGroupList(jionarr.getJSONObject(i));
						jiongrouplist.add(contactGroup);
						//分页添加到对应联系人或群组数据库
						try {
							// Only joined groups are cached locally, and each is added to the
							// result first, so a database error is printed without dropping the
							// group from what is returned.
							IMV2GroupContactdb.addGroupToDb(context, myUserId, contactGroup);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					bean.setJoingroup(jiongrouplist);
				}
				JSONArray hotarr = null;
				try{
					hotarr = data.getJSONArray("hotgroup");
				}catch(JSONException e){
					e.printStackTrace();
				}
				if(hotarr != null){//数据不为空
					List<ContactGroup> hotgrouplist = new ArrayList<ContactGroup>();
					for(int i=0; i<hotarr.length(); i++){
						// Hot groups are returned but not written to the database.
						ContactGroup contactGroup = parseGroupList(hotarr.getJSONObject(i));
						hotgrouplist.add(contactGroup);
					}
					bean.setHotgroup(hotgrouplist);
				}
				JSONArray friendsarr = null;
				try {
					friendsarr = data.getJSONArray("friends");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				if(friendsarr != null){//数据不为空
					List<Contact> friendslist = new ArrayList<Contact>();
					for(int i=0; i<friendsarr.length(); i++){
						// Friends found by the search are parsed as contacts and returned without
						// being cached.
						Contact contact = parseContactList(friendsarr.getJSONObject(i));
						friendslist.add(contact);
					}
					bean.setFriends(friendslist);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bean;
	}
	
	/**
	 * 群组列表与搜索群组列表
	 * @param context
	 * @param myUserId 自己的用户id
	 * @param myToken  自己的token
	 * @param keywords  搜索关键字
	 * @param datatype  搜索类型 ：  0群组列表  1搜索群组列表    2 热门推荐 
	 * @param cpage 分页  0 是没有分页 直接返回  大于0 就是分页
	 * @return
	 */
	public static IMSearchMainBean getMyGroupListFromHttp(Context context, String myUserId, String myToken, String keywords, int datatype, String cpage) {
		// datatype chooses the reply shape: 0 reads data.mygroups and data.hotgroups, 1 reads
		// data.groupdata and data.groupcount, and 2 reads "data" itself as the array. With status
		// 0, any other value returns an empty bean.
		IMSearchMainBean bean = null;
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("userid", myUserId);
		map.put("usertoken", myToken);
		map.put("datatype", String.valueOf(datatype));
		// Keywords are sent only for datatype 1 or 2 and only when non-empty, so for datatype 0
		// they are ignored, even when null.
		if(datatype==1 || datatype==2){
			if(!keywords.equals("")){
				map.put("keywords", keywords);
			}
		}
		// cpage is always sent, even when empty, unlike the friend-list call.
		map.put("cpage", cpage);
		String response = HttpDataUtil.getJSONData(getMyGroups_url, map);
		try {
			JSONObject dataJsonOB = new JSONObject(response);
			int status = dataJsonOB.getInt("status");
			if(status == 0){
				bean = new IMSearchMainBean();
				if(datatype == 0){
					JSONObject data = dataJsonOB.getJSONObject("data");
					List<ContactGroup> mygrouplist = new ArrayList<ContactGroup>();
					// Both arrays are read with strict getters and no inner try. A missing
					// "mygroups" aborts with nothing set. If "hotgroups" is missing, the groups
					// already cached from "mygroups" are still not set on the bean, because both
					// setters run only after both arrays parse.
					JSONArray mygoupsarr = data.getJSONArray("mygroups");
					if(mygoupsarr != null){//数据不为空
						for(int i=0; i<mygoupsarr.length(); i++){
							ContactGroup mygroup = parseGroupList(mygoupsarr.getJSONObject(i));
							mygrouplist.add(mygroup);
							//分页添加到对应联系人或群组数据库
							try {
								IMV2GroupContactdb.addGroupToDb(context, myUserId, mygroup);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
					List<ContactGroup> hotgrouplist = new ArrayList<ContactGroup>();
					JSONArray hotgoupsarr = data.getJSONArray("hotgroups");
					if(hotgoupsarr != null){//数据不为空
						for(int i=0; i<hotgoupsarr.length(); i++){
							ContactGroup hotgroup = parseGroupList(hotgoupsarr.getJSONObject(i));
							hotgrouplist.add(hotgroup);
						}
					}
					bean.setJoingroup(mygrouplist);
					bean.setHotgroup(hotgrouplist);
				}else if(datatype == 1){
					JSONObject data = dataJsonOB.getJSONObject("data");
					List<ContactGroup> serGrouplist = new ArrayList<ContactGroup>();
					JSONArray seracharr = data.getJSONArray("groupdata");
					// groupcount defaults to 0 when absent and is taken from the server as is, not
					// from the length of groupdata.
					int groupcount = 0;
					try{
						groupcount = data.getInt("groupcount");
					}catch(JSONException e){
						e.printStackTrace();
					}
					if(seracharr != null){//数据不为空
						for(int i=0; i<seracharr.length(); i++){
							ContactGroup mygroup = parseGroupList(seracharr.getJSONObject(i));
							serGrouplist.add(mygroup);
							//分页添加到对应联系人或群组数据库
							try {
								IMV2GroupContactdb.addGroupToDb(context, myUserId, mygroup);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
					bean.setJoingroup(serGrouplist);
					bean.setGroupNum(groupcount);
				}else if(datatype==2){
					List<ContactGroup> hotgrouplist = new ArrayList<ContactGroup>();
					// For datatype 2, "data" is itself the array of groups rather than an object
					// that wraps it.
					JSONArray hotgoupsarr = dataJsonOB.getJSONArray("data");
					if(hotgoupsarr != null){//数据不为空
						for(int i=0; i<hotgoupsarr.length(); i++){
							ContactGroup hotgroup = parseGroupList(hotgoupsarr.getJSONObject(i));
							hotgrouplist.add(hotgroup);
						}
					}
					bean.setHotgroup(hotgrouplist);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bean;
	}
	
	/**
	 * 群信息
	 * @param context
	 * @param myUserId 自己的用户id
	 * @param myToken  自己的token
	 * @param groupid  群id
	 * @return
	 */
	public static List<ContactGroup> getGroupDetialList(Context context, String myUserId, String myToken, String groupid) {
		// Returns one ContactGroup per member, each repeating the group-wide fields plus that
		// member's own fields; a group with 3 members yields 3 entries with the same GroupNum. The
		// list is empty on failure.
		List<ContactGroup> grouplist = new ArrayList<ContactGroup>();
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("userid", myUserId);
		map.put("usertoken", myToken);
		map.put("groupnum", groupid);
		String response = HttpDataUtil.getJSONData(getGroupDetials_url, map);
		try {
			JSONObject dataJsonOB = new JSONObject(response);
			int status = dataJsonOB.getInt("status");
			if(status == 0){
				// "memberids" is read from the top level and is required; a missing key returns an
				// empty list. This same list instance is handed to every entry built below.
				List<String> memberids = new ArrayList<String>();
				JSONArray memberidsarr = dataJsonOB.getJSONArray("memberids");
				for(int i=0;i<memberidsarr.length();i++){
					memberids.add(memberidsarr.getString(i));
				}
				JSONObject data = dataJsonOB.getJSONObject("data");
				int IsDisturb = 0;
				// The group-wide fields use strict getters, so a missing one returns an empty
				// list; only IsTop and IsDisturb fall back to 0.
				String GroupNum = data.getString("GroupNum");
				String MasterID = data.getString("MasterID");
				String GroupName = data.getString("GroupName");
				String GroupUrl = data.getString("GroupUrl");
				String GroupCount = data.getString("GroupCount");
				String IsConfirm = data.getString("IsConfirm");
				int NoGroupName = data.getInt("NoGroupName");
				int top = 0;
				try{
					top = data.getInt("IsTop");
				}catch(JSONException e){
					
				}
				
				try{
					IsDisturb = data.getInt("IsDisturb");
				}catch(JSONException e){
					
				}
			
				JSONArray memberarr = data.getJSONArray("members");
				for(int i=0; i<memberarr.length(); i++){
					// A non-object member throws ClassCastException into the outer catch, keeping
					// only the members built so far.
					JSONObject jobj =  (JSONObject) memberarr.get(i);
					ContactGroup contactGroup = new ContactGroup();
					contactGroup.setGroupId(GroupNum);
					contactGroup.setGroupImOwner(MasterID);
					contactGroup.setGroupName(GroupName);
					contactGroup.setGroupImage(GroupUrl);
					contactGroup.setGroupCount(GroupCount);
					contactGroup.setIsConfirm(IsConfirm);
					contactGroup.setIsNoGroupName(NoGroupName);
					contactGroup.setIsTop(top);
					contactGroup.setIsNoDisturb(IsDisturb);
					contactGroup.setMemberids(memberids);
					contactGroup.setGroupimUserId(jobj.getString("UserID"));
					contactGroup.setGroupimRemarkname(jobj.getString("MediMsg"));
					contactGroup.setGroupimNickName(jobj.getString("NickName"));
					contactGroup.setGroupimUserImage(jobj.getString("UserImage"));
					// Each member is added to the result before the database write, so a cache
					// failure does not drop it; a missing member field throws before the add and
					// ends the loop.
					grouplist.add(contactGroup);
					try{
						IMV2GroupContactdb.addGroupContactToDb(context, myUserId, contactGroup);
					}catch(Exception e){
						e.printStackTrace();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return grouplist;
	}
	
	
	/**
	 * 群成员的所有资料
	 * @param context
	 * @param myUserId 自己的用户id
	 * @param myToken  自己的token
	 * @param groupid  群id
	 * @param keywords  搜索关键字  不输入则是所有
	 * @param cpage 分页  0 是没有分页 直接返回  大于0 就是分页
	 * @param logourl  群图像url
	 * @param groupName  群名称 
	 * @param ownerimId  群主Imid
	 * @param isdisturb 是否开启消息免打扰 0关闭 1开启
	 * @return
	 */
	public static List<ContactGroup> getGroupAllmemberList(Context context, String myUserId, String myToken, String groupid, String keywords, String cpage
			,String logourl, String groupName, String ownerimId, int isdisturb) {
		List<ContactGroup> grouplist = new ArrayList<ContactGroup>();
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("userid", myUserId);
		map.put("usertoken", myToken);
		map.put("groupnum", groupid);
		// keywords and cpage are passed as given; an empty keyword asks for every member, per the
		// parameter notes.
		map.put("keywords", keywords);
		map.put("cpage", cpage);
		String response = HttpDataUtil.getJSONData(getGroupAllmember_url, map);
		try {
			JSONObject dataJsonOB = new JSONObject(response);
			int status = dataJsonOB.getInt("status");
			if(status == 0){
				JSONArray jionarr = dataJsonOB.getJSONArray("data");
				if(jionarr != null){//数据不为空
					for(int i=0; i<jionarr.length(); i++){
						JSONObject jobj =  (JSONObject) jionarr.get(i);
						ContactGroup contactGroup = new ContactGroup();
						// Only UserID, NickName and UserImage come from the reply; the group
						// fields below come from the caller's arguments, not the server.
						contactGroup.setGroupimUserId(jobj.getString("UserID"));
						contactGroup.setGroupimNickName(jobj.getString("NickName"));
						contactGroup.setGroupimUserImage(jobj.getString("UserImage"));
						grouplist.add(contactGroup);
						//分页添加到群成员数据库
						try {
							// These group fields are set after the object was added to grouplist
							// above. Because it is the same object, the returned members carry
							// the group id, name, image, owner and disturb flag too. An exception
							// before these setters would leave them unset.
							contactGroup.setGroupId(groupid);
							contactGroup.setGroupName(groupName);
							contactGroup.setGroupImage(logourl);
							contactGroup.setGroupImOwner(ownerimId);
							contactGroup.setIsNoDisturb(isdisturb);
							// Each member is cached with the caller-supplied group details, so the
							// stored rows reflect whatever the caller passed.
							IMV2GroupContactdb.addGroupContactToDb(context, myUserId, contactGroup);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return grouplist;
	}
	
	
	/**
	 * 创建群
	 * @param myUserId 自己的用户id
	 * @param myToken  自己的token
	 * @param memberids  用户id的list 如果只有自己 则是一个人建群
	 * @param groupname  群名称
	 * @return
	 */
	public static ContactGroup createGroup2Http(String myUserId, String myToken, String memberids, String groupname) {
		// Null unless status is 0; turning the int status into a string and comparing it to "0"
		// gives the same result as status == 0.
		ContactGroup contactGroup = null;
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("userid", myUserId);
		map.put("usertoken", myToken);
		// memberids goes out as the caller formatted it; this method does not build the list
		// string itself.
		map.put("memberjson", memberids);
		map.put("groupname", groupname);
		String response = HttpDataUtil.getJSONData(createGroup_url, map);
		try {
			JSONObject dataJsonOB = new JSONObject(response);
			String status = String.valueOf(dataJsonOB.getInt("status"));
			if(status.equals("0")){
				contactGroup = new ContactGroup();
				// groupnum, groupname and groupurl are top-level keys read with strict getters.
				// The object already exists, so a missing key returns a ContactGroup with only the
				// earlier fields set.
				contactGroup.setGroupId(dataJsonOB.getString("groupnum"));
				contactGroup.setGroupName(dataJsonOB.getString("groupname"));
				contactGroup.setGroupImage(dataJsonOB.getString("groupurl"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return contactGroup;
	}
	
	/**
	 * 向群中添加或移除群用户
	 * @param myUserId 自己的用户id
	 * @param myToken  自己的token
	 * @param memberids  用户id的list 如果只有自己 则是一个人建群
	 * @param groupnum  群号
	 * @param datatype 需要操作的类型 群聊-添加用户： 1   移除用户  : 0 
	 * @return
	 */
	public static int addOrRemoveContact2Http(String myUserId, String myToken, String memberids, String groupnum, String datatype) {
		// Returns the server's status whatever its value; -1 only when the reply can't be parsed.
		int status = -1;
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("userid", myUserId);
		map.put("usertoken", myToken);
		map.put("memberjson", memberids);
		map.put("groupnum", groupnum);
		map.put("datatype", datatype);
		String response = HttpDataUtil.getJSONData(addOrRemoveContact2Group_url, map);
		try{
			JSONObject obj = new JSONObject(response);
			status = obj.getInt("status");
		}catch(Exception e){
			e.printStackTrace();
		}
		return status;
	}
	
	/**
	 * 修改群名或修改好友备注名
	 * @param myUserId 自己的用户id
	 * @param myToken  自己的token
	 * @param groupnum  群号
	 * @param editname  修改后的名称
	 * @param opertype 修改的类型 : 好友备注名修改  0     群名修改  ：1
	 * @return
	 */
	public static int editGroupOrContactName2Http(String myUserId, String myToken, String groupnum, String editname, String opertype) {
		// Same status handling as the other write calls: the server's code is passed through, and
		// -1 means the reply was unreadable.
		int status = -1;
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("userid", myUserId);
		map.put("usertoken", myToken);
		map.put("groupnum", groupnum);
		map.put("editname", editname);
		map.put("opertype", opertype);
		String response = HttpDataUtil.getJSONData(editGroupOrContactName_url, map);
		try{
			JSONObject obj = new JSONObject(response);
			status = obj.getInt("status");
		}catch(Exception e){
			e.printStackTrace();
		}
		return status;
	}
	
	/**
	 * 群状态 送达确认  消息免打扰 置顶  
	 * @param myUserId 自己的用户id
	 * @param myToken  自己的token
	 * @param groupnum  群号
	 * @param isopen  开启或关闭
	 * @param datatype 送达确认： 0 消息免打扰： 1  置顶： 2
	 * @return
	 */
	public static int setGroupStatus2Http(int myUserId, String myToken, String groupnum, boolean isopen, int datatype) {
		// Unlike the other methods, the user id arrives as an int and is turned into a string for
		// the map.
		int status = -1;
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("userid", String.valueOf(myUserId));
		map.put("usertoken", myToken);
		map.put("groupnum", groupnum);
		// The argument names are swapped on the wire: isopen is sent as "datatype" (1 on, 0 off)
		// and the datatype argument as "opertype". Turning do-not-disturb on (datatype 1, isopen
		// true) sends datatype=1 and opertype=1.
		if(isopen){
			map.put("datatype", String.valueOf(1));
		}else{
			map.put("datatype", String.valueOf(0));
		}
		map.put("opertype", String.valueOf(datatype));
		String response = HttpDataUtil.getJSONData(setGroupstatus_url, map);
		try{
			JSONObject obj = new JSONObject(response);
			status = obj.getInt("status");
		}catch(Exception e){
			e.printStackTrace();
		}
		return status;
	}
	
	/**
	 * Posts the user, token and friend id and discards the reply, so the caller learns nothing
	 * about success or failure.
	 */
	public static void sendMSG(String myUserId, String myToken, String friendId) {

		HashMap<String, String> map = new HashMap<String, String>();
		map.put("userid", myUserId);
		map.put("usertoken", myToken);
		map.put("friendid", friendId);
		HttpDataUtil.getJSONData(UrlConstant.sendMSG_url, map);
	}
	
	//解析群聊  赋值bean
	private static ContactGroup parseGroupList(JSONObject jobj) throws JSONException {
		// Each field has its own try, so a missing or mistyped key leaves only that field unset
		// and prints a trace. No JSONException escapes, whatever the throws clause says.
		ContactGroup group = new ContactGroup();
		try{
			group.setGroupId(jobj.getString("GroupNum"));
		}catch(JSONException e){
			e.printStackTrace();
		}
		try{
			group.setGroupName(jobj.getString("GroupName"));
		}catch(JSONException e){
			e.printStackTrace();
		}
		try{
			group.setGroupCount(jobj.getString("GroupCount"));
		}catch(JSONException e){
			e.printStackTrace();
		}
		try{
			group.setGroupImage(jobj.getString("GroupUrl"));	
		}catch(JSONException e){
			e.printStackTrace();
		}
		try{
			group.setIsConfirm(jobj.getString("IsConfirm"));
		}catch(JSONException e){
			e.printStackTrace();
		}
		return group;
	}
	
	//解析联系人 赋值bean
	private static Contact parseContactList(JSONObject jobj) throws JSONException {
		// Same field-by-field tolerance as parseGroupList but silent. It fills only the list-view
		// fields; userId, email, phone and the other detail fields are left to
		// getContactDetialFromHttp.
		Contact contact = new Contact();
		try{
			contact.setImUserId(jobj.getString("UserID"));
		}catch(JSONException e){
		}
		try{
			contact.setImNickName(jobj.getString("NickName"));
		}catch(JSONException e){
		}
		try{
			contact.setRemarkName(jobj.getString("MediMsg"));
		}catch(JSONException e){
		}
		try{
			contact.setImUserImage(jobj.getString("UserImage"));
		}catch(JSONException e){
		}
		try{
			contact.setUrerType(jobj.getInt("UserType"));
		}catch(JSONException e){
		}
		try{
			contact.setHospital(jobj.getString("HospitalName"));
		}catch(JSONException e){
		}
		try{
			contact.setOffice(jobj.getString("PartmentName"));
		}catch(JSONException e){
		}
		try{
			contact.setDoctorTitle(jobj.getString("DoctorTitle"));
		}catch(JSONException e){
		}
		try{
			// IsDisturb and IsTop are taken from the contact entry itself, so conversation flags
			// come along with contacts in search and friend lists.
			contact.setIsNoDisturb(jobj.getInt("IsDisturb"));
		}catch(JSONException e){
			
		}
		try{
			contact.setIsTop(jobj.getInt("IsTop"));
		}catch(JSONException e){
			
		}
		return contact;
	}


}
