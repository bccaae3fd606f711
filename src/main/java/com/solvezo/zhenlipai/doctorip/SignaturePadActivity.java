/*
 * Hosts a signature pad and turns a saved signature bitmap into a PNG in app-private storage. When
 * the pad reports a bitmap through onSignatureSave, the image is written to a "docip-sign" folder
 * under the files dir. On success the activity returns RESULT_OK with the caller's own extras plus
 * the file path under "essp". A null bitmap or any write failure keeps the activity open and shows
 * a prompt dialog instead, replacing any earlier copy of that dialog.
 */
package com.solvezo.zhenlipai.doctorip;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.solvezo.zhenlipai.common.utils.connection.StreamUtils;
import com.solvezo.zhenlipai.doctorip.dialog.PureImageDialog;
import com.solvezo.zhenlipai.doctorip.signature.SignaturePadFragment;
import com.solvezo.zhenlipai.utils.ConverterUtils;

import java.io.File;
import java.io.FileOutputStream;

import dagger.hilt.android.AndroidEntryPoint;

@AndroidEntryPoint
public class SignaturePadActivity extends Hilt_SignaturePadActivity implements SignaturePadFragment.OnSignaturePadSaveListener {
    private View mRoot;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.docip_signature_pad_activity);
        mRoot = findViewById(R.id.docip_sign_pad_root);
        View backIcon = findViewById(R.id.docip_common_title_back_icon);
        if (backIcon != null) {
            backIcon.setOnClickListener(v -> finish());
        }
        TextView titleView = (TextView) findViewById(R.id.docip_common_title_text);
        if (titleView != null) {
            titleView.setText("签字");
        }
    }

    @Override
    public void onSignatureSave(Bitmap bitmap) {
        boolean isSuccess = false;
        File outputFile = null;
        if (bitmap != null) {
            File filesDir = getFilesDir();
            File signDir = new File(filesDir, "docip-sign");
            if (!signDir.exists()) {
                signDir.mkdirs();
            }
            ConverterUtils.createNoMediaInfo(signDir);
            // The name is the current time in milliseconds written in base 36; for example,
            // 1000000 ms gives "lfls.png".
            String outputName = Long.toString(System.currentTimeMillis(), 36) + ".png";
            outputFile = new File(signDir, outputName);
            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(outputFile);
                isSuccess = bitmap.compress(Bitmap.CompressFormat.PNG, 70, fos);
            } catch (Throwable t) {
                t.printStackTrace();
                isSuccess = false;
            } finally {
                try {
                    bitmap.recycle();
                } catch (Throwable t) {

                }
                StreamUtils.closeStream(fos);
                // Deletes the partial or empty file left by a failed write, so no broken signature
                // stays in the folder.
                if (!isSuccess) {
                    try {
                        outputFile.delete();
                    } catch (Exception ex) {

                    }
                }
            }
        }

        Intent i = new Intent();
        // Echoing the launch extras lets the result carry whatever the caller sent, along with the
        // new path.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            i.putExtras(extras);
        }
        // isSuccess is tested first, so outputFile, which stays null when no bitmap came in, is
        // never dereferenced.
        if (isSuccess && outputFile.exists()) {
            i.putExtra("essp", outputFile.getAbsolutePath());
            setResult(RESULT_OK, i);
            finish();
        } else {
            showNeedSignDialog();
        }
    }

    /**
     * Looks up any fragment still under the "need-sign" tag and dismisses or removes it before
     * showing a fresh PureImageDialog, so repeated failures do not pile up prompts. Exceptions at
     * each step are caught, and a failed show simply leaves no dialog.
     */
    private void showNeedSignDialog() {
        FragmentManager fm = getSupportFragmentManager();
        Fragment prevFragment = fm.findFragmentByTag("need-sign");
        if (prevFragment != null) {
            if (prevFragment instanceof DialogFragment) {
                DialogFragment df = (DialogFragment) prevFragment;
                try {
                    df.dismiss();
                } catch (Exception ex) {

                }
            } else {
                try {
                    FragmentTransaction ft = fm.beginTransaction();
                    ft.remove(prevFragment);
                    // commitAllowingStateLoss lets the removal go through even after the
                    // activity's state has been saved.
                    ft.commitAllowingStateLoss();
                } catch (Exception ex) {

                }
            }
        }
        try {
            DialogFragment df = new PureImageDialog();
            Bundle bundle = new Bundle();
            bundle.putLong("arg_duration", 1500);
            df.setArguments(bundle);
            df.show(fm, "need-sign");
        } catch (Exception ex) {

        }
    }
}
