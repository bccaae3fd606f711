/*
 * Loads pages of OperationBean rows for the magazine set through setMagazineId and setIs_guipei
 * and shows them in a pull-to-refresh list. onViewCreated chooses the user id and token, builds
 * the business object and the adapter, sets the refresh time, and then asks for page 1. Each fetch
 * runs on a new thread and reports back with message codes: 5 replaces the rows, 1 appends them, 3
 * drops the footer, 0 shows the empty view, and 4 ends the pull indicators. Message 10 opens the
 * detail screen, and the edited item it returns takes the place of the row that was opened.
 */
package com.solvezo.zhenlipai.activity.home.operationEncyclopedia.Fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.solvezo.zhenlipai.activity.home.operationEncyclopedia.OperationDetailTestActivity;
import com.solvezo.zhenlipai.activity.home.operationEncyclopedia.R;
import com.solvezo.zhenlipai.activity.home.operationEncyclopedia.adapter.OPerationGridListAdapter;
import com.solvezo.zhenlipai.business.OperationEncyBusiness;
import com.solvezo.zhenlipai.business.businessImpl.OperationEncyBusinessImpl;
import com.solvezo.zhenlipai.common.entites.OperationBean;
import com.solvezo.zhenlipai.common.entites.OperationDetailBean;
import com.solvezo.zhenlipai.common.utils.common.CalendarUtils;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.common.SharedPreferenceUtil;
import com.solvezo.zhenlipai.common.utils.widget.YListView;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.util.ArrayList;

/**
 * Shows one magazine's operations as a paged list. A background thread stores each fetched page in
 * list and passes it to the handler, which merges it into mlist on the main thread.
 */
public class OPerationListFragment extends Fragment implements YListView.IXListViewListener, AdapterView.OnItemClickListener, WeakHandler.MessageProcessor {
    protected SharedPreferenceUtil spu;
    private Context context;
    private YListView listview;
    /**
     * Holds the page most recently fetched by loadData and is written from the worker thread.
     * onLoadMore checks it to decide whether another page may exist, so an empty or null page
     * stops further paging.
     */
    private ArrayList<OperationBean> list = new ArrayList<>();
    /**
     * Rows that the adapter shows. They change only in processHandlerMessage and onActivityResult,
     * never on the worker thread.
     */
    private ArrayList<OperationBean> mlist = new ArrayList<>();
    /**
     * Read from preferences. It equals its own key once a first refresh time has been stored.
     */
    private String isFirstRefreshMagzine;
    private OPerationGridListAdapter adapter;
    private ProgressBar progressBar;
    private TextView nothing;
    private OperationDetailBean operationDetailBean;
    private OperationEncyBusiness operationEncyBusiness;
    private int userId;
    private String token;
    /**
     * Sent with every page request and read when the fetch runs, so it must be set before
     * onViewCreated to affect the first load.
     */
    private String magazineId = "1";
    private String magazineName;
    /**
     * Passed unchanged as the last argument of each page request.
     */
    private int is_guipei;
    /**
     * Page number for load-more requests. Refreshes always ask for page 1, and message 5 resets
     * this to 1.
     */
    private int cpage = 1;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.orthopedics_magazinelist, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        context = getActivity();
        spu = SharedPreferenceUtil.getInstance(context);
        // A stored isTourist value of 2 selects a fixed tourist id and token instead of the saved
        // login.
        if (spu.loadIntPrefer("isTourist") == 2) {
            userId = new Integer("1093");
            token = "TOURIST_TOKEN_PLACEHOLDER";
        } else {
            userId = spu.loadIntPrefer("userId");
            token = spu.loadStrPrefer("token");
        }

        // The order matters. initInstance needs spu and the credentials above, and initWidget
        // needs isFirstRefreshMagzine, which initInstance loads.
        getIntentData();
        initInstance();
        initWidget();

        // true asks for page 1 and, if rows come back, replaces anything already shown.
        loadData(true);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * 输出当前参数日志
     */
    protected void getIntentData() {
        Log.i("getIntentData", "is_guipei=" + is_guipei);
        Log.i("getIntentData", "magazineId=" + magazineId);
        Log.i("getIntentData", "magazineName=" + magazineName);
    }

    /**
     * 初始化实例
     */
    protected void initInstance() {
        isFirstRefreshMagzine = spu.loadStrPrefer("isFirstRefreshMagzine");
        operationEncyBusiness = OperationEncyBusinessImpl.getInstance(context);
        // The adapter gets the list, still empty at this point, together with the handler. Rows
        // reach it later through setMlist.
        adapter = new OPerationGridListAdapter(userId, token, context, list, handler);
    }

