/*
 * Shows the list of operation types under one parent type and opens OEListMainActivity for the
 * type the user picks. The parent type id, its name and is_guipei come from the fragment
 * arguments. loadData then fetches the child types on a background thread and hands them to the
 * adapter on the UI thread. The same listData field backs the adapter and the click handler, so
 * clicks index into the most recently loaded list.
 */
package com.solvezo.zhenlipai.activity.home.operationEncyclopedia.Fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.solvezo.zhenlipai.activity.home.operationEncyclopedia.OEListMainActivity;
import com.solvezo.zhenlipai.activity.home.operationEncyclopedia.R;
import com.solvezo.zhenlipai.activity.home.operationEncyclopedia.adapter.OEClassifyMainAdapter;
import com.solvezo.zhenlipai.activity.init.BaseFragment;
import com.solvezo.zhenlipai.business.OperationEncyBusiness;
import com.solvezo.zhenlipai.business.businessImpl.OperationEncyBusinessImpl;
import com.solvezo.zhenlipai.common.entites.OperationTypeBean;
import com.solvezo.zhenlipai.common.utils.widget.SmartListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 手术分类列表
 * 
 */
public class OEClassifyMainFragment extends BaseFragment  implements SmartListView.OnListViewLoadLinstener, AdapterView.OnItemClickListener {
	/**
	 * Set from getActivity in onViewCreated before initInstance, which needs it for the business
	 * object and the adapter.
	 */
	private Context context;
	private SmartListView listview;
	private ProgressBar progressBar;
	private TextView nothing;
	private OperationEncyBusiness operationEncyBusiness;
	private OEClassifyMainAdapter classifyAdapter;
	private List<OperationTypeBean> listData = new ArrayList<OperationTypeBean>();
	/**
	 * Parent type id sent with the request; the "typeId" argument overwrites it.
	 */
	private String typeId = "1";
	private int cpage = 1;
	private int is_guipei;


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.oe_mainclassify_fragment, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		context = getActivity();
		getIntentData();
		initInstance();
		initWidget();
		loadData();
	}

	@Override
	protected void getIntentData() {
		// getArguments must be non-null here, so the fragment has to be created with a Bundle
		// holding these three keys.
		is_guipei = getArguments().getInt("is_guipei");
		typeId = getArguments().getString("typeId");
		typeName = getArguments().getString("typeName");
		Log.i("getIntentData", "is_guipei=" + is_guipei);
		Log.i("getIntentData", "typeId=" + typeId);
		Log.i("getIntentData", "typeName=" + typeName);
	}

	@Override
	protected void initInstance() {
		operationEncyBusiness = OperationEncyBusinessImpl.getInstance(context);
		classifyAdapter = new OEClassifyMainAdapter(context, listData);
	}

	/**
	 * Name of the parent type, read from the arguments and forwarded unchanged when an item is
	 * clicked.
	 */
	private String typeName;

	@Override
	protected void initWidget() {
		nothing = (TextView) getView().findViewById(R.id.nothing);
		progressBar = (ProgressBar) getView().findViewById(R.id.progressBar);
		listview = (SmartListView) getView().findViewById(R.id.listview);
		listview.setOnItemClickListener(this);
		listview.setAdapter(classifyAdapter);
		// Loading is enabled, but onListViewLoad only clears the loading flag, so no further pages
		// are fetched.
		listview.setLoadAbale(true);
		listview.setOnListViewLoadLinstener(this);
	}

	/**
	 * 获取数据
	 */
	private void loadData() {
		new Thread(() -> {
            try {
                // On an exception, listData keeps its previous list, which at first is the empty
                // one the adapter was built with.
                listData = operationEncyBusiness.getOperationTypeListFromHttp(userId + "", token, typeId);
            } catch (Exception e) {
                e.printStackTrace();
            }finally {
                // The finally block runs even after a failure, so the progress bar is hidden
                // either way. The activity check skips UI work once the fragment is detached or
                // its activity is finishing.
                FragmentActivity activity = getActivity();
                if (activity != null && !activity.isFinishing()){
                    activity.runOnUiThread(() -> {
                        progressBar.setVisibility(View.GONE);
                        if (listview.isLoading()) {
                            listview.setLoading(false);
                        }
                        if (listData != null && listData.size() > 0) {
                            nothing.setVisibility(View.GONE);
                            classifyAdapter.setlistData(listData);
                        } else {
                            nothing.setVisibility(View.VISIBLE);
                        }
                    });
                }
            }
        }).start();
	}

	@Override
	public void onListViewLoad() {
		listview.setLoading(false);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(context, OEListMainActivity.class);
		intent.putExtra("is_guipei", is_guipei);
		intent.putExtra("typeId", typeId);
		intent.putExtra("typeName", typeName);
		// position indexes listData directly, the list last handed to the adapter. The clicked
		// child type's id and name are sent along with the parent's values.
		intent.putExtra("operationTypeid", listData.get(position).getTypeId());
		intent.putExtra("title", listData.get(position).getTypeName());
		startActivity(intent);
	}

}
