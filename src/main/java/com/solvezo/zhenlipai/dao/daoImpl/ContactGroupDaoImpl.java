/*
 * Keeps a local copy of group membership in the "contactsgroups" table, one row per owning user,
 * group and member, and fetches group and user details from the server as JSON. Writes go through
 * add, the update methods and the deletes, while the read methods use "group by" to collapse
 * member rows to one row per group or one per member. The two HTTP methods only build ContactGroup
 * objects and write nothing locally; each object they build carries the same per-row fields that
 * add inserts. All table access goes through the shared DBUtils instance taken in the constructor.
 */
package com.solvezo.zhenlipai.dao.daoImpl;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.solvezo.zhenlipai.common.constant.UrlConstant;
import com.solvezo.zhenlipai.common.entites.Contact;
import com.solvezo.zhenlipai.common.entites.ContactGroup;
import com.solvezo.zhenlipai.common.utils.connection.DBUtils;
import com.solvezo.zhenlipai.common.utils.connection.HttpDataUtil;
import com.solvezo.zhenlipai.dao.ContactGroupDao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ContactGroupDaoImpl implements ContactGroupDao{
	/**
	 * Shared DBUtils instance from getInstance(context); every table read and write in this class
	 * goes through it.
	 */
	private DBUtils db;
	public ContactGroupDaoImpl(Context context){
		db = DBUtils.getInstance(context);
	}
	@Override
	public void add(List<ContactGroup> groups, boolean isupdate,String usrId,int isFriend) throws Exception {
		// Replace mode: first removes every row whose userId equals the usrId argument, then
		// inserts each group row, taking userId from its own ContactGroup rather than from usrId.
		if(isupdate){
			db.delete("contactsgroups", new String[]{"userId"}, new String[]{usrId});
			for(ContactGroup contactGroup:groups){
				ContentValues content = new ContentValues();
				content.put("userId", contactGroup.getUserId());
				content.put("groupId", contactGroup.getGroupId());
				content.put("groupName", contactGroup.getGroupName());
				content.put("groupDescription", contactGroup.getGroupDescription());
				content.put("groupImUserId", contactGroup.getGroupimUserId());
				content.put("groupImNickName", contactGroup.getGroupimNickName());
				content.put("groupImUserImage", contactGroup.getGroupimUserImage());
				content.put("groupImOwner", contactGroup.getGroupImOwner());
				// The same isFriend flag is written to every row of this call, not chosen per
				// group.
				content.put("isFriend", isFriend);
				content.put("groupImNoteName", contactGroup.getGroupimRemarkname());
				db.insert("contactsgroups", null, content);
			}
		}else{
			// Append mode: a row is inserted only when no row has the same userId, groupId and
			// groupImUserId, and existing rows are left unchanged. Because each check runs after
			// the previous insert, a duplicate later in the same list is skipped.
			for(ContactGroup contactGroup:groups){
				if(!isExitMemberForGroupid(contactGroup.getUserId(),contactGroup.getGroupId(),contactGroup.getGroupimUserId())){
					ContentValues content = new ContentValues();
					content.put("userId", contactGroup.getUserId());
					content.put("groupId", contactGroup.getGroupId());
					content.put("groupName", contactGroup.getGroupName());
					content.put("groupDescription", contactGroup.getGroupDescription());
					content.put("groupImUserId", contactGroup.getGroupimUserId());
					content.put("groupImNickName", contactGroup.getGroupimNickName());
					content.put("groupImUserImage", contactGroup.getGroupimUserImage());
					content.put("groupImOwner", contactGroup.getGroupImOwner());
					content.put("isFriend", isFriend);
					content.put("groupImNoteName", contactGroup.getGroupimRemarkname());
					db.insert("contactsgroups", null, content);
				}
			}
		}
	}


	/***
	 *判断是否存在该用户
	 * @param userId
	 * @param groupId
	 * @param groupImUserId
	 * @return
	 * @throws Exception
	 */
	@Override
	public boolean isExitMemberForGroupid(String userId,String groupId,String groupImUserId) throws Exception {
		// count(id) yields exactly one row, so moveToFirst succeeds and flag becomes true once the
		// count is 1 or more.
		Cursor cursor = db.rawQuery("select count(id) from contactsgroups where "
				+ "userId=? and groupId=? and groupImUserId=?", new String[]{userId,groupId,groupImUserId});
		boolean flag = false;
		if(cursor.moveToFirst()){
			if(cursor.getInt(0)>0){
				flag = true;
			}
		}
		db.closeCursor(cursor);
		return flag;
	}
	@Override
	public void updateMember(List<Contact> contacts,String selfId,int isFriend)
			throws Exception {
		// Matches on userId and groupImUserId without groupId, so a member's name, nickname and
		// image change in every group of selfId that holds them. A contact with no rows changes
		// nothing, and nothing is inserted.
		for(Contact contact:contacts){
			ContentValues content = new ContentValues();
			content.put("groupImUserName", contact.getImUserName());
			content.put("groupImNickName", contact.getImNickName());
			content.put("groupImUserImage", contact.getImUserImage());
			content.put("isFriend", isFriend);
			db.update("contactsgroups", content, new String[]{"userId","groupImUserId"}, new String[]{selfId,contact.getImUserId()});
		}
	}
	@Override
	public void updateGroupName(String groupId,String userId ,String name) throws Exception {
		ContentValues content = new ContentValues();
		content.put("groupName", name);
		// The group name is stored on every member row, so all of that user's rows for the group
		// are renamed.
		db.update("contactsgroups", content, new String[]{"userId","groupId"}, new String[]{userId,groupId});
	}
	@Override
	public List<ContactGroup> getGroup(String userId) throws Exception {
		// "group by groupId" collapses member rows to one per group; groupName and groupImOwner
		// come from whichever row SQLite picks for each group.
		Cursor cursor = db.rawQuery("select groupId,groupName,groupImOwner from contactsgroups where userId=? group by groupId", new String[]{userId});
		List<ContactGroup> groups = new ArrayList<ContactGroup>();
		// A null cursor or zero rows gives an empty list, never null.
		if(cursor!=null&&cursor.getCount()>0){
			while(cursor.moveToNext()){
				ContactGroup group = new ContactGroup();
				// The group's id is also stored as its ImUserId.
				group.setImUserId(cursor.getString(cursor.getColumnIndex("groupId")));
				group.setGroupId(cursor.getString(cursor.getColumnIndex("groupId")));
				group.setGroupName(cursor.getString(cursor.getColumnIndex("groupName")));
				group.setGroupImOwner(cursor.getString(cursor.getColumnIndex("groupImOwner")));
				groups.add(group);
			}
		}
		db.closeCursor(cursor);
		return groups;
	}
	
	@Override
	public List<ContactGroup> getGroupmember(String userId, String groupId)
			throws Exception {
		// Returns every member row of the group for this user, one ContactGroup per row.
		Cursor cursor = db.query("contactsgroups", new String[]{"userId","groupId"}, new String[]{userId,groupId}, null, null);
		List<ContactGroup> contactGroups = new ArrayList<ContactGroup>();
		if(cursor!=null&&cursor.getCount()>0){
			while(cursor.moveToNext()){
				ContactGroup contactGroup = new ContactGroup();
				contactGroup.setGroupId(cursor.getString(cursor.getColumnIndex("groupId")));
				contactGroup.setGroupName(cursor.getString(cursor.getColumnIndex("groupName")));
				contactGroup.setGroupimUserId(cursor.getString(cursor.getColumnIndex("groupImUserId")));
				contactGroup.setGroupImOwner(cursor.getString(cursor.getColumnIndex("groupImOwner")));
				contactGroup.setGroupimUserName(cursor.getString(cursor.getColumnIndex("groupImUserName")));
				contactGroup.setGroupimNickName(cursor.getString(cursor.getColumnIndex("groupImNickName")));
				contactGroup.setGroupimUserImage(cursor.getString(cursor.getColumnIndex("groupImUserImage")));
				// A failure reading the remark-name column is only logged; the member is still
				// added without a remark name.
				try{
					contactGroup.setGroupimRemarkname(cursor.getString(cursor.getColumnIndex("groupImNoteName")));
				}catch (Exception e){
					e.printStackTrace();
				}
				contactGroups.add(contactGroup);
			}
		}
		db.closeCursor(cursor);
		return contactGroups;
	}
	
	@Override
	public List<String> getGroupmemberNF(String userId, String groupId)
			throws Exception {
		Cursor cursor = null;
		// groupId "0" searches all of the user's groups, and any other value limits the search to
		// that group. Both queries keep only rows with isFriend = 0, leave out the user's own id
		// and group by member, so someone in two groups is listed once.
		if ("0".equals(groupId)) {
			cursor = db.rawQuery("select groupImUserId from contactsgroups where userId = ? and isFriend = 0 and groupImUserId != ? group by groupImUserId", new String[]{userId,userId});
		} else {
			cursor = db.rawQuery("select groupImUserId from contactsgroups where userId = ? and groupId = ? and isFriend = 0 and groupImUserId != ? group by groupImUserId", new String[]{userId,groupId,userId});
		}
		List<String> trans = new ArrayList<String>();
		if(cursor!=null&&cursor.getCount()>0){
			while(cursor.moveToNext()){
				trans.add(cursor.getString(cursor.getColumnIndex("groupImUserId")));
			}
		}
		db.closeCursor(cursor);
		return trans;
	}
	
	@Override
	public void deleteGroup(String userId, String groupId) throws Exception {
		// Deletes every member row of the group, which removes the group itself from the local
		// table.
		db.delete("contactsgroups", new String[]{"userId","groupId"}, new String[]{userId,groupId});
	}

	@Override
	public ContactGroup getContactGroup(String groupImUserId, String userId)
			throws Exception {
		ContactGroup contactGroup = new ContactGroup();
		// If the member appears in several groups, only the first returned row is used. If no row
		// matches, an empty ContactGroup is returned, not null.
		Cursor cursor = db.rawQuery("select * from contactsgroups where userId=? and groupImUserId=? group by groupImUserId", new String[]{userId,groupImUserId});
		if(cursor.moveToFirst()){
			contactGroup.setGroupimUserName(cursor.getString(cursor.getColumnIndex("groupImUserName")));
			contactGroup.setGroupimNickName(cursor.getString(cursor.getColumnIndex("groupImNickName")));
			contactGroup.setGroupimUserImage(cursor.getString(cursor.getColumnIndex("groupImUserImage")));
			contactGroup.setGroupimRemarkname(cursor.getString(cursor.getColumnIndex("groupImNoteName")));
		}
		db.closeCursor(cursor);
		return contactGroup;
	}
	
	@Override
	public void deleteMemberFromGroup(String userId,String groupId, String groupImUserId)
			throws Exception {
		// Removes one member from one group and leaves that member's rows in other groups.
		db.delete("contactsgroups", new String[]{"userId","groupId","groupImUserId"}, new String[]{userId,groupId,groupImUserId});
	}
	
	@Override
	public ContactGroup getGroup(String groupId,String userId) throws Exception {
		// Single-group form of the list query. A group with no rows yields an empty ContactGroup
		// rather than null.
		Cursor cursor = db.rawQuery("select groupId,groupName,groupImOwner from contactsgroups where userId=? and groupId=? group by groupId", new String[]{userId,groupId});
		ContactGroup group = new ContactGroup();
		if(cursor!=null&&cursor.moveToFirst()){
				group.setImUserId(cursor.getString(cursor.getColumnIndex("groupId")));
				group.setGroupId(cursor.getString(cursor.getColumnIndex("groupId")));
				group.setGroupName(cursor.getString(cursor.getColumnIndex("groupName")));
				group.setGroupImOwner(cursor.getString(cursor.getColumnIndex("groupImOwner")));
		}
		db.closeCursor(cursor);
		return group;
	}
	
	@Override
	public ContactGroup getServiceContact(String userId, String userToken,
			String selUserId) throws Exception {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userid", userId);
		params.put("usertoken", userToken);
		params.put("seluserid", selUserId);
		// Only status 0 is parsed; any other status returns null. Only the first element of "data"
		// is read, and getString throws JSONException when a field is absent.
		String result = HttpDataUtil.getJSONData(UrlConstant.getusermsg_url, params);
		JSONObject object = new JSONObject(result);
		if (object.getInt("status") == 0) {
			ContactGroup contact = new ContactGroup();
			JSONArray array = object.getJSONArray("data");
			JSONObject item = (JSONObject)array.get(0);
			contact.setGroupimUserId(item.getString("UserID"));
			contact.setGroupimUserName(item.getString("UserName"));
			contact.setGroupimNickName(item.getString("NickName"));
			contact.setGroupimUserImage(item.getString("UserImage"));
			// The server's "MediMsg" field becomes the remark name.
			contact.setGroupimRemarkname(item.getString("MediMsg"));
			return contact;
		}
		return null;
	}

	@Override
	public void updateContactGroupRemarkName(String groupImUserId,
			String userId, String remarkName,String groupId) throws Exception {
		// An empty groupId sets the remark name on every row for this member across the user's
		// groups; otherwise only that group's row changes.
		if (groupId.equals("")) {
			ContentValues values = new ContentValues();
			values.put("groupImNoteName", remarkName);
			db.update("contactsgroups", values, new String[]{"userId","groupImUserId"}, new String[]{userId,groupImUserId});
		} else {
			ContentValues values = new ContentValues();
			values.put("groupImNoteName", remarkName);
			db.update("contactsgroups", values, new String[]{"userId","groupImUserId","groupId"}, new String[]{userId,groupImUserId,groupId});
		}
	}
	@Override
	public List<ContactGroup> getGroupDetailFromHttp(String userId,
			String userToken, String groupId) throws Exception {
		List<ContactGroup> groups = new ArrayList<ContactGroup>();
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userid", userId);
		params.put("usertoken", userToken);
		params.put("groupid",groupId);
		String result = HttpDataUtil.getJSONData(UrlConstant.getgroup_url, params);
		JSONObject object = new JSONObject(result);
		if(object.getInt("status")==0){
			JSONObject data = object.getJSONObject("data");
			// A missing "name" leaves groupName as "", while a missing "owner" or "member" throws
			// and ends the call.
			String groupName="";
			try{
				groupName = data.getString("name");
			}catch (JSONException e){
				e.printStackTrace();
			}
			String owner = data.getString("owner");
			JSONArray members = data.getJSONArray("member");
			for(int i=0;i<members.length();i++){
				JSONObject member = (JSONObject)members.opt(i);
				String groupImUserId = member.getString("memberid");
				String nickName = member.getString("nick");
				String userImage = member.getString("UserImage");
				// The remark name defaults to "" when a member has no "msg" field.
				String remarkname = "";
				try {
					remarkname = member.getString("msg");
				}catch (JSONException e){
					e.printStackTrace();
				}
				ContactGroup contactGroup = new ContactGroup();
				// Group-level values (userId, groupId, name, owner) are repeated on every member's
				// object, matching the one-row-per-member layout of the table.
				contactGroup.setUserId(userId);
				contactGroup.setGroupId(groupId);
				contactGroup.setGroupName(groupName);
				contactGroup.setGroupimRemarkname(remarkname);
				contactGroup.setGroupImOwner(owner);
				contactGroup.setGroupimUserId(groupImUserId);
				contactGroup.setGroupimNickName(nickName);
				contactGroup.setGroupimUserImage(userImage);
				groups.add(contactGroup);
			}
		}
		// A non-zero status returns the empty list.
		return groups;
	}
}
