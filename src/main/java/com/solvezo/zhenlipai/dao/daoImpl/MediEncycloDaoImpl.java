/*
 * Serves the medical encyclopedia screens from two sources. The first is form posts to the
 * endpoints in UrlConstant, whose JSON replies are parsed into entities. The second is tables in
 * the local database reached through the DBUtils instance, which hold search histories, drug
 * favorites, cached drug types, saved news items and medication guides. Most HTTP methods put the
 * caller's userid and usertoken plus paging or filter values into a string map for
 * HttpDataUtil.getJSONData. Most list replies then go through getDataArray, so a non-zero status
 * yields an empty list while unparseable text throws. Database reads build entities column by
 * column and pass the cursor to db.closeCursor before a normal return.
 */
package com.solvezo.zhenlipai.dao.daoImpl;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.solvezo.zhenlipai.activity.home.medicalEncyclopedia.bean.MediTips;
import com.solvezo.zhenlipai.common.constant.UrlConstant;
import com.solvezo.zhenlipai.common.entites.CommonNameDrug;
import com.solvezo.zhenlipai.common.entites.InstructionDrug;
import com.solvezo.zhenlipai.common.entites.MediEncycloDrugTypeItem;
import com.solvezo.zhenlipai.common.entites.MediEncycloDrugTypes;
import com.solvezo.zhenlipai.common.entites.MediEncycloInstruction;
import com.solvezo.zhenlipai.common.entites.MediEncycloInstructionItem;
import com.solvezo.zhenlipai.common.entites.MediEncycloInteraction;
import com.solvezo.zhenlipai.common.entites.MediEncycloMedicationGuide;
import com.solvezo.zhenlipai.common.entites.MediEycySearchYikuAndYmtDrug;
import com.solvezo.zhenlipai.common.entites.MediEycyYmtDrug;
import com.solvezo.zhenlipai.common.entites.MediEycyZixun;
import com.solvezo.zhenlipai.common.entites.Sharemsg;
import com.solvezo.zhenlipai.common.utils.connection.CommonHttpProcessor;
import com.solvezo.zhenlipai.common.utils.connection.DBUtils;
import com.solvezo.zhenlipai.common.utils.connection.HttpDataUtil;
import com.solvezo.zhenlipai.dao.MediEncycloDao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 描述：医药百科Dao实现类
 *        数据来源：http响应数据、数据库直接读取
 */
public class MediEncycloDaoImpl implements MediEncycloDao {

	/** 药典首页搜索历史 */
	private static final String TABLE_HISTORY = "mediencyclosearchhistory";
	/** 药品常用收藏 */
	private static final String TABLE_COLLECTION = "mediencyclocommondrugcollection";
	/** 药品类型 */
	private static final String TABLE_DRUGTYPE = "mediencyclodrugtype";
	/** 用药指南 */
	private static final String TABLE_GUIDE = "mediencyclomedicationguide";
	/** 资讯中心收藏 */
	private static final String TABLE_ZIXUN = "mediencyclozixunsave";
	/** 用药通搜索历史 */
	private static final String TABLE_YMT_HISTORY = "mediencyymtsearchhistory";

	/**
	 * Taken from DBUtils.getInstance once in the constructor; every table method below reads and
	 * writes through this one helper.
	 */
	private DBUtils db;

	public MediEncycloDaoImpl(Context context) {
		this.db = DBUtils.getInstance(context);
	}

	// ======================= 资讯 =======================

	@Override
	public ArrayList<MediEycyZixun> getMediEycyZixunListFromHttp(String userId,
			String token, int datatype, int cpage) throws Exception {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userid", userId);
		params.put("usertoken", token);
		params.put("datatype", String.valueOf(datatype));
		params.put("cpage", String.valueOf(cpage));
		String jsonStr = HttpDataUtil.getJSONData(UrlConstant.getMediEncyZixunList_url, params);

		ArrayList<MediEycyZixun> list = new ArrayList<MediEycyZixun>();
		// Array elements that are not JSON objects are skipped, so the list can be shorter than
		// the reply's data array.
		JSONArray data = getDataArray(jsonStr);
		if (data != null) {
			for (int i = 0; i < data.length(); i++) {
				JSONObject obj = data.optJSONObject(i);
				if (obj != null) {
					list.add(new MediEycyZixun(obj));
				}
			}
		}
		return list;
	}

	@Override
	public ArrayList<MediEycyYmtDrug> getMediEycyYmtDrugListFromHttp(String q,
			String from, int page, int num) throws Exception {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("q", q);
		params.put("from", from);
		params.put("page", String.valueOf(page));
		params.put("num", String.valueOf(num));
		// This endpoint is sent no user credentials, only the query, source tag, page number and
		// page size.
		String jsonStr = HttpDataUtil.getJSONData(UrlConstant.getMediEncyYmtDrugList_url, params);

		ArrayList<MediEycyYmtDrug> list = new ArrayList<MediEycyYmtDrug>();
		JSONArray data = null;
		// The reply may be a bare array, or an object holding the array under "data" or, failing
		// that, "list"; no status field is checked. A null reply becomes the empty string, which
		// the JSONObject constructor rejects with a JSONException. An object with neither key
		// gives an empty list.
		String trimmed = jsonStr == null ? "" : jsonStr.trim();
		if (trimmed.startsWith("[")) {
			data = new JSONArray(trimmed);
		} else {
			JSONObject json = new JSONObject(trimmed);
			data = json.optJSONArray("data");
			if (data == null) {
				data = json.optJSONArray("list");
			}
		}
		if (data != null) {
			for (int i = 0; i < data.length(); i++) {
				JSONObject obj = data.optJSONObject(i);
				if (obj != null) {
					list.add(new MediEycyYmtDrug(obj));
				}
			}
		}
		return list;
	}

	// ======================= 药品分类 =======================

