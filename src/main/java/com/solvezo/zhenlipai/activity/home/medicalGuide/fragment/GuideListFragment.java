/*
 * Shows one paged list of guides whose source is picked by the GuideInfo argument. There are three
 * local kinds (recently read, downloads, favorites) and two server kinds (condition query and
 * search). Each load runs on a new thread, which tags its result message with a sequence number
 * and posts it to myHandler. processHandlerMessage drops stale results, then replaces or appends
 * rows in mAllGuideV2List and drives the adapter, the pull states and the load listener. mPage is
 * shared by refresh, load-more and the failure path, and for the local kinds an update broadcast
 * reloads page 1.
 */
package com.solvezo.zhenlipai.activity.home.medicalGuide.fragment;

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

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.medicalGuide.GuideV2DetailsActivity;
import com.solvezo.zhenlipai.activity.init.BaseFragment;
import com.solvezo.zhenlipai.adapter.GuideV2Adapter;
import com.solvezo.zhenlipai.business.MedicalGuideBusiness;
import com.solvezo.zhenlipai.business.businessImpl.MedicalGuideBusinessImpl;
import com.solvezo.zhenlipai.common.entites.GuideV2;
import com.solvezo.zhenlipai.common.model.GuideInfo;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.widget.YListView;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class GuideListFragment extends BaseFragment implements YListView.IXListViewListener {

    private RelativeLayout mainLayout;
    private YListView main_ylv;
    private ProgressBar loading_pb;
    private TextView no_data_tv;

    /**
     * Besides being set in onCreate, read only in onDestroy to remove the adapter's own update
     * receiver; the receiver for this fragment's lists goes through mBroadcastManager.
     */
    private LocalBroadcastManager broadcastManager;
    private GuideV2Adapter guideV2Adapter;

    /**
     * Rows shown so far across all loaded pages; the field is final, so refreshes clear and refill
     * this same list in place.
     */
    private final List<GuideV2> mAllGuideV2List = new ArrayList<>();
    /**
     * Taken on the handler from the result message of the latest load.
     */
    private List<GuideV2> mOnePageList = new ArrayList<>();
    /**
     * Incremented by each loadData call; only the result whose arg1 equals the current value is
     * applied, so a slower earlier load cannot overwrite a newer one.
     */
    private int mLoadSeq;
    /**
     * 1-based page number for the server queries; reset to 1 on refresh and on update broadcasts,
     * raised on load-more and lowered again when a later page fails.
     */
    private int mPage = 1;

    private MedicalGuideBusiness business;
    private final Handler myHandler = new WeakHandler(this);
    private GuideInfo mGuideInfo;

    /**
     * Must be used to create the fragment: onCreate reads the GuideInfo back from the arguments
     * under the same key, and a fragment built without arguments has none to read.
     */
    public static Fragment newInstance(GuideInfo guideInfo) {
        GuideListFragment guideListFragment = new GuideListFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("GuideInfo", guideInfo);
        guideListFragment.setArguments(bundle);
        return guideListFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        business = MedicalGuideBusinessImpl.getInstance(getActivity());
        // Every load, the paging rules and the receiver choice depend on this object's query type.
        mGuideInfo = getArguments().getParcelable("GuideInfo");
        broadcastManager = LocalBroadcastManager.getInstance(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // The inflated layout is kept across view recreation, so widgets are bound and the first
        // load started once per instance; on later calls the cached view is detached from its old
        // parent, because Android throws when adding a view that already has one.
        if (mainLayout == null) {
            mainLayout = (RelativeLayout) inflater.inflate(R.layout.guide_list_layout,
                    null);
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

    @Override
    protected void initWidget() {
        super.initWidget();
        loading_pb = (ProgressBar) mainLayout.findViewById(R.id.guide_main_progress);
        no_data_tv = (TextView) mainLayout.findViewById(R.id.no_data_tv);
        main_ylv = (YListView) mainLayout.findViewById(R.id.main_ylv);
        main_ylv.setXListViewListener(this);
        itemOnClick();

        // Only the three local list kinds register for an update broadcast, each on its own
        // action; condition and search lists get the receiver object but no registration, which
        // onDestroy mirrors with the same type check.
        mBroadcastManager = LocalBroadcastManager.getInstance(requireContext());
        myUpdateReceiveBroadCast = new MyUpdateReceiveBroadCast();
        if (getActivity() == null) {
            return;
        }
        if (mGuideInfo == null)
            return;
        switch (mGuideInfo.getQueryType()) {
            case RECENTLY_READ:
                mBroadcastManager.registerReceiver(myUpdateReceiveBroadCast,
                        new IntentFilter("guidev2.recentlyread.update"));
                break;
            case MY_DOWNLOAD:
                mBroadcastManager.registerReceiver(myUpdateReceiveBroadCast,
                        new IntentFilter("guidev2.download.update"));
                break;
            case MY_FAVORITES:
                mBroadcastManager.registerReceiver(myUpdateReceiveBroadCast,
                        new IntentFilter("guidev2.favorites.update"));
                break;
        }
    }

    @Override
    protected void initData() {
        if (business == null) {
            business = MedicalGuideBusinessImpl
                    .getInstance(getActivity());

        }
        // First load: mPage is still 1 here, so the result replaces the list and sets the refresh
        // time.
        loading_pb.setVisibility(View.VISIBLE);
        loadData();
    }

    /**
     * 按查询类型加载数据
     */
    private void loadData() {

        // The sequence number and page are captured before the thread starts, so later changes to
        // mPage by refresh or load-more do not alter this request; e.g. a refresh starting load 4
        // followed by a load-more starting load 5 leaves only load 5's result applied.
        final int seq = ++mLoadSeq;
        final int page = mPage;
        new Thread(() -> {
            try {
                List<GuideV2> onePage = null;
                // Only the two server kinds pass the page number; the local kinds ignore it, and
                // canelPull turns paging off for them.
                switch (mGuideInfo.getQueryType()) {
                    case RECENTLY_READ:
                        // Reads the recently read id string kept under RecentlyGuideId, the same
                        // key that lookDetails appends to.
                        String guideIds = spu.loadStrPrefer("RecentlyGuideId");
                        // 根据id获取列表
                        onePage = business.getGuideV2sByIds(userId, token,
                                guideIds);
                        break;
                    case MY_DOWNLOAD:
                        // Downloads and favorites use the same query and differ only in the second
                        // argument.
                        onePage = business.queryGuideV2List(userId, 2);
                        break;
                    case MY_FAVORITES:
                        onePage = business.queryGuideV2List(userId, 1);
                        break;
                    case CONDITION_HTTP:
                        onePage = business.getGuideV2sFromHttp(userId, token,
                                mGuideInfo.getDataType(), mGuideInfo.getGuideType(), page);
                        break;
                    case SEARCH_HTTP:
                        onePage = business.searchGuideV2s(userId, token, mGuideInfo.getGuideType(), page);
                        break;
                }
                // Result codes: 0 carries the non-empty page as obj, 1 means a null or empty
                // result, 2 and 3 mean an exception, split by whether rows are already shown; arg1
                // always carries seq.
                if (onePage != null && !onePage.isEmpty()) {
                    myHandler.sendMessage(myHandler.obtainMessage(0, seq, 0, onePage));
                } else {
                    myHandler.sendMessage(myHandler.obtainMessage(1, seq, 0));
                }

            } catch (Exception e) {
                if (mAllGuideV2List != null && !mAllGuideV2List.isEmpty()) {
                    myHandler.sendMessage(myHandler.obtainMessage(2, seq, 0));// 已有数据时加载失败
                } else {
                    myHandler.sendMessage(myHandler.obtainMessage(3, seq, 0));// 无已有数据时加载失败
                }
                e.printStackTrace();
            }
        }).start();
    }

    /**
     * 取消可拉动刷新的状态
     */
    private void canelPull() {

        //缺少类型参数时不做处理
        if (mGuideInfo == null) {
            return;
        }

        // Local lists never page or pull: this runs after each setPullLoadEnable call in the
        // handler, so it overrides the load-more state just set, even for a full page of ten.
        if (mGuideInfo.getQueryType() == GuideInfo.QueryType.RECENTLY_READ ||
                mGuideInfo.getQueryType() == GuideInfo.QueryType.MY_DOWNLOAD ||
                mGuideInfo.getQueryType() == GuideInfo.QueryType.MY_FAVORITES) {
            main_ylv.setPullLoadEnable(false, false);
            main_ylv.setPullRefreshEnable(false);
        }

    }

    // 给listview的item项添加点击事件
    private void itemOnClick() {
        main_ylv.setOnItemClickListener((parent, view, position, id) -> {
            //listview有一个头布局，要获取真实的点击position需要-1
            //第一个item为头布局，点击时无任何反应
            if (position == 0) {
                return;
            }
            // In edit mode a tap toggles that row's edit state in the adapter instead of opening
            // it; e.g. list position 3 maps to row index 2.
            if (mIsEdit) {
                guideV2Adapter.changeGuideEdit(position - 1);
            } else {
                lookDetails(position - 1);
            }
        });
    }

    /**
     * 查看详情
     *
     * @param position
     */
    private void lookDetails(int position) {
        if (getActivity() == null) {
            return;
        }
        // Nothing opens while no rows are loaded.
        if (null == mAllGuideV2List || mAllGuideV2List.size() == 0) {
            return;
        } else {
            Intent intent = new Intent(getActivity(),
                    GuideV2DetailsActivity.class);
            // The index is the row's place in mAllGuideV2List, after the header shift made in
            // itemOnClick.
            intent.putExtra("guidev2", mAllGuideV2List.get(position));
            // 传入当前条目
            intent.putExtra("index", position);// 传入数组位置
            getActivity().startActivity(intent);

            // 更新最近阅读列表
            boolean IsBuilt = spu.buildSplicingStr((mAllGuideV2List.get(
                            position).getGuideId()) + "", "RecentlyGuideId", ",",
                    29);
            // When buildSplicingStr reports true for this guide id, the recently read broadcast
            // goes out, and any RECENTLY_READ instance of this fragment reloads page 1 through its
            // receiver.
            if (IsBuilt) {
                Intent intent3 = new Intent("guidev2.recentlyread.update");// 发送最近阅读更新广播
                LocalBroadcastManager.getInstance(requireContext())
                        .sendBroadcast(intent3);
            }
        }
    }

    /**
     * 删除选中的指南
     */
    public void deleteGudieV2() {
        if (guideV2Adapter == null) {
            return;
        }
        // Does nothing until the first non-empty result has created the adapter.
        guideV2Adapter.deleteGuideV2(mGuideInfo.getQueryType());
    }

    private boolean mIsEdit;

    /**
     * 用来传递编辑状态
     */
    public void editAdapter(boolean isEdit) {
        // Stored even when no adapter exists yet, so item taps and ismIsEdit already follow the
        // new mode.
        mIsEdit = isEdit;
        if (guideV2Adapter == null) {
            return;
        }
        guideV2Adapter.setIsEdit(isEdit);
    }

    /**
     * 刷新数据
     */
    @Override
    public void onRefresh() {
        int status = NetworkDetector.note_Intent(context);
        // A status of 0 from NetworkDetector is treated as offline: the pull indicator stops and
        // no load starts, so mPage stays unchanged.
        if (status == 0) {
            main_ylv.stopRefresh();
            Toast.makeText(context, "刷新失败，请检查网络设置。", Toast.LENGTH_SHORT)
                    .show();
        } else {
            mPage = 1;
            loadData();
        }
    }

    /**
     * 加载更多数据
     */
    @Override
    public void onLoadMore() {
        int status = NetworkDetector.note_Intent(context);
        if (status == 0) {
            main_ylv.stopLoadMore();
            Toast.makeText(context, "加载失败，请检查网络设置。", Toast.LENGTH_SHORT)
                    .show();
        } else {
            // mPage is raised before the request; if the load fails while rows are already shown,
            // case 2 lowers it back so the next load-more asks for the same page.
            mPage++;
            loadData();
        }
    }

    /**
     * 获取刷新时间
     *
     * @return refreshTime
     */
    private String timeFormat() {

        // The pattern comes from the dataformat string resource; java.sql.Date extends
        // java.util.Date, so SimpleDateFormat accepts it.
        SimpleDateFormat format = new SimpleDateFormat(context.getResources()
                .getString(R.string.dataformat));
        String refreshTime = format.format(new Date(System.currentTimeMillis()));

        return refreshTime;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Unregisters the list receiver under the same query-type check used when it was
            // registered in initWidget.
            if (getActivity() != null
                    && (mGuideInfo.getQueryType() == GuideInfo.QueryType.RECENTLY_READ
                    || mGuideInfo.getQueryType() == GuideInfo.QueryType.MY_DOWNLOAD
                    || mGuideInfo.getQueryType() == GuideInfo.QueryType.MY_FAVORITES)) {
                mBroadcastManager.unregisterReceiver(myUpdateReceiveBroadCast);
            }
            // The adapter's update receiver is removed separately, inside its own try, so an error
            // there is only logged.
            if (guideV2Adapter != null && broadcastManager != null) {
                try {
                    broadcastManager.unregisterReceiver(guideV2Adapter
                            .getGuideV2UpdateReceiver());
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
        // Runs on the main thread. Results of an older load are dropped; the progress bar is
        // hidden for every result code of the latest one.
        if (msg.arg1 != mLoadSeq) {
            return;
        }
        // Only a code 0 message carries an object; for the other codes this field becomes null.
        mOnePageList = (List<GuideV2>) msg.obj;
        loading_pb.setVisibility(View.GONE);
        switch (msg.what) {
            case 0:// 获取数据成功
                no_data_tv.setVisibility(View.GONE);
                main_ylv.setVisibility(View.VISIBLE);
                // Page 1 replaces everything and stamps the refresh time; a later page only closes
                // the load-more footer and appends.
                if (mPage == 1) {
                    mAllGuideV2List.clear();
                    main_ylv.setRefreshTime(timeFormat());
                    main_ylv.stopRefresh();
                } else {// 加载下一页
                    main_ylv.stopLoadMore();
                }

                // 若获取的数据少于一页的数量，则不启用加载更多
                if (mOnePageList.size() < 10) {
                    main_ylv.setPullLoadEnable(false, true);
                    canelPull();
                } else {// 数据个数为默认十条以上
                    // 开放加载更多按钮
                    main_ylv.setPullLoadEnable(true, true);
                    canelPull();
                }
                // 把获取的数据全部加入到总数据容器中
                mAllGuideV2List.addAll(mOnePageList);

                // The adapter is built on the first successful result; if the activity is already
                // gone, the method returns here, after the rows were appended but before any
                // adapter or listener call.
                if (guideV2Adapter == null) {
                    if (getActivity() == null)
                        return;
                    guideV2Adapter = new GuideV2Adapter(getActivity(), mAllGuideV2List, business, userId, token, main_ylv, false);
                    main_ylv.setAdapter(guideV2Adapter);
                }
                guideV2Adapter.setmGuideV2s(mAllGuideV2List);
                // Page 1 invalidates the whole data set because the rows were replaced; later
                // pages only added rows, so a change notice is enough.
                if (mPage == 1) {
                    guideV2Adapter.notifyDataSetInvalidated();
                } else {
                    guideV2Adapter.notifyDataSetChanged();
                }

                // The listener hears true after a non-empty page and false after an empty one;
                // failures under codes 2 and 3 do not call it.
                if (mOnLoadDataListener != null) {
                    mOnLoadDataListener.loadData(true);
                }
                break;

            case 1:// 获取数据完毕，但未获取到数据
                // An empty or null later page keeps the rows already shown, an empty page 1
                // clears them, and further load-more stops.
                if (mPage == 1) {
                    mAllGuideV2List.clear();
                    if (guideV2Adapter != null) {
                        guideV2Adapter.notifyDataSetInvalidated();
                    }
                }
                main_ylv.stopRefresh();
                main_ylv.stopLoadMore();
                main_ylv.setPullLoadEnable(false, true);
                canelPull();
                if (mOnLoadDataListener != null) {
                    mOnLoadDataListener.loadData(false);
                }
                break;

            case 2:// 获取数据出错，当前列表已有数据
                if (mPage == 1) {// 加载第一页
                    main_ylv.stopRefresh();
                    Toast.makeText(context, "刷新失败", Toast.LENGTH_SHORT).show();

                } else {// 加载非第一页数据
                    // Undoes the increment from onLoadMore; e.g. a failed load of page 3 sets
                    // mPage back to 2, so the next load-more requests page 3 again. A failed
                    // refresh keeps the rows already shown.
                    mPage--;
                    main_ylv.stopLoadMore();
                    Toast.makeText(context, "加载失败", Toast.LENGTH_SHORT)
                            .show();
                }
                break;

            case 3:// 获取数据出错，当前列表没有数据
                // Reached only when the load threw and no rows exist; the list is hidden in favour
                // of the empty-state text.
                no_data_tv.setVisibility(View.VISIBLE);
                main_ylv.setVisibility(View.GONE);
                Toast.makeText(context, "请求失败", Toast.LENGTH_SHORT).show();
                break;

            default:

                break;
        }
    }

    public boolean ismIsEdit() {
        return mIsEdit;
    }

    private OnLoadDataListener mOnLoadDataListener;
    private LocalBroadcastManager mBroadcastManager;
    private MyUpdateReceiveBroadCast myUpdateReceiveBroadCast;

    public interface OnLoadDataListener {
        void loadData(boolean pass);
    }

    public void setOnLoadDataListener(OnLoadDataListener onLoadDataListener) {
        mOnLoadDataListener = onLoadDataListener;
    }

    /**
     * 在最近阅读、我的下载，我的收藏界面接收更新广播
     */
    public class MyUpdateReceiveBroadCast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the three local list kinds register this receiver; each restarts from page 1,
            // so the list is rebuilt rather than appended to.
            switch (mGuideInfo.getQueryType()) {
                case RECENTLY_READ://最近阅读
                    mPage = 1;
                    loadData();
                    break;
                case MY_DOWNLOAD://我的下载
                    mPage = 1;
                    loadData();
                    break;
                case MY_FAVORITES://我的收藏
                    mPage = 1;
                    loadData();
                    break;
            }
        }
    }
}
