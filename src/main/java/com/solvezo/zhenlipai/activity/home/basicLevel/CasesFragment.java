package com.solvezo.zhenlipai.activity.home.basicLevel;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.solvezo.zhenlipai.activity.init.BaseFragment;
import com.solvezo.zhenlipai.adapter.BasicLvCaseAdapter;
import com.solvezo.zhenlipai.business.BasicLevelBusiness;
import com.solvezo.zhenlipai.business.businessImpl.BasicLevelBusinessImpl;
import com.solvezo.zhenlipai.common.entites.BasicInformation;
import com.solvezo.zhenlipai.common.entites.Disease;

import java.util.ArrayList;

/**
 * 病例 tab of a disease ("disease" argument): the disease's cases a page at a time ("加载更多"
 * fetches the next); a case opens its detail page.
 */
public class CasesFragment extends BaseFragment {

    private Disease disease;
    private BasicLevelBusiness basicLevelBusiness;
    private final ArrayList<BasicInformation> cases = new ArrayList<>();
    private BasicLvCaseAdapter adapter;
    private TextView more;
    private TextView none;
    private int page = 1;
    private boolean loading;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(getActivity());
        ListView listView = new ListView(getActivity());
        more = new TextView(getActivity());
        more.setText("加载更多");
        more.setGravity(Gravity.CENTER);
        more.setTextColor(Color.parseColor("#999999"));
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, getResources().getDisplayMetrics());
        more.setPadding(0, padding, 0, padding);
        more.setVisibility(View.GONE);
        more.setOnClickListener(v -> {
            if (!loading) {
                page++;
                load();
            }
        });
        listView.addFooterView(more);
        adapter = new BasicLvCaseAdapter(cases, getActivity());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            if (position < cases.size()) {
                Intent intent = new Intent(getActivity(), InformationDetailActivity.class);
                intent.putExtra("information", cases.get(position));
                startActivity(intent);
            }
        });
        root.addView(listView);
        none = new TextView(getActivity());
        none.setText("暂无病例");
        none.setGravity(Gravity.CENTER);
        none.setTextColor(Color.parseColor("#999999"));
        none.setVisibility(View.GONE);
        root.addView(none, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        disease = getArguments() != null ? (Disease) getArguments().getParcelable("disease") : null;
        basicLevelBusiness = BasicLevelBusinessImpl.getInstance(getActivity());
        if (disease != null) {
            load();
        } else {
            none.setVisibility(View.VISIBLE);
        }
    }

    private void load() {
        loading = true;
        final int requested = page;
        new Thread(() -> {
            ArrayList<BasicInformation> list = null;
            boolean failed = false;
            try {
                list = basicLevelBusiness.getCases2http(userId, token, requested, disease);
            } catch (Exception e) {
                e.printStackTrace();
                failed = true;
            }
            final ArrayList<BasicInformation> result = list;
            final boolean error = failed;
            if (getActivity() != null) {
                getActivity().runOnUiThread(() -> {
                    if (error && requested == 1) {
                        showError();
                    } else {
                        show(requested, result);
                    }
                });
            }
        }).start();
    }

    private void showError() {
        loading = false;
        if (!isAdded()) {
            return;
        }
        none.setText("加载失败，点击重试");
        none.setVisibility(View.VISIBLE);
        none.setOnClickListener(v -> {
            if (!loading) {
                none.setOnClickListener(null);
                none.setClickable(false);
                none.setText("暂无病例");
                none.setVisibility(View.GONE);
                load();
            }
        });
    }

    private void show(int requested, ArrayList<BasicInformation> list) {
        loading = false;
        if (!isAdded()) {
            return;
        }
        if (requested == 1) {
            cases.clear();
        }
        if (list != null && list.size() > 0) {
            cases.addAll(list);
            more.setVisibility(View.VISIBLE);
        } else {
            more.setVisibility(View.GONE);
        }
        adapter.setMlist(cases);
        none.setVisibility(cases.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