	@Override
	public MediEncycloDrugTypes getMediEncycloDrugTypesFromHttp(String userId,
			String token) throws Exception {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userid", userId);
		params.put("usertoken", token);
		String jsonStr = HttpDataUtil.getJSONData(UrlConstant.getMediEncycloOnetypelst_url, params);

		// Unlike the list methods, a non-zero status returns null rather than empty lists, so
		// callers must test for null. A reply without "status" throws from getInt.
		JSONObject json = new JSONObject(jsonStr);
		if (json.getInt("status") != 0) {
			return null;
		}
		// 0: 西药, 1: 中药, 2: 用药分组; 一级分类的父分类为 0
		ArrayList<MediEncycloDrugTypeItem> western = new ArrayList<MediEncycloDrugTypeItem>();
		ArrayList<MediEncycloDrugTypeItem> chinese = new ArrayList<MediEncycloDrugTypeItem>();
		ArrayList<MediEncycloDrugTypeItem> group = new ArrayList<MediEncycloDrugTypeItem>();
		JSONArray data = json.optJSONArray("data");
		if (data != null) {
			for (int i = 0; i < data.length(); i++) {
				JSONObject obj = data.optJSONObject(i);
				if (obj == null) {
					continue;
				}
				// The element's own TypeNum chooses the bucket, and 0 is only the fallback father
				// id used when the element lacks DrugFatherID. For example, TypeNum 1 goes to the
				// Chinese list and 2 to the group list. 0, a missing value, or anything else such
				// as 5 goes to the western list.
				MediEncycloDrugTypeItem item = parseDrugTypeItem(obj, obj.optInt("TypeNum"), 0);
				switch (item.getTypenum()) {
				case 1:
					chinese.add(item);
					break;
				case 2:
					group.add(item);
					break;
				default:
					western.add(item);
					break;
				}
			}
		}
		MediEncycloDrugTypes types = new MediEncycloDrugTypes();
		types.setWesternMedicineList(western);
		types.setChineseMedicineList(chinese);
		types.setMedicationGroupList(group);
		return types;
	}

	@Override
	public void insertDrugType(MediEncycloDrugTypeItem item) throws Exception {
		// Writes the seven columns that queryDrugTypes reads back. Num is not among them, so
		// cached items lose the server's Num.
		ContentValues values = new ContentValues();
		values.put("drugTypeName", item.getDrugTypeName());
		values.put("drugID", item.getDrugID());
		values.put("drugFatherID", item.getDrugFatherID());
		values.put("hasNextTag", item.getHasNextTag());
		values.put("stepNum", item.getStepNum());
		values.put("typenum", item.getTypenum());
		values.put("groupId", item.getGroupId());
		db.insert(TABLE_DRUGTYPE, null, values);
	}

	@Override
	public ArrayList<MediEncycloDrugTypeItem> queryDrugTypes(int typenum, int fatherId) throws Exception {
		ArrayList<MediEncycloDrugTypeItem> list = new ArrayList<MediEncycloDrugTypeItem>();
		// Rows are matched on both typenum and drugFatherID, the same pair that deleteDrugType
		// clears, and come back in ascending id order. No match gives an empty list.
		Cursor cursor = db.query(TABLE_DRUGTYPE, new String[] { "typenum", "drugFatherID" },
				new String[] { typenum + "", fatherId + "" }, null, "id asc");
		if (cursor != null && cursor.getCount() > 0) {
			while (cursor.moveToNext()) {
				MediEncycloDrugTypeItem item = new MediEncycloDrugTypeItem();
				item.setDrugTypeName(cursor.getString(cursor.getColumnIndex("drugTypeName")));
				item.setDrugID(cursor.getInt(cursor.getColumnIndex("drugID")));
				item.setDrugFatherID(cursor.getInt(cursor.getColumnIndex("drugFatherID")));
				item.setHasNextTag(cursor.getInt(cursor.getColumnIndex("hasNextTag")));
				item.setStepNum(cursor.getInt(cursor.getColumnIndex("stepNum")));
				item.setTypenum(cursor.getInt(cursor.getColumnIndex("typenum")));
				item.setGroupId(cursor.getInt(cursor.getColumnIndex("groupId")));
				list.add(item);
			}
		}
		db.closeCursor(cursor);
		return list;
	}

	@Override
	public ArrayList<MediEncycloDrugTypeItem> getMediEncycloDrugTypeItemFromHttp(String userId,
			String token, int typenum, int pId, int stepnum, int groupFirstType) throws Exception {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userid", userId);
		params.put("usertoken", token);
		params.put("typenum", String.valueOf(typenum));
		params.put("drugid", String.valueOf(pId));
		params.put("stepnum", String.valueOf(stepnum));
		params.put("grouptype", String.valueOf(groupFirstType));
		// The parent id is sent as drugid. parseDrugTypeItem stamps each child with the requested
		// typenum, and with pId as father when the reply lacks DrugFatherID, so the items fit the
		// keys used by insertDrugType and queryDrugTypes.
		String jsonStr = HttpDataUtil.getJSONData(UrlConstant.getMediEncycloLowertypelst_url, params);

		ArrayList<MediEncycloDrugTypeItem> list = new ArrayList<MediEncycloDrugTypeItem>();
		JSONArray data = getDataArray(jsonStr);
		if (data != null) {
			for (int i = 0; i < data.length(); i++) {
				JSONObject obj = data.optJSONObject(i);
				if (obj != null) {
					list.add(parseDrugTypeItem(obj, typenum, pId));
				}
			}
		}
		return list;
	}

	@Override
	public void deleteDrugType(int typenum, int fatherId) throws Exception {
		db.delete(TABLE_DRUGTYPE, new String[] { "typenum", "drugFatherID" },
				new String[] { typenum + "", fatherId + "" });
	}

	// ======================= 药品检索 =======================

