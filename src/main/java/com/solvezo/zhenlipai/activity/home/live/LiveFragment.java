/*
 * Shows the live broadcasts in four collapsible sections: items beginning today, tomorrow, the day
 * after, and every other item. onActivityCreated runs three steps in order. initInstance builds
 * one LiveZBAdapter per backing list, initWidget binds those adapters and the click listeners to
 * the views, and initData fetches items on a worker thread. The worker looks up each item's
 * sign-up state, sorts items into the lists by the date prefix of begin_time, and posts a message
 * to the main-thread handler, which reveals the non-empty sections or the empty notice. Tapping a
 * row opens LivePlayActivity, and the item it returns replaces the tapped row.
 */
package com.solvezo.zhenlipai.activity.home.live;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.init.BaseFragment;
import com.solvezo.zhenlipai.adapter.LiveZBAdapter;
import com.solvezo.zhenlipai.business.LiveBusiness;
import com.solvezo.zhenlipai.business.UserBusiness;
import com.solvezo.zhenlipai.business.businessImpl.LiveBusinessImpl;
import com.solvezo.zhenlipai.business.businessImpl.UserBusinessImpl;
import com.solvezo.zhenlipai.common.entites.BasicLvOnline;
import com.solvezo.zhenlipai.common.entites.User;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Handles section-header clicks itself, and implements LiveZBAdapter.ItemClickListener so the
 * adapters can switch row taps on and off for all four lists at once.
 */
public class LiveFragment extends BaseFragment implements View.OnClickListener, LiveZBAdapter.ItemClickListener {
    private LiveBusiness liveBusiness;
    private UserBusiness userBusiness;
    private User user;
    private View view;
    private ProgressBar progressBar;
    private TextView none;
    //今日直播
    private LinearLayout today;
    private RelativeLayout todayRl;
    private LiveZBAdapter todayAdapter;
    /**
     * The same list object is handed to todayAdapter in initInstance and filled by the worker
     * thread in initData, so the adapter and the fetch share one instance.
     */
    private List<BasicLvOnline> todayList = new ArrayList<>();
    private ListView todayLv;
    private ImageView todayIv;
    /**
     * True while the section's list is shown; onClick flips it together with the arrow icon and
     * the list visibility. The other three sections keep the same pattern.
     */
    private boolean todayOpen = true;
    //明日直播
    private LinearLayout tomorrow;
    private RelativeLayout tomorrowRl;
    private LiveZBAdapter tomorrowAdapter;
    private List<BasicLvOnline> tomorrowList = new ArrayList<>();
    private ListView tomorrowLv;
    private ImageView tomorrowIv;
    private boolean tomorrowOpen = true;
    //后日直播
    private LinearLayout acquired;
    private RelativeLayout acquiredRl;
    private LiveZBAdapter acquiredAdapter;
    private List<BasicLvOnline> acquiredList = new ArrayList<>();
    private ListView acquiredLv;
    private ImageView acquiredIv;
    private boolean acquiredOpen = true;
    //更多直播
    private LinearLayout more;
    private RelativeLayout moreRl;
    private LiveZBAdapter moreAdapter;
    private List<BasicLvOnline> moreList = new ArrayList<>();
    private ListView moreLv;
    private ImageView moreIv;
    private boolean moreOpen = true;

