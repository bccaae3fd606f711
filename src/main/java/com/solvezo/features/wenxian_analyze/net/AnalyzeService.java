/*
 * Declares each remote call for Retrofit: every method POSTs its argument as a JSON body,
 * converted by the Jackson factory, to a path resolved against the base URL chosen in
 * AnalyzeAdapter. The paths have no leading slash, so they are appended to any path the base URL
 * already carries. Each method returns an unstarted Call that the caller must execute or enqueue,
 * and every reply is wrapped in CommonResponse.
 */
package com.solvezo.features.wenxian_analyze.net;

import com.solvezo.features.wenxian_analyze.data.AnalyzeDetail;
import com.solvezo.features.wenxian_analyze.data.DocumentItem;
import com.solvezo.zhenlipai.common.model.CommonResponse;
import com.solvezo.zhenlipai.common.model.ListPageResponse;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 远程服务
 */
public interface AnalyzeService {

    /** 获取分析报告的列表 **/
    @POST("api/multiProject/document/getDoctorDocumentList")
    Call<CommonResponse<ListPageResponse<DocumentItem>>> getAnalyzeList(@Body AnalyzeListReq request);

    /** 获取分析报告的详情 **/
    @POST("api/multiProject/document/getDoctorDocumentDetail")
    Call<CommonResponse<AnalyzeDetail>> getDocumentAnalyze(@Body AnalyzeDetailReq request);

    /** 认可分析报告内容 **/
    @POST("api/multiProject/document/updateDocumentStatus")
    Call<CommonResponse<Object>> confirmDocument(@Body AnalyzeDetailReq request);

    /** 更新文章内容 **/
    @POST("api/multiProject/document/updateDoctorDocument")
    Call<CommonResponse<Object>> updateDocument(@Body AnalyzeUpdateReq content);

    /** 绑定邮箱 */
    @POST("api/multiProject/document/bindUserEmail")
    Call<CommonResponse<String[]>> bindUserEmail(@Body EmailBindingReq req);

    /**
     * Posts the project id from MaterialRequest. The list elements are typed as Object, so Jackson
     * yields plain maps, lists, strings or numbers rather than model objects.
     */
    @POST("api/multiProject/versionTwo/supplementSignList")
    Call<CommonResponse<List<Object>>> getMultiMaterialList(@Body MaterialRequest req);

    /** 获取文章的校验规则 */
    @POST("api/multiProject/document/quality/rule")
    Call<CommonResponse<DocumentRule>> getArticleQualityCheckRule(@Body  CheckBaseReq baseReq);

    /** 校验文章 */
    @POST("api/multiProject/document/quality/check")
    Call<CommonResponse<Object>> checkArticlePrevPass(@Body CheckPassReq baseReq);

    /** 获取文章校验的历史 */
    @POST("api/multiProject/document/quality/list")
    Call<CommonResponse<ListPageResponse<ArticleCheckRecord>>> getArticleCheckRecords(@Body CheckRecordsReq req);

    /** 取消对文章的认可 */
    @POST("api/multiProject/document/quality/undo")
    Call<CommonResponse<Object>> rollbackArticleConfirm(@Body RollbackReq req);
}
