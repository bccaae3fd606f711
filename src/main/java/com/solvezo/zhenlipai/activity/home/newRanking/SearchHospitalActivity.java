/*
 * Lets the user search a ranking of first-level hospitals, second-level hospitals or medical
 * schools, chosen by the opertype intent extra, and vote on or share a result. Typing, tapping a
 * history row or tapping a hot term starts searchAction. It fetches one page on a worker thread
 * and posts the page, or a failure, to the handler tagged with a sequence number.
 * processHandlerMessage then switches between the history, hot-search, result and no-data views on
 * the UI thread. Pages pile up in allList, which the result adapter, the click code and the vote
 * code all index by position.
 */
package com.solvezo.zhenlipai.activity.home.newRanking;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.gdl.adapter.GDLBDsearchHotAdapter;
import com.solvezo.zhenlipai.activity.home.gdl.practicehospital.bean.PracHospital;
import com.solvezo.zhenlipai.activity.home.hospital_ranking.bean.PraiseCommentEtBean;
import com.solvezo.zhenlipai.activity.home.hospitalRankinglist.utils.HosRankTipPopupWindow;
import com.solvezo.zhenlipai.activity.home.hospital_ranking.utils.TipShareDialog;
import com.solvezo.zhenlipai.activity.home.newRanking.adapter.SearchHosAdapter;
import com.solvezo.zhenlipai.activity.home.newRanking.utils.RankConn;
import com.solvezo.zhenlipai.activity.home.search.adapter.SearchHistoryAdapter;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.business.GDLBusiness;
import com.solvezo.zhenlipai.business.GDLHospitalBusiness;
import com.solvezo.zhenlipai.business.businessImpl.GDLBusinessImpl;
import com.solvezo.zhenlipai.business.businessImpl.GDLHospitalBusinessImpl;
import com.solvezo.zhenlipai.common.entites.GDLHotSearch;
import com.solvezo.zhenlipai.common.entites.SearchHistoryBean;
import com.solvezo.zhenlipai.common.entites.Sharemsg;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.common.SoftInputManage;
import com.solvezo.zhenlipai.common.utils.widget.DefineProgressDialog;
import com.solvezo.zhenlipai.common.utils.widget.SmartListView;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.util.ArrayList;
import java.util.List;

public class SearchHospitalActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, SmartListView.OnListViewLoadLinstener {

    /**
     * Built over allList, so rows added in processHandlerMessage and the vote flag set in
     * goodAction are what it shows once setItems is called.
     */
    private SearchHosAdapter adapter;
    /**
     * Share text and image from the latest vote reply; while it is null, message 11 sets no title,
     * text, image or URL on the dialog.
     */
    private Sharemsg voteSharemsg;
    private GDLBusiness gdlBusiness;
    private GDLHospitalBusiness hospitalBusiness;
    private EditText searchEt;//搜索top
    private ImageView delete_iv;// 删除右侧按钮
    private DefineProgressDialog dialog;
    private LinearLayout ll_history;// 历史话题横布局
    private ListView listview_History;// 历史记录列表
    private LinearLayout ll_hotsearch;//热门搜索
    private GridView gv_hotsearch;//热门搜索
    private RelativeLayout yListView_rl;// 搜索结果listview布局
    private SmartListView yListView;// 搜索结果listview
    private List<GDLHotSearch> hotList = new ArrayList<>();//热门搜索list
    private List<PracHospital> pageList = new ArrayList<>();//一页数据
    /**
     * Every page fetched for the current keyword, in order, cleared when a new page 1 arrives; the
     * result list, message 3 and goodAction all index into it by position.
     */
    private List<PracHospital> allList = new ArrayList<>();
    private List<SearchHistoryBean> historyList = new ArrayList<>();//历史纪录list
    /**
     * 1-based page to fetch next: reset to 1 for a new keyword, raised by onListViewLoad and
     * lowered again when that page fails.
     */
    private int cpage = 1;
    /**
     * Raised on every searchAction call, even one stopped by the network check, so any reply whose
     * arg1 no longer matches is ignored.
     */
    private int searchSeq;//当前搜索请求序号
    private ProgressBar progressBar;
    private LinearLayout tishi;
    private int opertype;//0：1级医院 1:2级医院 2:医学院校
    /**
     * Vote category sent with praiseCommentsToHttp: 35 for opertype 1, 47 for any value other than
     * 0 and 1, and left at 0 for opertype 0.
     */
    private int voteType;
    private HosRankTipPopupWindow tipPopupWindow;


