/*
 * Shows a paged, pull-to-refresh list of essays loaded over the network for the current user, and
 * opens an essay's detail screen when a row is tapped. onViewCreated builds the adapter, sets up
 * the list view and starts the first load. getData fetches a page on a worker thread and posts a
 * result code (1, -2 or -1) to the handler. processHandlerMessage then switches between the
 * progress bar, the empty-state text and the list, and updateList appends the page to allList. The
 * page counter is shared state: refresh sets it to 1, load-more raises it, and a failed later page
 * lowers it again.
 */
package com.solvezo.zhenlipai.activity.me.myGuanzhu;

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

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.forum2.ForumCircleDetailActivity;
import com.solvezo.zhenlipai.activity.home.forum2.adapter.ForumCircleEssay2Adapter;
import com.solvezo.zhenlipai.activity.home.forum2.adapter.ForumCircleEssayAdapter;
import com.solvezo.zhenlipai.activity.init.BaseFragment;
import com.solvezo.zhenlipai.business.businessImpl.ForumBusinessImpl;
import com.solvezo.zhenlipai.common.entites.Essay;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.widget.YListView;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class GuanzhuEssayFragment extends BaseFragment implements AdapterView.OnItemClickListener, YListView.IXListViewListener, View.OnClickListener {
    private final String TOAST_LOADMORE = "加载失败，请检查网络设置。";
    /**
     * Worker threads post their result codes here, and the codes match the cases in
     * processHandlerMessage.
     */
    private Handler handler = new WeakHandler(this);
    private YListView listView;
    private ForumCircleEssayAdapter itemAdapter;
    private ForumCircleEssay2Adapter essayAdapter;
    /**
     * One-based number of the page last requested; getData reads it when it builds the request.
     */
    private int page = 1;
    private ProgressBar progressBar;
    private String searchKey = "";
    private TextView nodata_tv;
    /**
     * mlist holds only the page most recently received, while allList holds every row shown and is
     * the list the adapter is given.
     */
    private ArrayList<Essay> mlist = new ArrayList<>();
    private ArrayList<Essay> allList = new ArrayList<>();
    private int type = 0;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Static, so the last clicked index is shared by every instance of this fragment.
     */
    static int position;

    public static GuanzhuEssayFragment newInstance() {
        return new GuanzhuEssayFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_me_guanzhu_userlist, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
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
        // The adapter receives allList itself, which updateList later clears and refills.
        essayAdapter = new ForumCircleEssay2Adapter(null, getActivity(), ForumBusinessImpl.getInstance(context), userId, token, allList);
    }

    @Override
    protected void initWidget() {
        progressBar = (ProgressBar) getView().findViewById(R.id.progressBar);
        listView = (YListView) getView().findViewById(R.id.listview);
        // Load-more stays off until updateList sees a full page of at least 10 rows.
        listView.setPullLoadEnable(false, true);
        listView.setPullRefreshEnable(true);
        listView.setOnItemClickListener(this);

        listView.setXListViewListener(this);
        listView.setAdapter(essayAdapter);
        nodata_tv = (TextView) getView().findViewById(R.id.nodata_tv);
        nodata_tv.setVisibility(View.GONE);
    }

    /**
     * Loading state: only the progress bar is visible.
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

    /**
     * Empty or failed state: only the no-data text is visible.
     */
    private void GetDatafailed() {
        progressBar.setVisibility(View.GONE);
        nodata_tv.setVisibility(View.VISIBLE);
        listView.setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
        gotoGetData();
        getData();
    }

    @Override
    public void onRefresh() {
        // With no connection, the refresh spinner is stopped and a toast is shown, and the page
        // counter is left unchanged.
        if (NetworkDetector.note_Intent(context) == 0) {// 主要检测手机是否连接网络；
            listView.stopRefresh();
            Toast.makeText(context, "刷新失败，请检查网络连接。", Toast.LENGTH_SHORT).show();
        } else {
            page = 1;
            getData();
        }
    }

    @Override
    public void onLoadMore() {
        if (NetworkDetector.note_Intent(context) == 0) {// 主要检测手机是否连接网络；
            listView.stopLoadMore();
            Toast.makeText(context, "加载失败，请检查网络连接。", Toast.LENGTH_SHORT).show();
        } else {
            // The page is raised before the fetch; processHandlerMessage lowers it again if that
            // page comes back empty, fails, or finds no network.
            page++;
            getData();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int arg, long id) {
        // A stored tourist value of 2 sends the user to registration instead of opening the essay.
        if (spu.loadIntPrefer("isTourist") == 2) {
            touristRegister(getActivity(), 0);
        } else {
            // Row 0 is the list header, so tapping the first essay gives arg 1 and index 0.
            position = arg - 1;
            if (position < 0) {
                return;
            }
            try {
                Intent intent = new Intent(context, ForumCircleDetailActivity.class);
                intent.putExtra("essay", allList.get(position));
                // The request goes through the hosting activity with request code 2, so the
                // activity receives the result.
                getActivity().startActivityForResult(intent, 2);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void processHandlerMessage(Message msg) {
        switch (msg.what) {
            case 1: // list loaded
                mlist = (ArrayList<Essay>) msg.obj;
                GetDatasuccessful();
                updateList();
                break;
            case -2: // list empty or request failed
                // A failure on page 1 leaves nothing to show, so the no-data text appears. On a
                // later page the list stays visible, the page number is rolled back so the next
                // load-more asks for the same page, and load-more is turned off.
                if (page == 1) {
                    GetDatafailed();
                    listView.setVisibility(View.GONE);
                } else {
                    GetDatasuccessful();
                    listView.setVisibility(View.VISIBLE);
                    page--;
                    listView.stopLoadMore();
                    listView.setPullLoadEnable(false, true);
                }
                break;
            case -1: // no network
                GetDatasuccessful();
                // The -1 code comes only from getData's network check, so the list is shown again
                // and the matching spinner is stopped.
                if (page == 1) {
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
            case 27: // focus succeeded
                Toast.makeText(context, "关注成功！", Toast.LENGTH_SHORT).show();
                break;
            case -27: // focus failed
                Toast.makeText(context, "关注失败！", Toast.LENGTH_SHORT).show();
                break;
            case 44: // focus requested
                // The target id 12 is fixed here, and flag 0 follows while flag 1 unfollows.
                guanZhuAction(12, 0);
                break;
            case 33: // unfocus requested
                guanZhuAction(12, 1);
                break;
        }
    }

    /**
     * Merges the page in mlist into allList. For example, page 1 with 10 rows replaces the list
     * and enables load-more, and a page 2 with 4 rows is then appended to give 14 rows and
     * disables load-more.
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
        essayAdapter.setList(allList);
        essayAdapter.notifyDataSetChanged();
    }

    private String timeFormat() {
        String time = null;
        // The date pattern is taken from a string resource.
        SimpleDateFormat h = new SimpleDateFormat(context.getResources().getString(R.string.dataformat));
        time = h.format(new Date(System.currentTimeMillis()));
        return time;
    }

    private void getData() {
        // Only the first page hides the list behind the progress bar. Refresh and load-more keep
        // the list on screen.
        if (page == 1){
            gotoGetData();
        }
        if (NetworkDetector.note_Intent(context)!= 0) {
            // mlist is recreated here if it is null.
            if (mlist != null) {
                // mlist is emptied before the request, and message 1 replaces it with the fetched
                // list.
                mlist.clear();
            } else {
                mlist = new ArrayList<>();
            }
            new Thread(() -> {
                try {
                    ArrayList<Essay> list = new ArrayList<>();
                    int isTourist = spu.loadIntPrefer("isTourist");
                    // Runs on the worker thread, so page is read when the thread runs rather than
                    // when getData was called.
                    list = ForumBusinessImpl.getInstance(context).getGuanzhuEssaylistFromHttp(userId, token, 0, page);
                    // The fetched page is handed to the main thread in the message, which sets
                    // mlist before updateList reads it.
                    if (list != null) {
                        if (list.size() > 0) {
                            handler.obtainMessage(1, list).sendToTarget();
                        } else {
                            handler.sendEmptyMessage(-2);
                        }
                    } else {
                        handler.sendEmptyMessage(-2);
                    }
                } catch (Exception e) {
                    handler.sendEmptyMessage(-2);
                    e.printStackTrace();
                }
            }).start();
        } else {
            handler.sendEmptyMessage(-1);
        }

    }

    /**
     * Sends a follow (flag 0) or unfollow (flag 1) request with request type 1 on a worker thread.
     * The userid parameter is the target user, while the userId field identifies the signed-in
     * user. The outcome is reported as 27 or -27 whichever flag was used.
     */
    private void guanZhuAction(final int userid, final int guanzhuflag) {
        if (NetworkDetector.note_Intent(context) == 0) {
            Toast.makeText(context, "请检查网络链接", Toast.LENGTH_SHORT).show();
        } else {
            new Thread(() -> {
                try {
                    int requstType = 1;
                    int reslutType = ForumBusinessImpl.getInstance(context).focusUserOrBBSSection(userId, token, userid, requstType, guanzhuflag);
                    // A result code of 0 counts as success. An exception counts as a failure.
                    if (reslutType == 0) {
                        handler.sendEmptyMessage(27);
                    } else {
                        handler.sendEmptyMessage(-27);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(-27);
                }
            }).start();
        }
    }

}
