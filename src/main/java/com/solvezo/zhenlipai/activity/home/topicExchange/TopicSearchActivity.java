/*
 * Searches topics by keyword and shows the matches in a paged list with pull-to-refresh and
 * load-more. Submitting text from the keyboard search action or the search button resets paging
 * and clears the list. initData then fetches one page of 20 on a background thread and posts the
 * results back to the UI thread. A request counter lets only the newest request update the shared
 * list, the page number and the latest response, whose paging totals also switch load-more on or
 * off. Tapping a row opens the topic detail page, and an OK result from it reloads the first page.
 */
package com.solvezo.zhenlipai.activity.home.topicExchange;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.topicExchange.adapter.TopicItemAdapter;
import com.solvezo.zhenlipai.activity.home.topicExchange.bean.TopicBean;
import com.solvezo.zhenlipai.activity.home.topicExchange.bean.TopicsBean;
import com.solvezo.zhenlipai.activity.home.topicExchange.dataUtil.TopicConn;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.common.utils.widget.MSwipeRefreshLayout;
import com.solvezo.zhenlipai.common.utils.widget.SmartListView;
import com.solvezo.zhenlipai.utils.FeatureRouter;

import java.util.ArrayList;

/**
 * 搜索话题
 */
public class TopicSearchActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, SmartListView.OnListViewLoadLinstener {

    private ImageView btn1_iv;
    private TextView title_;
    private MSwipeRefreshLayout refreshLayout;
    private TextView nodata_tv;
    private ProgressBar progressbar;

    /**
     * The list the adapter shows. A first-page response replaces it with the returned list and
     * later pages are appended to it, so setList is called after each change to keep the adapter
     * on the current list.
     */
    private ArrayList<TopicBean> all_topics = new ArrayList<>();

    private SmartListView lv_rm;
    private TopicItemAdapter topicItemAdapter;

    // 分页数据
    private ArrayList<TopicBean> page_topics = new ArrayList<>();
    /**
     * Next page to request. It moves on only when a response brings items, so an empty page leaves
     * it unchanged and the next load-more asks for the same page again.
     */
    private int page = 1;
    // Incremented for each request; only the latest request's response is applied.
    private int requestSeq = 0;
    /**
     * Read from the launching intent and passed to the adapter and to every search request.
     */
    private String role_id;

    private EditText et_search;
    private ImageView iv_search_delete;
    private String searchStr; //搜索的内容

    private LinearLayout topLayout;
    private ImageView btn_iv1, btn_iv2;
    private RelativeLayout rl_searchlay01;


    private TextView search_tv;
    /**
     * Latest applied response. Row clicks do nothing until one has arrived, and its limit, page
     * and total decide whether load-more stays enabled.
     */
    TopicsBean topicsBean;

