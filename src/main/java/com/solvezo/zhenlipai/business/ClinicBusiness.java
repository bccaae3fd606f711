/*
 * Declares the clinic calls. Downloads, catalogs and policies are returned for a user id and
 * token. A set of articles is read, searched, inserted, updated and deleted without a token. There
 * are also guide counting and keyword searches.
 */
package com.solvezo.zhenlipai.business;

import com.solvezo.zhenlipai.common.entites.ClinicArticle;
import com.solvezo.zhenlipai.common.entites.ClinicDownload;
import com.solvezo.zhenlipai.common.entites.ClinicPolicy;
import com.solvezo.zhenlipai.common.entites.ExcellentCatalog;

import java.util.ArrayList;

public interface ClinicBusiness {
	public ArrayList<ClinicDownload> getDownloads(int userId, String session_token,int data_id, String keywords, int user_role) throws Exception;
	public ArrayList<ExcellentCatalog> getCatalogs(int userId, String sessiontoken) throws Exception;
	/**
	 * The article calls take no user id or token, and queryArticle looks one up by a String id.
	 */
	public ArrayList<ClinicArticle> queryArticles() throws Exception;
	public ArrayList<ClinicArticle> searchArticles(String keywords)throws Exception;
	/**
	 * Policies are paged by skip alone.
	 */
	public ArrayList<ClinicPolicy> getPolicys(int userId,String sessionToken, int skip) throws Exception;
	public void insertArticle(ClinicArticle ca) throws Exception;
    public void deleteArticle(ClinicArticle ca)throws Exception;
	public  void updateArticle(ClinicArticle ca) throws Exception;
    public ClinicArticle queryArticle(String artitleId)throws Exception;
	public int accumulation2Http(int userId, String sessionToken,int guideId) throws Exception;
	/**
	 * Unlike getDownloads, takes no data_id but adds a state string.
	 */
	public ArrayList<ClinicDownload> searchClinicals(int userId, String session_token, String keywords,int user_role,String state) throws Exception;
	/**
	 * Searches every catalog for the keywords; the results carry section id -1.
	 */
	public ArrayList<ClinicDownload> searchCatalogs(int userId, String session_token, String keywords) throws Exception;
}
