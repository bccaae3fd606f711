/*
 * Declares remote video lookups, each taking a user name and token. They fetch videos by
 * department, by tag with sync time and size, top lists per department or type, keyword search
 * results, a read count and one sorted grouping. Every method declares Exception.
 */
package com.solvezo.zhenlipai.dao;

import com.solvezo.zhenlipai.common.entites.Medicalvideo;
import com.solvezo.zhenlipai.common.entites.MedicalvideoClassify;
import com.solvezo.zhenlipai.common.entites.MedicalvideoType;

import java.util.List;

public interface MedicalvideoDao {

	List<Medicalvideo> getDepMedicalvideos(String userName, String userToken,
                                           String deptId) throws Exception;

	/**
	 * Pages forward from strSynctime, taking up to nSize entries.
	 */
	List<Medicalvideo> getTagMedicalvideos(String userName, String userToken,
                                           String deptId, String strSynctime, int nSize) throws Exception;

	List<MedicalvideoType> getDepTopMedicalvideos(String userName,
                                                  String userToken, String deptId) throws Exception;

	List<MedicalvideoType> getTypeTopMedicalvideos(String userName,
                                                   String userToken) throws Exception;

	List<Medicalvideo> searchVideoFromHttp(String username,
                                           String userToken, String keyword) throws Exception;

	/**
	 * Returns an int count. Its third argument is a String despite its name.
	 */
	int countVideosReadnumByVideoId(String userName, String userToken,
                                     String userId) throws Exception;

	/**
	 * Returns one MedicalvideoClassify holder, not a list.
	 */
	MedicalvideoClassify getSortVideos(String userName, String userToken,
                                       String sortid) throws Exception;
	
}
