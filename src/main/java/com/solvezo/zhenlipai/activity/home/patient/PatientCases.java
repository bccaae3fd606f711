/*
 * Shows one patient's header details (name, sex, age) above a list of that patient's cases, which
 * is reloaded from the case store on a worker thread every time the screen resumes. Tapping a case
 * opens its files. A long press offers rename or delete; each runs its store work on a worker
 * thread behind a progress dialog that cannot be cancelled, then refreshes the list. The top-right
 * menu adds a case or deletes the patient. Edited patient details come back through
 * onActivityResult, which repaints the header. The cases list is both the adapter's data and the
 * source the click handlers index by position.
 */
package com.solvezo.zhenlipai.activity.home.patient;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.createCases.CreateCaseActivity;
import com.solvezo.zhenlipai.activity.home.synCases.CaseFilesActivity;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.adapter.PatientCasesAdapter;
import com.solvezo.zhenlipai.business.CasesBusiness;
import com.solvezo.zhenlipai.business.PatientDbBusiness;
import com.solvezo.zhenlipai.business.businessImpl.CasesBusinessImpl;
import com.solvezo.zhenlipai.business.businessImpl.PatientDbBusinessImpl;
import com.solvezo.zhenlipai.common.constant.StringConstant;
import com.solvezo.zhenlipai.common.entites.Cases;
import com.solvezo.zhenlipai.common.entites.Files;
import com.solvezo.zhenlipai.common.entites.Patient;
import com.solvezo.zhenlipai.common.entites.UploadParam;
import com.solvezo.zhenlipai.common.entites.User;
import com.solvezo.zhenlipai.common.utils.common.CalendarUtils;
import com.solvezo.zhenlipai.common.utils.common.FileSDcard;
import com.solvezo.zhenlipai.common.utils.common.SoftInputManage;
import com.solvezo.zhenlipai.common.utils.widget.DefineProgressDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class PatientCases extends BaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener,AdapterView.OnItemLongClickListener{

	private TextView back,title,name,sex,age;
	private ImageView bt02;
	private ListView listView;
	
	/**
	 * Built over the cases list itself in initInstance, so initData and delete change that list in
	 * place and then call notifyDataSetChanged.
	 */
	private PatientCasesAdapter adapter;
	
	/**
	 * Recreated each time the menu opens; the menu's item handler dismisses whichever window this
	 * field holds.
	 */
	private PopupWindow popWin;
	
	/**列表数据*/
	private List<Cases> cases = new ArrayList<Cases>();
	
	/**
	 * Read from the "patient" parcelable extra, which must be present because initWidget uses it
	 * at once. It is replaced by the edited patient in onActivityResult.
	 */
	private Patient patient;
	
	private PatientDbBusiness pdb;
	private CasesBusiness cdb;
	
	/**
	 * Shared by newDialogShow and delete; the worker threads dismiss whichever dialog this field
	 * holds when they finish.
	 */
	private DefineProgressDialog dialog;
	/**
	 * Built from the userId, userName and token fields and used only for the sync call made after
	 * a rename.
	 */
	private User user ;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.patient_cases);
		getIntentData();
		initInstance();
		initWidget();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// 友盟统计
		MobclickAgent.onResume(this);
		// Reloads on every resume, so the list reflects changes made while another screen was in
		// front, such as a case added from the menu.
		initData();
	}
	@Override
	public void onPause() {
		super.onPause();
		// 友盟统计
		MobclickAgent.onPause(this);
	}
	
	@Override
	protected void initInstance() {
		pdb = PatientDbBusinessImpl.getInstance(context);
		cdb = CasesBusinessImpl.getInstance(context);
		adapter = new PatientCasesAdapter(context, cases);
		user = new User();
		user.setUserID(userId);
		user.setUserName(userName);
		user.setUsertoken(token);
	}
	
	@Override
	protected void getIntentData() {
		patient = (Patient)getIntent().getParcelableExtra("patient");
	}
	
	@Override
	protected void initWidget() {
		back = (TextView) findViewById(R.id.btn1_tv);
		back.setVisibility(View.VISIBLE);
		title = (TextView) findViewById(R.id.title);
		title.setVisibility(View.VISIBLE);
		title.setText(patient.getName());
		bt02 = (ImageView)findViewById(R.id.btn2_iv);
		bt02.setImageResource(R.drawable.top_more_icon);
		bt02.setVisibility(View.VISIBLE);
		
		name = (TextView)findViewById(R.id.name);
		name.setText(patient.getName());
		sex = (TextView)findViewById(R.id.sex);
		sex.setText(patient.getSex() == 1 ? "男" : "女");
		if (patient.getSex() == 1) {
			sex.setTextColor(context.getResources().getColor(R.color.acid_blue));
		} else {
			sex.setTextColor(context.getResources().getColor(R.color.red));
		}
		age = (TextView)findViewById(R.id.age);
		age.setText(CalendarUtils.getAge(patient.getBirthday()));
		
		listView = (ListView)findViewById(R.id.listView);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		listView.setOnItemLongClickListener(this);
	}

	@Override
	protected void initData() {
		// The query runs off the main thread, and its result is copied into a new list that is
		// swapped into the adapter's list on the UI thread.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					final List<Cases> result = new ArrayList<Cases>(cdb.query(userId, patient.getPatientId(), -1));
					// The list is replaced and refreshed on the UI thread, including when the query
					// returned no case.
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							cases.clear();
							cases.addAll(result);
							adapter.notifyDataSetChanged();
						}
					});
				} catch (Exception e) {
					// On failure the list keeps its previous contents.
					e.printStackTrace();
				}
			}
		}).start();
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn1_tv:
			finish();
			break;
		case R.id.btn2_iv:
			menuPopupWindow();
			break;
		case R.id.patient_infor:
			Intent i = new Intent(context,PatientAddModifyActivity.class);
			i.putExtra("update", true);
			i.putExtra("patient", patient);
			// Request code 1; onActivityResult handles any RESULT_OK reply without checking the
			// request code.
			startActivityForResult(i, 1);
			break;
		default:
			break;
		}
	}

	/**
	 * Item 0 opens case creation with this patient's patientId; item 1 asks for confirmation and
	 * then deletes the patient.
	 */
	private void menuPopupWindow() {
		final String[] items = new String[] {"添加病历","删除患者"};
		ListView mListView = new ListView(context);
		mListView.setCacheColorHint(Color.TRANSPARENT); 
		mListView.setAdapter(new ArrayAdapter(this,R.layout.patient_popupwidow_item,R.id.text,items));
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				switch (position) {
				case 0:
					Intent intent_new = new Intent(context, CreateCaseActivity.class);
					intent_new.putExtra("patientId", patient.getPatientId());
					startActivity(intent_new);
					break;
				case 1:
					AlertDialog.Builder builder = new AlertDialog.Builder(context);
					builder.setMessage("删除此患者?");
					builder.setPositiveButton("确定",new DialogInterface.OnClickListener(){
						@Override
						public void onClick(DialogInterface dialog, int whichButton) {
							try {
								// Two different keys are used: getId() for the patient row and
								// getPatientId() for the cases update. The static
								// PatientActivity.isRefresh flag is set only if both calls
								// succeed; on an exception the screen stays open.
								pdb.deletePatient(patient.getId());
								cdb.updatePatientId(null,patient.getPatientId());
								PatientActivity.isRefresh = true;
								finish();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					});
					builder.setNegativeButton("取消",null);
					builder.create().show();
					break;
				default:
					break;
				}
				// Runs after either choice; the delete confirmation dialog stays up on its own.
				popWin.dismiss();	
			}
		});
		// Width is half the display width minus 85 px, so a 1080 px display gives 455. The x
		// offset of 1080 - 455 = 625 shifts the popup right from bt02's left edge.
		popWin = new PopupWindow(mListView,getWindowManager().getDefaultDisplay().getWidth() / 2 - 85, LayoutParams.WRAP_CONTENT, true);
		popWin.setOutsideTouchable(true);
		popWin.setBackgroundDrawable(getResources().getDrawable(R.drawable.more_popu_bg));
		popWin.showAsDropDown(bt02, getWindowManager().getDefaultDisplay()
				.getWidth() - popWin.getWidth(), 0);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		// Position indexes the shared cases list directly, so the list must match what the adapter
		// shows.
		Intent intent = new Intent(context, CaseFilesActivity.class);
		intent.putExtra("caseId", cases.get(position).getCaseId());
		startActivity(intent);
	}
	
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,final int position, long id) {
		AlertDialog.Builder dlg = new AlertDialog.Builder(context);
		dlg.setItems(new String[] { "重命名","删除" },new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				switch (which) {
				case 0: 
					// When the isTourist preference equals 2, renaming is refused with a toast;
					// delete has no such check.
					if (spu.loadIntPrefer("isTourist") == 2) {
						Toast.makeText(context, "游客不可用", Toast.LENGTH_SHORT).show();
						return;
					}
					AlertDialog.Builder rechristen = new AlertDialog.Builder(context);
					View inputView = LayoutInflater.from(context).inflate(R.layout.schedule_text, null);
					final EditText et = (EditText) inputView.findViewById(R.id.et);
					et.setHint("请输入新的病历名称");
					SoftInputManage.show(et,200);
					rechristen.setView(inputView);
					rechristen.setPositiveButton("确定",new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog,int which) {
							// Renaming proceeds only if the new text is non-empty and differs from
							// the current name; otherwise the dialog closes and nothing changes.
							final String oldName = cases.get(position).getName();
							final String newName = et.getText().toString();
							if (!"".equals(newName) && !oldName.equals(newName)) {
								SoftInputManage.close(context, et);
								newDialogShow("正在重命名");
								new Thread(new Runnable() {
									@Override
									public void run() {
										try {
											// Both the in-memory case and the stored row are
											// renamed; the initData call in finally reloads from
											// the store either way.
											Cases cBean = cases.get(position);
											cBean.setName(newName);
											cdb.updateCaseName(cBean.getCaseId(),newName);
											// Only cases whose upload flag is 1 go to the sync
											// call, with an empty Files bean. A null reply gives
											// status -1, and updateSynchronization then sets the
											// case's flag to 1; a non-null reply leaves it
											// unchanged.
											if (cBean.getUpload() == 1) {
												UploadParam param = new UploadParam();
												param.setUser(user);
												param.setpBean(patient);
												param.setcBean(cBean);
												param.setfBean(new Files());
												int status = cdb.synchronizationMessage(param) == null ? -1 : 0;
												if (status != 0) {
													cdb.updateSynchronization(cBean.getCaseId(),1);
												}
											}
										} catch (Exception e) {
											e.printStackTrace();
										} finally {
											// Dismissal and reload sit in finally, so the progress
											// dialog closes even when the rename fails.
											PatientCases.this.dialog.dismiss();
											initData();
										}
									}
								}).start();
							}
						}
					});
					rechristen.setNegativeButton("取消", null);
					rechristen.create().show();
					break;
				case 1:
					// Delete is offered only while StringConstant.uploading is 0; otherwise
					// choosing it does nothing.
					if (StringConstant.uploading == 0) {
						AlertDialog.Builder delete = new AlertDialog.Builder(context);
						delete.setMessage("删除这条病历？");
						delete.setPositiveButton("确定",new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,int which) {
								// A one-element list is passed because delete loops over cases,
								// while position names the single row to drop from the screen.
								ArrayList<Cases> list = new ArrayList<Cases>();
								list.add(cases.get(position));
								delete(list, position);
							}
						});
						delete.setNegativeButton("取消", null);
						delete.create().show();
					}
					break;
				default:
					break;
				}
			}
		});
		dlg.create().show();
		return true;
	}

	
	/**
	 * For each case, removes the store record and then its folder under FileSDcard.SDPATH built
	 * from userId and caseId. Only after the loop is the row at position removed on the UI thread.
	 * If a step throws, the row stays listed, though cases handled before it are already gone.
	 */
	private void delete(final ArrayList<Cases> list,final int position) {
		dialog = new DefineProgressDialog(context);
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setMessage("删除病历");
		dialog.show();
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					for (Cases case_ : list) {								
						cdb.delete(case_.getCaseId());
						String path = FileSDcard.SDPATH+ StringConstant.CASE(userId +"",case_.getCaseId());
						FileSDcard.DeleteFolder(path);
					}
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// Removing by position relies on the list not having been reloaded
							// since the long press; setMlist passes the same list back to the
							// adapter.
							cases.remove(position);
							adapter.setMlist(cases);
							adapter.notifyDataSetChanged();
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					dialog.dismiss();
				}
			}
		}).start();
	}

	/**
	 * Stores the dialog in the shared field so the rename thread can dismiss it.
	 */
	private void newDialogShow(String message){
		dialog = new DefineProgressDialog(context);
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setMessage(message);
		dialog.show();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(resultCode == RESULT_OK){
			patient = (Patient) data.getParcelableExtra("patient");
			title.setText(patient.getName());
			name.setText(patient.getName());
			sex.setText(patient.getSex() == 1 ? "男" : "女");
			if (patient.getSex() == 1) {
				sex.setTextColor(context.getResources().getColor(R.color.acid_blue));
			} else {
				sex.setTextColor(context.getResources().getColor(R.color.red));
			}
			age.setText(CalendarUtils.getAge(patient.getBirthday()));
		}
	}
}
