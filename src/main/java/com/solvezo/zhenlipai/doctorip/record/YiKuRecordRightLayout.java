/*
 * Right-hand recording toolbar that adds teleprompter, camera-switch and grid buttons to the
 * UGCKit base. Teleprompter and grid taps are forwarded to an OnCustomOperationListener. Camera
 * switching is handled here by toggling a flag and passing it to the shared recorder. The
 * teleprompter button hides itself when tapped, and the host shows it again through
 * showTeleprompterIcon.
 */
package com.solvezo.zhenlipai.doctorip.record;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.solvezo.zhenlipai.doctorip.R;
import com.tencent.qcloud.ugckit.module.record.RecordRightLayout;
import com.tencent.qcloud.ugckit.module.record.VideoRecordSDK;
import com.tencent.ugc.TXUGCRecord;

public class YiKuRecordRightLayout extends RecordRightLayout{
    private ViewGroup mLayoutPrompter;
    private ImageView mImagePrompter;
    /**
     * Starts true and is flipped before each switch call; it is never read from the recorder.
     */
    private boolean mFrontCameraFlag = true;
    private ViewGroup mLayoutSwitchCamera;
    private OnCustomOperationListener mOnCustomOperationListener;
    private ImageView mImageSwitchCamera;
    private ViewGroup mLayoutGrid;

    public YiKuRecordRightLayout(Context context) {
        super(context);
    }

    public YiKuRecordRightLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YiKuRecordRightLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getRightLayoutRes() {
        return R.layout.docip_yiku_record_right_layout;
    }

    @Override
    protected void onViewInitFinished() {
        super.onViewInitFinished();
        mLayoutPrompter = findViewById(R.id.yiku_rec_right_layout_teleprompter);
        mImagePrompter = findViewById(R.id.yiku_rec_right_iv_teleprompter);
        if (mImagePrompter != null) {
            mImagePrompter.setOnClickListener(v -> {
                // The icon is hidden before the listener is notified and stays hidden until
                // showTeleprompterIcon is called; mLayoutPrompter is used here without a null
                // check.
                mLayoutPrompter.setVisibility(INVISIBLE);
                if (mOnCustomOperationListener != null) {
                    mOnCustomOperationListener.onShowTeleprompter();
                }
            });
        }

        mLayoutSwitchCamera = findViewById(R.id.yiku_rec_right_layout_switch_camera);
        mImageSwitchCamera = findViewById(R.id.yiku_rec_right_iv_switch_camera);
        if(mLayoutSwitchCamera != null) {
            mLayoutSwitchCamera.setOnClickListener((view) -> switchCamera());
        }

        mLayoutGrid = findViewById(R.id.yiku_rec_right_layout_grid);
        if(mLayoutGrid != null) {
            mLayoutGrid.setOnClickListener((view) -> {
                if (mOnCustomOperationListener != null) {
                    mOnCustomOperationListener.onToggleGrid();
                }
            });
        }
    }

    public void showTeleprompterIcon() {
        if (mLayoutPrompter != null) {
            mLayoutPrompter.setVisibility(VISIBLE);
        }
    }

    public void hideTeleprompterIcon() {
        if (mLayoutPrompter != null) {
            // INVISIBLE keeps the icon's space in the toolbar, so the other buttons do not shift.
            mLayoutPrompter.setVisibility(INVISIBLE);
        }
    }


    private void switchCamera() {
        mFrontCameraFlag = !mFrontCameraFlag;
        // With no recorder the flag still flips, so it stops matching the camera in use.
        TXUGCRecord record = VideoRecordSDK.getInstance().getRecorder();
        if (record != null) {
            record.switchCamera(mFrontCameraFlag);
        }
    }

    public void setOnCustomOperationListener(OnCustomOperationListener onCustomOperationListener) {
        this.mOnCustomOperationListener = onCustomOperationListener;
    }

    public interface OnCustomOperationListener {
        void onShowTeleprompter();
        void onToggleGrid();
    }
}
