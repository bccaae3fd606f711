/*
 * Fetches the pictures for mediId on a worker thread and hands the result to processHandlerMessage
 * as what 1, or what 0 on an exception. Only a status 0 reply with pictures builds the pager, one
 * AtlasImageFragment per picture. getIntentData must run before initWidget and initData, since the
 * title uses mediTypeName and the fetch uses atlasBusiness and mediId. liveFragments mirrors the
 * pages the pager keeps, so the label switch and the 知识点 button reach existing pages, while new
 * pages read atlasShowType when built.
 */
package com.solvezo.zhenlipai.activity.atlas.tupu;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.solvezo.zhenlipai.activity.atlas.R;
import com.solvezo.zhenlipai.activity.atlas.bean.AtlasImage;
import com.solvezo.zhenlipai.activity.atlas.bean.AtlasImageResult;
import com.solvezo.zhenlipai.activity.atlas.bean.AtlasModel;
import com.solvezo.zhenlipai.activity.atlas.fragment.AtlasImageFragment;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.business.AtlasBusiness;
import com.solvezo.zhenlipai.business.businessImpl.AtlasBusinessImpl;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The pictures of one kind of atlas (MediID, titled MediTypeName), one page each. Opening a kind
 * the user has not unlocked yet spends points on the server; if that fails the pages stay empty.
 * As on the meridian pictures, 标签 switches every page between labelled and bare marks, and
 * 知识点 lists the current page's marks.
 */
public class AtlasImageActivity extends BaseActivity implements View.OnClickListener {

    private ViewPager viewPager;
    private ProgressBar loadingPb;
    private TextView noDataTv;
    private int mediId;
    private String mediTypeName;
    private final List<AtlasImage> atlasImages = new ArrayList<>();
    private AtlasBusiness atlasBusiness;
    private final WeakHandler handler = new WeakHandler(this);
    private ImageView showIv;
    private TextView showTv;
    /** Label display mode (2 marks with labels, 1 marks only); pages built later read it in getItem. */
    private int atlasShowType = 2;
    /** The pages the pager has alive, by position; instantiateItem adds them and destroyItem removes them. */
    private final Map<Integer, AtlasImageFragment> liveFragments = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_atlas_image);
        getIntentData();
        initWidget();
        initData();
    }

    @Override
    protected void getIntentData() {
        // A missing MediID extra leaves mediId at 0, which is still sent in the request.
        mediId = getIntent().getIntExtra("MediID", 0);
        mediTypeName = getIntent().getStringExtra("MediTypeName");
        atlasBusiness = AtlasBusinessImpl.getInstance(this);
    }

    @Override
    protected void initWidget() {
        ((ImageView) findViewById(R.id.back_iv)).setOnClickListener(this);
        ((TextView) findViewById(R.id.title_tv)).setText(mediTypeName);
        loadingPb = (ProgressBar) findViewById(R.id.atlas_loading_pb);
        noDataTv = (TextView) findViewById(R.id.no_data_tv);
        viewPager = (ViewPager) findViewById(R.id.atlas_image_vp);
        showIv = (ImageView) findViewById(R.id.show_iv);
        showTv = (TextView) findViewById(R.id.show_tv);
        findViewById(R.id.show_mark_layout).setOnClickListener(this);
        findViewById(R.id.knowledge_layout).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        loadingPb.setVisibility(View.VISIBLE);
        new Thread(() -> {
            try {
                AtlasImageResult result = atlasBusiness.getAtlasImagesByAtlasType(userId, token, mediId);
                handler.sendMessage(handler.obtainMessage(1, result));
            } catch (Exception e) {
                e.printStackTrace();
                handler.sendEmptyMessage(0);
            }
        }).start();
    }

    @Override
    public void processHandlerMessage(Message msg) {
        loadingPb.setVisibility(View.GONE);
        // Any what other than 1 counts as failure, the same as a null result.
        AtlasImageResult result = msg.what == 1 ? (AtlasImageResult) msg.obj : null;
        // A status other than 0 or an empty list shows the no-data text and builds no pager.
        if (result == null || result.getStatus() != 0 || result.getAtlasImages().isEmpty()) {
            noDataTv.setVisibility(View.VISIBLE);
            return;
        }
        // RESULT_OK is set only here, after pictures arrived; on every failure path the result
        // stays unset.
        setResult(RESULT_OK);
        noDataTv.setVisibility(View.GONE);
        // atlasImages is final and read by getItem and getCount, so it is refilled in place rather
        // than replaced.
        atlasImages.clear();
        atlasImages.addAll(result.getAtlasImages());
        viewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                AtlasModel model = new AtlasModel(atlasImages.get(position), mediTypeName);
                model.setPosition(position);
                model.setTextSize(1.0f);
                model.setTextColor(Color.BLACK);
                // Each page takes the current mode when built, so a page created after a toggle
                // starts in that mode without being told.
                model.setAtlasShowType(atlasShowType);
                AtlasImageFragment fragment = (AtlasImageFragment) AtlasImageFragment.newInstance(model);
                // The page is recorded here as well as in instantiateItem; for a new page both
                // puts store the same fragment.
                liveFragments.put(position, fragment);
                return fragment;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // FragmentStatePagerAdapter returns a fragment restored from saved state without
                // calling getItem, so recording here also covers pages that getItem never built.
                AtlasImageFragment fragment = (AtlasImageFragment) super.instantiateItem(container, position);
                liveFragments.put(position, fragment);
                return fragment;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // The page is removed before the parent destroys it, so the label switch never
                // calls into a page the pager dropped.
                liveFragments.remove(position);
                super.destroyItem(container, position, object);
            }

            @Override
            public int getCount() {
                return atlasImages.size();
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back_iv) {
            finish();
        } else if (v.getId() == R.id.show_mark_layout) {
            // Alternates between 2 and 1, as the meridian pictures do.
            atlasShowType = atlasShowType % 2 + 1;
            showIv.setImageResource(atlasShowType == 1 ? R.drawable.atlas_show_mark_icon : R.drawable.atlas_half_hide_icon);
            showTv.setText(atlasShowType == 1 ? "文字" : "标签");
            // Only live pages need the call. For example, with pages 0 to 2 alive, pages built
            // later get the mode in getItem.
            for (AtlasImageFragment fragment : liveFragments.values()) {
                fragment.setZoomShowText(atlasShowType);
            }
        } else if (v.getId() == R.id.knowledge_layout && liveFragments.get(viewPager.getCurrentItem()) != null) {
            // The check above skips the tap when no live page sits at the current position. That
            // happens before the pictures load, when the pager has no adapter and liveFragments is
            // empty.
            liveFragments.get(viewPager.getCurrentItem()).showKnowLedgePopup(this);
        }
    }
}
