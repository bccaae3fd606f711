/*
 * Remembers downloaded files by URL for a screen. fetchFileUrl returns a file loaded earlier if it
 * still exists on disk. Otherwise it starts a Glide download and returns null, and the downloaded
 * file is later added to the map exposed by getFileMap. Callers must therefore observe that map to
 * receive a file requested for the first time.
 */
package com.solvezo.zhenlipai.doctorip.signature2;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.solvezo.zhenlipai.common.viewmodel.ErrorInfo;
import com.solvezo.zhenlipai.dimodule.CommonDownloader;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

public class FileLoaderViewModel extends ViewModel {
    /**
     * Starts with an empty map, and fetchFileUrl falls back to a new map whenever the value is
     * null.
     */
    private final MutableLiveData<Map<String, File>> mFileMap = new MutableLiveData<>(new HashMap<>());
    private final MutableLiveData<ErrorInfo> mErrorInfo = new MutableLiveData<>();
    private final CommonDownloader mDownloader;

    @Inject
    public FileLoaderViewModel(CommonDownloader downloader) {
        mDownloader = downloader;
    }

    public LiveData<Map<String, File>> getFileMap() {
        return mFileMap;
    }

    public File fetchFileUrl(Context context, String fileUrl) {
        Map<String, File> map = mFileMap.getValue();
        if (map == null) map = new HashMap<>();
        File f = null;
        if (map.containsKey(fileUrl)) {
            // may be deleted by user
            f = map.get(fileUrl);
            // A cached entry whose file no longer exists is treated as missing, so it is
            // downloaded again.
            if (f != null && !f.exists()) f = null;
        }
        if (f == null) {
            // DiskCacheStrategy.DATA keeps the original downloaded data in Glide's disk cache, so
            // later loads of the same URL can be served from disk.
            Glide.with(context).asFile().load(fileUrl).diskCacheStrategy(DiskCacheStrategy.DATA).into(new CustomTarget<File>() {
                @Override
                public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
                    Map<String, File> map = mFileMap.getValue();
                    if (map == null) map = new HashMap<>();
                    // The existing map is changed in place and posted again, so observers receive
                    // the whole map including the new entry.
                    map.put(fileUrl, resource);
                    mFileMap.postValue(map);
                }

                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {

                }
            });
        }
        return f;
    }

}
