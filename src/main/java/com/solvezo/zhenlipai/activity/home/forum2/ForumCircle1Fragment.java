/*
 * Fragment version of the forum circle essay list, with the same pull-to-refresh, load-more and
 * click-for-result flow as the activity. Setup runs in onViewCreated, after the view exists. Each
 * fetch takes a new sequence number from requestSeq and sends it in arg1 with the requested page
 * in arg2, and processHandlerMessage applies only the reply for the latest sequence. The fetching
 * flag blocks load-more while a request is pending. The detail, search, list and publish screens
 * are all opened through FeatureRouter by route path.
 */
package com.solvezo.zhenlipai.activity.home.forum2;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.solvezo.library.R;
import com.solvezo.library.recyclerview.BaseRecyclerViewAdapter;
import com.solvezo.zhenlipai.activity.home.forum2.adapter.ForumCircleEssay2Adapter;
import com.solvezo.zhenlipai.activity.home.forum2.adapter.ForumCircleHeaderAdapter;
import com.solvezo.zhenlipai.activity.init.BaseFragment;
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

// 圈子 fragment
public class ForumCircle1Fragment extends BaseFragment implements AdapterView.OnItemClickListener, View.OnClickListener,
        BaseRecyclerViewAdapter.OnRecyclerViewClickListener, SwipeRefreshLayout.OnRefreshListener,
        SmartListView.OnListViewLoadLinstener {

    private final String TAG = "ForumCircle1Fragment";

    private ImageView btn_iv1, btn_iv2;

    private TextView title_;

    private RelativeLayout search;

    private SmartListView listView;
    private ForumCircleHeaderAdapter adapter;
    private LinearLayout ll_jinghua, ll_hot, topLayout;

    private MSwipeRefreshLayout refreshLayout;
    private DropDownPopupwindow downPopupwindow;

    /**
     * Holds the last fetched ForumBean; its essay list seeds the adapter, and each accepted reply
     * replaces it.
     */
    private ForumBean bean = new ForumBean();
    private int pxtype = 0;
    /**
     * The list the adapter shows and the one position indexes; a reply for page 1 clears it and
     * later pages append.
     */
    private ArrayList<Essay> essays = new ArrayList<Essay>();
    private ArrayList<Essay> essaysAll = new ArrayList<Essay>();
    private ArrayList<Essay> essaysClassify = new ArrayList<Essay>();

    private ForumCircleEssay2Adapter essayAdapter;
    private int page = 1; // 当前页码
    /**
     * Static and shared by every instance; onItemClick or setClickPosition sets it, and
     * onActivityResult and message 1111 read it.
     */
    static int position;
    private int position_s;
    private int sectionId = 0;

    private int type = 1;

    private final Handler handler = new WeakHandler(this);
    private boolean isHidden;
    /**
     * Incremented by each getdata call. A reply whose arg1 differs is dropped: if load-more (seq
     * 4) is pending when a refresh starts (seq 5), the seq-4 reply is ignored.
     */
    private int requestSeq = 0; // 最近一次请求序号
    /**
     * Set by getdata and cleared only by the reply carrying the latest sequence, so a dropped
     * stale reply leaves it true.
     */
    private boolean fetching = false; // 是否有请求进行中

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned view itself.
        return inflater.inflate(R.layout.forum_1_fragment, container,false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The init calls run here because initWidget reads getView(), which is only set once
        // onCreateView has returned.
        initInstance();
        initWidget();
        initData();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Tracks show and hide done by fragment transactions, which do not trigger onPause or
        // onResume.
        this.isHidden = hidden;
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
        // Unlike the activity version, the adapter receives both the fragment and its host
        // activity.
        essayAdapter = new ForumCircleEssay2Adapter(ForumCircle1Fragment.this, getActivity(), ForumBusinessImpl
                .getInstance(context), userId, token, bean.getEssays());
    }

    @Override
    protected void initWidget() {

        View view = getView();
        // If no view exists, no widgets are bound, and later uses of listView or refreshLayout
        // would fail.
        if (view != null) {
            topLayout = (LinearLayout) view.findViewById(R.id.title_lay);
            topLayout.setBackgroundColor(0xFFFEFEFE);

            btn_iv1 = (ImageView) view.findViewById(R.id.btn1_iv);
            btn_iv1.setImageResource(R.drawable.ic_circle_search);
            btn_iv1.setVisibility(View.GONE);
            btn_iv1.setOnClickListener(this);

            btn_iv2 = (ImageView) view.findViewById(R.id.btn2_iv);
            btn_iv2.setOnClickListener(this);
            btn_iv2.setImageResource(R.drawable.ic_circle_publish);
            btn_iv2.setOnClickListener(this);
            btn_iv2.setVisibility(View.VISIBLE);


            title_ = (TextView) view.findViewById(R.id.title);
            title_.setTextColor(0xFF313131);
            title_.setText("圈子");
            title_.setVisibility(View.VISIBLE);

            search = (RelativeLayout) view.findViewById(R.id.search);
            search.setOnClickListener(this);

            ll_jinghua = (LinearLayout) view.findViewById(R.id.ll_jinghua); // 精选按钮
            ll_jinghua.setOnClickListener(this);
            ll_hot = (LinearLayout) view.findViewById(R.id.ll_hot); // 最热按钮
            ll_hot.setOnClickListener(this);

            refreshLayout = (MSwipeRefreshLayout) view.findViewById(R.id.refreshLayout);
            refreshLayout.setColorScheme(R.color.color_scheme1, R.color.color_scheme2, R.color.color_scheme3, R.color.color_scheme4);
            refreshLayout.setOnRefreshListener(this);


            // No header view is added here, so click positions index essays directly.
            listView = (SmartListView) view.findViewById(R.id.listview);

            listView.setOnItemClickListener(this);
            listView.setAdapter(essayAdapter);
            listView.setDividerHeight(0);
            listView.setLoadAbale(true);
            listView.setOnListViewLoadLinstener(this);
        }
    }


    @Override
    protected void initData() {
        if (NetworkDetector.note_Intent(context) == 0) {
            Toast.makeText(context, "请检查网络连接！", Toast.LENGTH_SHORT).show();
            return;
        }
        // A result of 0 from note_Intent means no connection, so no request is made and the list
        // stays empty until a refresh.
        getdata(true);
    }

    private void getdata(boolean isTop) {
        // The fetch runs on a worker thread and hands off to the handler with message 1. The
        // fetched bean is passed in the message and stored on the main thread. If the call fails,
        // message 2 resets the loading state and the list keeps its contents.
        final int reqPage = page;
        // The sequence is taken on the main thread, before the worker starts, so requestSeq always
        // names the newest request.
        final int seq = ++requestSeq;
        fetching = true;
        Thread thread = new Thread(() -> {
            try {
                ForumBean result = ForumBusinessImpl.getInstance(context).getForumBean(context, userId, token, reqPage, pxtype);
                // arg1 is the sequence number and arg2 is the requested page. A null result is
                // sent as failure, so message 1 always carries a bean.
                handler.sendMessage(handler.obtainMessage(result != null ? 1 : 2, seq, reqPage, result));
            } catch (Exception e) {
                e.printStackTrace();
                handler.sendMessage(handler.obtainMessage(2, seq, reqPage));
            }
        });
        thread.start();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (parent.getId() == R.id.listview) {
            // A value of 2 marks a tourist, who is sent to registration instead of the detail
            // screen.
            if (spu.loadIntPrefer("isTourist") == 2) {
//            此处对游客操作做拦截处理,跳到登录页面
                touristRegister(getActivity(),0);
            } else {
                ForumCircle1Fragment.position = position;
                if (position < 0)
                    return;

                Intent intent = new Intent();
                intent.putExtra("essay",essays.get(ForumCircle1Fragment.position));
                // essayType 1 is added only for essays marked as top posts.
                if (essays.get(ForumCircle1Fragment.position).getTopPost() == 1){ // 判断这篇文章是否被顶置
                    intent.putExtra("essayType", 1);
                }
                // Request code 1 matches the check in onActivityResult.
                FeatureRouter.getInstance().startComponentForResult(this,"/forum/v2/circle/detail",1,intent.getExtras());
            }
        }
    }

    @Override
    public void onRefresh() {
        if (NetworkDetector.note_Intent(context) == 0) {
            Toast.makeText(context, "刷新失败，请检查网络连接。", Toast.LENGTH_SHORT).show();
            refreshLayout.setRefreshing(false);
            return;
        }
        // A refresh is allowed while a fetch is pending, because its newer sequence number makes
        // the older reply stale.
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
        // Load-more is refused while any fetch is pending, including a refresh, so page is not
        // advanced twice for overlapping requests.
        if (fetching) {
            listView.setLoading(false);
            return;
        }
        page++;
        getdata(false);
    }

    @Override
    public void processHandlerMessage(Message message) {
        switch (message.what) {
            case 1:
                if (message.arg1 != requestSeq)
                    break;
                fetching = false;
                bean = (ForumBean) message.obj;
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshing(false);
                }
                if (listView.isLoading()) {
                    listView.setLoading(false);
                }
                listView.setVisibility(View.VISIBLE);

                if (bean.getEssays().size() > 0) {
                    // The requested page in arg2 decides replace versus append, not the current
                    // value of page.
                    if (message.arg2 == 1)
                        essays.clear();
                    essays.addAll(bean.getEssays());
                    this.essaysAll = essays;
                    essayAdapter.setList(this.essays);
                    essayAdapter.notifyDataSetChanged();
                }
                break;
            case 2: // 请求失败
                if (message.arg1 != requestSeq)
                    break;
                fetching = false;
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshing(false);
                }
                if (listView.isLoading()) {
                    listView.setLoading(false);
                }
                // The page is reset to one below the failed page. For example, if page 4 fails,
                // page becomes 3 and the next load-more asks for 4 again; a failed page 1 leaves
                // it at 1.
                if (message.arg2 > 1)
                    page = message.arg2 - 1;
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
                page = 1;
                // The new request takes a fresh sequence number, so any outstanding reply is
                // dropped; the case falls into default, which only breaks.
                getdata(false);

            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == 1) {
            // Result code 4 means the essay was deleted in the detail screen, so the clicked row
            // is removed.
            if (resultCode == 4) { // 删除了该结果 就删除本地内存
                Essay delEssay = essays.get(position);
                this.essays.remove(delEssay); // 删除list
                this.essayAdapter.setList(this.essays);
                this.essayAdapter.notifyDataSetChanged();
            } else if (intent != null) {
                // Otherwise, if an essay came back, it replaces the clicked row in place.
                Essay delEssay = null;
                if (intent != null) {
                    delEssay = intent.getParcelableExtra("essay");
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
    public static void setClickPosition(int ex) {
        position = ex;
    }


    @Override
    public void onRecyclerClick(int position) {//listener

    }

    @Override
    public boolean onRecyclerLongClick(int position) {//listener
        return false;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.search) { // 进入 搜索页面
            // The search, list and publish screens are opened by route path through FeatureRouter;
            // Ctype 1 selects the featured list and 2 the hot list.
            FeatureRouter.getInstance().startFeatureComponent(requireActivity(), "/forum/v2/circle/search");
        } else if (id == R.id.ll_jinghua) {  //精选列表按钮
            Intent jingxuanIntent = new Intent();
            jingxuanIntent.putExtra("Ctype", 1);
            FeatureRouter.getInstance().startFeatureComponent(requireActivity(), "/forum/v2/circle/list", jingxuanIntent.getExtras());
        } else if (id == R.id.ll_hot) {  //最热列表按钮
            Intent hotIntent = new Intent();
            hotIntent.putExtra("Ctype", 2);
            FeatureRouter.getInstance().startFeatureComponent(requireActivity(), "/forum/v2/circle/list", hotIntent.getExtras());
        } else if (id == R.id.btn2_iv) { // 点击发布 想法Essay
            Intent PublishFirstCircleForumIntent = new Intent();
            PublishFirstCircleForumIntent.putExtra("sectionId", -1);
            PublishFirstCircleForumIntent.putExtra("titleTv", " 选择模块 ");
            FeatureRouter.getInstance().startFeatureComponent(requireActivity(), "/forum/essay/publish", PublishFirstCircleForumIntent.getExtras());
        }
    }
}
