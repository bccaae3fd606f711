package com.solvezo.zhenlipai.activity.home.basicLevel;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solvezo.zhenlipai.activity.atlas.bean.AtlasImage;
import com.solvezo.zhenlipai.activity.common.X5WebViewActivity;
import com.solvezo.zhenlipai.activity.home.forum.ForumPicDetailActivity;
import com.solvezo.zhenlipai.activity.init.BaseFragment;
import com.solvezo.zhenlipai.adapter.BasicLvAtlaAdapter;
import com.solvezo.zhenlipai.business.BasicLevelBusiness;
import com.solvezo.zhenlipai.business.businessImpl.BasicLevelBusinessImpl;
import com.solvezo.zhenlipai.common.entites.BasicAtlas;
import com.solvezo.zhenlipai.common.entites.Disease;

import java.util.ArrayList;
import java.util.List;

/**
 * 图谱 tab of a disease ("disease" argument): the disease overview page and the disease's atlas
 * pictures; a picture opens full size. The share data of the atlas goes to the ShareListener.
 */
public class AtlasFragment extends BaseFragment {

    /**
     * Receives what the disease page shares: the overview address, picture, title and text.
     */
    public interface ShareListener {
        void shareUrl(String url);

        void shareImg(String img);

        void shareTit(String title);

        void shareDes(String des);
    }

    private ShareListener shareListener;
    private Disease disease;
    private BasicLevelBusiness basicLevelBusiness;
    private GridView gridView;
    private TextView overview;
    private TextView none;
    private ProgressBar progress;
    private final List<AtlasImage> images = new ArrayList<>();
    private String overviewUrl;

    public void setShareListener(ShareListener shareListener) {
        this.shareListener = shareListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        overview = new TextView(getActivity());
        overview.setText("疾病概述");
        overview.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        overview.setTextColor(Color.parseColor("#2280ff"));
        overview.setPadding(padding, padding, padding, padding);
        overview.setVisibility(View.GONE);
        overview.setOnClickListener(v -> openOverview());
        root.addView(overview);
        progress = new ProgressBar(getActivity());
        root.addView(progress, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        none = new TextView(getActivity());
        none.setText("暂无图谱");
        none.setGravity(Gravity.CENTER);
        none.setTextColor(Color.parseColor("#999999"));
        none.setVisibility(View.GONE);
        root.addView(none, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        gridView = new GridView(getActivity());
        gridView.setNumColumns(3);
        gridView.setOnItemClickListener((parent, view, position, id) -> openPicture(position));
        root.addView(gridView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        disease = getArguments() != null ? (Disease) getArguments().getParcelable("disease") : null;
        basicLevelBusiness = BasicLevelBusinessImpl.getInstance(getActivity());
        if (disease == null) {
            progress.setVisibility(View.GONE);
            none.setVisibility(View.VISIBLE);
            return;
        }
        new Thread(() -> {
            BasicAtlas atlas = null;
            try {
                atlas = basicLevelBusiness.getAtlas2http(userId, token, disease);
            } catch (Exception e) {
                e.printStackTrace();
            }
            final BasicAtlas result = atlas;
            if (getActivity() != null) {
                getActivity().runOnUiThread(() -> show(result));
            }
        }).start();
    }

    private void show(BasicAtlas atlas) {
        if (!isAdded()) {
            return;
        }
        progress.setVisibility(View.GONE);
        images.clear();
        if (atlas != null) {
            overviewUrl = atlas.getUrl();
            overview.setVisibility(overviewUrl != null && overviewUrl.length() > 4 ? View.VISIBLE : View.GONE);
            if (atlas.getAtlasImages() != null) {
                images.addAll(atlas.getAtlasImages());
            }
            if (shareListener != null) {
                shareListener.shareUrl(overviewUrl);
                shareListener.shareImg(atlas.getShareimg());
                shareListener.shareTit(atlas.getSharetitle());
                shareListener.shareDes(atlas.getSharedesc());
            }
        }
        gridView.setAdapter(new BasicLvAtlaAdapter(getActivity(), images));
        none.setVisibility(images.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void openOverview() {
        String url = overviewUrl;
        if (!url.startsWith("http")) {
            url = "http://" + url;
        }
        Intent intent = new Intent(getActivity(), X5WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("name", disease.getDiseaseName());
        startActivity(intent);
    }

    private void openPicture(int position) {
        ArrayList<String> urls = new ArrayList<>();
        for (AtlasImage image : images) {
            urls.add(image.getBodyAtlasUrl());
        }
        Intent intent = new Intent(getActivity(), ForumPicDetailActivity.class);
        intent.putStringArrayListExtra("fourmPicPath", urls);
        intent.putExtra("position", position);
        intent.putExtra("seeOnly", true);
        startActivity(intent);
    }
}
