/*
 * Implements ExamDao by combining HTTP calls to the exam service with a local database reached
 * through DBUtils. Downloaded questions come in three kinds, stored in tables exam_a, exam_b and
 * exam_c under the key (userid, types, gates). B and C questions are split into one row per
 * sub-question (ExamS) on save and regrouped by questionId when read back. Per-row scores written
 * by updateScore drive the counts in scoreSyn, getExamNum, getExamCorrect and getErrorSubs, whose
 * results submitScore and submitError send back to the server. Progress lives in examProgress:
 * saveProgress always inserts a row, while updateProgress only changes an existing one.
 */
package com.solvezo.zhenlipai.dao.daoImpl;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.solvezo.zhenlipai.common.constant.YikaoUrlConstant;
import com.solvezo.zhenlipai.common.constant.NetworkConfig;
import com.solvezo.zhenlipai.common.entites.ErrorSub;
import com.solvezo.zhenlipai.common.entites.Exam;
import com.solvezo.zhenlipai.common.entites.ExamA;
import com.solvezo.zhenlipai.common.entites.ExamB;
import com.solvezo.zhenlipai.common.entites.ExamC;
import com.solvezo.zhenlipai.common.entites.ExamClassify;
import com.solvezo.zhenlipai.common.entites.ExamProgress;
import com.solvezo.zhenlipai.common.entites.ExamS;
import com.solvezo.zhenlipai.common.entites.QuestionSetInfo;
import com.solvezo.zhenlipai.common.utils.common.Base64Util;
import com.solvezo.zhenlipai.common.utils.connection.DBUtils;
import com.solvezo.zhenlipai.common.utils.connection.HttpDataUtil;
import com.solvezo.zhenlipai.dao.ExamDao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ExamDaoImpl implements ExamDao{
	
	/**
	 * Database helper obtained once in the constructor; every local read and write below goes
	 * through it, and each cursor it returns is closed after its rows are read.
	 */
	private DBUtils db;

	/**
	 * 书写对题目相关字段的数据库操作
	 */
	public ExamDaoImpl(Context context) {
		db = DBUtils.getInstance(context);
	}
	
	
	/**
	 * 从网络获取题目
	 */
	@Override
	public Exam getExamsForService(String type, String num) throws Exception {
		// Stays null when the response is empty or cannot be turned into an Exam, so callers must
		// check for null before use.
		Exam exam = null;
		
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("type", type);
		params.put("num", num);
		
		String url = NetworkConfig.url("https://api.example/mediexam/Swcf/Calculator.svc/Data/Examlclist?");
				
		String result = HttpDataUtil.HttpDataforGet(url, params);
		
		// A null result is also rejected: "".equals(null) is false, so evaluation reaches result
		// != null, which fails.
		if(!"".equals(result) && result != null) {
			try {
				// Any exception from parsing or from Exam's JSON constructor is printed and
				// swallowed, leaving exam null instead of propagating.
				JSONObject jo = new JSONObject(result);
				exam = new Exam(jo);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return exam;
	}

	
	
	/**
	 * 根据条件获得考试进度题号
	 * @return
	 */
	@Override
	public ExamProgress getExamProgress(String userid, String types, String gates) throws Exception {
		// The returned object always carries the three key values; only progress depends on the
		// lookup. If the cursor itself is null, progress is left unset rather than set to null.
		ExamProgress ep = new ExamProgress();
		ep.setGates(gates);
		ep.setTypes(types);
		ep.setUserid(userid);
		
		// Column names and their values are passed as parallel arrays, so the positions of the two
		// arrays must match.
		String[] whereArgs = { "userid","types","gates" };
		String[] whereArgsValues = { userid,types,gates};
		Cursor cursor = db.query("examProgress", whereArgs, 
				whereArgsValues, null, null);
		
		if(cursor != null) {
			// Only the first matching row is read. saveProgress inserts without checking for an
			// existing row, so duplicates can exist, and any after the first are ignored here.
			if(cursor.moveToFirst()) {
				ep.setProgress(cursor.getString(cursor.getColumnIndex("progress")));
			} else {
				ep.setProgress(null);
			}
			cursor.close();
		} 
		return ep;
	}
	
	
	
	/**
	 * 根据所有得到的数据重新拼装
	 * @param gates 
	 * @param types 
	 * @param userid 
	 */
	@Override
	public Exam getExamsForDb(String userid, String types, String gates) throws Exception {
		// The three tables are read in turn with the same key and combined into one Exam at the
		// end. Empty tables give empty lists, not null.
		Exam exam = new Exam();
		String[] whereArgsA = { "userid","types","gates" };
		String[] whereArgsValuesA = { userid,types,gates};
		Cursor cursorA = db.query("exam_a", whereArgsA, 
				whereArgsValuesA, null, null);
		
		List<ExamA> examA = new ArrayList<ExamA>();
		// Each exam_a row becomes one ExamA. Its row id is kept, and updateScore with flag "A"
		// later uses it to address that row.
		if(cursorA != null && cursorA.getCount() > 0) {
			while (cursorA.moveToNext()) {
				ExamA ea = new ExamA();
				int id = cursorA.getInt(cursorA.getColumnIndex("id"));
				ea.setId(id);
				String analysis = cursorA.getString(cursorA.getColumnIndex("analysis"));
				ea.setAnalysis(analysis);
				String analysisimg = cursorA.getString(cursorA.getColumnIndex("analysisimg"));
				ea.setAnalysisimg(analysisimg);
				String answers = cursorA.getString(cursorA.getColumnIndex("answers"));
				ea.setAnswers(answers);
				String img1 = cursorA.getString(cursorA.getColumnIndex("img1"));
				ea.setImg1(img1);
				String img2 = cursorA.getString(cursorA.getColumnIndex("img2"));
				ea.setImg2(img2);
				String questionId = cursorA.getString(cursorA.getColumnIndex("questionId"));
				ea.setQuestionId(questionId);
				String questionText = cursorA.getString(cursorA.getColumnIndex("questionText"));
				ea.setQuestionText(questionText);
				String xuanxiangimg = cursorA.getString(cursorA.getColumnIndex("xuanxiangimg"));
				ea.setXuanxiangimg(xuanxiangimg);
				String typename = cursorA.getString(cursorA.getColumnIndex("typename"));
				ea.setTypename(typename);
				
				examA.add(ea);
			}
		}
		
		db.closeCursor(cursorA);
		String[] whereArgsB = { "userid","types","gates" };
		String[] whereArgsValuesB = { userid,types,gates};
		// The grouping loop below merges only consecutive rows with equal questionId. If rows of
		// one question were interleaved with others, that question would appear as several ExamB
		// entries.
		Cursor cursorB = db.query("exam_b", whereArgsB, 
				whereArgsValuesB, null, "questionId");
		
		List<ExamB> examB = new ArrayList<ExamB>();
		if(cursorB != null && cursorB.getCount() > 0) {
			// oldQuestionId and eb carry the group currently being built from one iteration to the
			// next.
			String oldQuestionId = "";
			ExamB eb = null;
			while (cursorB.moveToNext()) {
				// Each row is one sub-question. Its row id goes into ExamS, which is what
				// updateScore with flag "B" targets.
				ExamS s = new ExamS();
				int id = cursorB.getInt(cursorB.getColumnIndex("id"));
				String questionId = cursorB.getString(cursorB.getColumnIndex("questionId"));
				String xuanxiang = cursorB.getString(cursorB.getColumnIndex("xuanxiang"));
				String xuanxiangimg = cursorB.getString(cursorB.getColumnIndex("xuanxiangimg"));
				String typename = cursorB.getString(cursorB.getColumnIndex("typename"));
				s.setId(id);
				s.setDaan(cursorB.getString(cursorB.getColumnIndex("daan")));
				s.setJiexi(cursorB.getString(cursorB.getColumnIndex("jiexi")));
				s.setJiexiimg(cursorB.getString(cursorB.getColumnIndex("jiexiimg")));
				s.setTitle(cursorB.getString(cursorB.getColumnIndex("title")));
				// Example: rows with questionId 7, 7, 9. The first row opens an ExamB for 7. The
				// second appends a second ExamS and resets the shared fields from itself. The
				// third opens an ExamB for 9. The result is two entries, holding two and one
				// sub-questions.
				if (questionId.equals(oldQuestionId)) {
			         eb.setQuestionId(questionId);
			         eb.setXuanxiang(xuanxiang);
			         eb.setXuanxiangimg(xuanxiangimg);
			         eb.setTypename(typename);
			         eb.getEss().add(s);
				} else {
					eb = new ExamB();
					eb.setQuestionId(questionId);
			         eb.setXuanxiang(xuanxiang);
			         eb.setXuanxiangimg(xuanxiangimg);
			         eb.setTypename(typename);
			         eb.getEss().add(s);
			         
			         // The group joins the list as soon as it is created; later rows of the same
			         // question mutate this same object already in the list.
			         examB.add(eb);
				}
				oldQuestionId = questionId;
			}
		}
		
		db.closeCursor(cursorB);
		String[] whereArgsC = { "userid","types","gates" };
		String[] whereArgsValuesC = { userid,types,gates};
		Cursor cursorC = db.query("exam_c", whereArgsC, 
				whereArgsValuesC, null, "questionId");
		
		List<ExamC> examC = new ArrayList<ExamC>();
		if(cursorC != null && cursorC.getCount() > 0) {
			String oldQuestionId = "";
			ExamC c = null;
			while (cursorC.moveToNext()) {
				// Unlike B, the option text and option image are stored per sub-question here.
				// Only cases, img1, img2 and typename belong to the question.
				ExamS s = new ExamS();
				int id = cursorC.getInt(cursorC.getColumnIndex("id"));
				String questionId = cursorC.getString(cursorC.getColumnIndex("questionId"));
				String cases = cursorC.getString(cursorC.getColumnIndex("cases"));
				String img1 = cursorC.getString(cursorC.getColumnIndex("img1"));
				String img2 = cursorC.getString(cursorC.getColumnIndex("img2"));
				String typename = cursorC.getString(cursorC.getColumnIndex("typename"));
				s.setId(id);
				s.setJiexi(cursorC.getString(cursorC.getColumnIndex("jiexi")));
				s.setDaan(cursorC.getString(cursorC.getColumnIndex("daan")));
				s.setTitle(cursorC.getString(cursorC.getColumnIndex("title")));
				s.setXuanxiangimg(cursorC.getString(cursorC.getColumnIndex("xuanxiangimg")));
				s.setXuanxiang(cursorC.getString(cursorC.getColumnIndex("xuanxiang")));
				s.setJiexiimg(cursorC.getString(cursorC.getColumnIndex("jiexiimg")));
				
				// Same consecutive-questionId grouping as for exam_b: a matching row appends to
				// the current ExamC, and any other questionId starts a new one.
				if (questionId.equals(oldQuestionId)) {
		            c.setQuestionId(questionId);
		            c.setCases(cases);
		            c.setImg1(img1);
		            c.setImg2(img2);
		            c.setTypename(typename);
		            c.getEss().add(s);
				} else {
					c = new ExamC();
					c.setQuestionId(questionId);
		            c.setCases(cases);
		            c.setImg1(img1);
		            c.setImg2(img2);
		            c.setTypename(typename);
		            c.getEss().add(s);
		            
		            examC.add(c);
				}
				oldQuestionId = questionId;
			}
		}
		
		db.closeCursor(cursorC);
		// Rows were read in three separate passes, so the Exam holds A, B and C lists
		// independently, with no ordering across kinds.
		exam = new Exam(examA, examB, examC);
		
		return exam;
	}
	
	
	
	/**
	 * 保存题目
	 * @param gates 
	 * @param types 
	 * @param userid 
	 */
	@Override
	public void saveExam(String userid, String types, String gates, Exam exam) throws Exception {
		
		//这里要先 删除
		deleteExam(userid,types,gates);
		
		//重新添加
		//存入A型题
		ArrayList<ExamA> eas =  (ArrayList<ExamA>) exam.getEas();
		// Runs after deleteExam has cleared all three tables for this key, so saving the same key
		// twice replaces the questions instead of duplicating them. getEas is cast to ArrayList,
		// so it must return one.
		if(eas.size() > 0) {
			for (ExamA ea : eas) {
				ContentValues valuesA = new ContentValues();
				valuesA.put("userid", userid);
				valuesA.put("analysis", ea.getAnalysis());
				valuesA.put("analysisimg", ea.getAnalysisimg());
				valuesA.put("answers", ea.getAnswers());
				valuesA.put("img1", ea.getImg1());
				valuesA.put("img2", ea.getImg2());
				valuesA.put("questionId", ea.getQuestionId());
				valuesA.put("questionText", ea.getQuestionText());
				valuesA.put("xuanxiangimg", ea.getXuanxiangimg());
				valuesA.put("typename", ea.getTypename());
				valuesA.put("types", types);
				valuesA.put("gates", gates);
				valuesA.put("typename", ea.getTypename());
				
				db.insert("exam_a", null, valuesA);
			}
		}
		
		//存入B型题
		ArrayList<ExamB> ebs = (ArrayList<ExamB>) exam.getEbs();
		// Each ExamS of a B question becomes its own exam_b row, repeating the question-level
		// fields, so that getExamsForDb can regroup them. A question with three sub-questions
		// yields three rows sharing one questionId.
		if(ebs.size() > 0) {
			for (ExamB eb : ebs) {
				String questionId = eb.getQuestionId();
				String xuanxiang = eb.getXuanxiang();
				String xuanxiangimg = eb.getXuanxiangimg();
				String typename = eb.getTypename();
				for (ExamS es : eb.getEss()) {
					ContentValues cv = new ContentValues();
					cv.put("userid", userid);
					cv.put("questionId", questionId);
					cv.put("xuanxiang", xuanxiang);
					cv.put("xuanxiangimg", xuanxiangimg);
					
					cv.put("title", es.getTitle());
					cv.put("daan", es.getDaan());
					cv.put("jiexi", es.getJiexi());
					cv.put("jiexiimg", es.getJiexiimg());
					cv.put("typename", typename);
					cv.put("types", types);
					cv.put("gates", gates);
					
					// Only the question-level xuanxiang and xuanxiangimg are stored for B rows;
					// any per-sub-question option values on ExamS are not written.
					db.insert("exam_b", null, cv);
				}
			}
		}
		
		//存入C型题
		ArrayList<ExamC> ecs = (ArrayList<ExamC>) exam.getEcs();
		// As for B, one exam_c row is written per sub-question. Here the sub-question's own option
		// text and image are stored alongside the repeated case text and images.
		if(ecs.size() > 0) {
			for (ExamC ec : ecs) {
				String cases = ec.getCases();
				String questionId = ec.getQuestionId();
				String img1 = ec.getImg1();
				String img2 = ec.getImg2();
				String typename = ec.getTypename();
				for (ExamS es : ec.getEss()) {
					ContentValues cv = new ContentValues();
					cv.put("userid", userid);
					cv.put("cases", cases);
					cv.put("img1", img1);
					cv.put("img2", img2);
					cv.put("questionId", questionId);
					cv.put("types", types);
					cv.put("gates", gates);
					
					cv.put("jiexi", es.getJiexi());
					cv.put("daan", es.getDaan());
					cv.put("title", es.getTitle());
					cv.put("xuanxiangimg", es.getXuanxiangimg());
					cv.put("xuanxiang", es.getXuanxiang());
					cv.put("jiexiimg", es.getJiexiimg());
					cv.put("typename", typename);
					db.insert("exam_c", null, cv);
				}
			}
		}
	}

	
	
	/**
	 * 判断成绩是否上传完毕
	 */
	@Override
	public boolean scoreSyn(String userid, String types, String gates) throws Exception {
		// Returns true only when at least one row exists and every row under the key has a score
		// other than '-1'. Rows with a NULL score are not counted, since a SQL comparison with
		// NULL is not true.
		boolean flag = false;
		String[] whereArgsValues = {userid,types,gates};
		
		String sqlA = "select count(id) from exam_a where userid=? and types=? and gates=? and score!='-1'";
		Cursor ca = db.rawQuery(sqlA, whereArgsValues);
		int a = 0;
		if(ca != null && ca.moveToFirst()) {
			a = ca.getInt(0);
		}
		db.closeCursor(ca);
		String sqlB = "select count(id) from exam_b where userid=? and types=? and gates=? and score!='-1'";
		Cursor cb = db.rawQuery(sqlB, whereArgsValues);
		int b = 0;
		if(cb != null && cb.moveToFirst()) {
			b = cb.getInt(0);
		}
		db.closeCursor(cb);
		String sqlC = "select count(id) from exam_c where userid=? and types=? and gates=? and score!='-1'";
		Cursor cc = db.rawQuery(sqlC, whereArgsValues);
		int c = 0;
		if(cc != null && cc.moveToFirst()) {
			c = cc.getInt(0);
		}
		
		
		db.closeCursor(cc);
		// Example: 10 A rows, 4 B rows and 6 C rows give a total of 20. If 19 are scored, abc is
		// 19, the totals differ and the result is false.
		int abc = a + b +c;
		
		// With no scored rows the answer is false, even when the tables hold no questions at all.
		if(abc <= 0) {
			flag = false;
		} else {
			int abc1 = getExamNum(userid, types, gates);
			if(abc == abc1) {
				flag = true;
			} else {
				flag = false;
			}
		}

		return flag;
	}
	
	
	
	/**
	 * 获取总题量
	 * @param gates 
	 * @param types 
	 * @param userid 
	 */
	@Override
	public int getExamNum(String userid, String types, String gates) throws Exception {
		// Counts rows, not questions, so each B or C sub-question adds one to the total. All three
		// cursors are opened before any is read and closed together at the end.
		String[] whereArgsValues = {userid,types,gates};
		Cursor cursorA = db.rawQuery("select count(id) from exam_a where userid=? and types=? and gates=?", whereArgsValues);
		Cursor cursorB = db.rawQuery("select count(id) from exam_b where userid=? and types=? and gates=?", whereArgsValues);
		Cursor cursorC = db.rawQuery("select count(id) from exam_c where userid=? and types=? and gates=?", whereArgsValues);
		
		int a = 0, b = 0, c = 0;
		
		if(cursorA != null && cursorA.moveToFirst()) {
			a = cursorA.getInt(0);
		}
		if(cursorB != null && cursorB.moveToFirst()) {
			b = cursorB.getInt(0);
		}
		if(cursorC != null && cursorC.moveToFirst()) {
			c = cursorC.getInt(0);
		}
		
		db.closeCursor(cursorA);
		db.closeCursor(cursorB);
		db.closeCursor(cursorC);
		return (a+b+c);
	}
	
	
	/**
	 * 提交考试成绩
	 * @param rounds 
	 */
	@Override
	public boolean submitScore(String cid, String userid, String username, int num, int rounds) throws Exception {
		boolean flag = false;
		
		// gates is "0" while num is at most rounds, and "1" beyond it. For example, with rounds 3,
		// num 1 to 3 gives "0" and num 4 gives "1". cid serves as the types key for the counts
		// below.
		String gates = num <=  rounds ? "0" : "1";
		
		//Base64编码考试成绩
		int correct = getExamCorrect(userid, cid, gates);
		// grade and zongfen are sent as Base64 of the decimal text, for example 18 correct out of
		// 20 rows.
		String sCorrect = Base64Util.encode("" + correct);
		int count = getExamNum(userid, cid, gates);
		String sCount = Base64Util.encode("" + count);
		
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("Cid", cid);
		params.put("userid", userid);
		params.put("username",username);
		params.put("grade", sCorrect);
		params.put("zongfen", sCount);
		params.put("num", "" + num);
		
		String result = HttpDataUtil.HttpDataforGet(NetworkConfig.url("https://api.example/mediexam/Swcf/Calculator.svc/Data/insertzygrade?"), params);
		// Success means a status of 0. A response that is not a JSON object makes the JSONObject
		// constructor throw, and that exception propagates to the caller.
		if(new JSONObject(result).getInt("status") == 0 ){
			flag =  true;
		}
		return flag;
	}
	
	
	
	
	/**
	 * 提交考试错误题目参数
	 */
	@Override
	public boolean submitError(List<ErrorSub> beans) throws Exception {
		// All beans go in one request as a JSON array in the single "elist" parameter. Success
		// requires the returned status to equal the number of beans sent, so an empty list
		// succeeds only on status 0.
		boolean flag = false;
		
		HashMap<String, String> params = new HashMap<String, String>();
		JSONArray ja = new JSONArray();
		
		for(ErrorSub bean : beans){		//转成jsonstring
			JSONObject jo = new JSONObject();
			jo.put("userid", bean.getUserid());
			jo.put("Cid", bean.getCid());
			// Eid and rounds are converted with Integer.valueOf, so a non-numeric value throws
			// NumberFormatException before anything is sent.
			jo.put("Eid", Integer.valueOf(bean.getEid()));
			jo.put("num", bean.getNum());
			jo.put("rounds", Integer.valueOf(bean.getRounds()));
			jo.put("type", bean.getType());
			jo.put("total", bean.getTotal());
			
			ja.put(jo);
		}
		params.put("elist", ja.toString());
		
		String result = HttpDataUtil.getJSONData(NetworkConfig.url("https://api.example/mediexam//Swcf/Calculator.svc/inserterrorlist"), params, null);
		if(new JSONObject(result).getInt("status") == beans.size() ){
			flag =  true;
		}
		
		return flag;
	}
	
	
	
	
	/**
	 * 获取考试正确题量
	 */
	@Override
	public int getExamCorrect(String userid, String types, String gates) throws Exception {
		// Rows scored '0' are counted as correct, matching getErrorSubs, which collects rows
		// scored '1' as wrong. Like getExamNum, this counts B and C sub-questions one by one.
		String[] whereArgsValues = {userid,types,gates};
		
		String sqlA = "select count(id) from exam_a where userid=? and types=? and gates=? and score=='0'";
		Cursor ca = db.rawQuery(sqlA, whereArgsValues);
		int a = 0;
		if(ca != null && ca.moveToFirst()) {
			a = ca.getInt(0);
		}
		db.closeCursor(ca);
		String sqlB = "select count(id) from exam_b where userid=? and types=? and gates=? and score=='0'";
		Cursor cb = db.rawQuery(sqlB, whereArgsValues);
		int b = 0;
		if(cb != null && cb.moveToFirst()) {
			b = cb.getInt(0);
		}
		db.closeCursor(cb);
		String sqlC = "select count(id) from exam_c where userid=? and types=? and gates=? and score=='0'";
		Cursor cc = db.rawQuery(sqlC, whereArgsValues);
		int c = 0;
		if(cc != null && cc.moveToFirst()) {
			c = cc.getInt(0);
		}
		
		
		db.closeCursor(cc);
		return (a + b +c);
	}
	
	
	
	/**
	 * 删除考试
	 * @param gates 
	 * @param types 
	 * @param userid 
	 */
	@Override
	public void deleteExam(String userid, String types, String gates) throws Exception {
		// Clears questions for the key from all three tables. The examProgress row is untouched;
		// deleteProgress removes it separately.
		db.delete("exam_a", new String[]{ "userid","types","gates" }, new String[]{ userid,types,gates });
		db.delete("exam_b", new String[]{ "userid","types","gates" }, new String[]{ userid,types,gates });
		db.delete("exam_c", new String[]{ "userid","types","gates" }, new String[]{ userid,types,gates });
	}
	
	 /**
     * 删除进度
     * @param userid 
     */
    @Override
    public void deleteProgress(String userid, String types, String gates) throws Exception {
        db.delete("examProgress", new String[]{ "userid","types","gates" }, new String[]{ userid,types,gates });
    }
	
	
	/**
	 * 根据rounds获取需要提交的单错题目的参数列表
	 */
	@Override
	public List<ErrorSub> getErrorSubs(String userid, String types, int num, int rounds) throws Exception {
		// Derives gates from num and rounds exactly as submitScore does, so both read the same set
		// of rows.
		String gates = num <=  rounds ? "0" : "1";
		List<ErrorSub> mErrorSubs = new ArrayList<ErrorSub>();
		String[] whereArgsValues = {userid,types,gates};
		
		// Each wrong A row becomes one ErrorSub. Its questionId becomes Eid, which submitError
		// later converts with Integer.valueOf, so it must be numeric.
		String sqlA = "select * from exam_a where userid=? and types=? and gates=? and score=='1'";
		Cursor ca = db.rawQuery(sqlA, whereArgsValues);
		if(ca != null) {
			while (ca.moveToNext()) {
				ErrorSub es = new ErrorSub();
				es.setUserid(userid);
				es.setCid(types);
				es.setEid(ca.getString(ca.getColumnIndex("questionId")));
				es.setNum("1");
				// The rounds field carries num, not rounds; num and total are fixed at "1" for
				// every entry.
				es.setRounds("" + num);
				es.setType("A");
				es.setTotal("1");
				mErrorSubs.add(es);
			}
		}
		db.closeCursor(ca);
		// Grouping by questionId reports a B question once, however many of its sub-questions were
		// scored wrong.
		String sqlB = "select * from exam_b where userid=? and types=? and gates=? and score=='1' group by questionId";
		Cursor cb = db.rawQuery(sqlB, whereArgsValues);
		if(cb != null) {
			while (cb.moveToNext()) {
				ErrorSub es = new ErrorSub();
				es.setUserid(userid);
				es.setCid(types);
				es.setEid(cb.getString(cb.getColumnIndex("questionId")));
				es.setNum("1");
				es.setRounds("" + num);
				es.setType("B");
				es.setTotal("1");
				mErrorSubs.add(es);
			}
		}
		db.closeCursor(cb);
		// Same per-question grouping for C, so a case with several wrong sub-questions yields a
		// single ErrorSub of type "C".
		String sqlC = "select * from exam_c where userid=? and types=? and gates=? and score=='1' group by questionId";
		
		Cursor cc = db.rawQuery(sqlC, whereArgsValues);
		if(cc != null) {
			while (cc.moveToNext()) {
				ErrorSub es = new ErrorSub();
				es.setUserid(userid);
				es.setCid(types);
				es.setEid(cc.getString(cc.getColumnIndex("questionId")));
				es.setNum("1");
				es.setRounds("" + num);
				es.setType("C");
				es.setTotal("1");
				mErrorSubs.add(es);
			}
		}
		
		db.closeCursor(cc);
		return mErrorSubs;
	}
	
	
	
	/**
	 * 存储考试进度
	 */
	@Override
	public void saveProgress(ExamProgress mExamProgress) throws Exception {
		// Always inserts a new row. When a row for the key already exists, updateProgress must be
		// used, or getExamProgress may keep reading the older row.
		ContentValues values = new ContentValues();
		values.put("userid", mExamProgress.getUserid());
		values.put("types", mExamProgress.getTypes());
		values.put("gates", mExamProgress.getGates());
		values.put("progress", mExamProgress.getProgress());
		db.insert("examProgress", null, values);
		
	}
	
	/**
	 * 更新考试进度
	 */
	@Override
	public void updateProgress(ExamProgress mExamProgress) throws Exception {
		// Changes only the progress column of rows matching the key. When no row exists, nothing
		// is written.
		ContentValues values = new ContentValues();
		values.put("progress", mExamProgress.getProgress());
		String[] whereArgs = { "userid","types","gates" };
		String[] whereArgsValues = { mExamProgress.getUserid(),mExamProgress.getTypes(),mExamProgress.getGates()};
		db.update("examProgress", values,whereArgs,whereArgsValues);
	}

	
	/**
	 *  更新题目成绩
	 * @param id
	 * @param score
	 * @param flag
	 */
	@Override
	public void updateScore(int id, int score, String flag) throws Exception {
		// id is the table row id that getExamsForDb put on ExamA or ExamS. Any flag other than "A"
		// or "B", including null, updates exam_c.
		ContentValues values = new ContentValues();
		values.put("score", score);
		String[] whereArgs = { "id" };
		String[] whereArgsValues = { id+""};
		
		if("A".equals(flag)) {
			db.update("exam_a", values,whereArgs,whereArgsValues);
		} else if("B".equals(flag)) {
			db.update("exam_b", values,whereArgs,whereArgsValues);
		} else {
			db.update("exam_c", values,whereArgs,whereArgsValues);
		}
	}
	
	
	

	
	
	@Override
	public HashMap<Integer, Integer> getErrorlistw(String userId, String cid) throws Exception {
		// Maps each round number to the sum of its A, B and C counts. For example,
		// {"rounds":"2","numA":"3","numB":"1","numC":"0"} gives the entry 2 → 4. A repeated round
		// overwrites the earlier entry.
		HashMap<Integer ,Integer> hashMap = new HashMap<>();
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userid", userId);
		params.put("Cid", cid);
		
		String result = HttpDataUtil.HttpDataforGet(NetworkConfig.url("https://api.example/mediexam/Swcf/Calculator.svc/Data/errorlistw?"), params);
		// Any exception while parsing is printed and swallowed, so the entries added before the
		// failure are still returned.
		try {
			JSONArray ja = new JSONArray(result);
			
			for(int i=0; i<ja.length(); i++){
				JSONObject jb = ja.getJSONObject(i);
				String rounds = jb.getString("rounds");
				String numA = jb.getString("numA");
				String numB = jb.getString("numB");
				String numC = jb.getString("numC");
				
				hashMap.put(Integer.valueOf(rounds),Integer.valueOf(numA)+Integer.valueOf(numB)+Integer.valueOf(numC));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		
		
		return hashMap;
	}
	
	/**
	 * 从网络获取题目
	 */
	@Override
	public Exam getExamsForService(String userId, String cid, String num,int a) throws Exception {
		// As with the two-argument version, the result is null when the response is empty or
		// unparsable.
		Exam exam = null;
		
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userid", userId);
		params.put("Cid", cid);
		params.put("rounds", num);
		String url;
		// a selects the endpoint: 1 uses rounderrorw, 2 uses rounderror, and any other value uses
		// the collection roundslist. num is sent as rounds.
		if (a==1){
		    url = NetworkConfig.url("https://api.example/mediexam/Swcf/Calculator.svc/Data/rounderrorw?");
		}else if (a==2){
			url = NetworkConfig.url("https://api.example/mediexam/Swcf/Calculator.svc/Data/rounderror?");

		}else {
			url = NetworkConfig.url("https://api.example/mediexam//Swcf/Calculator.svc/collection/roundslist?");

		}
				
		String result = HttpDataUtil.HttpDataforGet(url, params);
		if(!"".equals(result) && result != null) {
			try {
				JSONObject jo = new JSONObject(result);
				exam = new Exam(jo);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return exam;
	}
	
	@Override
	public void collection(String userId, String cid, String num, String eId, String type, int a) throws Exception {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userid", userId);
		params.put("Cid", cid);
		params.put("rounds", num);
		params.put("EId", eId);
		params.put("type",type);
		//调取收藏和删除
		String url;
		// a equal to 0 adds the question to the collection; any other value removes it.
		if (a == 0){
			url = NetworkConfig.url("https://api.example/mediexam/Swcf/Calculator.svc/collection/insert?");

		}else {
			url = NetworkConfig.url("https://api.example/mediexam//Swcf/Calculator.svc/collection/delete?");

		}
		// The response is discarded, so the caller gets no indication of whether the server
		// accepted the change.
		HttpDataUtil.HttpDataforGet(url,params);
	}

	@Override
	public void subError(String userId, String cid, String eId, String type, String rounds, String num) throws Exception {
		// Sends one error record as flat parameters with total fixed at "1", unlike submitError's
		// batched JSON list. The response is ignored.
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userid", userId);
		params.put("Cid", cid);
		params.put("rounds", rounds);
		params.put("EId", eId);
		params.put("num", num);
		params.put("type", type);
		params.put("total","1");
		HttpDataUtil.HttpDataforGet(NetworkConfig.url("https://api.example/mediexam/Swcf/Calculator.svc/Data/inserterrorlj?"),params);
	}

    /*****
     * 获取题目分类列表
     * @return
     * @throws Exception
     */
    @Override
    public List<ExamClassify> getExamClassify() throws Exception {
        // No request parameters are passed.
        String result = HttpDataUtil.HttpDataforGet(NetworkConfig.url("https://api.example/mediexam/Swcf/Calculator.svc/Data/kutypelist"),null);//从服务器获取的数据
		List<ExamClassify> examClassifyList = new ArrayList<ExamClassify>();
		// Any parse failure is printed and swallowed, returning the classifications completed so
		// far. A classification whose kulist fails partway is not added.
		try {
			JSONArray array = new JSONArray(result);
			for (int i = 0; i < array.length(); i++) {
				JSONObject object = (JSONObject)array.get(i);
				ExamClassify examClassify = new ExamClassify();
				examClassify.setClassifyId(object.getString("Id"));
				examClassify.setClassifyLogo(object.getString("logo"));
				examClassify.setClassifyName(object.getString("name"));
				List<QuestionSetInfo> questionSetInfoList = new ArrayList<QuestionSetInfo>();
				// kulist is read with getString and parsed again as a JSON array.
				JSONArray array1 = new JSONArray(object.getString("kulist"));
				for (int j = 0; j < array1.length(); j++) {
					JSONObject object1 = (JSONObject)array1.get(j);
					QuestionSetInfo questionSetInfo = new QuestionSetInfo();
					// ExamId0 and ExamId are the positions i and j in the response arrays, not
					// server ids, so they change if the server reorders entries.
					questionSetInfo.setExamId0(i);
					questionSetInfo.setExamId(j);
					questionSetInfo.setAnum(object1.getString("Anum"));
					questionSetInfo.setBnum(object1.getString("Bnum"));
					questionSetInfo.setCnum(object1.getString("Cnum"));
					questionSetInfo.setName(object1.getString("name"));
					questionSetInfo.setTypeId(object1.getString("Id"));
					// Only imgpath, link and logo pass through formatUrlFromJson. The url field is
					// stored as received.
					questionSetInfo.setimgPath(YikaoUrlConstant.formatUrlFromJson(object1.getString("imgpath")));
					questionSetInfo.setIntroduction(object1.getString("jieshao"));
					questionSetInfo.setLink(YikaoUrlConstant.formatUrlFromJson(object1.getString("link")));
					questionSetInfo.setLogo(YikaoUrlConstant.formatUrlFromJson(object1.getString("logo")));
					questionSetInfo.setRules(object1.getString("rules"));
					questionSetInfo.setSponsor(object1.getString("sponsor"));
					questionSetInfo.setStartDate(object1.getString("startdate"));
					questionSetInfo.setUrl(object1.getString("url"));
					questionSetInfo.setRounds(object1.getInt("rounds"));
					questionSetInfo.setKaoshiname(object1.getString("kaoshiname"));
					questionSetInfo.setMoniname(object1.getString("moniname"));
					questionSetInfoList.add(questionSetInfo);
				}
				examClassify.setClassifyKulist(questionSetInfoList);
				examClassifyList.add(examClassify);
			}
		}catch (Exception e){
			e.printStackTrace();
		}
        return examClassifyList;
    }

}
