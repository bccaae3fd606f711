/*
 * Adds client identity to every outgoing OkHttp request, taking it from mutable static fields: a
 * composed User-Agent, fixed and optional headers, and the same values as GET query parameters or
 * POST form fields. The static fields are process-wide state that other code sets, and intercept
 * reads them anew on each call, so a change applies from the next request on. Query and form
 * values the caller already supplied are mostly kept rather than duplicated.
 * getCompanyIdOrEnlistId picks one id from that same shared state.
 */
package com.solvezo.zhenlipai.common.model;

import android.os.Build;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Set;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class VideoServiceUserInfoInterceptor implements Interceptor {
    public static final String KEY_APP_TYPE = "app_type";
    public static final String KEY_APP_VERSION_CODE = "app_ver_code";
    public static String KEY_COMPANY_ID = "company_id";
    public static String KEY_ENLIST_TYPE_ID = "doctor_enlist_type_id";
    public static final String KEY_SCENE_HEADER = "scense";
    public static String KEY_SIGN_TYPE = "sign_type";
    public static final String KEY_SOURCE = "source";
    public static final String KEY_USER_ID = "user_id";
    public static final String KEY_USER_NAME = "username";
    public static final String KEY_USER_TOKEN = "usertoken";
    public static final String KEY_VERSION = "version";
    private static final String SOURCE_ANDROID = "2";
    public static String sAPP_TYPE_NAME_UA = "YK";
    public static String sAppType = "0";
    /**
     * While null, app_ver_code is left out of headers, queries and forms, but the User-Agent still
     * ends in "/null" because StringBuilder appends null as that text.
     */
    public static String sAppVerCode = null;
    public static int sCompanyID = 0;
    /**
     * -1 means unset: GET adds the parameter when the value is above -1, and POST adds it when the
     * value is 0 or more, which is the same test.
     */
    public static int sEnlistTypeId = -1;
    public static Object sScriptBlockConfig = null;
    public static int sScriptBlockConfig_signType = -1;
    /**
     * Only sent as a POST form field, and only when above 0; GET queries and headers never carry
     * it.
     */
    public static int sSignType = 0;
    /**
     * Identity fields are sent only when this is above 0 and both sUserName and sUserToken are
     * non-null; any one missing suppresses all three.
     */
    public static int sUserId = 0;
    public static String sUserName = null;
    public static String sUserToken = null;
    public static final String DOCTOR_IP_VER = "13.6";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request original = chain.request();
        Request.Builder requestBuilder = original.newBuilder();
        try {
            String username = sUserName;
            try {
                // If sUserName is null, encode throws and the exception is swallowed, so username
                // stays null and the agent shows "N:null".
                username = URLEncoder.encode(username, "UTF-8");
            } catch (Exception ignored) {
            }
            StringBuilder uaBuilder = new StringBuilder();
            // With default state the result looks like "DoctorIP/13.6 (Linux; Android <release>;
            // <manufacturer> <device>) (U:0,N:null,T:null); YK/null".
            uaBuilder.append("DoctorIP/").append(DOCTOR_IP_VER).append(" (Linux; Android ");
            uaBuilder.append(Build.VERSION.RELEASE).append("; ");
            String manufacturer;
            String device;
            try {
                manufacturer = Build.MANUFACTURER;
                // URL-encoding turns spaces into '+' and escapes non-ASCII, which keeps the header
                // value in the characters OkHttp accepts; on failure the raw value is used.
                manufacturer = URLEncoder.encode(manufacturer, "UTF-8");
            } catch (UnsupportedEncodingException unused2) {
                manufacturer = Build.MANUFACTURER;
            }
            uaBuilder.append(manufacturer).append(' ');
            try {
                device = Build.DEVICE;
                device = URLEncoder.encode(device, "UTF-8");
            } catch (UnsupportedEncodingException unused3) {
                device = Build.DEVICE;
            }
            uaBuilder.append(device).append(") (U:");
            uaBuilder.append(sUserId).append(",N:").append(username).append(",T:").append(sUserToken).append("); ");
            uaBuilder.append(sAPP_TYPE_NAME_UA);
            uaBuilder.append("/").append(sAppVerCode);
            String ua = uaBuilder.toString();
            try {
                // OkHttp rejects invalid header characters with an exception; it is swallowed, so
                // the request then keeps its original User-Agent.
                requestBuilder.header("User-Agent", ua);
            } catch (Exception ignored) {
            }
            // header() replaces any existing header of the same name, so these values override
            // what the caller set.
            if (sAppType != null && !sAppType.isEmpty()) {
                requestBuilder.header(KEY_APP_TYPE, sAppType);
            }
            requestBuilder.header(KEY_SOURCE, SOURCE_ANDROID);
            requestBuilder.header(KEY_VERSION, DOCTOR_IP_VER);
            if (sAppVerCode != null) {
                requestBuilder.header(KEY_APP_VERSION_CODE, sAppVerCode);
            }
            HttpUrl url = original.url();
            String method = original.method();
            HttpUrl httpUrl;
            // Each parameter is added only if the query lacks that name, so values the caller
            // supplies win; raw strings are passed because HttpUrl.Builder does its own encoding.
            if ("GET".equals(method)) {
                HttpUrl.Builder urlBuilder = url.newBuilder();
                Set<String> keys = url.queryParameterNames();
                if (!keys.contains(KEY_SOURCE)) {
                    urlBuilder.addQueryParameter(KEY_SOURCE, SOURCE_ANDROID);
                }
                if (!keys.contains(KEY_VERSION)) {
                    urlBuilder.addQueryParameter(KEY_VERSION, DOCTOR_IP_VER);
                }
                if (!keys.contains(KEY_APP_VERSION_CODE) && sAppVerCode != null) {
                    urlBuilder.addQueryParameter(KEY_APP_VERSION_CODE, sAppVerCode);
                }
                if (!keys.contains(KEY_APP_TYPE) && sAppType != null && !sAppType.isEmpty()) {
                    urlBuilder.addQueryParameter(KEY_APP_TYPE, sAppType);
                }
                if (!keys.contains(KEY_ENLIST_TYPE_ID) && sEnlistTypeId > -1) {
                    urlBuilder.addQueryParameter(KEY_ENLIST_TYPE_ID, String.valueOf(sEnlistTypeId));
                }
                if (sUserId > 0 && sUserName != null && sUserToken != null) {
                    if (!keys.contains(KEY_USER_NAME)) {
                        urlBuilder.addQueryParameter(KEY_USER_NAME, sUserName);
                    }
                    if (!keys.contains(KEY_USER_ID)) {
                        urlBuilder.addQueryParameter(KEY_USER_ID, String.valueOf(sUserId));
                    }
                    if (!keys.contains(KEY_USER_TOKEN)) {
                        urlBuilder.addQueryParameter(KEY_USER_TOKEN, sUserToken);
                    }
                }
                httpUrl = urlBuilder.build();
                // The rebuilt URL replaces the original, and get() keeps the method as GET.
                requestBuilder.url(httpUrl).get();
            } else if ("POST".equals(method)) {
                RequestBody body = original.body();
                // With no body, a new form is built from the shared state alone, so no duplicate
                // checks are needed.
                if (body == null) {
                    FormBody.Builder formBuilder = new FormBody.Builder();
                    formBuilder.add(KEY_SOURCE, SOURCE_ANDROID);
                    formBuilder.add(KEY_VERSION, DOCTOR_IP_VER);
                    if (sAppVerCode != null) {
                        formBuilder.add(KEY_APP_VERSION_CODE, sAppVerCode);
                    }
                    if (sAppType != null && !sAppType.isEmpty()) {
                        formBuilder.add(KEY_APP_TYPE, sAppType);
                    }
                    if (sSignType > 0) {
                        formBuilder.add(KEY_SIGN_TYPE, String.valueOf(sSignType));
                    }
                    if (sEnlistTypeId >= 0) {
                        formBuilder.add(KEY_ENLIST_TYPE_ID, String.valueOf(sEnlistTypeId));
                    }
                    if (sUserId > 0 && sUserName != null && sUserToken != null) {
                        formBuilder.add(KEY_USER_NAME, sUserName);
                        formBuilder.add(KEY_USER_ID, String.valueOf(sUserId));
                        formBuilder.add(KEY_USER_TOKEN, sUserToken);
                    }
                    requestBuilder.post(formBuilder.build());
                } else if (body instanceof FormBody) {
                    int size;
                    // The map records the caller's field names so the optional fields below can be
                    // skipped when already present. A later duplicate name overwrites the earlier
                    // value in the map, but the builder keeps both.
                    HashMap<String, String> map = new HashMap<>();
                    FormBody fb = (FormBody) body;
                    // An empty FormBody fails this test and is sent unchanged, with no fields
                    // added.
                    if ((size = fb.size()) > 0) {
                        FormBody.Builder formBuilder = new FormBody.Builder();
                        for (int i = 0; i < size; i++) {
                            String name = fb.name(i);
                            String value = fb.value(i);
                            map.put(name, value);
                            formBuilder.add(name, value);
                        }
                        // These four fields are added without consulting the map, so a form that
                        // already has, for example, version ends up carrying both values.
                        formBuilder.add(KEY_SOURCE, SOURCE_ANDROID);
                        formBuilder.add(KEY_VERSION, DOCTOR_IP_VER);
                        if (sAppVerCode != null) {
                            formBuilder.add(KEY_APP_VERSION_CODE, sAppVerCode);
                        }
                        if (sAppType != null && !sAppType.isEmpty()) {
                            formBuilder.add(KEY_APP_TYPE, sAppType);
                        }
                        if (sSignType > 0 && !map.containsKey(KEY_SIGN_TYPE)) {
                            formBuilder.add(KEY_SIGN_TYPE, String.valueOf(sSignType));
                        }
                        if (sEnlistTypeId >= 0 && !map.containsKey(KEY_ENLIST_TYPE_ID)) {
                            // skip when the URL already carries the enlist type
                            try {
                                Set<String> queryParamNames = url.queryParameterNames();
                                if (queryParamNames.isEmpty() || !queryParamNames.contains(KEY_ENLIST_TYPE_ID)) {
                                    formBuilder.add(KEY_ENLIST_TYPE_ID, String.valueOf(sEnlistTypeId));
                                }
                            } catch (Exception ignored) {
                            }
                        }
                        if (sUserId > 0 && sUserName != null && sUserToken != null) {
                            // The literal "username" is the same string as KEY_USER_NAME.
                            if (!map.containsKey("username")) {
                                formBuilder.add(KEY_USER_NAME, sUserName);
                            }
                            if (!map.containsKey(KEY_USER_ID)) {
                                formBuilder.add(KEY_USER_ID, String.valueOf(sUserId));
                            }
                            if (!map.containsKey(KEY_USER_TOKEN)) {
                                formBuilder.add(KEY_USER_TOKEN, sUserToken);
                            }
                        }
                        requestBuilder.post(formBuilder.build());
                    }
                } else if (body.contentLength() == 0) {
                    FormBody.Builder formBuilder = new FormBody.Builder();
                    formBuilder.add(KEY_SOURCE, SOURCE_ANDROID);
                    formBuilder.add(KEY_VERSION, DOCTOR_IP_VER);
                    if (sAppVerCode != null) {
                        formBuilder.add(KEY_APP_VERSION_CODE, sAppVerCode);
                    }
                    if (sAppType != null && !sAppType.isEmpty()) {
                        formBuilder.add(KEY_APP_TYPE, sAppType);
                    }
                    if (sSignType > 0) {
                        formBuilder.add(KEY_SIGN_TYPE, String.valueOf(sSignType));
                    }
                    if (sEnlistTypeId >= 0) {
                        // skip when the URL already carries the enlist type
                        try {
                            Set<String> queryParamNames = url.queryParameterNames();
                            if (queryParamNames.isEmpty() || !queryParamNames.contains(KEY_ENLIST_TYPE_ID)) {
                                formBuilder.add(KEY_ENLIST_TYPE_ID, String.valueOf(sEnlistTypeId));
                            }
                        } catch (Exception ignored) {
                        }
                    }
                    if (sUserId > 0 && sUserName != null && sUserToken != null) {
                        formBuilder.add(KEY_USER_NAME, sUserName);
                        formBuilder.add(KEY_USER_ID, String.valueOf(sUserId));
                        formBuilder.add(KEY_USER_TOKEN, sUserToken);
                    }
                    requestBuilder.post(formBuilder.build());
                }
            }
            // Added for every method once logged in. The header carries the URL-encoded name,
            // while queries and forms get the raw name because their builders encode it.
            if (sUserId > 0 && sUserName != null && sUserToken != null) {
                try {
                    requestBuilder.header("username", URLEncoder.encode(sUserName, "UTF-8"));
                    requestBuilder.header("user_id", String.valueOf(sUserId));
                    requestBuilder.header("usertoken", sUserToken);
                } catch (IOException ignored) {
                }
            }
        } catch (IOException ignored) {
        }
        return chain.proceed(requestBuilder.build());
    }

    /**
     * Returns sCompanyID when it is positive, otherwise sEnlistTypeId when it is positive,
     * otherwise 0. For example, company 0 and enlist 3 give 3, while the defaults (0 and -1) give
     * 0. An enlist id of 0 is sent in requests but never returned here.
     */
    public static int getCompanyIdOrEnlistId() {
        if (sCompanyID > 0) {
            return sCompanyID;
        }
        if (sEnlistTypeId > 0) {
            return sEnlistTypeId;
        }
        return 0;
    }
}
