/*
 * Shows a pull-to-refresh, paged list of magazine articles. loadData fetches a page on a worker
 * thread and reports the outcome as a numeric message code to the handler, and
 * processHandlerMessage applies it on the UI thread. Each code switches which of four views is
 * visible (progress bar, empty text, retry text, list) and merges the page into beanAllList. Every
 * fetch ends with code 3, which calls onLoad to stop the list's indicators and reopen the
 * isRun/isload gates that onRefresh and onLoadMore close. Returning from the detail activity
 * either reloads the list or updates one item's read count.
 */
package com.solvezo.zhenlipai.activity.home.magazine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.adapter.MyMagazineAdapter;
import com.solvezo.zhenlipai.business.MagazineBussiness;
import com.solvezo.zhenlipai.business.businessImpl.MagazineBussinessImpl;
import com.solvezo.zhenlipai.common.entites.Magazine;
import com.solvezo.zhenlipai.common.utils.common.CalendarUtils;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.common.SharedPreferenceUtil;
import com.solvezo.zhenlipai.common.utils.widget.YListView;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.util.ArrayList;
import java.util.List;

public class ZiXXunMagazineFragment extends Fragment implements
        YListView.IXListViewListener, AdapterView.OnItemClickListener, WeakHandler.MessageProcessor {


    /**
     * Preferences holding userId, token, isTourist and the refresh-time keys read here.
     */
    public SharedPreferenceUtil spu;
    private YListView listview;
    private MyMagazineAdapter adapter;
    private Context context;
    private TextView noThing, refresh;
    public ProgressBar progressBar;
    /**
     * Latest page from the worker thread, overwritten by each fetch and copied into beanAllList by
     * the success cases.
     */
    private List<Magazine> beanList = new ArrayList<Magazine>();
    /**
     * Accumulated list backing the adapter; as a field it outlives the view, so onCreateView can
     * rebind it without a fetch.
     */
    private List<Magazine> beanAllList = new ArrayList<Magazine>();
    private MagazineBussiness magazineBussiness;
    /**
     * Equals its own key name once initWidget has stored the marker on a first run.
     */
    private String isFirstZiXunRefresh;
    private View view;
    /**
     * False while a refresh fetch is in flight.
     */
    private boolean isRun = true;
    /**
     * Index in beanAllList of the item last opened, used when the detail activity returns.
     */
    private int position = 0;
    /**
     * Page requested by load-more; incremented before each load-more fetch and reset to 1 by a
     * successful refresh.
     */
    private int capage = 1;
    /**
     * False while a load-more fetch is in flight.
     */
    private boolean isload = true;
    Handler handler = new WeakHandler(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.magazine_me, container, false);
        context = getActivity();
        // initInstance must run first, because initWidget reads spu and isFirstZiXunRefresh.
        initInstance();
        initWidget();
        // A recreated view with items already held is rebound through code 6; otherwise page 1 is
        // fetched.
        if (beanAllList.size() > 0) {
            handler.sendEmptyMessage(6);
        } else {
            loadData(true);
        }
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // A static flag on the detail activity asks for a reload when this page becomes
            // visible. The null check skips calls made before initWidget has assigned progressBar,
            // and the flag is cleared first so the reload happens once.
            if (MagazineInformationActivity.is02 && progressBar != null) {
                MagazineInformationActivity.is02 = false;
                resumeLoadData();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void initInstance() {

        spu = SharedPreferenceUtil.getInstance(context);
        magazineBussiness = MagazineBussinessImpl.getinstance(context);
        isFirstZiXunRefresh = spu.loadStrPrefer("isFirstZiXunRefresh");
    }


    private void initWidget() {
        noThing = (TextView) view.findViewById(R.id.noThing);
        refresh = (TextView) view.findViewById(R.id.refresh);
        adapter = new MyMagazineAdapter(context, beanAllList);
        listview = (YListView) view.findViewById(R.id.dingyue_list);
        // Later runs show the stored refresh time. The first run stores the part of getDateTime
        // after the first space, so a value "A B" gives "B", and saves the marker.
        if ("isFirstZiXunRefresh".equals(isFirstZiXunRefresh)) {
            listview.setRefreshTime(spu.loadStrPrefer("refreshZiXunTime"));
        } else {
            listview.setRefreshTime(CalendarUtils.getDateTime().split(" ")[1]);
            spu.save("refreshZiXunTime", CalendarUtils.getDateTime().split(" ")[1]);
            spu.save("isFirstZiXunRefresh", "isFirstZiXunRefresh");
        }
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        // The retry text reloads from page 1 behind the progress bar.
        refresh.setOnClickListener(view -> resumeLoadData());
    }


    /**
     * 获取全部杂志的信息列表
     *
     * @param isRefAndLoa true 刷新第一页, false 加载下一页
     */
    private void loadData(final boolean isRefAndLoa) {

        // All UI work from this thread goes through the handler, except the toast, which uses
        // runOnUiThread.
        new Thread(() -> {
            try {
                int note = NetworkDetector.note_Intent(context);
                // 游客使用固定账号获取数据
                if (spu.loadIntPrefer("isTourist") == 2) {
                    // Tourists (isTourist 2) use a fixed id and token and always get page 1,
                    // reported as -1 on items and 0 on none.
                    beanList = magazineBussiness.getarticlelst("1093",
                            "TOURIST_TOKEN", 1, 1, note);
                    if (beanList.size() > 0) {
                        handler.sendEmptyMessage(-1);
                    } else {
                        handler.sendEmptyMessage(0);
                    }
                } else {
                    // A refresh requests page 1 and reports 5, or 0 when empty.
                    if (isRefAndLoa) {
                        beanList = magazineBussiness
                                .getarticlelst(
                                        String.valueOf(spu
                                                .loadIntPrefer("userId")),
                                        spu.loadStrPrefer("token"), 1, 1,
                                        note);
                        if (beanList.size() > 0) {
                            handler.sendEmptyMessage(5);

                        } else {
                            handler.sendEmptyMessage(0);
                        }

                    } else {
                        // A load-more requests capage. Items report 1. An empty page with capage 2
                        // or more reports 7 and keeps the current list. An empty first page
                        // reports 0.
                        beanList = magazineBussiness
                                .getarticlelst(
                                        String.valueOf(spu
                                                .loadIntPrefer("userId")),
                                        spu.loadStrPrefer("token"), 1,
                                        capage, note);
                        if (beanList.size() > 0) {
                            handler.sendEmptyMessage(1);
                        } else if (capage >= 2) {
                            handler.sendEmptyMessage(7);
                        } else {
                            handler.sendEmptyMessage(0);
                        }
                    }
                }
            } catch (Exception e) {
                // The toast is skipped when the host activity is gone or finishing; code 4 then
                // shows the retry text.
                FragmentActivity activity = getActivity();
                if (activity != null && !activity.isFinishing()) {
                    activity.runOnUiThread(() -> Toast.makeText(activity, "网络连接失败,请检查网络!", Toast.LENGTH_SHORT).show());
                }
                handler.sendEmptyMessage(4);// 出错
            } finally {
                // Sent last on every path, so the queued result code is handled before onLoad
                // resets the indicators and gates.
                handler.sendEmptyMessage(3);
            }
        }
        ).start();
    }

    @Override
    public void processHandlerMessage(Message msg) {
        switch (msg.what) {
            // Replaces the whole list, resets paging and re-attaches the adapter and listeners.
            case 5:// 刷新数据成功
                progressBar.setVisibility(View.GONE);
                noThing.setVisibility(View.GONE);
                refresh.setVisibility(View.GONE);
                listview.setVisibility(View.VISIBLE);
                capage = 1;
                beanAllList.clear();
                beanAllList.addAll(beanList);
                adapter.setList(beanAllList);
                listview.setAdapter(adapter);
                listview.mremoveFooterView(beanAllList, 10);
                listview.setPullLoadEnable(true, true);
                listview.setPullRefreshEnable(true);
                listview.setXListViewListener(this);
                listview.setOnItemClickListener(this);
                break;
            // Appends the page and only notifies the adapter instead of re-attaching it.
            case 1:// 加载数据成功
                progressBar.setVisibility(View.GONE);
                noThing.setVisibility(View.GONE);
                refresh.setVisibility(View.GONE);
                listview.setVisibility(View.VISIBLE);
                beanAllList.addAll(beanList);
                adapter.setList(beanAllList);
                adapter.notifyDataSetChanged();
                listview.mremoveFooterView(beanAllList, 10);
                listview.setPullLoadEnable(true, true);
                listview.setPullRefreshEnable(true);
                listview.setXListViewListener(this);
                listview.setOnItemClickListener(this);
                break;
            case 0:// 无数据
                progressBar.setVisibility(View.GONE);
                refresh.setVisibility(View.GONE);
                noThing.setVisibility(View.VISIBLE);
                listview.setVisibility(View.GONE);
                break;
            // Tourist result: both pull gestures are turned off.
            case -1:// 游客数据加载成功
                progressBar.setVisibility(View.GONE);
                noThing.setVisibility(View.GONE);
                refresh.setVisibility(View.GONE);
                listview.setVisibility(View.VISIBLE);
                beanAllList.clear();
                beanAllList.addAll(beanList);
                adapter.setList(beanAllList);
                listview.setAdapter(adapter);
                listview.setPullLoadEnable(false, true);
                listview.setPullRefreshEnable(false);
                listview.setXListViewListener(this);
                listview.setOnItemClickListener(this);
                break;
            // Rebinds the retained list to a new view without fetching.
            case 6:
                progressBar.setVisibility(View.GONE);
                noThing.setVisibility(View.GONE);
                refresh.setVisibility(View.GONE);
                listview.setVisibility(View.VISIBLE);
                adapter.setList(beanAllList);
                listview.setAdapter(adapter);
                listview.mremoveFooterView(beanAllList, 10);
                listview.setPullLoadEnable(true, true);
                listview.setPullRefreshEnable(true);
                listview.setXListViewListener(this);
                listview.setOnItemClickListener(this);
                break;
            // No further pages: load-more is turned off while refresh stays on.
            case 7:// empty
                progressBar.setVisibility(View.GONE);
                noThing.setVisibility(View.GONE);
                refresh.setVisibility(View.GONE);
                listview.setVisibility(View.VISIBLE);
                adapter.notifyDataSetChanged();
                listview.mremoveFooterView(beanAllList, 10);
                listview.setPullLoadEnable(false, true);
                listview.setPullRefreshEnable(true);
                listview.setXListViewListener(this);
                listview.setOnItemClickListener(this);
                break;
            // Fetch failed: only the retry text stays visible.
            case 4:// 异常
                refresh.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                noThing.setVisibility(View.GONE);
                listview.setVisibility(View.GONE);
                break;
            case 3:
                onLoad();
                break;
        }
    }

    @Override
    public boolean canProcessHandlerMessage() {
        // Messages apply only while the host activity exists and is neither finishing nor
        // destroyed.
        FragmentActivity activity = getActivity();
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    @Override
    public void onRefresh() {
        // isRun and isload block overlapping fetches until onLoad resets them.
        if (isRun && isload) {
            // With no network the indicators stop and the gates stay open. The refresh time is
            // saved before the fetch so onLoad can display it.
            int nw = NetworkDetector.note_Intent(context);
            if (nw != 0) {
                spu.save("refreshZiXunTime", CalendarUtils.getDateTime().split(" ")[1]);
                isRun = false;
                loadData(true);
            } else {
                listview.stopRefresh();
                listview.stopLoadMore();
            }
        }
    }

    @Override
    public void onLoadMore() {
        // The first load-more raises capage from 1 to 2. isload, cleared here, blocks further
        // requests until onLoad.
        if (isload && isRun) {
            int nw = NetworkDetector.note_Intent(context);
            if (nw == 0) {
                // The toast runs directly here because this callback comes from the list view
                // rather than the worker thread.
                Toast.makeText(context, "加载失败，请检查您的网络。", Toast.LENGTH_SHORT).show();
                listview.stopRefresh();
                listview.stopLoadMore();
            } else {
                isload = false;
                capage++;
                loadData(false);
            }
        }
    }

    /**
     * Runs after every fetch via code 3 and reopens both gates.
     */
    private void onLoad() {
        listview.stopRefresh();
        listview.stopLoadMore();
        listview.setRefreshTime(spu.loadStrPrefer("refreshZiXunTime"));
        isRun = true;
        isload = true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        Intent i = new Intent(context, MagazineInformationActivity.class);
        Bundle bundle = new Bundle();
        // Subtracts one from the clicked list position to index beanAllList, so list position 1
        // opens item 0.
        bundle.putSerializable("magazine", beanAllList.get(arg2 - 1));
        bundle.putInt("fromAFrament", 2);
        i.putExtras(bundle);
        // Request code 2 is matched in onActivityResult.
        startActivityForResult(i, 2);
        position = arg2 - 1;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A reload request from the detail activity takes precedence over the read-count update.
        if (MagazineInformationActivity.is01) {
            MagazineInformationActivity.is01 = false;
            resumeLoadData();
        } else {
            if (requestCode == 2) {
                if (resultCode == 2) {
                    Bundle bundle = data.getExtras();
                    // Updates the item saved as position when the detail activity returns result
                    // 2.
                    Magazine magazine = beanAllList.get(position);
                    int readCount = 0;
                    try {
                        if (bundle != null) {
                            // Uses the returned readCount string when extras exist. Otherwise the
                            // stored count goes up by one, so "7" becomes 8. A parse failure
                            // leaves 0, which is then written.
                            readCount = Integer.parseInt(bundle
                                    .getString("readCount"));
                        } else {
                            readCount = Integer.parseInt(magazine
                                    .getReadCount()) + 1;
                        }
                    } catch (Exception e) {
                    }
                    magazine.setReadCount(readCount + "");
                    adapter.setList(beanAllList);
                    adapter.notifyDataSetChanged();
                }
            }
        }

    }

    private void resumeLoadData() {
        // Shows only the progress bar while page 1 reloads.
        progressBar.setVisibility(View.VISIBLE);
        noThing.setVisibility(View.GONE);
        refresh.setVisibility(View.GONE);
        listview.setVisibility(View.GONE);
        loadData(true);
    }

}
