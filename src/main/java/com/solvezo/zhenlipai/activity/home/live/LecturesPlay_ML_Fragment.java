/*
 * Shows the lecturer's profile and the lecture's file list on the first tab of the play screen.
 * The host must call setLectures before the fragment is created. onActivityCreated then builds the
 * list adapter from the lecture's files and binds the views only when a lecture was set. A tap on
 * a row is passed by position to the registered LecturesOnItemClickListener. setDownload, called
 * from here or from the host, switches the header, the free-space label and the adapter between
 * the plain list and download management.
 */
package com.solvezo.zhenlipai.activity.home.live;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.init.BaseFragment;
import com.solvezo.zhenlipai.adapter.BasicLvDemandDownloadAdapter;
import com.solvezo.zhenlipai.business.BasicLevelBusiness;
import com.solvezo.zhenlipai.business.businessImpl.BasicLevelBusinessImpl;
import com.solvezo.zhenlipai.common.entites.BasicLvDemand;
import com.solvezo.zhenlipai.common.entites.BasicLvDemandFile;
import com.solvezo.zhenlipai.common.utils.common.DemandLayoutListener;
import com.solvezo.zhenlipai.common.utils.common.FileSDcard;

import java.util.ArrayList;
import java.util.List;

public class LecturesPlay_ML_Fragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {

    private ImageView portrait;
    private ImageView iv2;

    private TextView name;
    private TextView jobTitle;
    private TextView address;
    private TextView message0;
    private TextView message1;
    private TextView action;
    private TextView tv0;
    private TextView tv1;

    private ListView listView;

    private View view;

    /**
     * Whether both description texts show all their lines; the action label flips it.
     */
    private boolean expanded;

    /**
     * Free storage read once from FileSDcard.availMemory and shown in the label next to the
     * header.
     */
    private float ramSize;

    private BasicLvDemand lectures;

    private BasicLvDemandDownloadAdapter adapter;
    /**
     * Starts empty so the adapter always gets a list; initInstance replaces it with the lecture's
     * own file list, the one the host indexes by position.
     */
    private List<BasicLvDemandFile> list = new ArrayList<>();

    private DemandLayoutListener listener;

    private LecturesOnItemClickListener lecturesOnItemClickListener;

    private BasicLevelBusiness basicLevelBusiness;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        view = inflater.inflate(R.layout.lectures_play_ml, container, false);
        // Sets pan mode on the host activity's window, so it affects the whole play screen.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initInstance();
        // Views are looked up and filled only when a lecture was set; otherwise they stay unbound.
        if (lectures != null) {
            initWidget();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    protected void initInstance() {
        super.initInstance();
        if (lectures != null) {
            // Uses the lecture's list itself, so row positions match the file indexes the host
            // plays.
            list = lectures.getFiles();
        }
        ramSize = FileSDcard.availMemory();
        basicLevelBusiness = BasicLevelBusinessImpl.getInstance(context);
        adapter = new BasicLvDemandDownloadAdapter(context, list, basicLevelBusiness);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        portrait = (ImageView) view.findViewById(R.id.lp_ml_portrait);
        String pwidth = lectures.getPortrait();
        if (pwidth != null && pwidth.length() > 4) {
            if (!pwidth.contains("http")) {
                pwidth = "http://" + pwidth;
            }
            GlideUtils.display(context, portrait, pwidth);
        }

        name = (TextView) view.findViewById(R.id.lp_ml_name);
        name.setText(lectures.getName());
        jobTitle = (TextView) view.findViewById(R.id.lp_ml_jobTitle);
        jobTitle.setText(lectures.getJobTitle());
        address = (TextView) view.findViewById(R.id.lp_ml_jobAdd);
        address.setText(lectures.getAddress());
        message0 = (TextView) view.findViewById(R.id.lp_ml_js0);
        message0.setText(lectures.getDescription());
        message1 = (TextView) view.findViewById(R.id.lp_ml_js1);
        message1.setText(lectures.getSpeciality());
        action = (TextView) view.findViewById(R.id.lp_ml_action_tv);
        action.setOnClickListener(this);

        tv0 = (TextView) view.findViewById(R.id.lp_ml_tv0);
        tv0.setOnClickListener(this);
        tv1 = (TextView) view.findViewById(R.id.lp_ml_tv1);
        // Free space followed by M.
        tv1.setText("(可用空间" + ramSize + "M)");
        iv2 = (ImageView) view.findViewById(R.id.lp_ml_iv2);
        iv2.setOnClickListener(this);

        listView = (ListView) view.findViewById(R.id.lp_ml_lv);
        adapter.setListView(listView);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.lp_ml_action_tv:
                // Expanding lets both descriptions show all lines and relabels the action to
                // collapse; collapsing limits each to two lines.
                if (!expanded) {
                    expanded = true;
                    message0.setMaxLines(Integer.MAX_VALUE);
                    message0.requestLayout();
                    message1.setMaxLines(Integer.MAX_VALUE);
                    message1.requestLayout();
                    action.setText("收起");
                } else {
                    expanded = false;
                    message0.setMaxLines(2);
                    message0.requestLayout();
                    message1.setMaxLines(2);
                    message1.requestLayout();
                    action.setText("展开");
                }
                break;
            case R.id.lp_ml_iv2:
                // This image leaves download mode and returns to the plain list.
                setDownload(false);
                break;
        }
    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        VdsAgent.onItemClick(this, adapterView, view, i, l);
        // The row position is passed straight on as the file index; a listener must be registered
        // before any tap.
        lecturesOnItemClickListener.lecturesOnItemClick(i);
    }

    public void setLectures(BasicLvDemand lectures) {
        this.lectures = lectures;
    }

    /**
     * Keeps the first listener set; later calls are ignored once one is set.
     */
    public void setListener(DemandLayoutListener listener) {
        if (this.listener == null) {
            this.listener = listener;
        }
    }

    /**
     * Keeps the first listener set; later calls are ignored, so the host registers itself once in
     * initInstance.
     */
    public void setLecturesOnItemClickListener(LecturesOnItemClickListener listener) {
        if (this.lecturesOnItemClickListener == null) {
            this.lecturesOnItemClickListener = listener;
        }
    }

    /**
     * true shows the download header, the free-space label and iv2; false restores the plain
     * header and hides both. The adapter gets the same flag and redraws its rows.
     */
    public void setDownload(boolean b) {
        if (b) {
            tv0.setText("管理下载");
            tv1.setVisibility(View.VISIBLE);
            iv2.setVisibility(View.VISIBLE);
        } else {
            tv0.setText("课程内容");
            tv1.setVisibility(View.GONE);
            iv2.setVisibility(View.GONE);
        }
        adapter.setArg(b);
        adapter.notifyDataSetChanged();
    }

    /**
     * Implemented by the host activity to load the file at the tapped position.
     */
    public interface LecturesOnItemClickListener {
        public void lecturesOnItemClick(int index);
    }
}
