/*
 * Full-screen picture pager. onCreate reads the launch intent first, then builds the pager adapter
 * on the paths list and wires the views, and each step depends on the one before it.
 * processHandlerMessage handles what -3, posted by the page listener to update the "n/total"
 * title, and what 33, which removes a picture from the paths list that the adapter also reads. In
 * publish mode the removed paths gather in removelist and leave only through returnRemoved. That
 * happens from the top button, from back, or when the last picture is deleted.
 */
package com.solvezo.zhenlipai.activity.home.forum;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.common.constant.StringConstant;
import com.solvezo.zhenlipai.common.utils.common.FileSDcard;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 图片大图浏览
 * Pages through the pictures given as "fourmPicPath" (paths or urls), starting at "position".
 * "seeOnly" hides the action button and paints the pager with "backColor". Otherwise the button
 * deletes (fromflag "publish": the picture leaves the list and the removed paths go back to the
 * caller as "removedimgs" with RESULT_OK) or saves the current picture to the download folder.
 */
public class ForumPicDetailActivity extends BaseActivity implements View.OnClickListener {

    private ViewPager mViewPager;
    private TextView bt01, bt02, title;
    private RelativeLayout top;
    private SamplePagerAdapter adapter;
    /**
     * The single picture list; the pager adapter holds this same instance, so removals here show
     * up in the pager.
     */
    private ArrayList<String> paths = new ArrayList<>();
    /**
     * Paths deleted in publish mode, in deletion order, returned as "removedimgs".
     */
    private final ArrayList<String> removelist = new ArrayList<>();
    private int positionId = 0;
    /**
     * Page shown after a deletion.
     */
    private int pageIndex;
    private String fromflag;
    private boolean download;
    private boolean seeOnly;
    private int backColor;
    /**
     * The launch intent, kept so returnRemoved can send it back as the result with "removedimgs"
     * added.
     */
    private Intent i;
    Handler handler = new WeakHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_cspic_detail);
        // Must run first: initInstance passes paths to the adapter, and initWidget reads the flags
        // and positionId set here.
        initIntentData();
        initInstance();
        initWidget();
    }

    private void initIntentData() {
        i = getIntent();
        ArrayList<String> list = i.getStringArrayListExtra("fourmPicPath");
        if (list == null) {
            // Some callers put the list as a Serializable List<String>.
            Serializable s = i.getSerializableExtra("fourmPicPath");
            list = new ArrayList<>();
            if (s instanceof List) {
                for (Object o : (List<?>) s) {
                    // Null entries are skipped; others are turned into strings with toString.
                    if (o != null) {
                        list.add(o.toString());
                    }
                }
            }
        }
        // A copy, so removals never change the list the caller put in the intent.
        paths = new ArrayList<>(list);
        positionId = i.getIntExtra("position", 0);
        fromflag = i.getStringExtra("fromflag");
        download = i.getBooleanExtra("download", false);
        seeOnly = i.getBooleanExtra("seeOnly", false);
        backColor = i.getIntExtra("backColor", Color.BLACK);
        // An out-of-range start, for example position 5 with 3 pictures, falls back to page 0.
        if (positionId < 0 || positionId >= paths.size()) {
            positionId = 0;
        }
    }

    @Override
    protected void initInstance() {
        adapter = new SamplePagerAdapter(context, paths);
    }

    @Override
    protected void initWidget() {
        bt01 = (TextView) findViewById(R.id.btn1_tv);
        bt01.setVisibility(View.VISIBLE);
        bt01.setOnClickListener(this);
        bt02 = (TextView) findViewById(R.id.btn2_tv);
        bt02.setOnClickListener(this);
        mViewPager = (ViewPager) findViewById(R.id.viewPager2);
        // When download is true the button stays even if seeOnly is set; only the see-only case
        // gets the custom background.
        if (seeOnly && !download) {
            bt02.setVisibility(View.GONE);
            mViewPager.setBackgroundColor(backColor);
        } else {
            bt02.setVisibility(View.VISIBLE);
            if (isPublish()) {
                bt02.setText("删除");
            } else {
                bt02.setText("保存");
            }
        }
        top = (RelativeLayout) findViewById(R.id.top);
        top.setVisibility(View.VISIBLE);
        title = (TextView) findViewById(R.id.title);
        mViewPager.setAdapter(adapter);
        mViewPager.setCurrentItem(positionId);
        // The page listener is added only below, so the title for the first page is set by hand.
        showIndex(positionId);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The new page goes to the handler in arg1 under what -3.
                Message msg = new Message();
                msg.arg1 = position;
                msg.what = -3;
                handler.sendMessage(msg);
            }
        });
    }

    private boolean isPublish() {
        return fromflag != null && fromflag.equals("publish");
    }

    private void showIndex(int index) {
        if (title != null) {
            // Index 0 of 3 pictures shows "1/3"; an empty list shows an empty title.
            title.setText(paths.isEmpty() ? "" : (index + 1) + "/" + paths.size());
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn1_tv) {
            // In publish mode, closing also returns the removed paths.
            if (isPublish()) {
                returnRemoved();
            } else {
                finish();
            }
        } else if (id == R.id.btn2_tv) {
            // Once the list is empty there is nothing to delete or save.
            if (paths.isEmpty()) {
                return;
            }
            if (isPublish()) {
                // The popup gets the current page and the handler; case 33 in
                // processHandlerMessage reads the page to delete from arg1.
                new PicDeletePopuwindow(context, mViewPager.getCurrentItem(), handler).setPopupWindow();
            } else {
                save(paths.get(mViewPager.getCurrentItem()));
            }
        }
    }

    /**
     * Copies the picture into the download folder; a picture already there is not fetched again.
     */
    private void save(final String path) {
        FileSDcard.mkdirs(StringConstant.downloadPic);
        final String target = StringConstant.downloadPic + FileSDcard.getFileName2(path);
        if (FileSDcard.isFileExist(target)) {
            Toast.makeText(context, "图片已保存至：" + target, Toast.LENGTH_LONG).show();
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean ok = false;
                try {
                    // Paths starting with "http" are downloaded; any other path is copied as a
                    // local file, and the copy counts as saved only if the target exists
                    // afterwards. An exception leaves ok false and leads to the failure toast.
                    if (path.startsWith("http")) {
                        ok = FileSDcard.downloadFile(path, target);
                    } else {
                        FileSDcard.copy(path, target);
                        ok = FileSDcard.isFileExist(target);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                final boolean saved = ok;
                // The worker may finish after the screen has closed, and then no toast is posted.
                if (!isFinishing() && !isDestroyed()) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(context, saved ? "图片已保存至：" + target : "图片保存失败", Toast.LENGTH_LONG).show();
                        }
                    });
                }
            }
        }).start();
    }

    private void returnRemoved() {
        // The result is RESULT_OK even when removelist is empty because nothing was deleted.
        i.putStringArrayListExtra("removedimgs", removelist);
        setResult(RESULT_OK, i);
        finish();
    }

    @Override
    public void processHandlerMessage(Message msg) {
        switch (msg.what) {
            case 33: // 删除 (from PicDeletePopuwindow)
                int id = msg.arg1;
                // Ignores an index that is no longer in the list.
                if (id < 0 || id >= paths.size()) {
                    break;
                }
                removelist.add(paths.remove(id));
                if (paths.isEmpty()) {
                    // Deleting the last picture closes the viewer with the result.
                    returnRemoved();
                } else {
                    // Stays on the same index, or steps back one when the last page was deleted.
                    // With 3 pictures, deleting index 2 leaves 2 and shows index 1; deleting index
                    // 0 shows the new index 0.
                    pageIndex = id >= paths.size() ? paths.size() - 1 : id;
                    // notifyDataSetChanged makes the adapter report POSITION_NONE, and setting the
                    // adapter again rebuilds the pages from the shortened list.
                    adapter.notifyDataSetChanged();
                    mViewPager.setAdapter(adapter);
                    mViewPager.setCurrentItem(pageIndex);
                    showIndex(pageIndex);
                }
                break;
            case -3:
                showIndex(msg.arg1);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back in publish mode also reports the removals.
        if (isPublish()) {
            returnRemoved();
        } else {
            super.onBackPressed();
        }
    }

    class SamplePagerAdapter extends PagerAdapter {
        private final List<String> beans;
        private final LayoutInflater mInflater;
        /**
         * How many of the coming getItemPosition calls still answer POSITION_NONE.
         */
        private int mChildCount = 0;

        SamplePagerAdapter(Context context, List<String> beans) {
            this.beans = beans;
            mInflater = LayoutInflater.from(context);
        }

        @Override
        public void notifyDataSetChanged() {
            // Set to the page count, so each following getItemPosition call returns POSITION_NONE
            // and the pager recreates those pages. With 2 pages, the first 2 calls return NONE and
            // later calls return the default.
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
        public View instantiateItem(ViewGroup container, int position) {
            View view = mInflater.inflate(R.layout.gallery_item, container, false);
            final ImageView photoView = (ImageView) view.findViewById(R.id.iv);
            // Each entry is trimmed before it is loaded.
            final String path = beans.get(position).trim();
            try {
                // Loads the picture as a bitmap into the ImageView, and a failed load shows
                // default_zz_list. If Glide throws right away, GlideUtils.display is tried
                // instead.
                Glide.with(ForumPicDetailActivity.this).asBitmap().load(path).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        photoView.setImageBitmap(resource);
                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        photoView.setImageResource(R.drawable.default_zz_list);
                    }
                });
            } catch (Exception e) {
                GlideUtils.display(context, photoView, path);
                e.printStackTrace();
            }
            photoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping a picture toggles the top bar; INVISIBLE keeps the bar's space in
                    // the layout.
                    top.setVisibility(top.getVisibility() == View.VISIBLE ? View.INVISIBLE : View.VISIBLE);
                }
            });
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The inflated view is itself the key that instantiateItem returns.
            return view == object;
        }
    }
}
