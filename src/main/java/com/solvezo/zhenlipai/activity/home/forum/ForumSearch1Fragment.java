/*
 * Runs the forum keyword search screen. It pages essay results into a pull-to-refresh list and
 * also shows a panel of hot search terms. searchKey decides whether a new query starts. getdata
 * fetches one page on a worker thread and posts a coded message to the fragment's handler.
 * processHandlerMessage then updates the rows and the loading, empty and list states on the main
 * thread. The page counter is shared by refresh, load-more and the handler, so each result message
 * carries the page it was requested for, and results whose page no longer matches are dropped.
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
import com.solvezo.zhenlipai.activity.home.forum2.ForumEssayDetialActivity;
import com.solvezo.zhenlipai.activity.home.forum2.adapter.ForumCircleEssayAdapter;
import com.solvezo.zhenlipai.activity.init.BaseFragment;
import com.solvezo.zhenlipai.adapter.ForumHotSearchAdapter;
import com.solvezo.zhenlipai.business.businessImpl.ForumBusinessImpl;
import com.solvezo.zhenlipai.common.entites.Essay;
import com.solvezo.zhenlipai.common.utils.common.CalendarUtils;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.widget.YListView;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.util.ArrayList;

public class ForumSearch1Fragment extends BaseFragment implements YListView.IXListViewListener, AdapterView.OnItemClickListener {
    private final String TOAST_LOADMORE = "加载失败，请检查网络设置。";
    /**
     * Starts at 1 and is only decremented when it is above 1, so a real request never carries page
     * 0; handler cases -1 and -2 rely on this to tell a bare empty message (arg1 0) from a tagged
     * one.
     */
    private int page = 1;            /** 当前页码 */
    /**
     * The same list object is handed to the adapter in initInstance and again via setList, so
     * every add, remove or set here changes what the list displays.
     */
    private ArrayList<Essay> essays = new ArrayList<Essay>();
    private ArrayList<Essay> pageessays = new ArrayList<Essay>();//当前page获取的Essay;
    private Handler handler = new WeakHandler(this);
    private TextView nodata_tv;
    private YListView listView;
    private ForumCircleEssayAdapter essayAdapter;
    private ProgressBar progressBar;
    /**
     * Adapter index of the last tapped essay; message 1111 and onActivityResult use it to remove
     * or replace that row.
     */
    private int position;

    ArrayList<String> listHostSearch = new ArrayList<String>();
    private ListView hot_listview;
    private ProgressBar hot_progressBar;
    private TextView hot_nodata_tv;
    /**
     * Updated only after getdata has been started, and reused by onRefresh and onLoadMore so that
     * both repeat the current query.
     */
    private String searchKey = "";
    private RelativeLayout hotserach_rl;


    public ForumSearch1Fragment() {
    }

    public static ForumSearch1Fragment newInstance() {
        return new ForumSearch1Fragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_1_forum_search, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // initInstance must run before initWidget because initWidget attaches essayAdapter to the
        // list; any exception in the three steps is only printed.
        super.onViewCreated(view, savedInstanceState);
		/* init */
        try {
            initInstance();

		/* init widget*/
            initWidget();

		/* init data */
            initData();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /***
     * search
     *
     * @param key
     */
    public void searchKey(String key) {

        // A null or empty key is ignored, so the current results and the hot panel are left as
        // they are.
        if (key == null || key.equals("")) {
            Log.i("searchKey", "传的值是空的");
            return;
        }
        // For example, searching "abc" twice returns early once rows exist, but fetches page 1
        // again if the first attempt produced no rows.
        if (key.equals(searchKey)) {
            if (essays != null && essays.size() > 0) {
                Log.i("searchKey", "和原来一样，有数据");
            } else {
                Log.i("searchKey", "和原来一样，还没数据");
                hotserach_rl.setVisibility(View.GONE);
                page = 1;
                getdata(key);
                searchKey = key;
            }
            Log.i("searchKey", "和原来一样，不动");
        } else {
            hotserach_rl.setVisibility(View.GONE);

            Log.i("searchKey", "和原来不一样");
            // Clearing and notifying before the request keeps the previous keyword's rows off
            // screen while the new page loads.
            essays.clear();
            essayAdapter.notifyDataSetChanged();
            page = 1;
            getdata(key);
            searchKey = key;
        }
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
     * init instance
     */
    @Override
    protected void initInstance() {
        // The adapter is given the essays list itself, so later changes to essays are what it
        // renders after notifyDataSetChanged.
        essayAdapter = new ForumCircleEssayAdapter(null,
                getActivity(), ForumBusinessImpl.getInstance(context), userId, token,
                essays);
    }

    @Override
    protected void initWidget() {
        progressBar = (ProgressBar) getView().findViewById(R.id.progressBar);
        listView = (YListView) getView().findViewById(R.id.listview);
        hotserach_rl = (RelativeLayout) getView().findViewById(R.id.hotserach_rl);
        hot_listview = (ListView) getView().findViewById(R.id.hot_listview);
        hot_progressBar = (ProgressBar) getView().findViewById(R.id.hot_progressBar);
        // Load-more starts disabled and is turned on only after a page arrives with rows (handler
        // case 1).
        listView.setPullLoadEnable(false, true);
        listView.setPullRefreshEnable(true);
        listView.setOnItemClickListener(this);
        listView.setXListViewListener(this);
        listView.setAdapter(essayAdapter);
        hot_nodata_tv = (TextView) getView().findViewById(R.id.hot_nodata_tv);
        nodata_tv = (TextView) getView().findViewById(R.id.nodata_tv);
        hot_nodata_tv.setVisibility(View.GONE);
        nodata_tv.setVisibility(View.GONE);

    }

    /**
     * init data
     */
   @Override
    protected void initData() {
    }

    /**
     * The hot-term panel and the essay list each have three mutually exclusive views: progress,
     * empty text and list.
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
     * 正在获取帖子
     */
    private void gotoGetData() {
        progressBar.setVisibility(View.VISIBLE);
        nodata_tv.setVisibility(View.GONE);
        listView.setVisibility(View.GONE);
    }

    /**
     * 获取帖子成功
     */
    private void GetDatasuccessful() {
        progressBar.setVisibility(View.GONE);
        nodata_tv.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
    }

    /**
     * 获取帖子失败
     */
    private void GetDatafailed() {
        progressBar.setVisibility(View.GONE);
        nodata_tv.setVisibility(View.VISIBLE);
        listView.setVisibility(View.GONE);
    }

    /**
     * Page 1 shows the full-screen progress state. Later pages keep the list visible and rely on
     * the footer. Results reach the UI only through handler messages: -1 means no network or an
     * exception, 1 means rows arrived, and -2 covers an empty page.
     */
    private void getdata( final String key) {
        // Only a first page replaces the list with the full-screen spinner; later pages keep the
        // list visible and use the footer.
        if (page == 1) {
            gotoGetData();
        }
        // Without network no thread is started; the empty message has arg1 0, which cases -1 and
        // -2 accept whatever the current page is.
        if (NetworkDetector.note_Intent(context) == 0) {
            handler.sendEmptyMessage(-1);
            return;
        }
        // Tagging each reply with reqPage lets the handler drop stale replies. For example, if a
        // refresh sets page back to 1 while a page 3 request is running, the page 3 reply arrives
        // with arg1 3 and is ignored.
        final int reqPage = page;
        new Thread(() -> {
            try {
                // The worker thread uses the page captured when getdata was called.
                ArrayList<Essay> result = ForumBusinessImpl.getInstance(context).getEssaylistByKeywordFromHttp(userId, token, key, 1, reqPage);
                if (result != null && result.size() > 0) {
                    handler.obtainMessage(1, reqPage, 0, result).sendToTarget();
                }else{
                    handler.obtainMessage(-2, reqPage, 0).sendToTarget();
                }
            } catch (Exception e) {
                handler.obtainMessage(-1, reqPage, 0).sendToTarget();
                e.printStackTrace();
            }
        }).start();
    }

    /**
     * 刷新
     */
    @Override
    public void onRefresh() {
        if (NetworkDetector.note_Intent(context) == 0) {
            listView.stopRefresh();
            Toast.makeText(context, "刷新失败，请检查网络连接。",
                    Toast.LENGTH_SHORT).show();
        } else {
            // Resetting to page 1 makes handler case 1 clear the old rows before adding the fresh
            // ones.
            page = 1;
            getdata(searchKey);
        }
    }

    /**
     * 加载更多
     */
    @Override
    public void onLoadMore() {
        if (NetworkDetector.note_Intent(context) == 0) {
            listView.stopLoadMore();
            Toast.makeText(context, "加载失败，请检查网络连接。",
                    Toast.LENGTH_SHORT).show();
        } else {
            // The page is advanced before the request; handler cases -1 and -2 step it back if the
            // page fails or comes back empty.
            page++;
            getdata( searchKey);
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int arg, long id) {
        if (parent.getId() == R.id.listview) {
            if (spu.loadIntPrefer("isTourist") == 2) {
                touristRegister(getActivity(), 0);
            } else {
                // Tapped indices are one higher than the row's index in essays, so a tap at 0
                // gives -1 and does nothing.
                position = arg - 1;
                if (position < 0) {
                    return;
                }
                Intent intent = new Intent(context,
                        ForumEssayDetialActivity.class);
                intent.putExtra("essay",
                        essays.get(position));
                // Request code 1 is the value onActivityResult checks for before it touches
                // essays.
                getActivity().startActivityForResult(intent, 1);
            }
        }

    }

    /**
     * handler process
     */
    @Override
    public void processHandlerMessage(Message msg) {
        switch (msg.what) {
            // arg1 is an index into listHostSearch, and the chosen term is forwarded to the
            // hosting ForumSerarchActivity as message 112.
            case 100://item点击
                int arg1 = msg.arg1;
                String s = listHostSearch.get(arg1);
                ForumSerarchActivity mactivaty= (ForumSerarchActivity) getActivity();
                Message message = new Message();
                message.what = 112;
                message.obj =s;
                mactivaty.handler.sendMessage(message);
                break;
            case 11://初始化热词成功
            case 22:
                GetHotDatasuccessful();
                // A new adapter is built over the current listHostSearch contents and given this
                // fragment's handler.
                ForumHotSearchAdapter adapter = new ForumHotSearchAdapter(context, listHostSearch, handler);
                hot_listview.setAdapter(adapter);
                return;
            case -11://初始化热词失败
                GetHotDatafailed();
                return;
            case 1:
                // A reply for a page other than the current one is discarded.
                if (msg.arg1 != page) {
                    return;
                }
                pageessays = (ArrayList<Essay>) msg.obj;
                GetDatasuccessful();
                listView.setVisibility(View.VISIBLE);
                listView.stopRefresh();
                listView.stopLoadMore();
                if (pageessays.size() > 0) {
                    if (page == 1) {
                        // Page 1 replaces the rows, while later pages are appended after the
                        // existing ones.
                        essays.clear();
                    }
                    essays.addAll( pageessays);
                    listView.setPullLoadEnable(true, true);
                    essayAdapter.setList(essays);
                    essayAdapter.notifyDataSetChanged();
                    listView.setRefreshTime(CalendarUtils.getTime());
                }
                return;
            case -1:
                // A tagged failure for another page is ignored; an untagged failure (arg1 0, from
                // the no-network path) is always handled.
                if (msg.arg1 != 0 && msg.arg1 != page) {
                    return;
                }
                GetDatasuccessful();
                // 无网络或请求失败
                if (page == 1) {
                    listView.setVisibility(View.VISIBLE);
                    listView.stopRefresh();
                    Toast.makeText(context, "加载失败，请检查网络设置。",
                            Toast.LENGTH_SHORT).show();
                } else {
                    listView.setVisibility(View.VISIBLE);
                    // For example, a failed load of page 3 returns page to 2, so the next
                    // load-more asks for page 3 again.
                    page--;
                    listView.stopLoadMore();
                    Toast.makeText(context, "加载失败，请检查网络设置。",
                            Toast.LENGTH_SHORT).show();
                }
                return;

            case -2:
                // 请求失败或没有数据
                if (msg.arg1 != 0 && msg.arg1 != page) {
                    return;
                }
                // An empty first page shows the no-data text in place of the list; an empty later
                // page keeps the rows and turns load-more off, because there is nothing further to
                // fetch.
                if (page == 1) {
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
                return;
            case -22:
                GetHotDatafailed();
                return;

            case 1111:
                // Removes the row at the last clicked position, the same as a detail result with
                // code 4.
                Essay es = essays.get(position);
                essays.remove(es);
                essayAdapter.setList(essays);
                essayAdapter.notifyDataSetChanged();
                break;

            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i("mDiscoveryFragment", "f1-onActivityResult requestCode" + requestCode);
        Log.i("mDiscoveryFragment", "f1-onActivityResult requestCode" + resultCode);
        if (requestCode == 1) {
            // resultCode 4 deletes the clicked row; any other result that carries an "essay" extra
            // replaces the clicked row with the returned one.
            if (resultCode == 4) {
                Essay es = essays.get(position);
                essays.remove(es);
                essayAdapter.setList(essays);
                essayAdapter.notifyDataSetChanged();
            } else if (data != null) {
                Essay essay = null;
                if (data != null)
                    essay = (Essay) data.getParcelableExtra("essay");
                if (null != essay) {
                    essays.set(position, essay);
                    essayAdapter.setList(essays);
                    essayAdapter.notifyDataSetChanged();
                }
            }
        }

    }


    /**
     * Lets other code post a bare code, such as the hot-term or removal cases, to this fragment's
     * handler; arg1 is then 0.
     */
    public void sendEmptyMessage(int i) {
        handler.sendEmptyMessage(i);
    }
}
