/*
 * Lets the user manage subscribed departments. Subscribed ones come from the intent and are shown
 * in a draggable three-column RecyclerView, and the others are fetched from the server into a
 * grid. A grid click subscribes an item and message 2 unsubscribes one; both go through
 * subscribeAction, which stores the type and bean in fields and reports back with message 3, where
 * the bean is moved between the lists and both are redrawn. Message 4 carries a reordered
 * subscribed list whose ids swapAction sends to the server. Each successful change sets RESULT_OK
 * for the caller.
 */
package com.solvezo.zhenlipai.activity.home.operationEncyclopedia;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.solvezo.library.recyclerview.MyItemTouchHelperCallback;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.operationEncyclopedia.adapter.OESubscribe1Adapter;
import com.solvezo.zhenlipai.activity.home.operationEncyclopedia.adapter.OESubscribe2Adapter;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.business.OperationEncyBusiness;
import com.solvezo.zhenlipai.business.businessImpl.OperationEncyBusinessImpl;
import com.solvezo.zhenlipai.common.entites.OperationBean;
import com.solvezo.zhenlipai.common.entites.OperationSubscribeBean;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.widget.DefineProgressDialog;
import com.solvezo.zhenlipai.common.utils.widget.MyGridView;
import com.solvezo.zhenlipai.utils.ConverterUtils;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.util.ArrayList;
import java.util.List;

