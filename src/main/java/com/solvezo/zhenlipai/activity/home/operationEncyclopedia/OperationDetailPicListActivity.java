/*
 * Shows a list of image paths in a swipeable, zoomable pager. Depending on intent extras, it lets
 * the user save the current image to a download folder, or delete it and return the removed paths
 * to the caller. Intent data is read first, then the adapter is built over the paths list, then
 * the widgets are wired. The adapter and the activity share that same list object, so removals
 * made on the UI thread are what the pager shows after a rebind. Background threads do downloads,
 * saves and deletes, and hand results back through runOnUiThread and handler message codes.
 */
package com.solvezo.zhenlipai.activity.home.operationEncyclopedia;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bm.library.PhotoView;
import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.common.constant.StringConstant;
import com.solvezo.zhenlipai.common.utils.common.FileSDcard;
import com.solvezo.zhenlipai.common.utils.widget.DefineProgressDialog;
import com.solvezo.zhenlipai.photopicker.view.HackyViewPager;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.io.File;
import java.util.ArrayList;

public class OperationDetailPicListActivity extends BaseActivity implements View.OnClickListener {
    private TextView textView;
    private TextView bt01;
    private TextView bt02;
    private HackyViewPager mViewPager;
    private SamplePagerAdapter adapter;

    private ArrayList<String> paths = new ArrayList<>();
    /**
     * Paths deleted in this session, in deletion order; in publish mode they are returned to the
     * caller under the removedimgs extra.
     */
    private ArrayList<String> removelist = new ArrayList<>();

    private int positionId = 0;
    private int backColor;
    private String fromflag;
    private boolean download;
    private boolean seeOnly;
    Intent intent;
    /**
     * Page to show after a deletion rebinds the pager; the delete confirmation sets it before the
     * -2 message is handled.
     */
    private int pageIndex;
    private DefineProgressDialog progress;
    private Bitmap bitmap;
    private RelativeLayout top;
    /**
     * Starts false although initWidget makes the top bar visible, so the first tap on an image
     * runs the slide-in branch.
     */
    private boolean isVisible = false;
    /**
     * Used only for the delayed auto-hide of the top bar; it is created at the end of onCreate,
     * before any page tap can post to it.
     */
    Handler mHandler;
    Handler handler = new WeakHandler(this);
    int currentPosition = 0;//当前下载到第几个

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        // Must come before setContentView, because window features cannot be requested once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.activity_operation_piclist);
        // The order matters: the extras fill paths before the adapter is built over it, and
        // initWidget reads seeOnly, fromflag and the adapter.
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

    /**
     * Reads the launch extras; a missing start position defaults to 0, missing flags to false and
     * a missing background colour to black.
     */
    private void initIntentData() {
        intent = getIntent();
        paths = intent.getStringArrayListExtra("fourmPicPath");
        positionId = intent.getIntExtra("position", 0);
        fromflag = intent.getStringExtra("fromflag");
        download = intent.getBooleanExtra("download", false);
        seeOnly = intent.getBooleanExtra("seeOnly", false);
        backColor = intent.getIntExtra("backColor", Color.BLACK);
    }

    @Override
    protected void initInstance() {
        // The adapter keeps this same list object, so later changes to paths are seen by it.
        adapter = new SamplePagerAdapter(context, paths);
    }

