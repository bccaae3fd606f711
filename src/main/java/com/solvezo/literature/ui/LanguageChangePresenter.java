/*
 * Fetches translated content for one article and hands it to a weakly held LanguageChangeView.
 * Each failure path becomes an error message keyed by the same article id. Each callback re-reads
 * the weak reference, so results for a view that has been collected are dropped.
 * refreshLanguageList only forwards to the view.
 */
package com.solvezo.literature.ui;

import android.content.Context;

import com.solvezo.literature.client.LiteratureServiceFactory;
import com.solvezo.literature.client.resp.ArticleItem;
import com.solvezo.literature.client.resp.CommonResp;
import com.solvezo.literature.client.resp.TranslateResult;

import java.lang.ref.WeakReference;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 切换语言
 */
public class LanguageChangePresenter {
    /**
     * get() returns null once the view is collected, and every use checks for that.
     */
    private WeakReference<LanguageChangeView> mViewRef;//弱引用

    public LanguageChangePresenter(LanguageChangeView mView) {
        this.mViewRef=new WeakReference<>(mView);
    }

    /**
     * 获取不同的语言内容
     */
    public void requestLanguageContent(Context context, String pmid) {
        // The callback captures pmid, so the view can match each response to its article even if
        // several requests overlap.
        LiteratureServiceFactory.getService().getTranslateInfo(pmid).enqueue(new Callback<CommonResp<TranslateResult>>() {
            @Override
            public void onResponse(Call<CommonResp<TranslateResult>> call, Response<CommonResp<TranslateResult>> response) {
                // There are five outcomes: data delivered, code 200 with null data, another code
                // with the server message, an empty body, and a non-2xx status with its code.
                // Transport failures go to onFailure.
                if(response.isSuccessful()){
                    // 200 response
                    CommonResp<TranslateResult> resp=response.body();
                    if(resp!=null){ // 200,not-null
                        if(resp.getCode()==200){ // 200,code-200
                            TranslateResult details = resp.getData();
                            // Code 200 alone is not enough: a null TranslateResult is reported as
                            // having no translation rather than as a server error.
                            if(details!=null){// 200,code-200,data-not-null
                                LanguageChangeView mView = mViewRef.get();
                                if (mView != null) {
                                    mView.updateLanguageItem(pmid,details);
                                }
                            }else{ // 200,code-200,data-null
                                LanguageChangeView mView = mViewRef.get();
                                if (mView != null) {
                                    mView.showLanguageChangeError(pmid,"本文献暂无翻译内容");
                                }
                            }
                        }else{// 200,!code-200
                            LanguageChangeView mView = mViewRef.get();
                            if (mView != null) {
                                mView.showLanguageChangeError(pmid,resp.getMessage());
                            }
                        }
                    }else{ // 200,null
                        LanguageChangeView mView = mViewRef.get();
                        if (mView != null) {
                            mView.showLanguageChangeError(pmid,"网络状况不佳，未能获取数据");
                        }
                    }
                }else{ // !200
                    LanguageChangeView mView = mViewRef.get();
                    if (mView != null) {
                        // Example: HTTP 404 gives a message ending in "(404)".
                        mView.showLanguageChangeError(pmid,"网络状况不佳，请稍后再试(" + response.code() + ")");
                    }
                }
            }

            @Override
            public void onFailure(Call<CommonResp<TranslateResult>> call, Throwable t) {
                LanguageChangeView mView = mViewRef.get();
                if (mView != null) {
                    mView.showLanguageChangeError(pmid,"网络状况不佳，请稍后再试");
                }
            }
        });
    }


    /**
     * Only asks the view to refresh its list; no request is made.
     */
    public void refreshLanguageList(Context context, ArticleItem articleInfo) {
        LanguageChangeView mView = mViewRef.get();
        if (mView != null) {
            mView.refreshLanguageList();
        }
    }
}
