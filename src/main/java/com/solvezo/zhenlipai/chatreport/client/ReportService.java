/*
 * Declares one Retrofit endpoint that posts the given map as form-encoded fields and returns a
 * Call. Nothing is sent until that Call is executed or enqueued.
 */
package com.solvezo.zhenlipai.chatreport.client;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ReportService {

    @POST("Apigagbbsv2/reportpostlive")
    @FormUrlEncoded
    Call<ReportResponse> submitReport(@FieldMap Map<String, Object> params);
}
