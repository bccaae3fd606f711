/*
 * Declares collected-question access, pairing a string bookId with an int book_id. The page is
 * passed as a String, while position is an int.
 */
package com.solvezo.zhenlipai.dao;

import com.solvezo.zhenlipai.common.entites.QuesSaveInfo;

import java.util.List;
import java.util.Map;

/**
* 问题收藏interface
*/
public interface QuesCollectDao {
    Map<String, Object>getCollectQuestions(String bookId, String page, int book_id);

    String getJsonDataForHttp(int book_id, String bookId);

    List<QuesSaveInfo> getQuesSaveInfo(int book_id, String bookId, int position);
}