    /**
     * 初始化组件
     */
    protected void initWidget() {
        nothing = getView().findViewById(R.id.nothing);
        listview = getView().findViewById(R.id.listview);
        progressBar = getView().findViewById(R.id.progressBar);
        // On the first run the current time is shown and stored, and the marker is saved. Later
        // views show the stored time instead.
        if ("isFirstRefreshMagzine".equals(isFirstRefreshMagzine)) {
            listview.setRefreshTime(spu.loadStrPrefer("refreshTimeMagazine"));
        } else {
            // Keeps only the part after the first space of the date-time string. For example, "d
            // t" gives "t".
            listview.setRefreshTime(CalendarUtils.getDateTime().split(" ")[1]);
            spu.save("refreshTimeMagazine", CalendarUtils.getDateTime().split(" ")[1]);
            spu.save("isFirstRefreshMagzine", "isFirstRefreshMagzine");
        }
    }

    /**
     * 在后台线程加载一页数据，结果通过 handler 通知界面
     */
    private void loadData(final boolean isRefresh) {
        new Thread(() -> {
            try {
                NetworkDetector.note_Intent(context);
                // Tourists never fetch, so message 0 shows the empty view and list stays empty.
                if (spu.loadIntPrefer("isTourist") != 2) {
                    final ArrayList<OperationBean> page;
                    if (isRefresh)
                        page = (ArrayList<OperationBean>) operationEncyBusiness
                                .getOperationBeanList(userId + "", token, magazineId, 1, is_guipei);
                    else {
                        page = (ArrayList<OperationBean>) operationEncyBusiness
                                .getOperationBeanList(userId + "", token, magazineId, cpage, is_guipei);
                    }
                    // Assigned before any message is posted, so onLoadMore sees the latest page
                    // size. A null result is stored as well.
                    list = page;
                    // Worked case: a refresh that returns 10 rows sends 5. A load-more that
                    // returns 0 rows while 20 are shown sends 3. No rows anywhere sends 0.
                    if (page != null && page.size() > 0) {
                        if (isRefresh) {
                            handler.obtainMessage(5, page).sendToTarget();
                        } else {
                            handler.obtainMessage(1, page).sendToTarget();
                        }
                    } else if (mlist.size() > 0) {
                        handler.sendEmptyMessage(3);
                    } else {
                        handler.sendEmptyMessage(0);
                    }
                } else {
                    handler.sendEmptyMessage(0);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // A failed fetch shows the empty view only when nothing is on screen yet. Rows
                // already shown stay.
                if (mlist.size() == 0) {
                    handler.sendEmptyMessage(0);
                }
            } finally {
                // Sent after every outcome, including tourists and exceptions, so the refresh and
                // load-more indicators always stop.
                handler.sendEmptyMessage(4);
            }
        }).start();

    }

    @Override
    public boolean canProcessHandlerMessage() {
        // True only while the host activity exists and is neither finishing nor destroyed, and
        // while this fragment is attached. Messages must not touch views otherwise.
        FragmentActivity activity = getActivity();
        return activity != null && !activity.isFinishing() && !activity.isDestroyed() && isAdded() && !isDetached();
    }

    /**
     * Index of the row whose detail screen was last opened through message 10. onActivityResult
     * writes back to this index.
     */
    int position = 0;
    /**
     * Takes this fragment as its MessageProcessor, so messages posted by the worker thread arrive
     * in processHandlerMessage.
     */
    Handler handler = new WeakHandler(this);

    @Override
    public void processHandlerMessage(Message msg) {
        switch (msg.what) {
            case 0:
                progressBar.setVisibility(View.GONE);
                listview.setVisibility(View.GONE);
                nothing.setVisibility(View.VISIBLE);
                break;
            case -1:
                progressBar.setVisibility(View.GONE);
                listview.setVisibility(View.VISIBLE);
                mlist.addAll(list);
                adapter.setMlist(mlist);
                listview.setAdapter(adapter);
                listview.setPullLoadEnable(false, true);
                listview.setPullRefreshEnable(false);
                listview.setXListViewListener(this);
                listview.setOnItemClickListener(this);
                break;
            case 1:
                // Appends a load-more page to the rows already shown instead of replacing them.
                mlist.addAll((ArrayList<OperationBean>) msg.obj);
                progressBar.setVisibility(View.GONE);
                listview.setVisibility(View.VISIBLE);
                adapter.setMlist(mlist);
                adapter.notifyDataSetChanged();
                // Footer handling depends on mlist with a threshold of 10. Paging is then enabled
                // again for the next pull.
                listview.mremoveFooterView(mlist, 10);
                listview.setPullLoadEnable(true, true);
                listview.setPullRefreshEnable(true);
                listview.setXListViewListener(this);
                listview.setOnItemClickListener(this);
                break;
            case 3:
                // No new rows, so only the footer is removed and mlist stays as it is.
                listview.mremoveFooterView();
                break;
            case 4:
                onLoad();
                break;
            case 5:
                // Replaces all rows with a fresh page 1. It records the refresh time and resets
                // cpage, so the next load-more asks for page 2.
                progressBar.setVisibility(View.GONE);
                listview.setVisibility(View.VISIBLE);
                spu.save("refreshTimeMagazine", CalendarUtils.getDateTime().split(" ")[1]);
                cpage = 1;
                mlist.clear();
                mlist.addAll((ArrayList<OperationBean>) msg.obj);
                adapter.setMlist(mlist);
                listview.setAdapter(adapter);
                listview.mremoveFooterView(mlist, 10);
                listview.setPullLoadEnable(true, true);
                listview.setPullRefreshEnable(true);
                listview.setXListViewListener(this);
                listview.setOnItemClickListener(this);
                break;
            case 10:
                // obj carries the bean and arg1 its row index. Request code 2 is what
                // onActivityResult matches on.
                OperationBean essay1 = (OperationBean) msg.obj;
                position = msg.arg1;
                Intent intent1 = new Intent(context, OperationDetailTestActivity.class);
                intent1.putExtra("OperationBean", essay1);
                startActivityForResult(intent1, 2);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Row clicks are not acted on here. The detail screen opens through message 10.
        parent.getId();
    }

    /**
     * 刷新
     */
    @Override
    public void onRefresh() {
        // A note_Intent result of 0 stops the pull animation without fetching.
        if (NetworkDetector.note_Intent(context) != 0) {
            loadData(true);
        } else {
            listview.stopRefresh();
        }
    }

    /**
     * 加载更多
     */
    @Override
    public void onLoadMore() {
        if (NetworkDetector.note_Intent(context) != 0) {
            // Another page is requested only if the last fetch returned rows and the user is not a
            // tourist. cpage rises before the fetch, for example from 1 to 2 on the first
            // load-more.
            if (list != null && list.size() > 0 && spu.loadIntPrefer("isTourist") != 2) {
                cpage++;
                loadData(false);
            } else {
                onLoad();
            }
        } else {
            listview.stopLoadMore();
        }
    }

    /**
     * Stops both indicators and shows the stored refresh time.
     */
    private void onLoad() {
        listview.stopRefresh();
        listview.stopLoadMore();
        listview.setRefreshTime(spu.loadStrPrefer("refreshTimeMagazine"));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.w("operationlistFragment", "f1- requestCode" + requestCode);
        Log.w("operationlistFragment", "f1- requestCode" + resultCode);
        // Only result code 3 from a detail screen started with request code 2 updates the list.
        if (requestCode == 2 && resultCode == 3) {

            Log.w("operationlistFragment", "f1- requestCode" + resultCode);

            if (data != null) {
                OperationBean essay = null;
                if (data != null) {
                    essay = data.getParcelableExtra("OperationBean");
                    Log.w("operationlistFragment", "f1- not null");
                    if (essay != null) {
                        Log.w("operationlistFragment", "f1- " + essay.getSurgeryScore());
                    } else {
                        Log.w("operationlistFragment", "f1- essay null");
                    }
                }
                if (essay != null) {
                    Log.w("operationlistFragment", "f1- not null"
                            + (mlist != null ? "mlist!=null?" + "size=" + mlist
                            .size() + ",getTypeID=" + (mlist.size() > position ? mlist
                            .get(position).getTypeID() : null) : "mlist==null?"));
                    Log.w("operationlistFragment", "f1- not mlist.size()=");
                    Log.w("operationlistFragment", "f1- not position="
                            + position);
                    Log.w("operationlistFragment", "f1- not essay.getTypeID()"
                            + essay.getTypeID());

                    // The returned bean replaces the row only if position is still in range and
                    // that row has the same typeID. This guards against the rows having changed
                    // since the detail screen opened.
                    if (mlist != null && mlist.size() > position
                            && mlist.get(position).getTypeID()
                            .equals(essay.getTypeID())) {
                        mlist.set(position, essay);
                        Log.w("operationlistFragment", "f1- not null");

                        adapter.setMlist(mlist);
                        adapter.notifyDataSetChanged();
                    } else {
                        Log.w("operationlistFragment", "f1- not else");
                    }
                }
            }
        }
    }

    public int getIs_guipei() {
        return is_guipei;
    }

    public void setIs_guipei(int is_guipei) {
        this.is_guipei = is_guipei;
    }

    public String getMagazineId() {
        return magazineId;
    }

    /**
     * Read each time a fetch runs, so a change affects the next refresh or load-more.
     */
    public void setMagazineId(String magazineId) {
        this.magazineId = magazineId;
    }

    public String getMagazineName() {
        return magazineName;
    }

    public void setMagazineName(String magazineName) {
        this.magazineName = magazineName;
    }
}
