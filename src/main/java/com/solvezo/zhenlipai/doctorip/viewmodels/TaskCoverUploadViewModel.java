/*
 * Keeps the ordered list of cover images for a task and drives their upload. The list mixes local
 * files the user picked with covers that already have a remote URL. A caller adds files with
 * appendSelectedImages or seeds remote URLs with initRemoteCovers, gets a token through
 * refreshToken and mUploadToken, then passes that token to uploadCovers. The uploader's event
 * lists go back into notifyUploadEvent. mUploadTasks holds the local paths now in flight and
 * decides when mCoverUploading drops back to false. mFinishedCovers receives the full URL array
 * once no cover is left without a remote URL.
 */
package com.solvezo.zhenlipai.doctorip.viewmodels;

import android.net.Uri;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.solvezo.zhenlipai.common.entites.LoginUser;
import com.solvezo.zhenlipai.common.viewmodel.ErrorInfo;
import com.solvezo.zhenlipai.dimodule.LoginUserRepository;
import com.solvezo.zhenlipai.doctorip.bean.TaskCover;
import com.solvezo.zhenlipai.doctorip.bean.UploadToken;
import com.solvezo.zhenlipai.doctorip.image_grid.ImageGridItem;
import com.solvezo.zhenlipai.doctorip.network.QiniuOssUploader;
import com.solvezo.zhenlipai.doctorip.network.QiniuUploadEvent;
import com.solvezo.zhenlipai.utils.ConverterUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import javax.inject.Inject;

public class TaskCoverUploadViewModel  extends ViewModel {

    /**
     * Starts uploads, cancels them by local path and caches the current upload token.
     */
    private final QiniuOssUploader mUploader;

    /**
     * The login user's id, or "0" when isGuess() is true; it becomes one directory segment of
     * every object key.
     */
    private final String mUserId;

    private final SavedStateHandle mStateHandle;

    /**
     * Methods change the list they read from getValue in place and then post that same instance
     * again.
     */
    private final MutableLiveData<List<TaskCover>> mCovers = new MutableLiveData<>();

    private final MutableLiveData<ErrorInfo> mErrorInfo = new MutableLiveData<>();

    /**
     * Set to true when uploadCovers has covers to upload, and back to false when notifyUploadEvent
     * finds mUploadTasks empty.
     */
    private final MutableLiveData<Boolean> mCoverUploading = new MutableLiveData<>(false);

    /**
     * Holds the remote URLs of all covers, posted only when every cover has one; an empty array
     * means there was nothing to upload.
     */
    private final MutableLiveData<String[]> mFinishedCovers = new MutableLiveData<>();

    /**
     * Local paths whose upload has started and has not yet reported success or failure. Adding to
     * it blocks a second concurrent upload of the same file, and removeImage uses it to cancel
     * one.
     */
    private final Set<String> mUploadTasks = new HashSet<>();

    /**
     * Handed to every uploadTo call, and cleared to null at the start of each uploadCovers.
     */
    private final MutableLiveData<List<QiniuUploadEvent>> mUploadTaskEvents = new MutableLiveData<>();

    /**
     * Gets a cached token directly, or forwards the values of a refresh source added by
     * refreshToken.
     */
    private final MediatorLiveData<UploadToken> mUploadToken = new MediatorLiveData<>();

    @Inject
    public TaskCoverUploadViewModel(
            SavedStateHandle stateHandle,
            QiniuOssUploader uploader,
            LoginUserRepository userRepository
    ) {
        mStateHandle = stateHandle;
        mUploader = uploader;
        LoginUser user = userRepository.getLoginUser();
        // A user flagged by isGuess() shares the "0" directory.
        mUserId = (!user.isGuess()) ? user.getUserId() : "0";
    }

    /**
     * Adds one cover for each path that exists on disk and is not yet in the list, storing the
     * file's byte length. For example, with /a.jpg already listed, the input [/a.jpg, /b.jpg,
     * /b.jpg] adds a single /b.jpg cover. An empty input posts nothing.
     */
    public void appendSelectedImages(List<String> uriStr) {
        if (!uriStr.isEmpty()) {
            // Indexes the current covers by local path so that repeated paths are skipped.
            Map<String, TaskCover> finds = new HashMap<>();
            List<TaskCover> covers = mCovers.getValue();
            if (covers != null) {
                for (TaskCover cvr : covers) {
                    String localFilePath = cvr.getLocalFilePath();
                    if (localFilePath != null) {
                        finds.put(localFilePath, cvr);
                    }
                }
            } else {
                // No list has been posted yet, so the first batch starts a fresh list.
                covers = new ArrayList<>();
            }
            for (String str : uriStr) {
                if (!finds.containsKey(str)) {
                    try {
                        File file = new File(str);
                        // Paths whose file is missing, or whose File calls throw, are dropped
                        // silently.
                        if (file.exists()) {
                            TaskCover cover = new TaskCover();
                            cover.setLocalFilePath(str);
                            cover.setContentLength(file.length());
                            covers.add(cover);
                            // Recording the new path stops a repeated path in the same input from
                            // being added twice.
                            finds.put(str, cover);
                        }
                    } catch (Exception ignored){ }
                }
            }
            // The list is posted even when every path was skipped.
            mCovers.postValue(covers);
        }
    }

