/*
 * Shows one tab of the drug library as an expandable category list. A background thread fetches
 * all category lists once, and the tab picks the western, Chinese or medication-group list by the
 * selectNum argument. Tapping a top-level item (step 1) either collapses the children already
 * shown below it or fetches them on a worker thread and splices them in after it; tapping a deeper
 * item opens a detail screen. The worker threads do not touch views: they post a message code to
 * handler, and processHandlerMessage switches on that code to rebuild drugTypeList0, the one list
 * the adapter displays.
 */
package com.solvezo.zhenlipai.activity.home.medicalEncyclopedia.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.medicalEncyclopedia.DrugStorehouseLastActivity;
import com.solvezo.zhenlipai.activity.home.medicalEncyclopedia.DrugStorehouseNextActivity;
import com.solvezo.zhenlipai.activity.init.BaseFragment;
import com.solvezo.zhenlipai.adapter.MediEncycloDrugTypeAdapter;
import com.solvezo.zhenlipai.business.MediEncycloBusiness;
import com.solvezo.zhenlipai.business.businessImpl.MediEncycloBusinessImpl;
import com.solvezo.zhenlipai.common.entites.MediEncycloDrugTypeItem;
import com.solvezo.zhenlipai.common.entites.MediEncycloDrugTypes;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.widget.YListView;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.util.ArrayList;

public class DrugLibSonFragment extends BaseFragment implements View.OnClickListener, YListView.IXListViewListener,AdapterView.OnItemClickListener {

	private TextView tv_mediencyclo_drughouse_noData;
	private com.solvezo.zhenlipai.common.utils.widget.YListView listView;
	private MediEncycloDrugTypeAdapter adapter;
	private MediEncycloBusiness meb;
	private int selectNum;  //0为西药1为中药2为用药人群
	/**
	 * Category lists from the last fetch; initData reuses them while non-null, onRefresh
	 * overwrites them.
	 */
	private MediEncycloDrugTypes mediEncycloDrugTypes;
	private RelativeLayout rl_mediencyclo_drughouse_noData;
	private ProgressBar mediencyclo_drughouse_progressBar,mediencyclo_drughouse_progressBar2;
	/**
	 * Rows the adapter currently shows, with fetched children placed right after their parent;
	 * every message case that changes the list assigns a new list here rather than editing this
	 * one.
	 */
	ArrayList<MediEncycloDrugTypeItem> drugTypeList0 = new ArrayList<>();
	/**
	 * Children from the most recent fetch, read only while merging in case 5.
	 */
	ArrayList<MediEncycloDrugTypeItem> drugTypeList1 = new ArrayList<>();

