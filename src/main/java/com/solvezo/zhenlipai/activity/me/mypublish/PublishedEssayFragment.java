/*
 * Shows the user's published essays as a paged list with pull to refresh and load more, using the
 * same three view states and page counter as the case list. The worker thread sends the fetched
 * list inside the handler message, tagged with a generation number. Each first-page load raises
 * the generation, so CAN_GETDATA and NO_GETDATA replies from an older load are dropped and cannot
 * overwrite newer rows. A tap opens ForumCircleDetailActivity for the essay through the host
 * activity. Codes 44 and 33 call guanZhuAction, which reports its result as 27 or -27.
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
import com.solvezo.zhenlipai.activity.home.forum2.ForumCircleDetailActivity;
import com.solvezo.zhenlipai.activity.home.forum2.adapter.ForumCircleEssay2Adapter;
import com.solvezo.zhenlipai.activity.init.BaseFragment;
import com.solvezo.zhenlipai.business.businessImpl.ForumBusinessImpl;
import com.solvezo.zhenlipai.business.businessImpl.MyPublishBusinessImpl;
import com.solvezo.zhenlipai.common.entites.Essay;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.widget.YListView;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

/*我的发布：文章列表*/
public class PublishedEssayFragment extends BaseFragment implements AdapterView.OnItemClickListener, YListView.IXListViewListener, View.OnClickListener {

    private ProgressBar progressBar;
    private YListView listView;
    private TextView nodata_tv;

    private ForumCircleEssay2Adapter essayAdapter;
    private final String TOAST_LOADMORE = "加载失败，请检查网络设置。";
    private final Handler handler = new WeakHandler(this);

    private final int CAN_GETDATA = 1;
    private final int NO_GETDATA = -2;
    private final int GETDATA_ERROR = -1;

    private int page = 1;
    /**
     * Raised by every first-page load. For example, after a refresh moves it from 1 to 2, a late
     * reply tagged 1 is ignored.
     */
    private int generation = 0;
    private String searchKey = "";

