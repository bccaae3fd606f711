/*
 * Declares storage for exam papers, per-user progress, scores and wrong-answer records, mostly
 * keyed by subject id, user id and a book string. Every method declares a checked Exception, so
 * callers must handle or propagate failures.
 */
package com.solvezo.zhenlipai.dao;

import com.solvezo.zhenlipai.common.entites.ErrorSub;
import com.solvezo.zhenlipai.common.entites.Exam;
import com.solvezo.zhenlipai.common.entites.ExamClassify;
import com.solvezo.zhenlipai.common.entites.ExamProgress;

import java.util.HashMap;
import java.util.List;

/**
 * 试卷接口
 */
public interface ExamDao {


    Exam getExamsForDb(String bookName, String bookNum, String chapterNum) throws Exception;

    void saveExam(String userId, String subjectId, String book, Exam exam) throws Exception;

    ExamProgress getExamProgress(String subjectId,String userId,String book) throws Exception;

    void deleteExam(String subjectId,String userId,String book) throws Exception;

    /**
     * The parameter order differs from deleteExam: user id first, then book id, then subject id.
     */
    void deleteProgress(String userId, String bookId, String subjectId) throws Exception;

    void saveProgress(ExamProgress examProgress) throws Exception;

    /**
     * Returns ErrorSub records, the same type submitError accepts back as a list.
     */
    List<ErrorSub> getErrorSubs(String bookId, String userId, int position, int type) throws Exception;

    boolean submitScore(String subjectId, String userId, String book, int score,int total) throws Exception;

    boolean submitError(List<ErrorSub> errorSubList) throws Exception;

    HashMap<Integer,Integer> getErrorlistw(String bookName, String userId) throws Exception;

    void updateProgress(ExamProgress examProgress) throws Exception;

    void updateScore(int qid, int score, String userId) throws Exception;

    /**
     * Overloaded: this form adds a user id and an int type, and the other needs only subject and
     * book.
     */
    Exam getExamsForService(String userId, String subjectId, String bookId, int type) throws Exception;

    Exam getExamsForService(String subjectId, String bookId) throws Exception;

    void subError(String book,String qid,String bookId,String subjectId,String userId,String option) throws Exception;

    /**
     * Takes an int position where subError takes a String option.
     */
    void collection(String book,String qid,String bookId,String subjectId,String userId,int position) throws Exception;

    int getExamCorrect(String subjectId,String userId,String book) throws Exception;

    int getExamNum(String subjectId,String userId,String book) throws Exception;

    boolean scoreSyn(String add0,String sub0,String sub5) throws Exception;

    List<ExamClassify> getExamClassify() throws Exception;
}