	@Override
	public ArrayList<MediEycySearchYikuAndYmtDrug> getYikuAndYmtDrugListByTypeIdFromHttp(String userId,
			String token, String keyWords, int typenum, int cpage) throws Exception {
		// Errors from this first search go out to the caller. A failure of the second search is
		// only printed and leaves its list empty, so the pairs then carry only the first search's
		// drugs.
		ArrayList<CommonNameDrug> yikuList = getDrugListByTypeIdFromHttp(userId, token, keyWords, typenum, cpage);
		ArrayList<MediEycyYmtDrug> ymtList = new ArrayList<MediEycyYmtDrug>();
		try {
			// The second search always uses a fixed source tag, the same page number and 20 items
			// per page.
			ymtList = getMediEycyYmtDrugListFromHttp(keyWords, "solvezo", cpage, 20);
		} catch (Exception e) {
			// 用药通结果取不到时只返回本站药品
			e.printStackTrace();
		}
		ArrayList<MediEycySearchYikuAndYmtDrug> list = new ArrayList<MediEycySearchYikuAndYmtDrug>();
		// Results are zipped by index, not matched by drug. With 3 drugs from the first search and
		// 5 from the second, five pairs are built, and the last two hold only the second search's
		// drug, with the other field left unset.
		int size = Math.max(yikuList.size(), ymtList.size());
		for (int i = 0; i < size; i++) {
			MediEycySearchYikuAndYmtDrug pair = new MediEycySearchYikuAndYmtDrug();
			if (i < yikuList.size()) {
				pair.setYikuDrug(yikuList.get(i));
			}
			if (i < ymtList.size()) {
				pair.setYmtDrug(ymtList.get(i));
			}
			list.add(pair);
		}
		return list;
	}

	@Override
	public ArrayList<CommonNameDrug> getDrugListByTypeIdFromHttp(String userId, String token,
			String keyWords, int typenum, int cpage) throws Exception {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userid", userId);
		params.put("usertoken", token);
		params.put("keywords", keyWords);
		params.put("typenum", String.valueOf(typenum));
		params.put("cpage", String.valueOf(cpage));
		String jsonStr = HttpDataUtil.getJSONData(UrlConstant.getMediEncyclocommennameList_url, params);
		// Shares parseCommonNameDrugs with getDrugListByTypeFromHttp, so both lists map reply keys
		// to fields the same way.
		return parseCommonNameDrugs(jsonStr);
	}

	@Override
	public MediEncycloInstruction getInstructionByCommonidIdFromHttp(String userId, String token,
			int drugid, String drugType, int identifyCode) throws Exception {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userid", userId);
		params.put("usertoken", token);
		params.put("drugid", String.valueOf(drugid));
		params.put("datatype", drugType);
		params.put("identifycode", String.valueOf(identifyCode));
		String jsonStr = HttpDataUtil.getJSONData(UrlConstant.getMediEncycloInstructionNew_url, params);

		// A non-zero status or a missing data object returns null, and a reply without "status"
		// throws.
		JSONObject json = new JSONObject(jsonStr);
		if (json.getInt("status") != 0) {
			return null;
		}
		JSONObject data = json.optJSONObject("data");
		if (data == null) {
			return null;
		}
		MediEncycloInstruction instruction = new MediEncycloInstruction();
		instruction.setInstructionID(data.optInt("InstructionID"));
		instruction.setInstructionTitle(data.optString("InstructionTitle"));
		// The reply's DrugName value is stored as the drug name id, not as a display name.
		instruction.setDrugNameId(data.optString("DrugName"));
		instruction.setEnDrugName(data.optString("EnDrugName"));
		instruction.setKeyList(parseInstructionItems(data.optJSONArray("keydata")));
		instruction.setCommonList(parseInstructionItems(data.optJSONArray("commondata")));
		ArrayList<Sharemsg> shareList = new ArrayList<Sharemsg>();
		JSONObject share = data.optJSONObject("sharemsg");
		// The share message is looked up inside data first and then at the top level of the reply.
		// At most one Sharemsg is added, and with neither present the share list stays empty.
		if (share == null) {
			share = json.optJSONObject("sharemsg");
		}
		if (share != null) {
			shareList.add(new Sharemsg(share));
		}
		instruction.setShareList(shareList);
		// Score data is parsed from data when data has a scoredata key; otherwise the whole reply
		// object is handed over.
		instruction.initScoredataBeanList(data.has("scoredata") ? data : json);
		return instruction;
	}

	@Override
	public ArrayList<MediEncycloInteraction> getInteractionListByCndIdFromHttp(String userId,
			String token, CommonNameDrug commonNameDrug) throws Exception {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userid", userId);
		params.put("usertoken", token);
		// Only the common name id is sent here. The drug-id variant below also sends the drug id
		// to a different endpoint, but both replies go through parseInteractions.
		params.put("commonid", String.valueOf(commonNameDrug.getCommonNameId()));
		String jsonStr = HttpDataUtil.getJSONData(UrlConstant.getMediEncycloInterActionList_url, params);
		return parseInteractions(jsonStr);
	}

	@Override
	public ArrayList<MediEncycloInteraction> getInteractionListByDrugIdFromHttp(String userId,
			String token, InstructionDrug drug) throws Exception {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userid", userId);
		params.put("usertoken", token);
		params.put("drugid", String.valueOf(drug.getDrugID()));
		params.put("commonid", String.valueOf(drug.getCommonId()));
		String jsonStr = HttpDataUtil.getJSONData(UrlConstant.getMediEncycloInterActionListNew_url, params);
		return parseInteractions(jsonStr);
	}

	@Override
	public ArrayList<InstructionDrug> getInstructionDrugByCndIdFromHttp(String userId, String token,
			CommonNameDrug commonNameDrug, int cpage) throws Exception {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userid", userId);
		params.put("usertoken", token);
		params.put("commonid", String.valueOf(commonNameDrug.getCommonNameId()));
		params.put("cpage", String.valueOf(cpage));
		String jsonStr = HttpDataUtil.getJSONData(UrlConstant.getMediEncycloTradenamelst_url, params);

		// Each parsed drug's commonId is overwritten with the requested common name id, replacing
		// any value parseInstructionDrugs took from the reply's DrugName. This way every drug in
		// the list points back to the common name asked for.
		ArrayList<InstructionDrug> list = parseInstructionDrugs(jsonStr);
		for (InstructionDrug drug : list) {
			drug.setCommonId(commonNameDrug.getCommonNameId());
		}
		return list;
	}

	@Override
	public ArrayList<CommonNameDrug> getDrugListByTypeFromHttp(String userId, String token,
			int drugid, int typenum, int groupId) throws Exception {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userid", userId);
		params.put("usertoken", token);
		params.put("drugid", String.valueOf(drugid));
		params.put("typenum", String.valueOf(typenum));
		params.put("groupid", String.valueOf(groupId));
		String jsonStr = HttpDataUtil.getJSONData(UrlConstant.getMediEncycloLowerlst_url, params);
		return parseCommonNameDrugs(jsonStr);
	}

