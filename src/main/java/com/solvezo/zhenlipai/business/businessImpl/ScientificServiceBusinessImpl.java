/*
 * Business layer for research services, their orders, comments, reward points, providers and
 * articles. A single cached instance holds one ScientificServiceDao made from the first caller's
 * context. Every method forwards to the DAO method of the same name and returns its result as is,
 * so paging, parsing and network errors are all handled in the DAO. Most calls take a user id and
 * token; orderstatus instead names an order by its id and pass.
 */
package com.solvezo.zhenlipai.business.businessImpl;

import android.content.Context;

import com.solvezo.zhenlipai.business.ScientificServiceBusiness;
import com.solvezo.zhenlipai.common.entites.BofuWeixinArticle;
import com.solvezo.zhenlipai.common.entites.KYAllBookRecord;
import com.solvezo.zhenlipai.common.entites.KYServiceCmts;
import com.solvezo.zhenlipai.common.entites.KeyanServiceProvider;
import com.solvezo.zhenlipai.common.entites.ScientificService;
import com.solvezo.zhenlipai.common.entites.ScientificServiceDetail;
import com.solvezo.zhenlipai.common.entites.ScientificServiceOrder;
import com.solvezo.zhenlipai.dao.ScientificServiceDao;
import com.solvezo.zhenlipai.dao.daoImpl.ScientificServiceDaoImpl;

import java.util.ArrayList;
import java.util.List;

public class ScientificServiceBusinessImpl implements ScientificServiceBusiness {
    /**
     * Shared instance; null until the first getInstance call.
     */
    private static ScientificServiceBusiness scientificServiceBusiness;
    private ScientificServiceDao scientificServiceDao;

    /**
     * 单例控制
     * @param applicationContext
     * @return scientificServiceBusiness
     */
    public static synchronized ScientificServiceBusiness getInstance(Context applicationContext) {
        // Check and create under the class lock, so concurrent first calls still share one
        // instance and one DAO.
        if(scientificServiceBusiness == null) {
        	scientificServiceBusiness = new ScientificServiceBusinessImpl(
                    applicationContext);
        }
        return scientificServiceBusiness;
    }

    /**
     * 私有化
     * @param context
     */
    private ScientificServiceBusinessImpl(Context context) {
    	scientificServiceDao=new ScientificServiceDaoImpl(context);
    }

	@Override
	public List<ScientificService> getScentificServiceComsFromWeb(int userid, String usertoken, int serviceid)
			throws Exception {
		// serviceid picks the service whose entries are listed; this call takes no page number,
		// unlike the order list and the comments.
		return scientificServiceDao.getScentificServiceComsFromWeb(userid, usertoken, serviceid);
	}

	@Override
	public ScientificServiceDetail getScientificServiceDetailFromWeb(int userid, String usertoken, int serviceid)
			throws Exception {
		return scientificServiceDao.getScientificServiceDetailFromWeb(userid, usertoken, serviceid);
	}

	@Override
	public List<ScientificServiceOrder> getScientificServiceOrderlistFromWeb(int userid, String usertoken, int page)
			throws Exception {
		// page is passed through unchanged; how pages are numbered is defined by the DAO.
		return scientificServiceDao.getScientificServiceOrderlistFromWeb(userid, usertoken, page);
	}

	@Override
	public ArrayList<BofuWeixinArticle> getBofuWinxinArticles(int userid, String usertoken, int cpage, String type)
			throws Exception {
		return scientificServiceDao.getBofuWinxinArticles(userid, usertoken, cpage, type);
	}

	@Override
	public int orderstatus(String orderid, String orderpass, String orderstatus, String orderlog) throws Exception {
		// The only call here without a user id and token; status and log are strings sent as
		// given, and the int reply comes back unchanged.
		return  scientificServiceDao.orderstatus(orderid, orderpass, orderstatus, orderlog);
	}

	@Override
	public String getZixunJifenFromWeb(int userid, String usertoken, String serviceid) throws Exception {
		return scientificServiceDao.getZixunJifenFromWeb(userid, usertoken, serviceid);
	}

	@Override
	public ArrayList<KeyanServiceProvider> getKeyanServiceProviders(int userid, String usertoken, int currentPage)
			throws Exception {
		return scientificServiceDao.getKeyanServiceProviders(userid, usertoken, currentPage);
	}

	@Override
	public int[] cmtService2http(int userid, String usertoken, int serviceid, String sendcontent, int serviceScore,
			ArrayList<String> picname) throws Exception {
		// The picname list reference is handed on directly, so any change the DAO makes to it is
		// visible to the caller; the int array is whatever the DAO returns.
		return scientificServiceDao.cmtService2http(userid, usertoken, serviceid, sendcontent, serviceScore, picname);
	}

	@Override
	public ArrayList<KYServiceCmts> getCmts2http(int userid, String usertoken, int serviceid, int page)
			throws Exception {
		return scientificServiceDao.getCmts2http(userid, usertoken, serviceid, page);
	}

	@Override
	public int getServicingJifen(int userid, String usertoken, int currentPage, int getServiceid) throws Exception {
		return scientificServiceDao.getServicingJifen(userid, usertoken, currentPage, 1);
	}

	@Override
	public int getServiceOverJifen(int userid, String usertoken, int currentPage, int getServiceid) throws Exception {
		return scientificServiceDao.getServiceOverJifen(userid, usertoken, currentPage, 2);
	}

	@Override
	public int getCmtOverJifen(int userid, String usertoken, int cmtjifen, int getjifen) throws Exception {
		return scientificServiceDao.getCmtOverJifen(userid, usertoken, cmtjifen, 3);
	}

	@Override
	public KYAllBookRecord getAllBookRecordV2http(int userid, String usertoken, int currentPage) throws Exception {
		// Returns one record object for the requested page rather than a list.
		return scientificServiceDao.getAllBookRecordV2http(userid, usertoken, currentPage);
	}

	@Override
	public int replyCmts2http(int userid, String usertoken, int commentid, String replycontent) throws Exception {
		return scientificServiceDao.replyCmts2http(userid, usertoken, commentid, replycontent);
	}

	@Override
	public int deleteCmt2http(int userId, String usertoken, int commentid) throws Exception {
		return scientificServiceDao.deleteCmt2http(userId, usertoken, commentid);
	}

}
