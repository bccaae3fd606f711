/*
 * Submits the videos a user picked, either as a new video task or as an addition to an existing
 * one, reading the form values from a weakly held view. submitVideoTask first asks the view to
 * validate, then takes its script, title, introduction and selected videos, turns on the busy
 * state and calls the remote data source. The callbacks send errors back to the view. On success
 * they stamp the title and user id onto the response before showing it. Only the new-task path
 * also logs failures to analytics and matches local covers to the returned items.
 */
package com.solvezo.zhenlipai.doctorip.presenter;

import android.content.Context;

import com.solvezo.zhenlipai.common.model.VideoNetworkCallback;
import com.solvezo.zhenlipai.common.model.VideoServiceUserInfoInterceptor;
import com.solvezo.zhenlipai.doctorip.bean.VideoDetail;
import com.solvezo.zhenlipai.doctorip.editoptions.bean.VideoOption;
import com.solvezo.zhenlipai.doctorip.network.VideoManagerRemoteDataSource;
import com.solvezo.zhenlipai.doctorip.network.VideoRecordCreateResponse;
import com.solvezo.zhenlipai.doctorip.utils.DoctorIpLogSupport;
import com.solvezo.zhenlipai.logs.AnalyzeUtil;
import com.tencent.qcloud.ugckit.basic.UGCKitResult;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CreateVideoTaskPresenter {

    /**
     * Weak, so an in-flight request does not keep the view alive; callbacks look it up again and
     * do nothing once it is cleared.
     */
    private WeakReference<CreateVideoTaskView> mViewRef;
    public CreateVideoTaskPresenter(CreateVideoTaskView view) {
        mViewRef = new WeakReference<>(view);
    }

    public void submitVideoTask(final Context context,  final String userId, final String[] covers,
                                final List<VideoOption> options, final int companyId, final String projectUploadType) {
        CreateVideoTaskView view = mViewRef.get();
        // Submission stops here, with no busy state shown, if the view is gone or its field check
        // fails.
        if (view != null && view.checkSubmitFields()) {
            // Re-read after the check, because the weak reference can clear at any time.
            view = mViewRef.get();
            if (view != null) {
                // Final so the anonymous callbacks below can capture them.
                final String title;
                final String introduce;
                final String scriptId;
                final String scriptType;
                final List<UGCKitResult> videos;
                final VideoDetail origVideoDetail;

                scriptId = view.getUsageScriptId();
                scriptType = view.getUsageScriptType();
                title = view.getInputTitle();
                introduce = view.getInputIntroduce();
                videos = view.getSelectedNewVideos();

                // The busy state is turned on before the request; none of the callbacks below turn
                // it off.
                view.showProcessing(true);

                origVideoDetail = view.getOrigVideoDetail();
                // No original video means a new task. Otherwise the videos are appended to the
                // original task by its id, using the interceptor's company or enlist id and type
                // id instead of the companyId argument.
                if (origVideoDetail == null) {
                    VideoManagerRemoteDataSource.createVideoTask(context, title, introduce,
                            scriptId, scriptType, videos, covers, options, companyId, projectUploadType, new VideoNetworkCallback<VideoRecordCreateResponse>() {
                                @Override
                                public void onNetworkError(int code, String errmsg, String data) {
                                    CreateVideoTaskView view = mViewRef.get();
                                    if (view != null) {
                                        // Network failures show a fixed message rather than
                                        // errmsg; both paths use the action name
                                        // "createVideoTask".
                                        view.showErrorMessage("createVideoTask", ResponseView.ERROR_TYPE_NETWORK, "请检查您的网络");
                                    }

                                    // Analytics message: for example, code 500 and errmsg
                                    // "timeout" give the prefix followed by
                                    // "create-network-error-500-timeout", sent under the
                                    // docip_upload_error event.
                                    Map<String, String> params = new HashMap<>();
                                    String eventmsg = DoctorIpLogSupport.genLogPrefix() + "create-network-error-" + code + "-" + errmsg;
                                    params.put("msg", eventmsg);
                                    AnalyzeUtil.event(context, "docip_upload_error", params);
                                }

                                @Override
                                public void onStatusError(int s, String msg) {
                                    CreateVideoTaskView view = mViewRef.get();
                                    if (view != null) {
                                        // Status errors pass the server's message straight to the
                                        // view.
                                        view.showErrorMessage("createVideoTask", ResponseView.ERROR_TYPE_STATE, msg);
                                    }

                                    Map<String, String> params = new HashMap<>();
                                    // Same event as the network case, but tagged create-api-error
                                    // with the status code and message.
                                    String eventmsg = DoctorIpLogSupport.genLogPrefix() + "create-api-error-" + s + "-" + msg;
                                    params.put("msg", eventmsg);
                                    AnalyzeUtil.event(context, "docip_upload_error", params);

                                }

                                @Override
                                public void onServiceSuccess(final VideoRecordCreateResponse videoRecordCreateResponse) {
                                    CreateVideoTaskView view = mViewRef.get();
                                    if (view != null) {
                                        // The title comes from the form; it is stamped here on the
                                        // response, and on each item below, before the view sees
                                        // them.
                                        videoRecordCreateResponse.setTitle(title);
                                        //fetch output paths
                                        List<VideoRecordCreateResponse.VideoSimpleItem> simpleItems = videoRecordCreateResponse.getVideoItems();
                                        // A null item list skips cover matching and still shows
                                        // the result.
                                        if (simpleItems != null) {
                                            // Maps each local video's output path to its result;
                                            // if two videos share a path, the later one wins.
                                            Map<String, UGCKitResult> localVideoMapping = new HashMap<>();
                                            for (UGCKitResult local : videos) {
                                                localVideoMapping.put(local.outputPath, local);
                                            }
                                            for (VideoRecordCreateResponse.VideoSimpleItem item : simpleItems) {
                                                // Every item gets the submitting user's id and the
                                                // form title.
                                                item.setTitle(title);
                                                item.setUserId(userId);

                                                //get temp file path matches local-file, set cover path for it
                                                String tempPath = item.getVideoTempFile();
                                                // The returned temp file name may carry a prefix
                                                // before '@', so only the text after the first '@'
                                                // is compared. For example, "x@/sdcard/a.mp4"
                                                // matches the local path "/sdcard/a.mp4", and a name
                                                // without '@' is compared whole.
                                                if (tempPath != null) {
                                                    int atPos = tempPath.indexOf('@');
                                                    if (atPos > -1) {
                                                        tempPath = tempPath.substring(atPos + 1);
                                                    }
                                                    // Items with no matching local video get no local
                                                    // cover set here.
                                                    if (localVideoMapping.containsKey(tempPath)) {
                                                        UGCKitResult localVideo = localVideoMapping.get(tempPath);
                                                        if (localVideo != null) {
                                                            item.setLocalCover(localVideo.coverPath);
                                                        }
                                                    }
                                                }
                                            }
                                            // The map is only needed for this pass.
                                            localVideoMapping.clear();
                                        }
                                        view.showCreateResult(videoRecordCreateResponse);
                                    }
                                }
                            });
                } else {
                    // Append path: unlike the new-task path, it sends no analytics events and sets
                    // no local covers.
                    VideoManagerRemoteDataSource.appendVideoToTask(context, String.valueOf(origVideoDetail.getId()),
                            videos, covers, options,
                            projectUploadType,
                            String.valueOf(VideoServiceUserInfoInterceptor.getCompanyIdOrEnlistId()),
                            String.valueOf(VideoServiceUserInfoInterceptor.sEnlistTypeId),
                            new VideoNetworkCallback<VideoRecordCreateResponse>() {
                                @Override
                                public void onNetworkError(int code, String errmsg, String data) {
                                    CreateVideoTaskView view = mViewRef.get();
                                    if (view != null) {
                                        view.showErrorMessage("createVideoTask", ResponseView.ERROR_TYPE_NETWORK, "请检查您的网络");
                                    }
                                }

                                @Override
                                public void onStatusError(int s, String msg) {
                                    CreateVideoTaskView view = mViewRef.get();
                                    if (view != null) {
                                        view.showErrorMessage("createVideoTask", ResponseView.ERROR_TYPE_STATE, msg);
                                    }
                                }

                                @Override
                                public void onServiceSuccess(final VideoRecordCreateResponse videoRecordCreateResponse) {
                                    CreateVideoTaskView view = mViewRef.get();
                                    if (view != null) {
                                        videoRecordCreateResponse.setTitle(title);
                                        List<VideoRecordCreateResponse.VideoSimpleItem> simpleItems = videoRecordCreateResponse.getVideoItems();
                                        if (simpleItems != null) {
                                            for (VideoRecordCreateResponse.VideoSimpleItem item : simpleItems) {
                                                item.setTitle(title);
                                                item.setUserId(userId);
                                            }
                                        }
                                        // The result goes to the same showCreateResult as on the
                                        // new-task path.
                                        view.showCreateResult(videoRecordCreateResponse);
                                    }
                                }
                            });
                }
            }
        }
    }

}
