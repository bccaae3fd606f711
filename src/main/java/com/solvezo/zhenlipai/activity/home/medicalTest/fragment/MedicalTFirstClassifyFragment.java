/*
 * Shows the first level of MediCheckClassify entries for a type and department passed in the
 * fragment arguments. onActivityCreated reads the arguments, gets the business singleton, finds
 * the views, then fetches on a worker thread; this order matters because initData needs typenum,
 * depType and medicalTestBusiness. The worker stores the list in checkClassifyList and posts 1 or
 * 0 to handler, which on 1 builds a fresh adapter around that list and on 0 shows the no-data
 * view.
 */
package com.solvezo.zhenlipai.activity.home.medicalTest.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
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
import com.solvezo.zhenlipai.adapter.MedicalTClassifyListviewAdapter;
import com.solvezo.zhenlipai.business.MedicalTestBusiness;
import com.solvezo.zhenlipai.business.businessImpl.MedicalTestBusinessImpl;
import com.solvezo.zhenlipai.common.entites.MediCheckClassify;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;

import java.util.ArrayList;
import java.util.List;

public class MedicalTFirstClassifyFragment extends BaseFragment {

    /**
     * Read from the "typenum" and "deptype" arguments; Bundle.getInt gives 0 for a missing key.
     */
    private int typenum;
    private int depType;
    private ListView listView;
    private List<MediCheckClassify> checkClassifyList = new ArrayList<>();
    private MedicalTestBusiness medicalTestBusiness;

    private ProgressBar progressBar;
    private TextView noData;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_medicaltech_listview,container,false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getIntentData();
        initInstance();
        initWidget();
        initData();
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        // The fragment must be created with arguments; with none set, getArguments returns null
        // and the next line throws.
        Bundle bundle = getArguments();
        typenum = bundle.getInt("typenum");
        depType = bundle.getInt("deptype");
        Log.i("科室检验第一级fragment","depType:"+depType);
        Log.i("科室检验第一级fragment","typenum:"+typenum);
    }

    @Override
    protected void initInstance() {
        medicalTestBusiness = MedicalTestBusinessImpl.getInstance(context);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        listView = (ListView) getView().findViewById(R.id.listview);
        noData = (TextView)getView().findViewById(R.id.keyan_noData);
        progressBar = (ProgressBar)getView().findViewById(R.id.keyan_progressBar);
    }

    @Override
    protected void initData() {
        super.initData();
        // A note_Intent result of 0 means no connection and goes straight to message 0 without
        // starting a thread, so no connection and an empty result end in the same toast and
        // no-data view.
        int netWork = NetworkDetector.note_Intent(context);
        if(netWork != 0){
            // 网路已经连接
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // A null result throws on size(). The catch then sends message 0, which
                        // hides the progress bar.
                        checkClassifyList = medicalTestBusiness.getMediCheckClassifyList(""+ userId,token,""+typenum,depType);
                        if(checkClassifyList.size()>0){
                            handler.sendEmptyMessage(1);
                        }else{
                            handler.sendEmptyMessage(0);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        handler.sendEmptyMessage(0);
                    }
                }
            });
            thread.start();
        }else {
            handler.sendEmptyMessage(0);
        }
    }

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 0:
                    VdsAgent.showToast(Toast.makeText(context,"请检查网络连接",Toast.LENGTH_SHORT));
                    listView.setVisibility(View.GONE);
                    progressBar.setVisibility(View.GONE);
                    noData.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    // A new adapter is built on each success around whatever list
                    // checkClassifyList refers to at that moment.
                    MedicalTClassifyListviewAdapter adapter = new MedicalTClassifyListviewAdapter(context,checkClassifyList);
                    progressBar.setVisibility(View.GONE);
                    noData.setVisibility(View.GONE);
                    listView.setVisibility(View.VISIBLE);
                    listView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                    break;
            }
        }
    };
}
