/*
 * Static helpers that send this module's backend requests. Each request follows the same path:
 * check for a context, check for an active network, get the shared VideoService from
 * VideoServiceFactory, then enqueue the call with the caller's callback wrapped in a
 * CommonCallback. Failures found before the request is sent go to onNetworkError: -3 means there
 * is no network and -2 means the service is missing or the call could not be built.
 * createVideoTask and appendVideoToTask first turn recorder results into JSON payload strings.
 * fetchTencentVodSignatureSync is the blocking variant and returns null instead of using a
 * callback.
 */
package com.solvezo.zhenlipai.doctorip.network;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import androidx.core.content.ContextCompat;

import com.solvezo.zhenlipai.common.model.CommonCallback;
import com.solvezo.zhenlipai.common.model.CommonResponse;
import com.solvezo.zhenlipai.common.model.VideoNetworkCallback;
import com.solvezo.zhenlipai.common.model.VideoServiceUserInfoInterceptor;
import com.solvezo.zhenlipai.doctorip.BuildConfig;
import com.solvezo.zhenlipai.doctorip.bean.FeatureUpdate;
import com.solvezo.zhenlipai.doctorip.bean.ProjectInfoBean;
import com.solvezo.zhenlipai.doctorip.bean.SignCheckResult;
import com.solvezo.zhenlipai.doctorip.bean.TencentUploadToken;
import com.solvezo.zhenlipai.doctorip.bean.VideoDetail;
import com.solvezo.zhenlipai.doctorip.editoptions.bean.VideoOption;
import com.solvezo.zhenlipai.doctorip.network.req.ContractSuccessRequest;
import com.tencent.qcloud.ugckit.basic.UGCKitResult;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

/**
 * All members are static and no request state is stored between calls. Each method asks
 * VideoServiceFactory for the service again, so a service that becomes available later is picked
 * up on the next call.
 */
public class VideoManagerRemoteDataSource {
    /**
     * 获取视频详情
     */
    public static void queryVideoDetailV2(Context context, long videoId, VideoNetworkCallback<VideoDetail> callback) {
        // A null context returns at once without calling the callback, so the caller gets no
        // result and no error for that request.
        if (context == null) {
            return;
        }
        // The network check runs before the service lookup, so with no connection the callback
        // gets -3 even if the service could not be created. This error passes an empty string as
        // the third argument.
        if (!hasActiveNetwork(context)) {
            if (callback != null) {
                callback.onNetworkError(-3, "请检查网络", "");
            }
            return;
        }
        VideoService videoService = VideoServiceFactory.getVideoService();
        // The factory can return null. In that case the callback gets -2, and its third argument
        // is null rather than the empty string that the -3 path passes.
        if (videoService != null) {
            // The result arrives later through CommonCallback, after this method has returned. The
            // long id is passed to the service unchanged.
            videoService.queryVideoDetailV2(videoId).enqueue(new CommonCallback<>(callback));
        } else {
            if (callback != null) {
                callback.onNetworkError(-2, "网络接口初始化失败", null);
            }
        }
    }

    /**
     * 视频下载检查，状态标识传 1
     */
    public static void videoDownloadCheck(Context context, String videoId, VideoNetworkCallback<Object> callback) {
        if (context == null) {
            return;
        }
        if (!hasActiveNetwork(context)) {
            if (callback != null) {
                callback.onNetworkError(-3, "请检查网络", "");
            }
            return;
        }
        VideoService videoService = VideoServiceFactory.getVideoService();
        if (videoService != null) {
            // This check goes through the videoConfirmSign endpoint with a fixed second argument
            // of 1. No separate download endpoint is used for it.
            videoService.videoConfirmSign(videoId, 1).enqueue(new CommonCallback<>(callback));
        } else {
            if (callback != null) {
                callback.onNetworkError(-2, "网络接口初始化失败", null);
            }
        }
    }

    /**
     * 请求下载视频
     */
    public static void requestDownloadVideo(Context context, String videoId, String videoTemplateId, VideoNetworkCallback<DownloadRequestResult> callback) {
        if (context == null) {
            return;
        }
        if (!hasActiveNetwork(context)) {
            if (callback != null) {
                callback.onNetworkError(-3, "请检查网络", "");
            }
            return;
        }
        VideoService videoService = VideoServiceFactory.getVideoService();
        if (videoService != null) {
            // Both ids are forwarded as strings without checks, and the last argument is always 1.
            videoService
                    .requestDownloadVideoV2(videoId, videoTemplateId, 1)
                    .enqueue(new CommonCallback<>(callback));
        } else {
            if (callback != null) {
                callback.onNetworkError(-2, "网络接口初始化失败", null);
            }
        }
    }