    /**
     * Keys the stored search history, so each of the three screens reads and deletes only its own
     * records.
     */
    private int typeId = 10;//10: 1级医院 11:2级医院 12:医学院校
    /**
     * Share link base and id of the row last voted on, set by message 3 and joined into the share
     * URL by message 11.
     */
    private String plshareUrl = "";
    private String hospitalId = "";

    Handler handler = new WeakHandler(this);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.newrank_search_hos_activity);
        // Order matters: opertype must be read before initInstance builds the adapter with it and
        // before initWidget picks the title and hint.
        getIntentData();
        initInstance();
        initWidget();
        initData();
    }

    protected void getIntentData() {
        super.getIntentData();

        opertype = getIntent().getIntExtra("opertype", 0);
        // Example: opertype 1 gives typeId 11 and voteType 35; opertype 2, or any value other than
        // 0 and 1, gives 12 and 47.
        if (opertype == 0) {
            typeId = 10;
        } else if (opertype == 1) {
            typeId = 11;
            voteType = 35;
        } else {
            typeId = 12;
            voteType = 47;
        }
    }

    protected void initInstance() {
        super.initInstance();
        dialog = new DefineProgressDialog(context);
        hospitalBusiness = GDLHospitalBusinessImpl.getInstance(context);
        gdlBusiness = GDLBusinessImpl.getInstance(context);

        adapter = new SearchHosAdapter(handler, context, opertype, allList);
    }

    protected void initWidget() {
        super.initWidget();
        LinearLayout top_lay = (LinearLayout) findViewById(R.id.top_lay);
        top_lay.setBackgroundColor(Color.WHITE);

        ImageView btnIv = (ImageView) findViewById(R.id.btn1_iv);
        btnIv.setImageResource(R.drawable.icon_standard_back);
        btnIv.setVisibility(View.VISIBLE);

        TextView title = (TextView) findViewById(R.id.title);
        title.setTextColor(Color.parseColor("#313131"));
        title.setVisibility(View.VISIBLE);

        delete_iv = (ImageView) findViewById(R.id.delete_iv);// 删除类右侧按钮
        delete_iv.setOnClickListener(this);

        ll_history = (LinearLayout) findViewById(R.id.history_layout);
        listview_History = (ListView) findViewById(R.id.history_listview);
        listview_History.setOnItemClickListener(this);

        ll_hotsearch = (LinearLayout) findViewById(R.id.hotsearch_ll);
        gv_hotsearch = (GridView) findViewById(R.id.hotsearch_gv);
        gv_hotsearch.setOnItemClickListener(this);

        yListView_rl = (RelativeLayout) findViewById(R.id.search_ylistview_rl);
        yListView = (SmartListView) findViewById(R.id.search_ylistview);
        // Load-more starts on; processHandlerMessage turns it off when a page comes back empty and
        // on again for each new first page.
        yListView.setLoadAbale(true);
        yListView.setOnItemClickListener(this);
        yListView.setOnListViewLoadLinstener(this);
        yListView.setAdapter(adapter);

        tishi = (LinearLayout) findViewById(R.id.search_nodata);

        progressBar = (ProgressBar) findViewById(R.id.search_progressbar);

        searchEt = (EditText) findViewById(R.id.content_et);
        // Opertype 0 and 1 are hospital searches; any other value is a school search.
        if (opertype == 0 || opertype == 1) {
            title.setText("搜索医院");
            searchEt.setHint("请输入医院名称");
        } else {
            title.setText("搜索医学院校");
            searchEt.setHint("请输入医学院校名称");
        }

        // Each edit that leaves non-blank text starts a fresh search from page 1. Blank text
        // returns early, so emptying the field by hand keeps earlier results on screen.
        searchEt.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String trim = searchEt.getText().toString().trim();
                if (trim.equals("")) {
                    return;
                }
                cpage = 1;
                searchAction();

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    protected void initData() {
        super.initData();
        // History is read from the database on the UI thread, while hot terms are fetched on a
        // worker thread.
        getHistoryData();//加载搜索历史记录数据
        getHotsearchData();//热门搜索
    }

    // 获得历史记录数据
    private void getHistoryData() {
        try {
            // The query runs on the calling thread, and its size picks message 1, which lists the
            // history, or -1, which hides it. If the query or size() throws, no message is sent
            // and the views stay as they are.
            historyList = gdlBusiness.queryBDSearchRecordFromDb(userId, typeId);
            if (historyList.size() > 0) {
                handler.sendEmptyMessage(1);
            } else {
                handler.sendEmptyMessage(-1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getHotsearchData() {
        // With no network the hot terms are never fetched, hotList stays empty, and message -1
        // will not reveal the hot-search row.
        if (NetworkDetector.note_Intent(context) == 0) {
            Toast.makeText(context, "网络不可用，请检查网络连接！", Toast.LENGTH_SHORT).show();
            return;
        }
        new Thread(() -> {
            try {
                // The service takes 1 for medical schools (opertype 2) and 0 for anything else.
                int type = 0;
                if (opertype == 2) {//医学院校
                    type = 1;
                }
                hotList = hospitalBusiness.getPrachosHotsearchFromHttp(userId, token, type);//热门搜索
                // hotList is replaced off the UI thread, and the view update is queued only while
                // the activity is neither finishing nor destroyed.
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                runOnUiThread(() -> {
                    if (hotList != null && hotList.size() > 0) {
                        List<String> strings = new ArrayList<>();
                        for (int i = 0; i < hotList.size(); i++) {
                            strings.add(hotList.get(i).getHotName());
                        }
                        ll_hotsearch.setVisibility(View.VISIBLE);
                        gv_hotsearch.setAdapter(new GDLBDsearchHotAdapter(context, strings));
                    } else {
                        ll_hotsearch.setVisibility(View.GONE);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();
    }

    private void searchAction() {
        // Only a first page shows the central spinner; later pages use the list's own loading
        // state, which processHandlerMessage resets.
        if (cpage == 1) {
            progressBar.setVisibility(View.VISIBLE);
        }
        // The keyword is read here on the UI thread and captured by the worker, but cpage is read
        // inside the worker when the request is built.
        String trim = searchEt.getText().toString().trim();
        // The number is taken before the network check, so even a search that stops there makes
        // every earlier in-flight reply stale. Example: searches 1 and 2 are in flight, and search
        // 2's page arrives before search 1's. Search 1's reply has arg1 1 while searchSeq is 2, so
        // it is dropped.
        final int seq = ++searchSeq;

        if (NetworkDetector.note_Intent(context) == 0) {
            progressBar.setVisibility(View.GONE);
            Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT).show();
            return;
        }

        new Thread(() -> {
            try {

                List<PracHospital> result;
                // Schools and second-level hospitals share one endpoint, told apart by the
                // argument after cpage: 1 for schools, 0 otherwise.
                if (opertype == 0) {//一级医院
                    result = RankConn.getList1Hosdata(userId, token, 0, 0, cpage, trim).getHospitals();
                } else if (opertype == 1) {//二级医院
                    result = RankConn.getList2Or3Hosdata(userId, token, 0, 0, cpage, 0, trim).getHospitals();
                } else {//医学院校
                    result = RankConn.getList2Or3Hosdata(userId, token, 0, 0, cpage, 1, trim).getHospitals();
                }
                // Every successful fetch records the keyword, load-more pages included. A failure
                // to store it is caught on its own so the page is still delivered.
                SearchHistoryBean searchHistoryBean = new SearchHistoryBean();
                searchHistoryBean.setType(typeId);
                searchHistoryBean.setKeyword(trim);
                try {
                    gdlBusiness.insertBDSearchRecordtoDb(searchHistoryBean, userId);//加入搜索历史
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // arg1 carries the sequence number and obj the page, which may be null or empty;
                // message 0 carries only the number.
                handler.obtainMessage(2, seq, 0, result).sendToTarget();
            } catch (Exception e) {
                handler.obtainMessage(0, seq, 0).sendToTarget();
                e.printStackTrace();
            }
        }).start();
    }

    private void allListViewHide() {
        ll_hotsearch.setVisibility(View.GONE);
        ll_history.setVisibility(View.GONE);
    }

    /**
     * Message codes posted in this class: -1 no history, 0 search failed, 1 show history, 2 a
     * result page is ready, 3 vote on row arg1, 11 share. A 0 or 2 of an older search is dropped;
     * every other code hides the progress bar first.
     */
    public void processHandlerMessage(Message msg) {
        if ((msg.what == 0 || msg.what == 2) && msg.arg1 != searchSeq) {
            return;
        }
        progressBar.setVisibility(View.GONE);
        switch (msg.what) {
            // Hides history and results, and shows the hot-search row only if some terms were
            // loaded.
            case -1:
                allListViewHide();
                yListView_rl.setVisibility(View.GONE);
                if (hotList != null && hotList.size() > 0) {
                    ll_hotsearch.setVisibility(View.VISIBLE);
                }
                break;
            case 0:
                // A failed load-more keeps the rows already shown and steps cpage back, so the
                // next scroll asks for the same page. Example: page 3 fails, cpage drops from 3 to
                // 2, and the next onListViewLoad requests 3 again.
                if (cpage > 1) {
                    yListView.setLoading(false);
                    cpage--;
                    break;
                }
                // A failed first page replaces everything with the no-data tip.
                allListViewHide();
                yListView_rl.setVisibility(View.GONE);
                tishi.setVisibility(View.VISIBLE);
                break;
            case 1:
                tishi.setVisibility(View.GONE);
                yListView_rl.setVisibility(View.GONE);
                yListView.setVisibility(View.GONE);
                ll_history.setVisibility(View.VISIBLE);
                // This local is declared in the switch block, so it shadows the field for the rest
                // of the switch; that is why case 2 writes this.adapter.
                SearchHistoryAdapter adapter= new SearchHistoryAdapter(R.layout.item_medicaltech_search,historyList);
                listview_History.setAdapter(adapter);
                adapter.notifyDataSetChanged();

                break;
            case 2:
                pageList = (List<PracHospital>) msg.obj;
                if (yListView.isLoading()) {
                    yListView.setLoading(false);
                }
                tishi.setVisibility(View.GONE);
                ll_history.setVisibility(View.GONE);
                ll_hotsearch.setVisibility(View.GONE);
                yListView_rl.setVisibility(View.VISIBLE);
                yListView.setVisibility(View.VISIBLE);

                // A first page starts a new result set: old rows are dropped and load-more is
                // turned back on before the page is added.
                if (cpage == 1) {
                    allList.clear();
                    yListView.setLoadAbale(true);
                }

                if (pageList != null && pageList.size() > 0) {
                    allList.addAll(pageList);
                } else {
                    // A null or empty page is taken as the end of the results and stops further
                    // load-more calls.
                    yListView.setLoadAbale(false);
                }

                // Example: page 1 comes back empty, allList stays at 0 rows, and the no-data tip
                // shows instead of the list.
                if (allList.size() <= 0) {
                    try {
                        allListViewHide();
                        yListView_rl.setVisibility(View.GONE);
                        tishi.setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    this.adapter.setItems(allList, opertype);
                    this.adapter.notifyDataSetChanged();
                }
                break;

            case 3://投票, arg1 为位置
                int position = msg.arg1;
                // The row's share link and id are saved before voting so that a later message 11
                // can build the share URL from them.
                plshareUrl = allList.get(position).getPlshareUrl();
                hospitalId = allList.get(position).getMediId();
                goodAction(position);
                break;
            case 11://分享
                TipShareDialog shareDialog = new TipShareDialog(context);
                if (voteSharemsg != null) {
                    shareDialog.setTitle(voteSharemsg.getSharetitle());
                    shareDialog.setMessage(voteSharemsg.getSharedesc());
                    shareDialog.setImageUrl(voteSharemsg.getShareimg());
                    // Example: with userId 5 and hospitalId 12, the query
                    // ?userid=5&hosid=12&datatype=2 is appended to plshareUrl.
                    shareDialog.setUrl(plshareUrl + "?userid=" + userId + "&hosid=" + hospitalId + "&datatype=2");
                }

                // The extra tag follows opertype: 0 gives type_7, 1 gives type_8, and anything
                // else gives type_9.
                if (opertype == 0) {
                    shareDialog.setExtInfo("type_7");
                } else if (opertype == 1) {
                    shareDialog.setExtInfo("type_8");
                } else {
                    shareDialog.setExtInfo("type_9");
                }

                shareDialog.show();
                shareDialog.isShowYiku(true);
                break;
            default:
                break;
        }
    }

    private void goodAction(final int votePos) {

        // 网络连接判断
        if (NetworkDetector.note_Intent(context) == 0) {
            Toast.makeText(context, "请检查网络连接！", Toast.LENGTH_SHORT).show();
            return;
        }
        // The dialog is dismissed on the UI thread after the reply, or after an exception if the
        // activity is still alive.
        dialog.show();

        new Thread(() -> {
            try {
                // mediId is parsed as an int here; a non-numeric id throws into the catch below,
                // which only dismisses the dialog.
                PraiseCommentEtBean bean = hospitalBusiness.praiseCommentsToHttp(userId, token, Integer.parseInt(allList.get(votePos).getMediId()), voteType, 0);
                // If the activity is finishing by now, this returns before the dialog is dismissed
                // or any row is updated.
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                runOnUiThread(() -> {
                    dialog.dismiss();
                    if (bean != null) {
                        voteSharemsg = bean.getSharemsg();
                        // A reply id of 0 means success: the row is marked voted, the adapter gets
                        // the list again, and a popup with the reply and handler opens at the
                        // bottom of the list. A null reply only dismisses the dialog.
                        if (bean.getId() == 0) {//成功
                            allList.get(votePos).setIsVote(1);
                            adapter.setItems(allList, opertype);
                            tipPopupWindow = new HosRankTipPopupWindow(SearchHospitalActivity.this, handler, bean, 1);
                            tipPopupWindow.showAtLocation(yListView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                        } else {
                            Toast.makeText(context, "投票失败！", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                if (!isFinishing() && !isDestroyed()) {
                    runOnUiThread(() -> dialog.dismiss());
                }
            }
        }).start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn1_iv://头部返回箭头
                finish();
                break;
            case R.id.delete_iv://清除搜索框里的文字
                // Clearing the field fires the text watcher, which returns early on blank text.
                // The history reload then posts message 1 or -1, which is handled after this
                // method, so it decides whether the history row stays visible.
                searchEt.setText("");
                getHistoryData();
                tishi.setVisibility(View.GONE);
                yListView_rl.setVisibility(View.GONE);
                yListView.setVisibility(View.GONE);
                ll_history.setVisibility(View.VISIBLE);
                ll_hotsearch.setVisibility(View.VISIBLE);
                break;
            case R.id.delete_history_ll://删除搜索历史记录
                try {
                    // Deletes this screen's stored history by typeId, then reads it back. Message
                    // -1 is posted even if either call throws, so the history row ends up hidden
                    // either way.
                    gdlBusiness.deleteBDSearchRecordFromDb(0, userId, typeId);//删除数据库的历史记录
                    historyList = gdlBusiness.queryBDSearchRecordFromDb(userId, typeId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                handler.sendEmptyMessage(-1);
                break;
        }
    }

    @Override
    public void onListViewLoad() {
        // Moves to the next page before fetching; if that page fails, message 0 moves cpage back.
        cpage++;
        searchAction();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // One listener serves the history list, the result list and the hot-search grid, told
        // apart by the parent view's id.
        if (parent.getId() == R.id.history_listview) {// 历史记录列表
            // Setting the text already fires the watcher and starts a page-1 search. The explicit
            // call below starts another with a higher sequence number, so only its reply is shown.
            searchEt.setText(historyList.get(position).getKeyword());
            SoftInputManage.close(context, searchEt);
            cpage = 1;
            searchAction();
        } else if (parent.getId() == R.id.search_ylistview) {
            PracHospital hospital = allList.get(position);
            // Both hospital levels open the same detail screen, told apart by the datatype extra;
            // schools open their own screen without it.
            if (opertype == 0) {//医院排行榜
                Intent intent = new Intent(context, Detial1or2HosActivity.class);
                intent.putExtra("datatype", opertype);//0一级 1二级  2 学校
                intent.putExtra("hospital", hospital);
                startActivity(intent);
            } else if (opertype == 1) {
                Intent intent = new Intent(context, Detial1or2HosActivity.class);
                intent.putExtra("datatype", opertype);//0一级 1二级  2 学校
                intent.putExtra("hospital", hospital);
                startActivity(intent);
            } else if (opertype == 2) {//学校排行榜
                Intent intent = new Intent(context, Detial3SchoolHosActivity.class);
                intent.putExtra("hospital", hospital);
                startActivity(intent);
            }
        } else if (parent.getId() == R.id.hotsearch_gv) {// 热门搜索
            // As with a history tap, both the watcher and the explicit call below search, and the
            // sequence check keeps only the second reply.
            searchEt.setText(hotList.get(position).getHotName());
            SoftInputManage.close(context, searchEt);
            cpage = 1;
            searchAction();
        }
    }
}
