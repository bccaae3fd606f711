/*
 * Loads inspection data from HTTP endpoints as JSON and keeps a local history of searched
 * inspection items in the medicalcheckhistory table. Each network method puts userid and usertoken
 * into a parameter map, fetches through HttpDataUtil.getJSONData and parses the "data" field only
 * when "status" is 0. A JSONException is caught and logged, so the caller gets whatever was built
 * before the failure. The classification tree is built by getMediCheckClassifyList together with
 * the recursive testMethod. The history methods go through the shared DBUtils instance, and
 * getMedicalDetailData also writes the static EnglishName as a side effect.
 */
package com.solvezo.zhenlipai.dao.daoImpl;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.solvezo.zhenlipai.common.constant.UrlConstant;
import com.solvezo.zhenlipai.common.entites.BBSSection;
import com.solvezo.zhenlipai.common.entites.MediCheckClassify;
import com.solvezo.zhenlipai.common.entites.MedicalDetailItem;
import com.solvezo.zhenlipai.common.entites.MedicalTBranch;
import com.solvezo.zhenlipai.common.entites.User;
import com.solvezo.zhenlipai.common.utils.connection.DBUtils;
import com.solvezo.zhenlipai.common.utils.connection.HttpDataUtil;
import com.solvezo.zhenlipai.dao.MedicalTestDao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName: MedicalTestDaoImpl
 * @Description: 检验相关接口实现.
 * 
 */
public class MedicalTestDaoImpl implements MedicalTestDao {
	/**
	 * Static, so one value is shared by every instance; it is overwritten by each detail response
	 * whose status is 0, taken from its "enitemmsg" field.
	 */
	public static String EnglishName = "";
	private DBUtils db;

	public MedicalTestDaoImpl(Context ctx) {
		// DBUtils.getInstance supplies the handle that every history-table method below uses.
		db = DBUtils.getInstance(ctx);
	}

