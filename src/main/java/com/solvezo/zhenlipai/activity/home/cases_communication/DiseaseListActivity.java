/*
 * Shows a list of Disease entries with an alphabetical side bar and a search box whose clear
 * button and tip row react to typing. onCreate sets the layout and then calls initInstance before
 * initWidget, because initWidget hands the adapter built in initInstance to the list view. While
 * the field has text, the search box only shows the clear button. When the field is emptied, it
 * resets the adapter's keywords and hides the clear button and the tip row.
 */
package com.solvezo.zhenlipai.activity.home.cases_communication;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.cases_communication.adapter.DiseaseAdapter;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.common.entites.Disease;
import com.solvezo.zhenlipai.common.utils.widget.SideBar;

import java.util.ArrayList;
import java.util.List;

public class DiseaseListActivity extends BaseActivity implements View.OnClickListener{

	private ImageView img_back;
	
	private ListView listView;
	private SideBar sideBar;
	private EditText search;
	private ImageView search_delete;
	private RelativeLayout search_tip_rl;
	private ProgressBar progressBar;
	private TextView mDialogText;

	private DiseaseAdapter adapter;
	private List<Disease> diseases;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.disease_list_activity);
		
		initInstance();
		initWidget();
	}
	
	@Override
	protected void initInstance() {
		super.initInstance();
		diseases = new ArrayList<>();
		// The adapter is given the same list object this field holds, together with a true flag.
		adapter = new DiseaseAdapter(context, diseases, true);
	}
	
	@Override
	protected void initWidget() {
		super.initWidget();
		img_back = findViewById(R.id.img_back);
		img_back.setOnClickListener(this);
		
		search_delete = findViewById(R.id.search_delete);
		search_delete.setOnClickListener(this);
		search_tip_rl = findViewById(R.id.search_tip_rl);	
		search = findViewById(R.id.search);
		search.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
				// The length is checked after trimming, so whitespace-only input is treated like
				// an empty field: keywords are reset and the clear button and tip row are hidden.
				if(search.getText().toString().trim().length() > 0){
					search_delete.setVisibility(View.VISIBLE);
				}else{
					adapter.setKeywords("");
					adapter.notifyDataSetChanged();
					// INVISIBLE keeps the clear button's space in the layout, while the tip row
					// below uses GONE and gives its space up.
					search_delete.setVisibility(View.INVISIBLE);
					search_tip_rl.setVisibility(View.GONE);
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
		progressBar = findViewById(R.id.progressBar);
		listView = findViewById(R.id.listView);
		listView.setAdapter(adapter);
		
		mDialogText = findViewById(R.id.mDialogText);
		sideBar = (SideBar) findViewById(R.id.sideBar);
		// The side bar is wired to the list view only after the adapter was set on it above, and
		// it also gets mDialogText.
		sideBar.setListView(listView);
		sideBar.setTextView(mDialogText);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.img_back) {
			finish();
		} else if (v.getId() == R.id.search_delete) {
			// Setting the text to empty fires onTextChanged with an empty field, which resets the
			// keywords and hides the clear button and tip row, so this click needs no further
			// cleanup.
			search.setText("");
		}
	}
	
	
}
