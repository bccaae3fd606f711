/*
 * Business layer for the compliance-training and regional information screens: one shared instance
 * wraps a single GuipeiDao and forwards nearly every call to it unchanged. Only the province
 * lookup has logic of its own: it reads the local database first and goes to the network only when
 * the stored list is null or empty, then stores the downloaded rows. Callers get the instance
 * through getInstance; the Context from the first call builds the DAO, and later Contexts are
 * ignored.
 */
package com.solvezo.zhenlipai.business.businessImpl;

import android.content.Context;

import com.solvezo.zhenlipai.activity.home.cmpliance_training.bean.CTHomeBean;
import com.solvezo.zhenlipai.activity.home.cmpliance_training.bean.CTRuleOrStandard;
import com.solvezo.zhenlipai.activity.home.cmpliance_training.bean.CTzixunTypeBean;
import com.solvezo.zhenlipai.business.GuipeiBusiness;
import com.solvezo.zhenlipai.common.entites.BBSSection;
import com.solvezo.zhenlipai.common.entites.DynamicInformation;
import com.solvezo.zhenlipai.common.entites.Essay;
import com.solvezo.zhenlipai.common.entites.Province;
import com.solvezo.zhenlipai.dao.GuipeiDao;
import com.solvezo.zhenlipai.dao.daoImpl.GuipeiDaoImpl;

import java.util.List;

public class GuipeiBusinessImpl implements GuipeiBusiness {

	/**
	 * Lazily created single instance shared by all callers, guarded by the synchronized
	 * getInstance.
	 */
	private static GuipeiBusiness guipeiBusiness;
	private final GuipeiDao guipeiDao;
	
	
	private GuipeiBusinessImpl(Context context) {
		this.guipeiDao = new GuipeiDaoImpl(context);
	}
	
	public synchronized static GuipeiBusiness getInstance(Context context) {
		if(guipeiBusiness == null)
			guipeiBusiness = new GuipeiBusinessImpl(context);
		return guipeiBusiness;
	}
	
	@Override
	public List<Province> getProviceData(String userid, String token) throws Exception {
		List<Province> provinceList = null;
		provinceList = guipeiDao.getProvinces2db();
		// Cache-first: a non-empty database list is returned as is, so the HTTP request runs only
		// when the table holds nothing.
		if(provinceList != null && provinceList.size() > 0){
			return provinceList;
		}else{
			// The table is cleared before the downloaded provinces are inserted one by one, so the
			// next call finds them locally; the loop needs a non-null list from the HTTP call.
			guipeiDao.deleteProvinces2db();//删除原有记录
			provinceList = guipeiDao.getProviceDataFromHttp(userid, token);
			for (Province province : provinceList) {
				guipeiDao.insertProvince2db(province);//插入新数据
			}
			return provinceList;
		}
	}

	@Override
	public List<DynamicInformation> getDynamicInfoDataFromHttp(String userid, String token, String provinceid, String cpage)
			throws Exception {
		return guipeiDao.getDynamicInfoDataFromHttp(userid, token,provinceid, cpage);
	}

	@Override
	public List<Essay> getLatestCommuniInfoFromHttp(String userid, String token) throws Exception {
		return guipeiDao.getLatestCommuniInfoFromHttp(userid,token);
	}

	@Override
	public BBSSection getGuipeiBBSSectionData(int userid, String token) throws Exception {
		return guipeiDao.getGuipeiBBSSectionData(userid,token);
	}

	@Override
	public CTHomeBean getCTHomeBean2Http(String userid, String token)
			throws Exception {
		return guipeiDao.getCTHomeBean2Http(userid, token);
	}

	@Override
	public List<CTRuleOrStandard> getStandardData2Http(String userid,
			String token, int type) throws Exception {
		return guipeiDao.getStandardData2Http(userid, token, type);
	}

	@Override
	public List<CTRuleOrStandard> getRuleData2Http(String userid, String token,
			int type) throws Exception {
		return guipeiDao.getRuleData2Http(userid, token, type);
	}

	@Override
	public List<CTzixunTypeBean> getZixunData2Http(String userid, String token,String prid)
			throws Exception {
		return guipeiDao.getZixunData2Http(userid, token, prid);
	}

}
