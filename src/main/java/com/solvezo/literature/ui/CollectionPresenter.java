/*
 * Sends single and batch favorite requests to the remote service and reports each outcome back to
 * a CollectionViewModel. It holds that view only weakly, so a pending request does not keep the
 * view alive. Each callback re-reads the weak reference and drops the result if the view is gone.
 * Single requests report the article id back; batch requests report the submitted id set on
 * success and a null id on failure. The other two methods only forward calls to the view.
 */
package com.solvezo.literature.ui;

import android.content.Context;

import com.solvezo.literature.client.LiteratureServiceFactory;
import com.solvezo.literature.client.req.CollectMultiReq;
import com.solvezo.literature.client.req.CollectSingleReq;
import com.solvezo.literature.client.resp.ArticleItem;
import com.solvezo.literature.client.resp.CommonResp;

import java.lang.ref.WeakReference;
import java.util.Set;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CollectionPresenter {
    /**
     * get() can return null once the view is collected, which is why each use checks it.
     */
    private final WeakReference<CollectionViewModel> mViewRef;

    public CollectionPresenter(CollectionViewModel view) {
        mViewRef=new WeakReference<>(view);
    }

    /**
     * 收藏/取消收藏
     * @param context
     * @param pmid
     * @param language
     */
    public void collectSwitch(Context context, String pmid, int language) {
        // The request carries only the id and language, not a desired state. Success just hands
        // the id back, so the view must update its own state.
        CollectSingleReq req=new CollectSingleReq(pmid,language);
        // enqueue runs the call asynchronously, and the callbacks below fire later on Retrofit's
        // callback executor.
        LiteratureServiceFactory.getService().collect(req).enqueue(new Callback<CommonResp<Object>>() {
            @Override
            public void onResponse(Call<CommonResp<Object>> call, Response<CommonResp<Object>> response) {
                // There are four outcomes. 2xx with code 200 succeeds, and 2xx with another code
                // passes on the server message. An empty 2xx body and a non-2xx status get fixed
                // messages, the latter including the status code.
                if(response.isSuccessful()){
                    // 200 response
                    CommonResp<Object> resp=response.body();
                    if(resp!=null){ // 200,not-null
                        if(resp.getCode()==200){//200
                            CollectionViewModel view = mViewRef.get();
                            if (view != null) {
                                view.onCollectSuccess(pmid);
                            }
                        }else{ // !200
                            CollectionViewModel view = mViewRef.get();
                            if (view != null) {
                                view.onCollectFail(pmid,resp.getMessage());
                            }
                        }
                    }else{ // 200,null
                        CollectionViewModel view = mViewRef.get();
                        if (view != null) {
                            view.onCollectFail(pmid,"未能处理收藏请求");
                        }
                    }
                }else{ // !200
                    CollectionViewModel view = mViewRef.get();
                    if (view != null) {
                        view.onCollectFail(pmid,"网络状况不佳，请稍后再试(" + response.code() + ")");
                    }
                }
            }

            @Override
            public void onFailure(Call<CommonResp<Object>> call, Throwable t) {
                CollectionViewModel view = mViewRef.get();
                if (view != null) {
                    // Transport failures carry no status code, unlike the non-2xx branch.
                    view.onCollectFail(pmid,"网络状况不佳，请稍后再试");
                }
            }
        });
    }

    /**
     * This and switchFavoriteMode only pass through to the view and do nothing if it has been
     * collected.
     */
    public void updateMultiFavoriteInfo(ArticleItem item, boolean collected) {
        CollectionViewModel view = mViewRef.get();
        if (view != null) {
            view.updateMultiFavoriteInfo(item,collected);
        }
    }

    public void switchFavoriteMode(boolean multiMode) {
        CollectionViewModel view = mViewRef.get();
        if (view != null) {
            view.switchFavoriteMode(multiMode);
        }
    }

    /**
     * Reads the selected ids from the view, then submits them in one request. If the view is gone,
     * nothing happens at all, not even an error.
     */
    public void submitMultiFavorites(int language) {
        CollectionViewModel view = mViewRef.get();
        if (view != null) {
            Set<String> multiFavorites=view.getMultiFavorites();
            // A null or empty selection never reaches the network; instead the view is told to
            // select at least one article.
            if(multiFavorites!=null && !multiFavorites.isEmpty()) {
                // The same set object is later passed to onCollectSuccess when the batch succeeds.
                CollectMultiReq req = new CollectMultiReq(multiFavorites, language);
                LiteratureServiceFactory.getService().collectMulti(req).enqueue(new Callback<CommonResp<Object>>() {
                    @Override
                    public void onResponse(Call<CommonResp<Object>> call, Response<CommonResp<Object>> response) {
                        if(response.isSuccessful()){
                            // 200 response
                            CommonResp<Object> resp=response.body();
                            if(resp!=null){ // 200,not-null
                                if(resp.getCode()==200){//200
                                    // This is re-read from the weak reference rather than reusing
                                    // the outer view, so the callback holds no strong reference to
                                    // it.
                                    CollectionViewModel view = mViewRef.get();
                                    if (view != null) {
                                        view.onCollectSuccess(multiFavorites);
                                    }
                                }else{ // !200
                                    CollectionViewModel view = mViewRef.get();
                                    if (view != null) {
                                        // Batch failures use a null id, so onCollectFail must
                                        // accept null to mean the whole batch.
                                        view.onCollectFail(null,resp.getMessage());
                                    }
                                }
                            }else{ // 200,null
                                CollectionViewModel view = mViewRef.get();
                                if (view != null) {
                                    view.onCollectFail(null,"未能处理收藏请求");
                                }
                            }
                        }else{ // !200
                            CollectionViewModel view = mViewRef.get();
                            if (view != null) {
                                view.onCollectFail(null,"网络状况不佳，请稍后再试(" + response.code() + ")");
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<CommonResp<Object>> call, Throwable t) {
                        CollectionViewModel view = mViewRef.get();
                        if (view != null) {
                            view.onCollectFail(null,"网络状况不佳，请稍后再试");
                        }
                    }
                });
            }else{
                CollectionViewModel mView = mViewRef.get();
                if (mView != null) {
                    mView.onCollectFail(null,"请至少选中1篇文献");
                }
            }
        }
    }

}
