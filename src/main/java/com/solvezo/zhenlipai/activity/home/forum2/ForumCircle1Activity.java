/*
 * Shows the forum circle's essay list in a standalone screen with a header row, pull-to-refresh
 * and load-more. onCreate runs initInstance, initWidget and initData in that order: the adapter
 * must exist before initWidget binds it to the list, and initData starts the first fetch. Each
 * fetch calls ForumBusinessImpl.getForumBean on a new thread for the current page and posts
 * message 1 (with the bean) or 2 (failure) to the handler. processHandlerMessage then replaces or
 * extends the list on the main thread and stops the spinners. A row click opens the detail screen
 * for a result, and onActivityResult later removes or replaces the essay at the static position
 * recorded by that click.
 */
package com.solvezo.zhenlipai.activity.home.forum2;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.solvezo.library.recyclerview.BaseRecyclerViewAdapter;
import com.solvezo.zhenlipai.activity.home.forum.ForumSerarchActivity;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.forum2.adapter.ForumCircleEssay2Adapter;
import com.solvezo.zhenlipai.activity.home.forum2.adapter.ForumCircleHeaderAdapter;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.business.businessImpl.ForumBusinessImpl;
import com.solvezo.zhenlipai.common.entites.Essay;
import com.solvezo.zhenlipai.common.entites.ForumBean;
import com.solvezo.zhenlipai.common.utils.common.DropDownPopupwindow;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.widget.MSwipeRefreshLayout;
import com.solvezo.zhenlipai.common.utils.widget.SmartListView;
import com.solvezo.zhenlipai.utils.FeatureRouter;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.util.ArrayList;

