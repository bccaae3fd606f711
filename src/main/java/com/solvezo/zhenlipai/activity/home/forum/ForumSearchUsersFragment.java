/*
 * Searches forum users by keyword and shows the results in a paged pull-to-refresh list, next to a
 * hot-search panel that is driven by handler codes. A new keyword enters through searchKey, which
 * resets to page 1 and calls getData. getData runs the network query on a background thread and
 * posts the outcome as message 2, tagged with a request number. processHandlerMessage keeps only
 * the reply that matches requestGen, turns it into code 1, -1 or -2, and those codes switch the
 * loading, empty and list views and adjust page. onRefresh and onLoadMore reuse the stored
 * searchKey and change page before fetching, while the thread itself reads only the keyword and
 * page number it was given.
 */
package com.solvezo.zhenlipai.activity.home.forum;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.init.BaseFragment;
import com.solvezo.zhenlipai.adapter.ForumHotSearchAdapter;
import com.solvezo.zhenlipai.adapter.SearchUserAdapter;
import com.solvezo.zhenlipai.business.businessImpl.ForumBusinessImpl;
import com.solvezo.zhenlipai.common.entites.Contact;
import com.solvezo.zhenlipai.common.entites.User;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.widget.YListView;
import com.solvezo.zhenlipai.utils.FeatureRouter;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as the item-click and pull-to-refresh/load-more listener for its own result list, so each
 * list gesture arrives in a method of this class.
 */
public class ForumSearchUsersFragment extends BaseFragment implements AdapterView.OnItemClickListener, YListView.IXListViewListener, View.OnClickListener {
    private YListView listView;
    private SearchUserAdapter itemAdapter;
    private ProgressBar progressBar;
    private ListView hot_listview;
    private TextView hot_nodata_tv;//暂无数据
    private TextView nodata_tv;//暂无数据
    private ProgressBar hot_progressBar;
    private RelativeLayout hotserach_rl;//热门搜索整体布局

    /**
     * Shown by the -1 case on both first and later pages.
     */
    private final String TOAST_LOADMORE = "加载失败，请检查网络设置。";

    /**
     * The search thread and each ForumHotSearchAdapter are given this handler, and the codes they
     * post are the cases in processHandlerMessage.
     */
    private Handler handler = new WeakHandler(this);
    /**
     * 1-based number of the page last requested; onLoadMore raises it before fetching, and the -1
     * and -2 replies on later pages lower it again.
     */
    private int page = 1;
    private int requestGen = 0;//最近一次搜索请求的序号
    private String searchKey = "";//搜索的内容
    /**
     * Holds only the latest single page from a reply, while allList gathers every page so far and
     * backs itemAdapter, so list positions index into allList.
     */
    private List<User> mlist = new ArrayList<>();
    private List<User> allList = new ArrayList<>();
    /**
     * Read by position in code 100 and handed to each new ForumHotSearchAdapter.
     */
    ArrayList<String> listHostSearch = new ArrayList<>();//热门搜索的数据