    /**
     * Position of the most recently tapped row in whichever section was tapped; onActivityResult
     * uses it with the request code to pick the row to replace.
     */
    private int index;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        view = inflater.inflate(R.layout.live_zb, container, false);
        // ADJUST_PAN makes the window pan instead of resize when the soft keyboard appears.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The order matters: initWidget attaches the adapters created by initInstance, and the
        // handler fed by initData touches the views found by initWidget.
        initInstance();
        initWidget();
        initData();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    protected void initInstance() {
        super.initInstance();
        userBusiness = UserBusinessImpl.getInstance(context);
        liveBusiness = LiveBusinessImpl.getInstance(context);
        try {
            // Any failure here is only printed, so the adapters below can receive a null user if
            // getUserById throws.
            user = userBusiness.getUserById(userId);
            user.setUserID(userId);
            user.setToken(token);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Emptying the lists before the adapters wrap them stops a repeated onActivityCreated from
        // appending a second copy of the fetched items.
        todayList.clear();
        tomorrowList.clear();
        acquiredList.clear();
        moreList.clear();
        todayAdapter = new LiveZBAdapter(context, spu, user, todayList, userBusiness, liveBusiness);
        todayAdapter.setItemClickListener(this);
        tomorrowAdapter = new LiveZBAdapter(context, spu, user, tomorrowList, userBusiness, liveBusiness);
        tomorrowAdapter.setItemClickListener(this);
        acquiredAdapter = new LiveZBAdapter(context, spu, user, acquiredList, userBusiness, liveBusiness);
        acquiredAdapter.setItemClickListener(this);
        moreAdapter = new LiveZBAdapter(context, spu, user, moreList, userBusiness, liveBusiness);
        moreAdapter.setItemClickListener(this);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        progressBar = (ProgressBar) view.findViewById(R.id.live_zb_pg);
        none = (TextView) view.findViewById(R.id.live_zb_none);

        today = (LinearLayout) view.findViewById(R.id.live_zb_today);
        todayRl = (RelativeLayout) view.findViewById(R.id.live_zb_today_rl);
        todayRl.setOnClickListener(this);
        todayIv = (ImageView) view.findViewById(R.id.live_zb_today_iv);
        todayLv = (ListView) view.findViewById(R.id.live_zb_today_lv);
        // onItemClick is a field initializer, so it already exists when the views are bound here.
        todayLv.setOnItemClickListener(onItemClick);
        todayLv.setAdapter(todayAdapter);

        tomorrow = (LinearLayout) view.findViewById(R.id.live_zb_tomorrow);
        tomorrowRl = (RelativeLayout) view.findViewById(R.id.live_zb_tomorrow_rl);
        tomorrowRl.setOnClickListener(this);
        tomorrowIv = (ImageView) view.findViewById(R.id.live_zb_tomorrow_iv);
        tomorrowLv = (ListView) view.findViewById(R.id.live_zb_tomorrow_lv);
        tomorrowLv.setOnItemClickListener(onItemClick);
        tomorrowLv.setAdapter(tomorrowAdapter);

        acquired = (LinearLayout) view.findViewById(R.id.live_zb_acquired);
        acquiredRl = (RelativeLayout) view.findViewById(R.id.live_zb_acquired_rl);
        acquiredRl.setOnClickListener(this);
        acquiredIv = (ImageView) view.findViewById(R.id.live_zb_acquired_iv);
        acquiredLv = (ListView) view.findViewById(R.id.live_zb_acquired_lv);
        acquiredLv.setOnItemClickListener(onItemClick);
        acquiredLv.setAdapter(acquiredAdapter);

        more = (LinearLayout) view.findViewById(R.id.live_zb_more);
        moreRl = (RelativeLayout) view.findViewById(R.id.live_zb_more_rl);
        moreRl.setOnClickListener(this);
        moreIv = (ImageView) view.findViewById(R.id.live_zb_more_iv);
        moreLv = (ListView) view.findViewById(R.id.live_zb_more_lv);
        moreLv.setOnItemClickListener(onItemClick);
        moreLv.setAdapter(moreAdapter);
    }

    @Override
    protected void initData() {
        super.initData();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Both this fetch and the per-item isSignUp calls run on this worker thread;
                    // results reach the views only through handler messages.
                    List<BasicLvOnline> list = liveBusiness.getLives2http(0, 100);
                    if (list != null && list.size() > 0) {
                        for (int i = 0; i < list.size(); i++) {
                            // One isSignUp call is made per item, so 100 fetched items mean 100
                            // extra lookups before anything is shown.
                            int signUpState = liveBusiness.isSignUp(userId, token, list.get(i).getTid());
                            list.get(i).setSignupState(signUpState);
                            Date date = new Date();
                            SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
                            //判断是不是今天直播
                            String today = sf.format(date);

                            // Matches on the first ten characters of begin_time against the
                            // yyyy-MM-dd form of today. A begin_time that is null or shorter than
                            // ten characters throws here, and the outer catch then shows the empty
                            // notice for the whole screen.
                            if (today.equals(list.get(i).getBegin_time().substring(0, 10))) {
                                todayList.add(list.get(i));
                            }
                            //判断是不是明天直播
                            Calendar tomorrowCal = Calendar.getInstance();
                            // Parsing the formatted string gives today at midnight. Calendar.add
                            // carries across month and year ends, so adding 1 on a month's last
                            // day yields the next month's first day.
                            tomorrowCal.setTime(sf.parse(today));
                            tomorrowCal.add(Calendar.DAY_OF_YEAR, +1);
                            String tomorrow = sf.format(tomorrowCal.getTime());
                            if (tomorrow.equals(list.get(i).getBegin_time().substring(0, 10))) {
                                tomorrowList.add(list.get(i));
                            }
                            //判断是不是后天直播
                            Calendar acquiredCal = Calendar.getInstance();
                            acquiredCal.setTime(sf.parse(today));
                            acquiredCal.add(Calendar.DAY_OF_YEAR, +2);
                            String acquired = sf.format(acquiredCal.getTime());
                            if (acquired.equals(list.get(i).getBegin_time().substring(0, 10))) {
                                acquiredList.add(list.get(i));
                            }

                        }
                        // Removes the objects just sorted into the three day lists, so moreList
                        // receives every remaining item, whether past or more than two days ahead.
                        // For example, with five fetched items, two for today and one for
                        // tomorrow, two go to moreList.
                        list.removeAll(todayList);
                        list.removeAll(tomorrowList);
                        list.removeAll(acquiredList);
                        moreList.addAll(list);
                        // Message 0 shows the empty notice; message 1 reveals each non-empty
                        // section.
                        if (todayList.size() <= 0 && tomorrowList.size() <= 0 && acquiredList.size() <= 0 && moreList.size() <= 0) {
                            handler.sendEmptyMessage(0);
                        } else {
                            handler.sendEmptyMessage(1);
                        }
                    } else {
                        handler.sendEmptyMessage(0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(0);
                }

            }
        }).start();

    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.live_zb_today_rl:
                if (todayOpen) {
                    todayOpen = false;
                    todayIv.setBackgroundResource(R.drawable.icon_arrow_up);
                    todayLv.setVisibility(View.GONE);
                } else {
                    todayOpen = true;
                    todayIv.setBackgroundResource(R.drawable.icon_arrow_down);
                    todayLv.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.live_zb_tomorrow_rl:
                if (tomorrowOpen) {
                    tomorrowOpen = false;
                    tomorrowIv.setBackgroundResource(R.drawable.icon_arrow_up);
                    tomorrowLv.setVisibility(View.GONE);
                } else {
                    tomorrowOpen = true;
                    tomorrowIv.setBackgroundResource(R.drawable.icon_arrow_down);
                    tomorrowLv.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.live_zb_acquired_rl:
                if (acquiredOpen) {
                    acquiredOpen = false;
                    acquiredIv.setBackgroundResource(R.drawable.icon_arrow_up);
                    acquiredLv.setVisibility(View.GONE);
                } else {
                    acquiredOpen = true;
                    acquiredIv.setBackgroundResource(R.drawable.icon_arrow_down);
                    acquiredLv.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.live_zb_more_rl:
                if (moreOpen) {
                    moreOpen = false;
                    moreIv.setBackgroundResource(R.drawable.icon_arrow_up);
                    moreLv.setVisibility(View.GONE);
                } else {
                    moreOpen = true;
                    moreIv.setBackgroundResource(R.drawable.icon_arrow_down);
                    moreLv.setVisibility(View.VISIBLE);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Shared by all four ListViews. parent.getId() picks the list that position indexes into, and
     * request codes 1 to 4 stand for today, tomorrow, the day after and more, matching the cases
     * in onActivityResult. The Parcelable cast requires BasicLvOnline to implement Parcelable.
     */
    private AdapterView.OnItemClickListener onItemClick = new AdapterView.OnItemClickListener() {
        @Override
        @Instrumented
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            VdsAgent.onItemClick(this, parent, view, position, id);
            // The play screen opens only when the stored isTourist preference equals 1; any other
            // value shows the register toast and calls touristRegister instead.
            if (spu.loadIntPrefer("isTourist") == 1) {
                // Saved before launching so the result can replace the same row.
                index = position;
                switch (parent.getId()) {
                    case R.id.live_zb_today_lv:
                        Intent intent = new Intent(context, LivePlayActivity.class);
                        intent.putExtra("BasicLvOnline", (Parcelable) todayList.get(position));
                        startActivityForResult(intent, 1);
                        break;
                    case R.id.live_zb_tomorrow_lv:
                        Intent intent1 = new Intent(context, LivePlayActivity.class);
                        intent1.putExtra("BasicLvOnline", (Parcelable) tomorrowList.get(position));
                        startActivityForResult(intent1, 2);
                        break;
                    case R.id.live_zb_acquired_lv:
                        Intent intent2 = new Intent(context, LivePlayActivity.class);
                        intent2.putExtra("BasicLvOnline", (Parcelable) acquiredList.get(position));
                        startActivityForResult(intent2, 3);
                        break;
                    case R.id.live_zb_more_lv:
                        Intent intent3 = new Intent(context, LivePlayActivity.class);
                        intent3.putExtra("BasicLvOnline", (Parcelable) moreList.get(position));
                        startActivityForResult(intent3, 4);
                        break;
                    default:
                        break;
                }
            } else {
                Toast toast = Toast.makeText(context, "游客请先注册", Toast.LENGTH_SHORT);
                if (!(toast instanceof Toast)) {
                    toast.show();
                } else {
                    VdsAgent.showToast(toast);
                }
                touristRegister(context, 0);
            }

        }
    };

    /**
     * Acts only on RESULT_OK with non-null data. The item read under the key basicLvOnline, with a
     * lower-case b, replaces the list entry at index in place. For example, tapping the third row
     * of tomorrow's section sets index 2 with request code 2, so tomorrowList.set(2, bean) runs.
     * setList passes the adapter the same list object, and notifyDataSetChanged redraws it.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Activity context = (Activity) this.context;
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1:
                    if (data != null) {
                        BasicLvOnline bean = data.getParcelableExtra("basicLvOnline");
                        todayList.set(index, bean);
                        todayAdapter.setList(todayList);
                        todayAdapter.notifyDataSetChanged();
                    }
                    break;
                case 2:
                    if (data != null) {
                        BasicLvOnline bean = data.getParcelableExtra("basicLvOnline");
                        tomorrowList.set(index, bean);
                        tomorrowAdapter.setList(tomorrowList);
                        tomorrowAdapter.notifyDataSetChanged();
                    }
                    break;
                case 3:
                    if (data != null) {
                        BasicLvOnline bean = data.getParcelableExtra("basicLvOnline");
                        acquiredList.set(index, bean);
                        acquiredAdapter.setList(acquiredList);
                        acquiredAdapter.notifyDataSetChanged();
                    }
                    break;
                case 4:
                    if (data != null) {
                        BasicLvOnline bean = data.getParcelableExtra("basicLvOnline");
                        moreList.set(index, bean);
                        moreAdapter.setList(moreList);
                        moreAdapter.notifyDataSetChanged();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void itemClickable(boolean bool) {
        if (bool) {
            todayLv.setOnItemClickListener(onItemClick);
            tomorrowLv.setOnItemClickListener(onItemClick);
            acquiredLv.setOnItemClickListener(onItemClick);
            moreLv.setOnItemClickListener(onItemClick);
        } else {
            todayLv.setOnItemClickListener(null);
            tomorrowLv.setOnItemClickListener(null);
            acquiredLv.setOnItemClickListener(null);
            moreLv.setOnItemClickListener(null);
        }
    }

    /**
     * Built with the no-argument constructor while the fragment object is created, so it binds to
     * that thread's looper and runs these view updates there rather than on the worker thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The progress bar is hidden whatever the outcome.
            progressBar.setVisibility(View.GONE);
            switch (msg.what) {
                case 0:
                    none.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    none.setVisibility(View.GONE);
                    //今日直播
                    if (todayList != null && todayList.size() > 0) {
                        today.setVisibility(View.VISIBLE);
                        todayAdapter.setList(todayList);
                        todayAdapter.notifyDataSetChanged();
                    }
                    //明日直播
                    if (tomorrowList != null && tomorrowList.size() > 0) {
                        tomorrow.setVisibility(View.VISIBLE);
                        tomorrowAdapter.setList(tomorrowList);
                        tomorrowAdapter.notifyDataSetChanged();
                    }
                    //后日直播
                    if (acquiredList != null && acquiredList.size() > 0) {
                        acquired.setVisibility(View.VISIBLE);
                        acquiredAdapter.setList(acquiredList);
                        acquiredAdapter.notifyDataSetChanged();
                    }
                    //更多直播
                    if (moreList != null && moreList.size() > 0) {
                        more.setVisibility(View.VISIBLE);
                        moreAdapter.setList(moreList);
                        moreAdapter.notifyDataSetChanged();
                    }
                // Case 1 falls through into default, which only breaks.
                default:
                    break;
            }

        }
    };
}
