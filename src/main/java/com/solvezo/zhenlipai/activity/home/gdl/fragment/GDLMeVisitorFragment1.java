/*
 * Shows a paged list of visitors together with total and today visitor counts. getDoctors captures
 * the current page and fetches it on a background thread. It then updates views on the UI thread,
 * but only if the hosting activity exists and is not finishing. Page 1 replaces the accumulated
 * list and later pages are appended; the merged list is sorted newest visit first and given to the
 * adapter. Refresh and load-more adjust page under a network check. When the first page is empty,
 * a share button shares the profile in gdl.
 */
package com.solvezo.zhenlipai.activity.home.gdl.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.gdl.adapter.GDLMeVisitorAdapter;
import com.solvezo.zhenlipai.activity.init.BaseFragment;
import com.solvezo.zhenlipai.business.GDLBusiness;
import com.solvezo.zhenlipai.business.businessImpl.GDLBusinessImpl;
import com.solvezo.zhenlipai.common.entites.Contact;
import com.solvezo.zhenlipai.common.entites.GDL;
import com.solvezo.zhenlipai.common.entites.GDLMyVisitorBean;
import com.solvezo.zhenlipai.common.entites.GDLMyVisitorItemBean;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.widget.YListView;
import com.solvezo.zhenlipai.utils.FeatureRouter;
import com.solvezo.zhenlipai.utils.ShareUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 我的访客
 */

public class GDLMeVisitorFragment1 extends BaseFragment implements AdapterView.OnItemClickListener, YListView.IXListViewListener, View.OnClickListener {
    /**
     * The root view is cached and reused across view recreation, as in onCreateView.
     */
    private RelativeLayout mainLayout;
    private TextView totalNum_tv, todayNum_tv;//访客总数
    private ProgressBar load_pg;
    private TextView load_tv;
    private TextView share;
    private YListView doctors_lv;

    private GDL gdl;
    private int docid;
    /**
     * docid and opertype are set by the host and passed unchanged into every visitor request.
     */
    private int opertype;

    private GDLMeVisitorAdapter visitorAdapter;
    private GDLBusiness gdlBusiness;
    private String totalNum, todayNum;
    /**
     * One-based page number: reset to 1 by refresh and by an OK result, incremented by load-more.
     */
    private int page = 1;

