/*
 * Joins a local and a remote message source behind one MediatorLiveData for each load. Only local
 * emissions are posted to observers; remote results are written to the local store. Messages
 * passed in from the caller are appended to the local store on a small background executor.
 * sendMessage stores a "pending" message and then submits it remotely. The network callback moves
 * the message to "normal" or "fail" and reports the outcome through an ErrorInfo LiveData.
 */
package com.solvezo.zhenlipai.doctorip.messageboard;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import com.solvezo.zhenlipai.common.model.VideoNetworkCallback;
import com.solvezo.zhenlipai.common.viewmodel.ErrorInfo;
import com.solvezo.zhenlipai.doctorip.database.ReviewMessage;
import com.solvezo.zhenlipai.doctorip.editoptions.bean.VideoOption;
import com.solvezo.zhenlipai.doctorip.messageboard.datasource.MessageBoardLocalSource;
import com.solvezo.zhenlipai.doctorip.messageboard.datasource.MessageBoardRemoteSource;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class MessageBoardRepository {

    private final MessageBoardLocalSource mLocalSource;
    private final MessageBoardRemoteSource mRemoteSource;
    /**
     * With an unbounded queue the pool never grows past its 2 core threads. Idle threads, core
     * ones included, time out after 2 seconds.
     */
    private final Executor mExecutor = newExecutor();

    private static Executor newExecutor() {
        ThreadPoolExecutor executor = new ThreadPoolExecutor(2,4,2, TimeUnit.SECONDS,new LinkedBlockingQueue<>());
        executor.allowCoreThreadTimeOut(true);
        return executor;
    }

    /**
     * Starts true. When false, appending the caller's messages first clears the user's stored
     * messages. The append task reads it when it runs, not when it is scheduled.
     */
    private boolean mWithDB = true;



    @Inject
    public MessageBoardRepository(MessageBoardLocalSource localSource, MessageBoardRemoteSource remoteSource) {
        mLocalSource = localSource;
        mRemoteSource = remoteSource;
    }

    public MediatorLiveData<List<ReviewMessage>> loadMessages(String feature, String userId, String contentId, List<ReviewMessage> origInput) {
        MediatorLiveData<List<ReviewMessage>> liveData = new MediatorLiveData<>();
        //1、加载本地记录
        LiveData<List<ReviewMessage>> localLiveData = mLocalSource.loadMessages(feature, userId, contentId);
        // postValue lets the local source emit from any thread.
        liveData.addSource(localLiveData, liveData::postValue);
        //2、加载远程记录，并保存到本地
        liveData.addSource(mRemoteSource.loadMessages(feature, userId, contentId),msgList->{
            if(msgList != null && !msgList.isEmpty()) {
                mLocalSource.saveMessages(feature, userId, contentId, msgList);
            }
        });
        //传递状态过来的值
        if(origInput != null && !origInput.isEmpty()) {
            MutableLiveData<List<ReviewMessage>> inputLiveData = new MutableLiveData<>(origInput);
            //1、保存到本地
            liveData.addSource(inputLiveData, msgList -> {
                // Writes run off the main thread, and any exception is swallowed.
                mExecutor.execute(()->{
                    try {
                        if(!mWithDB) {
                            mLocalSource.clearUserMessages(userId);
                        }
                        mLocalSource.appendMessages(msgList);
                    } catch (Exception e) {}
                });
            });
            //2、再次发送
            inputLiveData.postValue(origInput);
        }

        return liveData;
    }

    /**
     * Runs the local save synchronously, so it must be called off the main thread. If the save
     * returns false, no request is made and nothing is posted to info. A null info is allowed.
     */
    public void sendMessage(String feature, String userId, String contentId
        , String reviewContent, List<VideoOption> selectedMaterials, MutableLiveData<ErrorInfo> info ) {
        //1、保存本地
        final ReviewMessage message=new ReviewMessage();
        message.setFeature(feature);
        message.setUserId(userId);
        message.setContentId(contentId);
        message.setContent(reviewContent);
        message.setCreateTime(System.currentTimeMillis());
        message.setSource("self");
        message.setStatus("pending");
        message.updateMaterials(selectedMaterials);

        boolean saved = mLocalSource.saveMessages(feature,userId,contentId, Collections.singletonList(message));
        if(!saved) return;

        //2、提交网络请求
        mRemoteSource.submitReview(feature, userId, contentId, reviewContent, selectedMaterials, new VideoNetworkCallback<Object>() {
            @Override
            public void onNetworkError(int httpCode, String requestUrl, String errorBody) {
                message.setStatus("fail");
                updateMessage(message);
                if(info !=null)
                    info.postValue(new ErrorInfo("reviewSubmit", "network","网络状况不佳，请稍后再试("+httpCode+")"));
            }
            @Override
            public void onStatusError(int apiCode, String msg) {
                message.setStatus("fail");
                updateMessage(message);
                if(info !=null)
                    info.postValue(new ErrorInfo("reviewSubmit", "api",msg));
            }

            @Override
            public void onServiceSuccess(Object data) {
                message.setStatus("normal");
                updateMessage(message);
                if(info !=null)
                    info.postValue(new ErrorInfo("reviewSubmit", "success"));

            }
        });
    }


    /**
     * Updates the stored status asynchronously on the executor, and any exception is swallowed.
     */
    private void updateMessage(ReviewMessage msg) {
        mExecutor.execute(()->{
            try {
                mLocalSource.updateMessages(msg);
            } catch (Exception e) {}
        });
    }

    public void setWithDB(boolean withDB) {
        mWithDB = withDB;
    }
}
