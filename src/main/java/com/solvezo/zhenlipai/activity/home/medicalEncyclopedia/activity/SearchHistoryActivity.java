/*
 * Shows the locally stored search history for one section as tappable tags and, in most sections,
 * runs a paged server search for a tapped tag and lists the results. Startup reads the section
 * number from the intent, builds the business object and the adapter, finds the views, shows the
 * loading overlay and then queries local history, whose outcome comes back as message 1 or -1. A
 * tapped tag either opens a drug page (section 2) or goes through doSearch, whose worker thread
 * replies with a message code tagged with a sequence number, so only the latest search updates the
 * list. Pull-to-refresh and load-more reuse the stored keyword and page counter, and updateList
 * merges each page into the adapter's rows.
 */
package com.solvezo.zhenlipai.activity.home.medicalEncyclopedia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.medicalEncyclopedia.MediEncycloInterActionActivity;
import com.solvezo.zhenlipai.activity.home.yitunew.YituTagView;
import com.solvezo.zhenlipai.activity.home.yitunew.bean.YituTagBean;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.adapter.MediEncycloSearchYikuAndYmtDrugAdapter;
import com.solvezo.zhenlipai.business.MediEncycloBusiness;
import com.solvezo.zhenlipai.business.businessImpl.MediEncycloBusinessImpl;
import com.solvezo.zhenlipai.common.entites.CommonNameDrug;
import com.solvezo.zhenlipai.common.entites.MediEycySearchYikuAndYmtDrug;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.widget.YListView;
import com.solvezo.zhenlipai.utils.FeatureRouter;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.util.ArrayList;
import java.util.List;

/*
 * 搜索历史界面
 */
