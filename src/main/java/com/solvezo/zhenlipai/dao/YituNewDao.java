/*
 * Declares department tags and case essays per department. The tag call takes the user id as a
 * String, and the essay call takes it as an int.
 */
package com.solvezo.zhenlipai.dao;

import com.solvezo.zhenlipai.activity.home.yitunew.bean.YituCaseEssay;
import com.solvezo.zhenlipai.common.entites.Department;

import java.util.ArrayList;
import java.util.List;

public interface YituNewDao {
    List<Department> getYituAddDeptagFromHttp(String userId,String token) throws Exception;
    ArrayList<YituCaseEssay> getYituCaseEssayByDept(int userId, String token, int depId, String type) throws Exception;
}
