/*
 * Lists replies to the user, split by two header tabs into forum replies (type 1) and
 * excellent-case replies (type 2), and opens the replied-to item on tap. Replies are read from a
 * local database through MeAboutBusiness, and pull-to-refresh first fetches from the web on a
 * worker thread and then re-reads the database. Clicks and worker threads post integer codes to
 * handler, and processHandlerMessage turns them into view changes, navigation or toasts.
 * selectedType picks the type for both reads, while essay and excellent carry a fetched item from
 * a worker to the handler.
 */
package com.solvezo.zhenlipai.activity.me.myMessage;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.forum2.ForumCircleDetailActivity;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.adapter.MeAboutReplyAdapter;
import com.solvezo.zhenlipai.business.ExcellentCasesBusiness;
import com.solvezo.zhenlipai.business.ForumBusiness;
import com.solvezo.zhenlipai.business.MeAboutBusiness;
import com.solvezo.zhenlipai.business.businessImpl.ExcellentCasesBusinessImpl;
import com.solvezo.zhenlipai.business.businessImpl.ForumBusinessImpl;
import com.solvezo.zhenlipai.business.businessImpl.MeAboutBusinessImpl;
import com.solvezo.zhenlipai.common.entites.Essay;
import com.solvezo.zhenlipai.common.entites.Excellent;
import com.solvezo.zhenlipai.common.entites.MeAboutReply;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.widget.YListView;
import com.solvezo.zhenlipai.utils.FeatureRouter;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class MeAboutReplyActivity extends BaseActivity implements View.OnClickListener, YListView.IXListViewListener,
        AdapterView.OnItemClickListener {
    private YListView listView;
    private ProgressBar progressBar;
    private TextView none;
    private TextView title_;

    /**
     * The adapter is built around this initial empty list; later loads replace the field and pass
     * the new list to the adapter with setList.
     */
    private ArrayList<MeAboutReply> replysList = new ArrayList<MeAboutReply>();
    /**
     * Result of the last web fetch; it is only checked for being non-empty before the database is
     * re-read.
     */
    private List<MeAboutReply> newreplys;

    private Handler handler = new WeakHandler(this);

    private MeAboutBusiness mab;
    private MeAboutReplyAdapter adapter;
    private Essay essay;
    private Excellent excellent;

    private TextView back;

    private TextView forumtips_tv;
    private TextView youxiutips_tv;
    private LinearLayout forumtips_ll;
    private LinearLayout youxiutips_ll;
    private ImageView line00;
    private ImageView line01;

    /**
     * Set by initData and the tab clicks, and read by onRefresh for both the web fetch and the
     * database re-read.
     */
    private int selectedType;//1、论坛；2、优秀案例

    private ForumBusiness forumBusiness;
    private ExcellentCasesBusiness excellentBusiness;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meabout_reply);

        // The order matters: initInstance creates mab and the adapter, initWidget attaches that
        // adapter to the list, and initData needs both mab and the views.
        getIntentData();
        initInstance();
        initWidget();
        initData();

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
    }

    @Override
    protected void initData() {
        super.initData();

        // The cast sits inside the try, so any failure, including a returned list that is not an
        // ArrayList, leaves replysList as the empty list from its initializer, and the none view
        // is shown.
        try {
            replysList = (ArrayList<MeAboutReply>) mab.getNeedreadReplysFromDb(userId, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The screen always opens on the forum tab, matching the type-1 read above.
        selectedType = 1;
        if (replysList != null && replysList.size() > 0) {
            listView.setVisibility(View.VISIBLE);
            none.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            adapter.setList(replysList);
            adapter.notifyDataSetChanged();
        } else {
            listView.setVisibility(View.GONE);
            none.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
        }

        // Load-more is turned off; the list comes from one database read, and only pull-to-refresh
        // reloads it.
        listView.stopLoadMore();
        listView.setPullLoadEnable(false, false);
    }

    @Override
    protected void initInstance() {
        super.initInstance();
        mab = MeAboutBusinessImpl.getInstance(context);
        adapter = new MeAboutReplyAdapter(context, mab, userId, token, replysList);
        forumBusiness = ForumBusinessImpl.getInstance(context);
        excellentBusiness = ExcellentCasesBusinessImpl.getInstance(context);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        title_ = (TextView) findViewById(R.id.title);
        title_.setText("评论我的");
        title_.setVisibility(View.VISIBLE);

        back = (TextView) findViewById(R.id.btn1_tv);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(this);

        progressBar = (ProgressBar) findViewById(R.id.meabout_progressBar);
        none = (TextView) findViewById(R.id.meabout_none);

        listView = (YListView) findViewById(R.id.meabout_list);
        listView.setOnItemClickListener(this);
        listView.setXListViewListener(this);
        listView.setAdapter(adapter);

        forumtips_tv = (TextView) findViewById(R.id.forumtips_tv);
        forumtips_tv.setVisibility(View.VISIBLE);

        youxiutips_tv = (TextView) findViewById(R.id.youxiutips_tv);
        youxiutips_tv.setVisibility(View.VISIBLE);

        forumtips_ll = (LinearLayout) findViewById(R.id.forumtips_ll);
        forumtips_ll.setOnClickListener(this);
        youxiutips_ll = (LinearLayout) findViewById(R.id.youxiutips_ll);
        youxiutips_ll.setOnClickListener(this);

        line00 = (ImageView) findViewById(R.id.line00);
        line01 = (ImageView) findViewById(R.id.line01);
    }

    @Override
    public void onClick(View arg0) {
        switch (arg0.getId()) {
            case R.id.btn1_tv:
                finish();
                break;
            case R.id.forumtips_ll://论坛回复
                try {
                    // Each tab switch reloads from the database rather than reusing a cached list;
                    // if the read throws, replysList keeps its previous contents.
                    replysList = (ArrayList<MeAboutReply>) mab.getNeedreadReplysFromDb(userId, 1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                selectedType = 1;
                // The chosen tab gets the top_bg colour on its underline and text, and the other
                // tab gets the unselected colours.
                line00.setBackgroundColor(context.getResources().getColor(R.color.top_bg));
                line01.setBackgroundColor(context.getResources().getColor(R.color.essay_item_onlick_press));
                forumtips_tv.setTextColor(context.getResources().getColor(R.color.top_bg));
                youxiutips_tv.setTextColor(context.getResources().getColor(R.color.header_unselected_text));
                // Drawing is left to message 1, which shows the list or the none view depending on
                // whether replysList has items.
                handler.sendEmptyMessage(1);
                break;

            case R.id.youxiutips_ll://优秀案例回复
                try {
                    replysList = (ArrayList<MeAboutReply>) mab.getNeedreadReplysFromDb(userId, 2);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                selectedType = 2;
                line00.setBackgroundColor(context.getResources().getColor(R.color.essay_item_onlick_press));
                line01.setBackgroundColor(context.getResources().getColor(R.color.top_bg));
                forumtips_tv.setTextColor(context.getResources().getColor(R.color.header_unselected_text));
                youxiutips_tv.setTextColor(context.getResources().getColor(R.color.top_bg));
                handler.sendEmptyMessage(1);
                break;

            default:
                break;
        }
    }

    @Override
    public void onRefresh() {
        // A state of 0 is treated as no connection: message 8 ends the refresh spinner and shows a
        // toast.
        int netState = NetworkDetector.note_Intent(context);
        if (netState == 0) {
            handler.sendEmptyMessage(8);
        } else {
            new Thread(() -> {
            	newreplys = new ArrayList<MeAboutReply>();
            	try {
					// Fetches replies of the active tab's type. If this throws, message 7 ends the
					// refresh, and newreplys keeps the empty list, so the check below sends 7 as
					// well.
					newreplys = mab.getMeAboutReplyDataFromWeb(userId, token, selectedType);
				} catch (Exception e) {
					handler.sendEmptyMessage(7);
					e.printStackTrace();
				}
            	
                // A non-empty web result is taken as the signal to reload; the shown list is
                // always re-read from the database, never built from newreplys.
                if (newreplys != null && newreplys.size() > 0) {
                    try {
                        // The list is read on the worker thread; message 9 then stores it in the
                        // field and hands it to the adapter on the UI thread.
                        ArrayList<MeAboutReply> freshList = (ArrayList<MeAboutReply>) mab.getNeedreadReplysFromDb(userId, selectedType);
                        handler.obtainMessage(9, freshList).sendToTarget();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // An empty or null web result only stops the refresh and leaves the current
                    // list on screen.
                    handler.sendEmptyMessage(7);
                }
            }).start();
        }
    }

    @Override
    public void onLoadMore() {
        // Turns load-more off again each time it fires, so paging never starts.
        listView.stopLoadMore();
        listView.setPullLoadEnable(false, false);
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        // Positions are one ahead of replysList indices, so position 1 is the first reply; the
        // lookup runs on the UI thread before the worker starts.
        final MeAboutReply reply = replysList.get(arg2 - 1);

        int netState = NetworkDetector.note_Intent(context);
        if (netState != 0) {
            new Thread(() -> {
                // Reply type 1 fetches a forum essay, and any other type is treated as an
                // excellent case. Both paths store the result in a field before posting its code,
                // so the handler reads an item that is already set; a null result or an exception
                // posts -3.
                if (reply.getReplyType() == 1) {//论坛
                    try {
                        Log.i("getPostid", "getPostid=" + reply.getPostid());
                        essay = forumBusiness.getEssayById(userId, token, reply.getPostid());
                        if (essay != null) {
                            handler.sendEmptyMessage(3);
                        } else {
                            handler.sendEmptyMessage(-3);
                        }
                    } catch (Exception e) {
                        handler.sendEmptyMessage(-3);
                        e.printStackTrace();
                    }
                } else {//优秀案例
                    try {
                        excellent = excellentBusiness.getExcellentCaseById(userId, token, reply.getPostid());
                        if (excellent != null) {
                            handler.sendEmptyMessage(4);
                        } else {
                            handler.sendEmptyMessage(-3);
                        }
                    } catch (Exception e) {
                        handler.sendEmptyMessage(-3);
                        e.printStackTrace();
                    }
                }
            }).start();
        } else {
            Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void processHandlerMessage(Message msg) {
        // Every message hides the progress bar first, whatever its code.
        progressBar.setVisibility(View.GONE);
        switch (msg.what) {
            case 0:
                listView.setVisibility(View.GONE);
                none.setVisibility(View.VISIBLE);
                break;
            case 1:
                // Message 1 follows a tab switch; an empty or null list swaps in the none view.
                if (replysList != null && replysList.size() > 0) {
                    listView.setVisibility(View.VISIBLE);
                    none.setVisibility(View.GONE);
                    adapter.setList(replysList);
                    adapter.notifyDataSetChanged();
                } else {
                    listView.setVisibility(View.GONE);
                    none.setVisibility(View.VISIBLE);
                }
                listView.stopLoadMore();
                listView.setPullLoadEnable(false, false);
                break;
            case 7:
                listView.stopRefresh();
                break;
            case 8:
                listView.stopRefresh();
                Toast.makeText(context, "刷新失败，请检查网络连接。", Toast.LENGTH_SHORT).show();
                break;
            case 9:
                // Unlike message 1, this case shows the list without an emptiness check; onRefresh
                // posts 9 only after a non-empty web fetch.
                replysList = (ArrayList<MeAboutReply>) msg.obj;
                listView.setVisibility(View.VISIBLE);
                none.setVisibility(View.GONE);
                adapter.setList(replysList);
                adapter.notifyDataSetChanged();
                listView.stopRefresh();
                break;
            case 3:
                //跳转社区
                Intent intent = new Intent(context, ForumCircleDetailActivity.class);
                // essay was set by the item-click worker before code 3 was posted.
                intent.putExtra("essay", essay);
                startActivity(intent);
                break;
            case 4:
                Bundle bundle = new Bundle();
                bundle.putSerializable("excellent", excellent);
                // The excellent case is opened through FeatureRouter by the path
                // "/excellent/case/detail" and passed under the key "excellent".
                FeatureRouter.getInstance().startFeatureComponent(context, "/excellent/case/detail", bundle);
                break;
            case -2:
                listView.stopLoadMore();
                listView.setPullLoadEnable(false, false);
                break;
            // Code -3 covers a null result and a failed fetch alike, and both are shown as deleted
            // content.
            case -3://已被删除
                Toast.makeText(context, "内容已被删除", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    private String timeFormat() {
        // Formats the current time with the pattern stored in the dataformat string resource.
        SimpleDateFormat formatter = new SimpleDateFormat(context.getResources().getString(R.string.dataformat));
        return formatter.format(new Date(System.currentTimeMillis())); // 当前时间
    }
}
