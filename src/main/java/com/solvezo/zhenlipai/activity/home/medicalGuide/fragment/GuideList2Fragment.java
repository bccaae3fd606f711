/*
 * Lists GuideV2 guides for the GuideInfo passed to newInstance; a tap opens GuideV2DetailsActivity
 * or toggles an edit selection. loadData picks the data source by query type on a new thread and
 * posts one result code per load through myHandler, tagged with mLoadSeq so that
 * processHandlerMessage applies only the newest. The recently-read, downloads and favorites types
 * have their pull gestures turned off; instead they reload from page 1 when their local broadcast
 * arrives. Opening a guide records its id and sends RECENTLY_FLAG. An optional OnLoadDataListener
 * is told whether each applied load had rows.
 */
package com.solvezo.zhenlipai.activity.home.medicalGuide.fragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.medicalGuide.GuideV2DetailsActivity;
import com.solvezo.zhenlipai.activity.init.BaseFragment;
import com.solvezo.zhenlipai.adapter.GuideV22Adapter;
import com.solvezo.zhenlipai.business.MedicalGuideBusiness;
import com.solvezo.zhenlipai.business.businessImpl.MedicalGuideBusinessImpl;
import com.solvezo.zhenlipai.common.entites.GuideV2;
import com.solvezo.zhenlipai.common.model.GuideInfo;
import com.solvezo.zhenlipai.common.model.GuideInfo.QueryType;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.widget.YListView;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class GuideList2Fragment extends BaseFragment implements YListView.IXListViewListener {
    /**
     * Preference key holding the recently read guide ids; loadData reads it and lookDetails writes
     * it.
     */
    public static final String RECENTLY_GUIDE_ID = "RecentlyGuideId";

    private RelativeLayout mainLayout;
    private YListView main_ylv;
    private TextView no_data_tv;
    private ProgressBar loading_pb;

    /**
     * Page for the next HTTP load; 1 replaces mAllGuideV2List, and higher values append to it.
     */
    private int mPage = 1;
    private List<GuideV2> mAllGuideV2List = new ArrayList<>();
    private List<GuideV2> mOnePageList = new ArrayList<>();
    /**
     * Raised once per loadData call; a reply is applied only when its arg1 equals this value.
     */
    private int mLoadSeq;

    private GuideV22Adapter guideV2Adapter;
    private MedicalGuideBusiness business;
    private GuideInfo mGuideInfo;
    /**
     * Set by editAdapter; while true, a tap changes the adapter's edit selection instead of
     * opening details.
     */
    private boolean mIsEdit;
    private OnLoadDataListener mOnLoadDataListener;

    private final Handler myHandler = new WeakHandler(this);
    /**
     * Obtained from the activity in onCreate and used only in onDestroy, to unregister the
     * adapter's update receiver; the list's own receiver uses mBroadcastManager.
     */
    private LocalBroadcastManager broadcastManager;

    public static Fragment newInstance(GuideInfo guideInfo) {
        GuideList2Fragment fragment = new GuideList2Fragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("GuideInfo", guideInfo);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        business = MedicalGuideBusinessImpl.getInstance(getActivity());
        // Requires the arguments bundle written by newInstance; a fragment built any other way has
        // no arguments here.
        mGuideInfo = getArguments().getParcelable("GuideInfo");
        broadcastManager = LocalBroadcastManager.getInstance(getActivity());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated and loaded once per instance; a cached layout is detached from its old parent
        // before it is returned again, which also keeps initWidget from registering the receiver a
        // second time.
        if (mainLayout == null) {
            mainLayout = (RelativeLayout) inflater.inflate(R.layout.guide_list_layout, null);
            initWidget();
            initData();
        } else {
            ViewGroup parent = (ViewGroup) mainLayout.getParent();
            if (parent != null) {
                parent.removeView(mainLayout);
            }
        }
        return mainLayout;
    }

    private LocalBroadcastManager mBroadcastManager;
    private MyUpdateReceiveBroadCast myUpdateReceiveBroadCast;

    @Override
    protected void initWidget() {
        super.initWidget();
        loading_pb = (ProgressBar) mainLayout.findViewById(R.id.guide_main_progress);
        no_data_tv = (TextView) mainLayout.findViewById(R.id.no_data_tv);
        main_ylv = (YListView) mainLayout.findViewById(R.id.main_ylv);
        main_ylv.setXListViewListener(this);
        mBroadcastManager = LocalBroadcastManager.getInstance(requireContext());
        itemOnClick();
        myUpdateReceiveBroadCast = new MyUpdateReceiveBroadCast();
        // Only the three locally stored query types listen, each for its own action; onDestroy
        // unregisters under the same query-type check.
        if (getActivity() != null && mGuideInfo != null) {
            switch (mGuideInfo.getQueryType()) {
                case RECENTLY_READ:
                    mBroadcastManager.registerReceiver(myUpdateReceiveBroadCast, new IntentFilter(RECENTLY_FLAG));
                    break;
                case MY_DOWNLOAD:
                    mBroadcastManager.registerReceiver(myUpdateReceiveBroadCast, new IntentFilter(DOWNLOAD_FLAG));
                    break;
                case MY_FAVORITES:
                    mBroadcastManager.registerReceiver(myUpdateReceiveBroadCast, new IntentFilter(FAVORITES_FLAG));
                    break;
                default:
                    break;
            }

        }
    }

    @Override
    protected void initData() {
        if (business == null) {
            business = MedicalGuideBusinessImpl.getInstance(getActivity());
        }
        loading_pb.setVisibility(View.VISIBLE);
        loadData();
    }

    private void loadData() {

        final int seq = ++mLoadSeq;
        // The page is captured here so that a pull which changes mPage before the thread runs does
        // not alter this request.
        final int page = mPage;
        new Thread(() -> {
            try {

                // Only CONDITION_HTTP and SEARCH_HTTP use the page. RECENTLY_READ sends the stored
                // id string, and favorites and downloads pass 1 and 2. Other query types get no
                // rows.
                List<GuideV2> onePage = null;
                switch (mGuideInfo.getQueryType()) {
                    case RECENTLY_READ:
                        String recentlyGuideIds = spu.loadStrPrefer(RECENTLY_GUIDE_ID);
                        onePage = business.getGuideV2sByIds(userId, token, recentlyGuideIds);
                        break;
                    case MY_DOWNLOAD:
                        onePage = business.queryGuideV2List(userId, 2);
                        break;
                    case MY_FAVORITES:
                        onePage = business.queryGuideV2List(userId, 1);
                        break;
                    case CONDITION_HTTP:
                        onePage = business.getGuideV2sFromHttp(userId, token, mGuideInfo.getDataType(), mGuideInfo.getGuideType(), page);
                        break;
                    case SEARCH_HTTP:
                        onePage = business.searchGuideV2s(userId, token, mGuideInfo.getGuideType(), page);
                        break;
                    default:
                        break;
                }


                // A null result, which includes any query type outside the switch, is reported as
                // code 1, the same as an empty list.
                if (onePage != null && onePage.size() > 0) {
                    myHandler.sendMessage(myHandler.obtainMessage(0, seq, 0, onePage));
                } else {
                    myHandler.sendMessage(myHandler.obtainMessage(1, seq, 0));

                }
            } catch (Exception e) {
                // Failures report code 2 while rows are already listed and code 3 when none are.
                if (mAllGuideV2List != null && mAllGuideV2List.size() > 0) {
                    myHandler.sendMessage(myHandler.obtainMessage(2, seq, 0));
                } else {
                    myHandler.sendMessage(myHandler.obtainMessage(3, seq, 0));
                }
                e.printStackTrace();
            }
        }).start();

    }

    private void canelPull(){
        // For the three local query types, both pull gestures are turned off. It is called after
        // every setPullLoadEnable in processHandlerMessage, so for these types it overrides the
        // value just set.
        if(mGuideInfo == null){return;}
        if (mGuideInfo.getQueryType() == QueryType.RECENTLY_READ || mGuideInfo.getQueryType() == QueryType.MY_DOWNLOAD || mGuideInfo.getQueryType() == QueryType.MY_FAVORITES) {
            main_ylv.setPullLoadEnable(false, false);
            main_ylv.setPullRefreshEnable(false);
        }
    }
    private void itemOnClick() {
        main_ylv.setOnItemClickListener((parent, view, position, id) -> {
            // Position 0 is skipped and the rest are shifted down by one, so position 1 is list
            // index 0.
            if (position == 0) {
                return;
            }
            int truePosition = position - 1;
            if (mIsEdit) {
                guideV2Adapter.changeGuideEdit(truePosition);
            } else {
                lookDetails(truePosition);
            }
        });
    }

    private void lookDetails(int index) {
        if (getActivity() == null) {
            return;
        }
        if (mAllGuideV2List == null || mAllGuideV2List.size() == 0) {
            return;
        }
        // The tapped guide and its index are passed to GuideV2DetailsActivity.
        Intent intent = new Intent(getActivity(), GuideV2DetailsActivity.class);
        intent.putExtra("guidev2", mAllGuideV2List.get(index));
        intent.putExtra("index", index);
        getActivity().startActivity(intent);
        // The id is passed to buildSplicingStr under RECENTLY_GUIDE_ID with a comma and 29.
        // RECENTLY_FLAG is broadcast only when that call returns true, and the broadcast makes
        // every live instance showing RECENTLY_READ reload.
        String guideId = "" + mAllGuideV2List.get(index).getGuideId();
        boolean isSuccess = spu.buildSplicingStr(guideId, RECENTLY_GUIDE_ID, "," , 29);
        if (isSuccess) {
            Intent intent3 = new Intent(RECENTLY_FLAG);
            mBroadcastManager.sendBroadcast(intent3);
        }
    }

    public void deleteGudieV2() {
        // Does nothing until the first page has created the adapter; after that, the adapter is
        // asked to delete with the current query type.
        if (guideV2Adapter == null) {
            return;
        }
        guideV2Adapter.deleteGuideV2(mGuideInfo.getQueryType());
    }

    public void editAdapter(boolean isEdit) {
        // The flag is kept even before the adapter exists, so taps follow it; an existing adapter
        // is updated as well.
        mIsEdit = isEdit;
        if (guideV2Adapter != null) {
            guideV2Adapter.setIsEdit(isEdit);

        }
    }

    @Override
    public void onRefresh() {
        // When note_Intent returns 0, no request is made; the indicator is stopped and a toast is
        // shown.
        if (NetworkDetector.note_Intent(context) == 0) {
            main_ylv.stopRefresh();
            Toast.makeText(context, "刷新失败，请检查网络设置。", Toast.LENGTH_SHORT).show();
            return;
        }
        mPage = 1;
        loadData();
    }

    @Override
    public void onLoadMore() {
        if (NetworkDetector.note_Intent(context) == 0) {
            main_ylv.stopLoadMore();
            Toast.makeText(context, "加载失败，请检查网络设置。", Toast.LENGTH_SHORT).show();
            return;
        }
        // A failed load-more (code 2) steps mPage back, so the same page is requested again.
        mPage++;
        loadData();
    }

    @SuppressLint("SimpleDateFormat")
    private String timeFormat() {
        SimpleDateFormat sdf = new SimpleDateFormat(context.getResources().getString(R.string.dataformat));
        return sdf.format(new Date(System.currentTimeMillis()));
    }

    /**
     * Local broadcast actions; each one wakes the instances of a single local query type.
     */
    public static final String RECENTLY_FLAG = "guidev2.recentlyread.update";
    public static final String FAVORITES_FLAG = "guidev2.favorites.update";
    public static final String DOWNLOAD_FLAG = "guidev2.download.update";

    /**
     * For each of the three local types, a broadcast restarts loading at page 1 and replaces the
     * list; other types ignore it.
     */
    public class MyUpdateReceiveBroadCast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            switch (mGuideInfo.getQueryType()) {
                case RECENTLY_READ:
                    mPage = 1;
                    loadData();
                    break;
                case MY_DOWNLOAD:
                    mPage = 1;
                    loadData();
                    break;
                case MY_FAVORITES:
                    mPage = 1;
                    loadData();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Unregisters the list receiver under the same condition used for registering it in
            // initWidget, then the adapter's own receiver; each step is wrapped so that a failure
            // is only logged.
            if (getActivity() != null && (mGuideInfo.getQueryType() == QueryType.RECENTLY_READ || mGuideInfo.getQueryType() == QueryType.MY_DOWNLOAD || mGuideInfo.getQueryType() == QueryType.MY_FAVORITES)) {
                mBroadcastManager.unregisterReceiver(myUpdateReceiveBroadCast);
            }
            if (guideV2Adapter != null && broadcastManager != null) {
                try {
                    broadcastManager.unregisterReceiver(guideV2Adapter.getGuideV2UpdateReceiver());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void processHandlerMessage(Message msg) {
        // Results of an older load are dropped.
        if (msg.arg1 != mLoadSeq) {
            return;
        }
        // obj is non-null only for code 0, and case 0 is the only one that reads mOnePageList.
        mOnePageList = (List<GuideV2>) msg.obj;
        loading_pb.setVisibility(View.GONE);
        switch (msg.what) {
            case 0:
                no_data_tv.setVisibility(View.GONE);
                main_ylv.setVisibility(View.VISIBLE);
                if (mPage == 1) {
                    mAllGuideV2List.clear();
                    main_ylv.setRefreshTime(timeFormat());
                    main_ylv.stopRefresh();
                } else {
                    main_ylv.stopLoadMore();
                }
                // A page shorter than 10 rows ends paging: 4 rows disable load-more, and 10 rows
                // keep it enabled.
                if (mOnePageList.size() < 10) {
                    main_ylv.setPullLoadEnable(false, true);
                    canelPull();
                } else {
                    main_ylv.setPullLoadEnable(true, true);
                    canelPull();
                }
                mAllGuideV2List.addAll(mOnePageList);

                // The adapter is created and attached once, on the first non-empty page; if the
                // activity is gone at that point, the rows stay in mAllGuideV2List but are not
                // shown.
                if (guideV2Adapter == null) {
                    if (getActivity() == null) {
                        return;
                    }
                    guideV2Adapter = new GuideV22Adapter(getActivity(), mAllGuideV2List, business, userId, token, main_ylv,false);
                    main_ylv.setAdapter(guideV2Adapter);
                }
                guideV2Adapter.setmGuideV2s(mAllGuideV2List);
                // A first page replaces the whole data set, so it is invalidated; a later page
                // only grows the set, so a change notice is enough.
                if (mPage == 1) {
                    guideV2Adapter.notifyDataSetInvalidated();
                } else {
                    guideV2Adapter.notifyDataSetChanged();
                }
                if (mOnLoadDataListener != null) {
                    mOnLoadDataListener.loadData(true);
                }

                break;
            case 1:
                // An empty first page empties the list; an empty later page only stops load-more.
                if (mPage == 1) {
                    mAllGuideV2List.clear();
                    main_ylv.stopRefresh();
                    if (guideV2Adapter != null) {
                        guideV2Adapter.setmGuideV2s(mAllGuideV2List);
                        guideV2Adapter.notifyDataSetInvalidated();
                    }
                }
                main_ylv.stopLoadMore();
                main_ylv.setPullLoadEnable(false, true);
                canelPull();
                if (mOnLoadDataListener != null) {
                    mOnLoadDataListener.loadData(false);
                }
                break;
            case 2:
                // Earlier rows stay visible. On load-more failure mPage goes back, for example
                // from 3 to 2, so the next pull retries page 3.
                if (mPage == 1) {
                    main_ylv.stopRefresh();
                    Toast.makeText(context, "刷新失败", Toast.LENGTH_SHORT).show();
                } else {
                    mPage--;
                    main_ylv.stopLoadMore();
                    Toast.makeText(context, "加载失败", Toast.LENGTH_SHORT).show();
                }
                break;
            case 3:
                // With nothing loaded, the list is hidden and the no-data text is shown.
                no_data_tv.setVisibility(View.VISIBLE);
                main_ylv.setVisibility(View.GONE);
                Toast.makeText(context, "请求失败", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    public boolean ismIsEdit() {
        return mIsEdit;
    }

    /**
     * Receives true after a non-empty page is applied and false after an empty one; codes 2 and 3
     * do not call it.
     */
    public interface OnLoadDataListener {
        void loadData(boolean isLoad);
    }

    public void setOnLoadDataListener(OnLoadDataListener mOnLoadDataListener) {
        this.mOnLoadDataListener = mOnLoadDataListener;
    }


}
