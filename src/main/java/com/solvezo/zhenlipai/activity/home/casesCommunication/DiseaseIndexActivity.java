/*
 * Lets the user pick a disease by department and returns it to the calling screen. onCreate runs
 * initInstance, initWidget and initData in that order. Adapters are built over empty lists and
 * attached to the two list views. A worker thread then fetches the departments. When they arrive,
 * the first department is selected and getDisease fetches its diseases on another worker thread.
 * Both fetches publish on the UI thread, and depid, shared by the click handler and the fetch
 * callbacks, decides which disease reply is shown.
 */
package com.solvezo.zhenlipai.activity.home.casesCommunication;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.basicLevel.BasicLvCaseSearchActivity;
import com.solvezo.zhenlipai.activity.home.casesCommunication.utils.CasesConnection;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.adapter.BasicLvDepartmentAdapter;
import com.solvezo.zhenlipai.adapter.BasicLvDiseaseAdapter;
import com.solvezo.zhenlipai.business.BasicLevelBusiness;
import com.solvezo.zhenlipai.business.businessImpl.BasicLevelBusinessImpl;
import com.solvezo.zhenlipai.common.entites.DepartDiseases;
import com.solvezo.zhenlipai.common.entites.Department;
import com.solvezo.zhenlipai.common.entites.Disease;

import java.util.ArrayList;

/*
 * 病例诊断索引
 */
public class DiseaseIndexActivity extends BaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener
{
	private ProgressBar progress;
	private RelativeLayout search_layout;
	private ListView department_list,disease_list;
	private ArrayList<DepartDiseases> departDiseases = new ArrayList<DepartDiseases>();
	private ArrayList<DepartDiseases> departDiseases_ = new ArrayList<DepartDiseases>();
	private ArrayList<Department> departments = new ArrayList<Department>();
	private ArrayList<Disease> diseases = new ArrayList<Disease>();
	private BasicLvDepartmentAdapter depAdapter;
	private BasicLvDiseaseAdapter disAdapter;
	private BasicLevelBusiness basicLevelBusiness;


	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.disease_index_activity);
		initInstance();
		initWidget();
		initData();
	}

	@Override
	protected void initInstance()
	{
		super.initInstance();
		// Both adapters start on the empty field lists, and later fetches pass new lists in
		// through setDepartments and setDisease. This must run before initWidget, which attaches
		// these adapters to the list views.
		depAdapter = new BasicLvDepartmentAdapter(context, departments);
		disAdapter = new BasicLvDiseaseAdapter(context, diseases);
		basicLevelBusiness = BasicLevelBusinessImpl.getInstance(context);
	}

	@Override
	protected void initWidget()
	{
		super.initWidget();
		progress = (ProgressBar)findViewById(R.id.basic_search_disease_pg);
		search_layout = (RelativeLayout)findViewById(R.id.search_layout);
		search_layout.setOnClickListener(this);
		department_list = (ListView)findViewById(R.id.basic_search_department_list);
		department_list.setAdapter(depAdapter);
		// One listener serves both lists; onItemClick tells them apart by the parent's id.
		department_list.setOnItemClickListener(this);
		disease_list = (ListView)findViewById(R.id.basic_search_disease_list);
		disease_list.setAdapter(disAdapter);
		disease_list.setOnItemClickListener(this);
	}

	/**
	 * Stays -1 until the department list loads. getDisease reads it when called, so set it
	 * before calling getDisease.
	 */
	private int depid = -1; //当前选中的科室id
	@Override
	protected void initData()
	{
		super.initData();
		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				try
				{
					// Runs off the UI thread. If this throws, departments keeps its field value,
					// the empty list, so the UI step below shows nothing.
					departments = CasesConnection.getDepartIndex();
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
				finally
				{
					// Posted from finally, so the spinner is hidden after a failure as well as
					// after a success.
					runOnUiThread(new Runnable()
					{
						@Override
						public void run()
						{
							try
							{
								progress.setVisibility(View.GONE);
								// Guards against both a null reply and an empty one; in either
								// case the disease list stays empty.
								if (departments != null && departments.size() > 0)
								{
									// Highlights row 0 and loads its diseases, so the screen opens
									// with the first department's diseases shown.
									depAdapter.setSelectIndex(0);
									depAdapter.setDepartments(departments);
									depAdapter.notifyDataSetChanged();
									depid = departments.get(0).getDepartmentId();
									getDisease();
								}
							}
							catch (Exception e)
							{
								Log.i("Exception","Exception"+e.toString());
								e.printStackTrace();
							}
						}
					});
				}
			}
		}).start();
	}

	@Override
	@Instrumented
	public void onClick(View v)
	{
		VdsAgent.onClick(this, v);
		switch (v.getId())
		{
		case R.id.basic_search_back:
			finish();
			break;
		case R.id.search_layout:
			startActivity(new Intent(context, BasicLvCaseSearchActivity.class));
			break;
		default:
			break;
		}
	}

	public void getDisease()
	{
		// Snapshot of the department this request is for. Example: the user taps department 5 and
		// then department 8. The reply for 5 carries reqDepid 5 while depid is already 8, so the
		// check below drops it.
		final int reqDepid = depid;
		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				ArrayList<Disease> result = new ArrayList<Disease>();
				try
				{
					result = CasesConnection.getDiseaseIndex(reqDepid);
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
				finally
				{
					// The adapter is refreshed whether or not the fetch threw. In that case it
					// gets an empty list. Replies for a department no longer selected are ignored.
					final ArrayList<Disease> fetched = result;
					runOnUiThread(new Runnable()
					{
						@Override
						public void run()
						{
							if (reqDepid != depid)
							{
								return;
							}
							diseases = fetched;
							disAdapter.setDisease(diseases);
							disAdapter.notifyDataSetChanged();
						}
					});
				}
			}
		}).start();
	}

	@Override
	@Instrumented
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		VdsAgent.onItemClick(this, parent, view, position, id);
		switch (parent.getId())
		{
		case R.id.basic_search_department_list:
			// position indexes departments directly because the adapter was given that same list.
			depAdapter.setSelectIndex(position);
			depAdapter.notifyDataSetChanged();
			depid = departments.get(position).getDepartmentId();
			getDisease();
			break;
		case R.id.basic_search_disease_list:
			// A stored value of 2 marks a tourist. A tourist gets a prompt and the register flow,
			// and no result is returned.
			if (spu.loadIntPrefer("isTourist") == 2)// 为游客
			{
				Toast toast = Toast.makeText(context, "游客请先注册", Toast.LENGTH_SHORT);
				if (!(toast instanceof Toast))
				{
					toast.show();
				}
				else
				{
					VdsAgent.showToast(toast);
				}
				touristRegister(context, 0);
				break;
			}
			Intent intent = new Intent();
			// position maps into diseases because getDisease handed the disease adapter this same
			// list.
			intent.putExtra("diseaseName", diseases.get(position).getDiseaseName());
			intent.putExtra("diseaseId", diseases.get(position).getDiseaseId());
			// Result code 2, with diseaseName and diseaseId, is what the calling screen reads.
			setResult(2, intent);
			finish();
			break;
		default:
			break;
		}
	}
}
