/*
 * Hosts the signature pad screen and turns a drawn signature into a PNG file in a formcase folder
 * under the app's private files directory. The pad fragment calls onSignatureSave with a Bitmap.
 * After a good write, the activity returns RESULT_OK with the incoming extras plus the file's
 * absolute path under RESULT_SIGN_PATH. After a null bitmap or a failed write, it stays open and
 * flashes a self-dismissing image dialog instead. The back view finishes without setting a result.
 */
package com.solvezo.formcase;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.solvezo.zhenlipai.CoreBaseActivity;
import com.solvezo.zhenlipai.common.utils.connection.StreamUtils;
import com.solvezo.zhenlipai.unimanager.R;
import com.solvezo.zhenlipai.utils.ConverterUtils;

import java.io.File;
import java.io.FileOutputStream;

public class FormCaseSignActivity extends CoreBaseActivity implements FormSignPadFragment.OnSignaturePadSaveListener {

    private View mRoot;
    public static final String RESULT_SIGN_PATH = "sign_path";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.formcase_sign_pad_activity);
        mRoot = findViewById(R.id.docip_sign_pad_root);
        View back = mRoot.findViewById(R.id.formcase_sign_back);
        if (back != null) {
            back.setOnClickListener(v -> finish());
        }
    }

    @Override
    public void onSignatureSave(Bitmap bitmap) {
        if (bitmap != null) {
            File dir = getFilesDir();
            File noteDir = new File(dir, "formcase");
            if (!noteDir.exists()) {
                noteDir.mkdirs();
            }
            // The no-media marker is written on every save, whether the folder was just created or
            // already existed.
            ConverterUtils.createNoMediaInfo(noteDir);
            // The current millis in base 36 keeps the name short; for example, a value of 36 would
            // give "10".
            File toFile = new File(noteDir, Long.toString(System.currentTimeMillis(), 36) + ".png");

            boolean success = false;
            FileOutputStream out = null;
            try {
                out = new FileOutputStream(toFile);
                // PNG is lossless, so the quality value 70 does not change the output. success is
                // true only if compress reports that the whole image was written.
                success = bitmap.compress(Bitmap.CompressFormat.PNG, 70, out);
            } catch (Throwable e) {
                e.printStackTrace();
            } finally {
                try {
                    // The bitmap is recycled whether or not the write worked, so the caller must
                    // not draw or reuse it after this call.
                    bitmap.recycle();
                } catch (Throwable e) {
                }
                StreamUtils.closeStream(out);
                // A partial file left by a failed write is deleted, so only complete signatures
                // remain in the folder.
                if (!success) {
                    try {
                        toFile.delete();
                    } catch (Exception e) {
                    }
                }
            }
            Intent data = new Intent();
            Bundle extras = getIntent().getExtras();
            // Incoming extras are copied so the caller gets back what it passed in, alongside the
            // path.
            if (extras != null) {
                data.putExtras(extras);
            }
            if (!success || !toFile.exists()) {
                showNeedSignDialog();
            } else {
                data.putExtra(RESULT_SIGN_PATH, toFile.getAbsolutePath());
                setResult(RESULT_OK, data);
                finish();
            }
        } else {
            showNeedSignDialog();
        }
    }


    /**
     * Any earlier "need-sign" fragment is dismissed or removed first, so repeated failed saves
     * show only one dialog. Exceptions from dismissing, removing or showing are swallowed, so a
     * failure here never ends the activity.
     */
    private void showNeedSignDialog() {
        FragmentManager fm = getSupportFragmentManager();
        Fragment need = fm.findFragmentByTag("need-sign");
        if (need != null) {
            if (need instanceof DialogFragment) {
                DialogFragment dialog = (DialogFragment) need;
                try {
                    dialog.dismiss();
                } catch (Exception e) {
                }
            } else {
                try {
                    FragmentTransaction t = fm.beginTransaction();
                    t.remove(need);
                    t.commitAllowingStateLoss();
                } catch (Exception e) {
                }
            }
        }
        try {
            FormPureImageDialog pd = new FormPureImageDialog();
            Bundle b = new Bundle();
            // 1500 ms makes the dialog close itself after one and a half seconds. No image
            // argument is set, so it shows its default drawable.
            b.putLong(FormPureImageDialog.ARG_DURATION, 1500L);
            pd.setArguments(b);
            pd.show(fm, "need-sign");
        } catch (Exception e) {
        }
    }
}
