/*
 * Lists provinces fetched in the background and returns the one the user picks to the calling
 * activity. onCreate runs initInstance, initWidget and initData in that order, so the adapter
 * exists before the list view binds to it, and the views exist before the fetch can post a result.
 * The worker thread replaces beanList and signals the main-thread handler, which either shows the
 * no-data text or gives the new list to the adapter. Tapping a row or the whole-country label
 * finishes with RESULT_OK and a province extra.
 */
package com.solvezo.zhenlipai.activity.home.cmplianceTraining;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.cmplianceTraining.adapter.ChoiceCityAdapter;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.business.GuipeiBusiness;
import com.solvezo.zhenlipai.business.businessImpl.GuipeiBusinessImpl;
import com.solvezo.zhenlipai.common.entites.Province;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.widget.SideBar;

import java.util.ArrayList;
import java.util.List;

public class ChoiceCityActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, View.OnTouchListener {
	
	private ListView listView;
	private TextView noData;
	private ProgressBar progressBar;
	private TextView whole_country;
	private EditText search;
    private ImageView search_delete;
    
	
	private GuipeiBusiness guipeiBusiness;

	/**
	 * Starts empty and is replaced whole by the fetch. onItemClick indexes this field, so it must
	 * be the same list the adapter shows.
	 */
	private List<Province> beanList = new ArrayList<Province>();
	private ChoiceCityAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choice_city);

        initInstance();
        initWidget();
        initData();
	}
	
	@Override
	protected void initInstance() {
		super.initInstance();
		guipeiBusiness=GuipeiBusinessImpl.getInstance(context);
		// The adapter starts on the empty beanList, and the handler later swaps in the fetched
		// list with setMlist.
		adapter=new ChoiceCityAdapter(context,beanList);
	}
	
	@Override
	protected void initWidget() {
		super.initWidget();
		ImageView back_ = (ImageView) this.findViewById(R.id.btn1_iv);
		back_.setVisibility(View.VISIBLE);
		back_.setOnClickListener(this);
		
		TextView title = (TextView) this.findViewById(R.id.title);
		title.setVisibility(View.VISIBLE);
		title.setText("选择城市");
		
		whole_country=(TextView)findViewById(R.id.whole_country);
		whole_country.setText("全国");
		whole_country.setOnClickListener(this);

		
		listView=(ListView)findViewById(R.id.listview);
		listView.setOnItemClickListener(this);
		
		listView.setAdapter(adapter);

		progressBar=(ProgressBar)findViewById(R.id.progressBar);
		noData=(TextView)findViewById(R.id.noData);

		// The side bar gets both the list and the dialog text view, and touches on it also pass
		// through onTouch below.
		TextView mDialogText = (TextView) findViewById(R.id.sideBar_dialogTx);
		SideBar sideBar = (SideBar) findViewById(R.id.sideBar_);
		sideBar.setOnTouchListener(this);
		sideBar.setListView(listView);
		sideBar.setTextView(mDialogText);
	}
	
	@Override
	protected void initData() {
		super.initData();
		// With no network only a toast is shown, so the progress bar is never hidden and the list
		// stays empty.
		if (NetworkDetector.note_Intent(context) == 0) {
			VdsAgent.showToast(Toast.makeText(context, "请检查网络链接！", Toast.LENGTH_SHORT));
		} else {
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						// If this throws, beanList keeps its previous value, which on first load
						// is the empty list, so the check below sends 0.
						beanList = guipeiBusiness.getProviceData("" + userId,token);
					} catch (Exception e) {
						e.printStackTrace();
					}
					// A null or empty result sends 0, and anything else sends 1. The view changes
					// are left to the handler because views may only be touched on the main
					// thread.
					if (beanList != null && beanList.size() > 0) {
						handler.sendEmptyMessage(1);
					} else {
						handler.sendEmptyMessage(0);
					}
				}
			}).start();
		}
	}
	
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				listView.setVisibility(View.GONE);
				progressBar.setVisibility(View.GONE);
				noData.setText("暂无数据");
				noData.setVisibility(View.VISIBLE);
				break;
			case 1:
				progressBar.setVisibility(View.GONE);
				noData.setVisibility(View.GONE);
				listView.setVisibility(View.VISIBLE);
				adapter.setMlist(beanList);
				adapter.notifyDataSetChanged();
				break;
			default:
				break;
			}
		}
	};
	
	@Override
	@Instrumented
	public void onClick(final View v) {
		VdsAgent.onClick(this, v);
		switch (v.getId()) {
		case R.id.btn1_iv:
			finish();
			break;
		case R.id.whole_country:
			Intent intent=new Intent();
			Bundle bundle=new Bundle();
			// Returns the label text as the province with no provinceid, so a caller reading that
			// int gets its default.
			bundle.putString("province", whole_country.getText().toString());
			intent.putExtras(bundle);
			setResult(RESULT_OK,intent);
			finish();
			break;

		default:
			break;
		}

	}
	
	
	@Override
	@Instrumented
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		VdsAgent.onItemClick(this, parent, view, position, id);
		if(parent.getId() == R.id.listview){
			Intent intent=new Intent();
			Bundle bundle=new Bundle();
			// The row position indexes beanList directly, and the chosen Province's name and id go
			// back to the caller.
			bundle.putString("province", beanList.get(position).getName());
			bundle.putInt("provinceid", beanList.get(position).getId());

			intent.putExtras(bundle);
			setResult(RESULT_OK,intent);
			finish();
		}
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returning false leaves the event unconsumed, so the side bar still handles the touch
		// itself.
		return false;
	}
}
