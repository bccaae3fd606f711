/*
 * Retrofit declarations for the login and verification-code endpoints, with paths relative to the
 * base URL set in YikuServiceFactory. The two logins and the config request wrap replies in
 * CommonResponse, while the v3 send returns VerifyCodeResult directly.
 */
package com.solvezo.zhenlipai.doctorip.network;

import com.solvezo.zhenlipai.common.model.CommonResponse;
import com.solvezo.zhenlipai.doctorip.network.resp.DipUserToken;
import com.solvezo.zhenlipai.doctorip.network.resp.VerifyCodeResult;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface YikuService {

    @GET("Apiuserv2/login4")
    Call<CommonResponse<DipUserToken>> loginWithCode(@QueryMap Map<String, String> map);

    @FormUrlEncoded
    @POST("Apiuserv2/login")
    Call<CommonResponse<DipUserToken>> loginAccount(@FieldMap Map<String, String> map);

    /**
     * The split literals are joined at compile time into a single path.
     */
    @POST("Apisms" + "code/getsendinfo")
    Call<CommonResponse<String>> getVerifyCodeConfig();

    @FormUrlEncoded
    @POST("Apis" + "mscode/sendmsgcode3")
    Call<VerifyCodeResult> getVerifyCodeV3(@Field("data") String data);
}
