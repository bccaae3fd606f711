/*
 * Static entry points that build request objects, get the shared service from
 * LiteratureServiceFactory and enqueue calls asynchronously. Token refresh returns LiveData and
 * turns each outcome, whether a body, an empty body, an HTTP error or a transport failure, into a
 * CommonResp posted to it. Every other method hands the caller's Callback straight to Retrofit, so
 * error handling is the caller's job. No method here reads its Context parameter.
 */
package com.solvezo.literature.client;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.solvezo.literature.client.req.AuthRequest;
import com.solvezo.literature.client.req.ChooseTagReq;
import com.solvezo.literature.client.req.CollectRecordsReq;
import com.solvezo.literature.client.req.DetailReq;
import com.solvezo.literature.client.req.DownloadRecordsReq;
import com.solvezo.literature.client.resp.ArticleDetailResp;
import com.solvezo.literature.client.resp.ArticleItem;
import com.solvezo.literature.client.resp.CommonResp;
import com.solvezo.literature.client.resp.HotWord;
import com.solvezo.literature.client.resp.TagItem;

import java.util.HashMap;
import java.util.List;
import java.util.Set;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class LiteratureRemoteDataSource {

    private LiteratureRemoteDataSource(){}

    /**
     * 刷新令牌
     * @param context
     * @param req  账号密码
     */
    public static LiveData<CommonResp<String>> refreshToken(final Context context, final AuthRequest req) {
        // Returned at once while still empty; its value arrives later when the enqueued call posts
        // a result.
        MutableLiveData<CommonResp<String>> respMutableLiveData = new MutableLiveData<CommonResp<String>>();
        LiteratureService service = LiteratureServiceFactory.getService();

        // The service declares this map as a QueryMap on a GET, so the username and password
        // travel in the query string.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("username", req.getUserName());
        params.put("password", req.getPassword());

        Call<CommonResp<String>> call = service.userAuth(params);
        call.enqueue(new Callback<CommonResp<String>>() {
            @Override
            public void onResponse(Call<CommonResp<String>> call, Response<CommonResp<String>> response) {
                // isSuccessful covers only HTTP 2xx status codes.
                if (response.isSuccessful()) {
                    CommonResp<String> resp = response.body();
                    if (resp != null) {
                        respMutableLiveData.postValue(resp);
                    }else {
                        // A 2xx reply with no body becomes a failure with code -1, the same code a
                        // transport failure gets, so only the message tells the two apart.
                        CommonResp<String> errResp = new CommonResp<>();
                        errResp.setStatus(false);
                        errResp.setCode(-1);
                        errResp.setMessage("服务未返回数据");
                        respMutableLiveData.postValue(errResp);
                    }
                }else {
                    // Non-2xx replies keep the HTTP status as the code, e.g. a 401 reply yields
                    // code 401 with the server's reason phrase appended to the message.
                    CommonResp<String> resp = new CommonResp<>();
                    resp.setStatus(false);
                    resp.setCode(response.code());
                    resp.setMessage("网络不稳定: " + response.message());
                    respMutableLiveData.postValue(resp);
                }
            }

            @Override
            public void onFailure(Call<CommonResp<String>> call, Throwable t) {
                // Reached when no HTTP response was obtained, such as a timeout or a connection
                // error.
                CommonResp<String> resp = new CommonResp<>();
                resp.setStatus(false);
                resp.setCode(-1);
                resp.setMessage("网络不稳定，请稍后再试");
                respMutableLiveData.postValue(resp);
            }
        });
        return respMutableLiveData;
    }

    /**
     * 文献详情数据获取
     * @param uid           文献ID
     * @param translateOn   翻译开关
     * @param callback      结果回调
     */
    public static void fetchDetail(Context context, String uid, final int translateOn, Callback<CommonResp<ArticleDetailResp>> callback) {
        LiteratureService literatureService = LiteratureServiceFactory.getService();
        // The uid and translateOn values are wrapped in a DetailReq and sent as a JSON body to the
        // details endpoint.
        Call<CommonResp<ArticleDetailResp>> call = literatureService.getLiteratureDetailJson(new DetailReq(uid, translateOn));
        call.enqueue(callback);
    }

    /**
     * 标签列表
     * @param callback  结果回调
     */
    public static void fetchAllTags(Context context, Callback<CommonResp<List<TagItem>>> callback) {
        LiteratureService literatureService = LiteratureServiceFactory.getService();
        Call<CommonResp<List<TagItem>>> call = literatureService.getTagList();
        call.enqueue(callback);
    }

    /**
     * 用户已选标签
     * @param context
     * @param callback
     */
    public static void fetchUserTags(Context context, Callback<CommonResp<List<TagItem>>> callback) {
        LiteratureService literatureService = LiteratureServiceFactory.getService();
        Call<CommonResp<List<TagItem>>> call = literatureService.getUserTags();
        call.enqueue(callback);
    }

    /**
     * 标签提交
     * @param context
     * @param selectedTagIds  用户已选标签id
     * @param callback    结果回调
     */
    public static void subscribeTags(Context context, Set<String> selectedTagIds, Callback<CommonResp<List<TagItem>>> callback) {
        LiteratureService literatureService = LiteratureServiceFactory.getService();
        ChooseTagReq req = new ChooseTagReq();
        req.setIds(selectedTagIds);
        Call<CommonResp<List<TagItem>>> call = literatureService.chooseTags(req);
        call.enqueue(callback);
    }

    /**
     * 收藏列表
     * @param context
     * @param offset   偏移
     * @param callback 结果回调
     */
    public static void fetchCollections(Context context, long offset, Callback<CommonResp<List<ArticleItem>>> callback) {
        LiteratureService literatureService = LiteratureServiceFactory.getService();
        // Page size is fixed at 10; the caller moves through pages by changing offset.
        Call<CommonResp<List<ArticleItem>>> call = literatureService.collectRecords(new CollectRecordsReq(offset, 10L));
        call.enqueue(callback);
    }

    /**
     * 下载列表
     * @param context
     * @param offset  偏移
     * @param callback 结果回调
     */
    public static void fetchDownloads(Context context, long offset, Callback<CommonResp<List<ArticleItem>>> callback) {
        LiteratureService literatureService = LiteratureServiceFactory.getService();
        // Same paging as fetchCollections: a caller-supplied offset with a fixed page size of 10.
        Call<CommonResp<List<ArticleItem>>> call = literatureService.downloadRecords(new DownloadRecordsReq(offset, 10L));
        call.enqueue(callback);
    }

    /**
     * 搜索热词
     * @param context
     * @param size 热词数量
     * @param callback 回调
     */
    public static void fetchSearchHots(Context context, int size, Callback<CommonResp<List<HotWord>>> callback) {
        LiteratureService literatureService = LiteratureServiceFactory.getService();
        // size is sent as the size query parameter, and the reply is delivered unchanged to the
        // callback.
        Call<CommonResp<List<HotWord>>> call = literatureService.getSearchHots(size);
        call.enqueue(callback);
    }
}