	@Override
	public ArrayList<String> getHighFrequencySearchDrugsFromHttp(String userId, String token,
			int typenum) throws Exception {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userid", userId);
		params.put("usertoken", token);
		params.put("typenum", String.valueOf(typenum));
		String jsonStr = HttpDataUtil.getJSONData(UrlConstant.getMediEncycloHotSearchList_url, params);

		ArrayList<String> list = new ArrayList<String>();
		JSONArray data = getDataArray(jsonStr);
		if (data != null) {
			for (int i = 0; i < data.length(); i++) {
				// Elements may be objects, read through their KeyWords field, or plain values
				// turned into text. Empty words are skipped and the rest are trimmed: for
				// ["aspirin ", {"KeyWords":"ibuprofen"}, ""] the result is [aspirin, ibuprofen]. A
				// word made only of spaces passes the emptiness test and is kept as an empty
				// string after trimming.
				Object item = data.opt(i);
				String word = null;
				if (item instanceof JSONObject) {
					word = ((JSONObject) item).optString("KeyWords");
				} else if (item != null) {
					word = item.toString();
				}
				if (!TextUtils.isEmpty(word)) {
					list.add(word.trim());
				}
			}
		}
		return list;
	}

	@Override
	public List<InstructionDrug> getTop30DrugFromHttp(String userId, String token) throws Exception {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userid", userId);
		params.put("usertoken", token);
		String jsonStr = HttpDataUtil.getJSONData(UrlConstant.getTop30DrugData_url, params);
		// The top-30 and hot-search lists both use parseInstructionDrugs, so each item's commonId
		// comes from DrugName when the reply has that key.
		return parseInstructionDrugs(jsonStr);
	}

	@Override
	public List<InstructionDrug> getHotSerachDrugsFromHttp(String userId, String token,
			int cpage) throws Exception {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userid", userId);
		params.put("usertoken", token);
		params.put("cpage", String.valueOf(cpage));
		String jsonStr = HttpDataUtil.getJSONData(UrlConstant.getHotSearchDrugsData_url, params);
		return parseInstructionDrugs(jsonStr);
	}

	@Override
	public List<MediTips> getTipsDataFromHttp(String userId, String token) throws Exception {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userid", userId);
		params.put("usertoken", token);
		String jsonStr = HttpDataUtil.getJSONData(UrlConstant.getTipsData_url, params);

		List<MediTips> list = new ArrayList<MediTips>();
		JSONArray data = getDataArray(jsonStr);
		if (data != null) {
			for (int i = 0; i < data.length(); i++) {
				if (data.optJSONObject(i) != null) {
					list.add(new MediTips());
				}
			}
		}
		return list;
	}

	@Override
	public ArrayList<InstructionDrug> getNewDrugListFromHttp(String userId, String token,
			int cpage) throws Exception {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userid", userId);
		params.put("usertoken", token);
		params.put("cpage", String.valueOf(cpage));
		String jsonStr = HttpDataUtil.getJSONData(UrlConstant.getMediEncyclonewdrugList_url, params);
		return parseInstructionDrugs(jsonStr);
	}

	// ======================= 用药通搜索历史 =======================

	@Override
	public boolean isYmtSearchHistoryExist(String drugName) throws Exception {
		// Matches on drug name alone. insertYmtSearchHistory does not test for an existing row, so
		// repeated names are avoided only when callers check here first.
		boolean exist = false;
		Cursor cursor = db.query(TABLE_YMT_HISTORY, new String[] { "drugName" },
				new String[] { drugName }, null, null);
		if (cursor != null && cursor.getCount() > 0) {
			exist = true;
		}
		db.closeCursor(cursor);
		return exist;
	}

	@Override
	public void insertYmtSearchHistory(MediEycyYmtDrug drug) throws Exception {
		ContentValues values = new ContentValues();
		values.put("drugName", drug.getDrugName());
		values.put("drugObjStr", drug.getDrugObjStr());
		db.insert(TABLE_YMT_HISTORY, null, values);
	}

	@Override
	public List<MediEycyYmtDrug> getYmtSearchHistory() throws Exception {
		List<MediEycyYmtDrug> list = new ArrayList<MediEycyYmtDrug>();
		// All rows are returned, newest first (id descending).
		Cursor cursor = db.query(TABLE_YMT_HISTORY, null, null, null, "id desc");
		if (cursor != null && cursor.getCount() > 0) {
			while (cursor.moveToNext()) {
				String name = cursor.getString(cursor.getColumnIndex("drugName"));
				String objStr = cursor.getString(cursor.getColumnIndex("drugObjStr"));
				MediEycyYmtDrug drug = null;
				// The stored JSON is parsed back into a full drug. When it is empty or does not
				// parse, a bare drug carrying the raw text ("" for null) is used instead. The
				// stored name then replaces whatever name the JSON gave, with null turned into "".
				if (!TextUtils.isEmpty(objStr)) {
					try {
						drug = new MediEycyYmtDrug(new JSONObject(objStr));
					} catch (Exception e) {
						drug = null;
					}
				}
				if (drug == null) {
					drug = new MediEycyYmtDrug();
					drug.setDrugObjStr(objStr == null ? "" : objStr);
				}
				drug.setDrugName(name == null ? "" : name);
				list.add(drug);
			}
		}
		db.closeCursor(cursor);
		return list;
	}

	@Override
	public void deleteAllYmtSearchHistory() throws Exception {
		db.delete(TABLE_YMT_HISTORY, null, null);
	}

	// ======================= 药品收藏 =======================

	@Override
	public void collectionDrug(CommonNameDrug cndDrug) {
		// Column names differ from the entity's fields: datatype goes to typeId and picurl to
		// plantUrl. getCollectionFromCursor reverses this mapping, so the two must change
		// together.
		ContentValues values = new ContentValues();
		values.put("commonNameId", cndDrug.getCommonNameId());
		values.put("commonName", cndDrug.getCommonName());
		values.put("englishName", cndDrug.getEnglishName());
		values.put("instructionID", cndDrug.getInstructionID());
		values.put("instructionTitle", cndDrug.getInstructionTitle());
		values.put("typeId", cndDrug.getDatatype());
		values.put("commonFlag", cndDrug.getCommonFlag());
		values.put("plantUrl", cndDrug.getPicurl());
		db.insert(TABLE_COLLECTION, null, values);
	}

