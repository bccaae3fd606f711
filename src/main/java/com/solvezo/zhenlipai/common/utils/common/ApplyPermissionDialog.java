/*
 * Explains why a system permission is needed, choosing one of four fixed texts by type. Confirming
 * opens this app's page in the system settings so the user can grant the permission there, and
 * then closes the dialog. Cancelling only closes it, and touching outside the dialog does not
 * close it.
 */
package com.solvezo.zhenlipai.common.utils.common;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvezo.library.R;

/**
 * 系统权限申请提示窗
 *   locationTip 位置定位
 *   storageTip 读取、存储卡内容
 *   cameraTip 摄像头
 *   microphoneTip 麦克风
 */
public class ApplyPermissionDialog extends Dialog {

    /**
     * Each tip is chosen in initWidget by its type number, from 1 for location through 4 for
     * microphone.
     */
    private final String locationTip = "需要使用您的“位置”权限，为您推荐附近的医院、药店和医生";
    private final String storageTip = "需要使用您的“存储”权限，用于头像设置、下载文件和上传文件";
    private final String cameraTip = "需要使用您的“相机”权限，用于拍摄照片和视频";
    private final String microphoneTip = "需要使用您的“麦克风”权限，用于上传病例录音文件、发送语音";

    private final Context context;
    // 权限类型 - 1位置，2存储，3相机，4麦克风
    private final int type;

    private Handler handler;
    private TextView tv_content;
    private LinearLayout ll_sure, ll_cancel;

    /**
     * 构造函数
     */
    public ApplyPermissionDialog(Context context, int type) {
        super(context, R.style.MyDialogStyle);
        this.context = context;
        this.type = type;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.dialog_apply_permission);
        initWidget();
    }

    private void initWidget() {
        tv_content = (TextView) findViewById(R.id.tv_content);
        // A type outside 1 to 4 matches no case, so tv_content keeps whatever text the layout
        // gives it.
        switch (type){
            case 1: tv_content.setText(locationTip);
                break;
            case 2: tv_content.setText(storageTip);
                break;
            case 3: tv_content.setText(cameraTip);
                break;
            case 4: tv_content.setText(microphoneTip);
                break;
        }

        ll_sure = (LinearLayout) findViewById(R.id.ll_sure);
        // Settings are opened with the constructor's context before the dialog closes.
        ll_sure.setOnClickListener(v -> {
            gotoAppDetailIntent(context);
            dismiss();
        });
        ll_cancel = (LinearLayout) findViewById(R.id.ll_cancel);
        ll_cancel.setOnClickListener(v -> dismiss());
    }

    /**
     * Builds an ACTION_APPLICATION_DETAILS_SETTINGS intent whose data is "package:" followed by
     * this app's package name, which opens the settings page for this app. The method is public,
     * so it can be called without showing the dialog. No new-task flag is set, so the context
     * should be an Activity.
     */
    public void gotoAppDetailIntent(Context context) {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + context.getPackageName()));
        context.startActivity(intent);
    }
}
