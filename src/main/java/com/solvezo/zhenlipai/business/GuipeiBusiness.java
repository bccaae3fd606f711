/*
 * Declares compliance-training lookups: a CTHomeBean, latest Essay items, dynamic information,
 * CTzixunTypeBean lists, rules, standards, provinces and one BBSSection. Most arguments are
 * Strings, including counters such as pageNum and maxNum, and every method may throw Exception.
 */
package com.solvezo.zhenlipai.business;

import com.solvezo.zhenlipai.activity.home.cmpliance_training.bean.CTHomeBean;
import com.solvezo.zhenlipai.activity.home.cmpliance_training.bean.CTRuleOrStandard;
import com.solvezo.zhenlipai.activity.home.cmpliance_training.bean.CTzixunTypeBean;
import com.solvezo.zhenlipai.common.entites.BBSSection;
import com.solvezo.zhenlipai.common.entites.DynamicInformation;
import com.solvezo.zhenlipai.common.entites.Essay;
import com.solvezo.zhenlipai.common.entites.Province;

import java.util.List;

public interface GuipeiBusiness {
	CTHomeBean getCTHomeBean2Http(String userId, String lrpId)throws Exception;
	List<Essay> getLatestCommuniInfoFromHttp(String pageType, String token)throws Exception;
	List<DynamicInformation> getDynamicInfoDataFromHttp(String maxNum, String pageType, String lrpId,
															  String token)throws Exception;
	List<CTzixunTypeBean> getZixunData2Http(String pageNum, String userId, String lrpId)throws Exception;
	/**
	 * getRuleData2Http and getStandardData2Http take the same parameters and differ only in name.
	 */
	List<CTRuleOrStandard> getRuleData2Http(String lrpId, String token, int num)throws Exception;
	List<CTRuleOrStandard> getStandardData2Http(String lrpId, String token, int num)throws Exception;
	List<Province> getProviceData(String userId, String lrpId)throws Exception;
	/**
	 * Unlike the rest, takes an int first and returns a single BBSSection.
	 */
	BBSSection getGuipeiBBSSectionData(int num, String lrpId)throws Exception;

}
