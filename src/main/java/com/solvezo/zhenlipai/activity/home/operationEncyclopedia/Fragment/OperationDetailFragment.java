/*
 * Shows a list of KeyMapBean entries that the caller supplies through setList. The rows appear in
 * an OperationDetailItemAdapter that is also given the ListView. onViewCreated creates the
 * business object and the adapter and binds the adapter, but fetches nothing itself. Messages sent
 * to handler reach processHandlerMessage: 5 pushes the current list into the adapter, 1 reveals
 * the list and enables item clicks, and 0 shows the empty view.
 */
package com.solvezo.zhenlipai.activity.home.operationEncyclopedia.Fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.solvezo.zhenlipai.activity.home.operationEncyclopedia.R;
import com.solvezo.zhenlipai.activity.home.operationEncyclopedia.adapter.OperationDetailItemAdapter;
import com.solvezo.zhenlipai.business.OperationEncyBusiness;
import com.solvezo.zhenlipai.business.businessImpl.OperationEncyBusinessImpl;
import com.solvezo.zhenlipai.common.entites.KeyMapBean;
import com.solvezo.zhenlipai.common.entites.OperationDetailBean;
import com.solvezo.zhenlipai.common.utils.common.SharedPreferenceUtil;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.util.ArrayList;

public class OperationDetailFragment extends Fragment implements AdapterView.OnItemClickListener, WeakHandler.MessageProcessor {
	protected SharedPreferenceUtil spu;
	private Context context;
	private ListView listview;
	/**
	 * setList replaces this reference. Message 5 hands the current one to the adapter through
	 * setCases, which matters when setList is called after initInstance has built the adapter.
	 */
	private ArrayList<KeyMapBean> list = new ArrayList<KeyMapBean>();
	private OperationDetailItemAdapter adapter;
	private ProgressBar progressBar;
	private TextView nothing;
	private OperationDetailBean operationDetailBean;
	private OperationEncyBusiness operationEncyBusiness;

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		return inflater.inflate(R.layout.operation_deatil_list_fragment, container, false);
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		context = getActivity();
		spu = SharedPreferenceUtil.getInstance(context);

		// initWidget binds the adapter that initInstance creates, so the two must run in this
		// order.
		getIntentData();
		initInstance();
		initWidget();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	protected void getIntentData() {

	}

	/**
	 * 初始化实例
	 */
	protected void initInstance() {
		operationEncyBusiness = OperationEncyBusinessImpl.getInstance(context);
		adapter = new OperationDetailItemAdapter(context, getActivity(), list);
	}

	/**
	 * 初始化组件
	 */
	protected void initWidget() {
		nothing = (TextView) getView().findViewById(R.id.nothing);
		listview = (ListView) getView().findViewById(R.id.listview);
		progressBar = getView().findViewById(R.id.progressBar);

		listview.setAdapter(adapter);
		// The adapter receives the ListView right after it is set on it. Message 5 repeats this
		// after new data arrives.
		adapter.setListView(listview);

	}

	/**
	 * 在后台线程发送消息 4
	 */
	private void loadData(final boolean isRefresh) {
		new Thread(() -> {
			handler.sendEmptyMessage(4);
		}).start();

	}

	@Override
	public boolean canProcessHandlerMessage() {
		// True only while the host activity exists and is neither finishing nor destroyed, and
		// while this fragment is attached.
		FragmentActivity activity = getActivity();
		return activity != null && !activity.isFinishing() && !activity.isDestroyed() && isAdded() && !isDetached();
	}

	/**
	 * Public field. Whatever is sent to it is delivered to processHandlerMessage through this
	 * fragment's MessageProcessor methods.
	 */
	public Handler handler = new WeakHandler(this);

	@Override
	public void processHandlerMessage(Message msg) {
		switch (msg.what) {
			case 0:
				progressBar.setVisibility(View.GONE);
				listview.setVisibility(View.GONE);
				nothing.setVisibility(View.VISIBLE);
				break;
			case 5:
				// Data goes in first, then the change is announced, then the ListView is handed
				// over again.
				adapter.setCases(list);
				adapter.notifyDataSetChanged();
				adapter.setListView(listview);
				break;
			case 1:
				progressBar.setVisibility(View.GONE);
				// Reveals the list, refreshes it from the adapter's current data, and only then
				// starts listening for row clicks.
				listview.setVisibility(View.VISIBLE);
				adapter.notifyDataSetChanged();
				listview.setOnItemClickListener(this);
				break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Row clicks are not acted on beyond reading the parent's id.
		parent.getId();
	}

	public ArrayList<KeyMapBean> getList() {
		// Returns the same list object that the fragment holds, not a copy.
		return list;
	}

	public void setList(ArrayList<KeyMapBean> list) {
		this.list = list;
	}
}
