/*
 * Fetches every lecture on a worker thread and lists them; tapping one opens VideoWebActivity with
 * the chosen BasicLecture, unless the user is a tourist. onActivityCreated calls initInstance,
 * initWidget and initData in that order, so the adapter and views exist before the result is
 * posted. The fetch replaces the lectures reference entirely, so the new list reaches the adapter
 * through setMlist rather than by changing the list the adapter was built with.
 */
package com.solvezo.zhenlipai.activity.home.basicLevel;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.init.BaseFragment;
import com.solvezo.zhenlipai.adapter.BasicLvLecturesAdapter;
import com.solvezo.zhenlipai.business.BasicLevelBusiness;
import com.solvezo.zhenlipai.business.businessImpl.BasicLevelBusinessImpl;
import com.solvezo.zhenlipai.common.entites.BasicLecture;

import java.util.ArrayList;

/**
 * 基础
 * 精选---》讲座
 */

public class LecturesFragment extends BaseFragment implements AdapterView.OnItemClickListener{

    /**
     * Starts as the empty list the adapter is built with; the worker thread replaces the reference
     * with the fetched result, which may be null.
     */
    private ArrayList<BasicLecture> lectures = new ArrayList<BasicLecture>();
    private BasicLvLecturesAdapter adapter;
    private View view;
    private ListView listView;
    private BasicLevelBusiness basicLevelBusiness;
    private ProgressBar progressBar;
    private TextView none;

    @Override
    public View onCreateView(LayoutInflater inflater,ViewGroup container,Bundle savedInstanceState){
        context = getActivity();
        this.view = inflater.inflate(R.layout.basiclv_main_lectures,container,false);
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initInstance();
        initWidget();
        initData();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    protected void initInstance() {
        super.initInstance();
        // The business object and adapter must exist before initWidget binds the list and initData
        // starts the fetch.
        basicLevelBusiness = BasicLevelBusinessImpl.getInstance(context);
        adapter = new BasicLvLecturesAdapter(lectures,context);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        listView = (ListView) view.findViewById(R.id.basic_main_jq_lectures_list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        // These ids differ from the article fragment's, so they must match basiclv_main_lectures.
        progressBar = (ProgressBar) view.findViewById(R.id.progressbar);
        none = (TextView) view.findViewById(R.id.no_data_tv);
    }

    @Override
    protected void initData() {
        super.initData();
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    //获取所有讲座的数据并返回，通知ui线程进行对控件的绑定
                    lectures = basicLevelBusiness.getLectures2http(userId,token);
                }catch (Exception e){
                    e.printStackTrace();
                }finally {
                    // This runs in finally, so the progress bar hides while the fragment is attached.
                    // A null or empty result shows the "none" text instead of the list.
                    Activity activity = getActivity();
                    // getActivity() is read once into a local and checked, so a result that
                    // arrives after detach posts nothing.
                    if (activity != null) activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            progressBar.setVisibility(View.GONE);
                            if (lectures != null && lectures.size()>0){
                                adapter.setMlist(lectures);
                                adapter.notifyDataSetChanged();
                            }else {
                                none.setVisibility(View.VISIBLE);
                            }
                        }
                    });
                }
            }
        });
        thread.start();
    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VdsAgent.onItemClick(this,parent, view, position, id);
        //通知是否是游客
        if (spu.loadIntPrefer("isTourist")==2){
            Toast toast = Toast.makeText(context,"游客请先注册",Toast.LENGTH_SHORT);
            if (!(toast instanceof Toast)){
                toast.show();
            }else {
                VdsAgent.showToast(toast);
            }
            touristRegister(context,0);
            return;
        }
        Intent intent = new Intent(context, VideoWebActivity.class);
        // The row position indexes the current lectures list, which the worker thread may have
        // replaced after the fetch.
        intent.putExtra("lecture",lectures.get(position));
        startActivity(intent);
    }

}
