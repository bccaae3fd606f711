/*
 * Connects the app's local case store with the server. For server work it puts form fields into a
 * map, sends them with HttpDataUtil.getJSONData and reads the JSON reply, which counts as success
 * only when "status" is 0. For local work it reads and writes the cases, files, caseTag and
 * patient tables through one DBUtils handle, turning cursor rows into Cases or Files beans.
 * getServiceCases is the main download path: it asks for cases changed since a time saved in
 * SharedPreferenceUtil, inserts or updates each case, stores its text sections and attachments as
 * files rows through insertCaseFile, and moves the saved time forward.
 */
package com.solvezo.zhenlipai.dao.daoImpl;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.solvezo.zhenlipai.activity.home.excellent.bean.ExcellentCaseUploadParam;
import com.solvezo.zhenlipai.common.constant.StringConstant;
import com.solvezo.zhenlipai.common.constant.UrlConstant;
import com.solvezo.zhenlipai.common.entites.CaseCreateBean;
import com.solvezo.zhenlipai.common.entites.CaseTagBean;
import com.solvezo.zhenlipai.common.entites.Cases;
import com.solvezo.zhenlipai.common.entites.CourseItemBean;
import com.solvezo.zhenlipai.common.entites.Files;
import com.solvezo.zhenlipai.common.entites.UploadParam;
import com.solvezo.zhenlipai.common.utils.common.CalendarUtils;
import com.solvezo.zhenlipai.common.utils.common.FileSDcard;
import com.solvezo.zhenlipai.common.utils.common.JSONUtil;
import com.solvezo.zhenlipai.common.utils.common.SharedPreferenceUtil;
import com.solvezo.zhenlipai.common.utils.connection.DBUtils;
import com.solvezo.zhenlipai.common.utils.connection.HttpDataUtil;
import com.solvezo.zhenlipai.dao.CasesDao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CasesDaoImpl implements CasesDao {
	/**
	 * Database helper taken once in the constructor from DBUtils.getInstance; every local read and
	 * write in this class goes through it.
	 */
	private DBUtils db;

	public CasesDaoImpl(Context context) {
		this.db = DBUtils.getInstance(context);
	}

	@Override
	public String picidentify(String userid, String usertoken, String picguid) throws Exception {
		// Sends the user's credentials and the picture guid as form fields and returns the raw
		// JSON reply unparsed, so the caller must read its status.
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("userid", userid);
		map.put("usertoken", usertoken);
		map.put("picguid", picguid);
		return HttpDataUtil.getJSONData(UrlConstant.picidentify_url, map);
	}
	
	@Override
	public String synchronizationMessage(UploadParam param) throws Exception {
		// Builds the case sync request from the user, case and file beans inside param; the case
		// name comes from the case bean, unlike synMsg_excellent, which takes it from the upload
		// parameters.
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("userid", param.getUser().getUserID()+"");
		map.put("username", param.getUser().getUserName());
		map.put("usertoken", param.getUser().getUsertoken());
		map.put("caseguid", param.getcBean().getCaseId());
		map.put("casename", param.getcBean().getName());
		map.put("itemid", param.getfBean().getItemId()+"");
		map.put("remark", param.getfBean().getMessage());
		// With no patient bean, patdetail is sent as an empty string instead of being left out, so
		// the request always carries the same set of fields.
		map.put("patdetail", param.getpBean()==null ? "" : JSONUtil.patJSON(param.getpBean()));
        map.put("calltype", "0");
		String json = HttpDataUtil.getJSONData(UrlConstant.synchronizationCaseMessage, map);
		// The reply is parsed once for the status check and again to read sharecaseurl; a null
		// reply or any status other than 0 makes the method return null, never an empty string.
		if(json!=null && new JSONObject(json).getInt("status")==0){
			return new JSONObject(json).getString("sharecaseurl");
		}
		return null;
	}

    @Override
    public String synMsg_excellent(UploadParam param) throws Exception {
        // Same request as synchronizationMessage, plus the excellent-case fields (hidetype,
        // disease, depart). It is sent to a different endpoint, and the title from caseUploadParam
        // replaces the case bean's name as casename.
        ExcellentCaseUploadParam caseUploadParam = param.getCaseUploadParam();
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("userid", param.getUser().getUserID()+"");
        map.put("username", param.getUser().getUserName());
        map.put("usertoken", param.getUser().getUsertoken());
        map.put("caseguid", param.getcBean().getCaseId());
        map.put("casename", caseUploadParam.getTitle());
        map.put("itemid", param.getfBean().getItemId()+"");
        map.put("remark", param.getfBean().getMessage());
        map.put("patdetail", param.getpBean()==null ? "" : JSONUtil.patJSON(param.getpBean()));
        map.put("calltype", "0");
        // hidetype and depart are turned into text by appending "", so a number such as 2 is sent
        // as "2".
        map.put("hidetype", caseUploadParam.getHidetype()+"");
        map.put("disease", caseUploadParam.getDiseases());
        map.put("depart", caseUploadParam.getDepart()+"");
        String json = HttpDataUtil.getJSONData(UrlConstant.excellentCaseMessage, map);
        if(json!=null && new JSONObject(json).getInt("status")==0){
            return new JSONObject(json).getString("sharecaseurl");
        }
        return null;
    }


	@Override
	public ArrayList<Files> casepicResult(int userid, String usertoken,
			String updatetime, SharedPreferenceUtil spu) throws Exception {
		ArrayList<Files> listfiles = new ArrayList<Files>();
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("userid", ""+userid);
		map.put("usertoken", usertoken);
		map.put("updatetime", updatetime);
		// Asks for recognition results newer than updatetime. The reply is parsed without a null
		// check, so a null reply ends in an exception instead of an empty result.
		String json = HttpDataUtil.getJSONData(UrlConstant.casepicresult_url, map);
		JSONObject obj = new JSONObject(json);
		if(obj.getInt("status")==0){
			JSONArray array = obj.getJSONArray("data");
			for (int i = 0; i < array.length(); i++) {
				// Only Guid and IdentifyResult are read from each entry; IdentifyResult goes into
				// the file's message field.
				JSONObject objc = (JSONObject) array.opt(i);
				Files file = new Files();
				file.setGuid(objc.getString("Guid"));
				file.setMessage(objc.getString("IdentifyResult"));
				listfiles.add(file);
			}
		}
		// The saved time moves only when at least one result came back. It is set to the server's
		// updatetime passed through CalendarUtils.addSecond with 1, so the next call starts after
		// the batch just received.
		if(listfiles.size()>0){
			spu.save("casepicUpdateTime", CalendarUtils.addSecond(obj.getString("updatetime"), 1));
		}
		// An empty result gives null rather than an empty list, so callers must check for null
		// before they iterate.
		return listfiles.size()>0 ? listfiles : null;
	}

    @Override
    public void getServiceCases(Context context, int userid, String usertoken, String patientKey, SharedPreferenceUtil spu) throws Exception {
        // The last case time saved by an earlier run; when it is missing or empty the request
        // sends "0", which asks for the full set.
        String updatetime = spu.loadStrPrefer("casesUpdateTime");
        if(updatetime==null || "".equals(updatetime)){
            updatetime = "0";
        }
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("userid", userid+"");
        map.put("usertoken", usertoken);
        map.put("patguid", patientKey);
        map.put("updatetime", updatetime);
        String json = HttpDataUtil.getJSONData(UrlConstant.getCasesById_url, map);
        if(json!=null){
            JSONObject obj = new JSONObject(json);
            if(obj.getInt("status")==0){
                JSONArray array = obj.getJSONArray("data");     // 病历
                if(array.length()>0){
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject objc = (JSONObject) array.opt(i);
                        Cases cases = new Cases();
                        // The server's Guid is used as the local caseId, so the same case
                        // downloaded again maps onto the same row.
                        String caseguid = objc.getString("Guid");
                        cases.setCaseId(caseguid);
                        cases.setName(objc.getString("KeyWords"));
                        cases.setCreateDate(objc.getString("GetItTime"));
                        String patientid = objc.getString("PatientID");
                        // The server sends "0" for a case with no patient; it is stored as null so
                        // it matches the patientId==null branch of query.
                        if("0".equals(patientid)){
                            patientid = null;
                        }
                        cases.setPatientId(patientid);
                        cases.setUserId(Integer.parseInt(objc.getString("UserID")));
                        // Downloaded cases are marked upload 1 so they are not treated as local
                        // work still waiting to be sent.
                        cases.setUpload(1);
                        // queryCase is called with caseType 0, so a row with this caseId but
                        // another caseType is not found, and insert is called for it.
                        if(queryCase(caseguid, 0)==null){
                            insert(cases);
                        }else{
                            update(cases);
                        }
                        JSONArray datadc = objc.getJSONArray("picdata");

                        // Eight text sections of the case in a fixed order. Index j is stored as
                        // itemId j+1, so PatientRemark becomes item 1 and ZhenDuan (index 5)
                        // becomes item 6.
                        String[] strarray = new String[8];
                        strarray[0] = objc.getString("PatientRemark");
                        strarray[1] = objc.getString("BingShi");
                        strarray[2] = objc.getString("LinChuang");
                        strarray[3] = objc.getString("JianCha");
                        strarray[4] = objc.getString("TeShu");
                        strarray[5] = objc.getString("ZhenDuan");
                        strarray[6] = objc.getString("ZhiLiao");
                        strarray[7] = objc.getString("ShouShu");
                        for (int j = 0; j < strarray.length; j++) {
                            String str = strarray[j];
                            // Empty sections are skipped, and so is the literal text "null", which
                            // the server can send in place of a missing value.
                            if(str!=null && !"".equals(str) && !"null".equals(strarray[j])){
                                // A section already stored for this case and item is skipped;
                                // a new one gets a fresh random guid.
                                String casefileName = UUID.randomUUID().toString() + ".txt";
                                // A random UUID contains no dots, so splitting "uuid.txt" on the
                                // first dot gives back the bare UUID as the row's guid.
                                String guid = casefileName.split("\\.")[0];
                                if(queryMessage(caseguid, j+1)==null){
                                    // Text sections are stored as type 3 with the section text as
                                    // message; queryMessage looks for exactly this type, which is
                                    // what makes the skip check work.
                                    insertCaseFile(context, userid, casefileName, guid, j+1, 3, strarray[j], caseguid);
                                }
                            }
                        }
                        if(datadc.length()>0){
                            for (int j = 0; j < datadc.length(); j++) {
                                JSONObject objccc = (JSONObject) datadc.opt(j);
                                String filename = objccc.getString("AccesseryName");
                                // The attachment guid is its file name up to the first dot, so
                                // "a1b2.jpg" gives "a1b2". A name with more dots, such as
                                // "a.b.jpg", gives only "a".
                                String guidname = filename.split("\\.")[0];
                                int itemid = Integer.parseInt(objccc.getString("ItemID"));
                                int type = Integer.parseInt(objccc.getString("FileType"));
                                // An attachment whose guid is already stored is left alone; unlike
                                // text sections, its message is never updated here.
                                if(queryCaseFile(guidname)==null){
                                    insertCaseFile(context, userid, filename, guidname, itemid, type, "", caseguid);
                                }
                            }
                        }
                        // The saved time is written after each case, not once at the end. The last
                        // case in the array decides the final value, and cases finished before an
                        // exception keep their progress.
                        spu.save("casesUpdateTime", objc.getString("GetItTime"));
                    }
                }
            }
        }
    }

    /**
     * Builds a Files row that points into the user's case folder and stores it. A guid not yet
     * stored is inserted; an existing one only has its message updated.
     */
    private void insertCaseFile(Context context, int userid, String casefileName, String guid, int j, int type, String message, String caseguid)
            throws Exception {
        // path is used only to call FileSDcard.nomediaFile; the row's filepath comes from
        // FileSDcard.pathInner.
        String path = FileSDcard.SDPATH.concat("ZhenLiPai").concat("/Cases");
        FileSDcard.nomediaFile(path);
        Files files = new Files();
        files.setGuid(guid);
        files.setName(casefileName);
        // The storage folder is chosen by StringConstant.CASE from the user id and case guid, and
        // the file name is then added to it.
        files.setFilepath(FileSDcard.pathInner(context, StringConstant.CASE(String.valueOf(userid), caseguid), casefileName));
        files.setItemId(j);
        files.setType(type);
        // Rows built here come from the server, so they are marked upload 1 to match the case
        // rows.
        files.setUpload(1);
        files.setMessage(message);
        files.setCaseId(caseguid);
        // getServiceCases has already checked the guid, so for its calls this check repeats that
        // lookup. It still lets other callers use the method to replace a message.
        if(queryCaseFile(guid)==null){
            insert(files);
        }else{
            update_message(files);
        }
    }

    @Override
	public List<CaseTagBean> getTagListFromHttp(int userid, String usertoken)
			throws Exception {
		List<CaseTagBean> list = new ArrayList<CaseTagBean>();
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("userid", ""+userid);
		map.put("usertoken", usertoken);
		// Tags come back under "labelst"; GroupID and GroupName are copied into each bean in the
		// server's order.
		String json = HttpDataUtil.getJSONData(UrlConstant.mycase_taglist_url, map);
		JSONObject obj = new JSONObject(json);
		if(obj.getInt("status")==0){
			JSONArray array = obj.getJSONArray("labelst");
			for (int i = 0; i < array.length(); i++) {
				JSONObject objc = (JSONObject) array.opt(i);
				CaseTagBean cbean = new CaseTagBean();
				cbean.setGroupId(objc.getInt("GroupID"));
				cbean.setGroupName(objc.getString("GroupName"));
				list.add(cbean);
			}
		}
		// A reply with any status other than 0 gives an empty list, not null; a null reply fails
		// in the JSONObject constructor.
		return list;
	}

	@Override
	public CaseTagBean addTagToHttp(int userid, String usertoken, String label)
			throws Exception {
		CaseTagBean cbean = null;
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("userid", ""+userid);
		map.put("usertoken", usertoken);
		map.put("label", label);
		// On success the server returns the new tag's id and name under "data"; any other status
		// returns null.
		String json = HttpDataUtil.getJSONData(UrlConstant.mycase_addtag_url, map);
		JSONObject obj = new JSONObject(json);
		if(obj.getInt("status")==0){
			cbean = new CaseTagBean();
			JSONObject objc = obj.getJSONObject("data");
			cbean.setGroupId(objc.getInt("labelid"));
			cbean.setGroupName(objc.getString("labelname"));
		}
		return cbean;
	}

	@Override
	public CaseTagBean editTagToHttp(int userid, String usertoken, String label,
			int gid) throws Exception {
		CaseTagBean cbean = null;
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("userid", ""+userid);
		map.put("usertoken", usertoken);
		map.put("label", label);
		map.put("gid", ""+gid);
		// Renames tag gid. The returned bean holds the labelid and labelname the server echoes
		// back, or null when status is not 0.
		String json = HttpDataUtil.getJSONData(UrlConstant.mycase_edittag_url, map);
		JSONObject obj = new JSONObject(json);
		if(obj.getInt("status")==0){
			cbean = new CaseTagBean();
			JSONObject objc = obj.getJSONObject("data");
			cbean.setGroupId(objc.getInt("labelid"));
			cbean.setGroupName(objc.getString("labelname"));
		}
		return cbean;
	}

	@Override
	public int deleteTagToHttp(int userid, String usertoken, int gid)
			throws Exception {
		int result = -1;
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("userid", ""+userid);
		map.put("usertoken", usertoken);
		map.put("gid", ""+gid);
		// Returns the server status itself (0 means success); -1 is kept only when the reply has
		// no readable "status".
		String json = HttpDataUtil.getJSONData(UrlConstant.mycase_deletetag_url, map);
		JSONObject obj = new JSONObject(json);
		try {
			result = obj.getInt("status");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

	@Override
	public void insert(Cases cases) throws Exception {
		// caseType is copied from the bean, but synchronization is not set here, so a new row
		// starts with whatever default the table gives that column.
		ContentValues values = new ContentValues();
		values.put("caseId", cases.getCaseId());
		values.put("name", cases.getName());
		values.put("createDate", cases.getCreateDate());
		values.put("patientId", cases.getPatientId());
		values.put("userId", cases.getUserId());
		values.put("upload", cases.getUpload());
		values.put("caseType", cases.getCaseType());
		db.insert("cases", null, values);
	}

	@Override
	public void delete(String caseid) throws Exception {
		// The case row is removed first, then every files row with the same caseId, so no file row
		// is left pointing to a deleted case.
		db.delete("cases", 
				new String[] {"caseId"}, 
				new String[] {caseid});
		db.delete("files", 
				new String[] {"caseId"}, 
				new String[] {caseid});
	}

	@Override
	public void updateCaseName(String caseId, String name) throws Exception {
		ContentValues values = new ContentValues();
		values.put("name", name);
		db.update("cases", values, 
				new String[]{"caseId"}, 
				new String[]{caseId});
	}
	
	@Override
	public void updateCaseInfo(String caseId, String name, String time)
			throws Exception {
		ContentValues values = new ContentValues();
		values.put("name", name);
		values.put("createDate", time);
		db.update("cases", values, 
				new String[]{"caseId"}, 
				new String[]{caseId});
	}
	
	@Override
	public void updatePatientId(String caseId, String patientId)  throws Exception {
		ContentValues values = new ContentValues();
		// A null caseId switches to a bulk change: every case whose patientId equals the given
		// patientId gets an empty patientId. Otherwise only the one case is moved to patientId.
		if(caseId==null){
			values.put("patientId", "");
			db.update("cases", values, 
					new String[]{"patientId"}, 
					new String[]{patientId});
		}else{
			values.put("patientId", patientId);
			db.update("cases", values, 
					new String[]{"caseId"}, 
					new String[]{caseId});
		}
		
	}
	
	@Override
	public void updatePatientIdToNull(String patientId)  throws Exception {
		ContentValues values = new ContentValues();
		// Unlinks all cases from a patient by setting patientId to an empty string, not SQL null;
		// an exact match on patientId will no longer find them.
		values.put("patientId", "");
		db.update("cases", values, 
				new String[]{"patientId"}, 
				new String[]{patientId});
	}
	
	@Override
	public void updateSynchronization(String caseId, int synchronization)
			throws Exception {
		ContentValues values = new ContentValues();
		// Sets only the sync flag of one case; other columns are left as they are.
		values.put("synchronization", synchronization);
		db.update("cases", values, 
				new String[]{"caseId"}, 
				new String[]{caseId});
	}
	
	@Override
	public void updateCases_upload(String caseId, int upload) throws Exception {
		ContentValues values = new ContentValues();
		values.put("upload", upload);
		db.update("cases", values, 
				new String[]{"caseId"}, 
				new String[]{caseId});
	}
	
	@Override
	public void update(Cases cases) throws Exception {
		// Overwrites the case from the bean but always forces upload to 1 and synchronization to
		// 0, whatever the bean holds; caseType and taglist are not touched.
		ContentValues values = new ContentValues();
		values.put("name", cases.getName());
		values.put("createDate", cases.getCreateDate());
		values.put("patientId", cases.getPatientId());
		values.put("userId", cases.getUserId());
		values.put("upload", 1);
		values.put("synchronization", 0);
		db.update("cases", values, 
				new String[]{"caseId"}, 
				new String[]{cases.getCaseId()});
	}

	@Override
	public List<Cases> query(int userId, String patientId, int casetype) throws Exception {
		List<Cases> list = new ArrayList<Cases>();
		Cursor cs = null;
		// patientId null means no patient filter and casetype -1 means no type filter, which gives
		// four column sets; every branch sorts oldest first by createDate.
		if(patientId==null){
			if(casetype==-1){
				cs = db.query("cases", 
						new String[]{"userId"}, 
						new String[]{String.valueOf(userId)}, 
						null, "createDate asc");
			}else{
				cs = db.query("cases", 
						new String[]{"userId", "caseType"}, 
						new String[]{String.valueOf(userId), String.valueOf(casetype)},
						null, "createDate asc");
			}
		}else{
			if(casetype==-1){
				cs = db.query("cases",
						new String[] {"userId", "patientId"},
						new String[] {String.valueOf(userId), patientId},
						null, "createDate asc");
			}else{
				cs = db.query("cases",
						new String[] {"userId", "patientId", "caseType"},
						new String[] {String.valueOf(userId), patientId, String.valueOf(casetype)},
						null, "createDate asc");
			}
		}
		// userId and caseType are not read back into the beans, and neither is taglist.
		if(cs!=null && cs.getCount()>0){
			while (cs.moveToNext()) {
				Cases case1 = new Cases();
				case1.setCaseId(cs.getString(cs.getColumnIndex("caseId")));
				case1.setName(cs.getString(cs.getColumnIndex("name")));
				case1.setCreateDate(cs.getString(cs.getColumnIndex("createDate")));
				case1.setPatientId(cs.getString(cs.getColumnIndex("patientId")));
				case1.setSynchronization(cs.getInt(cs.getColumnIndex("synchronization")));
				case1.setUpload(cs.getInt(cs.getColumnIndex("upload")));
				list.add(case1);
			}
		}
		// The cursor is handed to db.closeCursor on every path, including when it is null or
		// empty.
		db.closeCursor(cs);
		return list;
	}
	
	@Override
	public List<Cases> queryCasesByUserId(int userId, int casetype) throws Exception {
		List<Cases> list = new ArrayList<Cases>();
		Cursor cs = null;
		// Same filters as query without the patient column, but sorted newest first by createDate.
		if(casetype==-1){
			cs = db.query("cases", new String[] {"userId"},
					new String[] {String.valueOf(userId)},
					null, "createDate desc");
		}else{
			cs = db.query("cases", 
					new String[] {"userId", "caseType"},
					new String[] {String.valueOf(userId), String.valueOf(casetype)},
					null, "createDate desc");
		}
		if(cs!=null && cs.getCount()>0){
			while (cs.moveToNext()) {
				Cases case1 = new Cases();
				case1.setCaseId(cs.getString(cs.getColumnIndex("caseId")));
				case1.setName(cs.getString(cs.getColumnIndex("name")));
				case1.setCreateDate(cs.getString(cs.getColumnIndex("createDate")));
				case1.setPatientId(cs.getString(cs.getColumnIndex("patientId")));
				case1.setSynchronization(cs.getInt(cs.getColumnIndex("synchronization")));
				case1.setUpload(cs.getInt(cs.getColumnIndex("upload")));
				list.add(case1);
			}
		}
		db.closeCursor(cs);
		return list;
	}
	
	@Override
	public Cases queryCase(String caseid, int casetype) throws Exception {
		Cases cases = null;
		Cursor cs = null;
		// casetype -1 looks a case up by caseId alone; any other value also requires that
		// caseType.
		if(casetype==-1){
			cs = db.query("cases", 
					new String[] {"caseId"}, 
					new String[] {caseid}, null, null);
		}else{
			cs = db.query("cases", 
					new String[] {"caseId", "caseType"}, 
					new String[] {caseid, String.valueOf(casetype)}, null, null);
		}
		if(cs!=null){
			// The loop keeps only the last row, so if several rows share the caseId, the last one
			// returned wins. With no rows the result stays null.
			while (cs.moveToNext()) {
				cases = new Cases();
				cases.setCaseId(cs.getString(cs.getColumnIndex("caseId")));
				cases.setName(cs.getString(cs.getColumnIndex("name")));
				cases.setCreateDate(cs.getString(cs.getColumnIndex("createDate")));
				cases.setPatientId(cs.getString(cs.getColumnIndex("patientId")));
				cases.setSynchronization(cs.getInt(cs.getColumnIndex("synchronization")));
				cases.setUpload(cs.getInt(cs.getColumnIndex("upload")));
			}
		}
		db.closeCursor(cs);
		return cases;
	}
	
	@Override
	public boolean isHasCaseByPatientId(String patientId) throws Exception {
		// True when at least one case row has this patientId; the count is read before the cursor
		// is closed.
		Cursor cs = db.query("cases", 
				new String[] {"patientId"}, 
				new String[] {patientId}, null, null);
		boolean has = cs.getCount()>0;
		db.closeCursor(cs);
		return has;
	}

	@Override
	public void insert(Files files) throws Exception {
		// The identify column is not set, so new file rows start with the table's default for it.
		ContentValues values = new ContentValues();
		values.put("guid", files.getGuid());
		values.put("name", files.getName());
		values.put("filepath", files.getFilepath());
		values.put("itemId", files.getItemId());
		values.put("type", files.getType());
		values.put("upload", files.getUpload());
		values.put("message", files.getMessage());
		values.put("caseId", files.getCaseId());
		db.insert("files", null, values);
	}

	@Override
	public void deleteFile(String filename) throws Exception {
		// Removes file rows by their stored name; deleteFileByPath and deleteF do the same by
		// filepath and by guid.
		db.delete("files", new String[] {"name"}, 
				new String[] {filename});
	}
	
	@Override
	public void deleteFileByPath(String filepath) throws Exception {
		db.delete("files", new String[]{"filepath"}, 
				new String[]{filepath});
	}

	@Override
	public void deleteF(String guid) throws Exception {
		db.delete("files", new String[]{"guid"}, 
				new String[]{guid});
	}
	
	@Override
	public void deleteFiles(String caseid, int itemid) throws Exception {
		// itemId is passed as text, so deleting the second text section of a case means matching
		// caseId with itemId "2".
		db.delete("files", new String[]{"caseId", "itemId"}, 
				new String[]{caseid, ""+itemid});
	}
	
	@Override
	public void update_upload(String name, int upload) throws Exception {
		ContentValues values = new ContentValues();
		values.put("upload", upload);
		// Rows are matched by name, so every row with that file name gets the new upload value.
		db.update("files", values, new String[]{"name"}, new String[]{name});
	}
	
	@Override
	public void update_guid(String guid) throws Exception {
		ContentValues values = new ContentValues();
		// The argument is a full file name; rows with that name get the part before the first dot
		// as their guid, so "x.jpg" sets guid "x".
		values.put("guid", guid.split("\\.")[0]);
		db.update("files", values, new String[]{"name"}, new String[]{guid});
	}
	
	@Override
	public void update_identify(String guid) throws Exception {
		ContentValues values = new ContentValues();
		// Despite its parameter name, this matches on the file name column and marks those rows as
		// identified (1).
		values.put("identify", 1);
		db.update("files", values, new String[]{"name"}, new String[]{guid});
	}
	
	@Override
	public void update_message(Files files) throws Exception {
		ContentValues values = new ContentValues();
		values.put("message", files.getMessage());
		// Only the message changes; rows are found by guid, the key insertCaseFile also uses.
		db.update("files", values, new String[]{"guid"}, new String[]{files.getGuid()});
	}
	
	@Override
	public List<Files> query(String caseid) throws Exception {
		List<Files> list = new ArrayList<Files>();
		// Returns all file rows of one case, newest first by id; an unknown case gives an empty
		// list.
		Cursor cs = db.query("files",
				new String[] {"caseId"}, 
				new String[] {String.valueOf(caseid)},
				null, "id desc");
		if(cs!=null && cs.getCount()>0){
			while(cs.moveToNext()){
				Files files = new Files();
				files.setGuid(cs.getString(cs.getColumnIndex("guid")));
				files.setName(cs.getString(cs.getColumnIndex("name")));
				files.setFilepath(cs.getString(cs.getColumnIndex("filepath")));
				files.setItemId(cs.getInt(cs.getColumnIndex("itemId")));
				files.setType(cs.getInt(cs.getColumnIndex("type")));
				files.setUpload(cs.getInt(cs.getColumnIndex("upload")));
				files.setMessage(cs.getString(cs.getColumnIndex("message")));
				files.setCaseId(cs.getString(cs.getColumnIndex("caseId")));
				list.add(files);
			}
		}
		db.closeCursor(cs);
		return list;
	}

	@Override
	public Files getFile(String caseid) throws Exception {
		Files files=null;
		// The value passed in is compared with the guid column, not caseId; the first matching row
		// is returned, or null when there is none.
		Cursor cs = db.query("files", 
				new String[]{"guid"}, 
				new String[]{caseid}, null, null);
		if(cs!=null && cs.getCount()>0){
			files=new Files();
			if(cs.moveToFirst()){
				files.setGuid(cs.getString(cs.getColumnIndex("guid")));
				files.setName(cs.getString(cs.getColumnIndex("name")));
				files.setFilepath(cs.getString(cs.getColumnIndex("filepath")));
				files.setItemId(cs.getInt(cs.getColumnIndex("itemId")));
				files.setType(cs.getInt(cs.getColumnIndex("type")));
				files.setUpload(cs.getInt(cs.getColumnIndex("upload")));
				files.setMessage(cs.getString(cs.getColumnIndex("message")));
				files.setCaseId(cs.getString(cs.getColumnIndex("caseId")));
			}
		}
		db.closeCursor(cs);
		return files;
	}
	
	@Override
	public Files queryMessage(String caseid, int itemid) throws Exception {
		Files files=null;
		// Finds the text section of a case for one item; type is fixed to 3, so attachments with
		// the same itemId never match.
		Cursor cs = db.query("files", 
				new String[]{"itemId", "type", "caseId"}, 
				new String[]{String.valueOf(itemid), String.valueOf(3), caseid}, null, null);
		if(cs!=null && cs.getCount()>0){
			files=new Files();
			if(cs.moveToFirst()){
				files.setGuid(cs.getString(cs.getColumnIndex("guid")));
				files.setName(cs.getString(cs.getColumnIndex("name")));
				files.setFilepath(cs.getString(cs.getColumnIndex("filepath")));
				files.setItemId(cs.getInt(cs.getColumnIndex("itemId")));
				files.setType(cs.getInt(cs.getColumnIndex("type")));
				files.setUpload(cs.getInt(cs.getColumnIndex("upload")));
				files.setMessage(cs.getString(cs.getColumnIndex("message")));
				files.setCaseId(cs.getString(cs.getColumnIndex("caseId")));
			}
		}
		db.closeCursor(cs);
		return files;
	}
	
	@Override
	public Files queryCaseFile(String fileguid) throws Exception {
		Files files=null;
		// Used before every insert by guid, so a non-null result means a row with that guid is
		// already stored.
		Cursor cs = db.query("files", 
				new String[]{"guid"}, 
				new String[]{fileguid}, null, null);
		if(cs!=null && cs.getCount()>0){
			files=new Files();
			if(cs.moveToFirst()){
				files.setGuid(cs.getString(cs.getColumnIndex("guid")));
				files.setName(cs.getString(cs.getColumnIndex("name")));
				files.setFilepath(cs.getString(cs.getColumnIndex("filepath")));
				files.setItemId(cs.getInt(cs.getColumnIndex("itemId")));
				files.setType(cs.getInt(cs.getColumnIndex("type")));
				files.setUpload(cs.getInt(cs.getColumnIndex("upload")));
				files.setMessage(cs.getString(cs.getColumnIndex("message")));
				files.setCaseId(cs.getString(cs.getColumnIndex("caseId")));
			}
		}
		db.closeCursor(cs);
		return files;
	}

	@Override
	public List<String> getCaseIdsByFileMessage(String msg) throws Exception {
		Cursor cursor = null;
		// Searches name, message and filepath for the text as a substring. A null or empty search
		// text skips the query and returns an empty list.
		if(!"".equals(msg) && msg!=null){
			cursor = db.rawQuery("select * from files where (name like ? or message like ? or filepath like ? ) order by id desc", 
					new String[]{"%"+msg+"%", "%"+msg+"%", "%"+msg+"%"});
		}
		List<String> list = new ArrayList<String>();
		if(cursor!=null && cursor.getCount()>0){
			while(cursor.moveToNext()){
				// One caseId is added per matching file row, so a case with three matching files
				// appears three times.
				String cId = cursor.getString(cursor.getColumnIndex("caseId"));
				list.add(cId);
			}
		}
		db.closeCursor(cursor);
		return list;
	}

	@Override
	public List<String> getCaseIdsByCaseName(String userid, String casename) throws Exception {
		Cursor cursor = null;
		if(!"".equals(casename) && casename!=null){
			// Matches part of the case name within one user's cases, newest first by id; an empty
			// name gives an empty list, not all cases.
			cursor = db.rawQuery("select * from cases where name like ? and userId = ? order by id desc",
					new String[]{"%"+casename+"%", ""+userid});
		}
		List<String> list = new ArrayList<String>();
		if(cursor!=null && cursor.getCount()>0){
			while(cursor.moveToNext()){
				String cId = cursor.getString(cursor.getColumnIndex("caseId"));
				list.add(cId);
			}
		}
		db.closeCursor(cursor);
		return list;
	}

	@Override
	public List<String> getPatientIdByPatientsName(String userid, String patientName)
			throws Exception {
		Cursor cursor = null;
		// A non-empty search matches name, num, pinyin or address as a substring; an empty or null
		// one returns every patient of the user.
		if(!"".equals(patientName) && patientName!=null){
			cursor = db.rawQuery("select * from patient where (name like ? or num like ? or pinyin like ? or address like ?) and userId = ? order by id desc", 
					new String[]{"%"+patientName+"%", "%"+patientName+"%", "%"+patientName+"%", "%"+patientName+"%", ""+userid});
		}else{
			cursor = db.query("patient", new String[]{"userId"}, 
					new String[]{""+userid}, null, "id desc");
		}
		List<String> list = new ArrayList<String>();
		if(cursor!=null && cursor.getCount()>0){
			while(cursor.moveToNext()){
				String patientid = cursor.getString(cursor.getColumnIndex("patientId"));
				list.add(patientid);
			}
		}
		db.closeCursor(cursor);
		return list;
	}
	
	@Override
	public List<Cases> getCaseByDate(int userid, String date) throws Exception {
		Cursor cursor = null;
		if(!"".equals(date) && date!=null){
			// SQLite's datetime() normalises the given date before the text comparison, so only
			// cases created strictly before it are returned.
			cursor = db.rawQuery("select * from cases where createDate < datetime(?) and userId = ? order by id desc",
					new String[]{date, ""+userid});
		}
		List<Cases> list = new ArrayList<Cases>();
		if(cursor!=null && cursor.getCount()>0){
			while(cursor.moveToNext()){
				Cases case1 = new Cases();
				case1.setCaseId(cursor.getString(cursor.getColumnIndex("caseId")));
				case1.setName(cursor.getString(cursor.getColumnIndex("name")));
				case1.setCreateDate(cursor.getString(cursor.getColumnIndex("createDate")));
				case1.setPatientId(cursor.getString(cursor.getColumnIndex("patientId")));
				case1.setSynchronization(cursor.getInt(cursor.getColumnIndex("synchronization")));
				case1.setUpload(cursor.getInt(cursor.getColumnIndex("upload")));
				list.add(case1);
			}
		}
		db.closeCursor(cursor);
		return list;
	}
	
	@Override
	public void deleteFilesByCaseId(String caseid) throws Exception {
		// Removes only the file rows; deleteCasesByCaseId removes the case row, and delete does
		// both.
		db.delete("files", new String[]{"caseId"}, 
				new String[]{caseid});
	}
	
	@Override
	public void deleteCasesByCaseId(String caseid) throws Exception {
		db.delete("cases", new String[]{"caseId"}, 
				new String[]{caseid});
	}

	@Override
	public void insertCaseTag(String tagname, int userid) throws Exception {
		ContentValues values = new ContentValues();
		values.put("name", tagname);
		// userId is stored as text, matching the text value used by deleteCaseTag,
		// queryCaseTagList and isExistTag.
		values.put("userId", ""+userid);
		db.insert("caseTag", null, values);
	}

	@Override
	public void deleteCaseTag(String tagname, int userid)
			throws Exception {
		// Removes the tag only when both its name and the user match.
		db.delete("caseTag", new String[]{"name",
				"userId"}, 
				new String[]{tagname, ""+userid});
	}
	
	@Override
	public List<String> queryCaseTagList(int userid) throws Exception {
		Cursor cursor = db.query("caseTag", 
				new String[]{"userId"}, 
				new String[]{""+userid}, null, null);
		List<String> taglist = new ArrayList<String>();
		if(cursor!=null && cursor.getCount()>0){
			while (cursor.moveToNext()) {
				String name = cursor.getString(cursor.getColumnIndex("name"));
				// Rows with a null name are left out of the returned tag list.
				if(name!=null){
					taglist.add(name);
				}
			}
		}
		db.closeCursor(cursor);
		return taglist;
	}
	
	@Override
	public List<Cases> getCasesByCaseTag(String userid, String tag) throws Exception {
		Cursor cursor = null;
		if(!"".equals(tag) && tag!=null){
			// taglist is matched as a substring, so tag "AB" also finds a case whose taglist holds
			// "ABC". An empty or null tag returns all the user's cases.
			cursor = db.rawQuery("select * from cases where taglist like ? and userId = ? order by id desc", 
					new String[]{"%"+tag+"%", ""+userid});
		}else{
			cursor = db.query("cases", new String[]{"userId"}, 
					new String[]{""+userid}, null, "id desc");
		}
		List<Cases> list = new ArrayList<Cases>();
		if(cursor!=null && cursor.getCount()>0){
			while(cursor.moveToNext()){
				Cases case1 = new Cases();
				case1.setCaseId(cursor.getString(cursor.getColumnIndex("caseId")));
				case1.setName(cursor.getString(cursor.getColumnIndex("name")));
				case1.setCreateDate(cursor.getString(cursor.getColumnIndex("createDate")));
				case1.setPatientId(cursor.getString(cursor.getColumnIndex("patientId")));
				case1.setSynchronization(cursor.getInt(cursor.getColumnIndex("synchronization")));
				case1.setUpload(cursor.getInt(cursor.getColumnIndex("upload")));
				// Unlike the other case queries, this one also fills taglist into the bean.
				case1.setTagList(cursor.getString(cursor.getColumnIndex("taglist")));
				list.add(case1);
			}
		}
		db.closeCursor(cursor);
		return list;
	}

	@Override
	public boolean isExistTag(String tagname, int userid) throws Exception {
		boolean b = false;
		// Any failure during the lookup is printed and reported as false, so the caller cannot
		// tell "no tag" from a lookup error.
		try {
			Cursor cursor = db.query("caseTag", new String[]{"name",
					"userId"}, new String[]{tagname, ""+userid}, null, null);
			if(cursor!=null){
				if(cursor.getCount()>0){
					b = true;
				}
			}
			db.closeCursor(cursor);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return b;
	}
	
	@Override
	public void updateCaseTaglist(String caseid, String taglist)
			throws Exception {
		ContentValues values = new ContentValues();
		values.put("taglist", taglist);
		// Stores the given text as the case's whole taglist, replacing what was there;
		// getCasesByCaseTag searches this column.
		db.update("cases", values, new String[]{"caseId"}, 
				new String[]{caseid});
	}

	@Override
	public CaseCreateBean getCaseCreateBeanFromHttp(int userid, String usertoken)
			throws Exception {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("userid", ""+userid);
		map.put("usertoken", usertoken);
		String json = HttpDataUtil.getJSONData(UrlConstant.mycase_createinfo_url, map);
		JSONObject obj = new JSONObject(json);
		// The whole reply object goes to the CaseCreateBean constructor, which reads its own
		// fields; any status other than 0 gives null.
		return obj.getInt("status")==0 ? new CaseCreateBean(obj) : null;
	}

	@Override
	public List<CourseItemBean> getCourseItemBeanListFromHttp(int userid,
			String usertoken) throws Exception {
		List<CourseItemBean> cbList = new ArrayList<CourseItemBean>();
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("userid", ""+userid);
		map.put("usertoken", usertoken);
		String json = HttpDataUtil.getJSONData(UrlConstant.mycase_processtype_url, map);
		JSONObject obj = new JSONObject(json);
		if(obj.getInt("status")==0){
			// Each entry of the "process" array is passed whole to the CourseItemBean constructor;
			// any status other than 0 gives an empty list.
			JSONArray array = obj.getJSONArray("process");
			for (int i = 0; i < array.length(); i++) {
				JSONObject objc = (JSONObject) array.opt(i);
				cbList.add(new CourseItemBean(objc));
			}
		}
		return cbList;
	}

}