    public static final int RECORD_TYPE_DOWNLOADS = 2;



    /**
     * 取消视频剪辑任务
     *
     * @param actionId              任务id
     */
    public static void cancelTask(Context context, int type, long actionId, VideoNetworkCallback<Object> callback) {
        if (context == null) {
            return;
        }
        if (!hasActiveNetwork(context)) {
            if (callback != null) {
                callback.onNetworkError(-3, "请检查网络", "");
            }
            return;
        }
        VideoService service = VideoServiceFactory.getVideoService();
        if (service != null) {
            // type and actionId are forwarded unchanged, so any range checking is left to the
            // server.
            service.cancelTask(type, actionId).enqueue(new CommonCallback<>(callback));
        } else {
            if (callback != null) {
                callback.onNetworkError(-2, "网络接口初始化失败", null);
            }
        }
    }

    /**
     * 检查素材更新
     */
    public static void checkFeatureUpdate(Context context, VideoNetworkCallback<FeatureUpdate> callback) {
        if (context == null) {
            return;
        }
        if (!hasActiveNetwork(context)) {
            if (callback != null) {
                callback.onNetworkError(-3, "请检查网络", "");
            }
            return;
        }
        VideoService service = VideoServiceFactory.getVideoService();
        if (service != null) {
            // The try block only catches exceptions thrown while the call is built or enqueued,
            // and reports them as -2, the same as a missing service. Errors that happen after
            // enqueue reach the caller through CommonCallback.
            try {
                service.checkFeatureUpdate().enqueue(new CommonCallback<>(callback));
            } catch (Exception e) {
                e.printStackTrace();
                if (callback != null) {
                    callback.onNetworkError(-2, "网络接口初始化失败", null);
                }
            }
        } else {
            if (callback != null) {
                callback.onNetworkError(-2, "网络接口初始化失败", null);
            }
        }
    }

    /**
     * 检查医生签署情况
     */
    public static void checkDoctorSignature(Context context, VideoNetworkCallback<SignCheckResult> callback) {
        if (context == null) {
            return;
        }
        if (!hasActiveNetwork(context)) {
            if (callback != null) {
                callback.onNetworkError(-3, "请检查网络", "");
            }
            return;
        }
        VideoService service = VideoServiceFactory.getVideoService();
        if (service != null) {
            try {
                // Same pattern as the feature update check: failures while building the call are
                // reported as -2, and later outcomes go through CommonCallback.
                service.checkDoctorSign().enqueue(new CommonCallback<>(callback));
            } catch (Exception e) {
                e.printStackTrace();
                if (callback != null) {
                    callback.onNetworkError(-2, "网络接口初始化失败", null);
                }
            }
        } else {
            if (callback != null) {
                callback.onNetworkError(-2, "网络接口初始化失败", null);
            }
        }
    }

    /**
     * 向服务器拿签名
     */
    public static void fetchTencentVodSignature(Context context, Map<String, String> kv,
                                                VideoNetworkCallback<TencentUploadToken> callback) {
        if (context == null) {
            return;
        }
        if (!hasActiveNetwork(context)) {
            if (callback != null) {
                callback.onNetworkError(-3, "请检查网络", "");
            }
            return;
        }
        VideoService service = VideoServiceFactory.getVideoService();
        if (service != null) {
            try {
                // The key/value map is sent as the request parameters unchanged. This method and
                // the blocking variant below use the same endpoint.
                service.requireTencentUploadTokenV3(kv).enqueue(new CommonCallback<>(callback));
            } catch (Exception e) {
                e.printStackTrace();
                if (callback != null) {
                    callback.onNetworkError(-2, "网络接口初始化失败", null);
                }
            }
        } else {
            if (callback != null) {
                callback.onNetworkError(-2, "网络接口初始化失败", null);
            }
        }
    }

