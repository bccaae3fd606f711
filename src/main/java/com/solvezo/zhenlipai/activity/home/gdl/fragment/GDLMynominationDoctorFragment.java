/*
 * Lists the user's own nominations in a paged, pull-to-refresh list and supports adding, opening
 * and deleting them. The fragment keeps one inflated layout across view recreations and, on view
 * creation, builds the business object and adapter, binds the widgets, then fetches page 1.
 * getDoctors writes each response into the shared field doctors_page on a background thread and
 * merges it into doctors_all on the UI thread. Tapping nomination_ll starts
 * NominationOtherActivity for result; a RESULT_OK reloads page 1 and passes RESULT_OK up to the
 * host activity. Long-pressing a row asks for confirmation, and deleteNominateAction removes the
 * row locally only when the server returns 0.
 */
package com.solvezo.zhenlipai.activity.home.gdl.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.gdl.NominationOtherActivity;
import com.solvezo.zhenlipai.activity.home.gdl.adapter.GDLMyNominationAdapter;
import com.solvezo.zhenlipai.activity.init.BaseFragment;
import com.solvezo.zhenlipai.business.GDLBusiness;
import com.solvezo.zhenlipai.business.businessImpl.GDLBusinessImpl;
import com.solvezo.zhenlipai.common.entites.GDL;
import com.solvezo.zhenlipai.common.entites.GDLNomination;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.widget.YListView;
import com.solvezo.zhenlipai.utils.FeatureRouter;

import java.util.ArrayList;
import java.util.List;

/**
 * 说明：我提名的人
 */
public class GDLMynominationDoctorFragment extends BaseFragment implements AdapterView.OnItemClickListener, YListView.IXListViewListener, AdapterView.OnItemLongClickListener, View.OnClickListener {


    private YListView doctors_lv;
    private GDLBusiness gdlBusiness;
    private GDLMyNominationAdapter nominationAdapter;
    private RelativeLayout mainLayout;
    private ProgressBar load_pg;
    private TextView load_tv, nomination_ll;
    /**
     * The adapter copies opertype when initInstance runs, so setOpertype must be called before the
     * view is created for the adapter and requests to agree.
     */
    private int opertype;
    private int page = 1;

