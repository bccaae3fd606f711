/*
 * Shows the user's nominated hospitals as a paged list and lets them add, open or delete a
 * nomination. getDoctors fetches one page over HTTP on a worker thread, then on the UI thread
 * either replaces the shared hospital_all list (page 1) or appends to it (later pages).
 * Pull-to-refresh and a returning nomination screen reset page to 1, and load-more raises it by
 * one, before calling getDoctors. A long press confirms and deletes a nomination in the
 * background, then removes that entry locally. A successful add or delete sets RESULT_OK on the
 * host activity. opertype is sent with every fetch, so a value set through setOpertype before the
 * view is created also applies to the first load.
 */
package com.solvezo.zhenlipai.activity.home.gdl.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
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
import com.solvezo.zhenlipai.activity.home.gdl.practicehospital.NominationHospitalActivity;
import com.solvezo.zhenlipai.activity.home.gdl.practicehospital.PracHospitalDetialActivity;
import com.solvezo.zhenlipai.activity.home.gdl.practicehospital.adapter.MyNominatedHospitalAdapter;
import com.solvezo.zhenlipai.activity.home.gdl.practicehospital.bean.PracHospital;
import com.solvezo.zhenlipai.activity.init.BaseFragment;
import com.solvezo.zhenlipai.business.GDLBusiness;
import com.solvezo.zhenlipai.business.GDLHospitalBusiness;
import com.solvezo.zhenlipai.business.businessImpl.GDLBusinessImpl;
import com.solvezo.zhenlipai.business.businessImpl.GDLHospitalBusinessImpl;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.widget.YListView;

import java.util.ArrayList;
import java.util.List;

