/*
 * Shows the user's published cases as a paged list with pull to refresh and load more. Worker
 * threads call the publish service for the current page and type, then post a result code to
 * handler. processHandlerMessage switches on that code, sets which of the progress bar, list and
 * no-data text is visible, and calls updateList to merge the page in mlist into allList, which the
 * adapter draws. Refresh sets page to 1, load more raises it, and empty or failed later pages
 * lower it again. A tap fetches the full case by id before routing to its detail screen, and a
 * successful delete reloads from page 1.
 */
package com.solvezo.zhenlipai.activity.me.mypublish;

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
import com.solvezo.zhenlipai.activity.init.BaseFragment;
import com.solvezo.zhenlipai.adapter.MyExcellentCaseAdapter;
import com.solvezo.zhenlipai.business.businessImpl.ExcellentCasesBusinessImpl;
import com.solvezo.zhenlipai.business.businessImpl.MyPublishBusinessImpl;
import com.solvezo.zhenlipai.common.entites.Excellent;
import com.solvezo.zhenlipai.common.entites.MyExcellent;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.widget.YListView;
import com.solvezo.zhenlipai.utils.FeatureRouter;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/* 我的发布：病例列表 */
public class PublishedCaseFragment extends BaseFragment implements AdapterView.OnItemClickListener, YListView.IXListViewListener, View.OnClickListener {

    private ProgressBar progressBar;
    private YListView listView;
    private MyExcellentCaseAdapter itemAdapter;
    /**
     * Written by the worker thread in enterDetial and read when code 12 is handled, so it holds
     * the last case fetched for a tap.
     */
    private Excellent excellent_;
    private TextView nodata_tv;

    private final String TOAST_LOADMORE = "加载失败，请检查网络设置。";
    private Handler handler = new WeakHandler(this);

    /**
     * Result codes that getData posts. FAILED (21) shows the same delete-failure toast as code 8.
     */
    private final int CAN_GETDATA = 1;
    private final int NO_GETDATA = -2;
    private final int GETDATA_ERROR = -1;
    private final int FAILED = 21;

    /**
     * Page number of the latest request, starting at 1. onLoadMore raises it before fetching, and
     * the empty and error branches lower it, so a failed load of page 3 leaves it at 2.
     */
    private int page = 1;
    /**
     * mlist holds only the most recent page from the service. allList holds every row loaded so
     * far; the adapter shows it and tap and delete positions index into it.
     */
    private ArrayList<MyExcellent> mlist = new ArrayList<>();
    private ArrayList<MyExcellent> allList = new ArrayList<>();

