/*
 * Declares calls that return Province, BBSSection, Essay, DynamicInformation and CT beans, plus a
 * local Province store. Most of the non-local calls take the user id as a String followed by
 * deviceInfo. Every method declares throws Exception.
 */
package com.solvezo.zhenlipai.dao;

import com.solvezo.zhenlipai.activity.home.cmpliance_training.bean.CTHomeBean;
import com.solvezo.zhenlipai.activity.home.cmpliance_training.bean.CTRuleOrStandard;
import com.solvezo.zhenlipai.activity.home.cmpliance_training.bean.CTzixunTypeBean;
import com.solvezo.zhenlipai.common.entites.BBSSection;
import com.solvezo.zhenlipai.common.entites.DynamicInformation;
import com.solvezo.zhenlipai.common.entites.Essay;
import com.solvezo.zhenlipai.common.entites.Province;

import java.util.ArrayList;
import java.util.List;

public interface GuipeiDao {

	/**
	 * The local Province store is cleared here, filled one Province per insertProvince2db call,
	 * and read back whole by getProvinces2db.
	 */
	void deleteProvinces2db() throws Exception;

	 void insertProvince2db(Province province) throws Exception;

	 ArrayList<Province> getProvinces2db() throws Exception;

	 /**
	  * Takes an int type and deviceInfo, with no user id.
	  */
	 BBSSection getGuipeiBBSSectionData(int type,String  deviceInfo) throws Exception;

	 List<Essay> getLatestCommuniInfoFromHttp(String userid,String deviceInfo) throws Exception;

	 CTHomeBean getCTHomeBean2Http(String userid,String deviceInfo) throws Exception;

	 List<Province> getProviceDataFromHttp(String userid,String deviceInfo) throws Exception;

	 /**
	  * Takes type as a String, while the rule and standard calls below take it as an int.
	  */
	 List<CTzixunTypeBean> getZixunData2Http(String userid,String deviceInfo,String type) throws Exception;

	 List<CTRuleOrStandard> getRuleData2Http(String userid,String deviceInfo,int type) throws Exception;

	 List<CTRuleOrStandard> getStandardData2Http(String userid,String deviceInfo,int type) throws Exception;

	 /**
	  * Receives et and st as Strings, alongside the String user id and deviceInfo.
	  */
	 List<DynamicInformation> getDynamicInfoDataFromHttp(String userid,String deviceInfo,String et,String st) throws Exception;
	 
}
