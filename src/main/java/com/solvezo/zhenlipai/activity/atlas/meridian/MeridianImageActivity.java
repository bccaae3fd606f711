/*
 * Shows a swipeable pager of meridian images, one MeridianImageFragment per entry of the list
 * passed in the launching Intent, opening at the given position. Fragments the pager adapter
 * creates are kept in a set and dropped when their page is destroyed, and the visible page's
 * fragment is found by matching its position against the pager's current item. That fragment's
 * load result decides whether the share, label-mode, acupoint and info controls respond, and the
 * label mode is pushed to every tracked fragment. Share data is fetched on a background thread
 * during setup and read later when the user taps share.
 */
package com.solvezo.zhenlipai.activity.atlas.meridian;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.solvezo.zhenlipai.activity.atlas.R;
import com.solvezo.zhenlipai.activity.atlas.bean.AcupointInfo;
import com.solvezo.zhenlipai.activity.atlas.bean.Meridian;
import com.solvezo.zhenlipai.activity.atlas.bean.MeridianModel;
import com.solvezo.zhenlipai.activity.atlas.bean.TupuModel;
import com.solvezo.zhenlipai.activity.atlas.comment.CommentListActivity;
import com.solvezo.zhenlipai.activity.atlas.fragment.MeridianImageFragment;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.business.AtlasBusiness;
import com.solvezo.zhenlipai.business.businessImpl.AtlasBusinessImpl;
import com.solvezo.zhenlipai.common.model.atlas.ImageShareInfo;
import com.solvezo.zhenlipai.common.utils.common.FileSDcard;
import com.solvezo.zhenlipai.common.utils.common.MyShareUtils;
import com.solvezo.zhenlipai.common.utils.widget.DefineProgressDialog;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * 经络图
 */
public class MeridianImageActivity extends BaseActivity implements View.OnClickListener {

    private ViewPager meridian_image_vp;
    private ImageView back_iv;
    private TextView title_tv;
    private TextView no_data_tv;
    private ImageView share_iv;
    private DefineProgressDialog waitDialog;

    private ImageView show_iv;
    private TextView show_tv;
    private LinearLayout showMarkLayout;
    private LinearLayout acupoint_layout;
    private LinearLayout info_layout;
    private LinearLayout comment_layout;

