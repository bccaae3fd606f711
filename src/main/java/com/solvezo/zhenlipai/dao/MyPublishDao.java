/*
 * Declares remote calls for a user's published items. They fetch a MyPublish summary, essay and
 * excellent lists selected by category and ref_msgid, and a delete by id list that returns an int.
 * Every method declares Exception.
 */
package com.solvezo.zhenlipai.dao;

import com.solvezo.zhenlipai.common.entites.Essay;
import com.solvezo.zhenlipai.common.entites.MyExcellent;
import com.solvezo.zhenlipai.common.entites.MyPublish;

import java.util.ArrayList;
import java.util.List;

public interface MyPublishDao {
	MyPublish getMypublishFromWeb(String message, String userName)
			throws Exception;

	ArrayList<Essay> getMypublishEssayFromWeb(String return_msg,
											  String userName, int category, int ref_msgid) throws Exception;

	ArrayList<MyExcellent> getMypublishExcellentFromWeb(String return_msg,
														String userName, int category, int ref_msgid) throws Exception;

	/**
	 * The type and action ints apply to every id in the list.
	 */
	int deleteMyPublishToWeb(int type, String return_msg, List<String> ids,
							 int action) throws Exception;

	/**
	 * A second essay fetch with the same argument list as getMypublishEssayFromWeb.
	 */
	ArrayList<Essay> getMypublishEssaysNewFromWeb(String return_msg,
												  String userName, int category, int ref_msgid) throws  Exception;
}
