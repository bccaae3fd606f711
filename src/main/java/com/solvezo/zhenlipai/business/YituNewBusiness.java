/*
 * Declares two lookups: a page of YituCaseEssay items for a department tag, and the Department
 * list for a hospital account and password.
 */
package com.solvezo.zhenlipai.business;

import com.solvezo.zhenlipai.activity.home.yitunew.bean.YituCaseEssay;
import com.solvezo.zhenlipai.common.entites.Department;

import java.util.ArrayList;
import java.util.List;

public interface YituNewBusiness {
	
	ArrayList<YituCaseEssay> getYituCaseEssayByDept(int user_id,
													String user_pass, int pageSize, String deptag) throws Exception;

	List<Department> getYituAddDeptagFromHttp(String yituHospital,
											  String yituHospitalPsw) throws Exception;
	
}
