/*
 * Shows a paged, pull-to-refresh list of users and lets rows follow or unfollow a user through
 * messages sent to this fragment's handler. Loading follows the same path as the essay list:
 * getData fetches on a worker thread, processHandlerMessage reacts to the result code, and
 * updateList merges the page into allList. Each load result carries the page it was requested for
 * in arg1, and processHandlerMessage drops any result whose page no longer matches the current
 * one. A follow or unfollow result changes the flag on the matching users in place and redraws,
 * without reloading.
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
import com.solvezo.zhenlipai.activity.init.BaseFragment;
import com.solvezo.zhenlipai.adapter.MeGuanzhuUserAdapter;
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
import java.util.List;

public class GuanzhuUsersFragment extends BaseFragment implements AdapterView.OnItemClickListener, YListView.IXListViewListener {
    private final String TOAST_LOADMORE = "加载失败，请检查网络设置。";
    /**
     * Also handed to MeGuanzhuUserAdapter in initInstance. Messages 44 and 33 must carry a User in
     * obj and a row index in arg1.
     */
    private Handler handler = new WeakHandler(this);
    private YListView listView;
    private MeGuanzhuUserAdapter itemAdapter;
    /**
     * One-based page number. Refresh sets it to 1, load-more raises it, and processHandlerMessage
     * lowers it after a failed later page.
     */
    private int page = 1;
    private ProgressBar progressBar;
    private TextView nodata_tv;
    private List<User> mlist = new ArrayList<>();
    private List<User> allList = new ArrayList<>();
    /**
     * Read once when the adapter is built and again on every fetch as type + 1, so it must be set
     * before the view is created for the adapter to see it.
     */
    private int type = 0;


    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }


    public static GuanzhuUsersFragment newInstance() {
        return new GuanzhuUsersFragment();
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
        // The adapter is given allList itself, the same list that updateList and setFocusFlag
        // change.
        itemAdapter = new MeGuanzhuUserAdapter(context, allList, type, handler);
    }

    @Override
    protected void initWidget() {
        progressBar = (ProgressBar) getView().findViewById(R.id.progressBar);
        listView = (YListView) getView().findViewById(R.id.listview);

        // Load-more stays off until updateList receives a page of at least 10 users.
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
        // With no connection, the spinner is stopped, a toast is shown, and no fetch starts.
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
            page++;
            getData();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int arg, long id) {
        // position 0 is the list header
        if (arg >= 1 && allList.size() >= arg) {
            User userItem = allList.get(arg - 1);
            Contact contact = new Contact();
            contact.setImUserId(String.valueOf(userItem.getUserID()));
            contact.setImNickName(userItem.getName());
            contact.setImUserImage(userItem.getUserImg());
            Intent intent = new Intent();
            intent.putExtra("contact", contact);
            intent.putExtra("fromGroup", true);
            FeatureRouter.getInstance().startFeatureComponent(context, "/contacts/detail", intent.getExtras());
        }
    }


    @Override
    public void processHandlerMessage(Message msg) {
        switch (msg.what) {
            case 1: // list loaded
                // Drops stale replies. If page 2 is loading and the user refreshes, page becomes
                // 1, so a late reply for page 2 with arg1 2 is ignored.
                if (msg.arg1 != page) break;
                mlist = (List<User>) msg.obj;
                GetDatasuccessful();
                updateList();
                break;
            case -2: // list empty or request failed
                if (msg.arg1 != page) break;
                // On page 1 the empty text replaces the list. On a later page the counter is
                // rolled back so the next load-more retries that page, and load-more is disabled.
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
                // The -1 code carries no page, so it is handled whatever page is current.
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
            case 27: // focus succeeded
                // arg2 is the user id; the row is found by it, as a refresh may have changed the
                // list since the request started. Only the local flag changes (1 followed, 0 not),
                // and nothing is reloaded.
                setFocusFlag(msg.arg2, 1);
                itemAdapter.setMlist(allList);
                itemAdapter.notifyDataSetChanged();
                Toast.makeText(context, "关注成功！", Toast.LENGTH_SHORT).show();
                break;
            case -27: // focus failed
                Toast.makeText(context, "关注失败！", Toast.LENGTH_SHORT).show();
                break;
            case 44: // focus requested
                // arg1 is the row index, which guanZhuAction copies into every result message it
                // sends.
                guanZhuAction(msg.arg1, ((User) msg.obj).getUserID(), 0);
                break;
            case 28: // unfocus succeeded
                setFocusFlag(msg.arg2, 0);
                itemAdapter.setMlist(allList);
                itemAdapter.notifyDataSetChanged();
                Toast.makeText(context, "取消关注成功！", Toast.LENGTH_SHORT).show();
                break;
            case -28: // unfocus failed
                Toast.makeText(context, "取消关注失败！", Toast.LENGTH_SHORT).show();
                break;
            case 33: // unfocus requested
                guanZhuAction(msg.arg1, ((User) msg.obj).getUserID(), 1);
                break;
        }
    }

    /**
     * Sets the flag on every user in allList whose id matches, so duplicate entries all change
     * together.
     */
    private void setFocusFlag(int userid, int flag) {
        for (User user : allList) {
            if (Integer.valueOf(userid).equals(user.getUserID())) {
                user.setMyfocusFlag(flag);
            }
        }
    }

    /**
     * Page 1 replaces allList, and later pages are appended. For example, 10 users on page 1
     * enable load-more, and a following page of 3 users gives 13 rows and disables it.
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

        // A page shorter than 10 rows is taken to be the last one.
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
        SimpleDateFormat h = new SimpleDateFormat(context.getResources().getString(R.string.dataformat));
        return h.format(new Date(System.currentTimeMillis()));
    }

    private void getData() {
        // Only the first page shows the full-screen progress state, and later pages keep the list
        // visible.
        if (page == 1)
            gotoGetData();
        if (NetworkDetector.note_Intent(context)!= 0) {
            // The page is copied before the thread starts, so the request and the reply's arg1
            // both use the page in effect at this moment, even if page changes meanwhile.
            final int reqPage = page;
            new Thread(() -> {
                try {
                    // The call receives type + 1, so type 0 sends 1. The page travels back in
                    // arg1 and the list in message 1, where it is stored in mlist.
                    List<User> temp = ForumBusinessImpl.getInstance(context).getGuanzhuUserlistFromHttp(userId, token, type+1, reqPage);
                    if (temp != null) {
                        if (temp.size() > 0) {
                            handler.sendMessage(handler.obtainMessage(1, reqPage, 0, temp));
                        } else {
                            handler.sendMessage(handler.obtainMessage(-2, reqPage, 0));
                        }
                    } else {
                        handler.sendMessage(handler.obtainMessage(-2, reqPage, 0));
                    }
                } catch (Exception e) {
                    handler.sendMessage(handler.obtainMessage(-2, reqPage, 0));
                    e.printStackTrace();
                }
            }).start();
        } else {
            handler.sendEmptyMessage(-1);
        }

    }

    /**
     * Sends a follow (flag 0) or unfollow (flag 1) request with request type 1 on a worker thread.
     * The userid parameter is the target user, and the userId field is the signed-in user.
     */
    private void guanZhuAction(final int position, final int userid, final int guanzhuflag) {
        if (NetworkDetector.note_Intent(context) == 0) {
            Toast.makeText(context, "请检查网络链接", Toast.LENGTH_SHORT).show();
        } else {
            new Thread(() -> {
                try {
                    int requstType = 1;
                    int reslutType = ForumBusinessImpl.getInstance(context).focusUserOrBBSSection(userId, token, userid, requstType, guanzhuflag);
                    // A result of 0 is success. The message code depends on the flag: 27 and -27
                    // for follow, 28 and -28 for unfollow, each carrying the row index, and 27 and 28
                    // the user id in arg2. An exception counts as a failure.
                    if (reslutType == 0) {
                        if (guanzhuflag == 0) {
                            Message message = new Message();
                            message.what = 27;
                            message.arg1 = position;
                            message.arg2 = userid;
                            handler.sendMessage(message);
                        } else {
                            Message message = new Message();
                            message.what = 28;
                            message.arg1 = position;
                            message.arg2 = userid;
                            handler.sendMessage(message);
                        }
                    } else {
                        if (guanzhuflag == 0) {
                            Message message = new Message();
                            message.what = -27;
                            message.arg1 = position;
                            handler.sendMessage(message);
                        } else {
                            Message message = new Message();
                            message.what = -28;
                            message.arg1 = position;
                            handler.sendMessage(message);
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    // On an exception the failure code follows the flag, arg1 keeps the row index,
                    // and arg2 is 0.
                    handler.sendMessage(handler.obtainMessage(guanzhuflag == 0 ? -27 : -28, position, 0));
                }
            }).start();
        }
    }

}