    /**
     * doctors_page holds only the latest response's items; doctors_all gathers every page and is
     * the list the adapter shows.
     */
    private List<GDLMyVisitorItemBean> doctors_page = new ArrayList<>();
    private List<GDLMyVisitorItemBean> doctors_all = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mainLayout == null) {
            mainLayout = (RelativeLayout) inflater.inflate(R.layout.gdl_me_visitor_fragment1, null);
        } else {
            ViewGroup parent = (ViewGroup) mainLayout.getParent();
            if (parent != null) {
                parent.removeView(mainLayout);
            }
        }
        return mainLayout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initInstance();
        initWidget();
        initData();
    }

    @Override
    protected void initInstance() {
        super.initInstance();
        gdlBusiness = GDLBusinessImpl.getInstance(context);
        // The adapter is built on doctors_all, the same list instance that later pages are added
        // to.
        visitorAdapter = new GDLMeVisitorAdapter(spu, userId, token, context, doctors_all);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        load_pg = mainLayout.findViewById(R.id.load_pg);
        load_tv = mainLayout.findViewById(R.id.load_tv);
        share = mainLayout.findViewById(R.id.share);
        share.setOnClickListener(this);
        totalNum_tv = mainLayout.findViewById(R.id.visitor_all_num);
        todayNum_tv = mainLayout.findViewById(R.id.visitor_today_num);

        doctors_lv = mainLayout.findViewById(R.id.doctors_lv);
        doctors_lv.setDividerHeight(0);
        doctors_lv.setAdapter(visitorAdapter);
        doctors_lv.setOnItemClickListener(this);
        doctors_lv.setXListViewListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        getDoctors();
    }

    private void getDoctors() {
        // The page is copied before the thread starts, so the result is handled as the page it
        // requested even if page changes meanwhile.
        final int reqPage = page;
        new Thread(() -> {
            GDLMyVisitorBean bean = null;
            try {
                bean = gdlBusiness.getMyVisitorDataFromHttp(userId, token,
                        opertype, docid, reqPage);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // bean stays null when the request throws, so a failure takes the same path as an
                // empty response.
                final GDLMyVisitorBean visitorBean = bean;
                FragmentActivity activity = getActivity();
                if (null != activity && !activity.isFinishing()) {
                    activity.runOnUiThread(() -> {
                        load_pg.setVisibility(View.GONE);
                        // Reset first so a null bean counts as no data rather than leaving the
                        // previous page's items.
                        doctors_page = null;
                        if (visitorBean != null) {
                            doctors_page = visitorBean.getItemList();
                            totalNum = visitorBean.getTotalNum();
                            todayNum = visitorBean.getTodayNum();
                            setViewData(totalNum_tv, totalNum);
                            setViewData(todayNum_tv, todayNum);
                        }
                        if (doctors_page != null && doctors_page.size() > 0) {
                            doctors_lv.setVisibility(View.VISIBLE);
                            load_tv.setVisibility(View.GONE);
                            share.setVisibility(View.GONE);
                            // A first-page result clears the old rows before adding, so refresh
                            // replaces the list; later pages append.
                            if (reqPage == 1) {
                                doctors_lv.stopRefresh();
                                doctors_all.clear();
                            } else {
                                doctors_lv.stopLoadMore();
                            }
                            doctors_all.addAll(doctors_page);
                            // The cast holds because doctors_all is created as an ArrayList and
                            // never reassigned.
                            sortDataByTime((ArrayList<GDLMyVisitorItemBean>) doctors_all);
                            visitorAdapter.setItems(doctors_all);
                            visitorAdapter.notifyDataSetChanged();
                            // Fewer than 10 items marks the last page; 7 items turns load-more
                            // off. A full page of 10 leaves it on, and if the next page is empty
                            // the else branch turns it off.
                            if (doctors_page.size() < 10) {
                                doctors_lv.setPullLoadEnable(false, false);
                            } else {
                                doctors_lv.setPullLoadEnable(true, true);
                            }
                        } else {
                            doctors_lv.stopLoadMore();
                            doctors_lv.setPullLoadEnable(false, false);
                            // An empty later page keeps the rows already shown; only an empty
                            // first page shows the empty text and the share button.
                            if (reqPage == 1) {
                                doctors_lv.stopRefresh();
                                doctors_lv.setVisibility(View.GONE);
                                load_tv.setVisibility(View.VISIBLE);
                                share.setVisibility(View.VISIBLE);
                            }
                        }
                    });
                }
            }
        }).start();
    }

    private void setViewData(TextView view, String str) {
        // The literal text "null" is treated like a missing value, so the count shows 0.
        if (str == null || str.equals("") || str.equals("null")) {
            view.setText("0");
        } else {
            view.setText(str);
        }
    }

    private void sortDataByTime(ArrayList<GDLMyVisitorItemBean> beansAll) {
        // Integer.compare(t2, t1) sorts in descending order: visit times 100 and 200 come out as
        // 200, then 100.
        Collections.sort(beansAll, (p1, p2) -> {
            int t1 = p1.getVisitTime();
            int t2 = p2.getVisitTime();
            Log.i("sortDataByTime", "timep1=" + t1);
            Log.i("sortDataByTime", "timep2=" + t2);
            // 按访问时间倒序
            return Integer.compare(t2, t1);
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Activity activity = getActivity();
        if (null != activity) {
            // Only request code 1 with RESULT_OK reloads from the first page and passes RESULT_OK
            // on to the host activity.
            if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
                page = 1;
                getDoctors();
                activity.setResult(Activity.RESULT_OK);
            }
        }
    }

    @Override
    public void onRefresh() {
        // A return of 0 from note_Intent is treated as having no network: the pull indicator stops
        // and a toast asks the user to check the connection.
        if (NetworkDetector.note_Intent(context) == 0) {
            doctors_lv.stopRefresh();
            Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT).show();
        } else {
            page = 1;
            getDoctors();
        }
    }

    @Override
    public void onLoadMore() {
        if (NetworkDetector.note_Intent(context) == 0) {
            doctors_lv.stopLoadMore();
            Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT).show();
        } else {
            page++;
            getDoctors();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (parent.getId() == R.id.doctors_lv) {
            Contact contact = new Contact();
            // One is subtracted from the clicked position to index doctors_all, so row 1 opens the
            // first visitor.
            contact.setImUserId(String.valueOf(doctors_all.get(position - 1).getUserId()));
            contact.setImNickName(doctors_all.get(position - 1).getNickName());
            contact.setImUserImage(doctors_all.get(position - 1).getUserImage());
            Intent intent = new Intent();
            intent.putExtra("contact", contact);
            intent.putExtra("fromGroup", true);
            // Opens the contact detail route with the visitor as a Contact and the fromGroup flag
            // set.
            FeatureRouter.getInstance().startFeatureComponent(requireContext(), "/contacts/detail", intent.getExtras());
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.share) {
            // If gdl is null, the first access throws inside this try block, the catch prints the
            // trace, and nothing is shared.
            try {
                String title = "";
                String username = "";
                if (gdl.getHospital() != null) {
                    gdl.getHospital();
                }
                // The department name is added, followed by a full-width comma, only when it is
                // present and not the literal text "null".
                if (gdl.getDepartment() != null && gdl.getDepartment().getDepartmentName() != null && !gdl.getDepartment().getDepartmentName().equals("null")) {
                    title += gdl.getDepartment().getDepartmentName() + "，";
                }
                if (gdl.getName() != null) {
                    username = gdl.getName();
                }

                String titleTips = "";
                if (gdl.getJobTitle() != null) {
                    titleTips = gdl.getJobTitle();
                }
                // The headline is built from the department prefix and the doctor's name; the
                // description is replaced with fixed text.
                title = "我是" + title + username + "医生,我在良医榜建立了自己的品牌，欢迎来访！";
                titleTips = "良医榜品牌得分由医疗同行评议产生，快来看看吧！";
                share(title, titleTips);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void share(String title, String desc) {
        Bundle params = ShareUtil.createShareArguments(
                desc != null ? desc : "", title != null ? title : "", gdl.getShareUrl(), gdl.getShareUrl(),
                gdl.getAvatar(), "", "", "", "", "",
                false);
        params.putString("desribe", "");
        // context is cast to Activity, so this only works when the fragment's context is an
        // Activity.
        ShareUtil.shareTo((Activity) context, params, new ShareUtil.ShareCallback());
    }

    public int getDocid() {
        return docid;
    }

    public GDL getGdl() {
        return gdl;
    }

    public int getOpertype() {
        return opertype;
    }

    public void setDocid(int docid) {
        this.docid = docid;
    }

    public void setGdl(GDL gdl) {
        this.gdl = gdl;
    }

    public void setOpertype(int opertype) {
        this.opertype = opertype;
    }
}
