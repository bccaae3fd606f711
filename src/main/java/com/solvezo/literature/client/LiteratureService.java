/*
 * Declares the HTTP endpoints as Retrofit methods, with paths resolved against the base URL set in
 * LiteratureServiceFactory. Each method returns a Call that does nothing until it is executed or
 * enqueued. Object bodies are serialized by Jackson, while the two String-body variants send the
 * string as given. Several paths are shared by two methods: details takes a JSON body or form
 * fields, collect takes a multi or single request, and search and advancedSearch each take an
 * object or a raw string.
 */
package com.solvezo.literature.client;

import com.solvezo.literature.client.req.ChooseTagReq;
import com.solvezo.literature.client.req.CollectMultiReq;
import com.solvezo.literature.client.req.CollectRecordsReq;
import com.solvezo.literature.client.req.CollectSingleReq;
import com.solvezo.literature.client.req.DetailReq;
import com.solvezo.literature.client.req.DownloadRecordsReq;
import com.solvezo.literature.client.req.DownloadReq;
import com.solvezo.literature.client.req.RelativeArticlesReq;
import com.solvezo.literature.client.req.SearchReq;
import com.solvezo.literature.client.resp.ArticleDetailResp;
import com.solvezo.literature.client.resp.ArticleItem;
import com.solvezo.literature.client.resp.ArticleList;
import com.solvezo.literature.client.resp.CommonResp;
import com.solvezo.literature.client.resp.DownloadResp;
import com.solvezo.literature.client.resp.HotWord;
import com.solvezo.literature.client.resp.TagItem;
import com.solvezo.literature.client.resp.TranslateResult;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface LiteratureService {

    /**
     * Each map entry becomes one query parameter.
     */
    @GET("yiku/user/auth")
    Call<CommonResp<String>> userAuth(@QueryMap Map<String, String> paramsMap);

    @POST("yiku/literature/v2/details")
    Call<CommonResp<ArticleDetailResp>> getLiteratureDetailJson(@Body DetailReq req);

    /**
     * Posts the same details path as form fields instead of JSON, and its reply is left untyped as
     * Object.
     */
    @FormUrlEncoded
    @POST("yiku/literature/v2/details")
    Call<Object> getLiteratureDetail(@Field("pmid") String uid, @Field("language") int translate);

    @GET("yiku/literature/v2/translate")
    Call<CommonResp<TranslateResult>> getTranslateInfo(@Query("id") String uid);

    @GET("yiku/literature/v2/recommend")
    Call<CommonResp<List<ArticleItem>>> getRecommendLiteratures();

    @POST("yiku/literature/v2/relatedArticles")
    Call<CommonResp<ArticleList>> getRelativeArticles(@Body RelativeArticlesReq req);

    @POST("yiku/literature/v2/download")
    Call<CommonResp<DownloadResp>> requestDownload(@Body DownloadReq req);

    @GET("yiku/literature/v2/tag")
    Call<CommonResp<List<TagItem>>> getTagList();

    @GET("yiku/literature/v2/userTags")
    Call<CommonResp<List<TagItem>>> getUserTags();

    @POST("yiku/literature/v2/chooseTag")
    Call<CommonResp<List<TagItem>>> chooseTags(@Body ChooseTagReq req);

    @POST("yiku/literature/v2/collectRecord")
    Call<CommonResp<List<ArticleItem>>> collectRecords(@Body CollectRecordsReq req);

    @POST("yiku/literature/v2/downloadRecord")
    Call<CommonResp<List<ArticleItem>>> downloadRecords(@Body DownloadRecordsReq req);

    /**
     * collectMulti and collect post to the same path and differ only in the request body type.
     */
    @POST("yiku/literature/v2/collect")
    Call<CommonResp<Object>> collectMulti(@Body CollectMultiReq req);

    @POST("yiku/literature/v2/collect")
    Call<CommonResp<Object>> collect(@Body CollectSingleReq req);

    @POST("yiku/literature/v2/search")
    Call<CommonResp<ArticleList>> simpleSearch(@Body SearchReq req);

    /**
     * The scalars converter, registered first, handles String bodies, so the string goes out
     * verbatim under the declared JSON content type and the caller must supply valid JSON.
     */
    @Headers("Content-Type: application/json")
    @POST("yiku/literature/v2/search")
    Call<CommonResp<ArticleList>> simpleSearchWithJsonBody(@Body String jsonString);

    @POST("yiku/literature/v2/advancedSearch")
    Call<CommonResp<ArticleList>> advanceSearch(@Body SearchReq req);

    @Headers("Content-Type: application/json")
    @POST("yiku/literature/v2/advancedSearch")
    Call<CommonResp<ArticleList>> advanceSearchWithJsonBody(@Body String jsonString);

    @GET("yiku/literature/hotword")
    Call<CommonResp<List<HotWord>>> getSearchHots(@Query("size") int size);


}
