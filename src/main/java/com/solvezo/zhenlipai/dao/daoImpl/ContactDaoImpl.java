/*
 * Keeps a signed-in user's contacts, contact invitations and group members, combining a local
 * database reached through the shared DBUtils helper with JSON web endpoints reached through
 * HttpDataUtil.getJSONData. Local methods work on the "contact" and "contactsInvited" tables,
 * where each row is keyed by the owning userId plus the other party's imUserId. The add methods
 * and getServiceContactsPhone call isExist first, to choose between a plain insert and a
 * delete-then-insert, or to sort results into groups. Network methods send a map holding userid
 * and usertoken and read data only when the reply's "status" is 0; otherwise they return an empty
 * list or a blank Contact. getNearFriends and getConditionsSearch instead hand back the raw reply
 * string without parsing it.
 */
package com.solvezo.zhenlipai.dao.daoImpl;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.solvezo.zhenlipai.common.constant.UrlConstant;
import com.solvezo.zhenlipai.common.entites.Contact;
import com.solvezo.zhenlipai.common.entites.ContactGroup;
import com.solvezo.zhenlipai.common.entites.ContactsInvited;
import com.solvezo.zhenlipai.common.utils.common.JSONUtil;
import com.solvezo.zhenlipai.common.utils.connection.DBUtils;
import com.solvezo.zhenlipai.common.utils.connection.HttpDataUtil;
import com.solvezo.zhenlipai.dao.ContactDao;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 接口ContactDao实现类
 * 
 */
public class ContactDaoImpl implements ContactDao {

	/**
	 * Shared database helper; every local read and write in this class goes through it.
	 */
	private DBUtils db;

	public ContactDaoImpl(Context context) {

		// The context is used only to fetch the helper, so several DAO instances share the same
		// database access.
		db = DBUtils.getInstance(context);

	}

	/**
	 * 新增联系人
	 * 
	 * @param context
	 * @param userId
	 * @param contacts
	 * @param isWebLogin
	 * @param isDb
	 * @throws Exception
	 */
	@Override
	public synchronized void add(Context context, String userId,
			List<Contact> contacts, boolean isWebLogin, boolean isDb)
			throws Exception {
		// An empty list returns at once, so in web-login mode the user's isFriend = 0 rows are
		// left in place when the server sends no contacts.
		if (contacts.size() <= 0) {
			return;
		}
		// Web login first deletes every row of this user that has isFriend = 0, so the local list
		// is rebuilt from the server's list rather than merged into it.
		if (isWebLogin) {
			String[] where = new String[] { "userId", "isFriend" };
			String[] val = new String[] { userId, "0" };
			db.delete("contact", where, val);
			for (Contact contact : contacts) {
				// A row can still match after the bulk delete if its isFriend value is not 0. It
				// is removed by userId and imUserId before the insert, so the pair ends up with
				// one freshly written row.
				if (isExist(contact.getUserId(), contact.getImUserId())) {
					deleteContacts(contact.getImUserId(), userId);
					ContentValues cv = new ContentValues();
					cv.put("userId", contact.getUserId());
					cv.put("imUserId", contact.getImUserId());
					cv.put("imUserName", contact.getImUserName());
					cv.put("imNickName", contact.getImNickName());
					cv.put("imUserImage", contact.getImUserImage());
					cv.put("isAttestation", contact.getIsAttestation());
					cv.put("imNoteName", contact.getRemarkName());
					db.insert("contact", null, cv);
				} else {
					ContentValues cv = new ContentValues();
					cv.put("userId", contact.getUserId());
					cv.put("imUserId", contact.getImUserId());
					cv.put("imUserName", contact.getImUserName());
					cv.put("imNickName", contact.getImNickName());
					cv.put("imUserImage", contact.getImUserImage());
					cv.put("isAttestation", contact.getIsAttestation());
					cv.put("imNoteName", contact.getRemarkName());
					db.insert("contact", null, cv);
				}
			}
		} else {
			// Without web login, nothing is wiped beforehand. Both branches end with one new row
			// per contact; an existing row for the pair is deleted first.
			for (Contact contact : contacts) {
				if (!isExist(contact.getUserId(), contact.getImUserId())) {
					ContentValues cv = new ContentValues();
					cv.put("userId", contact.getUserId());
					cv.put("imUserId", contact.getImUserId());
					cv.put("imUserName", contact.getImUserName());
					cv.put("imNickName", contact.getImNickName());
					cv.put("imUserImage", contact.getImUserImage());
					cv.put("isAttestation", contact.getIsAttestation());
					cv.put("imNoteName", contact.getRemarkName());
					db.insert("contact", null, cv);
				} else {
					// Deleting before inserting keeps one row per (userId, imUserId) pair instead
					// of adding a duplicate.
					deleteContacts(contact.getImUserId(), userId);
					ContentValues cv = new ContentValues();
					cv.put("userId", contact.getUserId());
					cv.put("imUserId", contact.getImUserId());
					cv.put("imUserName", contact.getImUserName());
					cv.put("imNickName", contact.getImNickName());
					cv.put("imUserImage", contact.getImUserImage());
					cv.put("isAttestation", contact.getIsAttestation());
					cv.put("imNoteName", contact.getRemarkName());
					db.insert("contact", null, cv);
				}
			}
		}

	}

