/*
 * Fetches the full tag list and the user's tag list from the remote source, each into a fresh
 * LiveData that a shared Retrofit callback fills. The callback tells apart HTTP failure, an empty
 * body, a non-200 business code and transport errors. It posts each of these as an ErrorInfo
 * tagged with the request that failed. The repository also records in preferences that the
 * subscribe dialog has been shown.
 */
package com.solvezo.literature.repository;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.solvezo.literature.client.LiteratureRemoteDataSource;
import com.solvezo.literature.client.resp.CommonResp;
import com.solvezo.literature.client.resp.TagItem;
import com.solvezo.zhenlipai.common.utils.common.SharedPreferenceUtil;
import com.solvezo.zhenlipai.common.viewmodel.ErrorInfo;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TagRepository {
    private final Application mApplication;

    public TagRepository(Application mApplication ){
        this.mApplication=mApplication;
    }

    public LiveData<List<TagItem>> loadAllTags(MutableLiveData<ErrorInfo> errorInfo){
        // Each call creates a new LiveData, so each load's result reaches only its own observers.
        MutableLiveData<List<TagItem>> res=new MutableLiveData<List<TagItem>>();
        LiteratureRemoteDataSource.fetchAllTags(mApplication,
                new TagCallback(res,"all-tags",errorInfo));
        return res;
    }

    public LiveData<List<TagItem>> loadUserTags(MutableLiveData<ErrorInfo> errorInfo){
        MutableLiveData<List<TagItem>> res=new MutableLiveData<>();
        LiteratureRemoteDataSource.fetchUserTags(mApplication,
                new TagCallback(res,"user-tags",errorInfo));
        return res;
    }


    public void updateShown() {
        SharedPreferenceUtil spu=SharedPreferenceUtil.getInstance(mApplication);
        // This only writes the flag. A save exception is swallowed, so the flag may silently stay
        // unset.
        if(spu!=null){
            try{
                spu.save("literature_subscribe_dialog_shown",true);
            }catch (Exception e){

            }
        }
    }

    /**
     * Results and errors go through postValue, so Retrofit may invoke it on any thread. errorInfo
     * is used without a null check, so callers must pass one.
     */
    private static class TagCallback implements Callback<CommonResp<List<TagItem>>>{
        private MutableLiveData<List<TagItem>> result;
        private MutableLiveData<ErrorInfo> errorInfo;
        private String mErrorTag;

        public TagCallback(MutableLiveData<List<TagItem>> result,String errorTag,
                           MutableLiveData<ErrorInfo> errorInfo){
            this.mErrorTag=errorTag;
            this.errorInfo=errorInfo;
            this.result=result;
        }

        @Override
        public void onResponse(Call<CommonResp<List<TagItem>>> call,
                               Response<CommonResp<List<TagItem>>> response) {
            // isSuccessful covers HTTP 2xx. Any other status, for example 503, is reported with
            // the status code appended in parentheses.
            if(response.isSuccessful()){
                // 200 response
                CommonResp<List<TagItem>> resp = response.body();
                if (resp != null) {
                    if (resp.getCode() == 200) {
                        List<TagItem> tags = resp.getData();
                        // This is posted even when data is null, so observers may receive a null
                        // list.
                        result.postValue(tags);
                    } else {
                        errorInfo.postValue(new ErrorInfo(mErrorTag, "api", "请求失败:" + resp.getMessage()));
                    }
                } else {
                    errorInfo.postValue(new ErrorInfo(mErrorTag, "api", "网络状况不佳，未能获取数据"));
                }
            }else{
                // !200 response
                errorInfo.postValue(new ErrorInfo(mErrorTag, "api", "网络状况不佳，请稍后再试(" + response.code() + ")"));
            }
        }

        @Override
        public void onFailure(Call<CommonResp<List<TagItem>>> call, Throwable t) {
            // Transport failures, such as no connection or a conversion error, get a fixed message
            // marked ERR instead of a status code.
            errorInfo.postValue(new ErrorInfo(mErrorTag, "api", "网络状况不佳，请稍后再试(ERR)"));
        }
    }
}