    private Meridian currentMeridian;
    private List<Meridian> mMeridians = new ArrayList<>();
    private int currentPosition;
    private final float textSize = 1.0f;
    private final int currentAtlasTextColor = Color.BLACK;
    /**
     * Label mode handed to each page; starts at 2 and selectAtlasShowType alternates it between 1
     * and 2.
     */
    private int meridianShowType = 2;
    /**
     * Fragments currently instantiated by the pager: getItem adds each new one and destroyItem
     * removes those whose position matches the destroyed page.
     */
    private final Set<MeridianImageFragment> meridianImageFragmentSet = new HashSet<>();
    /**
     * Shared iterator field reused by destroyItem and getCurrentFragment; each of them reassigns
     * it before looping.
     */
    private Iterator<MeridianImageFragment> mIterator;
    /**
     * Cached result of getCurrentFragment, kept while its position still equals the pager's
     * current item.
     */
    private MeridianImageFragment currentMeridianImageFragment;
    private AtlasBusiness atlasBusiness;
    private final String datatype = "11";
    private String dataid;
    /**
     * Starts as an empty object and is replaced by the background fetch in getShareMsg, which can
     * set it to null.
     */
    AcupointInfo acupointInfo = new AcupointInfo();
    private String shareImg;
    /**
     * Built on the first successful share and reused, so the fixed settings are applied only once.
     */
    private ImageShareInfo mImageShareInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meridian_image);
        // Must run before initWidget and initData, which read currentMeridian and mMeridians from
        // the Intent.
        getIntentData();
        initInstance();
        initWidget();
        initData();
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        currentMeridian = getIntent().getParcelableExtra("mMeridian");
        // Replaces the empty default list; the pager's page count and the titles shown on swipe
        // come from this list.
        mMeridians = getIntent().getParcelableArrayListExtra("mMeridians");
        currentPosition = getIntent().getIntExtra("position", 0);
        dataid = getIntent().getStringExtra("dataid");
        // Assigned here rather than in the empty initInstance because getShareMsg below needs it
        // immediately.
        atlasBusiness = AtlasBusinessImpl.getInstance(this);
        getShareMsg(userId, token, currentMeridian.getId());
    }

    private void getShareMsg(int userId, String token, int veinId) {
        // The result is written straight to the fields from this thread with no message back to
        // the UI; shareImage uses whatever acupointInfo holds when tapped, and an exception leaves
        // the previous value in place.
        new Thread(() -> {
            try {
                acupointInfo = atlasBusiness.getAcupointInfo(userId, token, veinId);
                if (acupointInfo != null) {
                    shareImg = acupointInfo.getShareimg();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }).start();
    }

    @Override
    protected void initInstance() {

    }

    @Override
    protected void initWidget() {
        meridian_image_vp = (ViewPager) findViewById(R.id.meridian_image_vp);

        back_iv = (ImageView) findViewById(R.id.back_iv);
        back_iv.setOnClickListener(this);

        title_tv = (TextView) findViewById(R.id.title_tv);
        no_data_tv = (TextView) findViewById(R.id.no_data_tv);
        share_iv = (ImageView) findViewById(R.id.share_iv);

        // The share listener is attached only when a meridian was passed; otherwise the no-data
        // text is shown.
        if (currentMeridian != null) {
            title_tv.setText(currentMeridian.getName());
            share_iv.setOnClickListener(this);
        } else {
            no_data_tv.setVisibility(View.VISIBLE);
        }

        show_iv = (ImageView) findViewById(R.id.show_iv);
        show_tv = (TextView) findViewById(R.id.show_tv);
        showMarkLayout = (LinearLayout) findViewById(R.id.show_mark_layout);
        showMarkLayout.setOnClickListener(this);

        acupoint_layout = (LinearLayout) findViewById(R.id.acupoint_layout);
        acupoint_layout.setOnClickListener(this);
        info_layout = (LinearLayout) findViewById(R.id.info_layout);
        info_layout.setOnClickListener(this);
        comment_layout = (LinearLayout) findViewById(R.id.comment_layout);
        comment_layout.setOnClickListener(this);
        waitDialog = new DefineProgressDialog(this);
        waitDialog.setCanceledOnTouchOutside(false);
        waitDialog.setMessage("请稍等...");
    }

    @Override
    protected void initData() {
        showViewPager();
    }

    private void showViewPager() {
        FragmentStatePagerAdapter adapter = new FragmentStatePagerAdapter(getSupportFragmentManager()) {

            @Override
            public Fragment getItem(final int position) {
                // Each page gets its display settings at creation time: the current label mode,
                // its own position, text size and colour.
                TupuModel tupuModel = new MeridianModel(mMeridians.get(position));
                tupuModel.setAtlasShowType(meridianShowType);
                tupuModel.setPosition(position);
                tupuModel.setTextSize(textSize);
                tupuModel.setTextColor(currentAtlasTextColor);
                MeridianImageFragment meridianImageFragment = (MeridianImageFragment) MeridianImageFragment.newInstance(tupuModel);
                // Registered so selectAtlasShowType can reach every live page and
                // getCurrentFragment can find the visible one.
                meridianImageFragmentSet.add(meridianImageFragment);
                // The lambda's currentPosition is the reporting fragment's position and shadows
                // the field; only the visible page may change the controls, so a neighbouring page
                // finishing its load off-screen leaves them alone.
                meridianImageFragment.setmOnBanClickListener((currentPosition, clickable) -> {
                    if (currentPosition == meridian_image_vp.getCurrentItem()) {
                        bottomClick(clickable);
                    }
                });
                return meridianImageFragment;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                return super.instantiateItem(container, position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removing through the iterator avoids a ConcurrentModificationException while
                // walking the set, and every entry with the destroyed position is removed before
                // the base class drops the page.
                mIterator = meridianImageFragmentSet.iterator();
                while (mIterator.hasNext()) {
                    MeridianImageFragment meridianImageFragment = mIterator.next();
                    if (meridianImageFragment.getPosition() == position) {
                        mIterator.remove();
                    }
                }
                super.destroyItem(container, position, object);
            }

            @Override
            public int getCount() {
                return mMeridians.size();
            }
        };

        meridian_image_vp.setAdapter(adapter);
        // Set after the adapter so the pager opens on the Intent's position; the listener is
        // attached afterwards, so no onPageSelected fires for this first page and the initial
        // title comes from initWidget.
        meridian_image_vp.setCurrentItem(currentPosition);
        meridian_image_vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // 显示当前图谱名称
                title_tv.setText(mMeridians.get(position).getName());
                // Kept in sync so the info screen opened from the bottom bar receives the meridian
                // of the swiped-to page.
                currentMeridian = mMeridians.get(position);
                // If the new page's fragment is not tracked yet, the controls keep their previous
                // clickable state.
                if (getCurrentFragment() != null) {
                    bottomClick(getCurrentFragment().isSuccessLoad());
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Returns the cached fragment while it still matches the current page, and rescans the set
     * only when it doesn't. If no tracked fragment matches, null is returned.
     */
    private MeridianImageFragment getCurrentFragment() {
        if (currentMeridianImageFragment == null
                || currentMeridianImageFragment.getPosition() != meridian_image_vp.getCurrentItem()) {
            currentMeridianImageFragment = null;
            mIterator = meridianImageFragmentSet.iterator();
            // When several tracked fragments share the current position, the last one the HashSet
            // iteration reaches is the one kept.
            while (mIterator.hasNext()) {
                MeridianImageFragment meridianImageFragment = mIterator.next();
                if (meridianImageFragment.getPosition() == meridian_image_vp.getCurrentItem()) {
                    currentMeridianImageFragment = meridianImageFragment;
                }
            }
        }
        return currentMeridianImageFragment;
    }

    private void bottomClick(boolean clickable) {
        // The comment and back controls are not included, so they stay usable whether or not the
        // page loaded.
        share_iv.setClickable(clickable);
        showMarkLayout.setClickable(clickable);
        acupoint_layout.setClickable(clickable);
        info_layout.setClickable(clickable);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.back_iv) {
            finish();
        } else if (i == R.id.share_iv) {
            shareImage();
        } else if (i == R.id.show_mark_layout) {
            selectAtlasShowType();
        } else if (i == R.id.acupoint_layout) {
            showKnowledge();
        } else if (i == R.id.info_layout) {
            Intent intent = new Intent(this, MeridianInfoActivity.class);
            intent.putExtra("dataid", dataid);
            intent.putExtra("datatype", "11");//数据类型
            intent.putExtra("mMeridian", currentMeridian);
            startActivity(intent);
        } else if (i == R.id.comment_layout) {
            Intent intent = new Intent(this, CommentListActivity.class);
            intent.putExtra("dataid", dataid);
            intent.putExtra("datatype", "11");//数据类型
            intent.putExtra("jubaoType", 28);//举报类型
            startActivity(intent);
        }
    }

    private void selectAtlasShowType() {
        // Modulo then increment alternates the mode: 2 becomes 0 then 1, and 1 stays 1 then
        // becomes 2, so the first tap switches from 2 to 1.
        meridianShowType %= 2;
        meridianShowType++;
        switch (meridianShowType) {
            case 1:
                show_iv.setImageResource(R.drawable.atlas_show_mark_icon);
                show_tv.setText("文字");
                break;
            case 2:
                show_iv.setImageResource(R.drawable.atlas_half_hide_icon);
                show_tv.setText("标签");
                break;
            default:
                break;
        }

        // Only live fragments are updated here; pages created later pick up the new mode in
        // getItem.
        for (MeridianImageFragment meridianFragment : meridianImageFragmentSet) {
            if (meridianFragment != null) {
                meridianFragment.setZoomShowText(meridianShowType);
            }
        }

    }

    private void showKnowledge() {
        if (getCurrentFragment() != null) {
            getCurrentFragment().showKnowLedgePopup(this);
        }
    }

    private void shareImage() {
        MeridianImageFragment fragment = getCurrentFragment();
        // Nothing happens without a visible fragment or share info, or on a first share when the
        // fetched data has no title to build from.
        if (fragment == null || acupointInfo == null
                || (mImageShareInfo == null && acupointInfo.getSharetitle() == null)) {
            return;
        }
        waitDialog.show();
        // Fixed settings are applied once; the bitmap, cache path and share text below are
        // refreshed on every share.
        if (mImageShareInfo == null) {
            mImageShareInfo = new ImageShareInfo();
            mImageShareInfo.setContext(this);
            mImageShareInfo.setDatatype(4);
            mImageShareInfo.setMaxSize(100);//分享图片最大值
            mImageShareInfo.setShareTitle(acupointInfo.getSharetitle().replace("0", "-"));
            mImageShareInfo.setUserid(userId);//用户id
            mImageShareInfo.setUsertoken(token);//用于验证
            mImageShareInfo.setWaterMarkId(R.drawable.watermark_gray_icon);//水印
        }
        mImageShareInfo.setBitmap(fragment.getEditBitmap());
        // The timestamp in the file name gives each share its own cache file.
        String picPath = FileSDcard.pathInner(this, "ZhenLiPai/atlas/cache", "meridian" + System.currentTimeMillis());
        mImageShareInfo.setSharepic(picPath);
        mImageShareInfo.setShareText(acupointInfo.getSharedesc());
        //分享
        MyShareUtils myShareUtils = new MyShareUtils();
        myShareUtils.shareBitmap(mImageShareInfo);
        myShareUtils.setmOnShareBackListener(aBoolean -> {
            // Closes the dialog shown above on either outcome; only a failed upload shows a toast.
            waitDialog.dismiss();
            if (!aBoolean) {
                Toast.makeText(context, "未能上传分享图片,请检查网路或稍后尝试", Toast.LENGTH_SHORT).show();
            }
        });
    }

}
