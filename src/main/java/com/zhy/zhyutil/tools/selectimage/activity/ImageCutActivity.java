/*
 * Crops one image file and posts the result. The path, tag and crop size come from the intent. The
 * crop size goes to the ImagePicker instance, which then passes it to the CropImageView as its
 * focus size. The image is first measured, then decoded at reduced resolution to fit the screen,
 * and rotated by the angle BitmapUtil reports for the file. Pressing finish saves the crop to the
 * picker's cache folder. The save-success listener turns the saved file into an Image, posts it
 * under the tag and closes the activity.
 */
package com.zhy.zhyutil.tools.selectimage.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.zhy.zhyutil.R;
import com.zhy.zhyutil.tools.ZhyEvent;
import com.zhy.zhyutil.tools.selectimage.FileUtils;
import com.zhy.zhyutil.tools.selectimage.bean.Image;
import com.zhy.zhyutil.tools.selectimage.clipimage.BitmapUtil;
import com.zhy.zhyutil.tools.selectimage.clipimage.CropImageView;
import com.zhy.zhyutil.tools.selectimage.clipimage.ImagePicker;

import java.io.File;

public class ImageCutActivity extends AppCompatActivity {

    private String mImagePath;
    private String mTag;
    private Bitmap mBitmap;
    private CropImageView mCropImage;
    private ImageView mReturn;
    private TextView mFinish;
    private boolean mIsSaveRectangle;
    private int mOutputX, mOutputY;
    private ImagePicker imagePicker;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_cut);
        mReturn = (ImageView) findViewById(R.id.m_return);
        mFinish = (TextView) findViewById(R.id.m_finish);
        mCropImage = (CropImageView) findViewById(R.id.m_crop_image);
        initListener();
        mImagePath = getIntent().getStringExtra("path");
        mTag = getIntent().getStringExtra("tag");
        imagePicker = ImagePicker.getInstance();
        // Falls back to 280 when an extra is missing; both callers in this package send the two
        // keys. The crop view then copies this focus size from the picker.
        imagePicker.setFocusHeight(getIntent().getIntExtra("mCutHight", 280));
        imagePicker.setFocusWidth(getIntent().getIntExtra("mCutWidth", 280));
        // The output size equals the focus size, so the saved crop has the pixel size the caller
        // asked for.
        mOutputX = getIntent().getIntExtra("mCutWidth", 280);
        mOutputY = getIntent().getIntExtra("mCutHight", 280);
        mIsSaveRectangle = imagePicker.isSaveRectangle();
        mCropImage.setFocusStyle(imagePicker.getStyle());
        mCropImage.setFocusWidth(imagePicker.getFocusWidth());
        mCropImage.setFocusHeight(imagePicker.getFocusHeight());
        // First pass: with inJustDecodeBounds set, only outWidth and outHeight are filled, and no
        // pixels are loaded.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;                  //这里设置只获取图片信息
        BitmapFactory.decodeFile(mImagePath, options);
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int screenWidth = displayMetrics.widthPixels;
        int screenHeight = displayMetrics.heightPixels;
        /**
         * 按照屏幕压缩图片分辨率
         */
        options.inSampleSize = calculateInSampleSize(options, screenWidth, screenHeight);
        // This must be reset, or the second decodeFile would again return no bitmap.
        options.inJustDecodeBounds = false;

        mBitmap = BitmapFactory.decodeFile(mImagePath, options);
        Log.e("haha", "mImagePath：：" + mImagePath);
        // The bitmap is rotated by the degree BitmapUtil reads for the file before display, so a
        // photo stored sideways shows upright.
        mCropImage.setImageBitmap(mCropImage.rotate(mBitmap, BitmapUtil.getBitmapDegree(mImagePath)));
    }

    private void initListener() {
        mReturn.setOnClickListener(v -> finish());
        // Saving scales the focus area to mOutputX by mOutputY. The outcome comes back through the
        // listener registered below.
        mFinish.setOnClickListener(v ->
                mCropImage.saveBitmapToFile(imagePicker.getCropCacheFolder(ImageCutActivity.this), mOutputX, mOutputY, mIsSaveRectangle));
        mCropImage.setOnBitmapSaveCompleteListener(new CropImageView.OnBitmapSaveCompleteListener() {
            @Override
            public void onBitmapSaveSuccess(File file) {
                // The absolute path is passed both as the path and as the name argument.
                Image image = FileUtils.getImage(ImageCutActivity.this, file.getAbsolutePath(), file.getAbsolutePath());
                ZhyEvent.newInstance().post(mTag, image);
                finish();
            }

            @Override
            public void onBitmapSaveError(File file) {

            }
        });
    }


    /**
     * 计算图片的缩放值 保留宽高中大的值
     *
     * @param options
     * @param reqWidth  宽
     * @param reqHeight 高
     * @return
     */
    public int calculateInSampleSize(BitmapFactory.Options options,
                                     int reqWidth, int reqHeight) {

        int width = options.outWidth;
        int height = options.outHeight;
        int inSampleSize = 1;
        // Only the longer side sets the factor, and integer division rounds it down. For example,
        // a 4000 by 3000 image on a 1080 by 2340 screen gives height 3000 > 2340, width > height,
        // so 4000 / 1080 = 3.
        if (height > reqHeight || width > reqWidth) {
            if (width > height) {
                inSampleSize = width / reqWidth;
            } else {
                inSampleSize = height / reqHeight;
            }
        }
        return inSampleSize;
    }

}
