/*
 * Declares listing all question sets and fetching a per-user left-days value as a String.
 */
package com.solvezo.zhenlipai.dao;

import com.solvezo.zhenlipai.common.entites.QuestionSetInfo;

import java.util.List;

/**
 *问题数据的接口
 */
public interface QuestionSetDao {
    List<QuestionSetInfo> getQuestionSets();

    public String getLeftDays(String userId);
}
