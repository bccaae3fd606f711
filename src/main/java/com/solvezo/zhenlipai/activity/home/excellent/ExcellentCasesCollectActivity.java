/*
 * Shows the user's collected excellent cases in a pull list. Each time the screen resumes it
 * clears the list, reads the cases through excellentBusiness on a worker thread and posts the
 * outcome to the WeakHandler. processHandlerMessage then runs on the main thread and either swaps
 * in the new list or shows the empty view. Tapping a row opens the case detail through
 * FeatureRouter with request code 0 and records the row in the static position field.
 * onActivityResult and message 2 later write the updated case back into that same slot.
 */
package com.solvezo.zhenlipai.activity.home.excellent;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.adapter.ExcellentCaseAdapter;
import com.solvezo.zhenlipai.business.ExcellentCasesBusiness;
import com.solvezo.zhenlipai.business.businessImpl.ExcellentCasesBusinessImpl;
import com.solvezo.zhenlipai.common.entites.Excellent;
import com.solvezo.zhenlipai.common.utils.widget.YListView;
import com.solvezo.zhenlipai.utils.FeatureRouter;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class ExcellentCasesCollectActivity extends BaseActivity implements
		View.OnClickListener, YListView.IXListViewListener, AdapterView.OnItemClickListener {
	private ProgressBar progressBar;
	private TextView none, back, title_;
	private YListView listView;
	private ExcellentCaseAdapter adapter;
	private ArrayList<Excellent> all_cases = new ArrayList<Excellent>();
	private Handler handler = new WeakHandler(this);
	private ExcellentCasesBusiness excellentBusiness;
	/**
	 * Static, so the row index is kept apart from any single instance; both onActivityResult and
	 * message 2 read it. onItemClick sets it to the list position minus one, so tapping list
	 * position 3 stores 2, the third case.
	 */
	public static int position;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.excellentcases_collect);
		getIntentData();
		initWidget();
		initInstance();
		initData();
	}

	@Override
	public void onResume() {
		super.onResume();
		getData();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	protected void getIntentData() {
		super.getIntentData();
	}

	@Override
	protected void initData() {
		super.initData();
		getData();
	}

	@Override
	protected void initInstance() {
		super.initInstance();
		excellentBusiness = ExcellentCasesBusinessImpl.getInstance(context);
		// The adapter gets the same all_cases list plus the session values, so clearing all_cases
		// in getData empties what it shows.
		adapter = new ExcellentCaseAdapter(context, spu, excellentBusiness,
				userId, token, all_cases);
		// listView is assigned in initWidget, so onCreate must call initWidget before
		// initInstance.
		listView.setAdapter(adapter);
	}

	@Override
	protected void initWidget() {
		super.initWidget();
		title_ = (TextView) findViewById(R.id.title);
		title_.setText("优秀病例收藏");
		title_.setVisibility(View.VISIBLE);

		back = (TextView) findViewById(R.id.btn1_tv);
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(this);

		progressBar = (ProgressBar) findViewById(R.id.excellent_progressBar);
		none = (TextView) findViewById(R.id.excellent_none);
		listView = (YListView) findViewById(R.id.excellent_list);
		listView.setOnItemClickListener(this);
		listView.setXListViewListener(this);

	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn1_tv) {
			finish();
		}
	}

	@Override
	public void onRefresh() {
		// Pull to refresh loads nothing; it only ends the spinner. Reloading happens in onResume.
		listView.stopRefresh();
	}

	@Override
	public void onLoadMore() {
		listView.stopLoadMore();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int psition,
			long id) {
		// the list has a header row, so item positions are shifted by one
		ExcellentCasesCollectActivity.position = psition - 1;
		Excellent excellent = all_cases.get(ExcellentCasesCollectActivity.position);
		Bundle bundle = new Bundle();
		bundle.putSerializable("excellent", excellent);
		bundle.putBoolean("shouCangJieMian", true);
        // Request code 0 is the one onActivityResult matches. The bundle carries the tapped case
        // and a true flag.
        FeatureRouter.getInstance().startComponentForResult(this, "/excellent/case/detail",  0,bundle);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A result is used only when it comes back from request 0 with RESULT_OK and a non-null
		// intent; a cancelled return leaves the list as it was.
		if (requestCode == 0 && resultCode == RESULT_OK && data!=null) {
			Excellent excellent=(Excellent) data.getSerializableExtra("excellent");
			// Replaces the case at the row tapped last, so changes made on the detail screen
			// appear without a reload.
			all_cases.set(position, excellent);
			adapter.setCases(all_cases);
			adapter.notifyDataSetChanged();
		}
	}
	@Override
	public void processHandlerMessage(Message msg) {
		// Every message ends a load, so the progress bar is hidden before the switch.
		progressBar.setVisibility(View.GONE);
		boolean b = true;
		Excellent excellent;
		switch (msg.what) {
		// getData sends -2 when the query returns null or no cases.
		case -2:
			listView.setVisibility(View.GONE);
			none.setVisibility(View.VISIBLE);
			break;
		// noneData sends -1 after a failure while cases are still listed, so the current list
		// stays on screen.
		case -1:
			break;
		case 0:
			listView.setVisibility(View.GONE);
			none.setVisibility(View.VISIBLE);
			// b is always true, so !b passes false and turns load more off.
			listView.setPullLoadEnable(!b, true);
			break;
		case 1:
			// The list built on the worker thread replaces all_cases, and setCases hands that new
			// reference to the adapter.
			all_cases = (ArrayList<Excellent>) msg.obj;
			listView.setVisibility(View.VISIBLE);
			none.setVisibility(View.GONE);
			listView.setPullLoadEnable(!b, true);
			listView.stopRefresh();
			listView.stopLoadMore();
			adapter.setCases(all_cases);
			adapter.notifyDataSetChanged();
			break;
		
		case 2:
			// Message 2 raises the comment count of the case at the stored position by one, e.g.
			// from 4 to 5, and then redraws.
			excellent=all_cases.get(ExcellentCasesCollectActivity.position);
			excellent.setCommentNum(excellent.getCommentNum()+1);
			all_cases.set(ExcellentCasesCollectActivity.position, excellent);
			adapter.setCases(all_cases);
			adapter.notifyDataSetChanged();
			break;
		default:
			break;
		}
	}

	@SuppressWarnings("unused")
	private String timeFormat() {
		SimpleDateFormat format = new SimpleDateFormat(context.getResources()
				.getString(R.string.dataformat));
		return format.format(new Date(System.currentTimeMillis()));
	}

	private void getData() {
		// The list is emptied here, and the query result then replaces the whole reference on
		// the main thread.
		if (all_cases != null)
			all_cases.clear();
		else
			all_cases = new ArrayList<Excellent>();
		// The emptied list is pushed to the adapter before the query starts, so old rows are not
		// shown while loading.
		adapter.setCases(all_cases);
		adapter.notifyDataSetChanged();
		Thread thread = new Thread(() -> {
            try {
                // tourists read the collection of the shared tourist account
                ArrayList<Excellent> cases;
                if (spu.loadIntPrefer("isTourist") == 2) {
					cases = excellentBusiness.getExcellentCasesFromdb(Integer
							.parseInt("1093"));
                } else {
					cases = excellentBusiness.getExcellentCasesFromdb((userId));
                }
				// A null or empty result is treated the same way and ends in message -2.
				if (cases != null && cases.size() > 0) {
					handler.obtainMessage(1, cases).sendToTarget();
				} else {
					handler.sendEmptyMessage(-2);
				}
            } catch (Exception e) {
                // On an exception, noneData picks between message -1 and 0 based on what is
                // currently listed.
                noneData();
                e.printStackTrace();
            }
        });
		thread.start();
	}

	/**
	 * Chooses -1 when all_cases still has items and 0 otherwise; only 0 hides the list and shows
	 * the empty view.
	 */
	private void noneData() {
		if (all_cases != null && all_cases.size() > 0)
			handler.sendEmptyMessage(-1);
		else
			handler.sendEmptyMessage(0);
	}
}
