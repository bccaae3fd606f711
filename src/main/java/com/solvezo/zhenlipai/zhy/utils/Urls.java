/*
 * Endpoint URL strings built once at class initialization by joining a base from NetworkConfig or
 * UrlConstant with a path.
 */
package com.solvezo.zhenlipai.zhy.utils;

import com.solvezo.zhenlipai.common.constant.NetworkConfig;
import com.solvezo.zhenlipai.common.constant.UrlConstant;

public class Urls {
    //医库host
    public static final String Host_Literature_Url=NetworkConfig.url("http://document.api.clinicapp.example/yiku/");
    /**
     * Not final, but getuserdetail reads it during class initialization, so a later assignment
     * here does not change that URL.
     */
    static String Host_Head=UrlConstant.urlHead;
    public  static final String Host_Url= UrlConstant.IP;

    public  static final String getuserdetail=Host_Head+"getuserdetail";
    /**
     * Ends with a question mark so callers append query parameters directly; showdatav6 follows
     * the same pattern.
     */
    public  static final String getuserflow=Host_Url+"apisignandcertify/getuserflow?";
    public static final String showdatav6 = Host_Url + "apihomev3/showdatav6?";

    /**
     * Absolute address, independent of the configured hosts.
     */
    public static final String update_app="https://platform.clinicapp.example/app_version/1";

    //医库
    public static final String literature_search=Host_Literature_Url+"literature/search";//搜索---搜索多个或单个
    public static final String docs_download=Host_Literature_Url+"docs/download";
    public static final String favouriteList=Host_Literature_Url+"docs/favouriteList";
    public static final String favouriteDoc=Host_Literature_Url+"docs/favouriteDoc";   //收藏资料
    public static final String literature_share=Host_Literature_Url+"literature/share";//分享资料
    public static final String user_auth=Host_Literature_Url+"user/auth";//用户鉴权
    public static final String literature_hotword=Host_Literature_Url+"literature/hotword";//热搜
    public static final String infoDetail=Host_Literature_Url+"literature/infoDetail";
    public static final String literature_download=Host_Literature_Url+"literature/download";
}