	@Override
	public void deleteDrug(int instructionId) {
		// Favorites are keyed by instruction id only, with no user column. Deleting therefore
		// removes every favorite row with that id, and isExist checks the same single key.
		db.delete(TABLE_COLLECTION, new String[] { "instructionID" },
				new String[] { instructionId + "" });
	}

	@Override
	public boolean isExist(int instructionId) {
		boolean exist = false;
		Cursor cursor = db.query(TABLE_COLLECTION, new String[] { "instructionID" },
				new String[] { instructionId + "" }, null, null);
		if (cursor != null && cursor.getCount() > 0) {
			exist = true;
		}
		db.closeCursor(cursor);
		return exist;
	}

	@Override
	public List<CommonNameDrug> getCollectionDrug() {
		List<CommonNameDrug> list = new ArrayList<CommonNameDrug>();
		Cursor cursor = db.query(TABLE_COLLECTION, null, null, null, "id desc");
		if (cursor != null && cursor.getCount() > 0) {
			while (cursor.moveToNext()) {
				list.add(getCollectionFromCursor(cursor));
			}
		}
		db.closeCursor(cursor);
		return list;
	}

	@Override
	public List<CommonNameDrug> searchCollectionDrug(String key) throws Exception {
		List<CommonNameDrug> list = new ArrayList<CommonNameDrug>();
		// The key is wrapped as %key% and matched with LIKE against three columns, so % or _
		// inside the key act as wildcards. A null or empty key becomes %%, which matches every row
		// where at least one of the three columns is non-null.
		String queryKey = "%" + (key == null ? "" : key) + "%";
		Cursor cursor = db.rawQuery("select * from " + TABLE_COLLECTION
				+ " where (commonName like ? or instructionTitle like ? or englishName like ?) order by id desc",
				new String[] { queryKey, queryKey, queryKey });
		if (cursor != null && cursor.getCount() > 0) {
			while (cursor.moveToNext()) {
				list.add(getCollectionFromCursor(cursor));
			}
		}
		db.closeCursor(cursor);
		return list;
	}

	private CommonNameDrug getCollectionFromCursor(Cursor cursor) {
		CommonNameDrug drug = new CommonNameDrug();
		drug.setCommonNameId(cursor.getInt(cursor.getColumnIndex("commonNameId")));
		drug.setCommonName(cursor.getString(cursor.getColumnIndex("commonName")));
		drug.setEnglishName(cursor.getString(cursor.getColumnIndex("englishName")));
		drug.setInstructionID(cursor.getInt(cursor.getColumnIndex("instructionID")));
		drug.setInstructionTitle(cursor.getString(cursor.getColumnIndex("instructionTitle")));
		drug.setDatatype(cursor.getInt(cursor.getColumnIndex("typeId")));
		drug.setCommonFlag(cursor.getInt(cursor.getColumnIndex("commonFlag")));
		drug.setPicurl(cursor.getString(cursor.getColumnIndex("plantUrl")));
		return drug;
	}

	// ======================= 药典搜索历史 =======================

	@Override
	public boolean hasHistory(String commonName, int typeId) throws Exception {
		// Presence is tested by name and type, while delete removes rows by commonNameId and type.
		boolean exist = false;
		Cursor cursor = db.query(TABLE_HISTORY, new String[] { "commonName", "typeId" },
				new String[] { commonName, typeId + "" }, null, null);
		if (cursor != null && cursor.getCount() > 0) {
			exist = true;
		}
		db.closeCursor(cursor);
		return exist;
	}

	@Override
	public ArrayList<CommonNameDrug> query(int typeId) throws Exception {
		ArrayList<CommonNameDrug> list = new ArrayList<CommonNameDrug>();
		Cursor cursor = db.query(TABLE_HISTORY, new String[] { "typeId" },
				new String[] { typeId + "" }, null, "id desc");
		if (cursor != null && cursor.getCount() > 0) {
			while (cursor.moveToNext()) {
				CommonNameDrug drug = new CommonNameDrug();
				drug.setCommonNameId(cursor.getInt(cursor.getColumnIndex("commonNameId")));
				// The dataType column, separate from typeId, fills the drug's datatype; typeId
				// serves only as the filter.
				drug.setDatatype(cursor.getInt(cursor.getColumnIndex("dataType")));
				drug.setCommonName(cursor.getString(cursor.getColumnIndex("commonName")));
				drug.setComponent(cursor.getString(cursor.getColumnIndex("component")));
				drug.setEnglishName(cursor.getString(cursor.getColumnIndex("englishName")));
				drug.setInstructionID(cursor.getInt(cursor.getColumnIndex("instructionID")));
				drug.setInstructionTitle(cursor.getString(cursor.getColumnIndex("instructionTitle")));
				list.add(drug);
			}
		}
		db.closeCursor(cursor);
		return list;
	}

	@Override
	public void insert(CommonNameDrug cndDrug, int typeId) throws Exception {
		ContentValues values = new ContentValues();
		values.put("typeId", typeId);
		values.put("commonNameId", cndDrug.getCommonNameId());
		values.put("dataType", cndDrug.getDatatype());
		values.put("commonName", cndDrug.getCommonName());
		values.put("component", cndDrug.getComponent());
		values.put("englishName", cndDrug.getEnglishName());
		values.put("instructionID", cndDrug.getInstructionID());
		values.put("instructionTitle", cndDrug.getInstructionTitle());
		db.insert(TABLE_HISTORY, null, values);
	}

	/**
	 * commonNameId -1 清空该类型的全部搜索历史
	 */
	@Override
	public void delete(int typeId, int commonNameId) throws Exception {
		if (commonNameId == -1) {
			db.delete(TABLE_HISTORY, new String[] { "typeId" }, new String[] { typeId + "" });
		} else {
			// Any id other than -1 removes only the rows with both that type and that common name
			// id; several such rows all go.
			db.delete(TABLE_HISTORY, new String[] { "typeId", "commonNameId" },
					new String[] { typeId + "", commonNameId + "" });
		}
	}