    /**
     * Passed unchanged to the list request. The first load happens in onViewCreated, so setType
     * must be called before then to affect that load.
     */
    private int type = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_me_guanzhu_userlist, container, false);
    }

    public static PublishedCaseFragment newInstance() {
        return new PublishedCaseFragment();
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initInstance must come before initWidget, because the adapter it builds is attached to
        // the list there. An exception in any of the three steps is only printed.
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
        // The adapter gets allList itself and the same handler, so it shares the rows and the
        // message target with this fragment.
        itemAdapter = new MyExcellentCaseAdapter(context, userId, token, allList, handler);
    }

    @Override
    protected void initWidget() {
        progressBar = (ProgressBar) getView().findViewById(R.id.progressBar);
        listView = (YListView) getView().findViewById(R.id.listview);
        // Load more starts off. updateList turns it on only after a page of 10 or more rows.
        listView.setPullLoadEnable(false, true);
        listView.setPullRefreshEnable(true);
        listView.setOnItemClickListener(this);
        listView.setXListViewListener(this);
        listView.setAdapter(itemAdapter);
        nodata_tv = (TextView) getView().findViewById(R.id.nodata_tv);
        nodata_tv.setVisibility(View.GONE);
    }

    /**
     * Loading state: only the progress bar shows. GetDatasuccessful shows only the list, and
     * GetDatafailed shows only the no-data text.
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

    @Override
    protected void initData() {
        gotoGetData();
        getData();
    }


    @Override
    public void onRefresh() {
        if (NetworkDetector.note_Intent(context) == 0) {//网络没有打开
            listView.stopRefresh();
            Toast.makeText(context, "刷新失败，请检查网络连接。", Toast.LENGTH_SHORT).show();
        } else {
            // A refresh restarts from page 1, so updateList will clear allList before adding the
            // new rows.
            page = 1;
            getData();
        }
    }

    @Override
    public void onLoadMore() {
        if (NetworkDetector.note_Intent(context) == 0) {//网络没有打开
            listView.stopLoadMore();
            Toast.makeText(context, "加载失败，请检查网络连接。", Toast.LENGTH_SHORT).show();
        } else {
            // The page is raised before the fetch. The NO_GETDATA and GETDATA_ERROR handlers undo
            // this if that page brings nothing back.
            page++;
            getData();
        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int arg, long id) {
        if (spu.loadIntPrefer("isTourist") == 2) { //游客
            touristRegister(getActivity(), 0);
            return;
        }
        // List position 0 is skipped and other positions are shifted down by one. For example, a
        // tap at position 3 opens allList.get(2).
        int i = arg - 1;
        if (i < 0) {
            return;
        }
        enterDetial(allList.get(i));
    }

    private void enterDetial(final MyExcellent excellent) {
        // The case id string is parsed to an int on the worker thread. A parse error or a null
        // result both post -12.
        if (NetworkDetector.note_Intent(context) != 0) {
            new Thread(() -> {
                try {
                    excellent_ = ExcellentCasesBusinessImpl.getInstance(context).getExcellentCaseById(userId, token, Integer.parseInt(excellent.getCaseId()));
                    if (excellent_ != null) {
                        handler.sendEmptyMessage(12);
                    } else {
                        handler.sendEmptyMessage(-12);//进入病例详情失败
                    }
                } catch (Exception e) {
                    handler.sendEmptyMessage(-12);//进入病例详情失败
                    e.printStackTrace();
                }
            }).start();
        } else {
            Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void processHandlerMessage(Message msg) {
        // Codes 1, -2 and -1 come from getData, 12 and -12 from enterDetial, and 7 and 8 from
        // deleteItem.
        switch (msg.what) {
            case CAN_GETDATA:
                GetDatasuccessful();
                updateList();
                break;
            case NO_GETDATA:
                // An empty first page means the user has nothing published, so the no-data text is
                // shown. An empty later page marks the end: for example, page 4 rolls back to 3
                // and load more is switched off.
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
            // This is sent when getData finds no network or the request fails. The list stays
            // visible. On a later page the page counter is rolled back so the next pull asks for
            // the same page again.
            case GETDATA_ERROR:
                GetDatasuccessful();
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
            case -12:
                Toast.makeText(context, "进入病例详情失败", Toast.LENGTH_SHORT).show();
                break;
            case 12:
                // The fetched case is passed under the key "excellent" to the route
                // "/excellent/case/detail".
                Bundle bundle = new Bundle();
                bundle.putSerializable("excellent", excellent_);
                FeatureRouter.getInstance().startFeatureComponent(context, "/excellent/case/detail", bundle);//跳转到病例详情页
                break;
            case 7:
                Toast.makeText(context, "删除成功", Toast.LENGTH_SHORT).show();
                // After a delete succeeds, the loading view is shown and the list is fetched again
                // from page 1.
                page = 1;
                gotoGetData();
                getData();
                break;
            case 8:
                Toast.makeText(context, "删除失败", Toast.LENGTH_SHORT).show();
                break;
            case 20: // 按位置移除条目
                int pos_delete = msg.arg1;
                // Positions at or past the end of allList are ignored. With 5 rows, position 5
                // removes nothing.
                if (allList.size() > pos_delete) {
                    allList.remove(pos_delete);
                    itemAdapter.setCases(allList);
                    itemAdapter.notifyDataSetChanged();
                }
                break;
            case FAILED:
                Toast.makeText(context, "删除失败", Toast.LENGTH_SHORT).show();
                break;
            case 19: // 请求删除某位置的病例
                // The case id at that position is sent to deleteItem as a one-item list.
                int pos_ = msg.arg1;
                String caseId = allList.get(pos_).getCaseId();
                List<String> cases = new ArrayList<>();
                cases.add(caseId);
                deleteItem(cases);
                break;

            default:
                break;
        }
    }

    /*
     * 删除条目
     * */
    private void deleteItem(final List<String> cases) {
        if (NetworkDetector.note_Intent(context) == 0) {
            Toast.makeText(context, "请检查网络链接", Toast.LENGTH_SHORT).show();
        } else {
            new Thread(() -> {
                try {
                    // A return of 0 means success. Any other value, or an exception, posts 8.
                    if (deleteByType(cases) == 0) {
                        handler.sendEmptyMessage(7);
                    } else {
                        handler.sendEmptyMessage(8);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(8);
                }
            }).start();
        }
    }

    private int deleteByType(List<String> cases) {
        // Returns the service's code, or -1 if the call throws, so a thrown error is reported as a
        // failed delete.
        try {
            return MyPublishBusinessImpl.getInstance(context).deleteMyPublishToWeb(userId, token, cases, 1);
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        return -1;
    }

    private void updateList() {
        progressBar.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
        // Page 1 replaces all rows and stamps the refresh time; later pages are appended after the
        // existing rows.
        if (page == 1) {
            allList.clear();
            listView.setRefreshTime(timeFormat());
            listView.stopRefresh();
        } else {
            listView.stopLoadMore();
        }
        // A page of fewer than 10 rows is taken as the last one. For example, 7 rows turn load
        // more off, while 10 rows leave it on.
        if (mlist.size() < 10) {
            listView.setPullLoadEnable(false, true);
        } else {
            listView.setPullLoadEnable(true, true);
        }
        allList.addAll(mlist);
        itemAdapter.setCases(allList);
        itemAdapter.notifyDataSetChanged();
    }

    private String timeFormat() {
        // The date pattern comes from the dataformat string resource. The current time is
        // formatted for the refresh header.
        SimpleDateFormat sdf = new SimpleDateFormat(context.getResources().getString(R.string.dataformat));
        Date date = new Date(System.currentTimeMillis());
        return sdf.format(date);
    }

    private void getData() {
        // Only a first-page load replaces the list with the progress bar. Loading more pages keeps
        // the current rows on screen.
        if (page == 1) {
            gotoGetData();
        }
        if (NetworkDetector.note_Intent(context) != 0) {
            // mlist is emptied before the thread starts; the worker then replaces it with the
            // service result.
            if (mlist != null)
                mlist.clear();
            else
                mlist = new ArrayList<>();
            new Thread(() -> {
                try {
                    mlist = MyPublishBusinessImpl.getInstance(context).getMypublishExcellentFromWeb(userId + "", token, type, page); //发布的典型病例列表
                    // A null result and an empty list are both reported as NO_GETDATA.
                    if (mlist != null)
                        if (mlist.size() > 0) {
                            handler.sendEmptyMessage(CAN_GETDATA);
                        } else {
                            handler.sendEmptyMessage(NO_GETDATA);
                        }
                    else {
                        handler.sendEmptyMessage(NO_GETDATA);
                    }
                } catch (Exception e) {
                    handler.sendEmptyMessage(GETDATA_ERROR);
                    e.printStackTrace();
                }
            }).start();
        } else {
            // Without a network no thread is started, and the error path handles the page
            // rollback.
            handler.sendEmptyMessage(GETDATA_ERROR);
        }
    }

    /**
     * Returns the list type passed to the list request.
     */
    public int getType() {
        return type;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onClick(View view) {
    }

    /**
     * Sets the list type that getData passes to the service on the next request.
     */
    public void setType(int type) {
        this.type = type;
    }
}