    /**
     * A remote URL on the item takes precedence: if it is set, covers are matched by remote URL
     * only, otherwise by local path. A local match that is still uploading is cancelled and
     * removed from mUploadTasks.
     */
    public void removeImage(ImageGridItem item) {
        List<TaskCover> covers = mCovers.getValue();
        if (covers != null) {
            // Matches are collected first and removed afterwards, because removing while iterating
            // the list would throw ConcurrentModificationException.
            List<TaskCover> removes = new ArrayList<>();
            String localFilePath = item.getLocalFilePath();
            String remoteUrl = item.getRemoteUrl();
            if (remoteUrl != null) {
                for (TaskCover cover : covers) {
                    if (remoteUrl.equals(cover.getRemoteUrl())) {
                        removes.add(cover);
                    }
                }
            } else if (localFilePath != null) {
                for (TaskCover cover : covers) {
                    if (localFilePath.equals(cover.getLocalFilePath())) {
                        if (mUploadTasks.contains(localFilePath)) {
                            mUploadTasks.remove(localFilePath);
                            mUploader.cancelTask(localFilePath);
                        }
                        removes.add(cover);
                    }
                }
            }
            // Posts only when at least one cover was removed.
            if (!removes.isEmpty()) {
                for (TaskCover item2 : removes) {
                    covers.remove(item2);
                }
                mCovers.postValue(covers);
            }
        }
    }

    /**
     * A "success" event counts only when it has both objectKey and result; a success missing
     * either stays in mUploadTasks. A "fail" event always clears its path. Events of any other
     * type are ignored.
     */
    public void notifyUploadEvent(List<QiniuUploadEvent> events) {
        if (events == null || events.isEmpty()) return ;
        List<QiniuUploadEvent> success = new ArrayList<>();
        List<QiniuUploadEvent> fails = new ArrayList<>();
        for (QiniuUploadEvent evt : events) {
            if ("success".equals(evt.type)) {
                if (evt.objectKey != null && evt.result != null) {
                    mUploadTasks.remove(evt.localPath);
                    success.add(evt);
                }
            }
            else if ("fail".equals(evt.type)) {
                try {
                    mUploadTasks.remove(evt.localPath);
                }
                catch (Exception ignored) { }
                fails.add(evt);
            }
        }
        // The flag is cleared once no task remains, even when this batch contained failures.
        if (mUploadTasks.isEmpty()) {
            mCoverUploading.postValue(false);
        }
        boolean fail_notified = !fails.isEmpty();
        if (fail_notified || !success.isEmpty()) {
            // If any event in the batch failed, no cover receives a URL from this batch, including
            // covers whose upload succeeded in the same batch.
            if (fail_notified) return ;
            for (QiniuUploadEvent event : success) {
                List<TaskCover> covers = mCovers.getValue();
                if (covers != null) {
                    // Starts from the bare object key, which is kept if the token has no upload
                    // URL or parsing throws. With an upload URL of ".../base" and key "k1",
                    // appendEncodedPath yields ".../base/k1" without encoding the key again.
                    String remoteUrl = event.objectKey;
                    if (event.token != null) {
                        String uploadUrl = event.token.getUploadUrl();
                        if (uploadUrl != null && !uploadUrl.isEmpty()) {
                            try {
                                Uri.Builder builder = Uri.parse(uploadUrl).buildUpon();
                                builder.appendEncodedPath(event.objectKey);
                                remoteUrl = builder.build().toString();
                            }
                            catch (Exception ignored) {
                            }
                        }
                    }
                    // Every cover with the event's local path gets the URL.
                    for (TaskCover cvr : covers) {
                        if (event.localPath.equals(cvr.getLocalFilePath()) && event.result != null) {
                            cvr.setRemoteUrl(remoteUrl);
                        }
                    }
                    // Recomputed after each success event, so a batch can post several times. It
                    // posts only when no cover lacks a URL.
                    List<String> finishes = new ArrayList<>();
                    boolean has_unfinished = false;
                    for (TaskCover cvr : covers) {
                        String cuRemoteUrl = cvr.getRemoteUrl();
                        if (cuRemoteUrl == null || cuRemoteUrl.isEmpty()) {
                            has_unfinished = true;
                        }
                        else {
                            finishes.add(cuRemoteUrl);
                        }
                    }
                    if (!finishes.isEmpty() && !has_unfinished) {
                        String[] urls = new String[finishes.size()];
                        finishes.toArray(urls);
                        mFinishedCovers.postValue(urls);
                    }
                }
            }
        }
    }

