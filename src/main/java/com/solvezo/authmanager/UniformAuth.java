/*
 * Builds the launch request for a uniform-auth web page. The page URL gets a fixed set of query
 * parameters (app type, platform, versions, source, user id, token and name) plus optional extras,
 * and the same values also go into a JSON appInfo string, a dash-joined uaInfo string and a
 * numeric uid. The values are gathered as Intent extras and handed to FeatureRouter under the
 * "/web/x5/simple" path, either as a plain start or through an ActivityResultLauncher. The first
 * two startUniformAuthPage overloads supply a default URL and null extras. The result variant
 * takes the app version as an argument instead of reading it from VersionManage.
 */
package com.solvezo.authmanager;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import androidx.activity.result.ActivityResultLauncher;

import com.solvezo.zhenlipai.common.constant.NetworkConfig;
import com.solvezo.zhenlipai.common.utils.common.VersionManage;
import com.solvezo.zhenlipai.utils.FeatureRouter;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

import org.json.JSONObject;

public final class UniformAuth {

    private UniformAuth(){}

    /**
     * Encodes in UTF-8 form encoding, so a space becomes "+" and "&" becomes "%26". Null stays
     * null, which StringBuilder later appends as the text "null", and on an encoding error the raw
     * value is returned.
     */
    private static String encodeParam(String value) {
        if (value == null) {
            return null;
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    public static String UNIFORM_H5_PRE_RELEASE_URL = "";

    public static final String ROUTER_UNIFORM_AUTH_CLOSE_TYPE = "closeType";

    /**
     * 打开统一鉴权页面
     * @param app_type h5后台app的id
     * @param source 渠道
     * @param app_version_name app版本
     */
    public static void startUniformAuthPage(Activity activity, String app_type, String source, String app_version_name, String user_id, String userToken, String userName){
        // Uses the page URL built by NetworkConfig.url and no extras.
        startUniformAuthPage(activity, app_type, source, app_version_name, user_id, userToken, userName, NetworkConfig.url("http://192.168.3.131:3000/h5/uniform-auth"));
    }
    public static void startUniformAuthPage(Activity activity, String app_type, String source, String app_version_name, String user_id, String userToken, String userName,String uniformAuthUrl){
        // With null extras, only the fixed parameters are appended.
        startUniformAuthPage(activity, app_type, source, app_version_name, user_id, userToken, userName,uniformAuthUrl,null);
    }
    public static void startUniformAuthPage(Activity activity, String app_type, String source, String app_version_name, String user_id, String userToken, String userName,String uniformAuthUrl,Map<String,String> extras){
        // 获取App当前版本
        String appVer = VersionManage.getAppVersionName(activity);
        // uniformAuthUrl must not be null, since contains is called on it next.
        StringBuilder bodyUrl = new StringBuilder(uniformAuthUrl);

        // Picks the separator so the parameters extend any existing query. A base already holding
        // "?x=1" gets "&app_type=…", while one with no "?" gets "?app_type=…".
        if(uniformAuthUrl.contains("?")){
            bodyUrl.append("&");
        }else{
            bodyUrl.append("?");
        }

        bodyUrl.append("app_type=");
        bodyUrl.append(encodeParam(app_type));
        bodyUrl.append("&");

        bodyUrl.append("platform=android");
        bodyUrl.append("&");

        // The VersionManage value fills app_ver_name, app_ver_code and appver, while version
        // carries the caller's app_version_name.
        bodyUrl.append("app_ver_name=");
        bodyUrl.append(encodeParam(appVer));
        bodyUrl.append("&");

        bodyUrl.append("app_ver_code=");
        bodyUrl.append(encodeParam(appVer));
        bodyUrl.append("&");

        bodyUrl.append("appver=");
        bodyUrl.append(encodeParam(appVer));
        bodyUrl.append("&");

        bodyUrl.append("version=");
        bodyUrl.append(encodeParam(app_version_name));
        bodyUrl.append("&");

        bodyUrl.append("source=");
        bodyUrl.append(encodeParam(source));
        bodyUrl.append("&");

        bodyUrl.append("user_id=");
        bodyUrl.append(encodeParam(user_id));
        bodyUrl.append("&");

        // The user id is sent twice, under user_id and under userid.
        bodyUrl.append("userid=");
        bodyUrl.append(encodeParam(user_id));
        bodyUrl.append("&");

        bodyUrl.append("usertoken=");
        bodyUrl.append(encodeParam(userToken));
        bodyUrl.append("&");

        bodyUrl.append("username=");
        // No "&" follows here, because each extra below adds its own leading "&".
        bodyUrl.append(encodeParam(userName));

        if(extras != null){
            // Extras are appended in the map's iteration order.
            for (Map.Entry<String,String> extraItem: extras.entrySet()) {
                String extraName = extraItem.getKey();
                String extraValue = extraItem.getValue();

                // Entries with a null or empty key are skipped. A null or empty value is appended
                // without encoding, so key "k" with a null value gives "&k=null".
                if(!TextUtils.isEmpty(extraName)){
                    try {
                        extraName = URLEncoder.encode(extraName,"UTF-8");
                    } catch (UnsupportedEncodingException e) {
                    }
                    if(!TextUtils.isEmpty(extraValue)){
                        try {
                            extraValue = URLEncoder.encode(extraValue,"UTF-8");
                        } catch (UnsupportedEncodingException e) {
                        }
                    }
                    bodyUrl.append("&");
                    bodyUrl.append(extraName);
                    bodyUrl.append("=");
                    bodyUrl.append(extraValue);
                }
            }
        }

        // Repeats the URL values except app_ver_name and the extras. org.json drops a key whose
        // value is null, and a failing put is swallowed, leaving only the keys already put.
        JSONObject appInfoJson = new JSONObject();

        try {
            appInfoJson.put("app_type", app_type);

            appInfoJson.put("platform", "android");

            appInfoJson.put("app_ver_code", appVer);

            appInfoJson.put("appver", appVer);

            appInfoJson.put("version", app_version_name);

            appInfoJson.put("source", source);

            appInfoJson.put("user_id", user_id);

            appInfoJson.put("userid", user_id);

            appInfoJson.put("usertoken", userToken);

            appInfoJson.put("username", userName);
        } catch (Exception ignore) {
        }

        Intent homeIntent = new Intent();
        homeIntent.putExtra("url", bodyUrl.toString());
        homeIntent.putExtra("extra_with_cache", false);
        // Joins fixed words, device maker and model, user id, name and version with dashes and
        // ends with a dash, e.g. "yzjweb-android-M-X-42-name-1.0-". Null parts appear as "null".
        StringBuilder uaInfo = new StringBuilder();
        uaInfo.append("yzjweb-");
        uaInfo.append("android");
        uaInfo.append("-");
        uaInfo.append(android.os.Build.MANUFACTURER);
        uaInfo.append("-");
        uaInfo.append(android.os.Build.MODEL);
        uaInfo.append("-");
        uaInfo.append(user_id);
        uaInfo.append("-");
        uaInfo.append(userName);
        uaInfo.append("-");
        uaInfo.append(appVer);
        uaInfo.append("-");
        homeIntent.putExtra("uaInfo", uaInfo.toString());

        try{
            // uid is added only when user_id parses as an int; a null, empty, non-numeric or
            // out-of-range id leaves it out.
            homeIntent.putExtra("uid", Integer.parseInt(user_id));
        }catch(NumberFormatException e){

        }
        homeIntent.putExtra("appInfo", appInfoJson.toString());
        homeIntent.putExtra("ver", appVer);
        // The Intent is never started; it only collects the extras that getExtras returns as a
        // Bundle for the router.
        FeatureRouter.getInstance().startFeatureComponent(activity, "/web/x5/simple", homeIntent.getExtras());
    }
    /**
     * Builds the same URL, appInfo, uaInfo and uid as startUniformAuthPage, except that the
     * caller's appVersionName replaces the VersionManage value. The route and extras go to
     * startComponentForResult together with resultLauncher.
     */
    public static void  startUniformAuthPageResult(ActivityResultLauncher<Intent> resultLauncher, String appVersionName, String app_type, String source, String app_version_name, String user_id, String userToken, String userName, String uniformAuthUrl, Map<String,String> extras){
        // uniformAuthUrl must not be null, since contains is called on it next.
        StringBuilder bodyUrl = new StringBuilder(uniformAuthUrl);

        if(uniformAuthUrl.contains("?")){
            bodyUrl.append("&");
        }else{
            bodyUrl.append("?");
        }

        bodyUrl.append("app_type=");
        bodyUrl.append(encodeParam(app_type));
        bodyUrl.append("&");

        bodyUrl.append("platform=android");
        bodyUrl.append("&");

        // appVersionName fills app_ver_name, app_ver_code and appver, while app_version_name fills
        // version.
        bodyUrl.append("app_ver_name=");
        bodyUrl.append(encodeParam(appVersionName));
        bodyUrl.append("&");

        bodyUrl.append("app_ver_code=");
        bodyUrl.append(encodeParam(appVersionName));
        bodyUrl.append("&");

        bodyUrl.append("appver=");
        bodyUrl.append(encodeParam(appVersionName));
        bodyUrl.append("&");

        bodyUrl.append("version=");
        bodyUrl.append(encodeParam(app_version_name));
        bodyUrl.append("&");

        bodyUrl.append("source=");
        bodyUrl.append(encodeParam(source));
        bodyUrl.append("&");

        bodyUrl.append("user_id=");
        bodyUrl.append(encodeParam(user_id));
        bodyUrl.append("&");

        bodyUrl.append("userid=");
        bodyUrl.append(encodeParam(user_id));
        bodyUrl.append("&");

        bodyUrl.append("usertoken=");
        bodyUrl.append(encodeParam(userToken));
        bodyUrl.append("&");

        bodyUrl.append("username=");
        bodyUrl.append(encodeParam(userName));

        // Extras follow the same skip and encoding rules as in startUniformAuthPage.
        if(extras != null){
            for (Map.Entry<String,String> extraItem: extras.entrySet()) {
                String extraName = extraItem.getKey();
                String extraValue = extraItem.getValue();

                if(!TextUtils.isEmpty(extraName)){
                    try {
                        extraName = URLEncoder.encode(extraName,"UTF-8");
                    } catch (UnsupportedEncodingException e) {
                    }
                    if(!TextUtils.isEmpty(extraValue)){
                        try {
                            extraValue = URLEncoder.encode(extraValue,"UTF-8");
                        } catch (UnsupportedEncodingException e) {
                        }
                    }
                    bodyUrl.append("&");
                    bodyUrl.append(extraName);
                    bodyUrl.append("=");
                    bodyUrl.append(extraValue);
                }
            }
        }

        // As above, null values drop their keys and a failing put is swallowed.
        JSONObject appInfoJson = new JSONObject();

        try {
            appInfoJson.put("app_type", app_type);

            appInfoJson.put("platform", "android");

            appInfoJson.put("app_ver_code", appVersionName);

            appInfoJson.put("appver", appVersionName);

            appInfoJson.put("version", app_version_name);

            appInfoJson.put("source", source);

            appInfoJson.put("user_id", user_id);

            appInfoJson.put("userid", user_id);

            appInfoJson.put("usertoken", userToken);

            appInfoJson.put("username", userName);
        } catch (Exception ignore) {
        }

        Intent homeIntent = new Intent();
        homeIntent.putExtra("url", bodyUrl.toString());
        homeIntent.putExtra("extra_with_cache", false);
        StringBuilder uaInfo = new StringBuilder();
        uaInfo.append("yzjweb-");
        uaInfo.append("android");
        uaInfo.append("-");
        uaInfo.append(Build.MANUFACTURER);
        uaInfo.append("-");
        uaInfo.append(Build.MODEL);
        uaInfo.append("-");
        uaInfo.append(user_id);
        uaInfo.append("-");
        uaInfo.append(userName);
        uaInfo.append("-");
        uaInfo.append(appVersionName);
        uaInfo.append("-");
        homeIntent.putExtra("uaInfo", uaInfo.toString());

        try{
            // uid is left out when user_id is null or not a valid int.
            homeIntent.putExtra("uid", Integer.parseInt(user_id));
        }catch(NumberFormatException ignore){

        }
        homeIntent.putExtra("appInfo", appInfoJson.toString());
        homeIntent.putExtra("ver", appVersionName);
        FeatureRouter.getInstance().startComponentForResult("/web/x5/simple",resultLauncher,homeIntent.getExtras());
    }

}
