/*
 * Loads and shows two lists for the disease name passed in the fragment's arguments: medications
 * (CommonNameDrug rows) and tests (MediCheckClassify rows). onActivityCreated runs initInstance,
 * initWidget and initData in that order, because the adapters must exist before initWidget binds
 * them and the business object must exist before initData uses it. initData fetches both lists on
 * a worker thread and reports the outcome to the handler as message codes, and the handler updates
 * the views on the thread that created it. Tapping a row opens a detail screen, and each "more"
 * row opens a full list once that list has at least three items.
 */
package com.solvezo.zhenlipai.activity.home.basicLevel;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.medicalEncyclopedia.DrugListActivity;
import com.solvezo.zhenlipai.activity.home.medicalEncyclopedia.activity.InstructionActivity;
import com.solvezo.zhenlipai.activity.home.medicalTest.MedicalTDetialActivity;
import com.solvezo.zhenlipai.activity.init.BaseFragment;
import com.solvezo.zhenlipai.adapter.MediEncycloDrugTypeLastAdapter;
import com.solvezo.zhenlipai.adapter.MediTestCheckMoreAdapter;
import com.solvezo.zhenlipai.business.BasicLevelBusiness;
import com.solvezo.zhenlipai.business.businessImpl.BasicLevelBusinessImpl;
import com.solvezo.zhenlipai.common.entites.CommonNameDrug;
import com.solvezo.zhenlipai.common.entites.MediCheckClassify;
import com.solvezo.zhenlipai.common.entites.MedicationTestBean;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;

import java.util.ArrayList;

