/*
 * Shows one case: its name and creation time, the linked patient's card and the list of case
 * items, with share, edit and delete offered from a drop-down menu. Loading is driven by three
 * flags checked in onResume: caseQuery reloads the case record, listQuery reloads the item list,
 * and patientQuery refreshes the patient card. onActivityResult sets these flags from child
 * screens' results, so the next onResume reloads only what changed. For its own caller this screen
 * sets result 2 after the case or its items change or the case is deleted, and result 3 after the
 * linked patient changes. A case found to have no items is deleted together with its folder, and
 * the screen closes.
 */
package com.solvezo.zhenlipai.activity.home.myCase;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.ShareDialog;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.chat.ChatMoreBean;
import com.solvezo.zhenlipai.activity.home.cases.CaseTxtActivity;
import com.solvezo.zhenlipai.activity.home.myCase.adapter.CaseItemInfoAdapter;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.business.CasesBusiness;
import com.solvezo.zhenlipai.business.PatientDbBusiness;
import com.solvezo.zhenlipai.business.businessImpl.CasesBusinessImpl;
import com.solvezo.zhenlipai.business.businessImpl.PatientDbBusinessImpl;
import com.solvezo.zhenlipai.common.constant.StringConstant;
import com.solvezo.zhenlipai.common.entites.Cases;
import com.solvezo.zhenlipai.common.entites.Patient;
import com.solvezo.zhenlipai.common.model.cases.CasesItemInfo;
import com.solvezo.zhenlipai.common.utils.common.CalendarUtils;
import com.solvezo.zhenlipai.common.utils.common.DropDownPopupwindow;
import com.solvezo.zhenlipai.common.utils.common.FileSDcard;
import com.solvezo.zhenlipai.common.utils.widget.SlideListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 病例主页
 *
 */
public class CasesDetialActivity extends BaseActivity implements View.OnClickListener {
	
	private SlideListView diagnosis_lv;
	private List<CasesItemInfo> casesItemInfos = new ArrayList<>();
	//私有属性--病例id
	private String casesId;
	private Patient mPatient;
	private Cases mCases;
	private TextView title;
	/**
	 * Labels from the items string array, handed to the item adapter.
	 */
	private String[] currentItems;
	private LinearLayout top_layout;
	
	private ImageView patient_head_iv;
	private LinearLayout patient_info_layout;
	private TextView patient_info_tv;
	private TextView patient_name_tv,patient_gender_tv,patient_age_tv,patient_time_tv;
	
	private TextView case_name_tv;

	/**
	 * Null or empty means no linked patient, which decides whether the patient card opens the
	 * detail screen or the patient list.
	 */
	private String patientId;//病人id
	/**
	 * The case and the list load on the first onResume; the patient card is refreshed from the
	 * store only after a link change.
	 */
	private boolean caseQuery =true,patientQuery=false,listQuery=true;
	
	private CasesBusiness casesBusiness;
	private PatientDbBusiness patientDbBusiness;
	
