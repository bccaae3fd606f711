/*
 * Declares grade-detail lookup from JSON and a user id, plus turning a double average into text.
 */
package com.solvezo.zhenlipai.dao;

import com.solvezo.zhenlipai.common.entites.GradeDetailInfo;

import java.util.List;

/**
*
* 错题集接口---------成绩明细
*/
public interface GradeDetailDao {

    List<GradeDetailInfo> getGradeDetals(String json,String user_id);

    String double2String(double ave);

}
