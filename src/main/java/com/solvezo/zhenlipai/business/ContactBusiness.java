/*
 * Declares the contact calls. Local contacts and invitations are keyed by a String user id and a
 * phone number. Remote friend lookups go by hospital, area or same department. There are also
 * groups, search, remark updates and adding friends. getDBContact and deleteContacts are
 * overloaded.
 */
package com.solvezo.zhenlipai.business;

import android.content.Context;

import com.solvezo.zhenlipai.common.entites.Contact;
import com.solvezo.zhenlipai.common.entites.ContactGroup;
import com.solvezo.zhenlipai.common.entites.ContactsInvited;

import java.util.List;
import java.util.Map;

public interface ContactBusiness  {
	public boolean isExist(String userid, String phoneNumber) throws Exception;
	public void add(String userid,String contact,String contactName) throws Exception;
	/**
	 * Takes a cursql string, a user id and an int type; the overload below takes a user id and a
	 * keyword.
	 */
	public List<Contact> getDBContact(String cursql,String user_id, int type) throws Exception;

	/**
	 * The friends of the user matching the keyword (search mode 0).
	 */
	public List<Contact> getDBContact(String userid, String keyword) throws Exception;
	public void deleteContacts(String userid, String phoneNumber) throws Exception;
	/**
	 * The list overload puts the phone numbers before the user id, the reverse of the single form.
	 */
	public void deleteContacts(List<String> phoneNumbers, String userid) throws Exception;
	public void updateContactRemarkName(String phoneNumber,String userid, String remarkName) throws Exception;
	/**
	 * Invitations are keyed by the invited number and the user id, and obstate is a String.
	 */
	public void updateInvited(String invitedNumber,String userid, String obstate) throws Exception;
	public void deleteInvited(String invitedNumber,String userid) throws Exception;
	/**
	 * Returns an int and takes the invitation together with a cosql string and a phone number.
	 */
	public int addInvited(ContactsInvited invited,String cosql,String phoneNumber) throws Exception;
	public List<ContactsInvited> getContactsInviteds(String userid) throws Exception;
	/**
	 * These three calls take the user id as an Integer, unlike the String ids elsewhere.
	 */
	public List<Contact> getConditionsFriends(Integer userid,String session_token, String hospital,int department) throws Exception;
	public List<Contact> getNearFriends(Integer userid,String session_token, String province,String parent) throws Exception;
	public List<Contact> getSameHosdepDataFromHttp(Integer userid,String session_token, int limit) throws Exception;
	/*
	 * 个人客服专用获取好友
	 */
	public void getServiceContacts(String sql, String user_id) throws  Exception;
	/*
	 * 服务专用
	 */
	Map<String, List<Contact>> getServiceContactsPhone(String userId, String session_token,List<Contact> contacts) throws Exception;
	/*
	 * 服务专用
	 */
	Contact getContact(int uerId, String session_token) throws Exception;
	/*
	 * 从http添加好友
	 */
	void saveHttpContact(final Context cxt, String userId,
			List<String> userIds, String session_token, String title,boolean isSingle,boolean isToast) throws Exception;
	/*
	 * 获取分组
	 */
	List<ContactGroup> getServiceContactsGroup(String userId, String session_token) throws Exception;
	/*
	 * 搜索好友
	 */
	List<Contact> searchContacts(String cosql, String session_token, String searchKey) throws Exception;
	/*
	 * 更改备注
	 */
	public int setRemarkNameHttp(String cosql, String user_session_token, String userId, String mRemark,int role_id, String phone) throws Exception;
	/*
	 * 获取邀请或者验证消息
	 */
	public Contact getUserInfoFromUrl(String userUrl, String url, String token) throws Exception;
	/**
	 * Declares no exception, unlike every other method here, so callers need no catch.
	 */
	public void sendMSG(String userId, String session_token, String keyword);
}
