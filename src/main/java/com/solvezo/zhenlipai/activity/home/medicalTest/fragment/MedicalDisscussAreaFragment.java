/*
 * Shows one fixed discussion section as two swipeable pages, all posts and member posts, under a
 * header with post and member counts and a join/leave button. onActivityCreated sets the section
 * id and name, initWidget builds both child fragments with that id, and initData starts a worker
 * thread that fetches the section summary. The worker stores isfocus, tieNumber and mebNumber in
 * fields and posts message 1, and handler reads those fields on its looper thread to fill the
 * header. Tapping the focus button runs guanZhuQu on another thread, and its result message makes
 * handler flip isfocus and swap the button image.
 */
package com.solvezo.zhenlipai.activity.home.medicalTest.fragment;

import com.solvezo.zhenlipai.common.constant.NetworkConfig;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.solvezo.library.basepackage.TablayoutAdapter;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.forum.EssayPublishActivity;
import com.solvezo.zhenlipai.activity.home.forum2.ForumDisscussAllFragment;
import com.solvezo.zhenlipai.activity.home.forum2.ForumDisscussMemberFragment;
import com.solvezo.zhenlipai.activity.init.BaseFragment;
import com.solvezo.zhenlipai.business.ForumBusiness;
import com.solvezo.zhenlipai.business.businessImpl.ForumBusinessImpl;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.connection.HttpDataUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class MedicalDisscussAreaFragment extends BaseFragment implements View.OnClickListener{

    private ImageView back_iv;
    private TextView tv_title2;
    private TextView tv_title;
    private ViewPager mViewPager;
    private TextView tv_all;
    private ImageView img_all;
    private TextView tv_per;
    private ImageView img_per;
    private ImageView img_focus;
    private TextView tv_tie_count;
    private TextView tv_member_acount;
    private ImageView img_edit;
    private List<String> mTitleList = new ArrayList<>();//页卡标题集合
    /**
     * Index 0 holds the all-posts fragment and index 1 the member fragment, so list indices match
     * ViewPager page numbers, the ll_all/ll_per clicks and the arrays/imgays slots.
     */
    private List<Fragment> mFragments = new ArrayList<>();//页卡视图集合
    /**
     * Page whose tab is currently styled as selected; starts at 0, and changeTitle only restyles
     * when a different page is chosen.
     */
    private int currentNum = 0;
    private LinearLayout ll_all;
    private LinearLayout ll_per;
    private ForumBusiness fbus;
    /**
     * 1 is treated as joined and anything else as not joined; written by the getdata worker thread
     * and flipped by handler on message 28.
     */
    private int isfocus;
    /**
     * Written by the worker in getdata and only read by handler after message 1, so the header
     * shows them only once a fetch succeeds.
     */
    private int tieNumber;
    private int mebNumber;
    private int page = 1;
    private int sectionid;
    /**
     * Tab labels and icons indexed by page, filled in initWidget from the same views as tv_all,
     * tv_per, img_all and img_per.
     */
    TextView[] arrays = new TextView[2];
    ImageView[] imgays = new ImageView[2];
    private String SectionName = "";
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_forum_circle_concentration_area, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The id and name must be set before initWidget, which copies them into the title views
        // and into both child fragments' arguments.
        sectionid=17;
        SectionName="检验讨论区";
        // fbus is obtained before initWidget registers the click listeners, so a focus tap cannot
        // reach guanZhuQu without it.
        fbus = ForumBusinessImpl.getInstance(context);
        // initWidget runs before initData because the fetch's handler message writes to views that
        // initWidget looks up.
        initWidget();
        initData();
    }

    @Override
    protected void initWidget() {
        super.initWidget();

        back_iv = (ImageView)getView().findViewById(R.id.back_iv);
        back_iv.setOnClickListener(this);
        tv_title = (TextView)getView().findViewById(R.id.tv_title);
        tv_title.setText(SectionName);
        tv_title2 = (TextView)getView().findViewById(R.id.tv_title2);
        tv_title2.setText(SectionName);
        tv_all = (TextView)getView().findViewById(R.id.tv_all);
        tv_per = (TextView)getView().findViewById(R.id.tv_per);
        img_all = (ImageView)getView().findViewById(R.id.img_all);
        img_per = (ImageView)getView().findViewById(R.id.img_per);
        mViewPager = (ViewPager) getView().findViewById(R.id.vp_view);
        ll_all = (LinearLayout)getView().findViewById(R.id.ll_all);
        ll_all.setOnClickListener(this);
        ll_per = (LinearLayout)getView().findViewById(R.id.ll_per);
        ll_per.setOnClickListener(this);
        img_focus = (ImageView)getView().findViewById(R.id.img_focus);
        img_focus.setOnClickListener(this);
        tv_tie_count = (TextView)getView().findViewById(R.id.tv_tie_count);
        tv_member_acount = (TextView)getView().findViewById(R.id.tv_member_acount);
        img_edit = (ImageView)getView().findViewById(R.id.img_edit);
        img_edit.setOnClickListener(this);

        arrays[0]=(TextView)getView().findViewById(R.id.tv_all);
        arrays[1]=(TextView)getView().findViewById(R.id.tv_per);
        imgays[0]=(ImageView)getView().findViewById(R.id.img_all);
        imgays[1]=(ImageView)getView().findViewById(R.id.img_per);

        // Each child fragment gets its own Bundle carrying the same "sectionid", so both pages
        // list posts of this one section.
        Fragment f1 = new ForumDisscussAllFragment();
        Bundle bundle=new Bundle();
        bundle.putInt("sectionid",sectionid);
        f1.setArguments(bundle);
        mFragments.add(f1);
        Fragment f2 = new ForumDisscussMemberFragment();
        Bundle bundle1=new Bundle();
        bundle1.putInt("sectionid",sectionid);
        f2.setArguments(bundle1);
        mFragments.add(f2);

        TablayoutAdapter mAdapter = new TablayoutAdapter(mFragments,mTitleList,getActivity().getSupportFragmentManager());
        //给ViewPager设置适配器
        mViewPager.setAdapter(mAdapter);

        mViewPager.setCurrentItem(0);

        mViewPager.setOffscreenPageLimit(mTitleList.size());

        /**
         *  mViewPager滑动时的监听
         */
        mViewPager.setOnPageChangeListener( new ViewPager.OnPageChangeListener() {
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

    /**
     * Sends userid, usertoken, cpage and sectionid to the section endpoint on a worker thread; the
     * reply must be JSON with an integer "status" and a "sectionmsg" entry holding isfocus,
     * postcount and focuscount.
     */
    private void getdata(boolean isTop) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HashMap<String, String> params = new HashMap<String, String>();
                    params.put("userid", String.valueOf(userId));
                    params.put("usertoken", token);
                    params.put("cpage", String.valueOf(page));
                    params.put("sectionid", ""+sectionid);

                    String url = NetworkConfig.url("https://api.clinic-app.example/Apigagbbsv2/circlebysection?");
                    String result = HttpDataUtil.getJSONData(url, params);
                    JSONObject jsonObject = new JSONObject(result);
                    // Only status 0 updates the fields and posts message 1; any other status, or
                    // an exception such as a missing key, posts nothing and leaves the header as
                    // it was.
                    int status = jsonObject.getInt("status");
                    if (status == 0) {
                        // 请求成功
                        JSONObject obj = new JSONObject(jsonObject.getString("sectionmsg"));
                        isfocus = obj.getInt("isfocus");//是否关注 0：未关注 1：已关注'
                        tieNumber=obj.getInt("postcount");//帖子数量
                        mebNumber=obj.getInt("focuscount");//成员数量
                        // The three fields are assigned before the message is sent, so handler
                        // reads the new values.
                        handler.sendEmptyMessage(1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        switch (view.getId()){
            case R.id.back_iv:
                getActivity().finish();
                break;
            case R.id.ll_all:
                mViewPager.setCurrentItem(0);
                break;
            case R.id.ll_per:
                mViewPager.setCurrentItem(1);
                break;
            case R.id.img_focus://关注 取消关注
                // The current state is passed as the status argument: isfocus 0 calls
                // guanZhuQu(0,0), isfocus 1 calls guanZhuQu(0,1), and any other value also takes
                // the 1 branch.
                if(isfocus==0){//未关注,未关注时，则显示加入圈子
                    guanZhuQu(0,0);
                }else{//已关注
                    guanZhuQu(0,1);
                }
                break;
            case R.id.img_edit:
                Intent intent_prefect = new Intent(context, EssayPublishActivity.class);
                intent_prefect.putExtra("sectionId",sectionid);
                intent_prefect.putExtra("titleTv",SectionName);
                startActivity(intent_prefect);
                break;
        }
    }
    private void changeTitle(int position) {
        // Choosing the page already shown does nothing. Example: moving from page 0 to 1 gives
        // arrays[1] the highlight colour and img_per its highlighted drawable, resets arrays[0]
        // and img_all, then sets currentNum to 1.
        if (position != currentNum) {
            for (int i = 0; i < arrays.length; i++) {
                if (i == position) {
                    arrays[i].setTextColor(0xFF2280FF);
                    if(i==0){
                        imgays[0].setBackgroundResource(R.drawable.icon_forum_area_all_h);
                    }else{
                        imgays[1].setBackgroundResource(R.drawable.icon_forum_area_per_h);
                    }
                } else {
                    arrays[i].setTextColor(0xFF333333);
                    if(i==0){
                        imgays[0].setBackgroundResource(R.drawable.icon_forum_area_all);
                    }else{
                        imgays[1].setBackgroundResource(R.drawable.icon_forum_area_per);
                    }
                }
            }
            currentNum = position;
        }
    }
    /**
     * target is passed straight through to the business call (onClick always gives 0). When
     * note_Intent reports 0 no request is made and only a toast appears, so isfocus and the button
     * stay unchanged.
     */
    private void guanZhuQu(int target,int status) {
        if(NetworkDetector.note_Intent(context)==0){
            VdsAgent.showToast(Toast.makeText(context,"请检查网络链接",Toast.LENGTH_SHORT));
        }else{
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // A result of 0 counts as success and posts 28. Any other value, or an
                        // exception, posts -27.
                        int result = fbus.focusUserOrBBSSection(userId, token, sectionid, target, status);
                        if (result == 0) {
                            handler.sendEmptyMessage(28);
                        } else {
                            handler.sendEmptyMessage(-27);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        handler.sendEmptyMessage(-27);
                    }
                }
            }).start();
        }
    }

    /**
     * 执行连接后的handler
     */
    Handler handler = new android.os.Handler() {

        // Runs on the looper the handler was created with, so the worker threads only post message
        // codes and all view updates happen here.
        @Override
        public void handleMessage(android.os.Message msg) {

            super.handleMessage(msg);
            switch (msg.what) {
                case 1 ://获取数据成功
                    // isfocus 1 shows the leave-circle image; any other value shows the join
                    // image.
                    if(isfocus==1){
                        img_focus.setBackgroundResource(R.drawable.icon_qx_join_circle);
                    }else{
                        img_focus.setBackgroundResource(R.drawable.icon_jion_circle);
                    }
                    tv_tie_count.setText("帖子:"+tieNumber);
                    tv_member_acount.setText("成员:"+mebNumber);
                    break;
                case 28 : // 操作成功
                    // The state is flipped locally instead of refetched, so the post and member
                    // counts are not updated. Example: isfocus 0 becomes 1 and the button switches
                    // to the leave-circle image.
                    isfocus = (isfocus==1) ? 0 : 1;
                    img_focus.setBackgroundResource(isfocus==1 ? R.drawable.icon_qx_join_circle : R.drawable.icon_jion_circle);
                    VdsAgent.showToast(Toast.makeText(context,"操作成功！",Toast.LENGTH_SHORT));
                    break;
                // Failure leaves isfocus and the button image as they were, so the next tap sends
                // the same request again.
                case -27 : //操作失败
                    VdsAgent.showToast(Toast.makeText(context,"操作失败！",Toast.LENGTH_SHORT));
                    break;
            }
        }
    };

}
