/*
 * Keeps OCR image records and their groups in two local tables, ocrcases and ocrgroupcases,
 * through one shared DBUtils instance, and calls a remote OCR service for results, edits, case
 * links and re-recognition. A typical round trip is: add() inserts a local image row;
 * getOcrResult() fetches recognized results newer than a saved update time; saveOcrResult() writes
 * each result back by fileId and advances fileState. Image rows point at their group through
 * ocrcases.groupId, which the join in getOcrBeans matches against the group's local row id
 * ocrgroupcases.iD. Each query method closes its cursor with closeCursor before returning
 * normally.
 */
package com.solvezo.zhenlipai.dao.daoImpl;

import com.solvezo.zhenlipai.common.constant.NetworkConfig;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.solvezo.zhenlipai.common.entites.Files;
import com.solvezo.zhenlipai.common.entites.Ocr;
import com.solvezo.zhenlipai.common.entites.OcrGroup;
import com.solvezo.zhenlipai.common.utils.common.CalendarUtils;
import com.solvezo.zhenlipai.common.utils.common.SharedPreferenceUtil;
import com.solvezo.zhenlipai.common.utils.connection.DBUtils;
import com.solvezo.zhenlipai.common.utils.connection.HttpDataUtil;
import com.solvezo.zhenlipai.dao.OcrDao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class OcrDaoImpl implements OcrDao {
	/**
	 * Shared database helper obtained once in the constructor; every local read and write in this
	 * class goes through it.
	 */
	private DBUtils db;

	public OcrDaoImpl(Context context){
		this.db = DBUtils.getInstance(context);
	}
	/**
	 * Inserts one image row; ocrResult, fileState, isRead, caseId and fileRemark are not set here,
	 * so the new row gets whatever values the table gives them.
	 */
	@Override
	public void add(Ocr ocr) throws Exception {
		ContentValues values = new ContentValues();
		values.put("fileId", ocr.getFileId());
	    values.put("userId", ocr.getUserId());
	    values.put("fileTime", ocr.getFileTime());
	    values.put("fileName", ocr.getFileName());
	    values.put("filePath", ocr.getFilePath());
	    values.put("fileSize", ocr.getFileSize());
	    values.put("groupId", ocr.getGroupId());
	    this.db.insert("ocrcases", null, values);
	}

	@Override
	public List<Ocr> getOcrs(String userId, String groupId) throws Exception {
		List<Ocr> list = new ArrayList<Ocr>();
	    // Column names to match, listed in the same order as the values in the array below; the
	    // two arrays must stay aligned.
	    String[] whereArgs =  new String[] { "userId","groupId" };
		String[] whereArgsValues =  new String[] { userId ,groupId };
		// Ordered by id descending, so the most recently inserted rows come first.
		Cursor cursor = this.db.query("ocrcases", whereArgs, whereArgsValues, null, "id desc");
	    if ((cursor != null) && (cursor.getCount() > 0)) {
	      while (cursor.moveToNext()) {
	    	Ocr bean = new Ocr();
	        bean.setUserId(cursor.getString(cursor.getColumnIndex("userId")));
	        bean.setFileId(cursor.getString(cursor.getColumnIndex("fileId")));
	        bean.setFileName(cursor.getString(cursor.getColumnIndex("fileName")));
	        bean.setFileTime(cursor.getString(cursor.getColumnIndex("fileTime")));
	        bean.setFilePath(cursor.getString(cursor.getColumnIndex("filePath")));
	        bean.setOcrResult(cursor.getString(cursor.getColumnIndex("ocrResult")));
	        bean.setFileRemark(cursor.getString(cursor.getColumnIndex("fileRemark")));
	        bean.setCaseId(cursor.getInt(cursor.getColumnIndex("caseId")));
	        bean.setGroupId(cursor.getInt(cursor.getColumnIndex("groupId")));
	        bean.setFileState(cursor.getInt(cursor.getColumnIndex("fileState")));
	        bean.setFileSize(cursor.getLong(cursor.getColumnIndex("fileSize")));
	        bean.setIsRead(cursor.getInt(cursor.getColumnIndex("isRead")));
	        list.add(bean);
	      }
	    }
	    db.closeCursor(cursor);
		return list;
	}

	@Override
	public void updateState(String fileId, int fileState) throws Exception {
	    ContentValues values = new ContentValues();
	    values.put("fileState", Integer.valueOf(fileState));
	    String[] whereArgs = new String[] { "fileId" };
	    String[] whereArgsValues = new String[] { fileId };
	    this.db.update("ocrcases", values, whereArgs, whereArgsValues);
	}

	/**
	 * Returns the fileState of the first row with this fileId, or -1 when no row matches.
	 */
	@Override
	public int getOrcStateByFileId(String fileId) throws Exception {
	    String[] whereArgs = new String[] { "fileId" };
	    String[] whereArgsValues = new String[] { fileId };
	    Cursor cursor = this.db.query("ocrcases", whereArgs, whereArgsValues, null, null);
	    int fileState = -1;
	    // With duplicate fileIds only the first returned row is read.
	    if ((cursor.getCount() > 0) && (cursor.moveToNext())) {
	    	fileState = cursor.getInt(cursor.getColumnIndex("fileState"));
	    }
	    db.closeCursor(cursor);
	    return fileState;
	}

	
	/**
	 * Asks the server for results changed since updatetime; returns them as Ocr objects carrying
	 * only fileId, ocrResult and fileState, or null when there are none.
	 */
	@Override
	public ArrayList<Ocr> getOcrResult(int userid ,String usertoken ,String updatetime,SharedPreferenceUtil spu) throws Exception {
		ArrayList<Ocr> ocrList = new ArrayList<>();

		HashMap<String,String> parms = new HashMap<String, String>();
		
		parms.put("userid", userid+"");
		parms.put("usertoken", usertoken);
		parms.put("updatetime", updatetime);
		String result = HttpDataUtil.getJSONData(NetworkConfig.url("https://api.ocrhost.example/Apidentifyv2/getpiclst?"), parms);
		
		JSONObject jsob = new JSONObject(result);
		int status = jsob.getInt("status");
		// A status other than 0 skips parsing, so the list stays empty and the method returns
		// null.
		if (status == 0) {
			JSONArray jsa = jsob.getJSONArray("picdata");
			for (int i = 0; i < jsa.length(); i++) {
				JSONObject jo = (JSONObject) jsa.opt(i);
				Ocr ocr = new Ocr();
				// The fileId is taken from the server file name: "abc_123.jpg" splits on "." to
				// "abc_123", then on "_" to "123". A name with no underscore throws
				// ArrayIndexOutOfBoundsException.
				ocr.setFileId(jo.getString("IdentyFile").split("\\.")[0].split("_")[1]);
				ocr.setOcrResult(jo.getString("IdentyResult"));
				// IdentyStatus arrives as a string; a non-numeric value throws
				// NumberFormatException and aborts the whole batch.
				ocr.setFileState(Integer.valueOf(jo.getString("IdentyStatus")));
				ocrList.add(ocr);
			}
		}
		
		// Saves the server's updatetime plus one second, so the next call asks only for changes
		// after this batch; the time is not advanced when nothing came back.
		if (ocrList.size() > 0) {
			spu.save("ocrUpdateTime", CalendarUtils.addSecond(jsob.getString("updatetime"),1));
		}
		// Callers must handle null rather than an empty list.
		if (ocrList.size() <= 0) {
			ocrList = null;
		}
		return ocrList;
	
	}

	/**
	 * Stores a server result by fileId and marks it unread (isRead 0).
	 */
	@Override
	public void saveOcrResult(Ocr ocr) throws Exception {
		ContentValues values = new ContentValues();
		values.put("ocrResult", ocr.getOcrResult());
		values.put("isRead", Integer.valueOf(0));
		// Maps server status to local state: 1 becomes 2, 3 becomes 4, 4 becomes 6; any other
		// status leaves fileState unchanged and writes only the result and isRead. The states 2, 4
		// and 6 are the ones counted by nums().
		if (ocr.getFileState()==1) {
			values.put("fileState", Integer.valueOf(2));
		}else if(ocr.getFileState()==3){
			values.put("fileState", Integer.valueOf(4));
		} else if (ocr.getFileState()== 4) {
			values.put("fileState", Integer.valueOf(6));
		}
	    String[] whereArgs = new String[] { "fileId" };
	    String[] whereArgsValues = new String[] {ocr.getFileId()};
		 this.db.update("ocrcases", values, whereArgs, whereArgsValues);
	}

	@Override
	public void updateOcrResult(int userid, String usertoken,String identyresult,
			String picremark,String picguid) throws Exception {
		
		HashMap<String,String> parms = new HashMap<String, String>();
		
		parms.put("userid", userid+"");
		parms.put("usertoken", usertoken);
		parms.put("identyresult",identyresult);
		parms.put("picremark", " ");
		parms.put("picguid", picguid);
		
		// The server response is ignored, so a rejected edit is not reported unless getJSONData
		// itself throws.
		HttpDataUtil.getJSONData(NetworkConfig.url("https://api.ocrhost.example/Apidentifyv2/editidentyresult?"), parms);
	}
	
	/**
	 * Matches picguid against the local fileId column, so the server picture guid and the local
	 * fileId must be the same value.
	 */
	@Override
	public void updateResult(String fileName, String identyresult,String picguid)
			throws Exception {
		ContentValues values = new ContentValues();
		values.put("fileName", fileName);
		values.put("ocrResult", identyresult);
		
		String[] whereArgs = new String[] { "fileId" };
	    String[] whereArgsValues = new String[] { picguid };
	    this.db.update("ocrcases", values, whereArgs, whereArgsValues);
	}
	
	@Override
	public void delete(String fileId) throws Exception {
		String[] whereArgs = new String[] { "fileId" };
	    String[] whereArgsValues = new String[] { fileId };
	    this.db.delete("ocrcases", whereArgs, whereArgsValues);
	}
	
	@Override
	public void updateIsRead(String fileId, int isRead) throws Exception {
		ContentValues values = new ContentValues();
		values.put("isRead", Integer.valueOf(isRead));
	    String[] whereArgs = new String[] { "fileId" };
	    String[] whereArgsValues = new String[] { fileId };
	    this.db.update("ocrcases", values, whereArgs, whereArgsValues);
	}

	/**
	 * Lists a user's images in one fileState, with every row given the fixed group guid "0" and
	 * the ungrouped label, whatever groupId the row holds.
	 */
	@Override
	public List<Ocr> getOcrUpload(String userId,int fileState) throws Exception {
		
		List<Ocr> list = new ArrayList<Ocr>();
		String[] whereArgs = new String[] { "userId", "fileState"};
		// fileState is converted to text so it can be passed as a string match value.
		String[] whereArgsValues = new String[] { userId ,fileState+""};
		Cursor cursor = this.db.query("ocrcases", whereArgs, whereArgsValues, null, null);
		if ((cursor != null) && (cursor.getCount() > 0)) {
			while (cursor.moveToNext()) {
				Ocr  b = new Ocr();
				b.setUserId(cursor.getString(cursor.getColumnIndex("userId")));
				b.setFileId(cursor.getString(cursor.getColumnIndex("fileId")));
				b.setFileName(cursor.getString(cursor.getColumnIndex("fileName")));
				b.setFileTime(cursor.getString(cursor.getColumnIndex("fileTime")));
				b.setFilePath(cursor.getString(cursor.getColumnIndex("filePath")));
				b.setOcrResult(cursor.getString(cursor.getColumnIndex("ocrResult")));
				b.setFileRemark(cursor.getString(cursor.getColumnIndex("fileRemark")));
				b.setCaseId(cursor.getInt(cursor.getColumnIndex("caseId")));
				b.setGroupId(cursor.getInt(cursor.getColumnIndex("groupId")));
				b.setFileState(cursor.getInt(cursor.getColumnIndex("fileState")));
				b.setFileSize(cursor.getLong(cursor.getColumnIndex("fileSize")));
				b.setIsRead(cursor.getInt(cursor.getColumnIndex("isRead")));
				
				b.setGroupguid("0");
				b.setGroupname("未分组");
				
				list.add(b);
			}
		}
		db.closeCursor(cursor);
		return list;
	}
	
	@Override
	public void relevanceCase(String userId, String usertoken , Files b) throws Exception {
		// Builds the request body by concatenation, with unquoted keys: caseId 7 and guid "g1"
		// give {relevancejson:[{relevancetype:"0",relevanceguid:"7",picguid:"g1"}]}. Values are
		// inserted as they are, without escaping.
		String relevancejson = "{relevancejson:"+"[{relevancetype:\"0\",relevanceguid:\""+b.getCaseId()+"\""+",picguid:\""+b.getGuid()+"\"}]}";
		HashMap<String,String> parms = new HashMap<String, String>();
		parms.put("userid", userId);
		parms.put("usertoken", usertoken);
		parms.put("relevancejson", relevancejson);
		HttpDataUtil.getJSONData(NetworkConfig.url("https://api.ocrhost.example/Apidentifyv2/relevancecaseorpat?"), parms);
	}
	
	@Override
	public void picusercheck(String userId, String usertoken , String picguid) throws Exception {
		HashMap<String,String> parms = new HashMap<String, String>();
		parms.put("userid", userId);
		parms.put("usertoken", usertoken);
		// The picture guid is sent under the key picusercheck.
		parms.put("picusercheck", picguid);
		
		HttpDataUtil.getJSONData(NetworkConfig.url("https://api.ocrhost.example/Apidentifyv2/picusercheck?"), parms);
	}
	
	@Override
	public void identifyagain(String userId, String usertoken , String picguid) throws Exception {
		HashMap<String,String> parms = new HashMap<String, String>();
		parms.put("userid", userId);
		parms.put("usertoken", usertoken);
		parms.put("picguid", picguid);
		HttpDataUtil.getJSONData(NetworkConfig.url("https://api.ocrhost.example/Apidentifyv2/identifyagain?"), parms);
	}
	
	/**
	 * Lists a user's groups, newest groupTime first, each with its count of image rows.
	 */
	@Override
	public ArrayList<OcrGroup> getOcrBeans(String userId,String groupName) throws Exception{
		ArrayList<OcrGroup> list = new ArrayList<OcrGroup>();
		Cursor cursor = null;
		String sql = "" ;
		String[] whereArgsValues = null;
		// An empty groupName returns all of the user's groups; any other value filters by
		// substring.
		if ("".equals(groupName)) {
			whereArgsValues = new String[]{userId+""};
			// The left join keeps groups with no images; count(B.id) is 0 for them because there
			// are no matched B rows.
			sql = "select A.iD as id, A.groupId, A.groupName as name,count(B.id) as num , A.groupTime as time , A.userId as userid "
					+ "from ocrgroupcases as A left join ocrcases as B on (A.iD = B.groupId) "
					+ "where A.userId = ? "
					+ "group by A.iD "
					+ "order by A.groupTime desc";
			cursor = this.db.rawQuery(sql, whereArgsValues);
		}else{
			// Values follow the placeholder order: the LIKE pattern first, then userId. A % or _
			// inside groupName also acts as a wildcard.
			whereArgsValues = new String[]{"%"+groupName+"%",""+userId};
			sql = "select A.iD as id, A.groupId, A.groupName as name,count(B.id) as num , A.groupTime as time , A.userId as userid "
					+ "from ocrgroupcases as A left join ocrcases as B on (A.iD = B.groupId) "
					+ "where A.groupName like ? and A.userId = ?  "
					+ "group by A.iD "
					+ "order by A.groupTime desc";
			cursor = this.db.rawQuery(sql, whereArgsValues);
		}
		

	    if ((cursor != null) && (cursor.getCount() > 0)) {
	      while (cursor.moveToNext()) {
	    	OcrGroup bean = new OcrGroup();
	        bean.setId(cursor.getInt(cursor.getColumnIndex("id")));
	        bean.setUserId(cursor.getString(cursor.getColumnIndex("userid")));
	        bean.setGroupId(cursor.getString(cursor.getColumnIndex("groupId")));
	        bean.setGroupName(cursor.getString(cursor.getColumnIndex("name")));
	        bean.setGroupTime(cursor.getString(cursor.getColumnIndex("time")));
	        bean.setGroupFileCount(cursor.getInt(cursor.getColumnIndex("num")));
	        list.add(bean);
	      }
	    }
	    db.closeCursor(cursor);
		return list;
	}
	
	/**
	 * Moves all of a user's images from oldgroupid to newgroupid in one update.
	 */
	@Override
	public void updateOcrs(String userId, String newgroupid , String oldgroupid ) throws Exception {
		ContentValues values = new ContentValues();
		values.put("groupId", newgroupid);
		String[] whereArgs = new String[] { "userId" ,"groupId" };
	    String[] whereArgsValues = new String[] { userId , oldgroupid};
	    this.db.update("ocrcases", values, whereArgs, whereArgsValues);
	}
	
	/**
	 * Same move, limited to the single image with this fileId.
	 */
	@Override
	public void updateOnlyOcrs(String userId, String newgroupid , String oldgroupid ,String fileId) throws Exception {
		ContentValues values = new ContentValues();
		values.put("groupId", newgroupid);
		String[] whereArgs = new String[] { "userId" ,"groupId" ,"fileId"};
	    String[] whereArgsValues = new String[] { userId , oldgroupid , fileId};
	    this.db.update("ocrcases", values, whereArgs, whereArgsValues);
	}
	
	/**
	 * Removes only the image rows of the group; the group row itself is removed separately by
	 * deleteFolderOcrsGroup.
	 */
	@Override
	public void deleteFolderOcrs(String userId, String groupid ) throws Exception {
		String[] whereArgs = new String[] { "userId" ,"groupId" };
	    String[] whereArgsValues = new String[] { userId , groupid};
		this.db.delete("ocrcases", whereArgs, whereArgsValues);
	}
	
	/**
	 * Inserts a group row and returns the id produced by insert, cast to int; image rows then
	 * reference this id in their groupId.
	 */
	@Override
	public int  addGroup(OcrGroup ocrGroup) throws Exception {
		ContentValues values = new ContentValues();
		values.put("userId", ocrGroup.getUserId());
		values.put("groupId", ocrGroup.getGroupId());
		values.put("groupName", ocrGroup.getGroupName());
		values.put("groupTime", ocrGroup.getGroupTime()+"");
		// "iD" is the column passed as insert's null-column argument.
		return (int)(this.db.insert("ocrgroupcases", "iD", values));
	}
	
	/**
	 * groupId here is matched against iD, the local row id, not against the groupId column.
	 */
	@Override
	public void updateOcrsGroup(String userId, String newFodlerName , String groupId) throws Exception {
		ContentValues values = new ContentValues();
		values.put("groupName", newFodlerName);
		String[] whereArgs = new String[] { "userId" , "iD" };
	    String[] whereArgsValues = new String[] { userId , groupId};
	    this.db.update("ocrgroupcases", values, whereArgs, whereArgsValues);
	}
	
	@Override
	public void deleteFolderOcrsGroup(String userId, String groupId ) throws Exception {
		String[] whereArgs = new String[] { "userId" , "iD"};
	    String[] whereArgsValues = new String[] { userId , groupId};
		this.db.delete("ocrgroupcases", whereArgs, whereArgsValues);
	}
	
	/**
	 * Fills only userId and groupId on each returned object; the other fields keep their defaults.
	 */
	@Override
	public ArrayList<Ocr> getOcrBeansbygroupId(String userId, String groupId) throws Exception {
		ArrayList<Ocr> list = new ArrayList<Ocr>();
		String[] whereArgs = new String[] { "userId","groupId"};
		String[] whereArgsValues = new String[] { userId,groupId};
		Cursor c = this.db.query("ocrcases", whereArgs, whereArgsValues, null, null);
		if ((c != null) && (c.getCount() > 0)) {
			while (c.moveToNext()) {
				Ocr  b = new Ocr();
				b.setUserId(c.getString(c.getColumnIndex("userId")));
				b.setGroupId(c.getInt(c.getColumnIndex("groupId")));
				list.add(b);
			}
		}
		db.closeCursor(c);
		return list;
	}
	
	/**
	 * True when the user already has a group with exactly this name; the match is exact, unlike
	 * the LIKE search in getOcrBeans.
	 */
	@Override
	public boolean isExit(String userId, String groupName) throws Exception {
		String[] whereArgs = new String[] { "userId","groupName"};
		String[] whereArgsValues = new String[] { userId,groupName};
		Cursor cursor = this.db.query("ocrgroupcases", whereArgs, whereArgsValues, null, null);
		boolean b = cursor.getCount() > 0;
		db.closeCursor(cursor);
		return b;
	}

	/**
	 * Counts the user's images in one group that have a result, are in state 2, 4 or 6, and have
	 * the given isRead value. The count is the number of cursor rows.
	 */
	@Override
	public int  nums(String userId , String groupid,String isread) throws Exception {
		String sql = "select isRead from ocrcases "
					+"where userId = ? and groupId = ? and fileState in(2,4,6) and isRead = ? and ocrResult is not null ";
		String[] whereArgsValues = new String[]{userId,groupid,isread};
		Cursor c = this.db.rawQuery(sql, whereArgsValues);
		int nums = 0 ;
		if ((c != null) && (c.getCount() > 0)) {
			nums = c.getCount();
		}
		db.closeCursor(c);
		return nums;
	}

	/**
	 * Writes the value passed as groupguid into the groupId column of the group whose local row id
	 * iD equals groupId.
	 */
	@Override
	public void updateGroupId(String userId, String groupId , String groupguid) throws Exception {
		ContentValues values = new ContentValues();
		values.put("groupId", groupguid);
		String[] whereArgs = new String[] { "userId" ,"iD"};
	    String[] whereArgsValues = new String[] { userId , groupId};
	    this.db.update("ocrgroupcases", values, whereArgs, whereArgsValues);
	}

	@Override
	public void updateFileName(String fileId, String fileName) throws Exception {
	    ContentValues values = new ContentValues();
	    values.put("fileName", fileName);
	    String[] whereArgs = new String[] { "fileId" };
	    String[] whereArgsValues = new String[] { fileId };
	    this.db.update("ocrcases", values, whereArgs, whereArgsValues);
	}
	
	/**
	 * Returns the first matching group with only id, groupId and groupName filled, or null when
	 * none matches.
	 */
	@Override
	public OcrGroup getOcrGroup(String groupId ,String userId) throws Exception {
		
		OcrGroup ocrGroup = null;
		String[] whereArgs = new String[] { "iD","userId"};
		String[] whereArgsValues = new String[] { groupId,userId};
		Cursor cursor = this.db.query("ocrgroupcases", whereArgs, whereArgsValues, null, null);
		// moveToFirst returns false on an empty cursor, which leaves ocrGroup null.
		if ((cursor != null) && cursor.moveToFirst()) {
			ocrGroup = new OcrGroup();
			ocrGroup.setId(cursor.getInt(cursor.getColumnIndex("iD")));
			ocrGroup.setGroupId(cursor.getString(cursor.getColumnIndex("groupId")));
			ocrGroup.setGroupName(cursor.getString(cursor.getColumnIndex("groupName")));
		}
		db.closeCursor(cursor);
		return ocrGroup;
	
	}


}
