/*
 * Builds a tabbed screen of article lists with one AcademicFrontiersFragment per tab, and hands
 * the fragments and their titles to a ViewPager linked to a TabLayout. The first tab is fixed with
 * magazine id "19", and the last is fixed with id "30". Between them sits one tab for each name in
 * the magazinetypelist extra, and all of these share the magazineId extra. onCreate reads the
 * extras, then finds the views, and only then does initData fill both lists and attach the
 * adapter.
 */
package com.solvezo.zhenlipai.activity.home.orthopedics;

import android.content.Intent;
import android.os.Bundle;
import com.google.android.material.tabs.TabLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.adapter.TabTitleAdapter;

import java.util.ArrayList;
import java.util.List;

public class AcademicFrontiersActivity extends BaseActivity implements View.OnClickListener {
    private ImageView back_iv;
    public TextView edit_tv, title;

    private TabLayout top_tl;
    private ViewPager main_vp;
    private List<Fragment> fragments = new ArrayList<Fragment>();
    private List<String> titleNames = new ArrayList<>();
    private AcademicFrontiersFragment allFragment, chinamediGkFragment, discussFragment, mediaFragment, dayOnwTestFragemnt, clinicFragment, manhuaFragment, caseFragment, zongshuFragment, tipsFragment, zhinanFragment;
    /**
     * The default "19" is overwritten in getIntentData; Bundle.getString returns null when the key
     * is absent, and a null id turns off the per-type tabs.
     */
    String magazineId = "19";
    ArrayList<String> magazinetypelist = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_me_guanzhu_new);
        getIntentData();
        initInstance();
        initWidget();
        initData();
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        Intent inent = getIntent();

        Bundle bundle = inent.getExtras();
        //根据key语句返回一个String类型的对象
        magazineId = bundle.getString("magazineId");
        magazinetypelist = bundle.getStringArrayList("magazinetypelist");

    }

    @Override
    protected void initWidget() {
        back_iv = (ImageView) findViewById(R.id.back_iv);
        back_iv.setOnClickListener(this);
        edit_tv = (TextView) findViewById(R.id.edit_tv);
        edit_tv.setOnClickListener(this);
        edit_tv.setVisibility(View.GONE);
        title = (TextView) findViewById(R.id.title);
        title.setText("学术前沿");
        top_tl = (TabLayout) findViewById(R.id.top_tl);
        main_vp = (ViewPager) findViewById(R.id.main_vp);
    }

    @Override
    protected void initData() {
        super.initData();
        titleNames.add("全部");
        // initData repeats this same condition when it builds the fragments, so titleNames and
        // fragments always have equal length and matching indexes. With magazinetypelist [A, B]
        // the titles become 全部, A, B, 中华医学会骨科.
        if (magazineId != null && magazinetypelist != null && magazinetypelist.size() > 0) {
            for (int i = 0; i < magazinetypelist.size(); i++) {
                titleNames.add(magazinetypelist.get(i));
            }
        }
        titleNames.add("中华医学会骨科");


        allFragment = new AcademicFrontiersFragment();
        // The first and last tabs use hard-coded ids and ignore the magazineId extra.
        allFragment.setMagazineId("19");
        allFragment.setMagazineName("全部");
        chinamediGkFragment = new AcademicFrontiersFragment();
        chinamediGkFragment.setMagazineId("30");
        chinamediGkFragment.setMagazineName("中华医学会骨科");

        fragments.add(allFragment);

        if (magazineId != null && magazinetypelist != null && magazinetypelist.size() > 0) {
            for (int i = 0; i < magazinetypelist.size(); i++) {
                AcademicFrontiersFragment fragment = null;
                fragment = new AcademicFrontiersFragment();
                // Every middle tab gets the same magazineId and differs only by its type name, so
                // for [A, B] the fragments are (19, 全部), (magazineId, A), (magazineId, B) and (30,
                // 中华医学会骨科).
                fragment.setMagazineId(magazineId);
                fragment.setMagazineName(magazinetypelist.get(i));
                fragments.add(fragment);
            }
        }

        fragments.add(chinamediGkFragment);

        TabTitleAdapter tabTitleAdapter = new TabTitleAdapter(getSupportFragmentManager(), fragments, titleNames);
        main_vp.setAdapter(tabTitleAdapter);
        // setupWithViewPager comes after setAdapter so that the tabs are built from the adapter's
        // pages.
        top_tl.setupWithViewPager(main_vp);
        // Scrollable mode keeps each tab at its natural width and scrolls sideways when the type
        // list is long.
        top_tl.setTabMode(TabLayout.MODE_SCROLLABLE);
    }


    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            // Clicks on edit_tv also arrive here, since it carries this listener while hidden, and
            // they are ignored.
            default:
                break;
        }
    }
}
