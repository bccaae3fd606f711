package com.tencent.qcloud.ugckit.module.effect;

import android.content.Context;

import com.tencent.ugc.TXVideoEditConstants;
import com.tencent.ugc.TXVideoInfoReader;

/**
 * 视频编辑的当前视频的时长
 */
public class VideoEditerSDK {
    private static VideoEditerSDK sInstance;

    private long mVideoDuration;

    private VideoEditerSDK() {
    }

    public static synchronized VideoEditerSDK getInstance() {
        if (sInstance == null) {
            sInstance = new VideoEditerSDK();
        }
        return sInstance;
    }

    /**
     * Makes path the video being edited and reads its duration; 0 when it cannot be read.
     */
    public void setVideoPath(Context context, String path) {
        mVideoDuration = 0;
        if (path != null) {
            TXVideoEditConstants.TXVideoInfo info = TXVideoInfoReader.getInstance(context).getVideoFileInfo(path);
            if (info != null) {
                mVideoDuration = info.duration;
            }
        }
    }

    /**
     * In milliseconds; 0 when no video is set.
     */
    public long getVideoDuration() {
        return mVideoDuration;
    }
}