public class MediTestFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {
	private String diseaseName;
	private BasicLevelBusiness basicLevelBusiness;
	private LinearLayout mediMore,testMore;
	private ListView listview_m;
	private ListView listview_t;
	private MediEncycloDrugTypeLastAdapter adapter_m;
	private MediTestCheckMoreAdapter adapter_t;
	/**
	 * Package-visible and replaced wholesale by the worker thread, not filled in place, so the
	 * handler has to point the adapter at the new list with setMlist.
	 */
	ArrayList<CommonNameDrug> list_m = new ArrayList<CommonNameDrug>();
	ArrayList<MediCheckClassify> list_t = new ArrayList<MediCheckClassify>();
	private View view;
	private ProgressBar mt_progress_bar;
	private TextView no_medication_data,no_test_data,meditest_reload;
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// context is inherited from BaseFragment and must be set here, because initInstance builds
		// the adapters and the business object with it.
		context=getActivity();
		view = inflater.inflate(R.layout.basiclv_meditestfragment, container,false);
		// This changes the soft-input mode of the whole hosting activity's window, not only this
		// fragment's views.
		getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		return view;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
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
	protected void initData() {
		super.initData();
		// A result of 0 is treated as offline. Any other value starts a request.
		int netWork = NetworkDetector.note_Intent(context);
		if (netWork != 0) {
			new Thread(new Runnable(){
				@Override
				public void run() {
					// If the request returns null, list_m and list_t keep their old contents and
					// the messages below are chosen from them. On the first load they are the
					// empty initial lists, which gives messages 0 and 2.
					MedicationTestBean mtBean = null;
					try {
						// If the request throws, the failure views and the reload button are
						// shown instead.
						mtBean = basicLevelBusiness.getMedicationTestBeanHttp(userId+"", token, diseaseName);
					} catch (Exception e) {
						handler.sendEmptyMessage(-1);
						return;
					}
					if (mtBean != null) {
						// Either getter may return null, so the checks below test for null as well
						// as for emptiness.
						list_m = mtBean.getMedication();
						list_t = mtBean.getTest();
					}
					// When the request returns, exactly two messages are sent: 1 or 0 for
					// medication, then 3 or 2 for tests. Message 0 also blanks the test views, but
					// the test message that follows it decides their final state.
					if (list_m != null && list_m.size() > 0) {
						handler.sendEmptyMessage(1);
					}else{
						handler.sendEmptyMessage(0);
					}
					if (list_t != null && list_t.size()>0) {
						handler.sendEmptyMessage(3);
					}else{
						handler.sendEmptyMessage(2);
					}
				};
			}).start();

		} else {
			Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT).show();
			// Going through the handler, and not changing views here, lets the offline path and
			// the failed-request path share the empty views and the reload button of case -1.
			handler.sendEmptyMessage(-1);
		}
	}
	@Override
	protected void initInstance() {
		super.initInstance();
		// An arguments bundle is required. A null or missing "DiseaseName" is tolerated here, and
		// the "more" clicks check for it.
		diseaseName = getArguments().getString("DiseaseName");
		basicLevelBusiness=BasicLevelBusinessImpl.getInstance(context);
		// The adapters start over the initial empty lists. The handler later swaps in the fetched
		// lists.
		adapter_m = new MediEncycloDrugTypeLastAdapter(context,list_m);
		adapter_t = new MediTestCheckMoreAdapter(context, list_t);
	}
	@Override
	protected void initWidget() {
		super.initWidget();
		mediMore=(LinearLayout) view.findViewById(R.id.meditest_mediusage_more);
		testMore=(LinearLayout) view.findViewById(R.id.meditest_test_more);
		mediMore.setOnClickListener(this);
		testMore.setOnClickListener(this);
		listview_m = (ListView) view.findViewById(R.id.listview_m);
		listview_m.setAdapter(adapter_m);
		listview_m.setOnItemClickListener(this);
		listview_t = (ListView) view.findViewById(R.id.listview_t);
		listview_t.setAdapter(adapter_t);
		listview_t.setOnItemClickListener(this);
		mt_progress_bar=(ProgressBar) view.findViewById(R.id.mt_progress_bar);
		no_medication_data=(TextView) view.findViewById(R.id.no_medication_data);
		no_test_data=(TextView) view.findViewById(R.id.no_test_data);
		meditest_reload=(TextView) view.findViewById(R.id.meditest_reload);
		meditest_reload.setVisibility(View.GONE);
		meditest_reload.setOnClickListener(this);
		
	}
	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		case R.id.meditest_mediusage_more:
			// The threshold of 3 matches the handler, which makes mediMore visible only at three
			// or more items. This check repeats it in case the row is tapped while INVISIBLE.
			if (list_m != null && list_m.size()>=3 && diseaseName != null && !diseaseName.equals("")) {
				intent = new Intent(context,MediTestMoreDrugListActivity.class);
				intent.putExtra("DiseaseName", diseaseName);
				startActivity(intent);
			}
			break;
		case R.id.meditest_test_more:
			if (list_t != null && list_t.size()>=3 && diseaseName != null && !diseaseName.equals("")) {
				intent = new Intent(context,MediTestMoreCheckListActivity.class);
				intent.putExtra("DiseaseName", diseaseName);
				startActivity(intent);
			}
			break;
		case R.id.meditest_reload:
			meditest_reload.setVisibility(View.GONE);
			mt_progress_bar.setVisibility(View.VISIBLE);
			// Starts a new worker thread and fetches both lists again. The handler hides the
			// progress bar when the first message arrives.
			initData();
			break;
		default:
			break;
		}
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		switch (parent.getId()) {
		case R.id.listview_m:
			// Bounds check against the current list, which the worker thread may have replaced
			// since the row was drawn.
			if (list_m.size() > position) {
				CommonNameDrug commonNameDrug = list_m.get(position);
				// Datatypes 1 and 2 go to DrugListActivity with instructionOrInterAction set to 1.
				// Every other datatype opens InstructionActivity for the drug directly.
				if (commonNameDrug.getDatatype() == 1 || commonNameDrug.getDatatype() == 2) {
					Intent intent = new Intent(context, DrugListActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("commonNameDrug", commonNameDrug);
					bundle.putInt("instructionOrInterAction", 1);
					intent.putExtras(bundle);
					startActivity(intent);
				} else {
					Intent intent = new Intent(context, InstructionActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("commonNameDrug", commonNameDrug);
					intent.putExtras(bundle);
					startActivity(intent);
				}
				
			}
			break;
		case R.id.listview_t:
			if (list_t.size() > position) {
				MediCheckClassify commonNameDrug = list_t.get(position);
				Intent intent = new Intent(context, MedicalTDetialActivity.class);
				intent.putExtra("medicheckClassify", commonNameDrug);
				startActivity(intent);
			}
			break;

		default:
			break;
		}
	}
	/**
	 * Created in a field initializer on the main thread, so handleMessage runs there and may touch
	 * views. Messages are handled in the order they were sent.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Hidden on every message, so the first of the two result messages already removes the
			// spinner.
			mt_progress_bar.setVisibility(View.GONE);
			switch (msg.what) {
			
			case 1://用药提醒数据加载成功
				// INVISIBLE rather than GONE keeps the row's space. For example, 2 items show the
				// list without the "more" row, and 3 items show both.
				if (list_m != null && list_m.size()>=3) {
					mediMore.setVisibility(View.VISIBLE);
				}else {
					mediMore.setVisibility(View.INVISIBLE);
				}
				try {
					if(list_m != null && list_m.size() > 0){
						no_medication_data.setVisibility(View.GONE);
						listview_m.setVisibility(View.VISIBLE);
						// The adapter may still hold the old list object, so it is pointed at the
						// current one before the data set is refreshed.
						adapter_m.setMlist(list_m);
						adapter_m.notifyDataSetChanged();
					}else {
						no_medication_data.setVisibility(View.VISIBLE);
						listview_m.setVisibility(View.GONE);
					}
				} catch (Exception e) {
					
				}
				
				break;
			case 0://用药提醒无数据
				mediMore.setVisibility(View.INVISIBLE);
				try {
					 no_medication_data.setVisibility(View.VISIBLE);
					listview_m.setVisibility(View.GONE);
				} catch (Exception e) {
					
				}
				// The test views are blanked here too, but on a completed request message 3 or 2
				// always follows and sets their final state.
				try {
					 no_test_data.setVisibility(View.VISIBLE);
					 listview_t.setVisibility(View.GONE);
				} catch (Exception e) {
					
				}
				
				break;
			case 3://基线检查数据加载成功
				if (list_t != null && list_t.size()>=3) {
					testMore.setVisibility(View.VISIBLE);
				}else {
					testMore.setVisibility(View.INVISIBLE);
				}
				if(list_t != null && list_t.size() > 0){
					no_test_data.setVisibility(View.GONE);
					listview_t.setVisibility(View.VISIBLE);
					adapter_t.setMlist(list_t);
					adapter_t.notifyDataSetChanged();
				}else {
					no_test_data.setVisibility(View.VISIBLE);
					listview_t.setVisibility(View.GONE);
				}
				break;
			case 2://基线检查无数据
				testMore.setVisibility(View.INVISIBLE);
				no_test_data.setVisibility(View.VISIBLE);
				listview_t.setVisibility(View.GONE);
				break;
			case -1://网络连接失败
				mediMore.setVisibility(View.INVISIBLE);
				try {
					 no_medication_data.setVisibility(View.VISIBLE);
					listview_m.setVisibility(View.GONE);
				} catch (Exception e) {
					
				}
				try {
					 no_test_data.setVisibility(View.VISIBLE);
					 listview_t.setVisibility(View.GONE);
				} catch (Exception e) {
				}
				// Only this case shows the reload button. Its click hides it again before
				// refetching.
				meditest_reload.setVisibility(View.VISIBLE);
				break;
			default:
				break;
			}
		}
	};
}