public class OESubscribeActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
	private MyGridView myGridView; // 未关注列表
	private OESubscribe1Adapter adapter1;
	private OESubscribe2Adapter adapter2;

	/**
	 * Replaced in getIntentData by the list from the intent, which happens after adapter1 is
	 * built; setSubscribedData later gives adapter1 a copy.
	 */
	private List<OperationBean> subscribed = new ArrayList<OperationBean>();// 已经关注
	private List<OperationBean> subscribing = new ArrayList<OperationBean>();// 未关注
	private OperationSubscribeBean operationSubscribeBean;
	/**
	 * Set on the background thread before message 3 is sent, and read in case 3.
	 */
	private int subscribeResult = -1;// 记录关注结果，（0-成功，其他-失败）
	private int subscribeType = -1;// 0关注，1取关

	/**
	 * Beans of the pending subscribe and unsubscribe, kept so that case 3 moves the right one
	 * between the lists.
	 */
	private OperationBean addBean, deleteBean;
	private boolean isOperate;// 编辑状态

	private DefineProgressDialog waitDialog;
	private TextView hideTishi, button;// 左上角的提示

	private RecyclerView recyclerView1;
	// 为Recyclerview添加拖拽功能
	private ItemTouchHelper mItemTouchHelper;
	private OperationEncyBusiness business;

	Handler handler = new WeakHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.oe_subscribe_activity);

		// initInstance must run before initWidget, which gives adapter1 to the drag helper and the
		// RecyclerView. initWidget must run before initData, whose setSubscribedData resizes
		// recyclerView1.
		initInstance();
		initWidget();
		initData();
	}

	@Override
	protected void getIntentData() {
		super.getIntentData();
		subscribed = getIntent().getParcelableArrayListExtra("operationBeanList");
	}

	@Override
	protected void initInstance() {
		super.initInstance();

		business = OperationEncyBusinessImpl.getInstance(context);
		adapter1 = new OESubscribe1Adapter(R.layout.oe_subscribe_item1, subscribed, handler);
		adapter2 = new OESubscribe2Adapter(context, subscribing);
		waitDialog = new DefineProgressDialog(context);
		// Called here rather than from onCreate, so subscribed is still the empty list when
		// adapter1 is constructed above.
		getIntentData();

	}

	@Override
	protected void initWidget() {
		super.initWidget();

		hideTishi = (TextView) findViewById(R.id.hideTishi);
		button = (TextView) findViewById(R.id.button);
		button.setOnClickListener(this);

		recyclerView1 = (RecyclerView) findViewById(R.id.recyclerView1);
		recyclerView1.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
		// 设置动画
		recyclerView1.setItemAnimator(new DefaultItemAnimator());
		// 为Recyclerview添加拖拽功能
		ItemTouchHelper.Callback callback = new MyItemTouchHelperCallback(adapter1);
		mItemTouchHelper = new ItemTouchHelper(callback);
		mItemTouchHelper.attachToRecyclerView(recyclerView1);
		// 设置适配器
		recyclerView1.setAdapter(adapter1);

		myGridView = (MyGridView) findViewById(R.id.gridview2);
		myGridView.setOnItemClickListener(this);
		myGridView.setAdapter(adapter2);
	}

	@Override
	protected void initData() {
		super.initData();
		setSubscribedData();
		if (NetworkDetector.note_Intent(context) != 0) {

			new Thread(() -> {
				try {
					// An empty id with both flags 0 serves as the plain fetch; subscribeAction
					// makes the same call with the last flag set to 1 for a change.
					operationSubscribeBean = business.getOperationDetailBean("" + userId, token,
							"", 0, 0);
					if (operationSubscribeBean != null) {
						handler.sendEmptyMessage(1);
					} else {
						handler.sendEmptyMessage(0);
					}
				} catch (Exception e) {
					e.printStackTrace();
					handler.sendEmptyMessage(0);
				}
			}).start();
		} else {
			Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Sizes the RecyclerView at 50dp per row of three. For example, 7 items give 7/3 = 2 with a
	 * remainder, so 3 rows or 150dp, while 1 or 2 items keep a single row. Nothing happens for a
	 * null or empty list.
	 */
	private void setSubscribedData() {
		if (subscribed != null && subscribed.size() > 0) {
			int gridviewHeight = ConverterUtils.dip2px(context, 50.0F);
			if (subscribed.size() >= 3) {
				if (subscribed.size() % 3 == 0) {
					gridviewHeight = gridviewHeight * (subscribed.size() / 3);
				} else {
					gridviewHeight = gridviewHeight * ((subscribed.size() / 3) + 1);
				}
			}
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT, gridviewHeight);
			recyclerView1.setLayoutParams(params);
			// A copy is handed to the adapter, so the adapter does not share the subscribed list
			// instance.
			List<OperationBean> mData1 = new ArrayList<OperationBean>();
			mData1.clear();
			mData1.addAll(subscribed);
			adapter1.setmData(mData1);
		}
	}

	@Override
	public void processHandlerMessage(Message msg) {
		// Every message closes the wait dialog opened by subscribeAction.
		if (waitDialog != null && waitDialog.isShowing()) {
			waitDialog.dismiss();
		}
		switch (msg.what) {
		case 0:
			Toast.makeText(context, "暂无数据，请检查网络连接！", Toast.LENGTH_SHORT).show();
			break;
		case 1:
			// A null list is replaced with an empty one so the later add and remove in case 3 can
			// run; the grid adapter keeps its old data in that case.
			subscribing = operationSubscribeBean.getListOtherDep();
			if (subscribing != null && subscribing.size() > 0) {
				adapter2.setList(subscribing);
			} else {
				if (subscribing == null) {
					subscribing = new ArrayList<OperationBean>();
				}
			}
			break;
		case 2:
			// Refuses to remove the last subscription, so at least one always stays.
			if (subscribed.size() > 1) {
				deleteBean = (OperationBean) msg.obj;
				subscribeType = 1;
				subscribeAction(subscribeType, deleteBean);
			} else {
				Toast.makeText(context, "至少要保留一个订阅科室！", Toast.LENGTH_SHORT).show();
			}
			break;
		case 3:// 订阅或者取消订阅
			// A status of 0 means success. subscribeType decides whether addBean moves into the
			// subscribed list or deleteBean moves out, and then both views are redrawn.
			if (subscribeResult == 0) {
				if (subscribeType == 0) {
					Toast.makeText(context, "关注成功！", Toast.LENGTH_SHORT).show();
					subscribed.add(addBean);
					subscribing.remove(addBean);
					setSubscribedData();
					adapter2.setList(subscribing);
					setResult(RESULT_OK);
				} else {
					Toast.makeText(context, "取消成功！", Toast.LENGTH_SHORT).show();
					subscribing.add(deleteBean);
					subscribed.remove(deleteBean);
					setSubscribedData();
					adapter2.setList(subscribing);
					setResult(RESULT_OK);
				}
			} else {
				Toast.makeText(context, "操作失败" + subscribeResult, Toast.LENGTH_SHORT).show();
			}
			break;
		case 4:
			// obj is the subscribed list in its new order; only the type ids are sent, in that
			// same order.
			subscribed = (List<OperationBean>) msg.obj;
			List<String> ids = new ArrayList<String>();
			for (int i = 0; i < subscribed.size(); i++) {
				ids.add(subscribed.get(i).getTypeID());
			}
			swapAction(ids);
			break;
		case 5:
			// Reads the swap status from arg1, not from the subscribeResult field.
			int subscribeResult = msg.arg1;
			if (subscribeResult == 0) {
				setResult(RESULT_OK);
			}
			break;
		case -3:
			Toast.makeText(context, "操作失败，请检查网络连接！", Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}
	}

	private void swapAction(List<String> ids) {
		if (NetworkDetector.note_Intent(context) != 0) {
			new Thread(() -> {
				try {
					// A failure here is only logged, so no message is sent and the result is not
					// set.
					int subscribeResult = business.swapSubscribedListPosition("" + userId, token, ids);
					Message message = new Message();
					message.what = 5;
					message.arg1 = subscribeResult;

					handler.sendMessage(message);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}).start();
		} else {
			Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.back_iv) {
			finish();
		} else if (id == R.id.button) {
			if (isOperate) {
				isOperate = false;
				hideTishi.setVisibility(View.GONE);
				button.setText("编辑");
				button.setBackgroundResource(R.drawable.oe_subcribe_buttonedit_bg);
			} else {
				isOperate = true;
				hideTishi.setVisibility(View.VISIBLE);
				button.setText("完成");
				button.setBackgroundResource(R.drawable.oe_subscribe_buttonfinish_bg);
			}
			adapter1.setEditState(isOperate);
			adapter1.notifyDataSetChanged();
		}

	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View view, int position, long id) {
		// Ignores clicks while the unsubscribed list is empty.
		if (subscribing != null && subscribing.size() < 1) {
			return;
		}
		subscribeType = 0;
		addBean = subscribing.get(position);
		subscribeAction(subscribeType, addBean);
		Log.e("点击了未订阅栏目：", subscribing.get(position).getTypeName());

	}

	private void subscribeAction(final int type, final OperationBean addOrDelete) {//此处合并两个操作
		// Shown before the network check so that both paths close it: the offline branch dismisses
		// it directly, and every message the thread sends dismisses it in processHandlerMessage.
		waitDialog.show();
		if (NetworkDetector.note_Intent(context) != 0) {
			new Thread(() -> {
				try {
					operationSubscribeBean = business.getOperationDetailBean(
							"" + userId, token, addOrDelete.getTypeID(), type, 1);
					if (operationSubscribeBean != null) {
						subscribeResult = operationSubscribeBean.getStatus();
						handler.sendEmptyMessage(3);
					} else {
						handler.sendEmptyMessage(-3);
					}
				} catch (Exception e) {
					e.printStackTrace();
					handler.sendEmptyMessage(-3);
				}
			}).start();
		} else {
			Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT).show();
			waitDialog.dismiss();
		}
	}

}
