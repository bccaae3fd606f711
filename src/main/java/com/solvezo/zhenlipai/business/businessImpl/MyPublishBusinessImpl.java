/*
 * Lazily created singleton that hands publish-related requests to one MyPublishDao built from the
 * Context passed on first use. Every overriding method forwards its arguments unchanged, returns
 * the DAO's result as is and lets any exception reach the caller.
 */
package com.solvezo.zhenlipai.business.businessImpl;

import android.content.Context;

import com.solvezo.zhenlipai.business.MyPublishBusiness;
import com.solvezo.zhenlipai.common.entites.Essay;
import com.solvezo.zhenlipai.common.entites.MyExcellent;
import com.solvezo.zhenlipai.common.entites.MyPublish;
import com.solvezo.zhenlipai.dao.MyPublishDao;
import com.solvezo.zhenlipai.dao.daoImpl.MyPublishDaoImpl;

import java.util.ArrayList;
import java.util.List;

public class MyPublishBusinessImpl implements MyPublishBusiness{

	/**
	 * Shared instance; stays null until the first getInstance call.
	 */
	private static MyPublishBusiness myPublishBusiness;
	private MyPublishDao myPublishDao;
	
	
	private MyPublishBusinessImpl(Context context){
		myPublishDao = new MyPublishDaoImpl(context);
	}
	
	/**
	 * Synchronized so that racing first calls build a single instance; the Context of any later
	 * call is ignored.
	 */
	public static synchronized MyPublishBusiness getInstance(Context context){
		if(myPublishBusiness == null){
			myPublishBusiness = new MyPublishBusinessImpl(context);
		}
		return myPublishBusiness;
	}
	
	@Override
	public MyPublish getMypublishFromWeb(String userid, String usertoken)
			throws Exception {
		return  myPublishDao.getMypublishFromWeb(userid,usertoken);
	}

	/**
	 * Unlike the fetch methods, userid is taken as an int here; the int status is whatever the DAO
	 * returns.
	 */
	@Override
	public int deleteMyPublishToWeb(int userid, String usertoken,
			List<String> idlist, int datatype) throws Exception {
		return  myPublishDao.deleteMyPublishToWeb(userid,usertoken,idlist,datatype);
	}

	@Override
	public ArrayList<Essay> getMypublishEssayFromWeb(String userid,
			String usertoken, int pagesize, int listtype) throws Exception {
		return  myPublishDao.getMypublishEssayFromWeb(userid,usertoken,pagesize,listtype);
	}

	@Override
	public ArrayList<MyExcellent> getMypublishExcellentFromWeb(String userid,
			String usertoken, int pagesize, int listtype) throws Exception {
		return myPublishDao.getMypublishExcellentFromWeb(userid,usertoken,pagesize,listtype);
	}

	@Override
	public ArrayList<Essay> getMypublishEssaysNewFromWeb(String userid,
			String usertoken, int pageSize, int cPage) throws Exception {
		return  myPublishDao.getMypublishEssaysNewFromWeb(userid,usertoken,pageSize,cPage);
	}


}