    /**
     * 向服务器拿签名
     */
    public static TencentUploadToken fetchTencentVodSignatureSync(Context context, Map<String, String> kv) {
        if (context == null) {
            return null;
        }
        if (!hasActiveNetwork(context)) {
            return null;
        }
        VideoService service = VideoServiceFactory.getVideoService();
        if (service != null) {
            try {
                // execute() runs the request on the calling thread and blocks until it finishes.
                // Call this only from a background thread. Any exception, including one from the
                // blocking call, is caught below and turned into a null result.
                Response<CommonResponse<TencentUploadToken>> response = service.requireTencentUploadTokenV3(kv).execute();
                // Null is returned in every failure case: null context, no network, no service, a
                // non-2xx status, a null body, null data, or an exception. Callers cannot tell
                // these cases apart and should treat null as a general failure.
                if (response.isSuccessful()) {
                    CommonResponse<TencentUploadToken> body = response.body();
                    if (body != null) {
                        TencentUploadToken data = body.getData();
                        if (data != null) {
                            return data;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 创建任务请求
     */
    public static void createVideoTask(Context context, String episodeTitle, String caption, String scriptId,
                                       String scriptType, List<UGCKitResult> results, String[] covers,
                                       List<VideoOption> videoOptions, int companyId, String uploadType,
                                       VideoNetworkCallback<VideoRecordCreateResponse> callback) {
        if (context == null) {
            return;
        }
        if (!hasActiveNetwork(context)) {
            if (callback != null) {
                callback.onNetworkError(-3, "请检查网络", "");
            }
            return;
        }
        // The payload gets one JSON object per result, in list order. A result whose object throws
        // while being filled is left out completely, because the put into the array is the last
        // step in the try block.
        JSONArray jsonArray = new JSONArray();
        for (UGCKitResult result : results) {
            try {
                JSONObject jsonObject = new JSONObject();
                // The extension depends only on isAudio(): audio results get .m4a and all others
                // get .mp4.
                String suffix = ".mp4";
                if (result.isAudio()) {
                    suffix = ".m4a";
                }
                // The name is the current time in milliseconds, written in hex. For example,
                // 1000000 ms gives "f4240" and so "f4240.mp4". Results handled within the same
                // millisecond get the same name.
                jsonObject.put("file_name", Long.toHexString(System.currentTimeMillis()) + suffix);
                // The value is the device model with every "@" replaced by "__", then "@", then
                // the output path. This keeps exactly one "@" between the two parts. For example,
                // model "A@B" and path "/x/y.mp4" give "A__B@/x/y.mp4".
                jsonObject.put("file_temp_path", "" + Build.MODEL.replaceAll("@", "__") + "@" + result.outputPath);
                jsonObject.put("qiniu_path", "");
                // File.length() is divided by 1024 using long division, so the size is in whole
                // KiB rounded down. For example, 2500 bytes gives 2. A file that does not exist
                // has length 0, so it reports 0.
                jsonObject.put("video_list_detail_size", new File(result.outputPath).length() / 1024L);
                jsonObject.put("local_cover_path", result.coverPath);
                String scriptId2 = result.getAdditionalString("extra_script_id");
                String scriptType2 = result.getAdditionalString("extra_script_type");
                // The script keys are only added when both extras are present. Otherwise the entry
                // carries only the file fields above.
                if (scriptId2 != null && scriptType2 != null) {
                    jsonObject.put("script_id", scriptId2);
                    // the task-level script type decides the per-file type here
                    int scriptType2Int;
                    // script_type mapping: "private" gives 3, "recommend" gives 2, and "special"
                    // or any other value gives 1. A null scriptType makes the switch throw, and
                    // the catch below then drops this entry.
                    switch (scriptType) {
                        case "private": {
                            scriptType2Int = 3;
                            break;
                        }
                        case "special": {
                            scriptType2Int = 1;
                            break;
                        }
                        case "recommend": {
                            scriptType2Int = 2;
                            break;
                        }

                        default:
                            scriptType2Int = 1;
                            break;
                    }
                    jsonObject.put("script_type", scriptType2Int);
                    jsonObject.put("doctor_script_id", scriptId2);
                    // doctor_script_id_type uses a different mapping from script_type: "private"
                    // gives 2 and every other value gives 1.
                    switch (scriptType) {
                        case "private": {
                            scriptType2Int = 2;
                            break;
                        }
                        case "special": {
                            scriptType2Int = 1;
                            break;
                        }
                        case "recommend": {
                            scriptType2Int = 1;
                            break;
                        }


                        default:
                            scriptType2Int = 1;
                            break;
                    }
                    jsonObject.put("doctor_script_id_type", scriptType2Int);
                    jsonObject.put("doctor_script_id_type", scriptType2Int);
                }
                jsonArray.put(jsonObject);
            } catch (Exception e) {
                if (BuildConfig.VMLOG_ENABLED) {
                    e.printStackTrace();
                }
            }
        }
        VideoService service = VideoServiceFactory.getVideoService();
        if (service != null) {
            int videoType;
            // videoType uses the same numbers as the per-file script_type: "private" gives 3,
            // "recommend" gives 2, anything else gives 1. It is sent as a decimal string.
            switch (scriptType) {
                case "private": {
                    videoType = 3;
                    break;
                }
                case "recommend": {
                    videoType = 2;
                    break;
                }
                case "special":
                default:
                    videoType = 1;
                    break;
            }
            // Null or empty covers send the literal "[]". Otherwise each cover string is put into
            // a JSON array in order, so the covers "a" and "b" give ["a","b"].
            String coverImages = "[]";
            if (covers != null && covers.length > 0) {
                JSONArray coverArray = new JSONArray();
                for (String cover : covers) {
                    coverArray.put(cover);
                }
                coverImages = coverArray.toString();
            }
            String advertCoverImage = "[]";
            // Each option becomes an object with video_template_id and url. A JSONException is
            // swallowed and the object is still added with whatever keys it already has. Null or
            // empty options send "[]".
            if (videoOptions != null && !videoOptions.isEmpty()) {
                JSONArray videoCoverImgs = new JSONArray();
                for (VideoOption videoOption : videoOptions) {
                    JSONObject object = new JSONObject();
                    try {
                        object.put("video_template_id", videoOption.getId());
                        object.put("url", videoOption.getVideoUrl());
                    } catch (JSONException e) {
                    }
                    videoCoverImgs.put(object);
                }
                advertCoverImage = videoCoverImgs.toString();
            }
            // These arguments are positional, so their order must match
            // VideoService.createVideoTask exactly. The fixed "" and "1", the decimal videoType,
            // and companyId joined into a string all depend on that order.
            service.createVideoTask(episodeTitle, caption, "", jsonArray.toString(), scriptId, "" + videoType,
                    "1", coverImages, advertCoverImage, "" + companyId, uploadType).enqueue(new CommonCallback<>(callback));
        } else {
            if (callback != null) {
                callback.onNetworkError(-2, "网络接口初始化失败", null);
            }
        }
    }

    /**
     * 创建任务请求
     * 追加新的素材
     */
    public static void appendVideoToTask(Context context, String taskId, List<UGCKitResult> results,
                                         String[] covers, List<VideoOption> videoOptions, String uploadType, String companyId, String doctorEnlistTypeId,
                                         VideoNetworkCallback<VideoRecordCreateResponse> callback) {
        if (context == null) {
            return;
        }
        if (!hasActiveNetwork(context)) {
            if (callback != null) {
                callback.onNetworkError(-3, "请检查网络", "");
            }
            return;
        }
        JSONArray jsonArray = new JSONArray();
        // The file entries are built the same way as in createVideoTask: same name, path and size
        // rules, and a failed entry is skipped in the same way. The difference is in the script
        // mapping below.
        for (UGCKitResult result : results) {
            try {
                JSONObject jsonObject = new JSONObject();
                String suffix = ".mp4";
                if (result.isAudio()) {
                    suffix = ".m4a";
                }
                jsonObject.put("file_name", Long.toHexString(System.currentTimeMillis()) + suffix);
                jsonObject.put("file_temp_path", "" + Build.MODEL.replaceAll("@", "__") + "@" + result.outputPath);
                jsonObject.put("qiniu_path", "");
                jsonObject.put("video_list_detail_size", new File(result.outputPath).length() / 1024L);
                jsonObject.put("local_cover_path", result.coverPath);
                String scriptId2 = result.getAdditionalString("extra_script_id");
                String scriptType2 = result.getAdditionalString("extra_script_type");
                if (scriptId2 != null && scriptType2 != null) {
                    jsonObject.put("script_id", scriptId2);
                    int scriptType2Int;
                    // Here the mapping is chosen by each file's own extra_script_type, not by a
                    // task-level type. For example, an extra of "recommend" gives script_type 2
                    // and doctor_script_id_type 1.
                    switch (scriptType2) {
                        case "private": {
                            scriptType2Int = 3;
                            break;
                        }
                        case "special": {
                            scriptType2Int = 1;
                            break;
                        }
                        case "recommend": {
                            scriptType2Int = 2;
                            break;
                        }
                        default:
                            scriptType2Int = 1;
                            break;
                    }
                    jsonObject.put("script_type", scriptType2Int);
                    jsonObject.put("doctor_script_id", scriptId2);
                    switch (scriptType2) {
                        case "private": {
                            scriptType2Int = 2;
                            break;
                        }
                        case "special": {
                            scriptType2Int = 1;
                            break;
                        }
                        case "recommend": {
                            scriptType2Int = 1;
                            break;
                        }
                        default:
                            scriptType2Int = 1;
                            break;
                    }
                    jsonObject.put("doctor_script_id_type", scriptType2Int);
                    // The raw per-file type string is also sent as doctor_script_id_type_v1, next
                    // to the numeric mapping above.
                    jsonObject.put("doctor_script_id_type_v1", scriptType2);
                }
                jsonArray.put(jsonObject);
            } catch (Exception e) {
                if (BuildConfig.VMLOG_ENABLED) {
                    e.printStackTrace();
                }
            }
        }

        VideoService service = VideoServiceFactory.getVideoService();
        if (service != null) {
            String coverImages = "[]";
            if (covers != null && covers.length > 0) {
                JSONArray coverArray = new JSONArray();
                for (String cover : covers) {
                    coverArray.put(cover);
                }
                coverImages = coverArray.toString();
            }
            String advertCoverImage = "[]";
            if (videoOptions != null && !videoOptions.isEmpty()) {
                JSONArray videoCoverImgs = new JSONArray();
                for (VideoOption videoOption : videoOptions) {
                    JSONObject object = new JSONObject();
                    try {
                        object.put("video_template_id", videoOption.getId());
                        object.put("url", videoOption.getVideoUrl());
                    } catch (JSONException e) {
                    }
                    videoCoverImgs.put(object);
                }
                advertCoverImage = videoCoverImgs.toString();
            }

            // Unlike createVideoTask, this request is sent as a single parameter map. The user
            // identity fields are read from the static fields of VideoServiceUserInfoInterceptor
            // when this line runs, so they must already be set. If they are not, whatever values
            // those fields hold are sent.
            Map<String,Object> param = new HashMap<>();
            param.put("video_list_id",taskId);
            param.put("video_list_json",jsonArray.toString());
            param.put("upload_platform_type","1");
            param.put("video_list_image_json",coverImages);
            param.put("video_material_json", advertCoverImage);
            param.put("project_upload_type", uploadType);
            param.put("source","2");
            param.put("app_type", VideoServiceUserInfoInterceptor.sAppType);
            param.put("user_id", VideoServiceUserInfoInterceptor.sUserId);
            param.put("usertoken", VideoServiceUserInfoInterceptor.sUserToken);
            // The company key takes its value from getCompanyIdOrEnlistId(), and the enlist type
            // key takes the interceptor's static field.
            param.put(VideoServiceUserInfoInterceptor.KEY_COMPANY_ID, VideoServiceUserInfoInterceptor.getCompanyIdOrEnlistId());
            param.put(VideoServiceUserInfoInterceptor.KEY_ENLIST_TYPE_ID, VideoServiceUserInfoInterceptor.sEnlistTypeId);
            param.put("app_ver_code",VideoServiceUserInfoInterceptor.sAppVerCode);

            service.appendVideoToTask(param).enqueue(new CommonCallback<>(callback));
        } else {
            if (callback != null) {
                callback.onNetworkError(-2, "网络接口初始化失败", null);
            }
        }
    }

    /**
     * 表单信息获取
     */
    public static void projectInfo(Context context, VideoNetworkCallback<ProjectInfoBean> callback) {
        if (context == null) {
            return;
        }
        if (!hasActiveNetwork(context)) {
            if (callback != null) {
                callback.onNetworkError(-3, "请检查网络", "");
            }
            return;
        }
        VideoService service = VideoServiceFactory.getVideoService();
        if (service != null) {
            service.projectInfo().enqueue(new CommonCallback<>(callback));
        } else {
            if (callback != null) {
                callback.onNetworkError(-2, "网络接口初始化失败", null);
            }
        }
    }

    /**
     * 填写医生信息
     */
    public static void doctor_reg(Context context,String name,String phone, String company, String levle,
                                  String section, String province, String city, VideoNetworkCallback<Object> callback) {
        if (context == null) {
            return;
        }
        if (!hasActiveNetwork(context)) {
            if (callback != null) {
                callback.onNetworkError(-3, "请检查网络", "");
            }
            return;
        }
        VideoService service = VideoServiceFactory.getVideoService();
        if (service != null) {
            // The service takes its arguments in a different order from this method: phone comes
            // before name, and section comes before levle. Any change to either signature must
            // keep this mapping by position.
            service.doctor_reg(phone,name,company,section,
                    levle,province,city).enqueue(new CommonCallback<>(callback));
        } else {
            if (callback != null) {
                callback.onNetworkError(-2, "网络接口初始化失败", null);
            }
        }
    }

    /**
     * 报名地图搜索,产品填写
     */
    public static void doctor_Enroll(Context context, HashMap<String ,String> parms,
                                     VideoNetworkCallback<Object> callback) {
        if (context == null) {
            return;
        }
        if (!hasActiveNetwork(context)) {
            if (callback != null) {
                callback.onNetworkError(-3, "请检查网络", "");
            }
            return;
        }
        VideoService service = VideoServiceFactory.getVideoService();
        if (service != null) {
            // The map is passed to registerEnlist unchanged. doctor_Enroll2 differs only in that
            // it calls getMultiregisterEnlist.
            service.registerEnlist(parms).enqueue(new CommonCallback<>(callback));
        } else {
            if (callback != null) {
                callback.onNetworkError(-2, "网络接口初始化失败", null);
            }
        }
    }

    /**
     * 报名地图搜索,产品填写多账号
     */
    public static void doctor_Enroll2(Context context, HashMap<String ,String> parms,
                                     VideoNetworkCallback<Object> callback) {
        if (context == null) {
            return;
        }
        if (!hasActiveNetwork(context)) {
            if (callback != null) {
                callback.onNetworkError(-3, "请检查网络", "");
            }
            return;
        }
        VideoService service = VideoServiceFactory.getVideoService();
        if (service != null) {
            // This is the multi-account variant of doctor_Enroll: the same checks and the same
            // unchanged map, sent to a different endpoint.
            service.getMultiregisterEnlist(parms).enqueue(new CommonCallback<>(callback));
        } else {
            if (callback != null) {
                callback.onNetworkError(-2, "网络接口初始化失败", null);
            }
        }
    }


    /**
     * 上传链接成功
     */
    public static void reportContractSuccess(Context context, String signUrl, String serviceStartDate, String serviceEndDate, VideoNetworkCallback<Object> callback) {
        // A null signUrl also returns without calling the callback, the same as a null context.
        if (context == null || signUrl == null) {
            return;
        }
        if (!hasActiveNetwork(context)) {
            if (callback != null) {
                callback.onNetworkError(-3, "请检查网络", "");
            }
            return;
        }
        VideoService service = VideoServiceFactory.getVideoService();
        if (service != null) {
            // The start and end dates are set exactly as given, null included, without parsing or
            // checking them.
            ContractSuccessRequest request = new ContractSuccessRequest(signUrl);
            request.setServiceStartTime(serviceStartDate);
            request.setServiceEndTime(serviceEndDate);
            service.updateContractSuccess(request).enqueue(new CommonCallback<>(callback));
        } else {
            if (callback != null) {
                callback.onNetworkError(-2, "网络接口初始化失败", null);
            }
        }
    }


    /**
     * 判断网络是否可用
     *
     * @return true 可用
     */
    public static boolean hasActiveNetwork(Context context) {
        // The result starts as false, so a null context gives false.
        boolean active = false;
        if (context != null) {
            // The method assumes the network is active and only sets false when it finds evidence
            // against that. If there is no connectivity manager, or the network-state permission
            // is denied, the check is skipped and the method returns true.
            active = true;
            ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connManager != null
                    && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_NETWORK_STATE)
                    != PackageManager.PERMISSION_DENIED) {
                try {
                    NetworkInfo networkInfo = connManager.getActiveNetworkInfo();
                    if (networkInfo != null) {
                        NetworkInfo.State state = networkInfo.getState();
                        // CONNECTING counts as active along with CONNECTED. Every other state, and
                        // a missing active network, gives false.
                        if (state != NetworkInfo.State.CONNECTED && state != NetworkInfo.State.CONNECTING) {
                            active = false;
                        }
                    } else {
                        active = false;
                    }
                } catch (Exception e) {
                    // If reading the network info throws, the method treats the network as
                    // unavailable.
                    active = false;
                    e.printStackTrace();
                }
            }
        }
        return active;
    }
}
