/*
 * Collects the endpoint addresses of an exam service as string constants, built by concatenation
 * when the class initializes. A helper strips backslashes from text taken out of JSON. Most
 * constants append a path to IP, and a few append to the private urlHead prefix, which already
 * contains the service's Data segment. Both bases come from NetworkConfig.url and are static
 * final, so every constant is fixed once the class has loaded.
 */
package com.solvezo.zhenlipai.common.constant;

import android.util.Log;

public class YikaoUrlConstant {
	/**
	 * Private, so only constants in this class build on it; their paths need only the final
	 * segment.
	 */
	private static final String urlHead = NetworkConfig.url("https://api.example/mediexam/Swcf/Calculator.svc/Data/");
	public static final String IP = NetworkConfig.url("https://api.example/mediexam/");
	/**
	 * Constants that end in '?' are ready for a query string to be appended. Those without one,
	 * such as ZHIYE_TYPE_URL and examClassify_url, are complete as they stand.
	 */
	public static final String EXAM_LIST_URL = urlHead + "Examlclist?";
	public static final String SUBMIT_ERROR_LIST_URL = IP + "/Swcf/Calculator.svc/inserterrorlist";
	public static final String INSERTSHARE_URL = IP + "Swcf/Calculator.svc/Data/insertshare?";
	public static final String POST_GRADE_URL = IP + "Swcf/Calculator.svc/Data/insertzygrade?";
	public static final String ALL_ERROR_LIST_URL = IP + "/Swcf/Calculator.svc/Data/errorqblist?";//全部错题
	public static final String ERRORS_LIST_URL = IP + "Swcf/Calculator.svc/Data/errorlist?";//错题
	public static final String W_ERRORS_LIST_URL = IP + "Swcf/Calculator.svc/Data/errorlistw?";//我的错题
	public static final String COLLECTION_LIST_URL = IP + "/Swcf/Calculator.svc/collection/list?";//我的收藏
	public static final String RUOND_ERROR_URL = IP + "Swcf/Calculator.svc/Data/rounderror?";//真题回合错题
	public static final String MONI_RANK_URL = IP + "Swcf/Calculator.svc/Data/zygrademnlist?";//模拟榜
	public static final String MY_PROCESS_URL = IP + "Swcf/Calculator.svc/Data/getzygrade?";//个人进度摘要
	public static final String RANK_URL = IP + "Swcf/Calculator.svc/Data/zygradelist?";//排行榜
	public static final String FRIENDS_RANK_URL = IP + "Swcf/Calculator.svc/Data/zygradefriendlist?";// 好友排行榜
	public static final String COLLECTION_ROUND_URL = IP + "/Swcf/Calculator.svc/collection/roundslist?";//真題回合收藏
	public static final String W_RUOND_ERROR_URL = IP + "Swcf/Calculator.svc/Data/rounderrorw?";//真題回合錯題
	public static final String POST_ERRORS_URL = IP + "Swcf/Calculator.svc/Data/inserterrorlj?";//提交錯題
	public static final String ZHIYE_TYPE_URL = urlHead + "zhiyetype";//職業分類
	public static final String INTRODUCT_URL = urlHead + "zyintro";//职业介绍
	public static final String GRADE_ROUND_URL = IP + "Swcf/Calculator.svc/Data/getzygradeshow?";//真題回合進度
	public static final String COLLECT_URL = IP + "Swcf/Calculator.svc/collection/insert?";// 收藏
	public static final String COLLECT_DELETE_URL = IP + "/Swcf/Calculator.svc/collection/delete?";// 取消收藏
	
	/**
	 * The analysis and comment endpoints below sit directly under Calculator.svc, not under its
	 * Data segment.
	 */
	public static final String insertanalysis_url = IP +"Swcf/Calculator.svc/insertanalysis?"; //新建解析
	public static final String analysislist_url = IP + "Swcf/Calculator.svc/analysislist?"; // 提交解析
	public static final String analysispagelist_url = IP+"Swcf/Calculator.svc/analysispagelist?";//获取解析
	public static final String insertcomment_url = IP+"Swcf/Calculator.svc/insertcomment?";//回复解析
	public static final String deletecomment_url = IP+"Swcf/Calculator.svc/deletecomment?";//删除解析
	public static final String examClassify_url = urlHead + "kutypelist";//考试类型
	
	/**
	 * Removes every backslash, not just escape pairs. replaceAll takes a regex, and the pattern
	 * written in source as four backslashes is the regex for one literal backslash. So a path
	 * whose slashes each carry a preceding backslash comes back as a plain path. Input with no
	 * backslash is returned as is and not logged, and a null argument throws NullPointerException
	 * at contains.
	 */
	public static String formatUrlFromJson(String str){
		String result=str;
		if (str.contains("\\")) {
			result = str.replaceAll("\\\\", "");
			Log.i("format\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026", result);
		}
		return result;
	}
	
	
}
