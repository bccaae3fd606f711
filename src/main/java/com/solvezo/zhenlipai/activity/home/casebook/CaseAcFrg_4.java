/*
 * Works in one of two modes chosen by activityid. For 100 or 300 it shows a paged SmartListView of
 * XsqyBean items, with a radio toggle between two message types; for any other value it shows a
 * single-request ListView of frontier items. getList and initData run their network calls on
 * background threads and post codes 1 to 4, which processHandlerMessage turns into view changes.
 * cpage, msgtype and defalut are shared by the toggle, the load callback and the handler. Item
 * taps open detail screens for a result, and onActivityResult updates the reply and read counts of
 * the returned row.
 */
package com.solvezo.zhenlipai.activity.home.casebook;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.casebook.adapter.CsXsqyAdapter;
import com.solvezo.zhenlipai.activity.home.casebook.bean.XsqyBean;
import com.solvezo.zhenlipai.activity.home.casebook.util.CsConn;
import com.solvezo.zhenlipai.activity.init.BaseFragment;
import com.solvezo.zhenlipai.adapter.CaseacFrontiersAdapter;
import com.solvezo.zhenlipai.business.CaseActivtyBusiness;
import com.solvezo.zhenlipai.business.businessImpl.CaseActivityBusinessImpl;
import com.solvezo.zhenlipai.common.entites.CaseAcFrontierInfo;
import com.solvezo.zhenlipai.common.utils.widget.SmartListView;
import com.solvezo.zhenlipai.utils.FeatureRouter;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.util.ArrayList;
import java.util.List;

public class CaseAcFrg_4 extends BaseFragment implements View.OnClickListener, SmartListView.OnListViewLoadLinstener {

    private View view;
    private ListView listView;
    private CaseacFrontiersAdapter adapter;

    private CsXsqyAdapter csXsqyAdapter;

    private ArrayList<CaseAcFrontierInfo> list = new ArrayList<>();

    private LinearLayout ll_nodata;
    private SmartListView smartlistview;
    /**
     * xslist is replaced by each getList call with the latest page; alllist gathers the pages and
     * is the list that csXsqyAdapter was built on, so it is cleared and refilled in place rather
     * than reassigned.
     */
    private List<XsqyBean> xslist = new ArrayList<>();
    private final List<XsqyBean> alllist = new ArrayList<>();

    private int activityid;
    private int acid = 88;
    /**
     * Message-type filter passed to CsConn: 0 for rb1, 3 for rb2.
     */
    private int msgtype = 0;

    private LinearLayout ll_sp, ll_wx;
    private TextView tv_sp, tv_wx;

    private RadioGroup rg;
    private RadioButton rb1, rb2;

    private int cpage = 1;
    private CaseActivtyBusiness business;

    private LinearLayout ll_baier;

    Handler handler = new WeakHandler(this);

    /**
     * Holds the msgtype that was last loaded, so picking a button whose type is already loaded
     * does not fetch again.
     */
    private int defalut = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        view = inflater.inflate(R.layout.ly_caseac_frontiers, container, false);
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        activityid = getArguments().getInt("activityid");

