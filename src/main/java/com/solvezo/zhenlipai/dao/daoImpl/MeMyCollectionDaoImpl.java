/*
 * Sends a user's favorites to a remote service and reads them back: it adds one item, deletes
 * several, and fetches paged lists of favorites by data type, turning the JSON replies into entity
 * objects. Each request builds a form map with the user id, token and type, then calls
 * HttpDataUtil. The list readers all share getCollectionResultString for the GET request and
 * differ only in how they map each element of "data". Adding a favorite also copies grade and star
 * alerts from the reply into the RankBean singleton, sends a local broadcast when there is
 * something to show, and logs failures as "collect_log" analytics events.
 */
package com.solvezo.zhenlipai.dao.daoImpl;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.solvezo.zhenlipai.activity.atlas.bean.MedicalCaseEntry;
import com.solvezo.zhenlipai.activity.home.cases_communication.utils.CollectResult;
import com.solvezo.zhenlipai.common.constant.UrlConstant;
import com.solvezo.zhenlipai.common.entites.BasicInformation;
import com.solvezo.zhenlipai.common.entites.CommonNameDrug;
import com.solvezo.zhenlipai.common.entites.Disease;
import com.solvezo.zhenlipai.common.entites.Essay;
import com.solvezo.zhenlipai.common.entites.MediCheckClassify;
import com.solvezo.zhenlipai.common.entites.MyExcellent;
import com.solvezo.zhenlipai.common.entites.OperationBean;
import com.solvezo.zhenlipai.common.entites.RankBean;
import com.solvezo.zhenlipai.common.utils.connection.DBUtils;
import com.solvezo.zhenlipai.common.utils.connection.HttpDataUtil;
import com.solvezo.zhenlipai.dao.MeMyCollectionDao;
import com.solvezo.zhenlipai.logs.AnalyzeUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class MeMyCollectionDaoImpl implements MeMyCollectionDao {
	/**
	 * Created on the first getInstance call and reused after that, so a context passed to any
	 * later call is ignored.
	 */
	private static MeMyCollectionDaoImpl instance = null;
	private DBUtils db;
	private Context context;

	private MeMyCollectionDaoImpl(Context context) {
		this.db = DBUtils.getInstance(context);
		// The application context is kept rather than the caller's, and the given context is used
		// only when getApplicationContext returns null.
		this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
	}

	/**
	 * Synchronized so that two threads making the first call at once still create only one
	 * instance.
	 */
	public synchronized static MeMyCollectionDaoImpl getInstance(Context context) {
		if (instance == null) {
			instance = new MeMyCollectionDaoImpl(context);
		}
		return instance;
	}

	@Override
	public int insertMyCollectionToWeb(int userid, String usertoken, int collectionid, int datatype) {
		// Short form that sends acid 0 with the stored context and keeps only the status, which is
		// -1 when there was no reply or it could not be parsed.
		return insertMyCollectionToWeb(userid, usertoken, collectionid, datatype, 0, context).status;
	}

	/**
	 * 添加收藏到服务器
	 */
	@Override
	public CollectResult insertMyCollectionToWeb(int userid, String usertoken, int collectionid, int datatype, int acid,Context mContext) {
		CollectResult collectResult = new CollectResult();
        // -1 stays as the result when the reply is null or parsing throws before status is read.
        collectResult.status = -1;
		Map<String, String> params = new HashMap<String, String>();
		params.put("userid", "" + userid);
		params.put("usertoken", usertoken);
		params.put("collectionid", "" + collectionid);
		params.put("datatype", "" + datatype);
		params.put("acid", String.valueOf(acid));
        String result = HttpDataUtil.getJSONData(UrlConstant.addMyCollection_url, params);
		try {
			if(result!=null){
				//截取字符串，从左往右，获取第一位“{”及其之后的字符串（剔除其之前的字符串）
				int index=result.indexOf('{');
				//当index大于-1,说明在字符串中找到`{`
				if(index>-1){
					// Drops any text before the first brace, so "ok{\"status\":0}" becomes
					// "{\"status\":0}". With no brace the text is parsed as is, and JSONObject
					// throws into the catch below.
					result = result.substring(index);
				}

				JSONObject jObject = new JSONObject(result);
                // A reply without status gives -1, the same as a failed request.
                collectResult.status = jObject.optInt("status",-1);
				collectResult.msg = jObject.optString("msg");
				if(jObject.has("gradealert")){
					// getJSONObject throws when gradealert is not an object. The catch then skips
					// the star, broadcast and logging steps, but the status already read is still
					// returned.
					JSONObject gradeObject = new JSONObject(result).getJSONObject("gradealert");
					if(gradeObject!=null&&gradeObject.has("upalert")){
						// optString gives the JSON text whether upalert is sent as a nested object
						// or as a JSON-encoded string, so both forms parse here.
						JSONObject upalertObject = new JSONObject(gradeObject.optString("upalert"));
						RankBean.getInstance().setUpmsg(upalertObject.optString("upmsg"));
						if(upalertObject.has("updata")){
							JSONObject updataObject = new JSONObject(upalertObject.optString("updata"));
							RankBean.getInstance().setLegalRightName(updataObject.optString("LegalRightName"));
							RankBean.getInstance().setRankTitle(updataObject.optString("RankTitle"));
						}
					}
				}

				if(jObject.has("staralert")){
					jObject = new JSONObject(result);
					jObject = jObject.getJSONObject("staralert");
					if(jObject!=null){
						RankBean.getInstance().setStar(jObject.optInt("star"));
						RankBean.getInstance().setAchieveid(jObject.optInt("achieveid"));
						RankBean.getInstance().setAchieve(jObject.optString("achieve"));
						RankBean.getInstance().setMsg(jObject.optString("msg"));
					}
				}

				// This method never resets RankBean, so values set before this call also trigger
				// the broadcast. It fires when star is non-zero or upmsg is not the empty string.
				if(RankBean.getInstance().getStar()!=0||!"".equals(RankBean.getInstance().getUpmsg())){
					Intent intent = new Intent();
					intent.setAction("com.example.broadcast.RANKLEVEL");
					// LocalBroadcastManager delivers only to receivers registered inside this app
					// process for this action.
					LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
				}

				// Any non-zero status is logged together with the raw reply text, including the -1
				// that comes from a missing status.
				if(collectResult.status!=0){
					Map<String,String> eventMap = new HashMap<>();
					eventMap.put("uid", String.valueOf(userid));
					eventMap.put("collectionid", String.valueOf(collectionid));
					eventMap.put("datatype", String.valueOf(datatype));
					eventMap.put("acid", String.valueOf(acid));
					eventMap.put("ex","state: "+ result);
					AnalyzeUtil.event(mContext,"collect_log",eventMap);
				}
			}else{
				// Reached when HttpDataUtil returned null; the status stays -1.
				Map<String,String> eventMap = new HashMap<>();
				eventMap.put("uid", String.valueOf(userid));
				eventMap.put("collectionid", String.valueOf(collectionid));
				eventMap.put("datatype", String.valueOf(datatype));
				eventMap.put("acid", String.valueOf(acid));
				eventMap.put("ex","result null");
				AnalyzeUtil.event(mContext,"collect_log",eventMap);
			}
		}catch(Exception e){
			// The exception message is logged. The status may already hold the server's value if
			// the failure came after it was read.
			Map<String,String> eventMap = new HashMap<>();
			eventMap.put("uid", String.valueOf(userid));
			eventMap.put("collectionid", String.valueOf(collectionid));
			eventMap.put("datatype", String.valueOf(datatype));
			eventMap.put("acid", String.valueOf(acid));
			eventMap.put("ex", e.getMessage());
			AnalyzeUtil.event(mContext,"collect_log",eventMap);
			e.printStackTrace();
		}
		return collectResult ;
	}

	/**
	 * 从web端删除收藏数据
	 */
	@Override
	public int deleteMyCollectionToWeb(int userid, String usertoken,
			List<String> collectionidList, int datatype) {
		// Kept as text so that a parse failure falls through to parseInt("-1") and the method
		// returns -1.
		String strResultState = "-1";
		Map<String, String> params = new HashMap<String, String>();
		params.put("userid", "" + userid);
		params.put("usertoken", usertoken);

		StringBuffer deldatalst = new StringBuffer();// 要删除的数据
		// Joins the ids without quotes, so ["12","34"] becomes [12,34]. An empty list leaves
		// deldatalst as the empty string, not "[]".
		for (int i = 0; i < collectionidList.size(); i++) {
			if (i == 0) {
				deldatalst.append("[");
			}
			deldatalst.append(collectionidList.get(i));
			if (i < collectionidList.size() - 1) {
				deldatalst.append(",");
			} else {
				deldatalst.append("]");
			}
		}
		params.put("deldatalst", deldatalst.toString());
		params.put("datatype", "" + datatype);
        String result = HttpDataUtil.getJSONData(UrlConstant.deleteMyCollection_url,
				params);
		try {
			// A null or non-JSON reply throws here, is caught, and the method returns -1.
			JSONObject jObject = new JSONObject(result);
			strResultState = jObject.getInt("status") + "";
		} catch (Exception e) {
			e.printStackTrace();
		}
		return Integer.parseInt(strResultState);
	}

	/**
	 * 从web端删除药品收藏数据
	 * @throws Exception
	 */
	@Override
	public int deleteMyDrugCollectionToWeb(int userid, String usertoken,
			List<String> textTitle, List<String> drugId, int datatype)
			throws Exception {
		// 删除标记 {key:value}
		String strResultState = "-1";
		Map<String, String> params = new HashMap<String, String>();
		params.put("userid", "" + userid);
		params.put("usertoken", usertoken);
		params.put("datatype", "" + datatype);

		StringBuffer deldatalst = new StringBuffer("");// 要删除的数据
		// Pairs each title with the id at the same index, so titles [A,B] with ids [5,7] give
		// {"A":5,"B":7}. drugId must be at least as long as textTitle, or get throws outside the
		// try and the exception reaches the caller.
		for (int i = 0; i < textTitle.size(); i++) {
			if (i == 0) {
				deldatalst.append("{");
			}
			deldatalst.append("\"" + textTitle.get(i) + "\"");
			deldatalst.append(":");
			deldatalst.append(drugId.get(i));
			if (i < textTitle.size() - 1) {
				deldatalst.append(",");
			} else {
				deldatalst.append("}");
			}
		}

		params.put("deldatalst", deldatalst.toString());
        // Same endpoint as deleteMyCollectionToWeb; only the format of deldatalst differs.
        String result = HttpDataUtil.getJSONData(UrlConstant.deleteMyCollection_url,
				params);
		try {
			JSONObject jObject = new JSONObject(result);
			strResultState = jObject.getInt("status") + "";
		} catch (Exception e) {
			e.printStackTrace();
		}
		return Integer.parseInt(strResultState);

	}

	@Override
	public ArrayList<Essay> getCollectionEssay(int userid, String usertoken,
			int datatype, int cpage) throws Exception {
        // parseEssays returns an empty list for a null or empty reply instead of throwing.
        String result = getCollectionResultString(userid, usertoken, datatype, cpage);
		return parseEssays(result);
	}

	@Override
	public List<MyExcellent> getCollectionExcellent(int userid,
			String usertoken, int datatype, int cpage) {
        List<MyExcellent> myExcellentList = new ArrayList<>();
        String result = getCollectionResultString(userid, usertoken, datatype, cpage);

        // Never throws: any failure returns whatever list has been built so far.
        try {
            JSONObject response = new JSONObject(result);
            try {
                // A non-zero or missing status gives an empty list.
                if (response.getInt("status") != 0) {
                    return myExcellentList;
                }
            } catch (Exception e) {
                e.printStackTrace();
                return myExcellentList;
            }

            try {
                // If an element fails to parse, the elements before it are kept and the rest are
                // dropped.
                JSONArray array = response.getJSONArray("data") ;
                if (array != null) {
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject data = (JSONObject) array.get(i);
                        myExcellentList.add(new MyExcellent(data));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } catch (Exception e) {
            e.printStackTrace();
            return myExcellentList;
        }
        return myExcellentList;
	}

	/**
	 * 获取我的收藏辅助检查翻译
	 * @param userid
	 * @param usertoken
	 * @param datatype
	 * @param cpage
	 * @return
	 * @throws Exception
	 */
	@Override
	public List<MediCheckClassify> getCollectionCheck(int userid, String usertoken,
											  int datatype, int cpage) throws Exception {
		List<MediCheckClassify> basic_cases = new ArrayList<MediCheckClassify>();

		String result = getCollectionResultString(userid, usertoken, datatype, cpage);

		try {
			// Errors are swallowed here. A missing DataType, InspectionID or TypeName stops the
			// loop at that element, and the elements already added are returned.
			JSONObject json = new JSONObject(result);
			if (json.getInt("status") == 0) {
				try {
					JSONArray arrays = json.getJSONArray("data");
					for (int i = 0; i < arrays.length(); i++) {
						JSONObject jsonObject = (JSONObject) arrays.get(i);

						MediCheckClassify ba = new MediCheckClassify();
						ba.setDataType(jsonObject.getInt("DataType"));
						ba.setInspectionId(jsonObject.getInt("InspectionID"));
						ba.setTypeName(jsonObject.getString("TypeName"));

						basic_cases.add(ba);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return basic_cases;
	}



	@Override
	public List<BasicInformation> getCollectionBasicCase(int userid,
			String usertoken, int datatype, int cpage) throws Exception {
        List<BasicInformation> basic_cases = new ArrayList<>();
        String result = getCollectionResultString(userid, usertoken, datatype, cpage);
        // Unlike the readers above, any failure propagates to the caller: a null reply, a missing
        // "data", or any required field absent.
        JSONObject json = new JSONObject(result);
        if (json.getInt("status") == 0) {
            JSONArray arrays = json.getJSONArray("data");
            for (int i = 0; i < arrays.length(); i++) {
                JSONObject jsonObject = (JSONObject) arrays.get(i);

                // 加载数据
                BasicInformation ba = new BasicInformation();
                ba.setId(jsonObject.getInt("ID"));
                ba.setDate(jsonObject.getString("GetItTime"));
                ba.setLabel(jsonObject.getString("GoodCaseDep"));
                ba.setTitle(jsonObject.getString("KeyWords"));
                // ReadCount is taken from the BarCode field as it stands.
                ba.setReadCount(jsonObject.getInt("BarCode"));
                ba.setGoodCount(jsonObject.getInt("prisecount"));
                // 存放图片的路径
                ba.setPicUlr(jsonObject.getString("picurl"));
                ba.setUrl(jsonObject.getString("CaseURL"));
                // Every item is marked as collected because this list comes from the user's
                // favorites.
                ba.setIsCollect(1);
                basic_cases.add(ba);
            }
        }
        return basic_cases;
	}

	@Override
	public List<Disease> getCollectionDisease(int userid, String usertoken,
			int datatype, int cpage) throws Exception {
        List<Disease> disease_cases = new ArrayList<>();
        String result = getCollectionResultString(userid, usertoken, datatype, cpage);
        // Strict like getCollectionBasicCase: disid maps to diseaseId and DiseaseID to codeId, and
        // a missing field throws.
        JSONObject json = new JSONObject(result);
        if (json.getInt("status") == 0) {
            JSONArray arrays = json.getJSONArray("data");
            for (int i = 0; i < arrays.length(); i++) {
                JSONObject jsonObject = (JSONObject) arrays.get(i);

                // 加载数据
                Disease dc = new Disease();
                dc.setDiseaseId(jsonObject.getInt("disid"));
                dc.setCodeId(jsonObject.getInt("DiseaseID"));
                dc.setDiseaseName(jsonObject.getString("disname"));
                dc.setIsCollect(1);
                disease_cases.add(dc);
            }
        }
        return disease_cases;
	}

	/**
	 * 获取我的收藏心电图的列表
	 */
	@Override
	public List<MedicalCaseEntry> getCollectionEEGCase(int userid,
			String usertoken, int datatype, int cpage) throws Exception {
		List<MedicalCaseEntry> list = new ArrayList<MedicalCaseEntry>();
		String result = getCollectionResultString(userid, usertoken, datatype, cpage);
		JSONObject json = new JSONObject(result);
		if(json.getInt("status") == 0 ){
			JSONArray arrays = json.getJSONArray("data");
			if(arrays.length()>0){
				for(int i = 0 ;i<arrays.length();i++){
					JSONObject jsonObject = (JSONObject) arrays.get(i);
					MedicalCaseEntry entry = new MedicalCaseEntry();
					// Fields are read with opt, so missing ones default to "" or 0. Only "status",
					// "data" and the element type are required.
					entry.setFileUrl(jsonObject.optString("FileUrl"));
					entry.setEcgTitle(jsonObject.optString("EcgTitle"));
					entry.setEcgMsg(jsonObject.optString("EcgMsg"));
					entry.setFileSize(jsonObject.optInt("FileSize"));
					entry.setEcgHR(jsonObject.optString("EcgHR"));
					entry.setEcgImg(jsonObject.optString("EcgImg"));
					entry.setMediEcgID(""+jsonObject.optString("MediEcgID"));
					entry.setIscollection(true);
					list.add(entry);
				}
			}
		}
		return list ;
	}

	/**
	 * 我的收藏 -- 获取药品收藏
	 */
	@Override
	public List<CommonNameDrug> getCollectionDrugs(int userid,
			String usertoken, int datatype, int cpage) throws Exception {
        List<CommonNameDrug> commonDrugList = new ArrayList<>();
        String result = getCollectionResultString(userid, usertoken, datatype, cpage);
        JSONObject json = new JSONObject(result);
        if (json.getInt("status") == 0) {
            JSONArray arrays = json.getJSONArray("data");
            for (int i = 0; i < arrays.length(); i++) {
                JSONObject jsonObject = (JSONObject) arrays.get(i);
                CommonNameDrug commonDrug = new CommonNameDrug();
                // DrugName is read as an int id. InstructionTitle fills both the title and the
                // common name.
                commonDrug.setCommonNameId(jsonObject.optInt("DrugName"));
                commonDrug.setInstructionTitle(jsonObject.optString("InstructionTitle"));
                commonDrug.setCommonName(jsonObject.optString("InstructionTitle"));
                commonDrug.setDatatype(jsonObject.optInt("DataType"));
                commonDrug.setCommonFlag(jsonObject.optInt("DrugType"));
                // For DataType 3 or 4 the instruction id also comes from DrugName.
                // {"DataType":3,"DrugName":15,"InstructionID":9} gives InstructionID 15, while
                // DataType 1 would give 9.
                if (jsonObject.optInt("DataType") == 3 ||
                        jsonObject.optInt("DataType") == 4) {
                    commonDrug.setInstructionID(jsonObject.optInt("DrugName"));
                } else {
                    commonDrug.setInstructionID(jsonObject.optInt("InstructionID"));
                }
                commonDrugList.add(commonDrug);
            }
        }
        return commonDrugList;
	}

	// 获取收藏信息
	private String getCollectionResultString(int userid, String usertoken,
			int datatype, int cpage) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("userid", "" + userid);
		params.put("usertoken", usertoken);
		params.put("datatype", "" + datatype);
		params.put("cpage", "" + cpage);
        // Uses HttpDataforGet, unlike the add and delete calls, which use getJSONData. cpage
        // selects the page of results.
        return HttpDataUtil.HttpDataforGet(UrlConstant.getMyCollection_url, params);
	}

	private ArrayList<Essay> parseEssays(String esStr) throws Exception {
        ArrayList<Essay> essayList = new ArrayList<>();

		// A null or empty reply gives an empty list, but a non-JSON reply or a missing "data"
		// still throws.
		if (esStr != null) {
			if (!"".equals(esStr)) {
                JSONObject response = new JSONObject(esStr);
                if (response.getInt("status") == 0) {
                    JSONArray array = response.getJSONArray("data");
                    if (array != null) {
                        if (array.length() > 0) {
                            for (int i = 0; i < array.length(); i++) {
                                // Each element goes through ForumDaoImpl.parseEssay on its own, so
                                // one bad entry is skipped and the others are kept.
                                try {
                                    JSONObject data = (JSONObject) array.get(i);
                                    Essay essay = ForumDaoImpl.parseEssay(data, 1);
                                    essayList.add(essay);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }
            }
		}
		return essayList;
	}

	/**
	 * 手术百科收藏
	 * @param userid
	 * @param usertoken
	 * @param datatype
	 * @param cpage
	 * @return
	 * @throws Exception
	 */
	@Override
	public List<OperationBean> getCollectionOperationEncy(int userid,
			String usertoken, int datatype, int cpage) throws Exception {
		List<OperationBean> operationBeans = new ArrayList<>();
		String result = getCollectionResultString(userid,usertoken,datatype,cpage);
		// Field mapping is left to the OperationBean constructor. A parse failure here or in that
		// constructor reaches the caller.
		JSONObject json = new JSONObject(result);
		if (json.getInt("status") == 0) {
			JSONArray arrays = json.getJSONArray("data");
			for (int i = 0; i < arrays.length(); i++) {
				JSONObject jsonObject = (JSONObject) arrays.get(i);
				OperationBean operationBean = new OperationBean(jsonObject);
				operationBeans.add(operationBean);
			}
		}

		return operationBeans;
	}
}