	// ======================= 资讯收藏 =======================

	@Override
	public void insertMeiEncyZixunSave(int userId, MediEycyZixun zixun) throws Exception {
		// Rows are owned by userId. The existence check, listing, search, delete and lookup below
		// all filter on the same userId, most with infoID as well, so one item saved by two users
		// is two rows.
		ContentValues values = new ContentValues();
		values.put("userId", userId);
		values.put("infoID", zixun.getInfoID());
		values.put("infoTitle", zixun.getInfoTitle());
		values.put("infoPicUrl", zixun.getInfoPicUrl());
		values.put("infoUrl", zixun.getInfoUrl());
		values.put("infoPublishTime", zixun.getInfoPublishTime());
		values.put("infoSource", zixun.getInfoSource());
		values.put("infoRemark", zixun.getInfoRemark());
		db.insert(TABLE_ZIXUN, null, values);
	}

	@Override
	public boolean isExistMeiEncyZixunSave(int userId, String infoId) throws Exception {
		boolean exist = false;
		Cursor cursor = db.query(TABLE_ZIXUN, new String[] { "userId", "infoID" },
				new String[] { userId + "", infoId }, null, null);
		if (cursor != null && cursor.getCount() > 0) {
			exist = true;
		}
		db.closeCursor(cursor);
		return exist;
	}

	@Override
	public List<MediEycyZixun> queryMeiEncyZixunSave(int userId) throws Exception {
		List<MediEycyZixun> list = new ArrayList<MediEycyZixun>();
		Cursor cursor = db.query(TABLE_ZIXUN, new String[] { "userId" },
				new String[] { userId + "" }, null, "id desc");
		if (cursor != null && cursor.getCount() > 0) {
			while (cursor.moveToNext()) {
				list.add(getZixunFromCursor(cursor));
			}
		}
		db.closeCursor(cursor);
		return list;
	}

	@Override
	public List<MediEycyZixun> searchMeiEncyZixunSave(int userId, String key) throws Exception {
		List<MediEycyZixun> list = new ArrayList<MediEycyZixun>();
		String queryKey = "%" + (key == null ? "" : key) + "%";
		// Only infoTitle is searched, within the given user's rows and newest first. A null key
		// becomes %%, as in the drug favorite search.
		Cursor cursor = db.rawQuery("select * from " + TABLE_ZIXUN
				+ " where userId = ? and (infoTitle like ?) order by id desc",
				new String[] { userId + "", queryKey });
		if (cursor != null && cursor.getCount() > 0) {
			while (cursor.moveToNext()) {
				list.add(getZixunFromCursor(cursor));
			}
		}
		db.closeCursor(cursor);
		return list;
	}

	@Override
	public void deleteMeiEncyZixunSave(int userId, String infoId) throws Exception {
		db.delete(TABLE_ZIXUN, new String[] { "userId", "infoID" },
				new String[] { userId + "", infoId });
	}

	@Override
	public MediEycyZixun queryMeiEncyZixunSaveFromDbById(int userId, String infoId) throws Exception {
		MediEycyZixun zixun = null;
		Cursor cursor = db.query(TABLE_ZIXUN, new String[] { "userId", "infoID" },
				new String[] { userId + "", infoId }, null, null);
		// moveToFirst takes the first matching row only, and no match leaves the result null.
		if (cursor != null && cursor.moveToFirst()) {
			zixun = getZixunFromCursor(cursor);
		}
		db.closeCursor(cursor);
		return zixun;
	}

	private MediEycyZixun getZixunFromCursor(Cursor cursor) {
		MediEycyZixun zixun = new MediEycyZixun();
		zixun.setInfoID(cursor.getString(cursor.getColumnIndex("infoID")));
		zixun.setInfoTitle(cursor.getString(cursor.getColumnIndex("infoTitle")));
		zixun.setInfoPicUrl(cursor.getString(cursor.getColumnIndex("infoPicUrl")));
		zixun.setInfoUrl(cursor.getString(cursor.getColumnIndex("infoUrl")));
		zixun.setInfoPublishTime(cursor.getString(cursor.getColumnIndex("infoPublishTime")));
		zixun.setInfoSource(cursor.getString(cursor.getColumnIndex("infoSource")));
		zixun.setInfoRemark(cursor.getString(cursor.getColumnIndex("infoRemark")));
		return zixun;
	}

	@Override
	public boolean competence(int userId) throws Exception {
		try {
			// Sends a GET request with the user id appended straight to the URL, asking whether
			// more guide downloads are allowed. The answer is true only when data.download_count
			// is below data.download_max: 3 of 5 gives true, 5 of 5 gives false. Any failure,
			// whether network, parsing or missing keys, is swallowed and gives false.
			CommonHttpProcessor processor = CommonHttpProcessor.getNormalProcessor();
			String jsonStr = processor.doGet(UrlConstant.guideCompetence_url + userId);
			JSONObject json = new JSONObject(jsonStr);
			JSONObject data = json.getJSONObject("data");
			int current = data.getInt("download_count");
			int max = data.getInt("download_max");
			if (current < max) {
				return true;
			}
		} catch (Exception e) {
		}
		return false;
	}

	// ======================= 用药指南 =======================

	@Override
	public boolean isExistMedicationGuide(int userId, String guideId) throws Exception {
		boolean exist = false;
		Cursor cursor = db.query(TABLE_GUIDE, new String[] { "userId", "guideID" },
				new String[] { userId + "", guideId }, null, null);
		if (cursor != null && cursor.getCount() > 0) {
			exist = true;
		}
		db.closeCursor(cursor);
		return exist;
	}

	@Override
	public void insertMedicationGuide2db(String userId, MediEncycloMedicationGuide guide) throws Exception {
		// Insert and updateMedicationGuide both build their values with getGuideValues, so they
		// write the same columns.
		db.insert(TABLE_GUIDE, null, getGuideValues(userId, guide));
	}

