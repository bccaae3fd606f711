/*
 * Shows a list of PicBean images from the Intent in a swipeable full-screen pager, starting at a
 * given index and showing "current/total" in the title. Outside publish mode the second button
 * downloads the current image into the download folder. With fromflag "publish" it opens a delete
 * popup that gets the current index and the handler. processHandlerMessage handles every message
 * code used here: delete requests, server replies, pager rebuilds and title updates. Removed beans
 * go into removelist, which is returned as "removedimgs" together with areapostion when the screen
 * closes in publish mode.
 */
package com.solvezo.zhenlipai.activity.home.casebook;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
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

import com.alibaba.fastjson.JSONArray;
import com.bm.library.PhotoView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.intestinal_lung.bean.PicBean;
import com.solvezo.zhenlipai.activity.home.intestinal_lung.util.Conn;
import com.solvezo.zhenlipai.activity.home.forum.PicDeletePopuwindow;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.common.constant.StringConstant;
import com.solvezo.zhenlipai.common.utils.common.FileSDcard;
import com.solvezo.zhenlipai.common.utils.widget.DefineProgressDialog;
import com.solvezo.zhenlipai.photopicker.view.HackyViewPager;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.util.ArrayList;

public class CsPicDetailActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Pager background colour, applied only in seeOnly mode; defaults to black when the extra is
     * absent.
     */
    private int            backColor;
    private HackyViewPager mViewPager;
    private TextView       title,textView;
    private SamplePagerAdapter   adapter;
    private ArrayList<PicBean> paths = new ArrayList<>();
    // 取消的集合
    private final ArrayList<PicBean>      removelist  = new ArrayList<>();
    private TextView bt01;
    private TextView  bt02;
    private Bitmap bitmap;
    private RelativeLayout top;
    private DefineProgressDialog progress;
    Intent                       i;
    /**
     * Index of the page shown first, read from the "position" extra; also used for the initial
     * title.
     */
    private int                  positionId = 0;
    /**
     * Read from the Intent and put back unchanged in the result, so the caller can tell which of
     * its areas the removals belong to.
     */
    private int  areapostion = 0;
    private String fromflag;
    private boolean download;
    private boolean seeOnly;
    /**
     * Page to show after a deletion; set just before message -2 is sent, which reads it.
     */
    private int pageIndex;
    private boolean isVisible = false;
    Handler mHandler;
    /**
     * Passed to the delete popup and to worker threads; every message code sent on it has a case
     * in processHandlerMessage.
     */
    Handler handler = new WeakHandler(this);
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_cspic_detail);
        // Order matters: initIntentData must fill paths and the flags before initInstance builds
        // the adapter and before initWidget reads seeOnly and fromflag.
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
        i = getIntent();
        paths = (ArrayList<PicBean>) i.getSerializableExtra("fourmPicPath");
        areapostion = i.getIntExtra("areapostion", 0);
        positionId = i.getIntExtra("position", 0);
        fromflag = i.getStringExtra("fromflag");
        download = i.getBooleanExtra("download", false);
        seeOnly = i.getBooleanExtra("seeOnly",false);
        backColor = i.getIntExtra("backColor", Color.BLACK);
    }

    @Override
    protected void initInstance() {
        adapter = new SamplePagerAdapter(context, paths);
    }


    @Override
    protected void initWidget() {
        bt01 = (TextView) findViewById(R.id.btn1_tv);
        bt01.setVisibility(View.VISIBLE);
        bt02 = (TextView) findViewById(R.id.btn2_tv);
        mViewPager = (HackyViewPager) findViewById(R.id.viewPager2);
        // seeOnly hides the second button and only recolours the pager; otherwise the button
        // deletes in publish mode and saves in any other mode.
        if (seeOnly){
            bt02.setVisibility(View.GONE);
            mViewPager.setBackgroundColor(backColor);
        } else {
            bt02.setVisibility(View.VISIBLE);
            if (fromflag != null && fromflag.equals("publish")) {
                bt02.setText("删除");
            } else {
                bt02.setText("保存");
            }
        }
        top = (RelativeLayout) findViewById(R.id.top);
        top.setVisibility(View.VISIBLE);
        title = (TextView) findViewById(R.id.title);
        textView = (TextView) findViewById(R.id.pageIndex);
        // The adapter already got paths in its constructor; setting them again keeps it pointing
        // at the list read from the Intent.
        adapter.setBeans(paths);
        mViewPager.setAdapter(adapter);
        mViewPager.setCurrentItem(positionId);
        progress = new DefineProgressDialog(context);
        progress.setMessage("下载原文件");
        progress.setCanceledOnTouchOutside(false);
        progress.setCancelable(true);
        // For example, positionId 2 with 5 images gives "3/5".
        title.setText((positionId + 1) +"/"+ paths.size());
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
            @Override
            public void onPageSelected(int position) {
                // The title is not set here directly; the new index travels as arg1 in message -3,
                // whose handler writes the title.
                Message msg = new Message();
                msg.arg1 = position;
                msg.what = -3;
                handler.sendMessage(msg);
            }
            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn1_tv:
                // In publish mode the first button returns the same result as back, so the caller
                // learns which images were removed.
                if (fromflag != null && fromflag.equals("publish")) {
                    i.putExtra("removedimgs", removelist);
                    i.putExtra("areapostion", areapostion);
                    setResult(RESULT_OK, i);
                    this.finish();
                } else {
                    this.finish();
                }
                break;
            case R.id.btn2_tv:
                if (fromflag != null && fromflag.equals("publish")) {
                    // The popup gets the current index so that a later delete request can name the
                    // page to remove.
                    int p2 = mViewPager.getCurrentItem();
                    new PicDeletePopuwindow(context, p2, handler).setPopupWindow();
                } else {
                    // The local file name comes from getFileName2 of the remote path, so the same
                    // image always maps to the same file under downloadPic.
                    final String filepath = paths.get(mViewPager.getCurrentItem()).getFilepath();
                    FileSDcard.mkdirs(StringConstant.downloadPic);// 产生目录
                    if(!FileSDcard.isFileExist(StringConstant.downloadPic+FileSDcard.getFileName2(filepath))){// 若已下载则不重复下载
                        // The download runs off the main thread; the toast is posted back to the
                        // UI thread only if the file was saved and the activity is still alive.
                        new Thread(()-> {
                            boolean saved = false;
                            try {
                                saved = FileSDcard.downloadFile(filepath, StringConstant.downloadPic + FileSDcard.getFileName2(filepath));
                            } catch (Exception e) {
                                e.printStackTrace();
                            } finally{
                                if(saved && !isFinishing()&&!isDestroyed()) {
                                    runOnUiThread(() -> 	Toast.makeText(context, "图片已保存至：" + StringConstant.downloadPic + FileSDcard.getFileName2(filepath), Toast.LENGTH_LONG).show());
                                }
                            }
                        }).start();
                    }else {
                        // The file is already present, so the same message is shown right away
                        // without downloading.
                        Toast.makeText(CsPicDetailActivity.this, "图片已保存至：" + StringConstant.downloadPic + FileSDcard.getFileName2(filepath), Toast.LENGTH_LONG).show();
                    }
                }
                break;
        }
    }

    /**
     * Wraps the single guid in a JSON array string (guid "a" becomes ["a"]) and calls
     * Conn.deletePic on a worker thread. A result code of 0 sends message 34 with the position;
     * any other code sends 35.
     */
    private void delete(final String guid, final int position) {
        JSONArray array = new JSONArray();
        array.add(guid);
        String picguids = array.toString();
        new Thread(() -> {
            int code = Conn.deletePic(userId, CsPicDetailActivity.this.token, picguids);
            if (code == 0) { // 删除成功
                Message msg = new Message();
                msg.what = 34;
                msg.arg1 = position;
                handler.sendMessage(msg);
            } else {
                handler.sendEmptyMessage(35);
            }
        }).start();
    }

    @Override
    public void processHandlerMessage(Message msg) {
        switch (msg.what) {
            // Delete request for index arg1. Beans with an empty guid exist only locally, so they
            // are removed at once; others must first be deleted on the server through delete().
            case 33:
                String guid = paths.get(msg.arg1)
                        .getGuid();
                if (guid.equals("")) {
                    removelist.add(paths.get(msg.arg1));
                    paths.remove(paths.get(msg.arg1));
                    if (paths.size() >0) {
                        // Keeps the view near the removed page: deleting index 3 of 4 leaves 3
                        // beans, and min(3, 2) selects the new last page, 2.
                        pageIndex = Math.min(msg.arg1, paths.size() - 1);
                        handler.sendEmptyMessage(-2);
                    } else {
                        handler.sendEmptyMessage(-1);
                    }
                } else {
                    delete(guid, msg.arg1);
                }
                break;
            case 34:
                Toast.makeText(context, "删除成功", Toast.LENGTH_SHORT).show();
                int position = msg.arg1;
                // Relies on paths not having changed between the request and this reply, because
                // position is the index captured when delete() was called.
                removelist.add(paths.get(position));
                paths.remove(paths.get(position));
                if (paths.size() > 0) {
                    pageIndex = Math.min(position, paths.size() - 1);
                    handler.sendEmptyMessage(-2);   // 刷新
                } else {
                    handler.sendEmptyMessage(-1);   // 结束
                }
                break;
            case 35:
                Toast.makeText(context, "删除失败", Toast.LENGTH_SHORT).show();
                break;
            // Sent when the last image has been removed; returns the removals to the caller and
            // closes the screen.
            case -1:
                i.putExtra("removedimgs", removelist);
                i.putExtra("areapostion", areapostion);
                setResult(RESULT_OK, i);
                this.finish();
                break;
            // notifyDataSetChanged arms mChildCount so that existing pages are rebuilt; the
            // adapter is then set again, the clamped page restored and the title recounted.
            case -2:
                adapter.setBeans(paths);
                adapter.notifyDataSetChanged();
                mViewPager.setAdapter(adapter);
                mViewPager.setCurrentItem(pageIndex);
                title.setText((pageIndex + 1) +"/"+ paths.size());
                break;
            case -3:
                title.setText((msg.arg1 + 1) +"/"+ paths.size());
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Inflates one zoomable PhotoView page per bean and forces a full rebuild of its pages after
     * each data change.
     */
    class SamplePagerAdapter extends PagerAdapter {
        private ArrayList<PicBean> beans;
        private final LayoutInflater   mInflater;
        /**
         * Number of upcoming getItemPosition calls that should return POSITION_NONE after a data
         * change.
         */
        private int                    mChildCount = 0;
        public SamplePagerAdapter(Context context, ArrayList<PicBean> beans) {
            this.beans = beans;
            mInflater = LayoutInflater.from(context);
        }
        @Override
        public void notifyDataSetChanged() {
            // With 3 beans, the next 3 getItemPosition calls return POSITION_NONE, so ViewPager
            // drops and recreates those pages instead of keeping views of removed images.
            mChildCount = getCount();
            super.notifyDataSetChanged();
        }
        @Override
        public int getItemPosition(Object object) {
            if (mChildCount > 0) {
                mChildCount--;
                return POSITION_NONE;
            }
            return super.getItemPosition(object);
        }
        @Override
        public int getCount() {
            return beans.size();
        }
        @Override
        public View instantiateItem(ViewGroup container, final int position) {
            View view = mInflater.inflate(R.layout.gallery_item, container,
                    false);
            final PhotoView photoView = view.findViewById(R.id.iv);
            // Enables pinch zoom on the page, up to 5 times the fitted size.
            photoView.enable();
            photoView.setMaxScale(5);
            try {
                // Glide loads the bitmap into this target; if the load fails, the page shows the
                // default drawable and the bean is logged.
                SimpleTarget target =new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        photoView.setImageBitmap(resource);
                    }
                    @Override
                    public void onLoadFailed(Drawable placeholder) {
                        super.onLoadFailed(placeholder);
                        //让PhotoView展示默认图片
                        Log.e("医院详情页，医院图片加载失败：", " url: " + beans.get(position));
                        photoView.setImageResource(R.drawable.default_zz_list);
                    }
                };
                Glide.with(CsPicDetailActivity.this.context).asBitmap()
                        .load(beans.get(position).getFilepath())
                        .into(target);
            } catch (Exception e) {
                // If setting up the Glide request throws, the image is loaded through GlideUtils
                // instead.
                GlideUtils.display(CsPicDetailActivity.this.context, photoView, beans.get(position)
                        .getFilepath());
                e.printStackTrace();
            }
            // Records the position most recently instantiated; ViewPager also creates neighbouring
            // pages, so this may not be the page on screen.
            currentPosition = position;
            container.addView(view);
            return view;
        }
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
        @Override
        public boolean isViewFromObject(View view, Object o) {
            // Each page is keyed by its own root view, which instantiateItem returns.
            return view == o;
        }
        public void setBeans(ArrayList<PicBean> beans) {
            this.beans = beans;
        }
    }

    @Override
    public void onBackPressed() {
        // Back in publish mode returns the same result as the first button; other modes use the
        // default back handling.
        if (fromflag != null && fromflag.equals("publish")) {
            i.putExtra("removedimgs", removelist);
            i.putExtra("areapostion", areapostion);
            setResult(RESULT_OK, i);
            this.finish();
        } else {
           super.onBackPressed();
        }
    }

    int currentPosition = 0;

    /**
     * Hides the top bar and plays a 300 ms slide 200 px upward, skipping the work if the activity
     * is closing; any exception is ignored.
     */
    Runnable hideTopRunnable = new Runnable() {
        @Override
        public void run() {
            if(!isFinishing() && !isDestroyed()) {
                try {
                top.setVisibility(View.INVISIBLE);
                Animation animation = new TranslateAnimation(0, 0, 0, -200);
                animation.setDuration(300);
                top.startAnimation(animation);
                isVisible = false;
                }catch (Exception e){
                }
            }
        }
    };
}