    private ArrayList<Essay> mlist = new ArrayList<>();
    private ArrayList<Essay> allList = new ArrayList<>();
    private int type = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_me_guanzhu_userlist, container, false);
    }

    public static PublishedEssayFragment newInstance() {
        return new PublishedEssayFragment();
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
        // The adapter receives allList itself, so adding or removing rows here changes what it
        // shows once it is notified.
        essayAdapter = new ForumCircleEssay2Adapter(null, getActivity(), ForumBusinessImpl.getInstance(context), userId, token,allList);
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
        listView.setAdapter(essayAdapter);
        nodata_tv = (TextView) getView().findViewById(R.id.nodata_tv);
        nodata_tv.setVisibility(View.GONE);
    }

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
            // The page is raised before the fetch. The NO_GETDATA and GETDATA_ERROR handlers lower
            // it again when that page brings nothing back.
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
        // List position 0 is skipped and other positions are shifted down by one. For example,
        // position 3 opens allList.get(2).
        int i = arg - 1;
        if (i < 0) {
            return;
        }
        try {
            Intent iin = new Intent(context, ForumCircleDetailActivity.class);
            iin.putExtra("essay", allList.get(i));
            // Started from the host activity with request code 2, so the result goes to the
            // activity's onActivityResult and not to the empty one here.
            getActivity().startActivityForResult(iin, 2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void processHandlerMessage(Message msg) {
        switch (msg.what) {
            case CAN_GETDATA:
                // Drops a reply from an earlier generation.
                if (msg.arg1 != generation) {
                    break;
                }
                // The page arrives in msg.obj, and mlist is only replaced here, on the handler
                // side.
                mlist = (ArrayList<Essay>) msg.obj;
                GetDatasuccessful();
                updateList();
                break;
            case NO_GETDATA:
                if (msg.arg1 != generation) {
                    break;
                }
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
            // This code carries no generation, because it is only posted directly when there is no
            // network.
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
            // Code 44 passes flag 0 and code 33 passes flag 1. Both pass 12 as the type.
            case 44:
                guanZhuAction(12, 0);
                break;
            case 33:
                guanZhuAction(12, 1);
                break;
            case 27:
                Toast.makeText(context, "关注成功！", Toast.LENGTH_SHORT).show();
                break;
            case -27:
                Toast.makeText(context, "关注失败！", Toast.LENGTH_SHORT).show();
                break;
            case 21:
                Toast.makeText(context, "删除失败", Toast.LENGTH_SHORT).show();
                break;
            case 20: // 按位置移除条目
                int pos_ = msg.arg1;
                // Positions at or past the end of allList are ignored.
                if (allList.size() > pos_) {
                    allList.remove(pos_);
                    essayAdapter.setList(allList);
                    essayAdapter.notifyDataSetChanged();
                }
                break;


            default:
                break;
        }
    }


    private void updateList() {
        progressBar.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
        // Page 1 replaces all rows and stamps the refresh time; later pages are appended.
        if (page == 1) {
            allList.clear();
            listView.setRefreshTime(timeFormat());
            listView.stopRefresh();
        } else {
            listView.stopLoadMore();
        }
        // A page of fewer than 10 rows is taken as the last one and turns load more off.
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
        SimpleDateFormat sdf = new SimpleDateFormat(context.getResources().getString(R.string.dataformat));
        Date date = new Date(System.currentTimeMillis());
        return sdf.format(date);
    }

    private void getData() {
        if (page == 1) {
            gotoGetData();
            // Raised only here, so every reply tagged with an older value belongs to a replaced
            // list.
            generation++;
        }
        // The generation and page are copied before the thread starts, so a later refresh or load
        // more does not change what this request asks for or how its reply is tagged.
        final int gen = generation;
        final int reqPage = page;
        if (NetworkDetector.note_Intent(context) != 0) {
            if (mlist != null)
                mlist.clear();
            else
                mlist = new ArrayList<>();
            new Thread(() -> {
                try {
                    ArrayList<Essay> list = new ArrayList<>();
                    int isTourist = spu.loadIntPrefer("isTourist");
                    list = MyPublishBusinessImpl.getInstance(context).getMypublishEssaysNewFromWeb(userId + "", token, type, reqPage); //发布的文章列表
                    // The fetched page is posted with CAN_GETDATA and becomes mlist on the main
                    // thread. updateList then appends it to allList. Results from before the
                    // latest first-page load are ignored.
                    if (list != null) {
                        if (list.size() > 0) {
                            handler.obtainMessage(CAN_GETDATA, gen, 0, list).sendToTarget();
                        } else {
                            handler.obtainMessage(NO_GETDATA, gen, 0).sendToTarget();
                        }
                    } else {
                        handler.obtainMessage(NO_GETDATA, gen, 0).sendToTarget();
                    }
                } catch (Exception e) {
                    // A thrown error is handled like an empty page: the no-data text on page 1, or
                    // a page rollback and load more switched off on later pages.
                    handler.obtainMessage(NO_GETDATA, gen, 0).sendToTarget();
                    e.printStackTrace();
                }
            }).start();
        } else {
            handler.sendEmptyMessage(GETDATA_ERROR);
        }
    }

    /**
     * The type parameter shadows the field of the same name. The service gets the value passed in,
     * which is 12 from both callers.
     */
    private void guanZhuAction(final int type, final int guanzhuflag) {
        if (NetworkDetector.note_Intent(context) == 0) {
            Toast.makeText(context, "请检查网络链接", Toast.LENGTH_SHORT).show();
            return;
        } else {
            new Thread(() -> {
                try {
                    // A return of 0 means success and posts 27. Any other value posts -27.
                    if (ForumBusinessImpl.getInstance(context).focusUserOrBBSSection(userId, token, type, 1, guanzhuflag) == 0) { //设置关注状态
                        handler.sendEmptyMessage(27);//设置关注成功
                    } else {
                        handler.sendEmptyMessage(-27);//设置关注失败
                    }
                } catch (Exception e) {
                    // An exception counts as a failure.
                    e.printStackTrace();
                    handler.sendEmptyMessage(-27);
                }
            }).start();
        }
    }

    /**
     * Returns the list type passed to the essay request.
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
