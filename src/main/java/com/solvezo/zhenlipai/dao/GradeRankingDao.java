/*
 * Declares ranking queries. Three list-returning methods share the arguments subject id, int type
 * and user id. getRanking returns a String for those same arguments, and getMyRank takes three
 * strings.
 */
package com.solvezo.zhenlipai.dao;

import com.solvezo.zhenlipai.common.entites.RankingInfo;

import java.util.List;

/**
 * 考试排名接口
 */
public interface GradeRankingDao {
    List<RankingInfo> getProgressData(String subjectId,int type,String user_id) throws  Exception;

    List<RankingInfo> getSimulationData(String subjectId,int type,String user_id) throws Exception;

    List<RankingInfo> getGradeData(String subjectId,int type,String user_id) throws Exception;

    RankingInfo getMyRank(String id,String subjectId,String p) throws Exception;

    String getRanking(String subjectId,int type,String user_id) throws Exception;
}