// 圈子 activity，与 fragment 基本一样，标题栏左侧为返回键，列表带 header
public class ForumCircle1Activity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener,
        BaseRecyclerViewAdapter.OnRecyclerViewClickListener, SwipeRefreshLayout.OnRefreshListener,
        SmartListView.OnListViewLoadLinstener {

    private final String TAG = "ForumCircle1Fragment";

    private ImageView btn1_iv, btn_iv1, btn_iv2;

    private TextView title_;

    private RelativeLayout search;

    private SmartListView listView;
    private ForumCircleHeaderAdapter adapter;
    private LinearLayout ll_jinghua, ll_hot, topLayout;

    private MSwipeRefreshLayout refreshLayout;
    private DropDownPopupwindow downPopupwindow;

    /**
     * Holds the last fetched ForumBean; the adapter is built from its essay list, and each
     * successful reply replaces it.
     */
    private ForumBean bean = new ForumBean();
    /**
     * Passed unchanged to every getForumBean call; nothing here changes it from 0.
     */
    private int pxtype = 0;
    /**
     * The list the adapter shows and the one that position indexes; a page-1 reply clears it and
     * later pages append to it.
     */
    private ArrayList<Essay> essays = new ArrayList<Essay>();
    private ArrayList<Essay> essaysAll = new ArrayList<Essay>();
    private ArrayList<Essay> essaysClassify = new ArrayList<Essay>();

    private ForumCircleEssay2Adapter essayAdapter;
    /**
     * Load-more increments it, refresh and message 1112 reset it to 1, and a failed reply steps it
     * back by one when it is above 1.
     */
    private int page = 1; // 当前页码
    /**
     * Static, so every instance of this class shares it; onItemClick or setClickPosition sets it,
     * and onActivityResult and message 1111 use it as the index of the essay to remove or replace.
     */
    static int position;
    private int position_s;
    private int sectionId = 0;

    private int type = 1;

    private Handler handler = new WeakHandler(this);
    private boolean isHidden;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.forum_1_fragment);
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
    protected void initInstance() {
        downPopupwindow = new DropDownPopupwindow();
        // The adapter starts with the bean's essay list; later replies swap in essays through
        // setList.
        essayAdapter = new ForumCircleEssay2Adapter(ForumCircle1Activity.this, ForumBusinessImpl
                .getInstance(context), userId, token, bean.getEssays());
    }

    @Override
    protected void initWidget() {

            topLayout = (LinearLayout) findViewById(R.id.title_lay);
            topLayout.setBackgroundColor(0xFFFEFEFE);

            btn1_iv = (ImageView) findViewById(R.id.btn1_iv);
            btn1_iv.setImageResource(R.drawable.ic_keyan_blue_back);
            btn1_iv.setVisibility(View.VISIBLE);
            btn1_iv.setOnClickListener(this);

            btn_iv2 = (ImageView) findViewById(R.id.btn2_iv);
            btn_iv2.setOnClickListener(this);
            btn_iv2.setImageResource(R.drawable.ic_circle_publish);
            btn_iv2.setOnClickListener(this);
            btn_iv2.setVisibility(View.VISIBLE);


            title_ = (TextView) findViewById(R.id.title);
            title_.setTextColor(0xFF313131);
            title_.setText("圈子");
            title_.setVisibility(View.VISIBLE);

            search = (RelativeLayout) findViewById(R.id.search);
            search.setOnClickListener(this);


//        建listview的header
            listView = (SmartListView) findViewById(R.id.listview);
            // The header is added before setAdapter below, which older ListView versions require.
            // Because of it, every position passed to onItemClick is one higher than the essays
            // index.
            View view = LayoutInflater.from(context).inflate(R.layout.forum_circle_activity_head, null);
            listView.addHeaderView(view);
            ll_jinghua = (LinearLayout) findViewById(R.id.ll_jinghua); // 精选按钮
            ll_jinghua.setOnClickListener(this);
            ll_hot = (LinearLayout) findViewById(R.id.ll_hot); // 最热按钮
            ll_hot.setOnClickListener(this);

            refreshLayout = (MSwipeRefreshLayout) findViewById(R.id.refreshLayout);
            // The arguments are colour resource ids, not colour values.
            refreshLayout.setColorScheme(R.color.color_scheme1, R.color.color_scheme2, R.color.color_scheme3, R.color.color_scheme4);
            refreshLayout.setOnRefreshListener(this);



            listView.setOnItemClickListener(this);
            listView.setAdapter(essayAdapter);
            listView.setDividerHeight(0);
            // Enables the load-more callback, which arrives as onListViewLoad.
            listView.setLoadAbale(true);
            listView.setOnListViewLoadLinstener(this);
    }

    @Override
    protected void initData() {
        // A result of 0 is treated as no connection: nothing is requested, and the list stays
        // hidden or empty until a later refresh.
        if (NetworkDetector.note_Intent(context) == 0) {
            Toast.makeText(context, "请检查网络连接！", Toast.LENGTH_SHORT).show();
            return;
        }
        getdata(true);
    }

    private void getdata(final boolean isTop) {
        // The request runs off the main thread, and only the handler messages 1 and 2 touch the
        // views. The result is passed to processHandlerMessage with the requested page. If the call
        // fails, message 2 is sent and the list keeps its contents.
        final int reqPage = page;
        Thread thread = new Thread(() -> {
        try {
            ForumBean result = ForumBusinessImpl.getInstance(context).getForumBean(context, userId, token, reqPage, pxtype);
            // arg1 carries the requested page. A null result is reported as failure, so message 1
            // always carries a bean.
            handler.obtainMessage(result != null ? 1 : 2, reqPage, 0, result).sendToTarget();
        } catch (Exception e) {
            e.printStackTrace();
            handler.obtainMessage(2, reqPage, 0).sendToTarget();
        }
        });
        thread.start();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            case R.id.listview:
                // A value of 2 marks a tourist, who is sent to registration instead of the detail
                // screen.
                if (spu.loadIntPrefer("isTourist") == 2) {
//            此处对游客操作做拦截处理,跳到登录页面
                    touristRegister(context,0);
                } else {
                    position--;
                    // 由于顶部有headView 所以点击后 要保证 position 能正确对应列表下标
                    ForumCircle1Activity.position = position;
                    // A click on the header row itself becomes -1 here and opens nothing.
                    if (position < 0)
                        return;

                    Intent intent = new Intent(context, ForumCircleDetailActivity.class);
                    // The Essay is passed as a Parcelable extra; essayType 1 is added only when
                    // the essay is a top post.
                    intent.putExtra("essay",essays.get(position));
                    if (essays.get(position).getTopPost() == 1){ // 判断这篇文章是否被顶置
                        intent.putExtra("essayType", 1);
                    }

                    // Request code 1 is the only one onActivityResult acts on.
                    this.startActivityForResult(intent, 1);
                }

                break;

            default:
                break;
        }
    }

    @Override
    public void onRefresh() {
        if (NetworkDetector.note_Intent(context) == 0) {
            Toast.makeText(context, "刷新失败，请检查网络连接。", Toast.LENGTH_SHORT).show();
            refreshLayout.setRefreshing(false);
            return;
        }
        // Resetting to page 1 makes the reply replace the list rather than append to it.
        page = 1;
        getdata(true);
    }

    @Override
    public void onListViewLoad() {
        if (NetworkDetector.note_Intent(context) == 0) {
            Toast.makeText(context, "加载失败，请检查网络连接。", Toast.LENGTH_SHORT).show();
            listView.setLoading(false);
            return;
        }
        // The page is advanced before the request. If that request fails, message 2 steps it back
        // so the same page is asked for again.
        page++;
        getdata(false);
    }

    @Override
    public void processHandlerMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // A reply for a page other than the current one is outdated and ignored.
                if (msg.arg1 != page)
                    break;
                bean = (ForumBean) msg.obj;
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshing(false);
                }
                if (listView.isLoading()) {
                    listView.setLoading(false);
                }
                listView.setVisibility(View.VISIBLE);

                // An empty reply leaves the shown list untouched, even on page 1.
                if (bean.getEssays().size() > 0) {
                    if (page == 1)
                        essays.clear();
                    essays.addAll(bean.getEssays());
                    // essaysAll now refers to the same list object as essays, so later changes to
                    // essays show through it.
                    this.essaysAll = essays;
                    essayAdapter.setList(this.essays);
                    essayAdapter.notifyDataSetChanged();
                }
                break;
            case 2: // 请求失败
                if (msg.arg1 != page)
                    break;
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshing(false);
                }
                if (listView.isLoading()) {
                    listView.setLoading(false);
                }
                // The failed page is requested again on the next load.
                if (page > 1)
                    page--;
                break;
            case 1111:  // 本地删除
                // No bounds check is made, so position must be a valid index into essays when this
                // message arrives.
                Essay delEssay = essays.get(position);
                this.essays.remove(delEssay); // 删除list
                this.essayAdapter.setList(this.essays);
                this.essayAdapter.notifyDataSetChanged();
                break;
            case 1112: // 直接刷新
                // This restarts paging from page 1, so the reply replaces the list; the case falls
                // into default, which only breaks.
                page = 1;
                getdata(false);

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
            // Result code 4 means the essay was deleted in the detail screen, so the row at the
            // clicked position is removed.
            if (resultCode == 4) { // 删除了该结果 就删除本地内存
                Essay delEssay = essays.get(position);
                this.essays.remove(delEssay); // 删除list
                this.essayAdapter.setList(this.essays);
                this.essayAdapter.notifyDataSetChanged();
            } else if (data != null){
                // Otherwise, if the detail screen returned an essay, it replaces the clicked row,
                // for example to show edits.
                Essay delEssay = null;
                if (data != null){
                    delEssay = data.getParcelableExtra("essay");
                }
                if (delEssay != null) {
                    this.essays.set(position, delEssay);
                    this.essayAdapter.setList(this.essays);
                    this.essayAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Lets other code set the shared index that onActivityResult and message 1111 act on.
     */
    public static void setClickPosition(int ex){
        position = ex;
    }

    /**
     * Both recycler callbacks are required by the interface; this list does not use them.
     */
    @Override
    public void onRecyclerClick(int position) {//listener

    }

    @Override
    public boolean onRecyclerLongClick(int position) {//listener
        return false;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.search:
                //  搜索
                Intent searchIntent = new Intent(context,ForumSerarchActivity.class);
                startActivity(searchIntent);
                break;
            case R.id.btn2_iv: // 点击发布 想法Essay
                // A sectionId of -1 and the titleTv text are passed as a bundle to the publish
                // route.
                Intent intent = new Intent();
                intent.putExtra("sectionId", -1);
                intent.putExtra("titleTv", " 选择模块 ");

                FeatureRouter.getInstance().startFeatureComponent(this, "/forum/essay/publish", intent.getExtras());
                break;

            case R.id.btn1_iv: // back 键
               finish();
                break;

            // Both list buttons open ForumCircleListActivity and differ only in Ctype: 1 for the
            // featured list, 2 for the hot list.
            case R.id.ll_jinghua:  //精选列表按钮
                Intent jingxuanintent = new Intent(context, ForumCircleListActivity.class);
                jingxuanintent.putExtra("Ctype",1);
                startActivity(jingxuanintent);
                break;

            case R.id.ll_hot:  //最热列表按钮
                Intent hotintent = new Intent(context, ForumCircleListActivity.class);
                hotintent.putExtra("Ctype",2);
                startActivity(hotintent);
                break;


            default:
                break;
        }
    }

}
