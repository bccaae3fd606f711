/*
 * Static entry points for account login, phone-code login and the two verification-code requests
 * against YikuService. Each gets the shared service from YikuServiceFactory, builds the request
 * and enqueues it, so the result arrives asynchronously on the given VideoNetworkCallback. The two
 * logins hand the response to CommonCallback. The two code requests inspect the response inline,
 * reporting failures through onNetworkError with code -1, and the v3 send also uses onStatusError.
 * If the service is null, no request is sent and the callback is not called.
 */
package com.solvezo.zhenlipai.doctorip.network;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.solvezo.zhenlipai.common.model.CommonCallback;
import com.solvezo.zhenlipai.common.model.CommonResponse;
import com.solvezo.zhenlipai.common.model.VideoNetworkCallback;
import com.solvezo.zhenlipai.common.utils.common.AesecbUtil;
import com.solvezo.zhenlipai.common.utils.common.Base64Util;
import com.solvezo.zhenlipai.common.utils.common.VersionManage;
import com.solvezo.zhenlipai.doctorip.network.resp.DipUserToken;
import com.solvezo.zhenlipai.doctorip.network.resp.VerifyCodeConfig;
import com.solvezo.zhenlipai.doctorip.network.resp.VerifyCodeResult;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class YikuRemoteDataSource {

    private YikuRemoteDataSource() {
    }

    /**
     * 用户名密码登陆
     */
    public static void loginWithAccount(Context context,
                                        String userName,
                                        String password,
                                        VideoNetworkCallback<DipUserToken> networkCallback) {
        YikuService yikuService = YikuServiceFactory.getYikuService();
        if (yikuService != null) {
            Map<String, String> map = new HashMap<>();
            map.put("appversion", VersionManage.getVersionName(context));
            // Name and password are Base64-encoded before going into the form body, and sourcetype
            // is sent as the fixed value 0.
            map.put("UserName", Base64Util.Base64encode(userName));
            map.put("UserPassword", Base64Util.Base64encode(password));
            map.put("sourcetype", "0");
            // The map becomes the form fields of a POST to Apiuserv2/login, and CommonCallback
            // handles decoding and error routing.
            yikuService.loginAccount(map).enqueue(new CommonCallback<>(networkCallback));
        }
    }

    /**
     * 获取验证码的配置
     */
    public static void getVerifyCodeConfig(Context context,
                                           VideoNetworkCallback<VerifyCodeConfig> callback) {
        YikuService videoService = YikuServiceFactory.getYikuService();
        if (videoService != null) {
            // The data field arrives as a string that is run through AesecbUtil.Decrypt and then
            // parsed as JSON, which is why the body type is CommonResponse<String>.
            Call<CommonResponse<String>> call = videoService.getVerifyCodeConfig();
            call.enqueue(new Callback<CommonResponse<String>>() {
                final static String DEFAULT_ERROR_MESSAGE = "网络状况不佳，请稍后重试";

                @Override
                public void onResponse(Call<CommonResponse<String>> call, Response<CommonResponse<String>> response) {
                    // Checks run from outer to inner: HTTP success, non-null body, status 0,
                    // non-null data, decryption, then the JSON parse. A failure at any level is
                    // reported through onNetworkError with code -1.
                    if (response.isSuccessful()) {
                        CommonResponse<String> res = response.body();
                        if (res != null) {
                            int status = res.getStatus();
                            if (status == 0) {
                                String rawData = res.getData();
                                if (rawData != null) {
                                    try {
                                        // An exception from decryption, or any exception after it
                                        // that the inner JSONException handler does not catch,
                                        // falls to the outer catch and is reported with the
                                        // default message.
                                        String decryptedData = AesecbUtil.Decrypt(rawData);
                                        if (decryptedData != null) {
                                            try {
                                                VerifyCodeConfig config = new VerifyCodeConfig();
                                                JSONObject dataObject = new JSONObject(decryptedData);
                                                // setData keeps the still-encrypted rawData, while
                                                // setOriginData holds the decrypted and parsed
                                                // object.
                                                config.setData(rawData);
                                                config.setStatus(status);
                                                config.setOriginData(dataObject);
                                                // optString returns an empty string when a key is
                                                // missing, not null or an exception, so a config
                                                // with absent fields still reaches onServiceSuccess.
                                                config.setInterfaceName(dataObject.optString("interfacename"));
                                                config.setParam1(dataObject.optString("param1"));
                                                config.setParam2(dataObject.optString("param2"));
                                                if (callback != null) {
                                                    callback.onServiceSuccess(config);
                                                }
                                            } catch (JSONException e) {
                                                if (callback != null) {
                                                    callback.onNetworkError(-1, DEFAULT_ERROR_MESSAGE, DEFAULT_ERROR_MESSAGE);
                                                }
                                            }
                                        } else {
                                            if (callback != null) {
                                                callback.onNetworkError(-1, DEFAULT_ERROR_MESSAGE, DEFAULT_ERROR_MESSAGE);
                                            }
                                        }
                                    } catch (Exception ex) {
                                        if (callback != null) {
                                            callback.onNetworkError(-1, DEFAULT_ERROR_MESSAGE, DEFAULT_ERROR_MESSAGE);
                                        }
                                    }
                                } else {
                                    if (callback != null) {
                                        // Status 0 with no data shows the server's message if
                                        // there is one, otherwise the default text.
                                        String msg = res.getMessage();
                                        if (msg == null) {
                                            msg = DEFAULT_ERROR_MESSAGE;
                                        }
                                        callback.onNetworkError(-1, msg, msg);
                                    }
                                }
                            } else {
                                if (callback != null) {
                                    String msg = res.getMessage();
                                    if (msg == null) {
                                        msg = DEFAULT_ERROR_MESSAGE;
                                    }
                                    callback.onNetworkError(-1, msg, msg);
                                }
                            }
                        } else {
                            if (callback != null) {
                                // An HTTP success with an empty body appends (Empty) to the user
                                // message and passes the HTTP status message as the detail.
                                callback.onNetworkError(-1, DEFAULT_ERROR_MESSAGE + "(Empty)", response.message());
                            }
                        }
                    } else {
                        if (callback != null) {
                            // For a non-2xx reply the HTTP code is appended; for example, a 503
                            // gives the default text followed by (503).
                            callback.onNetworkError(-1, DEFAULT_ERROR_MESSAGE + "(" + response.code() + ")", response.message());
                        }
                    }
                }

                @Override
                public void onFailure(Call<CommonResponse<String>> call, Throwable t) {
                    if (callback != null) {
                        // Transport failures pass the throwable's message as both texts, so both
                        // may be null.
                        callback.onNetworkError(-1, t.getMessage(), t.getMessage());
                    }
                }
            });
        }
    }

    /**
     * 获取验证码-v3
     */
    public static void requestVerifyCodeV3(Context context,
                                           String data,
                                           VideoNetworkCallback<VerifyCodeResult> callback) {
        // A null context ends the call before any request is made, and the callback is not
        // notified.
        if (context == null) {
            return;
        }

        YikuService service = YikuServiceFactory.getYikuService();
        if (service != null) {
            // data is sent unchanged as the single form field named data.
            Call<VerifyCodeResult> call = service.getVerifyCodeV3(data);
            call.enqueue(new Callback<VerifyCodeResult>() {
                final static String DEFAULT_ERROR_MESSAGE = "网络状况不佳，请稍后再试";

                @Override
                public void onResponse(Call<VerifyCodeResult> call, Response<VerifyCodeResult> response) {
                    if (response.isSuccessful()) {
                        VerifyCodeResult res = response.body();
                        if (res != null) {
                            int status = res.getStatus();
                            if (status == 0) {
                                if (callback != null) {
                                    callback.onServiceSuccess(res);
                                }
                            } else {
                                // A non-zero status maps to a user message. Statuses 1 and 3 get
                                // their own texts, and any other value, such as 2, keeps this
                                // default about exceeding today's limit; the raw status is passed
                                // along with the message.
                                String msg = "今日已经超出验证码获取次数";
                                if (status == 1) {
                                    msg = "验证码获取失败请稍候重试";
                                } else if (status == 3) {
                                    msg = "获取验证码过于频繁，请稍后再试";
                                }

                                if (callback != null) {
                                    callback.onStatusError(status, msg);
                                }
                            }
                        } else {
                            if (callback != null) {
                                // Here the detail text is empty, unlike getVerifyCodeConfig, which
                                // passes the HTTP message.
                                callback.onNetworkError(-1, DEFAULT_ERROR_MESSAGE + "(Empty)", "");
                            }
                        }
                    } else {
                        if (callback != null) {
                            callback.onNetworkError(-1, DEFAULT_ERROR_MESSAGE + "(" + response.code() + ")", "");
                        }
                    }
                }

                @Override
                public void onFailure(Call<VerifyCodeResult> call, Throwable t) {
                    if (callback != null) {
                        // The user sees the fixed default text, and the throwable's message is
                        // kept only as the detail.
                        callback.onNetworkError(-1, DEFAULT_ERROR_MESSAGE, t.getMessage());
                    }
                }
            });
        }
    }

    /**
     * 手机号+验证码登陆
     */
    public static void loginWithCode(Context context,
                                     String phoneNumber,
                                     String verifyCode,
                                     VideoNetworkCallback<DipUserToken> networkCallback) {
        if (context == null) {
            return;
        }

        YikuService yikuService = YikuServiceFactory.getYikuService();
        if (yikuService != null) {
            // The version comes from PackageManager here, not VersionManage. If the package lookup
            // fails it stays null, and appversion is left out of the request.
            String versionName = null;
            try {
                PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                versionName = pInfo.versionName;
            } catch (PackageManager.NameNotFoundException ignored) {
            }

            Map<String, String> map = new HashMap<>();
            map.put("sysversion", Build.VERSION.RELEASE);
            if (versionName != null) {
                map.put("appversion", versionName);
            }
            map.put("devicetype", Build.MODEL);
            // The phone number and code go out as URL query parameters, because loginWithCode in
            // YikuService is a GET with @QueryMap.
            map.put("linkphone", phoneNumber);
            map.put("phonecode", verifyCode);
            map.put("sourcetype", "0");
            yikuService.loginWithCode(map).enqueue(new CommonCallback<>(networkCallback));
        }
    }
}
