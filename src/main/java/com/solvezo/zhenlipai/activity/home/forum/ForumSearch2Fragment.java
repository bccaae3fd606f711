/*
 * Shows forum essays that match a search keyword in a pull-to-refresh, load-more list, next to a
 * separate hot-search keyword area. A host calls searchKey, which hides the hot-search area and
 * calls getdata. getdata fetches one page on a background thread, postResult hands that page back
 * through the handler, and processHandlerMessage updates the visible list according to the message
 * code. The page, requestSeq and searchKey fields are shared by these steps: refresh resets page
 * to 1, load-more advances it, and failed or empty pages roll it back. Tapping an essay opens its
 * detail screen, and onActivityResult removes or replaces that essay when the screen returns.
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

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.forum2.ForumEssayDetialActivity;
import com.solvezo.zhenlipai.activity.home.forum2.adapter.ForumActivitiesItemAdapter;
import com.solvezo.zhenlipai.activity.init.BaseFragment;
import com.solvezo.zhenlipai.adapter.ForumHotSearchAdapter;
import com.solvezo.zhenlipai.business.businessImpl.ForumBusinessImpl;
import com.solvezo.zhenlipai.common.entites.Essay;
import com.solvezo.zhenlipai.common.utils.common.CalendarUtils;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.widget.YListView;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.util.ArrayList;

public class ForumSearch2Fragment extends BaseFragment implements AdapterView.OnItemClickListener, YListView.IXListViewListener, View.OnClickListener {

    private final String TOAST_LOADMORE = "加载失败，请检查网络设置。";

    private ProgressBar progressBar;
    private YListView listView;
    private TextView nodata_tv;
    private RelativeLayout hotserach_rl;
    private ListView hot_listview;
    private ProgressBar hot_progressBar;
    private TextView hot_nodata_tv;

    private ForumActivitiesItemAdapter essayAdapter;
    private ArrayList<Essay> essays = new ArrayList<Essay>();
    private ArrayList<Essay> pageessays = new ArrayList<Essay>();
    private boolean flag = false;

    /**
     * The 1-based page being requested. onLoadMore raises it before fetching and the -1 and -2
     * cases lower it again, so after a failed page 3 it is back at 2.
     */
    private int page = 1;
    /**
     * Raised once per network request. postResult applies a result only if the captured value
     * still equals this field, so only the newest request can change the list.
     */
    private int requestSeq = 0;
    private int sectionId = 0;
    private String searchKey = "";

    /**
     * Queues an empty message with the given code on the same handler that getdata and postResult
     * use.
     */
    public void sendEmptyMessage(int what) {
        handler.sendEmptyMessage(what);
    }

    private Handler handler = new WeakHandler(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_2_forum_search, container, false);
    }

    public static ForumSearch2Fragment newInstance() {
        return new ForumSearch2Fragment();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initInstance();
        initWidget();
        initData();
    }

    @Override
    protected void initInstance() {
        // The adapter is built over the essays list itself, so clearing or appending to essays
        // changes what it shows once notifyDataSetChanged runs.
        essayAdapter = new ForumActivitiesItemAdapter(getActivity(), ForumBusinessImpl.getInstance(context), userId, token, essays);
    }

    @Override
    protected void initWidget() {
        progressBar = (ProgressBar) getView().findViewById(R.id.progressBar);
        listView = (YListView) getView().findViewById(R.id.listview);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        // Load-more stays off until a page with data arrives in case 1. Case -2 turns it off again
        // when a later page comes back empty.
        listView.setPullLoadEnable(false, true);
        listView.setPullRefreshEnable(true);
        listView.setOnItemClickListener(this);
        listView.setXListViewListener(this);
        listView.setAdapter(essayAdapter);

        hotserach_rl = (RelativeLayout) getView().findViewById(R.id.hotserach_rl);
        hot_listview = (ListView) getView().findViewById(R.id.hot_listview);
        hot_progressBar = (ProgressBar) getView().findViewById(R.id.hot_progressBar);
        hot_nodata_tv = (TextView) getView().findViewById(R.id.hot_nodata_tv);
        nodata_tv = (TextView) getView().findViewById(R.id.nodata_tv);
        hot_nodata_tv.setVisibility(View.GONE);
        nodata_tv.setVisibility(View.GONE);
    }

    /**
     * Each hot-search helper below leaves exactly one of the spinner, the no-data text or the
     * keyword list visible; this one is the loading state.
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
     * The same three-way state for the results list; this one hides the list behind the spinner
     * while page 1 loads.
     */
    private void gotoGetData() {
        progressBar.setVisibility(View.VISIBLE);
        nodata_tv.setVisibility(View.GONE);
        listView.setVisibility(View.GONE);
    }

    private void GetDatasuccessful() {
        progressBar.setVisibility(View.GONE);
        nodata_tv.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
    }

    private void GetDatafailed() {
        progressBar.setVisibility(View.GONE);
        nodata_tv.setVisibility(View.VISIBLE);
        listView.setVisibility(View.GONE);
    }

    /**
     * Nothing is fetched at creation; results load only once searchKey is called.
     */
    @Override
    protected void initData() {

    }

    private void getdata(final String key) {
        // Only page 1 swaps the list for the spinner. On later pages the list stays visible while
        // the load-more footer runs.
        if (page == 1) {
            gotoGetData();
        }


        // With no network, code -1 is queued and no request starts, so requestSeq is left
        // unchanged.
        if (NetworkDetector.note_Intent(context) == 0) {//无网络
            handler.sendEmptyMessage(-1);
            return;
        }
        // The request runs off the main thread. Its result is handed to pageessays on the main
        // thread and read later in the handler's case 1. The key is taken from the parameter, not
        // from the searchKey field.
        final int reqPage = page;
        // Capturing page and the sequence number keeps this request fixed even if either field
        // changes while the thread runs.
        final int seq = ++requestSeq;
        new Thread(() -> {
            try {
                ArrayList<Essay> result = ForumBusinessImpl.getInstance(context).getEssaylistByKeywordFromHttp(userId, token, key, 0, reqPage);
                // A null or empty result falls back to -2; an exception in the call reports -1
                // with no data.
                postResult(seq, result, -2);
            } catch (Exception e) {
                postResult(seq, null, -1);
                e.printStackTrace();
            } finally {
                // The spinner is hidden on the UI thread whatever the outcome, but only while the
                // activity exists and is not finishing.
                try {
                    FragmentActivity activity = getActivity();
                    if (activity != null && !activity.isFinishing())
                        activity.runOnUiThread(() -> progressBar.setVisibility(View.GONE));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


        }).start();
    }


    private void postResult(final int seq, final ArrayList<Essay> result, final int failWhat) {
        handler.post(() -> {
            // Example: a search for "a" takes seq 1, then "b" takes seq 2; if "a" returns late, 1
            // != 2 and its result is dropped.
            if (seq != requestSeq) {
                return;//已被新的请求取代
            }
            pageessays = result;
            // A non-empty list sends 1. An empty or null list sends failWhat, which is -2 from a
            // completed call or -1 from an exception.
            handler.sendEmptyMessage(result != null && result.size() > 0 ? 1 : failWhat);
        });
    }

    //刷新
    @Override
    public void onRefresh() {
        if (NetworkDetector.note_Intent(context) == 0) {//无网络
            // With no network the refresh header is closed and page is left as it was.
            listView.stopRefresh();
            Toast.makeText(context, "刷新失败，请检查网络连接。", Toast.LENGTH_SHORT).show();
        } else {//有网络
            // Refresh restarts from the first page of the current searchKey, so case 1 replaces
            // the list instead of appending to it.
            page = 1;
            getdata(searchKey);
        }
    }


    //加载更多
    @Override
    public void onLoadMore() {
        if (NetworkDetector.note_Intent(context) == 0) {//无网络
            listView.stopLoadMore();
            Toast.makeText(context, "加载失败，请检查网络连接。", Toast.LENGTH_SHORT).show();
        } else {//有网络
            // page is advanced before the request. If that page fails or is empty, the -1 or -2
            // case moves it back.
            page++;
            getdata(searchKey);
        }
    }

    /**
     * Index into essays of the last tapped row, kept so onActivityResult can update or remove that
     * essay.
     */
    private int position;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        int loginType = spu.loadIntPrefer("isTourist");
        // A stored value of 2 sends the user to touristRegister instead of opening the essay.
        if (loginType == 2) {
            touristRegister(getActivity(), 0);
        } else {
            // List positions run one ahead of essays: position 0 becomes -1 and is ignored, and
            // position 3 opens essays.get(2).
            this.position = position - 1;
            if (this.position < 0) {
                return;
            }
            try {
                Intent intent = new Intent(context, ForumEssayDetialActivity.class);
                intent.putExtra("essay", essays.get(this.position));
                // Request code 2 matches the case in onActivityResult that edits this list.
                getActivity().startActivityForResult(intent, 2);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {


        }
    }

    @Override
    public void processHandlerMessage(Message msg) {
        switch (msg.what) {
            // -1 is sent by getdata when there is no network or the request fails. Rolling page back
            // on later pages lets the next load-more ask for the same page again.
            case -1:
                //加载失败
                GetDatasuccessful();
                // On failure the list stays visible with its earlier items, and only the header or
                // footer that was spinning is closed.
                if (page == 1) {//加载第一页
                    listView.setVisibility(View.VISIBLE);
                    listView.stopRefresh();
                    Toast.makeText(context, TOAST_LOADMORE, Toast.LENGTH_SHORT).show();
                } else {
                    listView.setVisibility(View.VISIBLE);
                    page--;
                    listView.stopLoadMore();
                    Toast.makeText(context, TOAST_LOADMORE, Toast.LENGTH_SHORT).show();
                }
                break;
            case 1:
                //有数据
                GetDatasuccessful();
                listView.setVisibility(View.VISIBLE);
                listView.stopRefresh();
                listView.stopLoadMore();
                // pageessays is the page stored by postResult. Page 1 replaces the list and later
                // pages append to it, so after two pages of 10, essays holds 20.
                if (pageessays.size() > 0) {
                    if (page == 1)
                        essays.clear();
                    essays.addAll(pageessays);
                    if (essays.size() <= 0) {
                        try {
                            Toast.makeText(getActivity(), "暂无数据", Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // Once data is present, load-more is enabled so the user can request the
                        // next page.
                        listView.setPullLoadEnable(true, true);
                        essayAdapter.setList(essays);
                        essayAdapter.notifyDataSetChanged();
                        listView.setRefreshTime(CalendarUtils.getTime());
                    }
                } else {
                    try {
                        Toast.makeText(getActivity(), "暂无数据", Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;


            // -2 means an empty or null result. On page 1 the no-data view replaces
            // the list. On later pages it is taken as the end of results: page is rolled back and
            // load-more is switched off.
            case -2:
                if (page == 1) {//加载第一页
                    GetDatafailed();
                    listView.stopRefresh();
                    listView.setVisibility(View.GONE);
                } else {
                    GetDatasuccessful();
                    listView.setVisibility(View.VISIBLE);
                    page--;
                    listView.stopLoadMore();
                    listView.setPullLoadEnable(false, true);
                }
                break;
            case 100:
                //点击热词
                int hotPos = msg.arg1;
                // arg1 indexes listHostSearch. The keyword is passed up to the host activity's
                // handler as message 112, and the cast requires the host to be a
                // ForumSerarchActivity.
                String sKey = listHostSearch.get(hotPos);
                ForumSerarchActivity mFragment = (ForumSerarchActivity) getActivity();
                Message sendmsg = new Message();
                sendmsg.what = 112;
                sendmsg.obj = sKey;
                mFragment.handler.sendMessage(sendmsg);
                break;
            case 22:
                // Codes 22 and 11 both show the hot-search list with a new adapter over
                // listHostSearch that is given this fragment's handler; -22 and -11 show the
                // failure text.
                GetHotDatasuccessful();
                ForumHotSearchAdapter hotadapter = new ForumHotSearchAdapter(context, listHostSearch, handler);
                hot_listview.setAdapter(hotadapter);
                break;
            case -22:
                GetHotDatafailed();
                break;
            case 11:
                GetHotDatasuccessful();
                ForumHotSearchAdapter hotadapter01 = new ForumHotSearchAdapter(context, listHostSearch, handler);
                hot_listview.setAdapter(hotadapter01);
                break;
            case -11:
                GetHotDatafailed();
                break;
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i("mDiscoveryFragment", "f2-onActivityResult requestCode" + requestCode);
        Log.i("mDiscoveryFragment", "f2-onActivityResult requestCode" + resultCode);

        switch (requestCode) {
            // Result code 4 removes the essay at the stored position. Any other code that returns
            // an "essay" extra replaces it in place: after a tap on position 3, essays.get(2) is
            // removed or replaced.
            case 2:
                //数据改变
                if (resultCode == 4) {
                    Essay e = essays.get(position);
                    essays.remove(e);
                    essayAdapter.setList(essays);
                    essayAdapter.notifyDataSetChanged();
                } else {
                    if (data != null) {
                        Essay es = null;
                        if (data != null)
                            es = data.getParcelableExtra("essay");
                        if (es != null) {
                            essays.set(position, es);
                            essayAdapter.setList(essays);
                            essayAdapter.notifyDataSetChanged();
                        }
                    }
                }
                break;

        }
    }

    //关键字为空时忽略；与上次相同且已有数据时不重新搜索，否则隐藏热搜区域并从第一页开始搜索
    public void searchKey(String key) {

        // null and "" are ignored, leaving the current results as they are.
        if (key == null || key.equals("")) {
            //传的值是空的
            Log.i("searchKey", "传的值是空的");
        } else {
            if (key.equals(searchKey)) {
                // The same key with results does nothing; the same key with no results yet
                // searches again from page 1.
                if (essays != null && essays.size() > 0) {
                    Log.i("searchKey", "和原来一样，有数据");
                } else {
                    Log.i("searchKey", "和原来一样，还没数据");
                    hotserach_rl.setVisibility(View.GONE);
                    page = 1;
                    getdata(key);
                    // searchKey is updated after getdata starts. getdata uses its parameter, while
                    // onRefresh and onLoadMore read this field later.
                    searchKey = key;
                }
                Log.i("searchKey", "和原来一样，不动");


            } else {
                Log.i("searchKey", "和原来不一样");
                hotserach_rl.setVisibility(View.GONE);
                // Old results are cleared at once so they are not shown under the new keyword
                // while it loads.
                essays.clear();
                essayAdapter.notifyDataSetChanged();
                page = 1;
                getdata(key);
                searchKey = key;
            }
        }
    }

    /**
     * Hot-search keywords read by cases 100, 22 and 11; the hot-search adapters are built over
     * this list.
     */
    ArrayList<String> listHostSearch = new ArrayList<>();

    public interface MyTestListener00 {
        void getTimeData();
    }

    private MyTestListener00 listener;

    public void setMytestListener00(MyTestListener00 listener) {
        this.listener = listener;
    }
}
