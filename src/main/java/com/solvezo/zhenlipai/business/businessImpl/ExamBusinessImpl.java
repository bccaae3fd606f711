/*
 * Implements ExamBusiness mostly by delegating to an ExamDao built from the Context, but calls the
 * exam web service directly for share links and user analyses. Exam, progress, sync, submit and
 * message calls turn their int pair into a flag for the DAO: "0" when the first value is at most
 * the second, "1" otherwise. Submitting sends the score, then the wrong-answer records, and only
 * after both succeed deletes the local exam and progress stored under that flag.
 */
package com.solvezo.zhenlipai.business.businessImpl;

import com.solvezo.zhenlipai.common.constant.NetworkConfig;
import android.content.Context;

import com.solvezo.zhenlipai.business.ExamBusiness;
import com.solvezo.zhenlipai.common.entites.ErrorSub;
import com.solvezo.zhenlipai.common.entites.Exam;
import com.solvezo.zhenlipai.common.entites.ExamClassify;
import com.solvezo.zhenlipai.common.entites.ExamProgress;
import com.solvezo.zhenlipai.common.entites.UserParse;
import com.solvezo.zhenlipai.common.utils.connection.HttpDataUtil;
import com.solvezo.zhenlipai.dao.ExamDao;
import com.solvezo.zhenlipai.dao.daoImpl.ExamDaoImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ExamBusinessImpl implements ExamBusiness {
	
	/**
	 * Single shared instance; the first Context passed to getInstance builds the DAO, and later
	 * calls return the same object and ignore their Context.
	 */
	private static ExamBusiness instance;
	private ExamDao ed;
	
	private ExamBusinessImpl(Context context){
		ed = new ExamDaoImpl(context);
	}

	public static ExamBusiness getInstance(Context context){
		if(instance == null)
			instance = new ExamBusinessImpl(context);
		return instance;
	}

	/**
	 * Reads the stored exam for the flag (type 2, sv 3 gives "0"; type 4, sv 3 gives "1"). If it
	 * has no questions, it downloads the set for type, stores it under that flag and re-reads it,
	 * so the caller gets the stored form rather than the downloaded object.
	 */
	@Override
	public Exam getExam(String userId, String cid, int type, int sv)throws Exception {
		
		String flag = "1";
		if(type <= sv){
			flag = "0";
		}
		Exam exam = ed.getExamsForDb(userId, cid, flag);
		
		if(exam.getEas().size() <= 0){
			exam = ed.getExamsForService(cid, "" + type);
			ed.saveExam(userId, cid, flag, exam);
			
			exam = ed.getExamsForDb(userId, cid, flag);
		}
		
		return exam;
	}

	@Override
	public ExamProgress getExamProgress(String userid, String cid,
			int num, int tp)throws Exception {
		String flag = "1";
		if(num <= tp){
			flag = "0";
		}
		return ed.getExamProgress(userid, cid, flag);
	}

	/**
	 * Uploads only when ed.scoreSyn returns true; otherwise it returns true with nothing sent. The
	 * score and error records go out with num+1 while the flag still comes from num, so num 2 and
	 * tp 3 use flag "0" and send 3. If the score upload fails, it returns false and local data
	 * stays.
	 */
	@Override
	public boolean examSyn(String userid, String username, String cid,
			int num, int tp) throws Exception {
		String flag = "1";
		if(num <= tp){
			flag = "0";
		}
		boolean isTrue = ed.scoreSyn(userid, cid, flag);
		if(isTrue){
			isTrue = ed.submitScore(cid, userid,username, (num+1), tp);
			if(isTrue){
				// A failure while uploading errors returns false and keeps the local copy.
				try{
					List<ErrorSub> errorSubs = ed.getErrorSubs(userid, cid, (num+1), tp);
					ed.submitError(errorSubs);
				}catch(Exception e){ return false; }
				// Deletion happens only after both uploads succeed, so a retry still finds the
				// exam and progress.
				ed.deleteExam(userid, cid, flag);
				ed.deleteProgress(userid, cid, flag);
				// Blocks the calling thread for one second before reporting success.
				Thread.sleep(1000);
			}else
				return false;
		}
		return true;
	}

	@Override
	public void saveProgress(ExamProgress progress)throws Exception {
		ed.saveProgress(progress);
	}

	@Override
	public void updateProgress(ExamProgress progress) throws Exception {
		ed.updateProgress(progress);
	}

	@Override
	public void updateScore(int num, int score, String tag) throws Exception {
		ed.updateScore(num, score, tag);
	}

	/**
	 * Same upload and cleanup sequence as examSyn, but with no scoreSyn check and with num itself
	 * rather than num+1.
	 */
	@Override
	public boolean submitExam(String userid, String username, String cid,
			int num, int tp) throws Exception {
		String flag = "1";
		if(num <= tp){
			flag = "0";
		}
		boolean isTrue = ed.submitScore(cid, userid,username, num, tp);
		
		if(isTrue){
			try{
				List<ErrorSub> errorSubs = ed.getErrorSubs(userid, cid, num, tp);
				ed.submitError(errorSubs);
			}catch(Exception e){ return false; }
			ed.deleteExam(userid, cid, flag);
			ed.deleteProgress(userid, cid, flag);
		}else
			return false;
		return true;
	}

	/**
	 * Builds the result text from stored counts for the flag: the correct count on the first line,
	 * a blank line, then the total; correct 7 and count 10 put 7 in the first line and 10 in the
	 * last.
	 */
	@Override
	public String getMessageExam(String userid, String cid, int num, int tp)
			throws Exception {
		String flag = "1";
		if(num <= tp){
			flag = "0";
		}
		int count = ed.getExamNum(userid, cid, flag);
		int correct = ed.getExamCorrect(userid, cid, flag);
		return "答对："+correct+"小题\r\n\r\n总题："+count+"小题";
	}

	@Override
	public HashMap<Integer, Integer> getErrorlistw(String userId, String cId)throws Exception {
		return ed.getErrorlistw(userId, cId);
	}

	@Override
	public Exam getExamsForService(String uid, String cid, String flag, int rounds) throws Exception {
		return ed.getExamsForService(uid, cid, flag, rounds);
	}
	
	@Override
	public void collection(String uid, String cid, String flag, String eid, String type, int isdo) throws Exception {
		ed.collection(uid, cid, flag, eid, type, isdo);
	}
	
	@Override
	public void subError(String userId, String cId, String eId, String clerkId, String rounds, String type) throws Exception {
		ed.subError(userId, cId, eId, clerkId, rounds, type);
	}
	
	
	/**
	 * Sends userid, EId and type as GET parameters and returns the url field only when status is
	 * 0; any other status gives null, and a reply with no status makes getInt throw JSONException.
	 */
	@Override
	public String getSharePath(String userId, String eid, String type)throws Exception {
		String path = null;
		HashMap<String, String> json = new HashMap<>();
		json.put("userid", userId);
		json.put("EId", eid);
		json.put("type", type);
		String json2 = HttpDataUtil.HttpDataforGet(NetworkConfig.url("https://exam-api.example/mediexam/Swcf/Calculator.svc/Data/insertshare?"), json);
		JSONObject jsob = new JSONObject(json2);
		int code = jsob.getInt("status");
		if(code==0)
			path = jsob.getString("url");
		return path;
	}
	
	@Override
	public List<ExamClassify> getExamClassify() throws Exception {
		return ed.getExamClassify();
	}
	
	/**
	 * Returns null when the request gives no body or msg is not "success"; otherwise it returns
	 * one UserParse per element of analysislist, so an empty array gives an empty list rather than
	 * null.
	 */
	@Override
	public List<UserParse> analysislist(String userid, String EId, String cId) throws Exception {
		List<UserParse> list = null;
		HashMap<String, String> json = new HashMap<>();
		json.put("userid", userid);
		json.put("Eid", EId);
		json.put("type", cId);
		String json2 = HttpDataUtil.HttpDataforGet(NetworkConfig.url("https://exam-api.example/mediexam/Swcf/Calculator.svc/analysislist?"), json);
		if(json2 == null)
			return null;
		list = new ArrayList<>();
		JSONObject jsob = new JSONObject(json2);
		String code = jsob.getString("msg");
		if(code.equals("success")){
			JSONArray ja = jsob.getJSONArray("analysislist");
			for(int i=0; i<ja.length(); i++){
				list.add(new UserParse((JSONObject)ja.opt(i)));
			}
		}else
			list = null;
		return list;
	}
	
	/**
	 * Same request and parsing as analysislist, with the page index added as a decimal string.
	 */
	@Override
	public List<UserParse> analysispagelist(String userid, String EId,
			String cId, int pageIndex) throws Exception {
		List<UserParse> list = null;
		HashMap<String, String> json = new HashMap<>();
		json.put("userid", userid);
		json.put("Eid", EId);
		json.put("type", cId);
		json.put("page", "" + pageIndex);
		String json2 = HttpDataUtil.HttpDataforGet(NetworkConfig.url("https://exam-api.example/mediexam/Swcf/Calculator.svc/analysispagelist?"), json);
		if(json2 == null)
			return null;
		list = new ArrayList<>();
		JSONObject jsob = new JSONObject(json2);
		String code = jsob.getString("msg");
		if(code.equals("success")){
			JSONArray ja = jsob.getJSONArray("analysislist");
			for(int i=0; i<ja.length(); i++){
				list.add(new UserParse((JSONObject)ja.opt(i)));
			}
		}else
			list = null;
		return list;
	}
	
	/**
	 * The ids are joined onto the URL while the analysis text goes in the parameter map; the reply
	 * is discarded, and the method always returns null.
	 */
	@Override
	public String insertanalysis(String userid, String EId, String cId, String analysis) throws Exception {
		HashMap<String, String> json = new HashMap<>();
		json.put("analysis", analysis);
		HttpDataUtil.getJSONData(NetworkConfig.url("https://exam-api.example/mediexam/Swcf/Calculator.svc/insertanalysis?userid=") + userid + "&Eid=" + EId + "&type=" + cId, json);
		
		return null;
	}
	
	/**
	 * The reply is not read, so the caller learns nothing of the server's outcome.
	 */
	@Override
	public void insertcomment(String userid, String aid) throws Exception {
		HashMap<String, String> json = new HashMap<>();
		json.put("userid", userid);
		json.put("Aid", aid);
		HttpDataUtil.HttpDataforGet(NetworkConfig.url("https://exam-api.example/mediexam/Swcf/Calculator.svc/insertcomment?"), json);
	}
	
	/**
	 * Same as insertcomment but sent to the deletecomment endpoint; the reply is likewise ignored.
	 */
	@Override
	public void deletecomment(String userid, String aid) throws Exception {
		HashMap<String, String> json = new HashMap<>();
		json.put("userid", userid);
		json.put("Aid", aid);
		HttpDataUtil.HttpDataforGet(NetworkConfig.url("https://exam-api.example/mediexam/Swcf/Calculator.svc/deletecomment?"), json);
	}
}
