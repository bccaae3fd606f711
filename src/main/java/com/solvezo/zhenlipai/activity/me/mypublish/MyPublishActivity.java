/*
 * Shows the user's published cases in three pager pages, with a header of text-and-indicator pairs
 * from the layout standing in for a tab widget. The stored role id is loaded before the views are
 * built, because both topic-list pages receive it as an argument. Header highlight and pager page
 * are kept in step both ways: swiping highlights the matching header pair, and tapping a header
 * pair moves the pager. Tapping the first pair again while its page is shown calls popPaixu on
 * that page.
 */
package com.solvezo.zhenlipai.activity.me.mypublish;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.solvezo.library.basepackage.TablayoutAdapter;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.activity.me.mypublish.fragment.MyPublishedTopicsFragment;

import java.util.ArrayList;
import java.util.List;

public class MyPublishActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Set by both taps and swipes; compared with the pager to decide whether a tap must move the
     * page.
     */
    private int index;//当前显示的tab索引
    private ViewPager mViewPager;
    PublishedCaseFragment caseFragment;

    MyPublishedTopicsFragment paidFragment, exchangeFragment, middleFragment;

    /**
     * Four header pairs exist in the layout, but only pairs 1, 3 and 4 map to pages 0, 1 and 2;
     * pair 2 is only ever reset.
     */
    private ImageView iv01, iv02, iv03, iv04;
    private TextView text01, text02, text03, text04;
    private LinearLayout topLayout;
    private ImageView btn_iv1, btn_iv2, btn1_iv;
    private TextView title_;
    private RelativeLayout load_rl;

    private List<String> mTitleList = new ArrayList<>();
    private List<Fragment> mFragments = new ArrayList<>();
    TablayoutAdapter mAdapter;

    private String guid, wechatid;
    /**
     * Copied from index after each header tap; swipes do not update it.
     */
    public int mCurTabId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before the content view is set.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me_mypublish);
        initInstance();
        // initData runs before initWidget here because the fragments created there need wechatid.
        initData();
        initWidget();
    }

    @Override
    protected void initData() {
        super.initData();
        try {
            this.wechatid = spu.loadStrPrefer("topicwechatid");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        load_rl = findViewById(R.id.load_rl);
        title_ = findViewById(R.id.title);
        title_.setTextColor(0xff313131);
        title_.setText("我的发布");
        title_.setVisibility(View.VISIBLE);
        load_rl.setVisibility(View.GONE);
        Log.e("initWidget", "initWidget 1");
        this.topLayout = findViewById(R.id.title_lay);
        this.topLayout.setBackgroundColor(0xfffefefe);
        this.btn1_iv = findViewById(R.id.btn1_iv);
        this.btn1_iv.setImageResource(R.drawable.icon_standard_back);
        this.btn1_iv.setVisibility(View.VISIBLE);
        this.btn1_iv.setOnClickListener(this);

        prepareView();
        // Titles, fragments and header pairs share one order: page 0 case exchange, page 1 paid
        // cases, page 2 case library.
        mTitleList.add("病例交流");
        mTitleList.add("付费病例");
        mTitleList.add("病例库");

        exchangeFragment = new MyPublishedTopicsFragment();
        Bundle bundle = new Bundle();
        // Types 0 and 7 select which topic list each page loads; both pages get the same role id.
        bundle.putInt("type", 0);
        bundle.putString("role_id", wechatid);
        exchangeFragment.setArguments(bundle);
        mFragments.add(exchangeFragment);

        paidFragment = new MyPublishedTopicsFragment();
        // A fresh Bundle so the two fragments do not share one argument object.
        bundle = new Bundle();
        bundle.putInt("type", 7);
        bundle.putString("role_id", wechatid);
        paidFragment.setArguments(bundle);
        mFragments.add(paidFragment);

        this.caseFragment = new PublishedCaseFragment();
        caseFragment.setType(3);
        this.mFragments.add(caseFragment);

        Log.e("initWidget", "initWidget 6");

        mAdapter = new TablayoutAdapter(mFragments, mTitleList, getSupportFragmentManager());
        this.mViewPager = (ViewPager) findViewById(R.id.container);
        this.mViewPager.setAdapter(this.mAdapter);
        this.mViewPager.setCurrentItem(0);
        // A limit equal to the page count keeps all three pages alive instead of recreating them
        // on swipes.
        this.mViewPager.setOffscreenPageLimit(mTitleList.size());
        // The listener is added after setCurrentItem(0), so the first page's header highlight is
        // not set through goPageByidx.
        this.mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                goPageByidx(position);
            }
        });
    }

    private void prepareView() {
        //顶部tab按钮
        this.text01 = (TextView) this.findViewById(R.id.textView1);
        this.text02 = (TextView) this.findViewById(R.id.textView2);
        this.text03 = (TextView) this.findViewById(R.id.textView3);
        this.text04 = (TextView) this.findViewById(R.id.textView4);
        this.iv01 = (ImageView) this.findViewById(R.id.img01);
        this.iv02 = (ImageView) this.findViewById(R.id.img02);
        this.iv03 = (ImageView) this.findViewById(R.id.img03);
        this.iv04 = (ImageView) this.findViewById(R.id.img04);
        this.findViewById(R.id.channel1).setOnClickListener(this);
        this.findViewById(R.id.channel3).setOnClickListener(this);
        this.findViewById(R.id.channel4).setOnClickListener(this);
    }

    private void goPageByidx(int idx) {
        // Clearing all pairs first leaves at most one highlighted afterwards.
        this.reviewTop();
        // Page 1 lights pair 3 and page 2 lights pair 4, matching the channel views wired in
        // prepareView.
        switch (idx) {
            case 0:
                index = 0;
                this.iv01.setVisibility(View.VISIBLE);
                this.text01.setTextColor(0xff2280ff);
                break;
            case 1:
                index = 1;
                this.iv03.setVisibility(View.VISIBLE);
                this.text03.setTextColor(0xff2280ff);
                break;
            case 2:
                index = 2;
                this.iv04.setVisibility(View.VISIBLE);
                this.text04.setTextColor(0xff2280ff);
                break;
            default:
                break;
        }

    }

    private void reviewTop() {
        this.iv01.setVisibility(View.GONE);
        this.iv02.setVisibility(View.GONE);
        this.iv03.setVisibility(View.GONE);
        this.iv04.setVisibility(View.GONE);
        this.text01.setTextColor(0xff666666);
        this.text02.setTextColor(0xff666666);
        this.text03.setTextColor(0xff666666);
        this.text04.setTextColor(0xff666666);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The back arrow closes the screen; every other click handled here comes from a header
            // channel.
            case R.id.btn1_iv:
                this.finish();
                break;
            default:
                this.reviewTop();
                switch (v.getId()) {
                    case R.id.channel1:
                        index = 0;
                        this.iv01.setVisibility(View.VISIBLE);
                        this.text01.setTextColor(0xff2280ff);
                        break;
                    case R.id.channel3:
                        index = 1;
                        this.iv03.setVisibility(View.VISIBLE);
                        this.text03.setTextColor(0xff2280ff);
                        break;
                    case R.id.channel4:
                        index = 2;
                        this.iv04.setVisibility(View.VISIBLE);
                        this.text04.setTextColor(0xff2280ff);
                        break;
                    default:
                        break;
                }
                // Moves only when the page differs; the move then fires onPageSelected, which
                // applies the same highlight again.
                if (this.mViewPager.getCurrentItem() != this.index)
                    this.mViewPager.setCurrentItem(this.index);
                else {
                    // A tap on the first header while its page is already shown calls popPaixu on
                    // the exchange page instead of moving.
                    if (this.index == 0) {
                        if (exchangeFragment != null)
                            exchangeFragment.popPaixu();
                    }
                }

                this.mCurTabId = this.index;
        }
    }
}
