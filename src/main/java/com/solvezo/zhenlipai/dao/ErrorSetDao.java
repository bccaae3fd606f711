/*
 * Declares one lookup that builds ErrorSetInfo entries from a JSON string and user id.
 */
package com.solvezo.zhenlipai.dao;

import com.solvezo.zhenlipai.common.entites.ErrorSetInfo;

import java.util.List;

/**
*
* 错题集接口
*/
public interface ErrorSetDao {

    public List<ErrorSetInfo> getErrorSets(String json,String userId);
}
