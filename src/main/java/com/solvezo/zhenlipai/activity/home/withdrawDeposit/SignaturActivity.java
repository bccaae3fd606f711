/*
 * Captures a handwritten signature, saves it under the user id and reports RESULT_OK to the
 * calling screen. The font scale is pinned before the layout inflates, then the views are bound
 * and the pad's paint is set. Confirm first checks the storage write permission. Without it, a
 * dialog offers to request the permission under code 2, and nothing is saved on that tap, so the
 * user must confirm again once it is granted. With the permission and a signature present, the pad
 * is saved and the screen closes. Clear wipes the pad and restores the starting paint settings.
 */
package com.solvezo.zhenlipai.activity.home.withdrawDeposit;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.withdrawDeposit.util.SignatureView;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.common.helper.PermissionDesDialogHelper;
import com.solvezo.zhenlipai.common.utils.common.ApplyPermissionDialog;

import java.io.IOException;

public class SignaturActivity extends BaseActivity {

    SignatureView signatureView;
    LinearLayout llSure;
    LinearLayout llClear;
    LinearLayout llBack;
    RelativeLayout relTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView so that the inflated layout uses the fixed font scale.
        initFontScale();
        setContentView(R.layout.layout_signatur_activity);
        bindViews();
        // Must follow bindViews, since initInstance configures signatureView.
        initInstance();
    }

    protected void initFontScale() {
        Configuration configuration = getResources().getConfiguration();
        //固定字体缩放为1，不随系统字体大小设置变化
        configuration.fontScale = 1;
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        //更新scaledDensity
        metrics.scaledDensity = configuration.fontScale * metrics.density;
        // scaledDensity is recomputed from density so that text sizes in sp match dp at scale 1,
        // whatever the system font size is.
        getResources().updateConfiguration(configuration, metrics);
    }

    @Override
    protected void initInstance() {
        super.initInstance();
        signatureView.setPaintColor(Color.BLACK);
        signatureView.setPaintWidth(20);
        signatureView.setCanvasColor(Color.WHITE);
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_sure:
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
                    builder.setTitle("提示").setMessage("确认功能将会保存图片到您的手机,需要访问“存储”权限，是否允许?")
                            .setPositiveButton("允许", (dialog1, which) -> {
                                dialog1.dismiss();
                                // Request code 2 is only passed on to ApplyPermissionDialog in
                                // onRequestPermissionsResult. No save is retried here.
                                ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
                            })
                            .setNegativeButton("拒绝", (dialog1, which) -> dialog1.dismiss());
                    builder.show();
                }else {
                    // A save is attempted only when getSigstatus reports true. Otherwise a toast
                    // asks the user to sign first.
                    if (signatureView.getSigstatus()) {
                        try {
                            // The file is named by the user id as a string. An IOException is
                            // logged and shows the failure toast, and the screen stays open.
                            if (signatureView.save(userId + "")) {
                                setResult(RESULT_OK, new Intent());
                                finish();
                            } else {
                                Toast.makeText(context, "保存失败", Toast.LENGTH_SHORT).show();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            Toast.makeText(context, "保存失败", Toast.LENGTH_SHORT).show();
                        }

                    } else {
                        Toast.makeText(context, "请先签署姓名后保存", Toast.LENGTH_SHORT).show();
                    }

                }


                break;
            case R.id.ll_clear:
                // Reapplies the same black paint, width 20 and white canvas as initInstance, so a
                // cleared pad matches a fresh one.
                signatureView.clear();
                signatureView.setPaintColor(Color.BLACK);
                signatureView.setPaintWidth(20);
                signatureView.setCanvasColor(Color.WHITE);
                break;
            case R.id.ll_back:
                finish();
                break;
        }
    }
    /**
     * 权限申请结果
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The helper's explanation dialog is dismissed before the results are read, whether or not
        // the permission was granted.
        PermissionDesDialogHelper.newInstance().dismissDialog();
        //判断用户授权状态
        for (int i = 0; i < grantResults.length; i++) {
            // Only the first denied entry opens ApplyPermissionDialog, because of the break. An
            // empty grantResults shows no dialog.
            if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                //弹出授权提示弹窗
                new ApplyPermissionDialog(context, requestCode).show();
                break;
            }
        }
    }

    private void bindViews() {
        llSure = (LinearLayout) findViewById(R.id.ll_sure);
        if (llSure != null) {
            llSure.setOnClickListener(this::onViewClicked);
        }
        llClear = (LinearLayout) findViewById(R.id.ll_clear);
        if (llClear != null) {
            llClear.setOnClickListener(this::onViewClicked);
        }
        relTitle = (RelativeLayout) findViewById(R.id.rel_title);
        signatureView = (SignatureView) findViewById(R.id.signature_view);
        llBack = (LinearLayout) findViewById(R.id.ll_back);
        if (llBack != null) {
            llBack.setOnClickListener(this::onViewClicked);
        }
    }
}
