/*
 * Loads MedicalTBranch entries and shows them in a ListView, or a no-data message when there are
 * none. onActivityCreated calls initInstance, initWidget and initData in that order: the adapter
 * is built first around branchList so initWidget can attach it, and initData's worker thread then
 * replaces branchList and posts 1 or 0 to MHandler. MHandler switches visibility between the list,
 * the progress bar and the empty text on its looper thread and hands the fetched list to the
 * adapter.
 */
package com.solvezo.zhenlipai.activity.home.medicalTest.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.init.BaseFragment;
import com.solvezo.zhenlipai.adapter.MedicalTBranchAdapter;
import com.solvezo.zhenlipai.business.MedicalTestBusiness;
import com.solvezo.zhenlipai.business.businessImpl.MedicalTestBusinessImpl;
import com.solvezo.zhenlipai.common.entites.MedicalTBranch;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;

import java.util.ArrayList;
import java.util.List;

public class MedicalTBranchFragment extends BaseFragment {

    private MedicalTBranchAdapter branchAdapter;
    /**
     * The worker thread replaces this reference with the fetched list, while the adapter was built
     * around the initial empty one, so MHandler must pass the new list on.
     */
    private List<MedicalTBranch> branchList = new ArrayList<>();
    private MedicalTestBusiness medicalTestBusiness;
    /**
     * Created with the fragment, so its messages are handled on the looper of the thread that
     * constructed the fragment.
     */
    private MHandler mHandler = new MHandler();

    private ListView listView;
    private ProgressBar progressBar;
    private TextView none;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_medicaltest_branch,container,false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initInstance();
        initWidget();
        initData();
    }

    @Override
    protected void initInstance() {
        super.initInstance();
        medicalTestBusiness = MedicalTestBusinessImpl.getInstance(context);
        branchAdapter = new MedicalTBranchAdapter(context,branchList);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        listView = (ListView)getView().findViewById(R.id.branch_listview);
        listView.setAdapter(branchAdapter);
        progressBar = (ProgressBar)getView().findViewById(R.id.branch_progressbar);
        none = (TextView)getView().findViewById(R.id.branch_none);
    }

    @Override
    protected void initData() {
        super.initData();
        // With no connection only a toast is shown and no message is posted, so the list, progress
        // bar and empty text keep their layout state.
        if(NetworkDetector.note_Intent(context) == 0){
            // 提示无网络
            VdsAgent.showToast(Toast.makeText(context,"当前网络不可用,请检查网络连接",Toast.LENGTH_SHORT));
        }else{
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        branchList = medicalTestBusiness.getMedicalTBranchFromHttp(userId,token);
                        // A null or empty result shows the no-data state. An exception shows the
                        // no-data state as well.
                        if(branchList != null && branchList.size() > 0){
                            mHandler.sendEmptyMessage(1);
                        }else{
                            mHandler.sendEmptyMessage(0);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        mHandler.sendEmptyMessage(0);
                    }
                }
            }).start();
        }
    }

    private class MHandler extends Handler{
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 0:
                    // Both the list and the progress bar are hidden, leaving only the "暂无数据" text
                    // visible.
                    VdsAgent.showToast(Toast.makeText(context,"暂无数据",Toast.LENGTH_SHORT));
                    listView.setVisibility(View.GONE);
                    progressBar.setVisibility(View.GONE);
                    none.setText("暂无数据");
                    none.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    progressBar.setVisibility(View.GONE);
                    none.setVisibility(View.GONE);
                    listView.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.VISIBLE);
                    // setMlist is needed before notifying because branchList now points to a
                    // different list than the one the adapter was built with.
                    branchAdapter.setMlist(branchList);
                    branchAdapter.notifyDataSetChanged();
                    break;
            }
        }
    }
}