    @Override
    protected void initWidget() {
        bt01 = (TextView) findViewById(R.id.btn1_tv);
        bt01.setVisibility(View.VISIBLE);
        bt02 = (TextView) findViewById(R.id.btn2_tv);
        mViewPager = (HackyViewPager) findViewById(R.id.viewPager2);
        // In see-only mode the action button is hidden and the caller's background colour is
        // applied; otherwise the button reads delete in publish mode and save in every other case.
        if (!seeOnly) {
            bt02.setVisibility(View.VISIBLE);
            if (fromflag != null && fromflag.equals("publish"))
                bt02.setText("删除");
            else
                bt02.setText("保存");
        } else {
            bt02.setVisibility(View.GONE);

            mViewPager.setBackgroundColor(backColor);
        }
        top = (RelativeLayout) findViewById(R.id.top);
        top.setVisibility(View.VISIBLE);

        textView = (TextView) findViewById(R.id.pageIndex);
        adapter.setBeans(paths);
        mViewPager.setAdapter(adapter);
        mViewPager.setCurrentItem(positionId);
        // Shown only while a missing large image is fetched; back can cancel it but a touch
        // outside cannot.
        progress = new DefineProgressDialog(context);
        progress.setMessage("下载原文件");
        progress.setCanceledOnTouchOutside(false);
        progress.setCancelable(true);
        // The counter is one-based: starting at position 0 with three paths, it shows 1/3.
        textView.setText((positionId + 1) + "/" + paths.size());
        textView.setVisibility(View.VISIBLE);
        // Page changes go through handler as code -3 with the position in arg1, rather than
        // updating the counter directly.
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                Message m = new Message();
                m.arg1 = position;
                m.what = -3;
                handler.sendMessage(m);
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });

    }

    /**
     * Button 1 closes the screen, and in publish mode first hands back removelist as an OK result;
     * button 2 deletes in publish mode and saves in every other mode.
     */
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn1_tv) {
            if (fromflag != null && fromflag.equals("publish")) {
                intent.putStringArrayListExtra("removedimgs", removelist);
                setResult(RESULT_OK, intent);
                finish();
            } else
                finish();
        } else if (id == R.id.btn2_tv) {
            if (fromflag != null && fromflag.equals("publish")) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setMessage("删除？");
                // delete only starts a thread here; its list change is posted back to the UI
                // thread and so runs after this callback returns, by which time pageIndex below is
                // already set.
                builder.setPositiveButton("确定", (dialog, which) -> {
                    int currentItem = mViewPager.getCurrentItem();
                    delete(currentItem);
                    // Keeps the same index, which then shows the following image, unless the last
                    // image was deleted; with five images, deleting index 4 gives pageIndex 3 and
                    // deleting index 1 keeps 1.
                    if (currentItem == paths.size() - 1)
                        pageIndex = paths.size() - 2;
                    else
                        pageIndex = currentItem;
                });
                builder.setNegativeButton("取消", null);
                builder.create().show();

            } else {
                // The file goes to the download folder under the name FileSDcard.getFileName2
                // derives from the path; when a file of that name already exists, nothing is
                // downloaded and the location is only reported.
                String curPath = paths.get(mViewPager.getCurrentItem());
                FileSDcard.mkdirs(StringConstant.downloadPic);
                if (!FileSDcard.isFileExist(StringConstant.downloadPic + FileSDcard.getFileName2(curPath))) {
                    new Thread(() -> {
                        boolean saved = false;
                        try {
                            saved = FileSDcard.downloadFile(curPath, StringConstant.downloadPic + FileSDcard.getFileName2(curPath));
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            // The toast is posted to the UI thread only after a save, and skipped
                            // once the activity is finishing or destroyed.
                            if (saved && !isFinishing() && !isDestroyed())
                                runOnUiThread(() -> Toast.makeText(context, "图片已保存至：" + StringConstant.downloadPic + FileSDcard.getFileName2(curPath), Toast.LENGTH_LONG).show());
                        }
                    }).start();
                } else {
                    Toast.makeText(this, "图片已保存至：" + StringConstant.downloadPic + FileSDcard.getFileName2(curPath), Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    /**
     * Removes the image at position from storage together with its small version, then updates the
     * shown list; the busy dialog is created on the calling thread when the runnable is built, and
     * dismissed when the work ends, whether or not it failed.
     */
    private void delete(final int position) {
        new Thread(new Runnable() {

            final ProgressDialog dialog = ProgressDialog.show(context, "", "删除中...", true, true);

            public void run() {
                try {
                    String item = paths.get(position);
                    FileSDcard.DeleteFolder(StringConstant.getSmallPath(item));
                    FileSDcard.DeleteFolder(item);

                    // The shown list changes on the UI thread, where the pager reads it.
                    runOnUiThread(() -> {
                        // The path is recorded before it is removed so it can be returned on
                        // finish; an empty list then ends the screen through code -1, otherwise
                        // code -2 rebinds the pager.
                        removelist.add(paths.get(position));
                        paths.remove(paths.get(position));
                        if (paths.size() > 0) {
                            handler.sendEmptyMessage(-2);
                        } else {
                            handler.sendEmptyMessage(-1);
                        }
                    });

                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    dialog.dismiss();
                }
            }
        }).start();
    }

    @Override
    public void processHandlerMessage(Message msg) {
        switch (msg.what) {
            case -1:
                intent.putStringArrayListExtra("removedimgs", removelist);
                setResult(RESULT_OK, intent);
                finish();
                break;
            case -2:
                adapter.setBeans(paths);
                // Arms the adapter's POSITION_NONE countdown, and setting the adapter again drops
                // the old page views, so no page keeps showing a removed image.
                adapter.notifyDataSetChanged();
                mViewPager.setAdapter(adapter);
                mViewPager.setCurrentItem(pageIndex);
                // With four images left and pageIndex 3, the counter reads 4/4.
                textView.setText((pageIndex + 1) + "/" + paths.size());
                break;
            case -3:
                textView.setText((msg.arg1 + 1) + "/" + paths.size());
                break;
        }
    }


    /**
     * Builds one zoomable PhotoView page per path, loads it through GlideUtils, and forces every
     * page to be rebuilt after each notifyDataSetChanged.
     */
    class SamplePagerAdapter extends PagerAdapter {

        private ArrayList<String> beans;

        public SamplePagerAdapter(Context context, ArrayList<String> paths) {
            beans = paths;
            mInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return beans.size();

        }

        @Override
        public View instantiateItem(ViewGroup container, final int position) {
            View convertView = mInflater.inflate(R.layout.gallery_item, null);
            final PhotoView imageView = (PhotoView) convertView.findViewById(R.id.iv);
            imageView.enable();
            imageView.setMaxScale(5.0f);
            GlideUtils.display(context, imageView, beans.get(position));

            // Records the most recently built page, which need not be the one on screen, because
            // the pager also builds neighbouring pages.
            currentPosition = position;
            // When download is set and the local file is missing, the image is fetched by its last
            // path segment from a fixed remote base URL, saved at the same local path, then shown
            // again; for a path ending in /a/b.jpg the name used is b.jpg.
            if (download && !(new File(beans.get(position))).exists()) {
                //容错，支持本地不存在大图
                progress.show();
                String path = beans.get(position);
                new Thread(() -> {
                    try {
                        String[] strings = path.split("/");
                        String filename = strings[strings.length - 1];
                        FileSDcard.downloadFile("http://images.example/" + filename, path);
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // The dialog is dismissed and the image reloaded even when the download
                        // failed, unless the activity is already finishing or destroyed.
                        if (!isFinishing() && !isDestroyed())
                            runOnUiThread(() -> {
                                progress.dismiss();
                                GlideUtils.display(context, imageView, path);
                            });
                    }
                }).start();
            }
            // Each tap toggles the top bar: showing slides it down from 200 px above over 300 ms
            // and schedules a hide after 8 seconds; hiding slides it up and cancels that pending
            // hide.
            imageView.setOnClickListener(view -> {
                if (!isVisible) {
                    top.setVisibility(View.VISIBLE);

                    Animation animation = new TranslateAnimation(0, 0, -200, 0);
                    animation.setDuration(300);
                    top.startAnimation(animation);

                    isVisible = true;

                    mHandler.postDelayed(hideTopRunnable, 8000);

                } else {
                    top.setVisibility(View.INVISIBLE);

                    Animation animation = new TranslateAnimation(0, 0, 0, -200);
                    animation.setDuration(300);
                    top.startAnimation(animation);

                    isVisible = false;

                    mHandler.removeCallbacks(hideTopRunnable);

                }

            });
            container.addView(convertView);
            return convertView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // Pages are their own views, so identity decides the match.
            return arg0 == arg1;
        }

        private LayoutInflater mInflater;

        public void setBeans(ArrayList<String> arrayList) {
            beans = arrayList;
        }

        /**
         * Number of getItemPosition calls still to be answered with POSITION_NONE after the latest
         * notifyDataSetChanged.
         */
        private int mChildCount = 0;

        @Override
        public void notifyDataSetChanged() {
            // Set before the base call, which asks getItemPosition about each page; with three
            // pages the first three answers are POSITION_NONE, so the pager drops and rebuilds
            // them instead of keeping stale views.
            mChildCount = getCount();
            super.notifyDataSetChanged();
        }

        @Override
        public int getItemPosition(Object object) {
            if (mChildCount > 0) {
                mChildCount--;
                return POSITION_NONE;
            }
            // Once the countdown is used up, the default answer keeps the page where it is.
            return super.getItemPosition(object);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Hides the top bar once the delay ends; it does nothing after the activity is finishing or
     * destroyed, and ignores any exception from the view work.
     */
    Runnable hideTopRunnable = new Runnable() {

        @Override
        public void run() {
            if (isFinishing() || isDestroyed())
                return;
            try {
                top.setVisibility(View.INVISIBLE);

                Animation animation = new TranslateAnimation(0, 0, 0, -200);
                animation.setDuration(300);
                top.startAnimation(animation);

                isVisible = false;

            } catch (Exception e) {
            }

        }
    };

    @Override
    public void onBackPressed() {
        // In publish mode back acts like button 1 and returns removelist as an OK result;
        // otherwise the normal back handling applies.
        if (fromflag != null && fromflag.equals("publish")) {
            intent.putStringArrayListExtra("removedimgs", removelist);
            setResult(RESULT_OK, intent);
            finish();
        } else
            super.onBackPressed();
    }

}
