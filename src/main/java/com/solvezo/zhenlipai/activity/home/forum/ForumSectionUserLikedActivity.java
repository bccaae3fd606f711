/*
 * Shows, page by page, the users who liked a forum section whose ID arrives in the launching
 * intent as sectionId. onCreate reads that ID, builds the adapter over mlist_all, sets up the
 * pull-to-refresh list and fetches page 1. getData queries on a background thread and posts code
 * 1, -2 or -1 with the requested page in arg1. processHandlerMessage drops a thread reply meant
 * for a page other than the current one, and otherwise updates the views and page. updateList
 * appends each page to mlist_all, which the adapter and item clicks both read.
 */
package com.solvezo.zhenlipai.activity.home.forum;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.adapter.SearchUserAdapter;
import com.solvezo.zhenlipai.business.ForumBusiness;
import com.solvezo.zhenlipai.business.businessImpl.ForumBusinessImpl;
import com.solvezo.zhenlipai.common.entites.Contact;
import com.solvezo.zhenlipai.common.entites.User;
import com.solvezo.zhenlipai.common.utils.common.FileSDcard;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.widget.YListView;
import com.solvezo.zhenlipai.utils.FeatureRouter;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the listener for its own list gestures and taps, so refresh, load-more and row clicks
 * all arrive in methods of this class.
 */