public class GDLMynominationHospitalFragment extends BaseFragment implements AdapterView.OnItemClickListener,
        YListView.IXListViewListener, AdapterView.OnItemLongClickListener, View.OnClickListener {

    /**
     * Kept across onCreateView calls so the inflated layout and its list are reused rather than
     * rebuilt.
     */
    private RelativeLayout mainLayout;
    private YListView hospital_lv;
    private MyNominatedHospitalAdapter hospitalAdapter;
    private GDLHospitalBusiness hospitalBusiness;
    private GDLBusiness gdlBusiness;
    /**
     * One-based page number for the next fetch. Page 1 means replace the list, and any higher page
     * means append.
     */
    private int page = 1;
    /**
     * Result of the latest fetch. It is written on the worker thread and read in the UI-thread
     * callback that follows it.
     */
    private List<PracHospital> hospital_page = new ArrayList<PracHospital>();
    /**
     * Every loaded hospital in display order. The adapter is built on this list, and long-click
     * and item-click positions index into it.
     */
    private List<PracHospital> hospital_all = new ArrayList<PracHospital>();
    private ProgressBar load_pg;
    private TextView load_tv;
    /**
     * Index into hospital_all of the row the user long-pressed. It is read again when the delete
     * is confirmed.
     */
    private int longClickPos;
    private TextView nomination_ll;
    /**
     * Outcome of the last delete call: 0 means success, and -1 is set when the call threw.
     */
    private int deleteResult;
    private int opertype;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // A view can have only one parent, so a reused layout is detached from its old container
        // before it is returned again.
        if (mainLayout == null) {
            mainLayout = (RelativeLayout) inflater.inflate(
                    R.layout.gdl_mynominations_hospital_fragment, null);
        } else {
            ViewGroup vg = (ViewGroup) mainLayout.getParent();
            if (vg != null) {
                vg.removeView(mainLayout);
            }
        }
        return mainLayout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: the adapter must exist before initWidget attaches it, and the widgets
        // must exist before initData's fetch updates them.
        initInstance();
        initWidget();
        initData();
    }

    @Override
    protected void initInstance() {
        super.initInstance();
        gdlBusiness = GDLBusinessImpl.getInstance(context);
        hospitalBusiness = GDLHospitalBusinessImpl.getInstance(context);
        // The adapter shares the hospital_all instance, so edits to that list show up after
        // notifyDataSetChanged.
        hospitalAdapter = new MyNominatedHospitalAdapter(context, hospital_all);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        load_pg = (ProgressBar) mainLayout.findViewById(R.id.load_pg);
        load_tv = (TextView) mainLayout.findViewById(R.id.load_tv);
        hospital_lv = (YListView) mainLayout.findViewById(R.id.doctors_lv);
        // A zero divider height hides the row separators.
        hospital_lv.setDividerHeight(0);
        hospital_lv.setAdapter(hospitalAdapter);
        hospital_lv.setOnItemClickListener(this);
        hospital_lv.setXListViewListener(this);
        hospital_lv.setOnItemLongClickListener(this);

        nomination_ll = (TextView) mainLayout.findViewById(R.id.nomination_ll);
        nomination_ll.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        getDoctors();
    }

    /**
     * Loads the current page without blocking the UI, then applies the result on the UI thread.
     * Both success and failure end in the finally block, so the list's refresh and load-more
     * indicators are always stopped.
     */
    private void getDoctors() {
        new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    hospital_page = new ArrayList<PracHospital>();
                    // Any exception leaves hospital_page as the empty list created just above, so
                    // the UI handles it like an empty page.
                    hospital_page = hospitalBusiness
                            .getMynominatedHospitalDataFromHttp(userId, token,
                                    page, opertype);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // After the fragment is detached getActivity returns null. In that case, or
                    // while the activity is finishing, the result is dropped.
                    Activity activity = getActivity();
                    if (activity != null && !activity.isFinishing()) {
                        activity.runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                load_pg.setVisibility(View.GONE);
                                if (hospital_page != null
                                        && hospital_page.size() > 0) {
                                    hospital_lv.setVisibility(View.VISIBLE);
                                    load_tv.setVisibility(View.GONE);
                                    // A refresh clears old rows first, so reloading 3 hospitals
                                    // leaves exactly those 3 rather than adding them to the old
                                    // ones.
                                    if (page == 1) {
                                        hospital_lv.stopRefresh();
                                        hospital_all.clear();
                                    } else {
                                        hospital_lv.stopLoadMore();
                                    }
                                    hospital_all.addAll(hospital_page);
                                    hospitalAdapter.setItems(hospital_all);
                                    hospitalAdapter.notifyDataSetChanged();
                                    // Load-more is offered only once at least 10 rows are shown.
                                    // With 7 rows after page 1 it stays off, and with 10 it turns
                                    // on.
                                    if (hospital_all.size() < 10) {
                                        hospital_lv
                                                .setPullLoadEnable(false, false);
                                    } else {
                                        hospital_lv
                                                .setPullLoadEnable(true, true);
                                    }
                                } else {
                                    // An empty page turns load-more off and leaves page at its
                                    // raised value. Only an empty first page hides the list and
                                    // shows the empty-state text.
                                    hospital_lv.stopLoadMore();
                                    hospital_lv.setPullLoadEnable(false, false);
                                    if (page == 1) {
                                        hospital_lv.stopRefresh();
                                        hospital_lv.setVisibility(View.GONE);
                                        load_tv.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                        });
                    }
                }
            }
        }).start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.nomination_ll :
                // Request code 1 is the one onActivityResult checks to reload after a new
                // nomination.
                startActivityForResult(new Intent(context,
                        NominationHospitalActivity.class), 1);
                break;

            default :
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                // Returning to page 1 makes the fetch replace the list, so the new nomination
                // appears in a fresh first page.
                page = 1;
                getDoctors();
                // Passes the change on to whatever started the host activity.
                activity.setResult(Activity.RESULT_OK);
            }
        }
    }

    @Override
    public void onRefresh() {
        // A 0 from note_Intent is treated as no connection. The spinner is stopped and nothing is
        // fetched.
        if (NetworkDetector.note_Intent(context) == 0) {
            hospital_lv.stopRefresh();
            Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT).show();
        } else {
            page = 1;
            getDoctors();
        }
    }

    @Override
    public void onLoadMore() {
        if (NetworkDetector.note_Intent(context) == 0) {
            hospital_lv.stopLoadMore();
            Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT).show();
        } else {
            // The page is raised before fetching, so the callback appends rather than replaces.
            page += 1;
            getDoctors();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        switch (parent.getId()) {
            case R.id.doctors_lv :
                Intent in = new Intent(context,
                        PracHospitalDetialActivity.class);
                // Row positions run one ahead of hospital_all indexes here, so position 1 maps to
                // index 0.
                in.putExtra("hospital", hospital_all.get(position - 1));
                // Request code 10 has no branch in onActivityResult, so returning from the detail
                // screen causes no reload.
                startActivityForResult(in, 10);
                break;
            default :
                break;
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view,
            int position, long id) {

        // The same one-row offset as in onItemClick turns the list position into a hospital_all
        // index.
        longClickPos = position - 1;
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage("是否删除此条提名？");
        builder.setPositiveButton("是",
                new android.content.DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        {
                            // If getMediId is not a whole number the parse fails, delid stays 0,
                            // and that value is still passed on.
                            int delid = 0;
                            try {
                                delid = Integer.parseInt(hospital_all.get(
                                        longClickPos).getMediId());
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                            deleteNominateAction(delid);
                        }
                    }
                });
        builder.setNegativeButton("否", null);
        builder.show();
        return true;
    }

    private void deleteNominateAction(final int delid) {
        // The entry is captured now so it can later be removed by identity. Its index could move
        // if the list reloads while the request runs.
        final PracHospital target = hospital_all.get(longClickPos);

        new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    deleteResult = gdlBusiness.deleteNomination2Http(userId,
                            token, delid, 1);
                } catch (Exception e) {
                    // A thrown call is mapped to -1, so the failure message is shown.
                    deleteResult = -1;
                    e.printStackTrace();
                } finally {
                    Activity activity = getActivity();
                    if (activity != null && !activity.isFinishing()) {
                        activity.runOnUiThread(new Runnable() {

                            @Override
                            public void run() {

                                // Only a 0 result removes the entry. Any other value leaves the
                                // list unchanged.
                                if (deleteResult == 0) {
                                    Toast.makeText(context, "删除提名成功！",
                                            Toast.LENGTH_SHORT).show();
                                    hospital_all.remove(target);
                                    hospitalAdapter.setItems(hospital_all);
                                    hospitalAdapter.notifyDataSetChanged();
                                    // Tells the host activity's caller that the nomination list
                                    // changed.
                                    activity.setResult(Activity.RESULT_OK);
                                } else {
                                    Toast.makeText(context, "删除提名失败！",
                                            Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                    }
                }
            }
        }).start();
    }

    /**
     * Getter and setter for the operation type that getDoctors sends with every page request.
     */
    public int getOpertype() {
        return opertype;
    }

    public void setOpertype(int opertype) {
        this.opertype = opertype;
    }

}
