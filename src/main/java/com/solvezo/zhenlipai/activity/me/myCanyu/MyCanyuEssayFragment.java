/*
 * Loads one paged list of essays for the participation screen, with the variant chosen by type,
 * and shows it in a pull-to-refresh list whose items open the essay detail screen. Once the view
 * exists, the adapter is built over allList, the widgets are bound and the first page is
 * requested. getData runs the network call on a new thread and posts a result code to handler.
 * processHandlerMessage then switches between progress bar, empty-state text and list, and
 * updateList merges the page into allList. page, mlist and allList are shared across these steps,
 * and page steps back whenever a load-more request fails or returns nothing.
 */
package com.solvezo.zhenlipai.activity.me.myCanyu;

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
import com.solvezo.zhenlipai.activity.init.BaseFragment;
import com.solvezo.zhenlipai.adapter.MeMyEssayAdapter;
import com.solvezo.zhenlipai.business.businessImpl.ForumBusinessImpl;
import com.solvezo.zhenlipai.common.entites.Essay;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.widget.YListView;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class MyCanyuEssayFragment extends BaseFragment implements
        AdapterView.OnItemClickListener, YListView.IXListViewListener, View.OnClickListener {

    private YListView listView;
    private MeMyEssayAdapter itemAdapter;
    private ProgressBar progressBar;
    private TextView nodata_tv;
    private final String TOAST_LOADMORE = "加载失败，请检查网络设置。";
    /**
     * Worker threads post here; the codes they send (1, -1, -2, 27, -27) are the cases
     * processHandlerMessage switches on.
     */
    private Handler handler = new WeakHandler(this);
    /**
     * 1-based number of the page last requested; onRefresh resets it to 1 and onLoadMore raises it
     * before getData reads it.
     */
    private int page = 1;
    private String searchKey = "";
    /**
     * Holds only the latest page received; updateList copies it into allList.
     */
    private ArrayList<Essay> mlist = new ArrayList<>();
    /**
     * Everything shown so far. It is cleared when a first page arrives and extended on later
     * pages, and it is the list handed to the adapter.
     */
    private ArrayList<Essay> allList = new ArrayList<>();

    private int type = 0;//0：我的评论；1：我的投票；2：我的赞
    /**
     * Set by the hosting activity before the view is created, and passed straight into the
     * adapter.
     */
    String userimg = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_me_guanzhu_userlist, container, false);
    }

    /**
     * Returns a page with the default type 0 and an empty userimg; setType and setUserimg must
     * follow before the view is created.
     */
    public static MyCanyuEssayFragment newInstance() {
        return new MyCanyuEssayFragment();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Any exception during setup is printed and swallowed, which can leave the page without
        // data or without its listeners.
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
        // The adapter's first argument is type + 1, so comments, votes and likes map to 1, 2 and
        // 3. It starts over the empty allList, which fills as pages arrive.
        itemAdapter = new MeMyEssayAdapter(type + 1, context, userId, token, allList, userimg);
    }

    @Override
    protected void initWidget() {
        progressBar = (ProgressBar) getView().findViewById(R.id.progressBar);
        listView = (YListView) getView().findViewById(R.id.listview);
        // Load more stays off until updateList receives a page of 10 or more items.
        listView.setPullLoadEnable(false, true);
        listView.setPullRefreshEnable(true);
        listView.setOnItemClickListener(this);
        listView.setXListViewListener(this);
        listView.setAdapter(itemAdapter);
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
        // A result of 0 takes the offline branch: the spinner stops and page is left unchanged.
        if (NetworkDetector.note_Intent(context) == 0) {
            listView.stopRefresh();
            Toast.makeText(context, "刷新失败，请检查网络连接。",
                    Toast.LENGTH_SHORT).show();
        } else {
            page = 1;
            getData();
        }
    }

    @Override
    public void onLoadMore() {
        if (NetworkDetector.note_Intent(context) == 0) {
            listView.stopLoadMore();
            Toast.makeText(
                    context,
                    "加载失败，请检查网络连接。",
                    Toast.LENGTH_SHORT).show();
        } else {
            // Raised before the request; if the request fails or comes back empty,
            // processHandlerMessage lowers it again. So a failed move from page 1 to 2 leaves page
            // at 1, and the next pull asks for 2 again.
            page += 1;
            getData();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // A tourist value of 2 sends the user to registration instead of opening the essay.
        if (spu.loadIntPrefer("isTourist") == 2) {
            touristRegister(getActivity(), 0);
        } else {
            try {
                // 进入详情
                int realPosition = position - 1;
                // Positions are offset by one, so position 0 opens nothing and position 3 opens
                // allList index 2; an index past the end throws, and the exception is only
                // printed.
                if (realPosition < 0)
                    return;
                Intent intent = new Intent(context, ForumCircleDetailActivity.class);
                intent.putExtra("essay", allList.get(realPosition));
                if (allList.get(realPosition).getTopPost() == 1) {// 有无置顶帖子
                    intent.putExtra("essayType", 1);
                }
                startActivityForResult(intent, 1);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void processHandlerMessage(Message msg) {
        switch (msg.what) {
            case 1:
                GetDatasuccessful();
                // The delivered list replaces mlist, so the list that getData cleared earlier is
                // no longer referenced here.
                mlist = (ArrayList<Essay>) msg.obj;
                updateList();
                break;
            case -1:
                // 断网
                GetDatasuccessful();
                // A first-page failure shows the list, not the empty-state text. On a later page
                // the counter steps back, so the same page is requested on the next pull.
                if (page == 1) {
                    listView.setVisibility(View.VISIBLE);
                    listView.stopRefresh();
                    Toast.makeText(context,
                            "加载失败，请检查网络设置。",
                            Toast.LENGTH_SHORT).show();
                } else {
                    listView.setVisibility(View.VISIBLE);
                    page--;
                    listView.stopLoadMore();
                    Toast.makeText(
                            context,
                            "加载失败，请检查网络设置。",
                            Toast.LENGTH_SHORT).show();
                }

                break;
            case -2:
                // 没数据
                if (page == 1) {
                    // With nothing on page 1, the empty-state text replaces the list. On later
                    // pages the list stays, page steps back and load more is turned off.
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
            case 44:
                // Messages 44 and 33 start a follow request for id 12 with flag 0 and 1
                // respectively; the outcome comes back as 27 or -27.
                guanZhuAction(12, 0);
                break;
            case -27:
                // 未关注成功
                Toast.makeText(context, "关注失败！", Toast.LENGTH_SHORT).show();
                break;
            case 27:
                // 关注成功
                Toast.makeText(context, "关注成功！", Toast.LENGTH_SHORT).show();
                break;
            case 33:
                guanZhuAction(12, 1);
                break;
            default:
                break;
        }
    }

    private void updateList() {
        progressBar.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
        // Page 1 replaces the whole list and stamps the refresh time, while any later page is
        // appended. For example, 10 items on page 1 then 4 on page 2 leave 14 in allList.
        if (page == 1) {
            allList.clear();
            listView.setRefreshTime(timeFormat());
            listView.stopRefresh();
        } else {
            listView.stopLoadMore();
        }

        // A page of 7 turns load more off, while a page of 10 keeps it on.
        if (mlist.size() < 10) {
            listView.setPullLoadEnable(false, true); // 如果远程数据小于10条，不显示加载更多按钮。
        } else {
            listView.setPullLoadEnable(true, true);
        }

        allList.addAll(mlist);
        itemAdapter.setList(allList);
        itemAdapter.notifyDataSetChanged();
    }

    private String timeFormat() {
        // The pattern comes from the dataformat string resource; java.sql.Date here only carries
        // the current time to the formatter.
        SimpleDateFormat sDateFormat = new SimpleDateFormat(
                context.getResources().getString(R.string.dataformat));
        String date = sDateFormat.format(new Date(System
                .currentTimeMillis()));
        return date;
    }

    private void getData() {
        if (page == 1) {
            // Only a first-page request hides the list behind the spinner; load-more keeps the
            // current rows visible.
            gotoGetData();
        }

        if (NetworkDetector.note_Intent(context) == 0) {
            // Offline is reported at once, without starting a thread.
            handler.sendEmptyMessage(-1);
        } else {
            // mlist is emptied in place before the thread starts; after a successful load, the
            // page it held was already copied into allList.
            if (mlist != null) {
                mlist.clear();
            } else {
                mlist = new ArrayList<Essay>();
            }
            // A new thread is started for each request, and results reach the views only through
            // handler messages.
            new Thread(() -> {
                try {
                    ArrayList<Essay> essayList = new ArrayList<Essay>();
                    int isTourist = spu.loadIntPrefer("isTourist");
                    // A type outside 0..2 calls no endpoint. essayList then stays empty and the
                    // result is -2.
                    if (type == 0) {
                        essayList = ForumBusinessImpl.getInstance(context).
                                getCanyuReplyEssaylistFromHttp(userId, token, type, page);
                    }
                    if (type == 1) {
                        essayList = ForumBusinessImpl.getInstance(context).
                                getCanyuToupiaoEssaylistFromHttp(userId, token, type, page);
                    }
                    if (type == 2) {
                        essayList = ForumBusinessImpl.getInstance(context).
                                getCanyuZanEssaylistFromHttp(userId, token, type, page);
                    }
                    // A null result and an empty result map to -2. An exception maps to -1, the
                    // same as a lost connection.
                    if (essayList != null) {
                        if (essayList.size() > 0) {
                            handler.obtainMessage(1, essayList).sendToTarget();
                        } else {
                            handler.sendEmptyMessage(-2);
                        }
                    } else {
                        handler.sendEmptyMessage(-2);
                    }
                } catch (Exception e) {
                    handler.sendEmptyMessage(-1);
                    e.printStackTrace();
                }
            }).

                    start();

        }
    }


    /**
     * @param userid 待关注的Id
     */
    private void guanZhuAction(final int userid, final int flag) {
        // When offline, a toast is shown and no request is sent.
        if (NetworkDetector.note_Intent(context) == 0) {
            Toast.makeText(context, "请检查网络链接", Toast.LENGTH_SHORT).show();
        } else {
            new Thread(() -> {
                try {
                    int i = ForumBusinessImpl.getInstance(context).focusUserOrBBSSection(userId, token, userid, 1, flag);
                    // Only a return value of 0 counts as success. An exception counts as a failure.
                    if (i == 0) {
                        handler.sendEmptyMessage(27);
                    } else {
                        handler.sendEmptyMessage(-27);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(-27);
                }
            }).

                    start();

        }
    }

    @Override
    public void onClick(View v) {

    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        // Must be set before the view is created; initInstance reads it for the adapter and each
        // getData call reads it to pick the endpoint.
        this.type = type;
    }

    public String getUserimg() {
        return userimg;
    }

    public void setUserimg(String userimg) {
        // Read only in initInstance, so a later change does not reach an adapter that already
        // exists.
        this.userimg = userimg;
    }
}