    private List<GDLNomination> doctors_page = new ArrayList<GDLNomination>();
    private List<GDLNomination> doctors_all = new ArrayList<GDLNomination>();
    /**
     * longClickPos is the doctors_all index of the last long-pressed row. deleteResult is written
     * by the delete thread and read in the UI-thread block.
     */
    private int longClickPos, deleteResult;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mainLayout == null) {
            mainLayout = (RelativeLayout) inflater.inflate(R.layout.gdl_mynominations_doctor_fragment, null);
        } else {
            // 防止多次进入都重新new，避免出现重复加载的问题
            ViewGroup parent = (ViewGroup) mainLayout.getParent();
            // A view can have only one parent, so the reused layout is detached from its previous
            // container before it is returned again.
            if (parent != null) {
                parent.removeView(mainLayout);
            }
        }
        return mainLayout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Init Instance
        initInstance();
        // Init Widget
        initWidget();
        // Init Data
        initData();
    }

    @Override
    protected void initInstance() {
        super.initInstance();
        gdlBusiness = GDLBusinessImpl.getInstance(context);
        nominationAdapter = new GDLMyNominationAdapter(opertype, context,
                doctors_all);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // Load
        load_pg = (ProgressBar) mainLayout.findViewById(R.id.load_pg);
        load_tv = (TextView) mainLayout.findViewById(R.id.load_tv);
        doctors_lv = (YListView) mainLayout.findViewById(R.id.doctors_lv);
        doctors_lv.setDividerHeight(0);
        doctors_lv.setAdapter(nominationAdapter);
        doctors_lv.setOnItemClickListener(this);
        doctors_lv.setXListViewListener(this);
        doctors_lv.setOnItemLongClickListener(this);
        nomination_ll = (TextView) mainLayout.findViewById(R.id.nomination_ll);
        nomination_ll.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        getDoctors();
    }

    private void getDoctors() {
        new Thread(() -> {
            try {
                // The empty list is assigned first so that a thrown request leaves doctors_page
                // empty rather than holding the previous page, which sends the UI block to its
                // empty branch.
                doctors_page = new ArrayList<GDLNomination>();
                // page is read when the thread runs, and the UI block below reads page again when
                // it runs.
                doctors_page = gdlBusiness.getNominations2Http(userId, token,
                        page, opertype);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                Activity activity = getActivity();
                if (null != activity && !activity.isFinishing()) {
                    activity.runOnUiThread(() -> {
                        load_pg.setVisibility(View.GONE);
                        if (doctors_page != null && doctors_page.size() > 0) {
                            doctors_lv.setVisibility(View.VISIBLE);
                            load_tv.setVisibility(View.GONE);
                            // Page 1 ends the refresh and replaces the rows; later pages end
                            // load-more and append.
                            if (page == 1) {
                                doctors_lv.stopRefresh();
                                doctors_all.clear();
                            } else {
                                doctors_lv.stopLoadMore();
                            }
                            doctors_all.addAll(doctors_page);
                            nominationAdapter.setItems(doctors_all);
                            nominationAdapter.notifyDataSetChanged();
                            // Here the cutoff uses the total row count rather than the page size.
                            // Example: a first page of 6 rows turns load-more off, while 10 or
                            // more total rows keep it on until an empty page comes back.
                            if (doctors_all.size() < 10) {
                                doctors_lv.setPullLoadEnable(false, false);
                            } else {
                                doctors_lv.setPullLoadEnable(true, true);
                            }
                        } else {
                            // An empty or failed page turns load-more off, but only on page 1 are
                            // the list hidden and load_tv shown.
                            doctors_lv.stopLoadMore();
                            doctors_lv.setPullLoadEnable(false, false);
                            if (page == 1) {
                                doctors_lv.stopRefresh();
                                doctors_lv.setVisibility(View.GONE);
                                load_tv.setVisibility(View.VISIBLE);
                            }
                        }
                    });
                }
            }
        }).start();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.nomination_ll:
                // Request code 1 is the only code onActivityResult acts on.
                startActivityForResult(new Intent(context,
                                NominationOtherActivity.class),
                        1);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Activity activity= getActivity();
        if(activity!=null) {
            // A successful nomination reloads from page 1 and sets RESULT_OK on the host activity
            // as well.
            if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
                page = 1;
                getDoctors();
                activity.setResult(Activity.RESULT_OK);
            }
        }
    }

    @Override
    public void onRefresh() {
        // A result of 0 from note_Intent is treated as offline; the refresh header is stopped so
        // it does not stay spinning.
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
            page += 1;
            getDoctors();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (parent.getId() == R.id.doctors_lv) {
            // 跳转至医生详情
            GDL gdl = new GDL();
            // Position counts one leading row of the list before the first item, hence the minus
            // one; the nomination's own id is sent as the doctor id.
            gdl.setId(doctors_all.get(position - 1).getId());
            Intent intent = new Intent();
            intent.putExtra("doctor", gdl);
            // The result for request code 10 triggers no reload, because onActivityResult only
            // handles code 1.
            FeatureRouter.getInstance().startComponentForResult(this,"/gdl/doctor/info/main",10,intent.getExtras());
        }
    }


    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view,
                                   int position, long id) {
        // The index is stored in a field so the dialog's Yes handler can use it later; returning
        // true consumes the long press so onItemClick does not also fire.
        longClickPos = position - 1;
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage("是否删除此条提名？");
        builder.setPositiveButton("是",
                (di, i) -> deleteNominateAction(doctors_all.get(longClickPos).getId()));
        builder.setNegativeButton("否", null);
        builder.show();
        return true;
    }


    private void deleteNominateAction(final int delid) {
        new Thread(() -> {
            try {
                deleteResult = gdlBusiness.deleteNomination2Http(userId,
                        token, delid, 0);
            } catch (Exception e) {
                e.printStackTrace();
                // 请求失败时不能沿用上次的结果
                deleteResult = -1;
            } finally {
                Activity activity = getActivity();
                if (null != activity && !activity.isFinishing()) {
                    activity.runOnUiThread(() -> {
                        // Only a result of 0 counts as success. The row with delid is then
                        // removed locally without reloading, and the host activity is marked
                        // RESULT_OK.
                        if (deleteResult == 0) {
                            Toast.makeText(context, "删除提名成功！", Toast.LENGTH_SHORT).show();
                            // The row is removed by matching delid instead of longClickPos, so the
                            // right row goes even if the list was reloaded in between. Only the
                            // first match is removed, and nothing changes when no row matches.
                            for (int k = 0; k < doctors_all.size(); k++) {
                                if (doctors_all.get(k).getId() == delid) {
                                    doctors_all.remove(k);
                                    break;
                                }
                            }
                            nominationAdapter.setItems(doctors_all);
                            nominationAdapter.notifyDataSetChanged();
                            // This sets RESULT_OK on the host activity, the same way an added
                            // nomination does.
                            activity.setResult(Activity.RESULT_OK);
                        } else {
                            Toast.makeText(context, "删除提名失败！", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        }).start();
    }

    public int getOpertype() {
        return opertype;
    }

    /**
     * Takes effect for requests at once, but the adapter keeps the value it was built with in
     * initInstance.
     */
    public void setOpertype(int opertype) {
        this.opertype = opertype;
    }

}
