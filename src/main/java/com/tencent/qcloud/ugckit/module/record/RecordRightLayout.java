/*
 * A vertical side bar whose content comes only from a subclass layout, plus a helper that pushes
 * an aspect ratio to the shared record config and to the live recorder.
 */
package com.tencent.qcloud.ugckit.module.record;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 录制页右侧的操作栏；子类用 {@link #getRightLayoutRes()} 给出自己的布局
 */
public class RecordRightLayout extends LinearLayout {
    public RecordRightLayout(Context context) {
        this(context, null);
    }

    public RecordRightLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * getRightLayoutRes and onViewInitFinished run inside the constructor, before a subclass's
     * field initializers.
     */
    public RecordRightLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        int layoutRes = getRightLayoutRes();
        if (layoutRes != 0) {
            inflate(context, layoutRes, this);
        }
        onViewInitFinished();
    }

    /**
     * 子类的布局；0 时为空
     */
    protected int getRightLayoutRes() {
        return 0;
    }

    /**
     * 视图创建完成后调用
     */
    protected void onViewInitFinished() {
    }

    /**
     * 设置画面比例，并交给录制配置与录制器
     */
    public void setAspect(int aspectRatio) {
        // Kept in the config so the next startCameraPreview uses it; the recorder gets the ratio
        // now only when one exists.
        VideoRecordSDK.getInstance().getConfig().mAspectRatio = aspectRatio;
        if (VideoRecordSDK.getInstance().getRecorder() != null) {
            VideoRecordSDK.getInstance().getRecorder().setAspectRatio(aspectRatio);
        }
    }
}
