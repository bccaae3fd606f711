/*
 * Declares the exam operations the app's screens use: loading a question set and the user's
 * progress in it, saving progress and scores, submitting or syncing results with wrong answers,
 * collecting questions, reporting question errors, getting share links and categories, and reading
 * or posting user analyses and their comments. Every method declares throws Exception, so callers
 * must handle network and storage failures. In ExamBusinessImpl the int pair passed to the exam
 * and progress calls picks one of two storage flags.
 */
package com.solvezo.zhenlipai.business;

import com.solvezo.zhenlipai.common.entites.Exam;
import com.solvezo.zhenlipai.common.entites.ExamClassify;
import com.solvezo.zhenlipai.common.entites.ExamProgress;
import com.solvezo.zhenlipai.common.entites.UserParse;

import java.util.HashMap;
import java.util.List;

public interface ExamBusiness {
	
	
	public Exam getExam(String userId, String cid, int num, int rounds) throws Exception;
		
	public ExamProgress getExamProgress(String userid, String cid, int num, int rounds) throws Exception;
	
	public boolean examSyn(String userid, String username, String cid, int num, int rounds) throws Exception;
	
	public void saveProgress(ExamProgress progress) throws Exception;
	
	public void updateProgress(ExamProgress progress) throws Exception;
	
	public void updateScore(int num, int score, String tag) throws Exception;
	
	public boolean submitExam(String userid, String username, String cid, int num, int rounds) throws Exception;
	
	public String getMessageExam(String userid, String cid, int num, int rounds)throws Exception;
	
	public HashMap<Integer, Integer> getErrorlistw(String userId, String cId)throws Exception;
	
	public Exam getExamsForService(String uid, String cid, String flag, int rounds)throws Exception;
	
	public void collection(String uid, String cid, String flag, String eid, String type, int isdo)throws Exception;
	
	public void subError(String userId, String cId, String eId, String clerkId, String rounds, String type)throws Exception;
	
	public String getSharePath(String userId, String eid, String type)throws Exception;
	
	public List<ExamClassify> getExamClassify()  throws Exception;
	
	/**
	 * In ExamBusinessImpl, analysispagelist is the paged form of this call, and both return null
	 * when the request yields no body or the server does not report success.
	 */
	public List<UserParse> analysislist(String userid, String EId, String cId) throws Exception;
	
	public List<UserParse> analysispagelist(String userid, String EId, String cId, int pageIndex) throws Exception;
	
	public String insertanalysis(String userid, String EId, String cId, String analysis) throws Exception;
	
	public void insertcomment(String userid, String aid) throws Exception;
	
	public void deletecomment(String userid, String aid) throws Exception;
}