public class ForumSectionUserLikedActivity extends BaseActivity implements View.OnClickListener,
        YListView.IXListViewListener, AdapterView.OnItemClickListener {
    private ProgressBar progressBar;
    private TextView noData;
    private YListView listView;
    private SearchUserAdapter itemAdapter;

    private final String TOAST_LOADMORE = "加载失败，请检查网络设置。";

    private ForumBusiness forumBusiness;
    /**
     * 1-based page last requested; onLoadMore raises it before fetching, and the -1 and -2 replies
     * on later pages lower it again.
     */
    private int page = 1;
    private List<User> mlist_page = new ArrayList<>();
    private List<User> mlist_all = new ArrayList<>();
    /**
     * Stays -1 when the intent has no sectionId extra, and is passed to the query unchanged.
     */
    private int sectionId = -1;
    private Handler handler = new WeakHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.forum_essay_user_liked_activity);
        // The intent is read first because initData fetches with sectionId; initInstance comes
        // before initWidget because the list needs itemAdapter.
        getIntentData();
        initInstance();
        initWidget();
        initData();
    }


    @Override
    protected void getIntentData() {
        super.getIntentData();
        sectionId = getIntent().getIntExtra("sectionId", -1);
    }

    @Override
    protected void initInstance() {
        super.initInstance();
        forumBusiness = ForumBusinessImpl.getInstance(context);
        itemAdapter = new SearchUserAdapter(context, mlist_all);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        LinearLayout title_lay = (LinearLayout) findViewById(R.id.title_lay);
        title_lay.setBackgroundColor(0xFFFFFFFF);//设置背景色
        ImageView btn1_iv = (ImageView) findViewById(R.id.btn1_iv);
        btn1_iv.setImageResource(R.drawable.icon_back);
        btn1_iv.setVisibility(View.VISIBLE);
        TextView title = (TextView) findViewById(R.id.title);
        title.setTextColor(0xFF29B8EE);
        title.setText("喜欢过的用户");
        title.setVisibility(View.VISIBLE);

        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        noData = (TextView) findViewById(R.id.noData);
        listView = (YListView) findViewById(R.id.listview);
        // Load-more starts off, and updateList turns it on only after a full page of 10 arrives.
        listView.setPullLoadEnable(false, true);
        listView.setPullRefreshEnable(true);
        listView.setOnItemClickListener(this);
        listView.setXListViewListener(this);
        listView.setAdapter(itemAdapter);
    }

    @Override
    protected void initData() {
        page = 1;
        getData();
    }

    private void getData() {
        if (NetworkDetector.note_Intent(context) == 0) {
            // The offline reply carries arg1 0, which always passes the page filter in
            // processHandlerMessage.
            handler.sendEmptyMessage(-1);
        } else {
            // The page is captured here and sent back in arg1, so the handler can tell whether the
            // reply still matches page.
            final int reqPage = page;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        List<User> mlist = forumBusiness.getUserlistBySectionLoveFromHttp(userId, token, sectionId, reqPage);
                        // The page travels with message 1 and is kept in mlist_page when it is
                        // handled, since updateList reads it from there.
                        if (mlist != null && mlist.size() > 0) {
                            // A non-empty page travels in obj, while an empty or null result
                            // becomes -2 with no list.
                            handler.obtainMessage(1, reqPage, 0, mlist).sendToTarget();
                        } else {
                            handler.obtainMessage(-2, reqPage, 0).sendToTarget();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // An exception becomes -1 for the same page, so a failed load-more can
                        // step page back.
                        handler.obtainMessage(-1, reqPage, 0).sendToTarget();
                    } finally {
                        try {
                            // The spinner is hidden on the UI thread whatever the outcome, and
                            // only while the activity is still alive; an error here is printed and
                            // ignored.
                            if (!isFinishing() && !isDestroyed()) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        progressBar.setVisibility(View.GONE);
                                    }
                                });
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }).start();
        }
    }

    @Override
    public void onRefresh() {
        if (NetworkDetector.note_Intent(context) == 0) {
            listView.stopRefresh();
            Toast.makeText(context, "刷新失败，请检查网络连接。", Toast.LENGTH_SHORT).show();
        } else {
            page = 1;
            getData();
        }
    }

    @Override
    public void onLoadMore() {
        if (NetworkDetector.note_Intent(context) == 0) {
            listView.stopLoadMore();
            Toast.makeText(context, "加载失败，请检查网络连接。", Toast.LENGTH_SHORT).show();
        } else {
            // page moves forward before the request, so a failed or empty reply has to undo it.
            page = page + 1;
            getData();
        }
    }

    @Override
    public void processHandlerMessage(Message msg) {
        // Drops a reply for a page that is no longer current and only stops both indicators. For
        // example, load-more asks for page 3, a refresh then sets page to 1, and the late reply
        // with arg1 3 is ignored.
        if (msg.arg1 != 0 && msg.arg1 != page) {
            listView.stopRefresh();
            listView.stopLoadMore();
            return;
        }
        switch (msg.what) {
            // Code 0 hides the list and shows the no-data label without changing page.
            case 0://其他
                listView.setVisibility(View.GONE);
                noData.setVisibility(View.VISIBLE);
                break;
            case 1://加载成功
                // Kept in mlist_page because updateList reads the new page from there.
                mlist_page = (List<User>) msg.obj;
                GetDatasuccessful();
                noData.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
                updateList();
                break;
            case -1://无网络
                GetDatasuccessful();
                noData.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
                // -1 means offline or a failed request. On a later page, onLoadMore has
                // already advanced page, so it is stepped back. Failing on page 4 leaves page at
                // 3, and the next pull retries 4.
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
                // -2 covers an empty page and a null result. On page 1 the
                // no-data label shows. On later pages it is read as the end of the list, so page
                // steps back and load-more is switched off.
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
        }
    }


    /**
     * 数据加载情况-加载中
     */
    private void gotoGetData() {
        progressBar.setVisibility(View.VISIBLE);
        noData.setVisibility(View.GONE);
        listView.setVisibility(View.GONE);
    }

    /**
     * 数据加载情况-成功获取数据
     */
    private void GetDatasuccessful() {
        progressBar.setVisibility(View.GONE);
        noData.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
    }

    /**
     * 数据加载情况-没有获取到数据
     */
    private void GetDatafailed() {
        progressBar.setVisibility(View.GONE);
        noData.setVisibility(View.VISIBLE);
        listView.setVisibility(View.GONE);
    }

    /**
     * Page 1 replaces mlist_all and stamps the refresh time; later pages append. A page with fewer
     * than 10 users turns load-more off, so pages of 10 and then 6 give 16 rows with no further
     * loading. The no-data label then follows whether mlist_all is empty.
     */
    private void updateList() {

        if (page == 1) {
            mlist_all.clear();
            listView.setRefreshTime(FileSDcard.timeFormat(context));
            listView.stopRefresh();
        } else {
            listView.stopLoadMore();
        }
        if (mlist_page.size() < 10) {
            listView.setPullLoadEnable(false, true);
        } else {
            listView.setPullLoadEnable(true, true);
        }
        if (mlist_page != null && mlist_page.size() > 0) {
            mlist_all.addAll(mlist_page);
            itemAdapter.setMlist(mlist_all);
            itemAdapter.notifyDataSetChanged();
        }
        if (mlist_all == null || mlist_all.size() == 0) {
            noData.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE, so the label keeps its space in the layout.
            noData.setVisibility(View.INVISIBLE);

        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The back icon closes the activity.
            case R.id.btn1_iv:
                finish();
                break;


        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position 0 is the list header
        if (position >= 1 && mlist_all.size() >= position) {
            User user = mlist_all.get(position - 1);
            // Every row opens contact details, including one for the signed-in user, using the
            // tapped row's context.
            Context con = view.getContext();
            Contact contact = new Contact();
            contact.setImUserId(String.valueOf(user.getUserID()));
            contact.setImNickName(user.getName());
            contact.setImUserImage(user.getUserImg());
            Intent intent = new Intent();
            intent.putExtra("contact", contact);
            intent.putExtra("fromGroup", true);
            FeatureRouter.getInstance().startFeatureComponent(con, "/contacts/detail", intent.getExtras());


        }
    }
}
