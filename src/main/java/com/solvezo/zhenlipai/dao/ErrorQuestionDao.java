/*
 * Declares storage for questions a user got wrong, each addressed by user id, exam id and an int
 * question number, or listed by subject and page. Results come back as Question objects, JSON
 * strings or maps keyed by string.
 */
package com.solvezo.zhenlipai.dao;

import com.solvezo.zhenlipai.common.entites.Question;

import java.sql.Timestamp;
import java.util.Map;

public interface ErrorQuestionDao {

    Question getInfo(String userId,String examId,int qid) throws Exception;

    String getErrorQuestionsJson(String userId, String subjectId, int page);

    boolean isExist(String userId,String examId,int qid) throws Exception;

    /**
     * Overloaded: this form pages by subject, and the next takes only a user id.
     */
    Map<String, Object>getErrorQuestionsfromDB(String userId, String subjectId, int page);

    Map<String, Object>getErrorQuestionsfromDB(String userId);

    Map<String,Object> getErrorQuestions(String userId, String subjectId, int page);

    Question getErrorQuestion(String jsonStr);

    String submitErrorQuestion(String subjectId,Question question,int correct,int time);

    boolean delete(String userId,String examId,int qid) throws Exception;

    void addErrorQuestion2Db(Question question, String userId) throws Exception;

    /**
     * Overloaded with and without an explicit update timestamp.
     */
    void update2dbById(Question question, String userId, Timestamp update_time) throws Exception;

    void update2dbById(Question question, String userId) throws Exception;

    /**
     * Overloaded: takes a Question object, or its pieces as strings.
     */
    int collectQuestion(String userId, Question question);

    int collectQuestion(String subjectId,String userId, String info, String json, String result);
}
