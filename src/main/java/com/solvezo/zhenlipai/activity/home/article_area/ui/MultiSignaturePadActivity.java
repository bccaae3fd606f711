/*
 * Saves a signature drawn in the signature pad fragment and hands its file path back to the
 * calling activity. The fragment delivers the bitmap through onSignatureSave. That method writes
 * it as a PNG under a docip-sign folder in internal storage. On success it returns RESULT_OK with
 * the path under "essp", together with every extra the activity was started with. A null bitmap or
 * a failed write instead shows a dialog tagged "need-sign", replacing any earlier one.
 */
package com.solvezo.zhenlipai.activity.home.article_area.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.common.utils.connection.StreamUtils;
import com.solvezo.zhenlipai.doctorip.dialog.PureImageDialog;
import com.solvezo.zhenlipai.doctorip.signature.SignaturePadFragment;
import com.solvezo.zhenlipai.utils.ConverterUtils;

import java.io.File;
import java.io.FileOutputStream;

import dagger.hilt.android.AndroidEntryPoint;

@AndroidEntryPoint
public class MultiSignaturePadActivity extends Hilt_MultiSignaturePadActivity implements SignaturePadFragment.OnSignaturePadSaveListener {

    private View mRoot;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.docip_signature_pad_activity);
        mRoot = findViewById(R.id.docip_sign_pad_root);
        // 活动标题
        View title = findViewById(R.id.docip_common_title_back_icon);
        // The title views may not exist in this layout, so each lookup is null-checked before use.
        if (title != null) {
            title.setOnClickListener(v -> finish());
        }
        // 标题文字
        TextView txt = findViewById(R.id.docip_common_title_text);
        if (txt != null) {
            txt.setText("签字");
        }
    }

    @Override
    public void onSignatureSave(Bitmap bitmap) {
        if (bitmap != null) {
            File signFileDir = getFilesDir();

            File savedFilePath = new File(signFileDir, "docip-sign");
            // The result of mkdirs is ignored; if the folder cannot be created, opening the stream
            // below throws and is handled as a failed save.
            if (!savedFilePath.exists()) {
                //noinspection ResultOfMethodCallIgnored
                savedFilePath.mkdirs();
            }
            ConverterUtils.createNoMediaInfo(savedFilePath);

            // Stays false unless compress reports success. The file name is the current time in
            // milliseconds written in base 36, so 1000 ms would give rs.png.
            boolean saveSuccess = false;

            // 将签名保存到本地
            File file = new File(savedFilePath, Long.toString(System.currentTimeMillis(), 36) + ".png");
            FileOutputStream fileOutputStream = null;
            try {
                fileOutputStream = new FileOutputStream(file);
                // PNG is lossless, so Bitmap.compress ignores the quality value 70.
                saveSuccess = bitmap.compress(Bitmap.CompressFormat.PNG, 70, fileOutputStream);
            } catch (Throwable e) {
                e.printStackTrace();
                saveSuccess = false;
            } finally {
                // 回收资源
                try {
                    // The bitmap is recycled whatever the outcome, so the caller must not use it
                    // after this callback returns.
                    bitmap.recycle();
                } catch (Throwable e) {
                    // ignore it
                }

                // 关闭流
                StreamUtils.closeStream(fileOutputStream);

                // Deletes the empty or partial file, so a failed save leaves nothing behind.
                if (!saveSuccess) {
                    try {
                        file.delete();
                    } catch (Exception e) {
                        // ignore it
                    }
                }
            }


            // 返回上一个activity， 带上参数
            Intent intent = new Intent();
            // Copying the incoming extras lets the caller recognise which request this result
            // answers.
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                // 传递透传参数
                intent.putExtras(bundle);
            }

            // The existence check guards against the file having vanished after a reported
            // success.
            if (saveSuccess && file.exists()) {
                // 保存文件路径
                intent.putExtra("essp", file.getAbsolutePath());
                setResult(RESULT_OK, intent);
                finish();
            } else {
                // 显示无法签名对话框
                showNeedSignDialog();
            }
        } else {
            // 打开需要签字的提示对话框
            showNeedSignDialog();
        }
    }

    private void showNeedSignDialog() {
        // 对话框
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Any "need-sign" fragment still present is removed first, so repeated failures never
        // stack dialogs.
        Fragment fragment = fragmentManager.findFragmentByTag("need-sign");
        if (fragment != null) {
            if (fragment instanceof DialogFragment) {
                DialogFragment dialogFragment = (DialogFragment) fragment;
                try {
                    dialogFragment.dismiss();
                } catch (Exception e) {
                    // ignore it
                }

            } else {
                FragmentTransaction transaction = null;
                try {
                    transaction = fragmentManager.beginTransaction();
                    transaction.remove(fragment);
                    // State loss is allowed so removal cannot throw if the activity state was
                    // already saved.
                    transaction.commitAllowingStateLoss();
                } catch (Exception e) {
                    // ignore it
                }
            }
        }

        PureImageDialog dialog = null;
        // Creation and show errors are swallowed, so a failure here leaves the user with no
        // prompt.
        try {
            dialog = new PureImageDialog();
            Bundle bundle = new Bundle();
            bundle.putLong("arg_duration", 1500L);
            dialog.setArguments(bundle);
            dialog.show(fragmentManager, "need-sign");
        } catch (Exception e) {
            // ignore it
        }
    }
}