	Handler handler = new WeakHandler(this);

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.medi_ency_drugslib_fragment, container, false);
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Order matters: initWidget gives the adapter built in initInstance to the list, and
		// initData posts messages whose handling uses those views.
		initInstance();
		initWidget();
		initData();
	}

	@Override
	protected void initInstance() {
		meb = MediEncycloBusinessImpl.getInstance(context);
		// The adapter starts on the initial empty drugTypeList0; later lists reach it through
		// setList.
		adapter = new MediEncycloDrugTypeAdapter(userId,token, context, drugTypeList0,meb);
		selectNum = 0;
		// Arguments must be set, as DrugsLibFragment does; a missing key reads as 0, the
		// western-medicine tab.
		selectNum = getArguments().getInt("selectNum");
	}
	@Override
	protected void initWidget() {
		rl_mediencyclo_drughouse_noData = (RelativeLayout) getView().findViewById(R.id.rl_mediencyclo_drughouse_noData);
		tv_mediencyclo_drughouse_noData = (TextView) getView().findViewById(R.id.tv_mediencyclo_drughouse_noData);
		tv_mediencyclo_drughouse_noData.setOnClickListener(this);
		getView().findViewById(R.id.btn1_iv).setOnClickListener(this);
		mediencyclo_drughouse_progressBar = (ProgressBar) getView().findViewById(R.id.mediencyclo_drughouse_progressBar);
		mediencyclo_drughouse_progressBar2 = (ProgressBar)getView().findViewById(R.id.mediencyclo_drughouse_progressBar2);
		// This second spinner marks a child fetch and is hidden again by each of its outcomes,
		// codes 5, -5, -6 and -7.
		mediencyclo_drughouse_progressBar2.setVisibility(View.GONE);
		listView = (YListView) getView().findViewById(R.id.drugtype_list);
		listView.setOnItemClickListener(this);
		// Pull-down calls onRefresh and load-more calls onLoadMore.
		listView.setXListViewListener(this);
		listView.setAdapter(adapter);
	}
	@Override
	public void onResume() {
		super.onResume();
	}
	@Override
	public void onPause() {
		super.onPause();
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int mPosition, long id) {
		MediEncycloDrugTypeItem mediEncycloDrugTypeItem = null;

		// 列表带有头部，数据下标为 mPosition - 1
		if(drugTypeList0 != null && mPosition - 1 >= 0 && drugTypeList0.size()>(mPosition-1)) {
			mediEncycloDrugTypeItem = drugTypeList0.get(mPosition - 1);
		}
		if (mediEncycloDrugTypeItem != null) {

			// Step-1 items expand or collapse in place; any other step opens a detail screen.
			if (mediEncycloDrugTypeItem.getStepNum() == 1) {
				// Index mPosition is the data row right below the tapped one; if its father ID is
				// the tapped item's ID, the children are already shown and get removed. Example:
				// with [A id 10, a1 father 10, B], a tap on A (position 1, index 0) finds a1 at
				// index 1 and collapses; with [A, B] it finds B and fetches.
				if(drugTypeList0.size()>mPosition){
					MediEncycloDrugTypeItem mediEncycloDrugTypeItem1 = drugTypeList0.get(mPosition);
					if(mediEncycloDrugTypeItem1 != null && mediEncycloDrugTypeItem.getDrugID()==(mediEncycloDrugTypeItem1.getDrugFatherID())){
						removeChildrenToList(mediEncycloDrugTypeItem);
						return;
					}
				}
				mediencyclo_drughouse_progressBar2.setVisibility(View.VISIBLE);
				addChildrenToList(mediEncycloDrugTypeItem);
			} else {
				int nexttag = mediEncycloDrugTypeItem.getHasNextTag();
				Log.i("nexttag ","nexttag="+nexttag);

				if(nexttag == 0){
					Message message = new Message();
					message.obj = mediEncycloDrugTypeItem;
					//nextTag=0跳转DrugStorehouseNextActivity，
					//否则跳转DrugStorehouseLastActivity
					message.what = 8;
					handler.sendMessage(message);

				}else{
					Message message = new Message();
					message.obj = mediEncycloDrugTypeItem;
					message.what = 7;
					handler.sendMessage(message);
				}
			}
		}
	}

	/**
	 * Passes the parent ID in arg1; case 9 drops the rows whose father ID equals it.
	 */
	private void removeChildrenToList(MediEncycloDrugTypeItem mediEncycloDrugTypeItem) {
		int pid = mediEncycloDrugTypeItem.getDrugID();
		Message message = new Message();
		message.arg1 = pid;
		message.what = 9;
		handler.sendMessage(message);
	}

	/**
	 * 获取该项的子类数据，结果交给 handler 插入列表
	 * @param mediEncycloDrugTypeItem
	 */
	private void addChildrenToList(final MediEncycloDrugTypeItem mediEncycloDrugTypeItem) {
		final int pid = mediEncycloDrugTypeItem.getDrugID();
		// A result of 0 counts as no network: -7 is posted at once and no thread starts.
		if (NetworkDetector.note_Intent(context) != 0) {
			new Thread(()->{
                try {
                    // A null or empty result posts -5, any exception -6, and a non-empty list goes
                    // to case 5 as msg.obj.
                    ArrayList<MediEncycloDrugTypeItem> drugTypeItems = meb.getMediEncycloDrugTypeItemFromHttp(""+userId, token,selectNum, pid,2, pid);
                    if (drugTypeItems != null && drugTypeItems.size()>0) {
                        handler.obtainMessage(5, drugTypeItems).sendToTarget();
                    }else {
                        handler.sendEmptyMessage(-5);
                    }
                } catch (Exception e) {
                    handler.sendEmptyMessage(-6);
                    e.printStackTrace();
                }
            }).start();
		}else {
			handler.sendEmptyMessage(-7);
		}
	}

	/**
	 * 返回主线程并填充数据
	 * @param msg
	 */
	@Override
	public void processHandlerMessage(Message msg) {
		// Codes 1 to 3 are selectNum+1 from initData or onRefresh, -1 a failed load, 5, -5, -6 and
		// -7 the outcomes of a child fetch, 7 and 8 leaf navigation, and 9 a collapse.
		switch (msg.what) {
			case 1:
				setState01();
				// Taking the top-level list again drops any children expanded earlier; an empty or
				// null list hides the list view while the no-data area stays hidden too.
				drugTypeList0 = mediEncycloDrugTypes.getWesternMedicineList();
				if (drugTypeList0 != null && drugTypeList0.size()>0) {
					listView.setVisibility(View.VISIBLE);
					adapter.setList(drugTypeList0);
					adapter.notifyDataSetChanged();
				}else {
					listView.setVisibility(View.GONE);
				}
				listView.stopRefresh();
				listView.stopLoadMore();
				listView.setPullLoadEnable(false, false);
				break;
			case 2:
				setState01();
				drugTypeList0 = mediEncycloDrugTypes.getChineseMedicineList();
				if (drugTypeList0 != null && drugTypeList0.size()>0) {
					listView.setVisibility(View.VISIBLE);
					adapter.setList(drugTypeList0);
					adapter.notifyDataSetChanged();
				}else {
					listView.setVisibility(View.GONE);
				}
				listView.stopRefresh();
				listView.stopLoadMore();
				listView.setPullLoadEnable(false, false);
				break;
			case 3:
				setState01();
				drugTypeList0 = mediEncycloDrugTypes.getMedicationGroupList();
				if (drugTypeList0 != null && drugTypeList0.size()>0) {
					listView.setVisibility(View.VISIBLE);
					adapter.setList(drugTypeList0);
					adapter.notifyDataSetChanged();
				}else {
					listView.setVisibility(View.GONE);
				}
				listView.stopRefresh();
				listView.stopLoadMore();
				listView.setPullLoadEnable(false, false);
				break;
			case -1:
				// Shows the retry text; tapping it calls initData again through onClick.
				setState03();
				listView.stopRefresh();
				break;
			case 5:
				mediencyclo_drughouse_progressBar2.setVisibility(View.GONE);
				// addChildrenToList posts 5 only with a non-empty ArrayList.
				drugTypeList1 = (ArrayList<MediEncycloDrugTypeItem>) msg.obj;
				ArrayList<MediEncycloDrugTypeItem> allList = new ArrayList<MediEncycloDrugTypeItem>();
				// If drugTypeList0 is empty, allList stays empty and the list view is hidden
				// below.
				if(drugTypeList0 !=null && drugTypeList0.size() >0 ){
					//遍历list0
					if(drugTypeList1 != null && drugTypeList1.size()>0 ){
						for (int i = 0; i < drugTypeList0.size(); i++) {
							MediEncycloDrugTypeItem item =  drugTypeList0.get(i);
							int fatherDID =  item.getDrugID();
						    Log.i("getDrugID pid i="+i,""+fatherDID);
							allList.add(item);
							// A row whose next row is already its child is copied alone, so
							// children expanded earlier under other parents stay as they are.
							if (i + 1 < drugTypeList0.size() && drugTypeList0.get(i + 1).getDrugFatherID() == fatherDID) {
								continue;
							}
							//遍历list1
							for (int j = 0; j < drugTypeList1.size(); j++) {
								// Copies the leading run of drugTypeList1 whose father ID equals
								// this row's ID and stops at the first mismatch. Example: list0 [A
								// id 10, B id 20], list1 [a1, a2 both father 10]: A is copied and
								// a1, a2 follow; B is copied, a1 mismatches 20 and breaks, giving
								// [A, a1, a2, B].
								MediEncycloDrugTypeItem item1 =  drugTypeList1.get(j);
								int pid1 =  item1.getDrugFatherID();
								Log.i("getDrugID cid i="+i+"j="+j,""+pid1);

								if(fatherDID==pid1){
									//add
									allList.add(item1);
								}else {
									break;
								}
							}
						}
					}
				}
				setState01();
				//填充数据
				drugTypeList0 =allList;
				if (drugTypeList0 == null || drugTypeList0.size()<=0) {
					Log.i("allList ","null");

					listView.setVisibility(View.GONE);
				}else {
					Log.i("allList size",""+drugTypeList0.size());

					listView.setVisibility(View.VISIBLE);
					adapter.setList(drugTypeList0);
					adapter.notifyDataSetChanged();
				}
				//放弃刷新
				listView.stopLoadMore();
				listView.setPullLoadEnable(false, false);
				break;
			case -5:
				mediencyclo_drughouse_progressBar2.setVisibility(View.GONE);
			Toast.makeText(context, "子类数据暂无！", Toast.LENGTH_SHORT).show();
			break;
			case -6:
				mediencyclo_drughouse_progressBar2.setVisibility(View.GONE);
			Toast.makeText(context, "子类数据获取失败！", Toast.LENGTH_SHORT).show();
			break;
			case -7:
				mediencyclo_drughouse_progressBar2.setVisibility(View.GONE);
			Toast.makeText(context, "检查网络！", Toast.LENGTH_SHORT).show();
			break;
			case 7:
				// Cases 7 and 8 differ only in the target activity; both pass the tapped item as a
				// Serializable extra under the same key.
				MediEncycloDrugTypeItem mediEncycloDrugTypeItem = (MediEncycloDrugTypeItem) msg.obj;
				Intent intent = new Intent(context, DrugStorehouseLastActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("mediEncycloDrugTypeItem", mediEncycloDrugTypeItem);
				intent.putExtras(bundle);
				startActivity(intent);
				break;
			case 8:
				MediEncycloDrugTypeItem mediEncycloDrugTypeItem2 = (MediEncycloDrugTypeItem) msg.obj;
				Intent intent1 = new Intent(context, DrugStorehouseNextActivity.class);
				Bundle bundle1 = new Bundle();
				bundle1.putSerializable("mediEncycloDrugTypeItem", mediEncycloDrugTypeItem2);
				intent1.putExtras(bundle1);
				startActivity(intent1);
				break;
			case 9:
				// Rows are matched on father ID, so only the direct children of pid go. Example:
				// [A id 10 father 0, a1 father 10, a2 father 10, B father 0] with pid 10 gives [A,
				// B]; rows under a1 with other father IDs would stay.
				int pid = msg.arg1;
				ArrayList<MediEncycloDrugTypeItem> allList2 = new ArrayList<MediEncycloDrugTypeItem>();

				if(drugTypeList0 !=null && drugTypeList0.size() >0 ){
					//遍历list0
					for (int i = 0; i < drugTypeList0.size(); i++) {
						MediEncycloDrugTypeItem item =  drugTypeList0.get(i);
						int fatherDID =  item.getDrugFatherID();
						Log.i("getDrugID pid i="+i,""+fatherDID);
						if(pid!=fatherDID){
							//add
							allList2.add(item);
						}
					}
				}

				setState01();
				drugTypeList0=allList2;
				if (allList2 == null || allList2.size()<=0) {
					Log.i("newList ","null");
					listView.setVisibility(View.GONE);
				}else {
					Log.i("newList size",""+drugTypeList0.size());
					listView.setVisibility(View.VISIBLE);
					adapter.setList(drugTypeList0);
					adapter.notifyDataSetChanged();
				}
			//放弃刷新
			listView.stopLoadMore();
			listView.setPullLoadEnable(false, false);
				break;
		}
	}

	@Override
	protected void initData() {
		// The fetch runs only while mediEncycloDrugTypes is null, so a retry after success
		// re-posts selectNum+1 with the cached data. Without network, or when the fetch throws or
		// returns null, -1 is posted.
		new Thread(()->{
            if (mediEncycloDrugTypes == null && NetworkDetector.note_Intent(context) != 0) {
                try {
                    mediEncycloDrugTypes = meb.getMediEncycloDrugTypesFromHttp(""+userId,token);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (mediEncycloDrugTypes != null) {
                handler.sendEmptyMessage(selectNum+1);
            }else {
                handler.sendEmptyMessage(-1);
            }
        }).start();
	}
	/**
	 * Called after every list update in cases 1 to 3, 5 and 9, so the no-data area is hidden
	 * whenever the list changes.
	 */
	private void setState01() {
		//正常状态
		rl_mediencyclo_drughouse_noData.setVisibility(View.GONE);
	}
	private void setState02() {//隐藏提示文字，显示加载动画
		rl_mediencyclo_drughouse_noData.setVisibility(View.VISIBLE);
		tv_mediencyclo_drughouse_noData.setVisibility(View.GONE);
		mediencyclo_drughouse_progressBar.setVisibility(View.VISIBLE);
	}
	private void setState03() {//显示提示文字，隐藏加载动画
		rl_mediencyclo_drughouse_noData.setVisibility(View.VISIBLE);
		tv_mediencyclo_drughouse_noData.setVisibility(View.VISIBLE);
		mediencyclo_drughouse_progressBar.setVisibility(View.GONE);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn1_iv:
				getActivity().finish();
				break;
			case R.id.tv_mediencyclo_drughouse_noData:
				// Turns the retry text into a spinner before reloading; the result arrives as code
				// 1 to 3 or -1.
				setState02();
				initData();
				break;
		}
	}
	@Override
	public void onRefresh() {
		// Without network the pull indicator is stopped at once and nothing is posted.
		if (NetworkDetector.note_Intent(context) == 0) {
			Log.i("XXXX","没网络");
			listView.stopRefresh();
		}else {
			new Thread(()->{

                try {
                    Log.i("XXXX","you网络 null");

                    // Unlike initData this always refetches. If the call throws, the previous data
                    // is kept and shown again; either way expanded children disappear, because
                    // cases 1 to 3 replace drugTypeList0.
                    mediEncycloDrugTypes = meb.getMediEncycloDrugTypesFromHttp(""+userId,token);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (mediEncycloDrugTypes != null) {
                    handler.sendEmptyMessage(selectNum+1);
                }else {
                    handler.sendEmptyMessage(-1);
                }
            }).start();
		}
	}
	@Override
	public void onLoadMore() {
		//放弃刷新
		listView.stopLoadMore();
		listView.setPullLoadEnable(false, false);
	}
}
