/*
 * Shows a disease list with a keyword search box and a side index bar. initInstance builds the
 * adapter over an empty list. initWidget must run after it, because it attaches that adapter to
 * the list view and wires the search box, its clear icon and the side bar. The search box's
 * watcher only manages the clear icon and, when the input is empty, resets the adapter's keywords.
 */
package com.solvezo.zhenlipai.activity.home.casesCommunication;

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

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.casesCommunication.adapter.DiseaseAdapter;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.common.entites.Disease;
import com.solvezo.zhenlipai.common.utils.widget.SideBar;

import java.util.ArrayList;
import java.util.List;

public class DiseaseListActivity extends BaseActivity implements View.OnClickListener
{

	private ImageView	img_back;
	private List<Disease> diseases;
	private DiseaseAdapter adapter;
	private ProgressBar progressBar;
	private SideBar sideBar;
	private TextView mDialogText;
	private ListView listView;
	private EditText search;
	private ImageView search_delete;
	private RelativeLayout search_tip_rl;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.disease_list_activity);
		initInstance();
		initWidget();
	}
	
	@Override
	protected void initInstance()
	{
		super.initInstance();
		diseases = new ArrayList<Disease>();
		adapter = new DiseaseAdapter(context, diseases, true);
	}
	
	@Override
	protected void initWidget()
	{
		super.initWidget();
		img_back = (ImageView) findViewById(R.id.img_back);
		img_back.setOnClickListener(this);
		
		search_delete = (ImageView) findViewById(R.id.search_delete);
		search_delete.setOnClickListener(this);
		
		search_tip_rl = (RelativeLayout) findViewById(R.id.search_tip_rl);
		
		search = (EditText) findViewById(R.id.search);
		search.addTextChangedListener(new TextWatcher()
			{
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count)
				{
					// The text is trimmed, so input of only spaces counts as empty. Typing two
					// spaces takes the reset branch and clears the keywords.
					String search_str = search.getText().toString().trim();
					if(search_str.length() > 0)
					{
						// Non-empty text only reveals the delete icon. Keywords reach the adapter
						// only in the branch below, and only as an empty string.
						search_delete.setVisibility(View.VISIBLE);
					}
					else
					{
						adapter.setKeywords("");
						adapter.notifyDataSetChanged();
						search_delete.setVisibility(View.INVISIBLE);
						search_tip_rl.setVisibility(View.GONE);
					}
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after)
				{

				}

				@Override
				public void afterTextChanged(Editable s)
				{

				}
			});
		
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		
		listView = (ListView) findViewById(R.id.listView);
		listView.setAdapter(adapter);
		
		mDialogText = (TextView) findViewById(R.id.mDialogText);
		sideBar = (SideBar) findViewById(R.id.sideBar);
		// The side bar is given the list and the overlay text view it works with, so both must be
		// looked up first.
		sideBar.setListView(listView);
		sideBar.setTextView(mDialogText);
	}

	@Override
	@Instrumented
	public void onClick(View v)
	{
		VdsAgent.onClick(this, v);
		switch (v.getId())
		{
			case R.id.img_back:
				finish();
				break;
			case R.id.search_delete:
				// Setting empty text fires onTextChanged above, which does the reset, so the clear
				// icon needs no reset code of its own.
				search.setText("");
				break;
			default:
				break;
		}
	}

}
