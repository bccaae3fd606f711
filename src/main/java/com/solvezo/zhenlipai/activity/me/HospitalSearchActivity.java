/*
 * Lets the user filter a list of hospital names, passed in the "hospitals" extra, by typing. The
 * matches are shown in a RecyclerView, and the name the user taps is returned as "selectHospital"
 * with RESULT_OK. The text watcher rebuilds the adapter's backing list in place and then notifies
 * it.
 */
package com.solvezo.zhenlipai.activity.me;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solvezo.zhenlipai.account.R;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.adapter.BaseRecyclerViewAdapter;
import com.solvezo.zhenlipai.adapter.BaseRecyclerViewHolder;

import java.util.ArrayList;
import java.util.List;

public class HospitalSearchActivity extends BaseActivity implements View.OnClickListener {
	private ImageView live_main_back,iv_search_delete,img_nodata;
	private EditText et_search;
	private RecyclerView recyclerView;
	private TextView tv_cancel;
	private LinearLayout ll_delete;
	private HospitalAdapter adapter;
	/**
	 * allList is the full, unfiltered list from the caller; hospitals is the list the adapter
	 * displays, so it is only ever cleared and refilled, never replaced.
	 */
	private List<String> allList = new ArrayList<>();
	private List<String> hospitals = new ArrayList<>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hospital_search_layout);
		initInstance();
		initWidget();
	}

	@Override
	protected void initInstance() {
		super.initInstance();
		allList = getIntent().getStringArrayListExtra("hospitals");
		hospitals.clear();
		hospitals.addAll(allList);
		adapter = new HospitalAdapter(hospitals);
	}

	@Override
	protected void initWidget() {
		super.initWidget();
		live_main_back = findViewById(R.id.live_main_back);
		live_main_back.setOnClickListener(this);
		iv_search_delete = findViewById(R.id.iv_search_delete);
		iv_search_delete.setOnClickListener(this);
		et_search = findViewById(R.id.et_search);
		et_search.setFocusable(true);
		et_search.setFocusableInTouchMode(true);
		et_search.requestFocus();
		et_search.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Keeps the cursor at the end of the text after every change.
				et_search.setSelection(s.toString().length());
			}

			@Override
			public void afterTextChanged(Editable s) {
				// An empty query, or one of only spaces, restores the full list. Otherwise the
				// match is a case-sensitive substring test, so "North" matches "North General" but
				// not "north general".
				String search = s.toString().trim();
				if (search.equals("")) {
					// recyclerView and img_nodata are assigned later in initWidget; this works
					// because the callback only runs on a text change after setup.
					recyclerView.setVisibility(View.VISIBLE);
					img_nodata.setVisibility(View.GONE);
					hospitals.clear();
					hospitals.addAll(allList);
					adapter.notifyDataSetChanged();
				} else {
					hospitals.clear();
					for (int i = 0; i < allList.size(); i++) {
						if (allList.get(i).contains(search)) {
							hospitals.add(allList.get(i));
						}
					}
					if (hospitals.size() > 0) {
						recyclerView.setVisibility(View.VISIBLE);
						img_nodata.setVisibility(View.GONE);
						adapter.notifyDataSetChanged();
					} else {
						// When nothing matches, the list is hidden instead of notified; the next
						// query with matches refreshes it.
						recyclerView.setVisibility(View.GONE);
						img_nodata.setVisibility(View.VISIBLE);
					}

				}
			}
		});
		tv_cancel = findViewById(R.id.tv_cancel);
		tv_cancel.setOnClickListener(this);
		img_nodata = findViewById(R.id.img_nodata);
		recyclerView = findViewById(R.id.recyclerview);
		recyclerView.setLayoutManager(new LinearLayoutManager(this));
		recyclerView.setAdapter(adapter);
		adapter.setOnRecyclerViewItemClickListener(position -> {
			// The position refers to the filtered list, which is the one the adapter shows.
			String selectHospital = hospitals.get(position);
			Intent intent = new Intent();
			intent.putExtra("selectHospital", selectHospital);
			setResult(RESULT_OK, intent);
			finish();
		});

	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.tv_cancel || v.getId() == R.id.live_main_back) {
			finish();
		} else if (v.getId() == R.id.iv_search_delete) {
			// Clearing the text fires afterTextChanged with an empty query, which brings back the
			// full list.
			et_search.setText("");
		}
	}

	/**
	 * Binds each hospital name into the title view of the single-item layout.
	 */
	private static class HospitalAdapter extends BaseRecyclerViewAdapter<String> {
		public HospitalAdapter(List<String> hospitals) {
			super(hospitals);
		}

		@Override
		protected int getViewLayout(int position) {
			return R.layout.item_single_hospital;
		}

		@Override
		protected void setBindViewHolder(BaseRecyclerViewHolder holder, String hospital) {
			holder.setText(com.solvezo.zhenlipai.doctorip.R.id.title, hospital);

		}
	}
}