	@Override
	public ArrayList<MediEncycloMedicationGuide> queryMedicationGuideList2db(String userId) throws Exception {
		ArrayList<MediEncycloMedicationGuide> list = new ArrayList<MediEncycloMedicationGuide>();
		Cursor cursor = db.query(TABLE_GUIDE, new String[] { "userId" },
				new String[] { userId }, null, "id desc");
		if (cursor != null && cursor.getCount() > 0) {
			while (cursor.moveToNext()) {
				list.add(getGuideFromCursor(cursor));
			}
		}
		db.closeCursor(cursor);
		return list;
	}

	@Override
	public void deleteMedicationGuide2db(String userId, String guideId) throws Exception {
		db.delete(TABLE_GUIDE, new String[] { "userId", "guideID" },
				new String[] { userId, guideId });
	}

	@Override
	public MediEncycloMedicationGuide queryMedicationGuideByGuideID2db(String userId, String guideId) throws Exception {
		MediEncycloMedicationGuide guide = null;
		Cursor cursor = db.query(TABLE_GUIDE, new String[] { "userId", "guideID" },
				new String[] { userId, guideId }, null, null);
		if (cursor != null && cursor.moveToFirst()) {
			guide = getGuideFromCursor(cursor);
		}
		db.closeCursor(cursor);
		return guide;
	}

	@Override
	public String queryMedicationGuidePath2db(String userId, String guideId) throws Exception {
		String path = null;
		Cursor cursor = db.query(TABLE_GUIDE, new String[] { "userId", "guideID" },
				new String[] { userId, guideId }, new String[] { "localpath" }, null);
		if (cursor != null && cursor.moveToFirst()) {
			path = cursor.getString(cursor.getColumnIndex("localpath"));
		}
		db.closeCursor(cursor);
		return path;
	}

	@Override
	public void updateMedicationGuide(int userId, MediEncycloMedicationGuide guide) throws Exception {
		// The row is found by userId and the guide's own guideID, and guideID is rewritten with
		// the same value. The int user id is turned into text to match the String user id stored
		// on insert.
		db.update(TABLE_GUIDE, getGuideValues(userId + "", guide), new String[] { "userId", "guideID" },
				new String[] { userId + "", guide.getGuideID() });
	}

	@Override
	public ArrayList<MediEncycloMedicationGuide> searchMedicationGuideList2db(String userId,
			String keyword) throws Exception {
		ArrayList<MediEncycloMedicationGuide> list = new ArrayList<MediEncycloMedicationGuide>();
		String queryKey = "%" + (keyword == null ? "" : keyword) + "%";
		// Guide search covers guideName only, within the user's rows, newest first.
		Cursor cursor = db.rawQuery("select * from " + TABLE_GUIDE
				+ " where userId = ? and (guideName like ?) order by id desc",
				new String[] { userId, queryKey });
		if (cursor != null && cursor.getCount() > 0) {
			while (cursor.moveToNext()) {
				list.add(getGuideFromCursor(cursor));
			}
		}
		db.closeCursor(cursor);
		return list;
	}

	@Override
	public ArrayList<MediEncycloMedicationGuide> getMedicationGuideListFromHttp(String userId,
			String token, String drugid, int cpage) throws Exception {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userid", userId);
		params.put("usertoken", token);
		params.put("drugid", drugid);
		params.put("cpage", String.valueOf(cpage));
		String jsonStr = HttpDataUtil.getJSONData(UrlConstant.getMedicationGuideList_url, params);

		ArrayList<MediEncycloMedicationGuide> list = new ArrayList<MediEncycloMedicationGuide>();
		JSONArray data = getDataArray(jsonStr);
		if (data != null) {
			for (int i = 0; i < data.length(); i++) {
				JSONObject obj = data.optJSONObject(i);
				if (obj != null) {
					list.add(new MediEncycloMedicationGuide(obj));
				}
			}
		}
		return list;
	}

	private ContentValues getGuideValues(String userId, MediEncycloMedicationGuide guide) {
		// Writes userId plus sixteen guide fields, including the download progress in localpath,
		// downloadTime, hadDownloadSize and percentNum. getGuideFromCursor reads the same sixteen
		// back with getString, so a new field must be added in both places.
		ContentValues values = new ContentValues();
		values.put("userId", userId);
		values.put("guideID", guide.getGuideID());
		values.put("guideDerivation", guide.getGuideDerivation());
		values.put("guideName", guide.getGuideName());
		values.put("guideClassify", guide.getGuideClassify());
		values.put("guideAuthor", guide.getGuideAuthor());
		values.put("guidePress", guide.getGuidePress());
		values.put("guideUrl", guide.getGuideUrl());
		values.put("loadNum", guide.getLoadNum());
		values.put("guidePaper", guide.getGuidePaper());
		values.put("fromType", guide.getFromType());
		values.put("ymtKey", guide.getYmtKey());
		values.put("localpath", guide.getLocalpath());
		values.put("downloadTime", guide.getDownloadTime());
		values.put("hadDownloadSize", guide.getHadDownloadSize());
		values.put("percentNum", guide.getPercentNum());
		values.put("guideSize", guide.getGuideSize());
		return values;
	}

	private MediEncycloMedicationGuide getGuideFromCursor(Cursor cursor) {
		MediEncycloMedicationGuide guide = new MediEncycloMedicationGuide();
		guide.setGuideID(cursor.getString(cursor.getColumnIndex("guideID")));
		guide.setGuideDerivation(cursor.getString(cursor.getColumnIndex("guideDerivation")));
		guide.setGuideName(cursor.getString(cursor.getColumnIndex("guideName")));
		guide.setGuideClassify(cursor.getString(cursor.getColumnIndex("guideClassify")));
		guide.setGuideAuthor(cursor.getString(cursor.getColumnIndex("guideAuthor")));
		guide.setGuidePress(cursor.getString(cursor.getColumnIndex("guidePress")));
		guide.setGuideUrl(cursor.getString(cursor.getColumnIndex("guideUrl")));
		guide.setLoadNum(cursor.getString(cursor.getColumnIndex("loadNum")));
		guide.setGuidePaper(cursor.getString(cursor.getColumnIndex("guidePaper")));
		guide.setFromType(cursor.getString(cursor.getColumnIndex("fromType")));
		guide.setYmtKey(cursor.getString(cursor.getColumnIndex("ymtKey")));
		guide.setLocalpath(cursor.getString(cursor.getColumnIndex("localpath")));
		guide.setDownloadTime(cursor.getString(cursor.getColumnIndex("downloadTime")));
		guide.setHadDownloadSize(cursor.getString(cursor.getColumnIndex("hadDownloadSize")));
		guide.setPercentNum(cursor.getString(cursor.getColumnIndex("percentNum")));
		guide.setGuideSize(cursor.getString(cursor.getColumnIndex("guideSize")));
		return guide;
	}

