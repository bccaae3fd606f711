/*
 * Lists forum essays of one kind, chosen by the intent's Ctype (1 titles the screen 精华帖, 2 titles
 * it 热帖), with pull-to-refresh and load-more paging. getdata fetches a ForumBean for the current
 * page on a worker thread and sends message 1. processHandlerMessage then replaces essays when
 * page is 1, or appends to it otherwise. Tapping a row opens ForumCircleDetailActivity with
 * request 1, and its result removes or replaces the essay at the stored position. Users whose
 * isTourist preference is 2 are sent to touristRegister instead.
 */
package com.solvezo.zhenlipai.activity.home.forum2;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.forum2.adapter.ForumCircleEssay2Adapter;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.business.businessImpl.ForumBusinessImpl;
import com.solvezo.zhenlipai.common.entites.Essay;
import com.solvezo.zhenlipai.common.entites.ForumBean;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.widget.MSwipeRefreshLayout;
import com.solvezo.zhenlipai.common.utils.widget.SmartListView;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.util.ArrayList;

public class ForumCircleListActivity extends BaseActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, SmartListView.OnListViewLoadLinstener {
    private ImageView back_iv;
    private TextView tv_title;
    private TextView tv_nodata;
    /**
     * 1-based. onRefresh resets it to 1, and onListViewLoad increments it before fetching; a
     * failed load-more steps it back.
     */
    private int page = 1;

    /**
     * Replaced wholesale by the worker thread; the initial empty bean supplies the list the
     * adapter starts with.
     */
    private ForumBean bean = new ForumBean();