    public ForumSearchUsersFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_user_forum_search, container, false);
    }

    public static ForumSearchUsersFragment newInstance() {
        return new ForumSearchUsersFragment();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initInstance must run before initWidget because initWidget gives itemAdapter to the
        // list; any exception here is printed and the fragment keeps whatever was already set up.
        try {
            initInstance();
            initWidget();
            initData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void initInstance() {
        itemAdapter = new SearchUserAdapter(context, allList);
    }

    @Override
    protected void initWidget() {
        progressBar = (ProgressBar) getView().findViewById(R.id.progressBar);

        listView = (YListView) getView().findViewById(R.id.listview);
        // Load-more starts off, and updateList turns it on only after a full page of 10 users
        // arrives.
        listView.setPullLoadEnable(false, true);
        listView.setPullRefreshEnable(true);
        listView.setOnItemClickListener(this);
        listView.setXListViewListener(this);
        listView.setAdapter(itemAdapter);
        hotserach_rl = (RelativeLayout) getView().findViewById(R.id.hotserach_rl);

        hot_listview = (ListView) getView().findViewById(R.id.hot_listview);
        hot_progressBar = (ProgressBar) getView().findViewById(R.id.hot_progressBar);
        hot_nodata_tv = (TextView) getView().findViewById(R.id.hot_nodata_tv);

        nodata_tv= (TextView) getView().findViewById(R.id.nodata_tv);
          // Both no-data labels stay hidden until a reply decides which state to show.
          hot_nodata_tv.setVisibility(View.GONE);
          nodata_tv.setVisibility(View.GONE);

    }

    @Override
    protected void initData() {
    }

    /**
     * The three hot-search helpers mirror the result-list helpers below and switch the hot panel
     * between spinner, list and no-data label.
     */
    private void gotoGetHotData() {
        hot_progressBar.setVisibility(View.VISIBLE);
        hot_nodata_tv.setVisibility(View.GONE);
        hot_listview.setVisibility(View.GONE);
    }

    private void GetHotDatasuccessful() {
        hot_progressBar.setVisibility(View.GONE);
        hot_nodata_tv.setVisibility(View.GONE);
        hot_listview.setVisibility(View.VISIBLE);
    }

    private void GetHotDatafailed() {
        hot_progressBar.setVisibility(View.GONE);
        hot_nodata_tv.setVisibility(View.VISIBLE);
        hot_listview.setVisibility(View.GONE);
    }

    /**
     * 数据加载情况-加载中
     */
    private void gotoGetData() {
        progressBar.setVisibility(View.VISIBLE);
        nodata_tv.setVisibility(View.GONE);
        listView.setVisibility(View.GONE);
    }

    /**
     * 数据加载情况-成功获取数据
     */
    private void GetDatasuccessful() {
        progressBar.setVisibility(View.GONE);
        nodata_tv.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
    }

    /**
     * 数据加载情况-没有获取到数据
     */
    private void GetDatafailed() {
        progressBar.setVisibility(View.GONE);
        nodata_tv.setVisibility(View.VISIBLE);
        listView.setVisibility(View.GONE);
    }

    @Override
    public void onRefresh() {
        // A zero from NetworkDetector.note_Intent is treated as offline in this class; the refresh
        // indicator is then stopped and page is left as it was.
        if (NetworkDetector.note_Intent(context) == 0) {
            listView.stopRefresh();
            Toast.makeText(context, "刷新失败，请检查网络连接。", Toast.LENGTH_SHORT).show();
        } else {
            page = 1;
            getData(searchKey);
        }
    }

    @Override
    public void onLoadMore() {
        if (NetworkDetector.note_Intent(context) == 0) {
            listView.stopLoadMore();
            Toast.makeText(context, "加载失败，请检查网络连接。", Toast.LENGTH_SHORT).show();
        } else {
            // page moves forward before the request, so a failed or empty reply has to undo it.
            page++;
            getData(searchKey);
        }
    }

    //跳转到用户详情
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position 0 is the list header
        if (position >= 1 && allList.size() >= position) {
            User user = allList.get(position - 1);
            // Rows whose user ID equals the base class's userId are ignored, so tapping your own
            // entry opens nothing.
            if (user.getUserID().intValue() != userId) {
                Contact contact = new Contact();
                contact.setImUserId(String.valueOf(user.getUserID()));
                contact.setImNickName(user.getName());
                contact.setImUserImage(user.getUserImg());
                Intent intent = new Intent();
                intent.putExtra("contact", contact);
                intent.putExtra("fromGroup", true);
                FeatureRouter.getInstance().startFeatureComponent(context, "/contacts/detail", intent.getExtras());
            }
        }
    }

    @Override
    public void processHandlerMessage(Message msg) {
        switch (msg.what) {
            // Codes 11 and 22 succeed alike, and -11 and -22 fail alike; each success builds a
            // fresh adapter over listHostSearch.
            case 11:
            case 22://获取热门索索数据
                GetHotDatasuccessful();
                ForumHotSearchAdapter adapter = new ForumHotSearchAdapter(context, listHostSearch, handler);
                hot_listview.setAdapter(adapter);
                break;
            case -11:
            case -22://获取热门索索数据失败
                GetHotDatafailed();
                break;
            // Reached from case 2 after a non-empty page, when mlist already holds that page.
            case 1:
                GetDatasuccessful();
                updateList();
                break;

            case -1:
                GetDatasuccessful();
                // A -1 code means the device was offline or the request failed. On a later page,
                // onLoadMore has already advanced page, so it is stepped back. Failing on page 3
                // leaves page at 2, and the next pull asks for 3 again.
                if (page == 1) {
                    listView.setVisibility(View.VISIBLE);
                    listView.stopRefresh();
                    Toast.makeText(context, TOAST_LOADMORE, Toast.LENGTH_SHORT).show();
                } else {
                    listView.setVisibility(View.VISIBLE);
                    page = page - 1;
                    listView.stopLoadMore();
                    Toast.makeText(context, TOAST_LOADMORE, Toast.LENGTH_SHORT).show();

                }
                break;
            case -2:
                // -2 covers an empty page and a null result alike. On page 1 it
                // shows the no-data label. On later pages it is read as the end of results, so
                // page is stepped back and pull-to-load is switched off.
                if (page == 1) {
                    GetDatafailed();
                    listView.stopRefresh();
                    listView.setVisibility(View.GONE);
                } else {
                    GetDatasuccessful();
                    listView.setVisibility(View.VISIBLE);
                    page = page - 1;
                    listView.stopLoadMore();
                    listView.setPullLoadEnable(false, true);
                }
                break;
            case 2:
                // A finished search request, with its request number in arg1, 1 in arg2 if it
                // failed, and its list or null in obj. Only the latest request is shown.
                if (msg.arg1 == requestGen) {
                    // A reply with an older number is dropped without touching page or the views;
                    // for example, gen 3 arriving after a new keyword has raised requestGen to 4.
                    mlist = (List<User>) msg.obj;
                    Message done = Message.obtain();
                    // The derived code is handled synchronously: failed=1 gives -1 whatever the
                    // list holds, 12 users give 1, and an empty or null list gives -2.
                    done.what = msg.arg2 == 1 ? -1 : mlist != null && mlist.size() > 0 ? 1 : -2;
                    processHandlerMessage(done);
                }
                break;
            // Code 100 carries a hot-search row index in arg1. The keyword at that index is passed
            // as message 112 to the host activity's handler, so the fragment has to be attached to
            // a ForumSerarchActivity, or the cast throws.
            case 100:
                int position = msg.arg1;
                String keyword = listHostSearch.get(position);
                ForumSerarchActivity activity = (ForumSerarchActivity) getActivity();
                Message mss = new Message();
                mss.what = 112;
                mss.obj = keyword;
                activity.handler.sendMessage(mss);

                break;
        }
    }


    /**
     * Page 1 replaces allList and stamps the refresh time; later pages append. A page with fewer
     * than 10 users is treated as the last and turns load-more off, so pages of 10 and then 4 show
     * 14 rows with load-more disabled.
     */
    private void updateList() {
        progressBar.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
        if (page == 1) {
            allList.clear();
            listView.setRefreshTime(timeFormat());
            listView.stopRefresh();
        } else {
            listView.stopLoadMore();
        }
        if (mlist.size() < 10) {
            listView.setPullLoadEnable(false, true);
        } else {
            listView.setPullLoadEnable(true, true);
        }
        allList.addAll(mlist);
        itemAdapter.setMlist(allList);
        itemAdapter.notifyDataSetChanged();

    }

    private String timeFormat() {
        // The pattern comes from the dataformat string resource and is applied to the current
        // time; the result becomes the list's last-refresh label.
        String mDateFormat = context.getResources().getString(R.string.dataformat);
        SimpleDateFormat formatter = new SimpleDateFormat(mDateFormat);
        return formatter.format(new java.sql.Date(System.currentTimeMillis()));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }


    @Override
    public void onClick(View v) {

    }

    /**
     * Null or empty input is only logged. A repeat of the current key fetches again only when
     * nothing is shown yet. A different key clears the visible rows at once and fetches page 1.
     * Both fetch paths hide the hot-search panel.
     */
    public void searchKey(String searchKey2) {
        if (searchKey2 != null && !searchKey2.equals("")) {
            if (searchKey2.equals(searchKey)) {
                if (allList != null && allList.size() > 0) {
                    Log.i("searchKey", "和原来一样，有数据");
                } else {
                    Log.i("searchKey", "和原来一样，还没数据");
                    hotserach_rl.setVisibility(View.GONE);
                    page = 1;
                    getData(searchKey2);
                    // Stored after getData, which takes the key as an argument, so later refresh
                    // and load-more calls search the same key.
                    searchKey = searchKey2;
                }
            } else {
                Log.i("searchKey", "和原来不一样");
                hotserach_rl.setVisibility(View.GONE);
                allList.clear();
                itemAdapter.notifyDataSetChanged();
                page = 1;
                getData(searchKey2);
                searchKey = searchKey2;
            }
        } else {
            Log.i("searchKey", "传的值是空的");
        }
    }

    /**
     * Only page 1 swaps the list for the full spinner; later pages leave the current rows visible
     * while loading.
     */
    private void getData(final String keyString) {
        if (page == 1) {
            gotoGetData();
        }
        if (NetworkDetector.note_Intent(context) != 0) {
            if (mlist != null) {
                mlist.clear();
            } else {
                mlist = new ArrayList<>();
            }
            // Each request gets a new number, and the page is captured now, so the thread queries
            // the page that was current at call time even if page changes later.
            final int gen = ++requestGen;
            final int reqPage = page;
            new Thread(() -> {
                List<User> result = null;
                int failed = 0;
                try {
                    ArrayList<HashMap<String, Object>> arraylist = new ArrayList<HashMap<String, Object>>();
                    // The returned list is handed to the main thread with message 2, which sets
                    // mlist only if this is still the latest request.
                    result = ForumBusinessImpl.getInstance(context).getUserlistByKeywordFromHttp(userId, token, keyString, reqPage);
                } catch (Exception e) {
                    failed = 1;
                    e.printStackTrace();
                }
                // arg2 is 1 only when the query threw, and result is then still null.
                handler.obtainMessage(2, gen, failed, result).sendToTarget();
            }).start();
        } else {
            // The offline path posts -1 directly with no request number, so the requestGen filter
            // in case 2 never sees it.
            handler.sendEmptyMessage(-1);
        }
    }

    /**
     * Lets outside code post a bare code, such as the hot-search ones, to this fragment's handler.
     */
    public void sendEmptyMessage(final int what) {
        handler.sendEmptyMessage(what);

    }
}