public class SearchHistoryActivity extends BaseActivity implements
        View.OnClickListener, YListView.IXListViewListener {

    /**
     * Section number from the intent, 0 when absent; it also goes to the adapter and seeds
     * selectedPartNum.
     */
    private int typenum;

    private ImageView btn1_iv;
    private TextView title;
    private TextView btn2_tv;
    private YituTagView history_tagview;// 历史记录

    private RelativeLayout rl_mediencyclo_search_noData;// 无数据控件
    private TextView tv_mediencyclo_search_noData;// 无数据控件上面的文字
    private ProgressBar mediencyclo_search_progressBar;// 进度条

    private YListView search_listview;
    private MediEncycloSearchYikuAndYmtDrugAdapter adapter_s;

    private MediEncycloBusiness meb;

    /**
     * Rows the adapter shows across all loaded pages; they are cleared only when a page-1 result
     * arrives.
     */
    private List<MediEycySearchYikuAndYmtDrug> m_list = new ArrayList<>();
    /**
     * Latest page received; message 11 replaces it and updateList appends it to m_list.
     */
    private List<MediEycySearchYikuAndYmtDrug> page_list = new ArrayList<>();

    /**
     * Local history records filled by initData; the tags are built from it, and in section 2 a
     * tag's position indexes straight into it.
     */
    private List<CommonNameDrug> bendi_list = new ArrayList<>();

    /**
     * Stays 0 until a tag tap or a refresh sets it to 1; load-more raises it and a failed later
     * page lowers it again.
     */
    private int page;
    private int searchSeq;// 最近一次搜索的序号
    /**
     * Picks which history initData queries and the delete button clears, and whether a tag opens a
     * drug page (2) or runs a search; section 1 also saves searched keywords.
     */
    private int selectedPartNum;
    private String searchStr;// 搜索的关键词

    private final String TOAST_NONETWORK = "请检查网络设置。";
    private final String TOAST_REFRESH = "刷新失败，请检查网络设置。";
    private final String TOAST_LOADMORE = "加载失败，请检查网络设置。";

    /**
     * Replies from initData and loadData are sent through this handler, and processHandlerMessage
     * acts on them.
     */
    Handler handler = new WeakHandler(this);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mediency_activity_search_history);
        // Order matters: typenum must be read before initInstance uses it for the adapter and
        // selectedPartNum, and the views must be found before gotoLoading and the history load
        // touch them.
        getIntentData();
        initInstance();
        initWidget();
        gotoLoading();
        initData();
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        typenum = getIntent().getIntExtra("typenum", 0);
    }

    @Override
    protected void initInstance() {
        Log.i("typenum", "typenum:" + typenum);
        meb = MediEncycloBusinessImpl.getInstance(context);
        adapter_s = new MediEncycloSearchYikuAndYmtDrugAdapter(context, m_list,
                typenum);

        selectedPartNum = typenum;
        // With an empty keyword, onRefresh and onLoadMore return at once until doSearch stores a
        // real one.
        searchStr = "";
    }

    @Override
    protected void initWidget() {
        Log.i("userId", "userId=" + userId);
        // 头
        btn1_iv = (ImageView) findViewById(R.id.btn1_iv);
        btn1_iv.setVisibility(View.VISIBLE);
        btn1_iv.setOnClickListener(this);
        title = (TextView) findViewById(R.id.title);
        title.setVisibility(View.VISIBLE);
        title.setText("搜索历史");
        btn2_tv = (TextView) findViewById(R.id.btn2_tv);
        btn2_tv.setVisibility(View.VISIBLE);
        btn2_tv.setText("删除记录");
        btn2_tv.setOnClickListener(this);
        history_tagview = (YituTagView) findViewById(R.id.history_tagview);
        rl_mediencyclo_search_noData = (RelativeLayout) findViewById(R.id.rl_mediencyclo_search_noData);
        tv_mediencyclo_search_noData = (TextView) findViewById(R.id.tv_mediencyclo_search_noData);
        mediencyclo_search_progressBar = (ProgressBar) findViewById(R.id.mediencyclo_search_progressBar);
        search_listview = (YListView) findViewById(R.id.search_listview);
        // The adapter wraps m_list, so rows added in updateList appear after notifyDataSetChanged.
        search_listview.setAdapter(adapter_s);
        search_listview.setXListViewListener(this);
    }

    /**
     * Makes one tag per non-null record, labelled with its common name; null records are skipped,
     * and null or empty input gives an empty list.
     */
    private ArrayList<YituTagBean> getTagBeanListByHistory(
            List<CommonNameDrug> depstrlist) {
        ArrayList<YituTagBean> list = new ArrayList<YituTagBean>();
        if ((depstrlist == null) || (depstrlist.size() <= 0)) {
            return list;
        }
        for (int i = 0; i < depstrlist.size(); i++) {
            CommonNameDrug dep = depstrlist.get(i);
            if (dep != null) {
                YituTagBean tbean = new YituTagBean();
                tbean.setTagName(dep.getCommonName());
                list.add(tbean);
            }
        }
        return list;
    }

    /**
     * A non-empty key becomes the stored keyword and starts a server search for the current page,
     * and in section 1 it is also saved to local history. An empty key reloads local history
     * instead, and null does nothing. Callers set page before calling.
     */
    private void doSearch(String key) {
        if ((key != null) && (!key.equals(""))) {
            this.searchStr = key;
            loadData(key, selectedPartNum);
            if (selectedPartNum == 1) {
                CommonNameDrug p = new CommonNameDrug();
                p.setCommonName(key);
                p.setCommonNameId(1);
                insertDbHistoryJibing(p);
            }
        }
        if ((key != null) && (key.equals(""))) {
            gotoLoading();
            initData();
        }
    }


    /**
     * Runs the search on a worker thread, which only reports back through a message code: 11 for a
     * non-empty page, -2 for an empty page or a null result, 3 for an exception, and -11 for no
     * network (no thread is started then). Views change only in processHandlerMessage.
     */
    private void loadData(final String key, final int partNum) {
        // This message carries arg1 0, and processHandlerMessage does not check -11 against
        // searchSeq.
        if (NetworkDetector.note_Intent(context) == 0) {
            // 无网络
            handler.sendEmptyMessage(-11);
            return;
        }
        // Each search takes a new number that travels in arg1; e.g. tapping tag A (1) and then tag
        // B (2) means A's late reply, tagged 1, is dropped.
        final int seq = ++searchSeq;
        // The page is captured now, so later changes to page on the screen do not alter the
        // request already in flight.
        final int pageNum = page;
        new Thread(() -> {
            try {
                // The result is carried by message 11; page_list is replaced wholesale on the main
                // thread and read by updateList.
                List<MediEycySearchYikuAndYmtDrug> result = meb.getYikuAndYmtDrugListByTypeIdFromHttp(userId
                        + "", token + "", key, partNum, pageNum);

                if (result != null) {
                    if (result.size() > 0) {
                        handler.obtainMessage(11, seq, 0, result).sendToTarget();
                    } else {
                        handler.obtainMessage(-2, seq, 0).sendToTarget();
                    }
                } else {
                    handler.obtainMessage(-2, seq, 0).sendToTarget();
                }
            } catch (Exception e) {
                handler.obtainMessage(3, seq, 0).sendToTarget();
                e.printStackTrace();
            }
        }).start();
    }

    @Override
    public void processHandlerMessage(Message msg) {
        switch (msg.what) {
            // No local history, or the query failed: the no-data overlay is shown with its text.
            case -1:
                loadfailed(0);
                break;
            // Hiding the overlay and the result list leaves only the history tags on screen.
            case 1:
                loadSuccessful(1);
                // The tags and their click listener are rebuilt each time local history loads.
                List<YituTagBean> infos_d = getTagBeanListByHistory(bendi_list);
                history_tagview.setTagList(infos_d);
                history_tagview.setOnTagClickListener((view, position) -> {
                    // In section 2 the tapped record opens the drug list route (data type 1 or 2,
                    // with instructionOrInterAction set to 2) or the interaction screen, and no
                    // search runs.
                    if (selectedPartNum == 2) {
                        CommonNameDrug mCommonNameDrug = null;
                        if (bendi_list != null) {
                            if (bendi_list.size() > position) {
                                mCommonNameDrug = bendi_list.get(position);
                            }
                        }
                        if (mCommonNameDrug != null) {
                            if (selectedPartNum == 2) {
                                if (mCommonNameDrug.getDatatype() == 1
                                        || mCommonNameDrug.getDatatype() == 2) {
                                    Intent intent2 = new Intent();
                                    Log.i("xxxxxy", " DrugListActivity    "
                                            + mCommonNameDrug.getDatatype());
                                    Bundle bundle2 = new Bundle();
                                    bundle2.putSerializable("commonNameDrug",
                                            mCommonNameDrug);
                                    bundle2.putInt("instructionOrInterAction", 2);
                                    intent2.putExtras(bundle2);
                                    FeatureRouter.getInstance().startFeatureComponent(context, "/mediEncyclo/drug/list", intent2.getExtras());
                                } else {
                                    Intent mIntent = new Intent(context,
                                            MediEncycloInterActionActivity.class);
                                    Log.i("xxxxxy",
                                            " MediEncycloInterActionActivity    "
                                                    + mCommonNameDrug
                                                    .getDatatype());
                                    Bundle mBundle = new Bundle();
                                    mBundle.putSerializable("commonNameDrug",
                                            mCommonNameDrug);
                                    mIntent.putExtras(mBundle);
                                    startActivity(mIntent);
                                }
                            }
                            // Inside this branch selectedPartNum is 2, so every tapped record is
                            // written back to history.
                            if ((selectedPartNum == 0)
                                    || (selectedPartNum == 2)) {
                                insertDbHistoryCommonName(mCommonNameDrug);
                            }
                        }
                    } else {
                        // In the other sections the tag's label becomes the keyword, and page is
                        // reset to 1 so updateList replaces the rows instead of appending.
                        if (infos_d != null) {
                            if (infos_d.size() > position) {
                                String str = infos_d.get(position)
                                        .getTagName();
                                page = 1;
                                doSearch(str);
                                gotoLoading();
                            }
                        }
                    }
                });
                break;
            // Same split as -2, but a failed later page leaves load-more enabled and steps the page
            // back so the user can retry it.
            case 3:
            case -11:
                // Only a failure (3) is checked against searchSeq; -11 is acted on whatever its
                // arg1.
                if (msg.what == 3 && msg.arg1 != searchSeq) {
                    break;
                }
                if (page == 1) {
                    loadfailed(2);
                    search_listview.setVisibility(View.GONE);
                    Toast.makeText(context, TOAST_NONETWORK, Toast.LENGTH_SHORT)
                            .show();
                } else {
                    // E.g. load-more moved page from 1 to 2 and failed; page returns to 1, so the
                    // next load-more asks for page 2 again.
                    page--;
                    search_listview.setVisibility(View.VISIBLE);
                    search_listview.stopLoadMore();
                    Toast.makeText(context, TOAST_LOADMORE, Toast.LENGTH_SHORT)
                            .show();
                }
                break;
            // On page 1 an empty or null result shows the no-data overlay. On later pages the rows
            // already loaded stay visible and loading more is turned off, so an empty page ends
            // paging.
            case -2:
                if (msg.arg1 != searchSeq) {
                    break;
                }
                if (page == 1) {
                    loadfailed(2);
                    search_listview.setVisibility(View.GONE);
                } else {
                    search_listview.setVisibility(View.VISIBLE);
                    search_listview.stopLoadMore();
                    search_listview.setPullLoadEnable(false, true);
                }
                break;
            case 11:
                if (msg.arg1 != searchSeq) {
                    break;
                }
                // Message 11 is sent only by loadData, with a non-empty result list in obj.
                page_list = (List<MediEycySearchYikuAndYmtDrug>) msg.obj;
                loadSuccessful(2);
                updateList();
                break;
        }
    }

    /**
     * Hides the list, the overlay, its text and the progress bar; each of the three state methods
     * below starts here and then shows its own views.
     */
    private void initGone() {
        search_listview.setVisibility(View.GONE);
        rl_mediencyclo_search_noData.setVisibility(View.GONE);
        tv_mediencyclo_search_noData.setVisibility(View.GONE);
        mediencyclo_search_progressBar.setVisibility(View.GONE);
    }

    /**
     * @param types 1改变的是历史记录 2改变search_listview内容
     */
    private void loadSuccessful(int types) {
        // Type 1 keeps everything hidden, leaving the history tags, which are not touched here;
        // type 2 reveals the result list.
        initGone();
        switch (types) {
            case 1:
                break;
            case 2:
                search_listview.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Overlay with spinner and no text, shown while history or search results load.
     */
    private void gotoLoading() {
        initGone();
        rl_mediencyclo_search_noData.setVisibility(View.VISIBLE);
        tv_mediencyclo_search_noData.setVisibility(View.GONE);
        mediencyclo_search_progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * Overlay with its text and no spinner, used for empty or failed loads.
     */
    private void loadfailed(int types) {
        initGone();
        rl_mediencyclo_search_noData.setVisibility(View.VISIBLE);
        tv_mediencyclo_search_noData.setVisibility(View.VISIBLE);
        mediencyclo_search_progressBar.setVisibility(View.GONE);
    }

    /**
     * Page 1 replaces the rows and ends the refresh gesture; later pages append and end the
     * load-more gesture. E.g. page 1 with 10 rows gives 10 rows with load-more on; page 2 with 4
     * rows gives 14 rows with load-more off.
     */
    private void updateList() {
        if (page == 1) {
            m_list.clear();
            search_listview.setRefreshTime("");
            search_listview.stopRefresh();
        } else {
            search_listview.stopLoadMore();

        }
        // A page shorter than 10 rows is treated as the last one.
        if (page_list.size() < 10) {
            search_listview.setPullLoadEnable(false, true);
        } else {
            search_listview.setPullLoadEnable(true, true);
        }
        m_list.addAll(page_list);
        // The adapter gets m_list again after the append, then redraws.
        adapter_s.setMlist(m_list);
        adapter_s.notifyDataSetChanged();
    }

    /**
     * Reads this section's history on the calling thread and reports through message 1 (records
     * found) or -1 (none, null or error).
     */
    @Override
    protected void initData() {
        List<CommonNameDrug> list;
        try {
            // On an exception bendi_list keeps its previous contents, and the result below is
            // decided from those.
            list = meb.query(selectedPartNum);
            bendi_list = list;
        } catch (Exception e) {
        }
        if ((bendi_list != null) && (bendi_list.size() > 0)) {
            Log.i("bendi_list", "!=null");
            handler.sendEmptyMessage(1);
            return;
        }
        handler.sendEmptyMessage(-1);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn1_iv:
                finish();
                break;
            case R.id.btn2_tv:
                // Clearing first means that if the re-query in initData throws, bendi_list is
                // empty and -1 shows the no-data overlay instead of the old tags.
                bendi_list.clear();
                // Errors from the delete are swallowed, so history is reloaded either way.
                deleteDbHistoryCommonName(selectedPartNum, -1);
                gotoLoading();
                initData();
                break;
        }
    }

    private void deleteDbHistoryCommonName(int typenum, int CommonNameId) {
        try {
            meb.delete(typenum, CommonNameId);
        } catch (Exception e) {
        }
    }

    /**
     * Stores the record under the current section; errors are printed and otherwise ignored.
     */
    private void insertDbHistoryCommonName(CommonNameDrug inserData) {
        try {
            meb.insert(inserData, selectedPartNum);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Section 1 is fixed here, matching the section 1 check in doSearch.
     */
    private void insertDbHistoryJibing(CommonNameDrug inserData) {
        try {
            meb.insertJibing(inserData, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Without network only the refresh gesture ends and a toast appears, leaving page and rows as
     * they were; otherwise the search restarts at page 1 with the loading overlay.
     */
    @Override
    public void onRefresh() {
        if ((this.searchStr == null) || (this.searchStr.equals(""))) {
            return;
        }
        if (NetworkDetector.note_Intent(context) == 0) {
            search_listview.stopRefresh();
            Toast.makeText(context, TOAST_REFRESH, Toast.LENGTH_SHORT).show();
        } else {
            page = 1;
            gotoLoading();
            doSearch(this.searchStr);
        }
    }

    /**
     * The page advances only when there is network; a failed reply (3 or -11) steps it back, while
     * an empty reply (-2) turns load-more off.
     */
    @Override
    public void onLoadMore() {
        if ((this.searchStr == null) || (this.searchStr.equals(""))) {
            return;
        }
        if (NetworkDetector.note_Intent(context) == 0) {
            search_listview.stopLoadMore();
            Toast.makeText(context, TOAST_LOADMORE, Toast.LENGTH_SHORT).show();
        } else {
            page += 1;
            doSearch(this.searchStr);
        }
    }

}