    private SmartListView listview;
    private ForumCircleEssay2Adapter essayAdapter;
    /**
     * The list shown on screen; row clicks and activity results index into it by position.
     */
    private ArrayList<Essay> essays = new ArrayList<Essay>();
    private MSwipeRefreshLayout refreshLayout;
    /**
     * Static, so it is shared by every instance of this activity; it holds the last tapped row for
     * onActivityResult.
     */
    static int position;
    /**
     * -1 when the extra is missing; it is passed to getForumBean and also picks the title.
     */
    private int Ctype;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forum_recommend);
        Ctype = getIntent().getIntExtra("Ctype", -1);
        // The adapter is built before initWidget because initWidget attaches it to the list view.
        essayAdapter = new ForumCircleEssay2Adapter(this, ForumBusinessImpl.getInstance(context), userId, token, bean.getEssays());
        initWidget();
        initData();
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        back_iv = findViewById(R.id.back_iv);
        back_iv.setOnClickListener(this);
        tv_title = findViewById(R.id.tv_title);
        if (Ctype == 1)
            tv_title.setText("精华帖");
        else if (Ctype == 2)
            tv_title.setText("热帖");
        tv_nodata = findViewById(R.id.tv_nodata);
        listview = findViewById(R.id.listview);
        refreshLayout = findViewById(R.id.refreshLayout);
        // 设置刷新时动画的颜色，可以设置4个
        refreshLayout.setColorScheme(R.color.color_scheme1, R.color.color_scheme2, R.color.color_scheme3,
                R.color.color_scheme4);
        refreshLayout.setOnRefreshListener(this);

        listview.setAdapter(essayAdapter);
        listview.setLoadAbale(true);
        listview.setOnListViewLoadLinstener(this);
        listview.setOnItemClickListener((adapterView, view, position1, l) -> {
            if (spu.loadIntPrefer("isTourist") == 2) {
                touristRegister(context, 0);
            } else {
                position = position1;
                // A negative row index opens nothing.
                if (position < 0)
                    return;
                Intent intent = new Intent(context, ForumCircleDetailActivity.class);
                intent.putExtra("essay", essays.get(position));
                // Only essays with getTopPost() equal to 1 carry essayType 1 to the detail screen.
                if (essays.get(position).getTopPost() == 1) {
                    intent.putExtra("essayType", 1);
                }
                startActivityForResult(intent, 1);
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();

        // When offline, only the toast appears and nothing is fetched.
        if (NetworkDetector.note_Intent(context) == 0) {//没联网
            Toast.makeText(context, "请检查网络连接！", Toast.LENGTH_SHORT).show();
            return;
        }
        getdata(true);
    }

    /**
     * Replaces bean on a background thread; the handler reads it on the main thread. A failed
     * request stops the refresh and loading indicators and steps a load-more page back.
     */
    private void getdata(final boolean isTop) {

        new Thread(() -> {
            try {
                ForumBean result = ForumBusinessImpl.getInstance(context).getForumBean(context, userId, token, page, Ctype);
                if (result != null) {
                    bean = result;
                    handler.sendEmptyMessage(1);
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Reached on a null result or an exception; the reset is posted through handler
            // instead of being done on the worker thread.
            handler.post(() -> {
                // Only a load-more is undone. For example, a failed load of page 3 sets page back
                // to 2, so the next scroll asks for 3 again, while a refresh leaves page at 1.
                if (!isTop && page > 1)
                    page--;
                refreshLayout.setRefreshing(false);
                listview.setLoading(false);
            });
        }).start();
    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.back_iv) {
            finish();
        }
    }

    Handler handler = new WeakHandler(this);

    @Override
    public void processHandlerMessage(Message msg) {
        switch (msg.what) {
            case 1:
                if (refreshLayout.isRefreshing())
                    refreshLayout.setRefreshing(false);
                if (listview.isLoading())
                    listview.setLoading(false);
                listview.setVisibility(View.VISIBLE);
                // Page 1 replaces the list, and an empty result shows tv_nodata instead. Later
                // pages only append, and an empty later page changes nothing.
                if (page == 1) {
                    essays.clear();
                    if (bean.getEssays().size() > 0) {
                        essays.addAll(bean.getEssays());
                        essayAdapter.setList(essays);
                        essayAdapter.notifyDataSetChanged();
                        tv_nodata.setVisibility(View.GONE);
                    } else {
                        tv_nodata.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (bean.getEssays().size() > 0) {
                        essays.addAll(bean.getEssays());
                        essayAdapter.setList(essays);
                        essayAdapter.notifyDataSetChanged();
                    }

                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i("mDiscoveryFragment", "f1-onActivityResult requestCode" + requestCode);
        Log.i("mDiscoveryFragment", "f1-onActivityResult resultCode" + resultCode);
        switch (requestCode) {
            case 1: {
                // Result 4 removes the essay at the stored position. Any other result with an
                // "essay" extra replaces it in place, and without that extra nothing changes.
                if (resultCode == 4) {
                    Essay essay = essays.get(position);
                    essays.remove(essay);
                    essayAdapter.setList(essays);
                    essayAdapter.notifyDataSetChanged();
                } else {
                    if (data != null) {
                        Essay essay = null;
                        if (data != null)
                            essay = data.getParcelableExtra("essay");
                        if (essay != null) {
                            essays.set(position, essay);
                            essayAdapter.setList(essays);
                            essayAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }
            default:
                break;
        }
    }

    @Override
    public void onRefresh() {

        if (NetworkDetector.note_Intent(context) == 0) {//没联网
            refreshLayout.setRefreshing(false);
            Toast.makeText(context, "刷新失败，请检查网络连接。", Toast.LENGTH_SHORT).show();
        } else {
            // Resetting to 1 makes message 1 clear essays before adding the fresh page.
            page = 1;

            getdata(true);
        }
    }

    @Override
    public void onListViewLoad() {
        if (NetworkDetector.note_Intent(context) == 0) {//没联网
            listview.setLoading(false);
            Toast.makeText(context, "加载失败，请检查网络连接。", Toast.LENGTH_SHORT).show();
        } else {
            // The page is incremented before the fetch; getdata(false) lets the failure path
            // decrement it again.
            page++;
            getdata(false);
        }
    }
}
