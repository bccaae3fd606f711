/*
 * A full-screen, swipeable viewer for chat pictures, fed by three parallel lists in the Intent
 * (local paths, message ids, URIs) and a start position. onCreate reads the extras, builds
 * SamplePagerAdapter over them and wires the pager. Each page change posts a -3 message through a
 * WeakHandler, and the -3 case in processHandlerMessage refreshes the "n/total" counter. A page
 * shows its URI file if that file exists; otherwise it downloads the message attachment, or shows
 * a placeholder. The second button saves the current picture as a JPEG into the download folder on
 * a background thread.
 */
package com.solvezo.zhenlipai.activity.chatnew;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bm.library.PhotoView;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.util.ImageUtils;
import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.common.constant.StringConstant;
import com.solvezo.zhenlipai.common.utils.common.FileSDcard;
import com.solvezo.zhenlipai.photopicker.view.HackyViewPager;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Multiple pictures show
 */
public class NewEaseShowBigImageActivity extends BaseActivity implements View.OnClickListener {
    /**
     * paths sets the page count. msgids and uris are read at the same positions, so both must hold
     * at least as many entries as paths.
     */
    private ArrayList<String> paths = new ArrayList<String>();
    private ArrayList<String> msgids = new ArrayList<String>();
    private ArrayList<Uri> uris = new ArrayList<Uri>();
    private TextView textView, bt01, bt02;
    private boolean seeOnly;
    private HackyViewPager mViewPager;
    private SamplePagerAdapter adapter;
    private String fromflag;
    private int positionId = 0;
    private boolean download;
    /**
     * The page that the -2 message returns to after the adapter is rebuilt.
     */
    private int pageIndex;
    Intent intent;
    private boolean isVisible = false;
    private RelativeLayout top;
    private int backColor;
    /**
     * Holds the decoded picture from the click until the save outcome is shown, and is cleared
     * after each outcome.
     */
    private Bitmap bitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.im_multiple_bigimage_show_activity);
        initIntentData();
        initInstance();
        initWidget();
        mHandler = new Handler();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    private void initIntentData() {
        intent = getIntent();
        // getStringArrayListExtra gives null for a missing key, and initWidget calls paths.size()
        // directly, so the caller must supply "imagelocal". A missing "position" falls back to the
        // first page.
        paths = intent.getStringArrayListExtra("imagelocal");
        msgids = intent.getStringArrayListExtra("msgids");
        uris = intent.getParcelableArrayListExtra("uris");
        positionId = intent.getIntExtra("position", 0);
    }

    @Override
    protected void initInstance() {
        // The adapter keeps the very same list references, not copies.
        adapter = new SamplePagerAdapter(context, paths, msgids, uris);
    }

    @Override
    protected void initWidget() {
        bt01 = (TextView) findViewById(R.id.btn1_tv);
        bt01.setVisibility(View.VISIBLE);
        bt02 = (TextView) findViewById(R.id.btn2_tv);
        mViewPager = (HackyViewPager) findViewById(R.id.viewPager2);

        if (seeOnly) { //查看模式 没有删除保存
            bt02.setVisibility(View.GONE);
            mViewPager.setBackgroundColor(backColor);
        } else { //保存模式
            bt02.setVisibility(View.VISIBLE);
            if ("publish".equals(fromflag)) { //删除选择的图片
                bt02.setText("删除");
            } else { //保存当前图片
                bt02.setText("保存");
            }
        }

        top = (RelativeLayout) findViewById(R.id.top);
        top.setVisibility(View.VISIBLE);

        textView = (TextView) findViewById(R.id.pageIndex);
        adapter.setBeans(paths);
        mViewPager.setAdapter(adapter);
        // The counter is 1-based: starting at position 2 with 5 paths shows "3/5".
        mViewPager.setCurrentItem(positionId);
        textView.setText(positionId + 1 + "/" + paths.size());
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int index) {
                // The counter is not set here. The page index travels in arg1 of a -3 message and
                // is formatted in processHandlerMessage.
                Message msg = new Message();
                msg.arg1 = index;
                msg.what = -3;
                handler.sendMessage(msg);
            }

            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            public void onPageScrollStateChanged(int index) {
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn1_tv:
                finish();
                break;
            case R.id.btn2_tv:
                // The current page's file is decoded using the screen width and height as the
                // target size, and that decoded bitmap is what gets saved.
                DisplayMetrics dm = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(dm);
                int screenWidth = dm.widthPixels;
                int screenHeight = dm.heightPixels;
                bitmap = ImageUtils
                        .decodeScaleImage(paths.get(mViewPager.getCurrentItem()), screenWidth,
                                screenHeight);
                // If decoding yields null, nothing is saved and no message is shown.
                if (bitmap != null) {
                    final String s = paths.get(mViewPager.getCurrentItem());
                    FileSDcard.mkdirs(StringConstant.downloadPic);
                    // The target name comes from the source path, so saving the same picture again
                    // finds the existing file and only reports where it is.
                    if (!FileSDcard.isFileExist(StringConstant.downloadPic + FileSDcard.getFileName2(s))) {
                        // Compressing and writing run off the main thread. The result is posted
                        // back with runOnUiThread and skipped if the activity is already
                        // finishing.
                        new Thread(() -> {
                            try {
                                boolean r = savePic(bitmap, StringConstant.downloadPic + FileSDcard.getFileName2(s));
                                Activity activity = (Activity) context;
                                if (activity == null || activity.isFinishing())  return;
                                activity.runOnUiThread(() -> {
                                    if (r) {
                                        Toast.makeText(context, "图片已保存至：" + StringConstant.downloadPic + FileSDcard.getFileName2(s), Toast.LENGTH_LONG).show();
                                        bitmap = null;
                                    } else {
                                        Toast.makeText(context, "图片保存失败！", Toast.LENGTH_LONG).show();
                                        bitmap = null;
                                    }
                                });
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }).start();
                    } else {
                        Toast.makeText(this, "图片已保存至：" + StringConstant.downloadPic + FileSDcard.getFileName2(s), Toast.LENGTH_LONG).show();
                        bitmap = null;
                    }
                }
                break;
        }

    }

    /**
     * Writes a JPEG at quality 100, which keeps no alpha channel. It returns false when the
     * compression fails or an IOException is thrown, and then removes the written file.
     */
    private boolean savePic(Bitmap bitmap, String filePath) {
        boolean success = false;
        FileOutputStream out = null;
        try {
            File file = new File(filePath);
            file.createNewFile();
            out = new FileOutputStream(file);
            if (bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
                success = true;
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // flush and close sit in finally, so the stream is released even when compress throws
            // an IOException.
            try {
                if (null != out) {
                    out.flush();
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Removing the failed file keeps a partial JPEG from later passing the isFileExist check
        // in onClick as if it were saved.
        if (!success) {
            new File(filePath).delete();
        }
        return success;
    }

    Handler mHandler;
    int arg = 0;
    /**
     * Hides the top bar: it sets it INVISIBLE and plays a 300 ms slide 200 px upward. The guard
     * keeps it from touching views once the activity is finishing or destroyed.
     */
    Runnable r = new Runnable() {
        @Override
        public void run() {
            if (isFinishing() || isDestroyed())  return;
            try {
                top.setVisibility(View.INVISIBLE);
                TranslateAnimation anim = new TranslateAnimation(0, 0, 0, -200);
                anim.setDuration(300);
                top.startAnimation(anim);
                isVisible = false;
            } catch (Exception e) {

            }
        }
    };

    @Override
    public void processHandlerMessage(Message msg) {
        // -2 reloads the whole pager from paths, jumps to pageIndex and rewrites the counter. -3
        // only rewrites the counter from arg1. Any other code is ignored.
        switch (msg.what) {
            case -2:
                adapter.setBeans(paths);
                adapter.notifyDataSetChanged();
                mViewPager.setAdapter(adapter);
                mViewPager.setCurrentItem(pageIndex);
                textView.setText((pageIndex + 1) + "/" + paths.size());
                break;
            case -3:
                textView.setText((msg.arg1 + 1) + "/" + paths.size());
                break;
            default:
                break;
        }
    }

    private final Handler handler = new WeakHandler(this);


    /**
     * Turns each entry of paths into a zoomable PhotoView page, using the msgids and uris entries
     * at the same position to choose the picture's source.
     */
    class SamplePagerAdapter extends PagerAdapter {

        private int mChildCount = 0;
        private LayoutInflater mInflater;
        private ArrayList<String> paths_;
        private ArrayList<String> msgids_;
        private ArrayList<Uri> uris;

        public SamplePagerAdapter(Context context, ArrayList<String> paths,
                                  ArrayList<String> msgids, ArrayList<Uri> uris) {
            this.paths_ = paths;
            this.msgids_ = msgids;
            this.uris = uris;
            mInflater = LayoutInflater.from(context);
        }

        @Override
        public void notifyDataSetChanged() {
            // Records the item count at the moment data changes, so that many of the following
            // getItemPosition calls report POSITION_NONE.
            mChildCount = getCount();
            super.notifyDataSetChanged();
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes ViewPager destroy and recreate that page. Counting down rebuilds
            // each current page once: with 4 paths, the next 4 calls rebuild, and after that the
            // default of keeping pages applies.
            if (mChildCount > 0) {
                mChildCount--;
                return POSITION_NONE;
            }
            return super.getItemPosition(object);
        }

        @Override
        public int getCount() {
            return paths_.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // A page's key object is the inflated view that instantiateItem returns.
            return view == object;
        }

        @Override
        public View instantiateItem(ViewGroup container, final int position) {

            // Inflated without attaching; it is added to the container explicitly below.
            View view = mInflater.inflate(R.layout.gallery_item, container, false);
            PhotoView ivAlbum = (PhotoView) view.findViewById(R.id.iv);
            ivAlbum.enable();
            ivAlbum.setMaxScale(5f);

            // Sources are tried in order: an existing file at the URI's path, then the chat
            // attachment by message id, then the placeholder drawable.
            if (uris.get(position) != null &&
                    new File(uris.get(position).getPath()).exists()) {
                GlideUtils.display(context, ivAlbum, uris.get(position).getPath());
            } else {
                if (msgids_.get(position) != null) {
                    downloadImage(msgids_.get(position), ivAlbum, paths_.get(position));
                } else {
                    ivAlbum.setImageResource(R.drawable.default_zz_list);
                }
            }
            // Tapping the picture closes the viewer.
            ivAlbum.setOnClickListener(v -> finish());
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        public void setBeans(ArrayList<String> paths) {
            // Only swaps the list reference. notifyDataSetChanged is still needed for pages to be
            // rebuilt.
            this.paths_ = paths;
        }
    }

    /**
     * load image into image view
     *
     * @param msgID
     * @param photoView
     * @param localPath
     */
    private void downloadImage(final String msgID, final PhotoView photoView, final String localPath) {
        // A spinner that cannot be dismissed by touch stays up until the download succeeds or
        // fails. Progress callbacks replace its text with the progress string plus the percent, so
        // 45 ends in "45%".
        final String str1 = getResources().getString(R.string.Download_the_pictures);
        final ProgressDialog pd = new ProgressDialog(this);
        pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        pd.setCanceledOnTouchOutside(false);
        pd.setMessage(str1);
        pd.show();

        File file = new File(localPath);
        // The temp file sits beside localPath with a "temp_" prefix: /a/b/img.jpg gives
        // /a/b/temp_img.jpg.
        final String tempPath = file.getParent() + "/" + "temp" + "_" + file.getName();
        final EMCallBack callback = new EMCallBack() {

            @Override
            public void onSuccess() {
                // Every view change from these callbacks goes through runOnUiThread and is skipped
                // once the activity is finishing or destroyed.
                if (isFinishing() || isDestroyed())  return;

                runOnUiThread(() -> {
                    File temp = new File(tempPath);
                    // The file at tempPath is renamed to localPath before Glide loads the picture
                    // from there.
                    temp.renameTo(new File(localPath));
                    GlideUtils.display(context, photoView, localPath);
                    pd.dismiss();
                });
            }

            @Override
            public void onError(int code, String message) {
                // The temp file is deleted before the lifecycle check, so it is removed even if
                // the activity is already gone.
                File temp = new File(tempPath);
                if (temp.exists() && temp.isFile()) {
                    temp.delete();
                }
                if (isFinishing() || isDestroyed())  return;

                runOnUiThread(() -> {
                    if (isFinishing() || isDestroyed())  return;
                    photoView.setImageResource(R.drawable.default_zz_list);
                    pd.dismiss();
                });
            }

            @Override
            public void onProgress(final int progress, String status) {
                final String str2 = getResources().getString(R.string.Download_the_pictures_new);
                if (isFinishing() || isDestroyed())  return;
                runOnUiThread(() -> {
                    if (isFinishing() || isDestroyed())  return;
                    pd.setMessage(str2 + progress + "%");
                });
            }

        };
        // The callback is attached to the message looked up by msgID before downloadAttachment
        // starts, so it receives the events of this download.
        EMMessage msg = EMClient.getInstance().chatManager().getMessage(msgID);
        msg.setMessageStatusCallback(callback);
        EMClient.getInstance().chatManager().downloadAttachment(msg);
    }
}
