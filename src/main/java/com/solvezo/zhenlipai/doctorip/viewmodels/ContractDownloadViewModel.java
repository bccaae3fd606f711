/*
 * Downloads a contract file from a URI with OkHttp and saves it in the app's media folder under a
 * timestamped name, then passes it to the album saver. A downloading flag reports progress.
 * ErrorInfo reports outcomes, including success: kind "success" after a completed copy, and
 * "network" when the request fails or returns no usable body.
 */
package com.solvezo.zhenlipai.doctorip.viewmodels;

import android.content.Context;
import android.net.Uri;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.solvezo.utils.permissionmgr.PermissionManager;
import com.solvezo.zhenlipai.common.utils.connection.StreamUtils;
import com.solvezo.zhenlipai.common.viewmodel.ErrorInfo;
import com.tencent.qcloud.ugckit.utils.AlbumSaverStatic;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.inject.Inject;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class ContractDownloadViewModel extends ViewModel {
    /**
     * Set true before the request starts and false at the end of each callback branch; it has no
     * initial value, so observers get nothing until the first download.
     */
    private final MutableLiveData<Boolean> mDownloading = new MutableLiveData<>();
    private final MutableLiveData<ErrorInfo> mErrorInfo = new MutableLiveData<>();
    private final Context mContext;

    @Inject
    public ContractDownloadViewModel(Context context) {
        mContext = context;
    }

    public void downloadToDCIM(Uri mContractUri) {
        mDownloading.postValue(true);
        downloadToDCIM_Self(mContractUri);
    }

    private void downloadToDCIM_Self(Uri uri) {
        // Callbacks from enqueue run on an OkHttp worker thread, which is why every LiveData
        // update below uses postValue.
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder().url(uri.toString()).get().build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mErrorInfo.postValue(new ErrorInfo("dl", "network", "网络状况不佳，请稍后再试"));
                mDownloading.postValue(false);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    ResponseBody body = response.body();
                    if (body != null) {
                        File dir = PermissionManager.getSelfMediaFolder(mContext, null);
                        // The suffix is the last path segment, lowercased, from its last dot on:
                        // ".../Contract.PDF" gives ".pdf" and "a.tar.gz" gives ".gz", while a
                        // segment with no dot, or a null one, keeps ".jpg".
                        String lastSegment = uri.getLastPathSegment();
                        String suffix = ".jpg";
                        if (lastSegment != null) {
                            lastSegment = lastSegment.toLowerCase();
                            int i = lastSegment.lastIndexOf('.');
                            if (i>-1){
                                suffix = lastSegment.substring(i);
                            }
                        }
                        // Writing the current time in base 36 keeps the name short, and downloads
                        // started in different milliseconds get different names.
                        File file = new File(dir, "电子合同-" + Long.toString(System.currentTimeMillis(), 36) + suffix);
                        File parentFile = file.getParentFile();
                        // The media folder may not exist yet; creating it first keeps the
                        // FileOutputStream from failing.
                        if (parentFile!=null && !parentFile.exists()){
                            parentFile.mkdirs();
                        }
                        InputStream is = null;
                        FileOutputStream fos = null;
                        boolean finished = false;
                        try {
                            is = body.byteStream();
                            fos = new FileOutputStream(file);
                            long readStream = StreamUtils.readStream(is, fos);
                            // Only a positive byte count counts as finished, so an empty body or a
                            // copy that threw leaves finished false.
                            finished = readStream>0;
                        } catch (Exception e) {
                            //忽略
                        } finally {
                            // Both streams go through closeStream whether or not the copy
                            // succeeded.
                            StreamUtils.closeStream(is);
                            StreamUtils.closeStream(fos);
                        }

                        if (finished){
                            mErrorInfo.postValue(new ErrorInfo("dl", "success", "下载成功"));
                            AlbumSaverStatic.saveImageToDCIM(mContext, file.getAbsolutePath(), true, "电子合同");
                        } else {
                            // An unfinished copy removes the file, so no empty or partial contract
                            // is left in the folder.
                            file.delete();
                        }
                    } else {
                        mErrorInfo.postValue(new ErrorInfo("dl", "network", "网络状况不佳，暂未下载"));
                    }
                } else {
                    response.close();
                    mErrorInfo.postValue(new ErrorInfo("dl", "network", "网络状况不佳，暂未下载"));
                }
                mDownloading.postValue(false);
            }
        });
    }

    public LiveData<Boolean> getDownloading() {
        return mDownloading;
    }

    public LiveData<ErrorInfo> getErrorInfo() {
        return mErrorInfo;
    }
}
