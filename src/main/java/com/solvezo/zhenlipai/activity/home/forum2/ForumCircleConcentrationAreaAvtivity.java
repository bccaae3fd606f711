/*
 * Shows one forum section, whose id and name come from the intent, as a header plus a two-page
 * ViewPager. The header holds the name, post and member counts and a join/leave icon. Both pages
 * are fragments given the same sectionid. getdata fetches the section info on a worker thread,
 * stores isfocus and the two counts in fields, then sends message 1 so processHandlerMessage
 * paints the header. The join icon goes through guanZhuQu, whose result (28 or -27) flips isfocus
 * or shows a failure toast, and a CircleFocusEvent on the EventBus can also set isfocus. The edit
 * icon opens the publish route with request code 1, and a RESULT_OK return reloads the header and
 * calls listener.
 */
package com.solvezo.zhenlipai.activity.home.forum2;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.solvezo.library.R;
import com.solvezo.library.basepackage.TablayoutAdapter;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.business.ForumBusiness;
import com.solvezo.zhenlipai.business.businessImpl.ForumBusinessImpl;
import com.solvezo.zhenlipai.common.constant.UrlConstant;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.connection.HttpDataUtil;
import com.solvezo.zhenlipai.events.CircleFocusEvent;
import com.solvezo.zhenlipai.utils.ConverterUtils;
import com.solvezo.zhenlipai.utils.FeatureRouter;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class ForumCircleConcentrationAreaAvtivity extends BaseActivity implements View.OnClickListener {

    private TextView tv_all, tv_per;//全部讨论
    private ImageView img_all, img_per;//全部下标
    private ImageView img_focus;//关注加入圈子
    private LinearLayout ll_all, ll_per;
    private ViewPager mViewPager;
    private final List<String> mTitleList = new ArrayList<>();//页卡标题集合
    private final List<Fragment> mFragments = new ArrayList<>();//页卡视图集合
    /**
     * Index of the highlighted tab in arrays and imgays; it starts at 0 to match page 0, which
     * setCurrentItem(0) selects.
     */
    private int currentNum = 0;//下标
    /**
     * Always 1, so only the first page is ever requested as cpage.
     */
    private final int page = 1;

    private ImageView back_iv;//返回
    private ForumBusiness fbus;
    private TextView tv_title;
    private TextView tv_title2;
    private int sectionid;
    /**
     * 1 means joined and 0 not joined; getdata, the event handler and message 28 write it, and
     * onClick reads it to choose which request to send.
     */
    private int isfocus;
    private int tieNumber, mebNumber;
    private TextView tv_tie_count, tv_member_acount;
    private ImageView img_edit;//编辑

    /**
     * Index 0 is the "all" tab and 1 the member tab, matching the order of pages in mFragments.
     */
    TextView arrays[] = new TextView[2];
    ImageView imgays[] = new ImageView[2];
    /**
     * Set through setLinstenr and called only after the publish screen returns RESULT_OK.
     */
    UpdateListener listener;
    private String SectionName = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forum_circle_concentration_area);
        Intent intent = getIntent();
        // Both extras are read before initWidget because it passes sectionid to the fragments and
        // shows SectionName; sectionid defaults to 0 if the extra is absent.
        sectionid = intent.getIntExtra("sectionid", 0);
        SectionName = intent.getStringExtra("SectionName");
        fbus = ForumBusinessImpl.getInstance(context);
        initWidget();
    }



    @Override
    protected void onResume() {
        super.onResume();
        // Refetches on every resume so the counts and join state catch up with changes made on
        // other screens.
        getdata(true);
    }



    @Override
    protected void onStart() {
        super.onStart();
        // Registration stays until onDestroy, so onStart can run again while still registered; the
        // check avoids registering twice, which EventBus rejects.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);

    }

    /**
     * Runs on the main thread, so it can change the icon directly; it mirrors a join state changed
     * elsewhere without a refetch.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMessage(CircleFocusEvent event) {

        if (event != null) {
            if (event.isFocus()) {
                img_focus.setBackgroundResource(R.drawable.icon_qx_join_circle);
                isfocus = 1;

            } else {
                img_focus.setBackgroundResource(R.drawable.icon_jion_circle);
                isfocus = 0;
            }
        }
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        back_iv = (ImageView) findViewById(R.id.back_iv);
        back_iv.setOnClickListener(this);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText(SectionName);
        tv_title2 = (TextView) findViewById(R.id.tv_title2);
        tv_title2.setText(SectionName);
        tv_all = (TextView) findViewById(R.id.tv_all);
        tv_per = (TextView) findViewById(R.id.tv_per);
        img_all = (ImageView) findViewById(R.id.img_all);
        img_per = (ImageView) findViewById(R.id.img_per);
        mViewPager = (ViewPager) findViewById(R.id.vp_view);
        ll_all = (LinearLayout) findViewById(R.id.ll_all);
        ll_all.setOnClickListener(this);
        ll_per = (LinearLayout) findViewById(R.id.ll_per);
        ll_per.setOnClickListener(this);
        img_focus = (ImageView) findViewById(R.id.img_focus);
        img_focus.setOnClickListener(this);
        tv_tie_count = (TextView) findViewById(R.id.tv_tie_count);
        tv_member_acount = (TextView) findViewById(R.id.tv_member_acount);
        img_edit = (ImageView) findViewById(R.id.img_edit);
        img_edit.setOnClickListener(this);
        // These are the same views as tv_all, tv_per, img_all and img_per, held as arrays so
        // changeTitle can loop over both tabs.
        arrays[0] = (TextView) findViewById(R.id.tv_all);
        arrays[1] = (TextView) findViewById(R.id.tv_per);
        imgays[0] = (ImageView) findViewById(R.id.img_all);
        imgays[1] = (ImageView) findViewById(R.id.img_per);
        //add the Fragment
        ForumDisscussAllFragment fragmentAll = new ForumDisscussAllFragment();
        // Each fragment gets its own Bundle carrying the section id.
        Bundle bundle = new Bundle();
        bundle.putInt("sectionid", sectionid);
        fragmentAll.setArguments(bundle);
        mFragments.add(fragmentAll);

        ForumDisscussMemberFragment fragmentPer = new ForumDisscussMemberFragment();
        Bundle bundle1 = new Bundle();
        bundle1.putInt("sectionid", sectionid);
        fragmentPer.setArguments(bundle1);
        mFragments.add(fragmentPer);
        //设置适配器
        TablayoutAdapter mAdapter = new TablayoutAdapter(mFragments, mTitleList, getSupportFragmentManager());
        mViewPager.setAdapter(mAdapter);
        mViewPager.setCurrentItem(0);
        mViewPager.setOffscreenPageLimit(mTitleList.size());
        // Tab clicks only move the pager in onClick, so both swipes and clicks reach changeTitle
        // through onPageSelected.
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                changeTitle(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void initData() {
        super.initData();

        getdata(true);
    }

    private void getdata(final boolean isRefresh) {

        // The request runs off the main thread; the results go into fields that the main thread
        // reads after message 1.
        new Thread(() -> {
            try {

                Map<String, String> httpParameter = new HashMap<>();
                httpParameter.put("userid", String.valueOf(userId));
                httpParameter.put("usertoken", token);
                httpParameter.put("cpage", String.valueOf(page));
                httpParameter.put("sectionid", sectionid + "");

                String datas = HttpDataUtil.getJSONData(UrlConstant.getEssayBySection_url, httpParameter);
                JSONObject jsonRoot = new JSONObject(datas);
                // Only status 0 updates the fields; any other status or an exception sends no
                // message, so the header keeps its old values.
                if (jsonRoot.getInt("status") == 0) {
                    JSONObject jsonObject = new JSONObject(jsonRoot.getString("sectionmsg"));
                    isfocus = jsonObject.getInt("isfocus");
                    tieNumber = jsonObject.getInt("postcount");
                    mebNumber = jsonObject.getInt("focuscount");
                    // The fields are assigned before the message is sent, so processHandlerMessage
                    // sees the new values.
                    handler.sendEmptyMessage(1);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back_iv) {
            finish();
        } else if (id == R.id.ll_all) {
            mViewPager.setCurrentItem(0);
        } else if (id == R.id.ll_per) {
            mViewPager.setCurrentItem(1);
        } else if (id == R.id.img_focus) {//关注加入圈子
            // focusType is always 0 here; the second argument is the current state, 0 when not
            // joined and 1 when joined.
            if (isfocus == 0)
                guanZhuQu(0, 0);
            else
                guanZhuQu(0, 1);
        } else if (id == R.id.img_edit) {
            Intent intent = new Intent();
            intent.putExtra("sectionId", sectionid);
            intent.putExtra("titleTv", SectionName);

            // 固定板块不可更改板块
            if (ConverterUtils.sFixSectionIds.contains(sectionid)) {
                intent.putExtra("extra_section_editable", false);
            }

            // Request code 1 is the one onActivityResult reacts to.
            FeatureRouter.getInstance().startComponentForResult(this, "/forum/essay/publish", 1, intent.getExtras());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only on RESULT_OK, and only for request 1, are the header and listener refreshed.
        switch (resultCode) {
            case RESULT_OK://刷新
                switch (requestCode) {
                    case 1:
                        // initData calls getdata, which refetches the counts and join state after
                        // a publish.
                        initData();
                        if (listener != null)
                            listener.upData();
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }

    /**
     * 切换下标
     *
     * @param num
     */
    private void changeTitle(int num) {
        // Selecting the highlighted page repaints nothing. For example, with currentNum 0 and page
        // 1 selected, tab 1 gets 0xff2280ff and its _h icon, tab 0 gets 0xff333333 and its plain
        // icon, and currentNum becomes 1.
        if (num == currentNum)
            return;
        for (int i = 0; i < arrays.length; i++) {
            if (i == num) {
                arrays[i].setTextColor(0xff2280ff);
                if (i == 0)
                    imgays[0].setBackgroundResource(R.drawable.icon_forum_area_all_h);
                else
                    imgays[1].setBackgroundResource(R.drawable.icon_forum_area_per_h);
            } else {
                arrays[i].setTextColor(0xff333333);
                if (i == 0)
                    imgays[0].setBackgroundResource(R.drawable.icon_forum_area_all);
                else
                    imgays[1].setBackgroundResource(R.drawable.icon_forum_area_per);
            }
        }
        currentNum = num;
    }


    /**
     * 关注加入圈子
     *
     * @param conCount
     */
    private void guanZhuQu(final int focusType, final int conCount) {
        // When offline, no request is sent and isfocus stays unchanged.
        if (NetworkDetector.note_Intent(context) == 0) {//没联网
            Toast.makeText(context, "请检查网络链接", Toast.LENGTH_SHORT).show();
            return;
        }
        new Thread(() -> {
            try {
                // 0 means success (message 28); any other value gives 28's failure toast (-27). An
                // exception also gives the failure toast (-27).
                int succ = fbus.focusUserOrBBSSection(userId, token, sectionid, focusType, conCount);
                if (succ == 0)
                    handler.sendEmptyMessage(28);
                else
                    handler.sendEmptyMessage(-27);
            } catch (Exception e) {
                e.printStackTrace();
                handler.sendEmptyMessage(-27);
            }
        }).start();
    }

    @Override
    public void processHandlerMessage(Message msg) {
        switch (msg.what) {

            // Sent by getdata after it has stored isfocus, tieNumber and mebNumber.
            case 1:
                if (isfocus == 1)
                    img_focus.setBackgroundResource(R.drawable.icon_qx_join_circle);
                else
                    img_focus.setBackgroundResource(R.drawable.icon_jion_circle);
                tv_tie_count.setText("帖子:" + tieNumber);
                tv_member_acount.setText("成员:" + mebNumber);
                break;
            case 28:
                Toast.makeText(context, "操作成功！", Toast.LENGTH_SHORT).show();
                // The state is flipped locally after success without a refetch, so the member
                // count shown stays the same until getdata runs again, for example on the next
                // onResume.
                if (isfocus == 0) {
                    img_focus.setBackgroundResource(R.drawable.icon_qx_join_circle);
                    isfocus = 1;

                } else {
                    img_focus.setBackgroundResource(R.drawable.icon_jion_circle);
                    isfocus = 0;
                }
                break;
            case -27:
                Toast.makeText(context, "操作失败！", Toast.LENGTH_SHORT).show();
                break;

        }
    }

    Handler handler = new WeakHandler(this);

    /**
     * Keeps a single listener and replaces any earlier one.
     */
    public void setLinstenr(UpdateListener listener) {
        this.listener = listener;
    }

}
