/*
 * Holds the message board state behind the screen. The constructor resolves the user id and reads
 * feature, contentId, canSubmit, withDB and the initial messages from the SavedStateHandle, then
 * starts the repository load at once. submitReview checks the text and sends it on a new thread,
 * using the options last passed to updateOptions. It reports problems through mSubmitInfo and
 * keeps the "sending" flag in the state handle.
 */
package com.solvezo.zhenlipai.doctorip.messageboard;

import android.view.View;

import androidx.databinding.ObservableField;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.solvezo.zhenlipai.common.entites.LoginUser;
import com.solvezo.zhenlipai.common.viewmodel.ErrorInfo;
import com.solvezo.zhenlipai.dimodule.LoginUserRepository;
import com.solvezo.zhenlipai.doctorip.database.ReviewMessage;
import com.solvezo.zhenlipai.doctorip.editoptions.bean.VideoOption;

import java.util.List;

import javax.inject.Inject;

public class MessageBoardViewModel extends ViewModel {

    private final MessageBoardRepository mRepository;
    private final SavedStateHandle mStateHandle;

    private final MediatorLiveData<List<ReviewMessage>> mMessageLiveData;
    private final MutableLiveData<ErrorInfo> mSubmitInfo=new MutableLiveData<>();

    //来自于参数
    private final String mUserId;
    private final String mFeature;
    private final String mContentId;
    private final Boolean mCanSubmit;
    private final boolean mWithDB;

    //来自多选的
    private List<VideoOption> mCurrentOptions;

    // 双向绑定的参数
    public final ObservableField<String> reviewContent = new ObservableField<>("");

    @Inject
    public MessageBoardViewModel(SavedStateHandle savedStateHandle,
                                 MessageBoardRepository repository,
                                 LoginUserRepository loginUserRepository){
        mStateHandle = savedStateHandle;
        mRepository = repository;
        LoginUser user = loginUserRepository.getLoginUser();
        // Guest users get the id "0"; for other users a null id makes the constructor throw below.
        if(!user.isGuess()) {
            mUserId = user.getUserId();
        } else {
            mUserId = "0";
        }
        mFeature = savedStateHandle.get("feature");
        mContentId = savedStateHandle.get("contentId");
        // A missing user id, feature or contentId makes construction fail with
        // IllegalArgumentException.
        if(mUserId == null) {
            throw new IllegalArgumentException("need userId");
        }
        if(mFeature == null) {
            throw new IllegalArgumentException("need feature");
        }
        if(mContentId == null) {
            throw new IllegalArgumentException("need contentId");
        }
        Boolean canSubmit = savedStateHandle.get("canSubmit");
        // An absent flag counts as false; newInstance in the fragment never sets "withDB", so that
        // key stays false unless it is supplied elsewhere.
        mCanSubmit = canSubmit != null && canSubmit;
        Boolean withDb = savedStateHandle.get("withDB");
        mWithDB = withDb != null && withDb;
        // Set before loadMessages, so the append task it schedules sees this value.
        mRepository.setWithDB(mWithDB);
        List<ReviewMessage> origData = savedStateHandle.get("messages");
        mMessageLiveData = mRepository.loadMessages(mFeature,mUserId,mContentId,origData);

    }

    public LiveData<Boolean> getSending() {
        // Defaults to false and lives in the state handle, so it is kept across process
        // recreation.
        return mStateHandle.getLiveData("sending", false);
    }
    /**
     * Example: "  hi " is sent as "hi"; blank text posts a "ui" error, and 501 characters after
     * trimming post the over-limit error. A null text returns without any report.
     */
    public void submitReview(View v) {
        String reviewText = reviewContent.get();
        if ( reviewText == null) {
            return;
        }
        reviewText = reviewText.trim();
        if(reviewText.isEmpty()) {
            mSubmitInfo.postValue(new ErrorInfo("reviewSubmit", "ui","您可以输入修改意见"));
            return;
        }
        if(reviewText.length() > 500) {
            mSubmitInfo.postValue(new ErrorInfo("reviewSubmit", "ui","您输入的内容超出最大数量"));
            return;
        }

        mStateHandle.set("sending", true);
        String finalContent = reviewText;
        // Runs on a plain thread because sendMessage saves locally before returning; "sending"
        // goes back to false once sendMessage returns, whatever the result.
        new Thread(()->{
            mRepository.sendMessage(mFeature, mUserId, mContentId, finalContent, mCurrentOptions,mSubmitInfo);
            mStateHandle.getLiveData("sending").postValue(false);
        }).start();
    }


    public Boolean getCanSubmit() {
        return mCanSubmit;
    }


    public LiveData<List<ReviewMessage>> getMessageLiveData() {
        return mMessageLiveData;
    }
    public LiveData<ErrorInfo> getSubmitInfo() {
        return mSubmitInfo;
    }

    /**
     * Keeps the reference as given; it stays null until the template view model emits, and is then
     * sent as the selected materials.
     */
    public void updateOptions(List<VideoOption> currentOptions) {
        mCurrentOptions = currentOptions;
    }

}
