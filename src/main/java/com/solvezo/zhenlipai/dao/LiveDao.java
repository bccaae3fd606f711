/*
 * Declares access to live and recorded lecture data: catalogs, departments, sign-ups, viewer
 * counts and uploads. Several calls pass a user id with a token. User ids appear as both long and
 * int, so callers may need to convert.
 */
package com.solvezo.zhenlipai.dao;

import com.solvezo.zhenlipai.common.entites.BasicLvDemand;
import com.solvezo.zhenlipai.common.entites.BasicLvOnline;
import com.solvezo.zhenlipai.common.entites.Department;

import java.util.List;
import java.util.Map;

public interface LiveDao {
    List<Map<String,String>> getCatalogs2http(long userId, String token) throws Exception;
    /**
     * Takes int flags is_self and is_history alongside a page number and catalog id.
     */
    List<BasicLvDemand> getLectures2Http(int user_id, int is_self, int is_history, int page, int catalog_id) throws Exception;
    List<BasicLvOnline> getLives2http(int user_id, int catalog_id) throws Exception;
    String getLiveUrl2http(int live_id) throws Exception;
    /**
     * Identifies the user by a String here rather than a numeric id.
     */
    int marking(int live_id,String user,String token) throws Exception;
    List<Department> getDepartments2http(long userId, String token) throws Exception;
    int signUp(int user_id, String token, int lv_id, String user_name) throws Exception;
    int isSignUp(int user_id, String token, int lv_id) throws Exception;
    int getPeoples(int lv_id,String user_name,int is_complete) throws Exception;
    int uploadData2http(int user_id, String token, String user_name, String other_name, String num1, int num2) throws Exception;
}
