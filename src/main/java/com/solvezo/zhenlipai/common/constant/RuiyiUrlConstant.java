/*
 * Builds request URLs for the document service: buildURL appends each endpoint path to IMD_HEAD_2,
 * and query values are added as "?name=value&..." text. Only the username, password, search query
 * and input-tip text pass through encodeStr; every other value is joined as given, so callers must
 * supply it URL-safe.
 */
package com.solvezo.zhenlipai.common.constant;

import java.net.URL;
import java.net.URLEncoder;

public class RuiyiUrlConstant {
    /**
     * Passed through NetworkConfig.url once, when this class initializes, so the backend base must
     * be set before that; every URL built here starts with this value.
     */
    public static final String IMD_HEAD_2 = NetworkConfig.url("http://document.api.service.example/yiku/");
    //用于获取token   login
    public static final String URL_GETTOKEN = "user/auth";
    //共同用于进行简单的检索
    public static final String URL_SEARCH = "literature/search";
    //用于获取一份资料的基本信息
    public static final String URL_GETDOCINFO = "docs/info";
    //用于获取一份资料的全文，支持下载
    public static final String URL_DOWNLOAD = "literature/download";
    //积分兑换下载
    public static final String URL_EXCHANGE = "docs/exchange";//exchange/{id}
    //收藏
    public  static final String URL_COLLECTION = "docs/favourite"; //favourite/{id}
    //是否已拥有
    public  static final String URL_isBUYED ="docs/own";//own/{id}
    //获得用户信息
    public static final String URL_GETUSERINFO = "user/info";//返回用户信息
    //获得用户权限
    public static final String URL_GETDOCQUAN = "user/feature";//feature
    //获得用户下载历史记录
    public static final String URL_DN_RECORD = "docs/download";
    //用户分享
    public static final String  URL_SHARE = "docs/share/";//share/{id}

    //用户绑定一卡通
    public static final String URL_BANGDING = "user/ticket/bind";

    //用户门票
    public static final String URL_TICKETS = "user/ticket";
    //翻译
    public static final String URL_FANYI = "docs/translate/";

    public static final String URL_INPUTTIPS = "docs/suggest";

    //获取单个文档信息
    public static final URL getSingleDOCinfoURL(String id) throws Exception{
        //docs/info/{id} 单个文档的详细信息
        return buildURL(URL_GETDOCINFO + "/" + id );
    }
    //拼接获取token的 url
    public static final URL getTokenURL(String user_name,String pwd) throws Exception{
        // For user "a b" and password "x+y", the query becomes
        // "?origin=SOLVEZO&idType=MOBILE&username=a%20b&password=x%2By", because encodeStr turns
        // spaces into %20 and plus signs into %2B.
        StringBuffer url_sb = new StringBuffer("?origin=SOLVEZO&idType=MOBILE");
        url_sb.append("&username=" + encodeStr(user_name));
        url_sb.append("&password=" + encodeStr(pwd));
        return  buildURL(URL_GETTOKEN + url_sb.toString());
    }
    //获取输入提示列表
    public static final URL inputTipsURL(String language,String text) throws Exception{
        StringBuffer url_sb = new StringBuffer("?language=" + language);
        url_sb.append("&text=" + encodeStr (text));
        return  buildURL(URL_INPUTTIPS + url_sb.toString());
    }
    public static final URL getSimpleSearchURL(String query,String language,int page,int size) throws Exception {
        // Page and size are appended as decimal ints, so page 2 and size 20 give
        // "...&page=2&size=20".
        StringBuffer url_sb = new StringBuffer("?query=" + encodeStr(query));
        url_sb.append("&language=" + language).append("&page=" + page).append("&size=" + size);
        return buildURL(URL_SEARCH + url_sb.toString());
    }

    public static final URL getDOCinfoURL(String ids) throws Exception {
        // For that input this gives IMD_HEAD_2 + "docs/info?ids=1,2,3" with the commas left
        // unencoded; getSingleDOCinfoURL instead puts a single id in the path.
        StringBuffer url_sb = new StringBuffer("?ids=" + ids);//格式为 ids=1,2,3
        return buildURL(URL_GETDOCINFO + url_sb.toString());
    }
    //用于获取文档的下载权限
    public static final  String downloadPowerURL(String token,String userId,String id,String device) throws Exception {
        // Unlike the other builders, this returns a plain String, base +
        // "literature/download?id=<id>&platform=Android&device=<device>", so no URL parsing
        // happens here.
        StringBuffer  url_sb = new StringBuffer();
        url_sb.append("?" + "id="  + id);
        url_sb.append("&platform=Android&device=" + device );
        return IMD_HEAD_2 + URL_DOWNLOAD + url_sb.toString();
    }
    //收藏
    public static final  URL docCollectionURL(String id) throws Exception {
        // URL_COLLECTION and URL_isBUYED have no trailing slash, so one is added before the id,
        // while URL_SHARE and URL_FANYI already end in "/" and the id is appended directly.
        return  buildURL(URL_COLLECTION + "/"  + id);
    }
    //判断是否已拥有
    public static final URL isOwnDocURL(String bookId) throws Exception{
        return buildURL(URL_isBUYED + "/" + bookId);
    }
    //分享
    public static final URL getSheraURL(String id) throws Exception {
        return buildURL(URL_SHARE + id);
    }
    //绑定卡
    public static final URL bundingCardURL(String code) throws Exception {
        StringBuffer url_sb = new StringBuffer("?code=" + code);
        return  buildURL(URL_BANGDING + url_sb.toString());
    }
    public static final  URL thanslateURL(String pubmed_id) throws Exception{
        return buildURL(URL_FANYI + pubmed_id);
    }
    //URL
    public static final URL buildURL(String urlStr) throws Exception{
        // IMD_HEAD_2 ends with "/", so urlStr should not begin with one; new URL throws
        // MalformedURLException if the joined string cannot be parsed.
        return new URL(IMD_HEAD_2 + urlStr);
    }
    
    private  static String encodeStr(String str) throws Exception{
        StringBuffer caseTitleEn = new StringBuffer();
        // URLEncoder uses form encoding and turns spaces into "+", which the replace changes to
        // %20; a literal plus was already encoded as %2B and is left alone.
        String caseTitlestr = URLEncoder.encode(str, "utf-8");
        String caseTitlestr2 = caseTitlestr.replace("+", "%20");
        caseTitleEn.append(caseTitlestr2);
        return caseTitleEn.toString();
    }


}
