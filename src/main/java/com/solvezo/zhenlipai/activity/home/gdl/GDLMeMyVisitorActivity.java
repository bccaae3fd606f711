/*
 * Shows a two-tab screen for the GDL object passed in the intent, with a top bar holding back and
 * share icons. onCreate must run getIntentData before initInstance, because the GDL object and its
 * id are handed to the first tab's fragment. getIntentData also stores a share URL on that object,
 * which share() later reads back. The tabs come from two parallel lists (fragments and titles)
 * that a TabTitleAdapter feeds to the ViewPager, and the TabLayout mirrors the pages.
 */
package com.solvezo.zhenlipai.activity.home.gdl;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.gdl.fragment.GDLMeVisitorFragment1;
import com.solvezo.zhenlipai.activity.home.gdl.fragment.GDLMeVisitorFragment2;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.adapter.TabTitleAdapter;
import com.solvezo.zhenlipai.common.entites.Department;
import com.solvezo.zhenlipai.common.entites.GDL;
import com.solvezo.zhenlipai.utils.ShareUtil;

import java.util.ArrayList;
import java.util.List;

public class GDLMeMyVisitorActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout top_ll;
    private ImageView  back_iv;
    private TextView title_tv;
    private ImageView share_iv;
    private TabLayout top_tl;
    private ViewPager main_vp;
    private GDL gdl;
    /**
     * Copied from gdl.getId(). It is used both in the share URL and for the first tab.
     */
    private int docid;
    /**
     * Kept parallel with titleNames: index 0 holds the first tab's fragment and title, index 1 the
     * second's.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titleNames = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gdl_me_myvisitor_activity);
        getIntentData();
        initWidget();
        initInstance();
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        // The intent must carry a "gdl" parcelable, because the next line dereferences it and
        // would throw if it were absent.
        gdl = getIntent().getParcelableExtra("gdl");
        docid = gdl.getId();
        // For example, id 42 gives "...gooddocshare?docid=42". The URL is stored on gdl so that
        // share() can read it through getShareUrl().
        String url = "https://share.example/gooddocshare?docid="+docid;
        gdl.setShareUrl(url);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        top_ll = (LinearLayout) findViewById(R.id.top_lay);
        top_ll.setBackgroundColor(Color.WHITE);
        back_iv = (ImageView) findViewById(R.id.btn1_iv);
        back_iv.setImageResource(R.drawable.gdl_blue_back);
        back_iv.setVisibility(View.VISIBLE);
        title_tv = (TextView) findViewById(R.id.title);
        title_tv.setTextColor(Color.parseColor("#313131"));
        title_tv.setVisibility(View.VISIBLE);
        title_tv.setText("我的访客");
        share_iv = (ImageView) findViewById(R.id.btn2_iv);
        share_iv.setImageResource(R.drawable.gdl_me_visitor_share);
        share_iv.setVisibility(View.VISIBLE);

        top_tl = (TabLayout) findViewById(R.id.top_tl);
        main_vp = (ViewPager) findViewById(R.id.main_vp);
    }

    @Override
    protected void initInstance() {
        super.initInstance();
        // Clearing first keeps repeated calls from appending a second set of tabs.
        titleNames.clear();
        fragments.clear();

        titleNames.add("谁看过我");
        titleNames.add("我看过谁");

        GDLMeVisitorFragment1 fragment1 = new GDLMeVisitorFragment1();
        // Opertype 0 and 1 tell the two tabs apart and line up with the titles "谁看过我" and "我看过谁"
        // at the same indexes.
        fragment1.setOpertype(0);
        fragment1.setDocid(docid);
        fragment1.setGdl(gdl);
        GDLMeVisitorFragment2 fragment2 = new GDLMeVisitorFragment2();
        fragment2.setOpertype(1);
        fragment1.setDocid(docid);
        fragments.add(fragment1);
        fragments.add(fragment2);

        TabTitleAdapter tabTitleAdapter = new TabTitleAdapter(getSupportFragmentManager(), fragments, titleNames);
        main_vp.setAdapter(tabTitleAdapter);
        // Linking the TabLayout to the pager keeps tab taps and swipes in step.
        top_tl.setupWithViewPager(main_vp);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn1_iv:
                finish();
                break;
            case R.id.btn2_iv:
                try {
                    String departmentName = "";
                    String name = "";
                    Department department = gdl.getDepartment();
                    // The department is left out when it is missing, null or the literal text
                    // "null". Otherwise a full-width comma is appended, so department "X" and name
                    // "Y" give "我是X，Y医生,...".
                    if (department != null &&
                            gdl.getDepartment().getDepartmentName() != null &&
                            !gdl.getDepartment().getDepartmentName().equals("null"))
                    {
                        departmentName = gdl.getDepartment().getDepartmentName() + "，";
                    }
                    if (gdl.getName() != null)
                    {
                        name = gdl.getName();
                    }
                    String title = "我是"+departmentName+ name+"医生," +"我在良医榜建立了自己的品牌，欢迎来访！";
                    String content = "良医榜品牌得分由医疗同行评议产生，快来看看吧！";
                    share(title,content);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    private void share(String title, String content) {
        Bundle bundle;
        // desc is never changed, so an empty string is stored under the key "desribe".
        String desc = "";
        if (content == null) {
            content = "";
        }
        if (title == null) {
            title = "";
        }
        String shareDetailUrl = gdl.getShareUrl();
        String shareImageUrl = gdl.getAvatar();
        // The same share URL goes in two argument slots. The GDL avatar supplies the image, and
        // the remaining slots are empty or false.
        bundle = ShareUtil.createShareArguments(content, title, shareDetailUrl, shareDetailUrl, shareImageUrl, "", "", "",
                "", "", false);
        bundle.putString("desribe", desc);
        ShareUtil.shareTo(this, bundle, new ShareUtil.ShareCallback());
    }
}