	/**
	 * One instance is reused; each tap on the menu button shows it again and replaces its click
	 * listener.
	 */
	private DropDownPopupwindow downPopupwindow=new DropDownPopupwindow();//右上角的下拉选项
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.case_detial_activity);
		ShareSDK.initSDK(context);
		// initInstance must read the extras before initData queries by casesId, and initWidget
		// must find the views before anything fills them.
		initInstance();
		initWidget();
		initData();
		
	}
	
	@Override
	public void onResume() {
		super.onResume();
		if(caseQuery){
			caseQuery=false;
			try {
				// Any exception while loading or showing the case is printed and skipped, so the
				// patient card below is still filled from mPatient.
				mCases = casesBusiness.queryCase(casesId,0);
				title.setText(mCases.getName());
				case_name_tv.setText(mCases.getName());
				if (!TextUtils.isEmpty(mCases.getCreateDate())) {
					// Drops the last three characters of the stored creation time, so a value
					// ending "10:20:30" is shown ending "10:20".
					patient_time_tv.setText(mCases.getCreateDate().substring(0,mCases.getCreateDate().length() - 3));
				}
			}catch (Exception e) {
				e.printStackTrace();
			}
			setPatientInfo(mPatient);
		}
		
		if(listQuery){
			listQuery=false;
			// Because listQuery starts true, the first onResume loads the list again after
			// onCreate's initData.
			initData();
		}
		//连接病人
		if(patientQuery){
			patientQuery=false;
			Patient patient=null;
			// Without an id, patient stays null and setPatientInfo leaves the card as it was.
			if(patientId!=null&&!patientId.equals("")){
				try {
					patient=patientDbBusiness.getPatientMessage(patientId);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			setPatientInfo(patient);
		}
	}

	/**
	 * A null patient changes nothing, so the views keep whatever they showed before.
	 */
	private void setPatientInfo( Patient patient){
		if (patient != null) {
			// A patient with an empty name is treated as unlinked: placeholder texts are shown,
			// and the gender and age views keep their previous values.
			if (!TextUtils.isEmpty(patient.getName())) {
				patient_name_tv.setText(patient.getName());
				int sex=patient.getSex();
				// -1 hides the gender but keeps its space; 1 shows male and any other value shows
				// female.
				if(sex==-1){
					patient_gender_tv.setVisibility(View.INVISIBLE);
				}else{
					patient_gender_tv.setVisibility(View.VISIBLE);
					patient_gender_tv.setText(sex==1?"男":"女");
				}
				if (CalendarUtils.getAge(patient.getBirthday()) != null) {
					patient_age_tv.setText(CalendarUtils.getAge(patient.getBirthday()));
				}
				patient_info_tv.setText("患者信息");
			} else {
				patient_name_tv.setText("无患者");
				patient_info_tv.setText("关联患者");
			}
			// Falls back to the default icon when there is no path or the file cannot be decoded.
			if (patient.getHeadImgPath() != null) {
				Bitmap bitmap = BitmapFactory.decodeFile(patient.getHeadImgPath());
				if (bitmap != null) {
					patient_head_iv.setImageBitmap(bitmap);
				} else {
					patient_head_iv.setImageResource(R.drawable.patient_default_icon);
				}
			}else{
				patient_head_iv.setImageResource(R.drawable.patient_default_icon);
			}
		}
	}
	
	protected void initInstance() {
		super.initInstance();
		//获取上层页面传递来的对象
		Bundle bundle = getIntent().getExtras();
		// The patient extra may be absent, in which case patientId stays null.
		mPatient = bundle.getParcelable("patient");
		casesId = bundle.getString("casesId");
		casesBusiness = CasesBusinessImpl.getInstance(this);
		patientDbBusiness=PatientDbBusinessImpl.getInstance(context);
		
		if(mPatient!=null){
			patientId=mPatient.getPatientId();
		}
	}

	protected void initWidget() {
		super.initWidget();
		top_layout =(LinearLayout) findViewById(R.id.top_layout);
		//返回按钮
		ImageView back_ = (ImageView) findViewById(R.id.btn1_iv);
		back_.setVisibility(View.VISIBLE);
		back_.setOnClickListener(this);
		title=(TextView)findViewById(R.id.title);
		title.setVisibility(View.VISIBLE);
		
		ImageView more = (ImageView) findViewById(R.id.btn2_iv);
		more.setVisibility(View.VISIBLE);
		more.setOnClickListener(this);
		
		//患者信息区域
		patient_head_iv=(ImageView)findViewById(R.id.patient_head_iv);
		patient_info_layout=(LinearLayout)findViewById(R.id.patient_info_layout);
		patient_info_layout.setOnClickListener(this);
		//姓名,性别,年龄,时间
		patient_name_tv=(TextView)findViewById(R.id.patient_name_tv);
		patient_gender_tv=(TextView)findViewById(R.id.patient_gender_tv);
		patient_age_tv=(TextView)findViewById(R.id.patient_age_tv);
		patient_time_tv=(TextView)findViewById(R.id.patient_time_tv);
		//下端显示的关键 字 信息,关联患者 或者 患者信息
		patient_info_tv=(TextView)findViewById(R.id.patient_info_tv);
		case_name_tv=(TextView)findViewById(R.id.case_name_tv);

		diagnosis_lv = (SlideListView) findViewById(R.id.diagnosis_lv);
	}

	protected void initData() {
		//病例图片内容
		try {
			casesItemInfos = casesBusiness.queryCasesItemInfo(userId,casesId,0);
			// A case with no items is treated as abandoned and removed instead of being displayed.
			if(casesItemInfos.size()==0){
				//病例没有内容时，删除其文件夹和记录
				Cases bean=casesBusiness.queryCase(casesId,0);
				// The parsed creation time chooses between two folder layouts: cases created
				// before the fixed cutoff use the CASE_OLD path, and later ones use the CASE path.
				SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss"); 
				Date date1 = format.parse(bean.getCreateDate()); 
				Date date2 = format.parse("2015-11-27 23:50:50");
				String path="";
				if(date1.getTime()<date2.getTime()){
					path=FileSDcard.path(StringConstant.CASE_OLD(String.valueOf(userId),casesId),"");
				}else{
					path=FileSDcard.path(StringConstant.CASE(String.valueOf(userId),casesId),"");
				}
				
				FileSDcard.DeleteFolder(path);
				casesBusiness.delete(casesId);
				// Result 2 tells the caller that its case data changed.
				setResult(2);
				finish();
			}else {
				currentItems = getResources().getStringArray(R.array.items);
				// A new adapter is built on every reload, so rows always reflect the freshly
				// queried items.
				CaseItemInfoAdapter adapter = new CaseItemInfoAdapter(this, casesItemInfos, currentItems, casesBusiness, casesId, diagnosis_lv,userId);
				adapter.setTextClickListener(new CaseItemInfoAdapter.TextClickListener() {
					
					@Override
					public void onClick(CasesItemInfo casesItemInfo) {
						Intent textEditIntent = new Intent(CasesDetialActivity.this, CaseTxtActivity.class);
						textEditIntent.putExtra("fileTxt", casesItemInfo.getTextFiles());
						textEditIntent.putExtra("caseId", casesId);
						// The text editor's outcome is handled by its result code in
						// onActivityResult, not by this request code.
						startActivityForResult(textEditIntent, 3);
					}
				});
				diagnosis_lv.setAdapter(adapter);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		switch (v.getId()) {
		case R.id.btn1_iv:// 返回按钮
			finish();
			break;
		case R.id.btn2_iv://右上角三条杠的弹出框
			DisplayMetrics metric = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(metric);
			int width = metric.widthPixels;

			// 设置浮动框数据
			List<ChatMoreBean> listData = getPopupWindowData();
			// Passes width/2-100 and width-10, for example 440 and 1070 on a screen 1080 pixels
			// wide.
			downPopupwindow.showPopupWindow(context, listData, top_layout, width/2-100, width-10);
			downPopupwindow.setPopupWindowItemOnclick(new DropDownPopupwindow.PopupWindowClickListener() {
				
				@Override
				public void onClick(int position) {
					// Positions follow the order built in getPopupWindowData: 0 share, 1 edit, 2
					// delete.
					switch (position) {
					case 0://分享
						showShare(context);
						break;
					case 1://编辑
						Intent intent = new Intent(CasesDetialActivity.this, CaseCreateMainActivity.class);
						intent.putExtra("casesId", casesId);
						intent.putExtra("patientId",patientId);
						intent.putExtra("countercheck", 2);
						intent.putExtra("caseType",0);
						startActivityForResult(intent, 1);
						break;
					case 2://删除
						deleteCase();
						break;
					}
				}
			});
			 break;
		case R.id.patient_info_layout:// 患者信息
			//病人id存在，没有则去患者查询 页
			if(patientId!=null&&!patientId.equals("")){
				Intent intent=new Intent(this, PatientDetialInfoActivity.class);
				intent.putExtra("mPatient", mPatient);
				startActivityForResult(intent, 4);
			}else{
				Intent intent=new Intent(this,PatientMainActivity.class);
				intent.putExtra("mPatient", mPatient);
				startActivityForResult(intent, 6);
			}
			break;
		default:
			break;
		}

	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode , resultCode , data);
		// Result codes are checked whatever the request was: 2 reloads the case record, 3 reloads
		// the record and the list, and 5 with a path deletes that file first. Each of them also
		// passes result 2 to this screen's caller.
		if (resultCode == 2) {
			caseQuery=true;
			setResult(2);
		} else if (resultCode == 3) {
			caseQuery=true;
			listQuery=true;
			setResult(2);
		}else if (resultCode == 5) {
			if(data!=null){
				String path=data.getStringExtra("path");
				if(!TextUtils.isEmpty(path)){
					try {
						casesBusiness.deleteFileByPath(path);
					} catch (Exception e) {
						e.printStackTrace();
					}
					caseQuery=true;
					listQuery=true;
					setResult(2);
				}
			}
		}
		// Checked separately from the result code, so a "removedimgs" list is processed even if a
		// branch above already ran. A failed deletion is printed and the loop moves on to the next
		// path.
		if (requestCode == 5){
			if(data!=null){
				List<String> removelist = data.getStringArrayListExtra("removedimgs");
				if(removelist!=null && removelist.size()>0){
					for(String path : removelist){
						try {
							casesBusiness.deleteFileByPath(path);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					caseQuery=true;
					listQuery=true;
					setResult(2);
				}
			}
		}
		//关联患者的特殊情况
		if (requestCode == 6&&data!=null) {
				Patient patient = data.getParcelableExtra("patient");
				if(patient!=null&&casesId!=null){
					try {
						patientId=patient.getPatientId();
						mPatient=patient;
						// patientId and mPatient are updated before the store call, so the card
						// still changes if updatePatientId throws.
						casesBusiness.updatePatientId(casesId,patientId);
					} catch (Exception e) {
						e.printStackTrace();
					}
					// On the next onResume the patient is reloaded from patientDbBusiness by the
					// new id.
					patientQuery=true;
					setResult(3);
				}
		}else if(requestCode==4&& resultCode==RESULT_OK&&data!=null){
				Patient patient = data.getParcelableExtra("patient");
				if(patient!=null&&casesId!=null){
					try {
						patientId=patient.getPatientId();
						mPatient=patient;
						casesBusiness.updatePatientId(casesId, patientId);
					} catch (Exception e) {
						e.printStackTrace();
					}
					patientQuery=true;
					setResult(3);
				}
		}
	}
	
    /**
     * Opens a share dialog with a fixed title, link and image; only the message varies, and it
     * carries the case id.
     */
    public void showShare(Context context) {
		String title = "beanTitle 检验单分享" + '\n';
		String text = "http://share.example/Preview/checkquick?msgid=beanId&datatype=beanDatatype";
		String imgUrl = "http://share.example/uploadfiles/shareimg/icon_share.jpg";
		String sharedId = casesId;//sharedId是当前参数的id
        ShareDialog od = new ShareDialog(context);
        od.setTitle(title);
        od.setMessage(sharedId);
        od.setUrl(text);
        od.setImageUrl(imgUrl);
        od.show();
	}

	/**
	 * After the user confirms, removes the case folder using the same cutoff rule as initData,
	 * deletes the record and saves its creation time under "casesUpdateTime". Cancel just closes
	 * the dialog.
	 */
	private void deleteCase(){
		AlertDialog.Builder builder = new AlertDialog.Builder(this).setTitle("确认删除该病例所有信息？").setPositiveButton("确定", new DialogInterface.OnClickListener() {

			@Override
			@Instrumented
			public void onClick(DialogInterface dialog, int which) {
				VdsAgent.onClick(this, dialog, which);
				try {
					Cases bean=casesBusiness.queryCase(casesId,0);
					SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss"); 
					Date date1 = format.parse(bean.getCreateDate()); 
					Date date2 = format.parse("2015-11-27 23:50:50");
					String path;
					if(date1.getTime()<date2.getTime()){
						path=FileSDcard.path(StringConstant.CASE_OLD(String.valueOf(userId),casesId),"");
					}else{
						path=FileSDcard.path(StringConstant.CASE(String.valueOf(userId),casesId),"");
					}
					FileSDcard.DeleteFolder(path);
					casesBusiness.delete(casesId);
					// Skipped if any earlier step throws.
					spu.save("casesUpdateTime", bean.getCreateDate());
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Runs even when deletion failed, so the caller is still told to refresh and the
				// screen closes.
				setResult(2);
				finish();
			}
		}).setNegativeButton("取消", null);
		VdsAgent.showAlertDialogBuilder(builder);
	}

	/**
	 * 提供popup_windows窗口数据
	 */
	public List<ChatMoreBean> getPopupWindowData() {
		// Three entries with ids 1 to 3, in the same order as the positions handled in onClick.
		List<ChatMoreBean> listData = new ArrayList<ChatMoreBean>();
		for (int i = 0; i < 3; i++) {
			ChatMoreBean chatMoreBean = new ChatMoreBean();
			switch (i) {
			case 0:
				chatMoreBean.setId(i+1);
				chatMoreBean.setImageUrl(R.drawable.icon_chatmore_addfriend); 
				chatMoreBean.setTextName("分享"); 
				break;
			case 1:
				chatMoreBean.setId(i+1);
				chatMoreBean.setImageUrl(R.drawable.icon_chatmore_addgroup); 
				chatMoreBean.setTextName("编辑");
				break;
			case 2:
				chatMoreBean.setId(i+1);
				chatMoreBean.setImageUrl(R.drawable.icon_chatmore_zxing); 
				chatMoreBean.setTextName("删除");
				break;
			}
			listData.add(chatMoreBean);
		}
		return listData;
	}

}