	/**
	 * 根据webserice获取联系人
	 * 
	 * @param webContacts
	 * @param userId
	 * @param userToken
	 * @return
	 * @throws Exception
	 */
	@Override
	public List<Contact> getHttpContact(List<String> webContacts,
			String userId, String userToken) throws Exception {
		List<Contact> result = new ArrayList<Contact>();
		// The ids are copied into an array so that Arrays.toString can format them for the
		// request.
		String[] webUserIds = new String[webContacts.size()];
		for (int i = 0; i < webContacts.size(); i++) {
			webUserIds[i] = webContacts.get(i);
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("userid", userId);
		params.put("usertoken", userToken);
		// Arrays.toString gives unquoted values separated by a comma and a space; for example, ids
		// 12 and 34 are sent as "[12, 34]".
		params.put("useridjson", Arrays.toString(webUserIds));
		String strResult = HttpDataUtil.getJSONData(
				UrlConstant.getalluserdetail_url, params);

		// A reply that is not JSON, or has no "status" key, throws a JSONException out to the
		// caller.
		JSONObject jsonReg = new JSONObject(strResult);
		int status = jsonReg.getInt("status");
		if (status == 0) {
			JSONArray jsonArr = jsonReg.getJSONArray("userdata");
			for (int i = 0; i < jsonArr.length(); i++) {
				// Each entry is parsed inside its own try, so an entry with a missing field is
				// printed and skipped while the rest are still returned.
				try {
					JSONObject jsonNodeV = (JSONObject) jsonArr.opt(i);
					Contact c = new Contact();
					// The owner is set to the requesting user, so these objects can be passed
					// straight to add for storage under that user.
					c.setUserId(userId);
					c.setImUserId(jsonNodeV.getString("UserID"));
					c.setImUserName(jsonNodeV.getString("UserName"));
					c.setImNickName(jsonNodeV.getString("NickName"));
					c.setImUserImage(jsonNodeV.getString("UserImage"));
					c.setIsAttestation(jsonNodeV.getInt("IsCertification"));
					// The remark (note) name comes from the "MediMsg" field of this endpoint.
					c.setRemarkName(jsonNodeV.getString("MediMsg"));
					result.add(c);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return result;
	}

	/**
	 * 获取联系人
	 * 
	 * @param selImUserId
	 * @return
	 * @throws Exception
	 */
	@Override
	public Contact getUserInfoFromUrl(String Uerid, String userToken,
			String selImUserId) throws Exception {
		// A Contact is always returned; when status is not 0 its fields are all left unset.
		Contact contact = new Contact();
		Map<String, String> params = new HashMap<String, String>();
		params.put("userid", Uerid);
		params.put("usertoken", userToken);
		params.put("seluserid", selImUserId);

		String strResult = HttpDataUtil.getJSONData(UrlConstant.getusermsg_url,
				params);
		JSONObject jsonReg = new JSONObject(strResult);
		int status = jsonReg.getInt("status");

		if (status == 0) {
			// If a required field is missing or fails to parse, the fields set before it stay
			// filled and the rest stay unset, so the caller can receive a partial Contact.
			try {
				JSONArray jsonArr = jsonReg.getJSONArray("data");
				// Only the first element of "data" is read; any further elements are ignored.
				JSONObject jsonV = jsonArr.getJSONObject(0);
				contact.setUserId(Uerid);
				contact.setImUserId(jsonV.getString("UserID"));
				contact.setImUserName(jsonV.getString("UserName"));
				contact.setImNickName(jsonV.getString("NickName"));
				contact.setFullName(jsonV.getString("FullName"));
				contact.setUrerType(jsonV.getInt("UserType"));
				contact.setOffice(jsonV.getString("PartmentName"));
				contact.setEmail(jsonV.getString("LinkMail"));
				contact.setPhoneNum(jsonV.getString("LinkPhone"));
				contact.setImUserImage(jsonV.getString("UserImage"));
				contact.setRemarkName(jsonV.getString("MediMsg"));
				contact.setDoctorTitle(jsonV.getString("DoctorTitle"));
				contact.setUserSign(jsonV.getString("UserSign"));
				contact.setHospital(jsonV.getString("HospitalName"));
				// IsCertification is read as a string and then parsed. A non-numeric value throws
				// NumberFormatException, which the outer catch absorbs.
				contact.setIsAttestation(Integer.parseInt(jsonV
						.getString("IsCertification")));
				// The focus fields are optional. If "focuscount" is missing, "fanscount" and
				// "isfocus" are not read either, because the first failure leaves the block.
				try {
					contact.setGuanzhuNum(jsonV.getInt("focuscount"));
					contact.setFensiNum(jsonV.getInt("fanscount"));
					contact.setIsGuanzhu(jsonV.getInt("isfocus"));
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// GoodDocID has its own try, so its absence does not affect the focus fields read
				// above.
				try {
					contact.setGoodDocID(jsonV.getInt("GoodDocID"));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return contact;
	}

	/**
	 * Returns the server's reply unparsed. Longitude is sent as "jingdu" and latitude as "weidu".
	 */
	@Override
	public String getNearFriends(Integer userId, String userToken,
			String longitude, String latitude) throws Exception {
		Map<String, String> params = new HashMap<String, String>();
		params.put("userid", userId + "");
		params.put("usertoken", userToken);
		params.put("jingdu", longitude);
		params.put("weidu", latitude);

		String strResult = HttpDataUtil.getJSONData(UrlConstant.nearfriends_url,
				params);

		return strResult;
	}

	/**
	 * Returns the raw reply. The search text is sent as "depname" and the page number as "cpage".
	 */
	@Override
	public String getConditionsSearch(Integer userId, String userToken,
			String content, int page) throws Exception {
		Map<String, String> params = new HashMap<String, String>();
		params.put("userid", userId + "");
		params.put("usertoken", userToken);
		params.put("depname", content);
		params.put("cpage", page + "");

		String strResult = HttpDataUtil.getJSONData(
				UrlConstant.conditionsSearch_url, params);

		return strResult;
	}

	/**
	 * 获取联系人
	 * 
	 * @param userId
	 * @param imUserId
	 * @param search
	 *            0搜索 1获取所有联系人
	 * @return
	 * @throws Exception
	 */
	@Override
	public List<Contact> getDBContact(String userId, String imUserId, int search)
			throws Exception {
		List<Contact> result = new ArrayList<Contact>();
		Cursor cursor = null;
		// With search 0, only rows whose isFriend is 0 are read. Any other value returns every row
		// of the user, including rows written with isFriend -1.
		if (search == 0) {
			// An empty imUserId lists all friends; any other value is used as search text rather
			// than as an id.
			if ("".equals(imUserId)) {
				String[] where = new String[] { "userId", "isFriend" };
				String[] val = new String[] { userId, "0" };
				cursor = db.query("contact", where, val, null, null);
			} else {
				// Matches the text against both the nickname and the note name. Grouping by
				// imUserId collapses duplicate rows for one contact; for example, "li" would match
				// a nickname "Lin" or a note name "Dr Li".
				String sql = "select * from contact where (imNickName like ? or imNoteName like ?) and userId = ? and isFriend = 0 group by imUserId";
				String[] values = new String[] { "%" + imUserId + "%",
						"%" + imUserId + "%", userId + "" };
				cursor = db.rawQuery(sql, values);
			}
		} else {
			String[] where = new String[] { "userId" };
			String[] val = new String[] { userId };
			cursor = db.query("contact", where, val, null, null);
		}
		// The returned contacts do not have userId set, only the fields read from the row.
		if (cursor != null && cursor.getCount() > 0) {
			while (cursor.moveToNext()) {
				Contact c = new Contact();
				c.setImUserId(cursor.getString(cursor
						.getColumnIndex("imUserId")));
				c.setImUserName(cursor.getString(cursor
						.getColumnIndex("imUserName")));
				c.setImNickName(cursor.getString(cursor
						.getColumnIndex("imNickName")));
				c.setImUserImage(cursor.getString(cursor
						.getColumnIndex("imUserImage")));
				c.setIsAttestation(cursor.getInt(cursor
						.getColumnIndex("isAttestation")));
				c.setRemarkName(cursor.getString(cursor
						.getColumnIndex("imNoteName")));

				result.add(c);
			}
		}
		// The cursor is handed back to the helper for closing after all rows have been read.
		db.closeCursor(cursor);
		return result;
	}

	/**
	 * 查看联系人是否存在
	 * 
	 * @param userId
	 * @param ImUserId
	 * @return
	 * @throws Exception
	 */
	@Override
	public boolean isExist(String userId, String ImUserId) throws Exception {
		boolean isExist = false;
		// count(id) always yields exactly one row, so the result depends on the count being above
		// zero.
		String sql = "select count(id) from contact where userId=? and imUserId=?";
		String[] values = new String[] { userId, ImUserId };
		Cursor cursor = db.rawQuery(sql, values);
		if (cursor.moveToFirst()) {
			int count = cursor.getInt(0);
			if (count > 0) {
				isExist = true;
			}
		}
		db.closeCursor(cursor);
		return isExist;
	}

	/**
	 * 根据昵称获取联系人
	 * 
	 * @param userId
	 * @param userToken
	 * @param nickName
	 * @return
	 * @throws Exception
	 */
	@Override
	public List<Contact> searchContacts(String userId, String userToken,
			String nickName) throws Exception {
		List<Contact> result = new ArrayList<Contact>();
		Map<String, String> params = new HashMap<String, String>();
		params.put("userid", userId);
		params.put("usertoken", userToken);
		params.put("nickname", nickName);

		String strResult = HttpDataUtil.getJSONData(
				UrlConstant.getuseridbynickname_url, params);
		JSONObject jsonReg = new JSONObject(strResult);
		int status = jsonReg.getInt("status");
		if (status == 0) {

			JSONArray jsonArr = jsonReg.getJSONArray("userlst");
			for (int i = 0; i < jsonArr.length(); i++) {
				try {
					JSONObject jsonNodeV = (JSONObject) jsonArr.opt(i);

					Contact c = new Contact();
					c.setImUserId(jsonNodeV.getString("UserID"));
					c.setImUserName(jsonNodeV.getString("UserName"));
					c.setImNickName(jsonNodeV.getString("NickName"));
					c.setImUserImage(jsonNodeV.getString("UserImage"));
					result.add(c);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return result;
	}

	/**
	 * 新增邀请联系人
	 * 
	 * @param contactsInvited
	 * @return
	 * @throws Exception
	 */
	@Override
	public int addInvited(ContactsInvited contactsInvited) throws Exception {
		// Returns 0 when a row was inserted and 1 when the pair was already stored. In the second
		// case the existing invitation is left unchanged.
		int result = 0;
		if (!isExistInvited(contactsInvited.getUserId(),
				contactsInvited.getImUserId())) {
			ContentValues cv = new ContentValues();
			cv.put("userId", contactsInvited.getUserId());
			cv.put("imUserId", contactsInvited.getImUserId());
			cv.put("imUserName", contactsInvited.getImUserName());
			cv.put("imNickName", contactsInvited.getImNickName());
			cv.put("imUserImage", contactsInvited.getImUserImage());
			cv.put("imReason", contactsInvited.getImReason());
			cv.put("isAgree", contactsInvited.getIsAgree());
			db.insert("contactsInvited", null, cv);
		} else {
			result = 1;
		}
		return result;
	}

	/**
	 * 查看邀请联系人是否存在
	 * 
	 * @param userId
	 * @param imUserId
	 * @return
	 * @throws Exception
	 */
	@Override
	public boolean isExistInvited(String userId, String imUserId)
			throws Exception {
		boolean isExist = false;
		// Same counting approach as isExist, applied to the invitations table.
		String sql = "select count(id) from contactsInvited where userId=? and imUserId=?";
		String[] values = new String[] { userId, imUserId };
		Cursor cursor = db.rawQuery(sql, values);
		if (cursor.moveToFirst()) {
			int count = cursor.getInt(0);
			if (count > 0) {
				isExist = true;
			}
		}
		db.closeCursor(cursor);
		return isExist;
	}

	/**
	 * 获取邀请联系人
	 * 
	 * @param userId
	 * @return
	 * @throws Exception
	 */
	@Override
	public List<ContactsInvited> getContactsInviteds(String userId)
			throws Exception {
		List<ContactsInvited> result = new ArrayList<ContactsInvited>();
		String[] where = new String[] { "userId" };
		String[] val = new String[] { userId };
		// Reads every invitation owned by this user, with no filter on isAgree.
		Cursor cursor = db.query("contactsInvited", where, val, null, null);
		if (cursor != null && cursor.getCount() > 0) {
			while (cursor.moveToNext()) {
				ContactsInvited ci = new ContactsInvited();
				// userId is filled from the argument, since the query already restricts rows to
				// it.
				ci.setUserId(userId);
				ci.setImUserId(cursor.getString(cursor
						.getColumnIndex("imUserId")));
				ci.setImUserName(cursor.getString(cursor
						.getColumnIndex("imUserName")));
				ci.setImNickName(cursor.getString(cursor
						.getColumnIndex("imNickName")));
				ci.setImUserImage(cursor.getString(cursor
						.getColumnIndex("imUserImage")));
				ci.setImReason(cursor.getString(cursor
						.getColumnIndex("imReason")));
				ci.setIsAgree(cursor.getInt(cursor.getColumnIndex("isAgree")));
				result.add(ci);
			}
		}
		db.closeCursor(cursor);
		return result;
	}

	/**
	 * 删除邀请联系人
	 * 
	 * @param userId
	 * @param imUserId
	 * @throws Exception
	 */
	@Override
	public void deleteInvited(String userId, String imUserId) throws Exception {
		String[] where = new String[] { "userId", "imUserId" };
		String[] val = new String[] { userId, imUserId };
		// Removes every invitation row for this pair; a pair that is not stored is a no-op.
		db.delete("contactsInvited", where, val);
	}

	/**
	 * 修改邀请联系人状态
	 * 
	 * @param userId
	 * @param imUserId
	 * @param isAgree
	 * @throws Exception
	 */
	@Override
	public void updateInvited(String userId, String imUserId, String isAgree)
			throws Exception {
		ContentValues cv = new ContentValues();
		// isAgree is written as the string given, with no check on its value.
		cv.put("isAgree", isAgree);
		String[] where = new String[] { "userId", "imUserId" };
		String[] val = new String[] { userId, imUserId };
		db.update("contactsInvited", cv, where, val);
	}

	/**
	 * 删除联系人
	 * 
	 * @param imUserIds
	 * @param userId
	 * @throws Exception
	 */
	@Override
	public void deleteContacts(List<String> imUserIds, String userId)
			throws Exception {
		// Issues one delete per id; an empty list deletes nothing.
		Iterator<String> iter = imUserIds.iterator();
		while (iter.hasNext()) {
			String[] delete = new String[] { userId, iter.next() };
			String where[] = new String[] { "userId", "imUserId" };
			db.delete("contact", where, delete);
			Log.i("userId", "imUserId");
		}
	}

	/**
	 * 删除联系人
	 * 
	 * @param imUserId
	 * @param userId
	 * @throws Exception
	 */
	@Override
	public void deleteContacts(String imUserId, String userId) throws Exception {
		String[] where = new String[] { "userId", "imUserId" };
		String[] val = new String[] { userId, imUserId };
		db.delete("contact", where, val);
	}

	/**
	 * 获取联系人
	 * 
	 * @param userId
	 * @param imUserId
	 * @return
	 * @throws Exception
	 */
	@Override
	public Contact getContact(int userId, String imUserId) throws Exception {
		Contact c = new Contact();
		String[] where = new String[] { "userId", "imUserId" };
		// The int user id is turned into a string so it can be compared with the stored userId
		// text.
		String[] val = new String[] { userId + "", imUserId };
		Cursor cursor = db.query("contact", where, val, null, null);
		if (cursor != null) {
			// Only the first matching row is read. With no match, an empty Contact is returned
			// rather than null; isAttestation is not copied.
			if (cursor.moveToFirst()) {
				c.setImUserId(cursor.getString(cursor
						.getColumnIndex("imUserId")));
				c.setImUserName(cursor.getString(cursor
						.getColumnIndex("imUserName")));
				c.setImNickName(cursor.getString(cursor
						.getColumnIndex("imNickName")));
				c.setImUserImage(cursor.getString(cursor
						.getColumnIndex("imUserImage")));
				c.setRemarkName(cursor.getString(cursor
						.getColumnIndex("imNoteName")));
			}
		}
		db.closeCursor(cursor);

		return c;
	}

	/**
	 * Downloads the user's friend list. The remark name comes from "Msg" here, not from "MediMsg"
	 * as in getHttpContact.
	 */
	@Override
	public List<Contact> getServiceContacts(String userId, String userToken)
			throws Exception {
		List<Contact> list = new ArrayList<Contact>();
		Map<String, String> params = new HashMap<String, String>();
		params.put("userid", userId + "");
		params.put("usertoken", userToken);

		String strResult = HttpDataUtil.getJSONData(
				UrlConstant.getuserfriends_url, params);
		JSONObject jsonReg = new JSONObject(strResult);
		int status = jsonReg.getInt("status");
		if (status == 0) {
			// The outer try makes a missing "data" array yield an empty list instead of an
			// exception.
			try {
				JSONArray jsonArr = jsonReg.getJSONArray("data");
				for (int i = 0; i < jsonArr.length(); i++) {
					try {
						JSONObject jsonNodeV = (JSONObject) jsonArr.opt(i);
						Contact c = new Contact();
						c.setUserId(userId);
						c.setImUserId(jsonNodeV.getString("UserID"));
						c.setImUserName(jsonNodeV.getString("UserName"));
						c.setImNickName(jsonNodeV.getString("NickName"));
						c.setImUserImage(jsonNodeV.getString("UserImage"));
						c.setIsAttestation(jsonNodeV.getInt("IsCertification"));
						c.setRemarkName(jsonNodeV.getString("Msg"));
						list.add(c);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return list;
	}

	@Override
	public Map<String, List<Contact>> getServiceContactsPhone(String userId,
			String userToken, List<Contact> lstPhone) throws Exception {

		// All three keys are always present, even when their lists are empty, so callers can read
		// them without null checks.
		Map<String, List<Contact>> maplist = new HashMap<String, List<Contact>>();

		List<Contact> lstContact0 = new ArrayList<Contact>();// 已注册并没有添加
		List<Contact> lstContact1 = new ArrayList<Contact>();// 已注册并已添加
		List<Contact> lstContact2 = new ArrayList<Contact>();// 未注册
		maplist.put("0", lstContact0);
		maplist.put("1", lstContact1);
		maplist.put("2", lstContact2);
		StringBuffer sb = new StringBuffer(); // 用来获取通讯录中所有的手机号
		StringBuffer sbName = new StringBuffer();// 用来获取通讯录中所有的手机号对应所存联系人姓名

		// The phone and name lists are sent as hand-built JSON string arrays, with each value
		// quoted and escaped. For example, phones a and b give ["a","b"].
		sb.append("[");
		sbName.append("[");
		Iterator<Contact> iter = lstPhone.iterator();
		while (iter.hasNext()) {
			Contact contact = iter.next();
			// Adding "" turns a null phone number or name into the text "null" before quoting, so
			// every entry still produces a value.
			sb.append(JSONObject.quote(contact.getPhoneNum() + "") + ",");
			sbName.append(JSONObject.quote(contact.getPhoneName() + "") + ",");
		}

		// 去掉最后一个逗号
		if (!lstPhone.isEmpty()) {
			// The trailing comma exists only if at least one entry was appended; an empty list
			// sends "[]".
			sb.delete(sb.length() - 1, sb.length());
		}
		sb.append("]");

		if (!lstPhone.isEmpty()) {
			sbName.delete(sbName.length() - 1, sbName.length());
		}
		sbName.append("]");

		Map<String, String> params = new HashMap<String, String>();
		params.put("userid", userId);
		params.put("usertoken", userToken);
		params.put("lstphone", sb.toString());
		params.put("lstname", sbName.toString());

		String strResult = HttpDataUtil.getJSONData(
				UrlConstant.addressbookusers_url, params);

		JSONObject jsonReg = new JSONObject(strResult);
		int status = jsonReg.getInt("status");
		if (status == 0) {
			// Each returned entry is sorted into one of the three lists by its UserID and by the
			// local contact table.
			JSONArray jsonArr = jsonReg.getJSONArray("userdata");
			for (int i = 0; i < jsonArr.length(); i++) {
				try {
					JSONObject jsonNodeV = (JSONObject) jsonArr.opt(i);

					Contact c = new Contact();
					String userid = jsonNodeV.getString("UserID");
					c.setImUserId(userid);
					c.setImUserName(jsonNodeV.getString("UserName"));
					c.setImNickName(jsonNodeV.getString("NickName"));
					c.setImUserImage(jsonNodeV.getString("UserImage"));
					c.setPhoneNum(jsonNodeV.getString("UserPhone"));
					c.setPhoneName(jsonNodeV.getString("PhoneName"));

					// An empty UserID, or the literal text "null", marks a phone number with no
					// registered account.
					if (userid.equals("") || userid.equals("null")) {
						c.setFalg(2); // 未注册
						lstContact2.add(c);
					} else {
						// Membership is checked against the local table, not the server. Each
						// registered entry costs one database query.
						boolean isMyContact = isExist(userId, userid);
						if (isMyContact) {
							c.setFalg(1); // 已添加
							lstContact1.add(c);
						} else {
							c.setFalg(0);// 未添加
							lstContact0.add(c);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return maplist;
	}

	@Override
	public void add(Contact contact) throws Exception {
		// Inserts with no existence check, so calling it twice stores two rows. isAttestation is
		// not stored.
		ContentValues cv = new ContentValues();
		cv.put("userId", contact.getUserId());
		cv.put("imUserId", contact.getImUserId());
		cv.put("imUserName", contact.getImUserName());
		cv.put("imNickName", contact.getImNickName());
		cv.put("imUserImage", contact.getImUserImage());
		// isFriend -1 keeps the row out of getDBContact's search-0 listing and out of add's
		// web-login bulk delete, which both match only isFriend 0.
		cv.put("isFriend", "-1");
		cv.put("imNoteName", contact.getRemarkName());
		db.insert("contact", null, cv);

	}

	/**
	 * Flattens the groups into one ContactGroup per member, repeating the group's id, name and
	 * owner on each. For example, groups with 3 and 2 members give 5 entries.
	 */
	@Override
	public List<ContactGroup> getServiceContactsGroup(String Uerid,
			String userToken) throws Exception {
		List<ContactGroup> list = new ArrayList<ContactGroup>();
		Map<String, String> params = new HashMap<String, String>();
		params.put("userid", Uerid);
		params.put("usertoken", userToken);

		String strResult = HttpDataUtil.getJSONData(
				UrlConstant.getgrouplst_url, params);
		JSONObject jsonReg = new JSONObject(strResult);
		int status = jsonReg.getInt("status");
		if (status == 0) {
			JSONArray jsonArr = jsonReg.getJSONArray("data");
			for (int i = 0; i < jsonArr.length(); i++) {

				// There is no per-entry try here, so a missing group or member field throws out of
				// the whole method.
				JSONObject jsonNodeV = (JSONObject) jsonArr.opt(i);
				String groupid = jsonNodeV.getString("groupid");
				String groupname = jsonNodeV.getString("groupname");
				String owner = jsonNodeV.getString("owner");
				JSONArray arr = jsonNodeV.getJSONArray("member");
				for (int j = 0; j < arr.length(); j++) {
					JSONObject jsonNodeVV = (JSONObject) arr.opt(j);
					String memberid = jsonNodeVV.getString("memberid");
					String nick = jsonNodeVV.getString("nick");
					String image = jsonNodeVV.getString("UserImage");
					// "msg" is optional and defaults to an empty string when the member has none.
					String msg = "";
					try {
						msg = jsonNodeVV.getString("msg");
					} catch (JSONException e) {

						e.printStackTrace();
					}
					ContactGroup g = new ContactGroup();
					g.setUserId(Uerid);
					g.setGroupId(groupid);
					g.setGroupName(groupname);
					g.setGroupimRemarkname(msg);
					g.setGroupImOwner(owner);
					g.setGroupimUserId(memberid);
					g.setGroupimNickName(nick);
					g.setGroupimUserImage(image);
					list.add(g);
				}

			}
		}

		return list;
	}

	/**
	 * 设置备注
	 * 
	 * @param userid
	 * @param usertoken
	 * @param friendid
	 * @param remarkname
	 * @param datatype
	 * @param groupid
	 * @throws Exception
	 */
	@Override
	public int setRemarkNameHttp(String userid, String usertoken,
			String friendid, String remarkname, int datatype, String groupid)
			throws Exception {
		// Returns 0 only when status is 0 and msg is exactly "success"; any other reply gives -1.
		// A reply without "msg" throws.
		int status = 0;
		Map<String, String> params = new HashMap<String, String>();
		params.put("userid", userid);
		params.put("usertoken", usertoken);
		params.put("friendid", friendid);
		params.put("remarkname", remarkname);
		params.put("datatype", datatype + "");
		params.put("groupid", groupid);

		String strResult = HttpDataUtil.getJSONData(
				UrlConstant.setremarkname_url, params);
		JSONObject jsonReg = new JSONObject(strResult);
		status = jsonReg.getInt("status");
		String msg = jsonReg.getString("msg");
		// Checking both values means a status of 0 with another message still counts as a failure.
		if (status == 0 && msg.equals("success")) {
			return status;
		}
		return -1;
	}

	/**
	 * Changes only the local note name; the server is updated separately through
	 * setRemarkNameHttp.
	 */
	@Override
	public void updateContactRemarkName(String imUserId, String userId,
			String remarkName) throws Exception {
		ContentValues couterVal = new ContentValues();
		couterVal.put("imNoteName", remarkName);
		String[] where = new String[] { "userId", "imUserId" };
		String[] val = new String[] { userId, imUserId };
		db.update("contact", couterVal, where, val);

	}

	/**
	 * 根据医院部门号获取人员
	 * 
	 * @param userId
	 * @param userToken
	 * @param cpage
	 * @return
	 * @throws Exception
	 */
	@Override
	public List<Contact> getSameHosdepDataFromHttp(Integer userId,
			String userToken, int cpage) throws Exception {
		List<Contact> list = new ArrayList<Contact>();

		Map<String, String> params = new HashMap<String, String>();

		params.put("userid", userId + "");
		params.put("usertoken", userToken);
		params.put("cpage", cpage + "");
		String strResult = HttpDataUtil.getJSONData(
				UrlConstant.getSamehosdep_url, params);

		// A null or empty reply returns an empty list before any parsing.
		if (strResult != null && !"".equals(strResult)) {
			// The status is pulled out as text through JSONUtil and compared with "0", unlike the
			// other methods, which use getInt.
			if ("0".equals(JSONUtil.getNodeByKey("status", strResult))) {
				JSONObject json = new JSONObject(strResult);
				JSONArray array = json.getJSONArray("userdata");

				if (array.length() > 0) {
					for (int i = 0; i < array.length(); i++) {
						Contact contact = new Contact();
						// UserID is read as an int and then turned into a string. A non-numeric id
						// throws, and because this loop has no per-item try, the whole call fails.
						contact.setImUserId(((JSONObject) array.get(i))
								.getInt("UserID") + "");
						contact.setImUserName(((JSONObject) array.get(i))
								.getString("UserName"));
						contact.setImNickName(((JSONObject) array.get(i))
								.getString("NickName"));
						contact.setImUserImage(((JSONObject) array.get(i))
								.getString("UserImage"));
						contact.setOffice(((JSONObject) array.get(i))
								.getString("PartmentName"));
						contact.setHospital(((JSONObject) array.get(i))
								.getString("HospitalName"));
						list.add(contact);
					}
				}
			}
		}
		return list;
	}

}
