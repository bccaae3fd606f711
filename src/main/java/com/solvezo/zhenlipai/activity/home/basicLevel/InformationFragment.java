/*
 * Loads articles for a catalog whose id is stored in preferences and lists at most the first four
 * in a ListView. onActivityCreated calls initInstance, initWidget and initData in order: the
 * adapter must exist before the list binds it, and the views must be found before the worker
 * thread posts its result. initData fetches on a worker thread, then on the UI thread hides the
 * progress bar and shows either the rows or an empty-state text. Tapping a row opens
 * ExcellentCaseDetailActivity with the chosen Excellent and the catalog, except for tourists, who
 * are sent to registration.
 */
package com.solvezo.zhenlipai.activity.home.basicLevel;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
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
import com.solvezo.zhenlipai.activity.home.excellent.ExcellentCaseDetailActivity;
import com.solvezo.zhenlipai.activity.init.BaseFragment;
import com.solvezo.zhenlipai.adapter.BasicLvInfor2Adapter;
import com.solvezo.zhenlipai.business.ExcellentCasesBusiness;
import com.solvezo.zhenlipai.business.businessImpl.ExcellentCasesBusinessImpl;
import com.solvezo.zhenlipai.common.entites.Excellent;
import com.solvezo.zhenlipai.common.entites.ExcellentCatalog;

import java.util.ArrayList;
import java.util.List;

/**
 * 基础
 * 精选---》文章
 */
public class InformationFragment extends BaseFragment implements AdapterView.OnItemClickListener{

    private View view;
    private ListView listView;
    private BasicLvInfor2Adapter adapter;
    private ExcellentCasesBusiness excellentBusiness;
    /**
     * The adapter is built on this same list, the worker thread appends to it, and item clicks
     * index into it by position.
     */
    private ArrayList<Excellent> excellents = new ArrayList<Excellent>();
    private ProgressBar progressBar;
    private TextView none;
    private ExcellentCatalog mCatalog;

    @Override
    public View onCreateView(LayoutInflater inflater,ViewGroup container,Bundle savedInstanceState){
        // context is set from the host activity before anything else, because initInstance,
        // initData and onItemClick all use it.
        context = getActivity();
        this.view = inflater.inflate(R.layout.basiclevel_main_information,container,false);
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState){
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
        excellentBusiness = ExcellentCasesBusinessImpl.getInstance(context);
        mCatalog = new ExcellentCatalog();
        // The catalog id comes from the "mCatalogId" preference, and the name is fixed.
        mCatalog.setId(spu.loadIntPrefer("mCatalogId"));
        mCatalog.setName("近期");
        // Clearing first keeps a repeated initInstance on the same fragment instance from adding a
        // second set of rows.
        excellents.clear();
        adapter = new BasicLvInfor2Adapter(excellents,context);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        listView = (ListView) view.findViewById(R.id.basic_main_jq_information_list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        progressBar = (ProgressBar) view.findViewById(R.id.basic_main_jq_information_pg);
        none = (TextView) view.findViewById(R.id.basic_main_jq_information_tv);
    }

    @Override
    protected void initData() {
        super.initData();
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    List<Excellent> list = excellentBusiness.getCases(userId, token, mCatalog.getId(), 1);
                    if (list != null) {//从集合取前四条数据
                        // At most four items are copied: a list of 10 gives 4 rows, a list of 2
                        // gives 2, and a null list or an exception gives none.
                        for (int i = 0; i < 4 && i < list.size(); i++) {
                            excellents.add(list.get(i));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    //通知UI线程
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // getView() returns null once the fragment's view is gone; the late
                            // result is then dropped, so the view fields are never touched.
                            if (getView() == null) {
                                return;
                            }
                            progressBar.setVisibility(View.GONE);
                            // An empty list leaves the progress bar hidden and shows the none text
                            // instead of the rows.
                            if (excellents != null && excellents.size() > 0) {
                                adapter.setMlist(excellents);
                                adapter.notifyDataSetChanged();
                            } else {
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
        Intent intent = new Intent(context, ExcellentCaseDetailActivity.class);
        Bundle bundle = new Bundle();
        // The row position indexes excellents directly, and both objects travel as Serializable
        // extras under "excellent" and "catalog".
        bundle.putSerializable("excellent",excellents.get(position));
        bundle.putSerializable("catalog",mCatalog);
        intent.putExtras(bundle);
        startActivity(intent);
    }

}