	/**
	 * 检验树
	 */
	@Override
	public List<MediCheckClassify> getMediCheckClassifyList(String userid,
			String username, String datatype, int type) throws Exception {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("userid", userid);
		// The username argument is sent under the usertoken key.
		map.put("usertoken", username);
		// The datatype value is sent only when type is not 3. With type 3 the request carries just
		// userid, usertoken and deptype.
		if (type != 3) {
			map.put("datatype", datatype);
		}
		map.put("deptype", type + "");//检验分类
		String json = HttpDataUtil.getJSONData(UrlConstant.getMediCheckClassify_url, map);
		List<MediCheckClassify> ret = new ArrayList<MediCheckClassify>();
		// json解析
		try {
			JSONObject jsonObject = new JSONObject(json);
			// A non-zero status returns an empty list. A NumberFormatException from the parseInt
			// calls is not caught here and propagates through the declared throws Exception.
			if (jsonObject.getInt("status") == 0) {
				JSONArray jsonarray = jsonObject.getJSONArray("data");
				for (int i = 0; i < jsonarray.length(); i++) {
					JSONObject jsondata = (JSONObject) jsonarray.get(i);
					MediCheckClassify data = new MediCheckClassify();
					// The server sends these numeric fields as strings, so each one is parsed with
					// Integer.parseInt.
					data.setInspectionId(Integer.parseInt(jsondata
							.getString("InspectionID")));
					data.setTypeName(jsondata.getString("TypeName"));
					data.setTypeFId(Integer.parseInt(jsondata
							.getString("TypeFID")));
					data.setIsLower(Integer.parseInt(jsondata
							.getString("IsLower")));
					data.setDataType(Integer.parseInt(jsondata
							.getString("DataType")));
					// Fills in this node's childList from its nested "list" array before the node
					// is added to the result.
					this.testMethod(jsondata, data);
					ret.add(data);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return ret;
	}

	/**
	 * IsLower 为 0 时递归解析下级分类并设置到 childList
	 */
	private void testMethod(JSONObject obj, MediCheckClassify data)
			throws JSONException {
		// Only IsLower equal to 0 builds children; any other value leaves childList unset. The
		// recursion goes as deep as the JSON nesting, and each child is parsed with the same
		// fields as a top-level node.
		if (Integer.parseInt(obj.getString("IsLower")) == 0) {
			List<MediCheckClassify> childList = new ArrayList<MediCheckClassify>();
			JSONArray lowerArray = null;
			// A missing "list" key is logged and not thrown, so the node still gets an empty
			// childList.
			try {
				lowerArray = obj.getJSONArray("list");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			if (lowerArray != null) {
				for (int j = 0; j < lowerArray.length(); j++) {
					JSONObject joTemp = (JSONObject) lowerArray.get(j);
					MediCheckClassify classify = new MediCheckClassify();
					classify.setInspectionId(Integer.parseInt(joTemp
							.getString("InspectionID")));
					classify.setTypeName(joTemp.getString("TypeName"));
					classify.setTypeFId(Integer.parseInt(joTemp
							.getString("TypeFID")));
					classify.setIsLower(Integer.parseInt(joTemp
							.getString("IsLower")));
					classify.setDataType(Integer.parseInt(joTemp
							.getString("DataType")));
					this.testMethod(joTemp, classify);
					childList.add(classify);
				}

			}
			data.setChildList(childList);
		}
	}

	/**
	 * 详细数据列表
	 */
	@Override
	public List<MedicalDetailItem> getMedicalDetailData(int userId,
			String userToken, int dataType, int checkTypeId) throws Exception {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("userid", String.valueOf(userId));
		map.put("usertoken", userToken);
		map.put("datatype", String.valueOf(dataType));
		map.put("checktypeid", String.valueOf(checkTypeId));
		String json = HttpDataUtil.getJSONData(
				UrlConstant.getMedicalDetail_url, map);
		List<MedicalDetailItem> ret = new ArrayList<MedicalDetailItem>();
		// json解析
		try {
			JSONObject jsonObject = new JSONObject(json);
			if (jsonObject.getInt("status") == 0) {
				JSONArray jsonArray = jsonObject.getJSONArray("data");
				try {
					// optString does not throw on a missing key, so this catch only guards
					// unexpected failures.
					EnglishName = jsonObject.optString("enitemmsg");
				} catch (Exception e) {
					Log.i(this.getClass().getSimpleName(),"------解析检验项目英文名出错");
					e.printStackTrace();
				}

				for (int i = 0; i < jsonArray.length(); i++) {
					// The first element of "data" is skipped. Every later element is itself a
					// JSONArray of objects that together describe one detail item.
					if (i == 0) {
						continue;
					}
					MedicalDetailItem medicalDetailItem = new MedicalDetailItem();
					List<String> urls = new ArrayList<String>();
					JSONArray json1 = (JSONArray) jsonArray.get(i);

					for (int j = 0; j < json1.length(); j++) {
						String urlString = "";
						JSONObject json2 = json1.getJSONObject(j);
						// The first object of each inner array supplies the item's InfoID, ItemID,
						// ItemMsg and ItemName. A later object counts as an image URL when its
						// ItemMsg ends with ".jpg" or starts with "http". For example,
						// [{ItemName…}, {ItemMsg:"a.jpg"}, {ItemMsg:"x"}] yields one URL, "a.jpg".
						if (j == 0) {
							medicalDetailItem.setInfoID(json2
									.optString("InfoID"));
							medicalDetailItem
									.setItemID(json2.optString("ItemID"));
							medicalDetailItem.setItemMsg(json2
									.optString("ItemMsg"));
							medicalDetailItem.setItemName(json2
									.optString("ItemName"));
						} else if (json2.optString("ItemMsg").endsWith(".jpg")
								|| json2.optString("ItemMsg").startsWith("http")) {
							urlString = json2.optString("ItemMsg");
						}
						// The same list object is passed to setUrls each time a URL is found, so
						// the item ends up holding every URL collected. If none is found, setUrls
						// is never called.
						if (!urlString.equals("")) {
							urls.add(urlString);
							medicalDetailItem.setUrls(urls);
						}
						// The share fields come from the top-level "sharemsg" object and
						// "shareurl", so every item gets the same values. A missing key throws
						// JSONException, which ends parsing and returns the items added so far.
						JSONObject json3 = jsonObject.getJSONObject("sharemsg");
						medicalDetailItem.setShareimg(json3
								.getString("shareimg"));
						medicalDetailItem.setSharetitle(json3
								.getString("sharetitle"));
						medicalDetailItem.setSharedesc(json3
								.getString("sharedesc"));
						medicalDetailItem.setShareurl(jsonObject
								.getString("shareurl"));
					}
					ret.add(medicalDetailItem);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return ret;
	}

	/**
	 * 模糊搜索
	 */
	@Override
	public List<MediCheckClassify> getMedicalSearchData(int userId,
			String userToken, String keywords, int cPage) throws Exception {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("userid", String.valueOf(userId));
		map.put("usertoken", userToken);
		// The keywords are passed to the server as given, and cPage is sent as its decimal string
		// under cpage.
		map.put("keywords", keywords);
		map.put("cpage", cPage + "");
		String json = HttpDataUtil.getJSONData(
				UrlConstant.getMedicalTSearchData_url, map);
		List<MediCheckClassify> ret = new ArrayList<MediCheckClassify>();
		// json解析
		try {
			JSONObject jsonObject = new JSONObject(json);
			if (jsonObject.getInt("status") == 0) {
				JSONArray jsonarray = jsonObject.getJSONArray("data");
				// Search results are flat: only InspectionID, TypeName and DataType are read, with
				// no children or IsLower.
				for (int i = 0; i < jsonarray.length(); i++) {
					JSONObject jsondata = (JSONObject) jsonarray.get(i);
					MediCheckClassify data = new MediCheckClassify();
					data.setInspectionId(Integer.parseInt(jsondata
							.getString("InspectionID")));
					data.setTypeName(jsondata.getString("TypeName"));
					data.setDataType(Integer.parseInt(jsondata
							.getString("DataType")));
					ret.add(data);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return ret;
	}

	@Override
	public List<MediCheckClassify> getMedicalTHotSearchData(int userId,
			String userToken) throws Exception {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("userid", String.valueOf(userId));
		map.put("usertoken", userToken);
		String json = HttpDataUtil.getJSONData(
				UrlConstant.getMedicalTHotSearchData_url, map);
		List<MediCheckClassify> ret = new ArrayList<MediCheckClassify>();
		// json解析
		try {
			JSONObject jsonObject = new JSONObject(json);
			if (jsonObject.getInt("status") == 0) {
				JSONArray jsonarray = jsonObject.getJSONArray("data");
				// Hot-search entries are parsed exactly like search results.
				for (int i = 0; i < jsonarray.length(); i++) {
					JSONObject jsondata = (JSONObject) jsonarray.get(i);
					MediCheckClassify data = new MediCheckClassify();
					data.setInspectionId(Integer.parseInt(jsondata
							.getString("InspectionID")));
					data.setTypeName(jsondata.getString("TypeName"));
					data.setDataType(Integer.parseInt(jsondata
							.getString("DataType")));
					ret.add(data);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return ret;
	}

	@Override
	public BBSSection getMedicalTBBSSectionData(int userId, String userToken)
			throws Exception {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("userid", String.valueOf(userId));
		map.put("usertoken", userToken);
		String json = HttpDataUtil.getJSONData(
				UrlConstant.getMedicalTBBsData_url, map);
		// The method returns null when status is non-zero, when "data" is an empty object, or when
		// parsing fails before the section is created.
		BBSSection bbsSection = null;
		// json解析
		try {
			JSONObject jsonObject = new JSONObject(json);
			if (jsonObject.getInt("status") == 0) {
				JSONObject object = jsonObject.getJSONObject("data");
				if (object.length() > 0) {
					bbsSection = new BBSSection();
					// Each field is read in its own try block, so a missing field leaves only that
					// property unset and the remaining fields are still read.
					try {
						bbsSection.setId(object.getInt("SectionID"));
					} catch (JSONException e) {
						e.printStackTrace();
					}
					try {
						bbsSection.setName(object.getString("SectionName"));
					} catch (JSONException e) {
						e.printStackTrace();
					}
					try {
						bbsSection.setNum(object.getString("postcount"));
					} catch (JSONException e) {
						e.printStackTrace();
					}
					try {
						bbsSection.setPic(object.getString("SectionPic"));
					} catch (JSONException e) {
						e.printStackTrace();
					}
					try {
						bbsSection.setSectionImg(object
								.getString("SectionImg"));
					} catch (JSONException e) {
						e.printStackTrace();
					}
					try {
						bbsSection.setPlcount(object.getString("plcount"));
					} catch (JSONException e) {
						e.printStackTrace();
					}
					try {
						bbsSection.setPostandback(object
								.getString("postandback"));
					} catch (JSONException e) {
						e.printStackTrace();
					}
					// A moderator list is always set on a created section. If "moderator" is
					// missing, the list is empty. If it fails partway, the list holds the users
					// parsed up to that point.
					List<User> users = new ArrayList<User>();
					JSONArray array;
					try {
						array = object.getJSONArray("moderator");
						for (int i = 0; i < array.length(); i++) {
							User user = new User();
							JSONObject joTemp = null;
							try {
								joTemp = (JSONObject) array.get(i);

							} catch (JSONException e) {
								e.printStackTrace();
							}
							// Each moderator field is guarded separately, so a user with an
							// unparsable UserID is still added, with its name and image set.
							try {
								user.setUserID(Integer.valueOf(joTemp
										.getString("UserID")));
							} catch (NumberFormatException e) {
								e.printStackTrace();
							} catch (JSONException e) {
								e.printStackTrace();
							}
							try {
								user.setName(joTemp.getString("NickName"));
							} catch (JSONException e) {
								e.printStackTrace();
							}
							try {
								user.setUserImg(joTemp
										.getString("UserImage"));
							} catch (JSONException e) {
								e.printStackTrace();
							}
							users.add(user);
						}
					} catch (NumberFormatException e) {
						e.printStackTrace();
					} catch (JSONException e) {
						e.printStackTrace();
					}
					bbsSection.setModerators(users);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return bbsSection;
	}

	@Override
	public List<String> getDepDataFromHttp(int userId, String userToken)
			throws Exception {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("userid", String.valueOf(userId));
		map.put("usertoken", userToken);
		String json = HttpDataUtil.getJSONData(
				UrlConstant.getMedicalTDepData_url, map);
		List<String> ret = new ArrayList<String>();
		// json解析
		try {
			JSONObject jsonObject = new JSONObject(json);
			if (jsonObject.getInt("status") == 0) {
				JSONArray jsonarray = jsonObject.getJSONArray("data");
				for (int i = 0; i < jsonarray.length(); i++) {
					// Entries are stored through toString, so numeric or object entries become
					// their string form.
					Object dep = jsonarray.get(i);
					ret.add(dep.toString());
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return ret;
	}

	@Override
	public List<MedicalTBranch> getMedicalTBranchFromHttp(int userId,
			String userToken) throws Exception {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("userid", String.valueOf(userId));
		map.put("usertoken", userToken);
		String json = HttpDataUtil.getJSONData(
				UrlConstant.getMedicalTBranch_url, map);
		List<MedicalTBranch> ret = new ArrayList<MedicalTBranch>();
		// json解析
		try {
			JSONObject jsonObject = new JSONObject(json);
			if (jsonObject.getInt("status") == 0) {
				JSONArray jsonarray = jsonObject.getJSONArray("data");
				for (int i = 0; i < jsonarray.length(); i++) {
					JSONObject jsondata = (JSONObject) jsonarray.get(i);
					MedicalTBranch data = new MedicalTBranch();
					// org.json getInt also accepts a numeric string, so DepID may arrive either as
					// a number or as text.
					data.setBranchId(jsondata.getInt("DepID"));
					data.setBranchName(jsondata.getString("DepName"));
					ret.add(data);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return ret;
	}

	@Override
	public void insertSearchRecordtoDb(MediCheckClassify record)
			throws Exception {
		// Duplicates are not checked here. isExists tests the same InspectionID and DataType pair.
		ContentValues values = new ContentValues();
		values.put("InspectionID", record.getInspectionId());
		values.put("TypeName", record.getTypeName());
		values.put("DataType", record.getDataType());
		db.insert("medicalcheckhistory", null, values);
	}

	@Override
	public void deleteSearchRecordFromDb(int flag, int inspectionId,
			int dataType) throws Exception {
		// A flag of 0 clears the whole table. Any other value deletes only the rows matching both
		// inspectionId and dataType. Failures are logged, not thrown.
		if (flag == 0) {
			try {
				db.delete("medicalcheckhistory", null, null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			try {
				// The column names and their values are paired by position, so the two arrays must
				// stay in the same order.
				String[] whereColumn = { "InspectionID", "DataType" };
				String[] columnValues = { String.valueOf(inspectionId),
						String.valueOf(dataType) };
				db.delete("medicalcheckhistory", whereColumn, columnValues);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	@Override
	public boolean isExists(int inspectionId, int dataType) throws Exception {
		Cursor cu = null;
		boolean ret = false;
		String[] whereColumn = { "InspectionID", "DataType" };
		String[] columnValues = { String.valueOf(inspectionId),
				String.valueOf(dataType) };
		try {
			cu = db.query("medicalcheckhistory", whereColumn, columnValues,
					null, null);
			// A null cursor or a query exception leaves the result false.
			if (cu != null && cu.getCount() > 0) {
				ret = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The cursor is closed after the try block, whether or not the query succeeded; cu may
		// still be null here.
		db.closeCursor(cu);
		return ret;
	}

	@Override
	public List<MediCheckClassify> querySearchRecordFromDb() throws Exception {
		Cursor cu = null;
		List<MediCheckClassify> ret = new ArrayList<MediCheckClassify>();
		// Rows come back ordered by id descending. Unlike isExists, an exception from this query
		// propagates to the caller.
		cu = db.query("medicalcheckhistory", null, null, null, "id desc");
		if (cu != null && cu.getCount() > 0) {
			while (cu.moveToNext()) {
				MediCheckClassify classify = new MediCheckClassify();
				// Each column index is looked up by name for every row, so the result does not
				// depend on the table's column order.
				classify.setInspectionId(cu.getInt(cu
						.getColumnIndex("InspectionID")));
				classify.setTypeName(cu.getString(cu.getColumnIndex("TypeName")));
				classify.setDataType(cu.getInt(cu.getColumnIndex("DataType")));
				ret.add(classify);
			}
		}
		db.closeCursor(cu);
		return ret;
	}
}
