/*
 * Demo screen that lets the user draw on a SignaturePad, switch the stroke between black and red,
 * clear it, and save the drawing as a JPEG. Saving picks a directory, asks the pad for a bitmap,
 * writes it with saveBitmapTo and then recycles it.
 */
package com.solvezo.pdfsignature;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.RadioGroup;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * @Description: 电子签板基本功能示例
 */
public class SignaturePadDemoActivity extends AppCompatActivity {

    private SignaturePad mSignaturePad;
    private RadioGroup mColorChooser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.pdfsig_signature_pad_demo_activity);
        mSignaturePad = (SignaturePad)findViewById(R.id.pdfsig_sig_pad_demo_pad);

        mColorChooser = (RadioGroup)findViewById(R.id.pdfsig_sig_pad_demo_color_chooser);
        if(mColorChooser !=null){
            // Only the two listed radio ids change the color; any other checked id leaves the
            // current color.
            mColorChooser.setOnCheckedChangeListener((group, checkedId) -> {
                if(mSignaturePad !=null){
                    if(checkedId == R.id.pdfsig_sig_pad_demo_color_black){
                        mSignaturePad.setStrokeColor(Color.BLACK);
                    }else if(checkedId == R.id.pdfsig_sig_pad_demo_color_red){
                        mSignaturePad.setStrokeColor(Color.parseColor("#DA4C4C"));
                    }
                }
            });
        }

        View clearBtn = findViewById(R.id.pdfsig_sig_pad_demo_clear_btn);
        if(clearBtn!=null){
            clearBtn.setOnClickListener(v -> {
                mSignaturePad.clear();
            });
        }

        View saveBtn = findViewById(R.id.pdfsig_sig_pad_demo_save_btn);
        if(saveBtn!=null){
            saveBtn.setOnClickListener(v -> {
                // getExternalFilesDir can return null when external storage is unavailable. In
                // that case, or when the directory cannot be created, a folder of the same name
                // under the app's internal files directory is used instead.
                File root = getExternalFilesDir("docip-sign");
                if(root!=null && !root.exists()){
                    root.mkdirs();
                }
                if(root == null || !root.exists()){
                    root = new File(getFilesDir(), "docip-sign");
                    if(!root.exists())
                        root.mkdirs();
                }
                if(root!=null && root.exists()){
                    Bitmap saveBitmap = mSignaturePad.save();
                    if(saveBitmap !=null){
                        // Long.toString falls back to base 10 for a radix above
                        // Character.MAX_RADIX, so the name is the decimal millisecond time plus
                        // .jpg. The JPEG is written at quality 80.
                        saveBitmapTo(saveBitmap, root, Long.toString(System.currentTimeMillis(), 64) + ".jpg",
                                Bitmap.CompressFormat.JPEG, 80);
                        // save returns a new bitmap owned by this caller, so it is recycled right
                        // after writing.
                        saveBitmap.recycle();
                    }
                }
            });
        }
    }

    /**
     * Returns whether compress reported success. The stream is closed in finally when it was
     * opened, and close errors are ignored. On any failure, including a failure to open the file,
     * the empty or partial file is deleted.
     */
    private boolean saveBitmapTo(Bitmap bitmap, File rootDir, String fileName, Bitmap.CompressFormat format, int quality) {
        File imgPath = new File(rootDir, fileName);
        boolean isSavedSuccess = false;
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(imgPath);
            isSavedSuccess = bitmap.compress(format, quality, fos);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                }
            }
        }
        if(!isSavedSuccess){
            try{
                imgPath.delete();
            }catch(Exception e){}
        }
        return isSavedSuccess;
    }
}
