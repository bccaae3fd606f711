/*
 * Shows a paged list of operation entries for the category given in the intent. Pages are fetched
 * on a background thread and applied on the main thread through numbered handler messages. Two
 * lists are kept: list holds the last page received, or null or empty after a failed or empty
 * fetch, and gates load-more. mlist accumulates every row shown and is passed to the adapter.
 * Pull-to-refresh refetches page 1. Load-more raises cpage first. Item taps come back from the
 * adapter as message 10 and open the detail screen for a result. onActivityResult then puts the
 * returned entry back at the tapped position.
 */
package com.solvezo.zhenlipai.activity.home.operationEncyclopedia;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solvezo.zhenlipai.activity.home.operationEncyclopedia.adapter.OPerationGridListAdapter;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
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
 * 手术百科三级页面
 */
public class OEListMainActivity extends BaseActivity implements View.OnClickListener, YListView.IXListViewListener,
        AdapterView.OnItemClickListener {

    private int userId;
    private String token;
    protected SharedPreferenceUtil spu;
    private OperationEncyBusiness operationEncyBusiness;
    //最新数据
    private ArrayList<OperationBean> list = new ArrayList<>();
    //刷新数据
    private final ArrayList<OperationBean> mlist = new ArrayList<>();
    private OPerationGridListAdapter adapter;
    private ProgressBar progressBar;
    private YListView listview;
    private OperationDetailBean operationDetailBean;
    /**
     * Page number for load-more: onLoadMore raises it before fetching, and message 5 resets it to
     * 1.
     */
    private int cpage = 1;
    /**
     * The default is replaced in getIntentData by the "typeId" extra, which is null when the extra
     * is absent.
     */
    private String typeId = "1";
    private String typeName;
    private String title;
    private TextView nothing;
    /**
     * Holds the saved first-run marker; initWidget compares it with its own key to decide whether
     * a refresh time was already stored.
     */
    private String isFirstRefreshMagzine;
    /**
     * Index of the row last opened from message 10; onActivityResult uses it to know which row to
     * replace.
     */
    private int position = 0;
    private int is_guipei;
    private int operationTypeid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.oe_classify_videolist_activity);

        spu = SharedPreferenceUtil.getInstance(context);
        // Tourists get a fixed user id and token, but loadData never calls the network for them,
        // so they receive message 0, which shows the empty view, and message 4.
        if (spu.loadIntPrefer("isTourist") == 2) {
            userId = Integer.valueOf("1093");
            token = "TOURIST_TOKEN";
        } else {
            userId = spu.loadIntPrefer("userId");
            token = spu.loadStrPrefer("token");
        }
        // Intent extras must be read before loadData, because the fetch sends typeId,
        // operationTypeid and is_guipei.
        getIntentData();
        initInstance();
        initWidget();
        loadData(true);
    }

    @Override
    protected void getIntentData() {
        Log.i("getIntentData", "is_guipei=" + is_guipei);
        Log.i("getIntentData", "magazineId=" + typeId);
        Log.i("getIntentData", "magazineName=" + typeName);
        is_guipei = getIntent().getIntExtra("is_guipei", 0);
        typeId = getIntent().getStringExtra("typeId");
        typeName = getIntent().getStringExtra("typeName");
        operationTypeid = getIntent().getIntExtra("operationTypeid", 0);
        title = getIntent().getStringExtra("title");
    }

    @Override
    protected void initInstance() {
        isFirstRefreshMagzine = spu.loadStrPrefer("isFirstRefreshMagzine");
        operationEncyBusiness = OperationEncyBusinessImpl.getInstance(context);
        adapter = new OPerationGridListAdapter(userId, token, context, list, handler);
    }

    @Override
    protected void initWidget() {
        ImageView iv = findViewById(R.id.btn1_iv);
        iv.setImageResource(R.drawable.icon_standard_back);
        iv.setVisibility(View.VISIBLE);
        TextView tilte = findViewById(R.id.title);
        tilte.setText(title);
        tilte.setVisibility(View.VISIBLE);
        iv = findViewById(R.id.btn2_iv);
        iv.setImageResource(R.drawable.icon_statnard_search);
        iv.setVisibility(View.VISIBLE);

        nothing = (TextView) this.findViewById(R.id.nothing);

        listview = (YListView) findViewById(R.id.listview);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        //最后更新时间
        if ("isFirstRefreshMagzine".equals(isFirstRefreshMagzine)) {
            listview.setRefreshTime(spu.loadStrPrefer("refreshTimeMagazine"));
        } else {
            listview.setRefreshTime(CalendarUtils.getDateTime().split(" ")[1]);
            spu.save("refreshTimeMagazine", CalendarUtils.getDateTime().split(" ")[1]);
            spu.save("isFirstRefreshMagzine", "isFirstRefreshMagzine");
        }
    }

    /**
     * 从网络加载新的数据
     */
    private void loadData(boolean IsFirst) {
        // The network call runs off the main thread. The fetched rows travel in the message, and
        // processHandlerMessage stores them in the list field on the main thread.
        new Thread(() -> {
            try {
                if (spu.loadIntPrefer("isTourist") != 2) {
                    if (IsFirst) {
                        // The first load and a refresh always request page 1 here rather than
                        // cpage, and message 5 then resets cpage to match.
                        ArrayList<OperationBean> page = (ArrayList<OperationBean>) operationEncyBusiness.getOperationListFromHttp(userId + "", token, typeId, operationTypeid + "", 1, is_guipei);
                        if (page != null && page.size() > 0) {
                            handler.obtainMessage(5, page).sendToTarget();
                        } else {
                            // Empty results split two ways. With no rows shown yet, message 0
                            // shows the empty view. With rows already shown, message 3 keeps them
                            // and only records the empty page.
                            if (mlist.size() <= 0) {  //表示是首次加载，无法获取网络数据
                                handler.obtainMessage(0, page).sendToTarget();
                            } else {
                                handler.obtainMessage(3, page).sendToTarget(); //表示没有从网络获取到数据，无需加载尾页view
                            }
                        }
                    } else {
                        ArrayList<OperationBean> page = (ArrayList<OperationBean>) operationEncyBusiness.getOperationListFromHttp(userId + "", token, typeId, operationTypeid + "", cpage, is_guipei);
                        if (page != null && page.size() > 0) {
                            handler.obtainMessage(1, page).sendToTarget();
                        } else {
                            if (mlist.size() <= 0) {  //表示是首次加载，无法获取网络数据
                                handler.obtainMessage(0, page).sendToTarget();
                            } else {
                                handler.obtainMessage(3, page).sendToTarget(); //表示没有从网络获取到数据，无需加载尾页view
                            }
                        }
                    }
                } else {
                    handler.sendEmptyMessage(0);
                }

            } catch (Exception e) {
                e.printStackTrace();
                if (mlist.size() <= 0) {
                    handler.sendEmptyMessage(0);
                }
            } finally {
                // Sent after every outcome, including failure, so the refresh and load-more
                // indicators always stop. It follows the result message from the same thread, so
                // onLoad shows the time that message 5 just saved.
                handler.sendEmptyMessage(4);
            }
        }).start();
    }

    @Override
    public void processHandlerMessage(Message msg) {
        // Codes as sent in this class: 5 = first page or refresh, 1 = next page, 0 = nothing to
        // show, 3 = empty follow-up page, 4 = load finished, 10 = item chosen in the adapter.
        switch (msg.what) {
            case -1://更新列表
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
            case 0://显示 暂无任何内容
                // For sendEmptyMessage the obj is null, so list becomes null, and onLoadMore then
                // stops without requesting another page.
                list = (ArrayList<OperationBean>) msg.obj;
                progressBar.setVisibility(View.GONE);
                listview.setVisibility(View.GONE);
                nothing.setVisibility(View.VISIBLE);
                break;
            case 1:
                //加载更多存入mlist
                list = (ArrayList<OperationBean>) msg.obj;
                // A later page is appended to mlist, not swapped in. For example, 10 rows from
                // page 1 plus 10 from page 2 gives the adapter 20 rows.
                mlist.addAll(list);
                progressBar.setVisibility(View.GONE);
                listview.setVisibility(View.VISIBLE);
                adapter.setMlist(mlist);
                adapter.notifyDataSetChanged();

                listview.mremoveFooterView(mlist, 10);//默认最开始10的数据是显示无尾页的
                listview.setPullLoadEnable(true, true);
                listview.setPullRefreshEnable(true);
                listview.setXListViewListener(this);
                listview.setOnItemClickListener(this);
                if (operationTypeid == 0) {
                    listview.stopLoadMore();
                    listview.setPullLoadEnable(false, false);
                }
                break;
            case 3:
                // obj is the null or empty page, so setting list here blocks the next load-more
                // until a refresh brings rows again.
                list = (ArrayList<OperationBean>) msg.obj;
                listview.mremoveFooterView();
                break;
            case 4:
                onLoad();
                break;
            case 5://刷新或者第一次加载，设置两个list的数据一样
                progressBar.setVisibility(View.GONE);
                listview.setVisibility(View.VISIBLE);
                //刷新数据
                spu.save("refreshTimeMagazine", CalendarUtils.getDateTime().split(" ")[1]);
                // A refresh starts paging over. After pages 1 to 3 were loaded, cpage returns to 1
                // and the next load-more requests page 2.
                cpage = 1;
                list = (ArrayList<OperationBean>) msg.obj;
                // Both lists end up holding the same page, which drops rows appended by earlier
                // load-more calls.
                mlist.clear();
                mlist.addAll(list);

                adapter.setMlist(mlist);

                listview.setAdapter(adapter);
                listview.mremoveFooterView(mlist, 10);//默认最开始10的数据是显示无尾页的
                listview.setPullLoadEnable(true, true);
                listview.setPullRefreshEnable(true);
                listview.setXListViewListener(this);
                listview.setOnItemClickListener(this);
                break;
            case 10://3级列表item
                // arg1 carries the row index, which is kept so the edited entry can be put back in
                // the same place.
                OperationBean bean = (OperationBean) msg.obj;
                position = msg.arg1;

                Intent intent1 = new Intent(context, OperationDetailTestActivity.class);
                intent1.putExtra("OperationBean", bean);
                // Request code 2 is what onActivityResult checks for before updating a row.
                startActivityForResult(intent1, 2);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View itemArreatAtionView, int position, long arg3) {
        parent.getId();
    }

    @Override
    public void onRefresh() {
        // A zero result from the network check only stops the refresh indicator, without loading.
        if (NetworkDetector.note_Intent(context) != 0) {
            loadData(true);
        } else {
            listview.stopRefresh();
        }
    }

    @Override
    public void onLoadMore() {
        // For operation type 0, load-more is turned off and no page is requested.
        if (operationTypeid == 0) {
            listview.stopLoadMore();
            listview.setPullLoadEnable(false, false);
            return;
        }
        if (NetworkDetector.note_Intent(context) != 0) {
            // list being non-empty means the last fetch returned rows. Tourists and empty or
            // failed pages only stop the indicators through onLoad.
            if (list != null && list.size() > 0 && spu.loadIntPrefer("isTourist") != 2) {
                cpage++;
                loadData(false);//非首次调用
            } else {
                onLoad();
            }
        } else {
            listview.stopLoadMore();
        }
    }

    private void onLoad() {
        listview.stopRefresh();
        listview.stopLoadMore();
        // Shows the last saved refresh time, which message 5 updates after each successful first
        // load or refresh.
        listview.setRefreshTime(spu.loadStrPrefer("refreshTimeMagazine"));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Log.w("operationlistFragment", "f1- requestCode" + requestCode);
        Log.w("operationlistFragment", "f1- requestCode" + resultCode);

        // Only request code 2 from message 10 combined with result code 3 leads to a row update.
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
                    Log.w("operationlistFragment", "f1- not null" + (mlist != null && mlist.size() > position ? "mlist!=null?size=" + mlist.size()
                            + ",getTypeID=" + mlist.get(position).getTypeID() : "mlist==null?"));
                    Log.w("operationlistFragment", "f1- not mlist.size()=");
                    Log.w("operationlistFragment", "f1- not position=" + position);
                    Log.w("operationlistFragment", "f1- not essay.getTypeID()" + essay.getTypeID());

                    // The entry is replaced only if position is still inside mlist and the row
                    // there has the same type id. A refresh that shortened or reordered the list
                    // while the detail screen was open would fail this check and leave the list
                    // unchanged.
                    if (mlist != null && mlist.size() > position && mlist.get(position).getTypeID().equals(essay.getTypeID())) {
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

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The back icon closes the screen and the search icon opens OESearchActivity.
        if (id == R.id.btn1_iv) {//返回
            finish();
        } else if (id == R.id.btn2_iv) {//搜索
            startActivity(new Intent(context, OESearchActivity.class));
        }
    }

    /**
     * Field initialisers run before onCreate, so this handler already exists when initInstance
     * passes it to the adapter and when loadData posts to it.
     */
    Handler handler = new WeakHandler(this);
}