    /**
     * Reuses the cached token until the current time in milliseconds reaches getExpires().
     * Otherwise it adds the uploader's refresh LiveData as a source, whose values reach
     * mUploadToken only while that mediator has an active observer.
     */
    public void refreshToken() {
        UploadToken token = mUploader.getUploadToken();
        long nowMills = System.currentTimeMillis();
        if (token == null || nowMills >= token.getExpires()) {
            LiveData<UploadToken> source = mUploader.refreshToken();
            mUploadToken.addSource(source, (Observer<? super UploadToken>) uploadToken -> mUploadToken.postValue(uploadToken));
        }
        else {
            mUploadToken.postValue(token);
        }
    }

    /**
     * Posts the remote URLs at once when every cover already has one, or an empty array when there
     * are no covers. Otherwise it starts one upload per unfinished cover whose file exists and
     * whose path is not already in mUploadTasks.
     */
    public void uploadCovers(UploadToken token) {
        // Clears events from a previous run so observers do not act on them again.
        mUploadTaskEvents.postValue(null);
        List<TaskCover> covers = mCovers.getValue();
        if (covers == null || covers.isEmpty()) {
            mFinishedCovers.postValue(new String[0]);
        }
        else {
            List<TaskCover> unfinished = new ArrayList<>();
            List<String> finished = new ArrayList<>();
            for (TaskCover cvr : covers) {
                String remoteUrl = cvr.getRemoteUrl();
                if (remoteUrl == null || remoteUrl.isEmpty()) {
                    unfinished.add(cvr);
                }
                else {
                    finished.add(remoteUrl);
                }
            }
            if (unfinished.isEmpty()) {
                if (finished.isEmpty()) {
                    mFinishedCovers.postValue(new String[0]);
                }
                else {
                    String[] urls = new String[finished.size()];
                    finished.toArray(urls);
                    mFinishedCovers.postValue(urls);
                }
            }
            else {
                // Observers can disable input while the uploads run.
                mCoverUploading.postValue(true);
                String bucket = "mdwk-YOUR_APP_ID";
                String root_dir = "ipImage/android/";
                Random random = new Random();
                for (TaskCover cover : unfinished) {
                    String localFilePath = cover.getLocalFilePath();
                    if (localFilePath != null) {
                        File file = new File(localFilePath);
                        if (file.exists() && mUploadTasks.add(localFilePath)) {
                            // random object name under the user's directory
                            byte[] name = new byte[16];
                            random.nextBytes(name);
                            String prefix = ConverterUtils.md5Hex(name);
                            // For user 42 the key is "ipImage/android/42/" followed by the string
                            // md5Hex returns for the random bytes.
                            mUploader.uploadTo(token, bucket, root_dir + mUserId + "/" + prefix, file, mUploadTaskEvents);
                        }
                    }
                }
            }
        }
    }

    /**
     * An empty array changes nothing. Otherwise a new list is posted with this order: covers
     * already holding a remote URL, then given URLs not among them in input order, then covers
     * still waiting for upload. For example, [A(url u1), B(local)] plus [u1, u2] gives [A, new u2,
     * B]. A URL repeated in the input is added once per occurrence.
     */
    public void initRemoteCovers(String[] remoteUrls) {
        if (remoteUrls.length > 0) {
            List<TaskCover> list = new ArrayList<>();
            List<TaskCover> covers = mCovers.getValue();
            // With no current covers, each URL becomes a cover in the given order.
            if (covers == null || covers.isEmpty()) {
                for (String url : remoteUrls) {
                    TaskCover cvr = new TaskCover();
                    cvr.setRemoteUrl(url);
                    list.add(cvr);
                }
            }
            else {
                Set<String> saved = new HashSet<>();
                List<TaskCover> unsaved = new ArrayList<>();
                List<TaskCover> covers2 = new ArrayList<>();
                for (TaskCover cvr : covers) {
                    String remoteUrl = cvr.getRemoteUrl();
                    if (remoteUrl == null || remoteUrl.isEmpty()) {
                        unsaved.add(cvr);
                    }
                    else {
                        saved.add(remoteUrl);
                        covers2.add(cvr);
                    }
                }
                list.addAll(covers2);
                for (String url : remoteUrls) {
                    if (!saved.contains(url)) {
                        TaskCover cvr = new TaskCover();
                        cvr.setRemoteUrl(url);
                        list.add(cvr);
                    }
                }
                list.addAll(unsaved);
            }
            mCovers.postValue(list);
        }
    }

    public LiveData<Boolean> getCoverUploading() {
        return mCoverUploading;
    }

    public LiveData<List<TaskCover>> getCovers() {
        return mCovers;
    }

    public LiveData<ErrorInfo> getErrorInfo() {
        return mErrorInfo;
    }

    public LiveData<String[]> getFinishedCovers() {
        return mFinishedCovers;
    }

    public LiveData<List<QiniuUploadEvent>> getUploadTaskEvents() {
        return mUploadTaskEvents;
    }

    public LiveData<UploadToken> getUploadToken() {
        return mUploadToken;
    }
}
