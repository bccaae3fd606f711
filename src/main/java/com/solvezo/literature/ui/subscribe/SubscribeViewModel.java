/*
 * Loads all tags and the user's tags through TagRepository and merges them into the list the
 * dialog shows. It also tracks which tag ids are checked and submits that set through
 * LiteratureRemoteDataSource. Loads run in order: the constructor starts the all-tags load, the
 * dialog calls requireUserTags when all tags arrive, and the user-tags observer calls
 * refreshUiTags. Repository errors and submit results, including the success message, go to
 * mErrorInfo, and mDismiss tells the dialog to close.
 */
package com.solvezo.literature.ui.subscribe;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import com.solvezo.literature.client.LiteratureRemoteDataSource;
import com.solvezo.literature.client.resp.CommonResp;
import com.solvezo.literature.client.resp.TagItem;
import com.solvezo.literature.repository.TagRepository;
import com.solvezo.zhenlipai.common.viewmodel.ErrorInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SubscribeViewModel extends AndroidViewModel {

    private final TagRepository mRepository;
    private final MutableLiveData<List<TagItem>> mAllTags;
    private final MediatorLiveData<List<TagItem>> mUserTags = new MediatorLiveData<>();
    private final MediatorLiveData<List<TagItem>> mUiTags = new MediatorLiveData<>();
    private final MutableLiveData<ErrorInfo> mErrorInfo = new MutableLiveData<>();
    /**
     * Ids of checked tags. refreshUiTags replaces this set, while updateSubscribedTag changes it
     * in place and sets it again.
     */
    private final MutableLiveData<Set<String>> mSubscribedTagIds = new MutableLiveData<>();
    private final MutableLiveData<Boolean> mSubmitting = new MutableLiveData<>();
    private final MutableLiveData<Boolean> mEnabled = new MutableLiveData<>();
    private final MutableLiveData<Boolean> mDismiss = new MutableLiveData<>();

    public SubscribeViewModel(@NonNull Application application) {
        super(application);
        mRepository = new TagRepository(application);
        mAllTags = loadAllTags();
    }

    /**
     * One-shot bridge: the first value from the repository is forwarded and the source is then
     * removed, so later emissions are ignored. If the repository returns null, this LiveData never
     * gets a value and the user-tag load never starts.
     */
    private MutableLiveData<List<TagItem>> loadAllTags() {
        final MediatorLiveData<List<TagItem>> liveData = new MediatorLiveData<>();
        final LiveData<List<TagItem>> pending = mRepository.loadAllTags(mErrorInfo);
        if (pending != null) {
            liveData.addSource(pending, tagItems -> {
                liveData.postValue(tagItems);
                liveData.removeSource(pending);
            });
        }
        return liveData;
    }

    public void updateShown() {
        mRepository.updateShown();
    }

    /**
     * A null id is ignored. setValue must run on the main thread, which holds for the checkbox
     * listener. Enabled stays true while at least one id is checked, for example {A} with A
     * unchecked gives an empty set and false.
     */
    public void updateSubscribedTag(String tagId, boolean subscribed) {
        if (tagId == null) {
            return;
        }
        Set<String> subscribedIds = mSubscribedTagIds.getValue();
        if (subscribedIds == null) {
            subscribedIds = new TreeSet<>();
        }
        if (subscribed) {
            subscribedIds.add(tagId);
        } else {
            subscribedIds.remove(tagId);
        }
        mSubscribedTagIds.setValue(subscribedIds);
        mEnabled.postValue(!subscribedIds.isEmpty());
    }

    /**
     * Success needs both an HTTP success and a body code of 200; only then is dismiss posted.
     * Every branch goes through showErrorMessage, which also lowers submitting, and the success
     * text is delivered that way too.
     */
    public void submitSubscribes() {
        mSubmitting.postValue(true);
        Set<String> tagIds = mSubscribedTagIds.getValue();
        LiteratureRemoteDataSource.subscribeTags(getApplication(), tagIds, new Callback<CommonResp<List<TagItem>>>() {

            @Override
            public void onResponse(@NonNull Call<CommonResp<List<TagItem>>> call, @NonNull Response<CommonResp<List<TagItem>>> response) {
                if (response.isSuccessful()) {
                    CommonResp<List<TagItem>> commonResp = response.body();
                    if (commonResp != null)  {
                        if (commonResp.getCode() == 200) {
                            showErrorMessage("subscribe-tags", "订阅成功");
                            mDismiss.postValue(true);
                        } else {
                            showErrorMessage("subscribe-tags", "未成功处理:" + commonResp.getMessage());
                        }
                    } else {
                        showErrorMessage("subscribe-tags", "未成功处理");
                    }
                } else {
                    showErrorMessage("subscribe-tags", "网络状况不佳，请稍后再试("+response.code()+")");
                }
            }

            @Override
            public void onFailure(@NonNull Call<CommonResp<List<TagItem>>> call, @NonNull Throwable t) {
                showErrorMessage("subscribe-tags", "网络状况不佳，请稍后再试");
            }
        });
    }

    private void showErrorMessage(String errorTag, String message) {
        // Every message is tagged with the "api" category, and each call ends the submitting
        // state.
        mErrorInfo.postValue(new ErrorInfo(errorTag, "api", message));
        mSubmitting.postValue(false);
    }

    public void requireUserTags() {
        // Same one-shot pattern as loadAllTags: the first user-tag list is forwarded to mUserTags
        // and then the source is detached.
        final LiveData<List<TagItem>> pending = mRepository.loadUserTags(mErrorInfo);
        if (pending != null) {
            mUserTags.addSource(pending, tagItems -> {
                mUserTags.postValue(tagItems);
                mUserTags.removeSource(pending);
            });
        }
    }

    /**
     * User tags missing from allTags come first and are marked subscribed. Then allTags follow in
     * their own order, with those the user has marked. contains relies on TagItem.equals. Ids are
     * collected from every checked tag. For example, all = [A,B,C] and user = [B,D] gives ui =
     * [D,A,B,C], with B and D checked and ids = {B,D}.
     */
    public void refreshUiTags() {
        List<TagItem> allTags = mAllTags.getValue();
        List<TagItem> userTags = mUserTags.getValue();
        // With no tags loaded the method returns early, so uiTags and the checked ids keep their
        // previous values.
        if (allTags == null || allTags.isEmpty()) {
            return;
        }
        List<TagItem> uiTags = new ArrayList<>();
        Set<String> subscribedIds = new TreeSet<>();
        // userTags is iterated without a null check, so this relies on mUserTags already holding a
        // list.
        for (TagItem tag : userTags) {
            if (!allTags.contains(tag)) {
                // setSubscribe changes the shared TagItem objects in place; flags are only set
                // here, never cleared.
                tag.setSubscribe(true);
                subscribedIds.add(tag.getId());
                uiTags.add(tag);
            }
        }
        for (TagItem tag : allTags) {
            if (userTags.contains(tag)) {
                tag.setSubscribe(true);
                subscribedIds.add(tag.getId());
            }
            uiTags.add(tag);
        }
        // Replaces any ids collected from earlier checkbox changes with the ids derived from the
        // merge.
        mSubscribedTagIds.setValue(subscribedIds);
        mUiTags.postValue(uiTags);
        mEnabled.postValue(!subscribedIds.isEmpty());
    }

    public LiveData<List<TagItem>> getAllTags() {
        return mAllTags;
    }

    public LiveData<Boolean> getDismiss() {
        return mDismiss;
    }

    public LiveData<Boolean> getEnabled() {
        return mEnabled;
    }

    public LiveData<ErrorInfo> getErrorInfo() {
        return mErrorInfo;
    }

    public LiveData<Boolean> getSubmitting() {
        return mSubmitting;
    }

    public LiveData<List<TagItem>> getUiTags() {
        return mUiTags;
    }

    public LiveData<List<TagItem>> getUserTags() {
        return mUserTags;
    }
}