        // initData is not called here; the end of initWidget chooses between getList and initData
        // based on activityid.
        initInstance();
        initWidget();
    }

    @Override
    protected void initData() {
        super.initData();

        new Thread(() -> {
            try {
                // The page argument is fixed at 0, so this mode makes one request with no paging.
                list = business.getFrontiers2http(userId, token, activityid, 0);
                // activityid 100 posts code 3 whatever the list holds; otherwise only a non-empty
                // list posts 4, and an empty or null result posts nothing, leaving the ListView as
                // it was.
                if (activityid == 100) {
                    handler.sendEmptyMessage(3);
                } else if (list != null && list.size() > 0) {
                    handler.sendEmptyMessage(4);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();
    }

    @Override
    protected void initInstance() {
        super.initInstance();
        business = CaseActivityBusinessImpl.getInstance(context);
        adapter = new CaseacFrontiersAdapter(getActivity(), list);
        csXsqyAdapter = new CsXsqyAdapter(getActivity(), alllist);
    }

    @Override
    protected void initWidget() {
        super.initWidget();

        listView = (ListView) view.findViewById(R.id.xuekeqianyan_list);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener((parent, view, position, id) -> {});

        ll_baier = (LinearLayout) view.findViewById(R.id.ll_baier);

        rg = view.findViewById(R.id.myradiog);
        rb1 = view.findViewById(R.id.myradiob1);
        rb2 = view.findViewById(R.id.myradiob2);

        // Checking rb1 before the listener is set fires no load, and defalut already equals 0, so
        // a later tap on rb1 does not reload either.
        rb1.setChecked(true);

        rg.setOnCheckedChangeListener((group, checkedId) -> {
            rb1.setTextColor(Color.parseColor("#2280ff"));
            rb2.setTextColor(Color.parseColor("#2280ff"));
            if (checkedId == rb1.getId()) { // 点灯
                rb1.setTextColor(Color.WHITE);
                msgtype = 0;
                // Example: after the first load (defalut 0), tapping rb2 sets msgtype 3, defalut 3
                // and cpage 1 and fetches again; tapping rb1 afterwards switches back the same
                // way.
                if (defalut != 0) {
                    defalut = 0;
                    // Loading is turned back on because an earlier empty page (code 2) may have
                    // turned it off.
                    smartlistview.setLoadAbale(true);
                    cpage = 1;
                    acid = 88;
                    getList();
                }

            } else {
                rb2.setTextColor(Color.WHITE);
                msgtype = 3;
                if (3 != defalut) {
                    defalut = 3;
                    smartlistview.setLoadAbale(true);
                    cpage = 1;
                    acid = 18;
                    getList();
                }

            }
        });

        ll_nodata = view.findViewById(R.id.ll_nodata);
        smartlistview = (SmartListView) view.findViewById(R.id.smartlistview);
        smartlistview.setLoadAbale(true);
        smartlistview.setOnListViewLoadLinstener(this);
        smartlistview.setAdapter(csXsqyAdapter);
        smartlistview.setOnItemClickListener((parent, view, position, id) -> {
            // The position is used directly as the alllist index, with no header offset.
            XsqyBean bean = alllist.get(position);
            if ("3".equals(bean.getMsgType())) {
                Bundle bundle = new Bundle();
                bundle.putString("videoid", bean.getMsgID());
                bundle.putInt("activityid", activityid);
                bundle.putInt("postion", position);
                // The video route uses request code 2 and the activity below uses 1;
                // onActivityResult treats both the same way through the "postion" extra.
                FeatureRouter.getInstance().startComponentForResult(this, "/case/book/video/detail", 2, bundle);
            } else {
                Intent intent = new Intent(getActivity(), WenXianDetailActivity.class);
                intent.putExtra("videoid", bean.getMsgID());
                intent.putExtra("activityid", activityid);
                intent.putExtra("postion", position);
                startActivityForResult(intent, 1);
            }
        });


        // Only activityids 100 and 300 use the paged SmartListView path; every other value loads
        // the frontier ListView once through initData.
        if (activityid == 100 || activityid == 300) {
            listView.setVisibility(View.GONE);
            ll_baier.setVisibility(View.VISIBLE);
            getList();
        } else {
            listView.setVisibility(View.VISIBLE);
            ll_baier.setVisibility(View.GONE);
            initData();
        }

    }

    @Override
    public void onClick(View view) {

        view.getId();
    }

    @Override
    public void onListViewLoad() {
        // Called by SmartListView to get the next page; cpage goes up before the fetch, and after
        // an empty page code 2 turns loading off so no further calls follow.
        cpage++;
        getList();
    }


    private void getList() {
        new Thread(() -> {
            // size() is called directly on the result, so CsConn must return a list, empty when
            // there is nothing.
            xslist = CsConn.getCsXsqyList(userId, token, activityid, cpage, msgtype);
            if (xslist.size() > 0) {
                handler.sendEmptyMessage(1);
            } else {
                handler.sendEmptyMessage(2);
            }
        }).start();
    }

    @Override
    public void processHandlerMessage(Message msg) {
        switch (msg.what) {

            case 1: //有更多数据
                // Clearing the loading flag lets SmartListView ask for another page.
                if (smartlistview.isLoading()) {
                    smartlistview.setLoading(false);
                }
                // On page 1 the earlier rows are discarded and the empty-state view is swapped out
                // for the list.
                if (cpage == 1) {
                    ll_nodata.setVisibility(View.GONE);
                    smartlistview.setVisibility(View.VISIBLE);
                    alllist.clear();
                    smartlistview.setLoadAbale(true);
                }
                alllist.addAll(xslist);
                csXsqyAdapter.setList(alllist);

                break;
            case 2: //没有更多数据了
                if (smartlistview.isLoading()) {
                    smartlistview.setLoading(false);
                }
                // An empty page turns off further loading. On page 1 it also shows the no-data
                // view, which the next successful page-1 load hides again.
                smartlistview.setLoadAbale(false);
                if (cpage == 1) {
                    ll_nodata.setVisibility(View.VISIBLE);
                    smartlistview.setVisibility(View.GONE);
                }
                break;
            case 3://爆尔暂无
                // Code 3 hides the frontier list and shows the no-data view.
                listView.setVisibility(View.GONE);
                ll_nodata.setVisibility(View.VISIBLE);
                break;
            case 4:
                // list is the field the background thread assigned before posting 4.
                adapter.setMlist(list);
                adapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK changes nothing.
        if (resultCode != Activity.RESULT_OK) return;
        if (requestCode == 1 || requestCode == 2) {
            // Both extras fall back to -1 when they are missing from the result.
            int postion = data.getIntExtra("postion", -1);
            int replyNum = data.getIntExtra("replyNum", -1);
            alllist.get(postion).setReplyNum(replyNum + "");
            // readNum must hold a numeric string; each returned visit adds one to it, for example
            // "12" becomes "13".
            int redNum = Integer.parseInt(alllist.get(postion).getReadNum());
            alllist.get(postion).setReadNum((redNum + 1) + "");
            csXsqyAdapter.notifyDataSetChanged();
        }
    }

}