    /**
     * Sent unchanged as the type argument of every search request.
     */
    private int question_type = 5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.topic_activity_search);
        // The adapter is built with role_id, so the intent must be read first. initWidget hands
        // that adapter to the list view, so initInstance must run before it.
        getIntentData();
        initInstance();
        initWidget();
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        role_id = getIntent().getStringExtra("role_id");
    }

    @Override
    protected void initInstance() {
        searchStr = "";
        topicItemAdapter = new TopicItemAdapter(role_id,context, all_topics);
    }

    @Override
    protected void initWidget() {
        topLayout = (LinearLayout) findViewById(R.id.title_lay);
        topLayout.setBackgroundColor(0xfffefefe);

        btn1_iv = (ImageView) findViewById(R.id.btn1_iv);
        btn1_iv.setImageResource(R.drawable.gdl_blue_back);
        btn1_iv.setVisibility(View.VISIBLE);
        btn1_iv.setOnClickListener(this);
        title_ = (TextView) findViewById(R.id.title);
        title_.setTextColor(0xff313131);
        title_.setText("搜索话题");
        title_.setVisibility(View.VISIBLE);

        search_tv = (TextView) findViewById(R.id.search_tv);
        search_tv.setOnClickListener(this);

        rl_searchlay01 = (RelativeLayout) findViewById(R.id.rl_searchlay01);
        rl_searchlay01.setOnClickListener(this);

        et_search = (EditText) findViewById(R.id.et_search);
        iv_search_delete = (ImageView) findViewById(R.id.iv_search_delete);
        iv_search_delete.setOnClickListener(this);

        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Log.i("beforeTextChanged", "beforeTextChanged");
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                Log.i("afterTextChanged", "afterTextChanged");
            }
        });

        // The keyboard's search action hides the keyboard and runs the search, returning true to
        // consume the event. Any other action returns false so default handling continues.
        et_search.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                try {
                    InputMethodManager imm = (InputMethodManager) et_search.getContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    View view = getCurrentFocus();
                    if (view != null) {
                        imm.hideSoftInputFromWindow(view.getWindowToken(),
                                InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                } catch (Exception e) {

                }
                doSearch();
                return true;
            }
            return false;
        });

        nodata_tv = (TextView) findViewById(R.id.nodata_tv);

        refreshLayout = (MSwipeRefreshLayout) findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(this);

        progressbar = (ProgressBar) findViewById(R.id.progressbar);

        lv_rm = (SmartListView) findViewById(R.id.lv_rm);
        lv_rm.setAdapter(topicItemAdapter);
        // Load-more starts enabled and is recomputed from the paging numbers after each response.
        lv_rm.setLoadAbale(true);
        lv_rm.setOnListViewLoadLinstener(this);

        lv_rm.setOnItemClickListener((parent, view, position, id) -> {
            // A row opens only after a response has been applied and while the position lies
            // inside all_topics, so a tap before any data, or beyond the list, does nothing.
            if (topicsBean != null) {
                if (all_topics != null && all_topics.size() != 0) {
                    if (all_topics.size() > position) {
                        Intent intent = new Intent(context, TopicDetialActivity.class);
                        intent.putExtra("sharemsg", topicsBean.getSharemsg());
                        intent.putExtra("questionid", all_topics.get(position).getQuestion_id());
                        // Request code 2 is the one onActivityResult checks before reloading the
                        // first page.
                        startActivityForResult(intent, 2);
                    }
                }
            }
        });
    }

    /**
     * Shows the clear icon only when the trimmed text is non-empty. Empty text starts nothing.
     * Otherwise the text becomes searchStr, paging restarts at 1 and the list is emptied on screen
     * before initData fetches the new results.
     */
    private void doSearch() {
        String string2 = et_search.getText().toString().trim();
        if (string2.length() > 0) {
            iv_search_delete.setVisibility(View.VISIBLE);
        } else {
            iv_search_delete.setVisibility(View.INVISIBLE);
        }
        if (string2 != null && !string2.equals("")) {
            //隐藏键盘
            try {
                InputMethodManager imm = (InputMethodManager) et_search.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                View view = getCurrentFocus();
                if (view != null) {
                    imm.hideSoftInputFromWindow(view.getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                }
            } catch (Exception e) {

            }
            searchStr = string2;
            page = 1;
            // Clearing the list and handing it to the adapter removes old results right away,
            // before the new request returns.
            all_topics.clear();
            topicItemAdapter.setList(all_topics);
            initData();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn1_iv:
                finish();
                break;
            case R.id.iv_search_delete:
                // Only the box is emptied. searchStr and page keep their values, so the reload
                // repeats the last submitted search at the current page.
                et_search.setText("");
                initData();
                break;
            case R.id.search_tv:
                // Page is reset here even when doSearch then finds empty text and fetches nothing.
                page = 1;
                doSearch();
                break;
            case R.id.nodrug_tv_send:
                // Opens the chat feature with extras naming a fixed user id and nickname and a
                // prefilled message built from searchStr.
                Intent data = new Intent();
                data.putExtra("imUserImage", "");
                data.putExtra("imUserId", "28355");
                data.putExtra("imNickname", "医库小助手");
                data.putExtra("editTextContent", searchStr + "--搜索不到该药品");
                FeatureRouter.getInstance().startFeatureComponent(TopicSearchActivity.this, "/chat/main",data.getExtras());
                break;
            default:
                break;
        }
    }

    @Override
    protected void initData() {
        // Only first-page loads show the progress bar; load-more relies on the list's own loading
        // state.
        if (page == 1) {
            progressbar.setVisibility(View.VISIBLE);
        }
        // Capturing the sequence number, page and search text fixes this request's values even if
        // the user searches again meanwhile. Each call bumps requestSeq, so callbacks from an
        // older call return early. For example, a refresh gets seq 4, a new search then gets seq
        // 5, and the refresh's late response is dropped.
        final int seq = ++requestSeq;
        final int reqPage = page;
        final String reqSearch = searchStr;
        new Thread(() -> {
            try {
                // Asks for page reqPage with 20 items per page and null as the third argument.
                TopicsBean bean = TopicConn.getSearchTopicListDataFromHttp(reqSearch, role_id, null,question_type, reqPage, 20);
                // If the request or this line throws, the result post is skipped and only the
                // finally block's post runs.
                ArrayList<TopicBean> list = bean.getTopicBeens();
                // Nothing is posted once the activity is finishing or destroyed.
                if (!TopicSearchActivity.this.isFinishing() && !TopicSearchActivity.this.isDestroyed()) {
                    runOnUiThread(() -> {
                        if (seq != requestSeq) {
                            return;
                        }
                        topicsBean = bean;
                        page_topics = list;
                        // A null or empty page still becomes topicsBean and page_topics, but
                        // all_topics and page stay as they were.
                        if (page_topics != null && page_topics.size() > 0) {
                            if (reqPage == 1) {
                                // A first page replaces the list outright. For a later page, 20
                                // items on page 2 grow all_topics from 20 to 40 and set page to 3.
                                all_topics = page_topics;
                                topicItemAdapter.setList(all_topics);
                            } else {
                                all_topics.addAll(page_topics);
                                topicItemAdapter.setList(all_topics);
                            }
                            page = reqPage + 1;
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Runs after success or failure, so the progress bar, refresh spinner and
                // load-more footer are reset for the current request either way.
                try {
                    if (!TopicSearchActivity.this.isFinishing() && !TopicSearchActivity.this.isDestroyed()) {
                        runOnUiThread(() -> {
                            if (seq != requestSeq) {
                                return;
                            }
                            progressbar.setVisibility(View.GONE);
                            // This runnable is queued after the one above. A non-empty first page
                            // hides the no-data text. Only an empty or failed first load shows it.
                            if (reqPage == 1) {
                                if (page_topics == null || page_topics.size() == 0) {
                                    nodata_tv.setVisibility(View.VISIBLE);
                                } else {
                                    nodata_tv.setVisibility(View.GONE);
                                }
                            } else {
                                nodata_tv.setVisibility(View.GONE);
                            }

                            // Ends whichever indicator started this request, pull-to-refresh or
                            // load-more.
                            if (refreshLayout.isRefreshing()) {
                                refreshLayout.setRefreshing(false);
                            }
                            if (lv_rm.isLoading()) {
                                lv_rm.setLoading(false);
                            }

                            if (topicsBean != null) {
                                // Stops load-more once every item has been fetched. For example,
                                // limit 20, page 3 and total 55 gives 60 >= 55. A later response
                                // with more items turns loading back on.
                                lv_rm.setLoadAbale(topicsBean.getLimit() * topicsBean.getPage() < topicsBean.getTotal());
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    @Override
    public void onRefresh() {
        page = 1;
        initData();
    }

    @Override
    public void onListViewLoad() {
        initData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the detail page triggers a reload.
        if (requestCode == 2 && resultCode == RESULT_OK) {
            // searchStr is kept, so the same search is rerun from its first page.
            page = 1;
            initData();
        }
    }
}