	// ======================= 解析 =======================

	/**
	 * status 为 0 时返回 data 数组，否则返回 null
	 */
	private JSONArray getDataArray(String jsonStr) throws Exception {
		// Throws JSONException when the text is not a JSON object or has no status. A status-0
		// reply without a data array also gives null.
		JSONObject json = new JSONObject(jsonStr);
		if (json.getInt("status") == 0) {
			return json.optJSONArray("data");
		}
		return null;
	}

	private MediEncycloDrugTypeItem parseDrugTypeItem(JSONObject obj, int typenum, int fatherId) {
		MediEncycloDrugTypeItem item = new MediEncycloDrugTypeItem();
		item.setDrugID(obj.optInt("DrugID"));
		item.setDrugTypeName(obj.optString("DrugTypeName"));
		// The reply's DrugFatherID is used when the key exists; otherwise the caller's fatherId
		// applies, such as 0 for first-level types.
		item.setDrugFatherID(obj.has("DrugFatherID") ? obj.optInt("DrugFatherID") : fatherId);
		item.setHasNextTag(obj.optInt("HasNextTag"));
		item.setStepNum(obj.optInt("StepNum"));
		item.setNum(obj.optInt("Num"));
		item.setGroupId(obj.optInt("GroupID"));
		// typenum always comes from the argument, never from the element.
		item.setTypenum(typenum);
		return item;
	}

	private ArrayList<CommonNameDrug> parseCommonNameDrugs(String jsonStr) throws Exception {
		ArrayList<CommonNameDrug> list = new ArrayList<CommonNameDrug>();
		JSONArray data = getDataArray(jsonStr);
		if (data != null) {
			for (int i = 0; i < data.length(); i++) {
				JSONObject obj = data.optJSONObject(i);
				if (obj == null) {
					continue;
				}
				CommonNameDrug drug = new CommonNameDrug();
				// Reply keys are not named like the fields. DrugName carries the numeric common
				// name id, DrugName2 the name, and DrugType the common flag. optInt gives 0 when a
				// key is missing or not a number.
				drug.setCommonNameId(obj.optInt("DrugName"));
				drug.setCommonName(obj.optString("DrugName2"));
				drug.setInstructionID(obj.optInt("InstructionID"));
				drug.setInstructionTitle(obj.optString("InstructionTitle"));
				drug.setEnglishName(obj.optString("EnDrugName"));
				drug.setComponent(obj.optString("Component"));
				drug.setDatatype(obj.optInt("DataType"));
				drug.setCommonFlag(obj.optInt("DrugType"));
				drug.setNum(obj.optInt("Num"));
				drug.setReadNum(obj.optString("ReadNum"));
				drug.setPicurl(obj.optString("PicUrl"));
				list.add(drug);
			}
		}
		return list;
	}

	private ArrayList<InstructionDrug> parseInstructionDrugs(String jsonStr) throws Exception {
		ArrayList<InstructionDrug> list = new ArrayList<InstructionDrug>();
		JSONArray data = getDataArray(jsonStr);
		if (data != null) {
			for (int i = 0; i < data.length(); i++) {
				JSONObject obj = data.optJSONObject(i);
				if (obj == null) {
					continue;
				}
				InstructionDrug drug = new InstructionDrug(obj);
				// commonId is set from DrugName only when the key exists; otherwise it stays as
				// the InstructionDrug constructor left it.
				if (obj.has("DrugName")) {
					drug.setCommonId(obj.optInt("DrugName"));
				}
				drug.setDataType(obj.optInt("DataType"));
				list.add(drug);
			}
		}
		return list;
	}

	private ArrayList<MediEncycloInteraction> parseInteractions(String jsonStr) throws Exception {
		ArrayList<MediEncycloInteraction> list = new ArrayList<MediEncycloInteraction>();
		JSONArray data = getDataArray(jsonStr);
		if (data != null) {
			for (int i = 0; i < data.length(); i++) {
				JSONObject obj = data.optJSONObject(i);
				if (obj == null) {
					continue;
				}
				MediEncycloInteraction interaction = new MediEncycloInteraction();
				interaction.setNameID(obj.optInt("NameID"));
				interaction.setDrugName(obj.optString("DrugName"));
				interaction.setElements(obj.optString("Elements"));
				interaction.setDescription(obj.optString("Description"));
				interaction.setFunctionType(obj.optInt("FunctionType"));
				list.add(interaction);
			}
		}
		return list;
	}

	private ArrayList<MediEncycloInstructionItem> parseInstructionItems(JSONArray array) {
		ArrayList<MediEncycloInstructionItem> list = new ArrayList<MediEncycloInstructionItem>();
		// A missing array gives an empty list, not null.
		if (array == null) {
			return list;
		}
		for (int i = 0; i < array.length(); i++) {
			JSONObject obj = array.optJSONObject(i);
			if (obj == null) {
				continue;
			}
			MediEncycloInstructionItem item = new MediEncycloInstructionItem();
			item.setTitle(obj.optString("title"));
			item.setContent(obj.optString("content"));
			JSONArray urls = obj.optJSONArray("urls");
			if (urls != null) {
				// Each url entry is copied as text by optString into an array of the same length.
				// An item without a urls array keeps whatever urls it had when built.
				String[] urlArray = new String[urls.length()];
				for (int j = 0; j < urls.length(); j++) {
					urlArray[j] = urls.optString(j);
				}
				item.setUrls(urlArray);
			}
			list.add(item);
		}
		return list;
	}
}
