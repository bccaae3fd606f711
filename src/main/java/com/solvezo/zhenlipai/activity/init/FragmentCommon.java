/*
 * Builds and submits a registration form for an ordinary account. On create and on every resume,
 * initWidget binds the views and fills two spinners: user types from a string array, departments
 * from a local database query. A click on the register button reads every field into the str_*
 * fields, validates them and checks the network, then shows a blocking dialog and starts a worker
 * thread that sends a User built from those fields. The worker reports a result code to the
 * Handler on the main thread, which dismisses the dialog and shows a toast, or on success passes
 * the credentials to RegisterActivity for login.
 */
package com.solvezo.zhenlipai.activity.init;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.adapter.RegisterSpinnerAdapter;
import com.solvezo.zhenlipai.business.UserBusiness;
import com.solvezo.zhenlipai.business.businessImpl.UserBusinessImpl;
import com.solvezo.zhenlipai.common.entites.User;
import com.solvezo.zhenlipai.common.utils.common.AttestationDBUtils;
import com.solvezo.zhenlipai.common.utils.common.CheckUtils;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.common.SharedPreferenceUtil;

import java.util.ArrayList;

@SuppressLint("ValidFragment")
public class FragmentCommon extends Fragment implements View.OnClickListener {
	private View view = null;
	private Context context;
	private EditText account, password,extend;
	private TextView perfectMsg;
	private LinearLayout perfectLay;
	private RelativeLayout perfectMsg_lay;
	private Spinner useTypeSpinner, depSpinner;
	private EditText affirm, emailEdit, interestEdit, p_number_editText,weixin_editText;
	private Button register_btn;
	/**
	 * Each register click overwrites these fields on the UI thread before the worker starts; the
	 * worker reads them to build the User, and the Handler later reuses str_account and
	 * str_password on success.
	 */
	private String str_account = " ", str_password = " ", str_affirm = " ",str_extend=" ", str_dep = " ",str_othetDep = " ",str_email = " ", str_interest = " ";
	/**
	 * Holds the index of the selected user-type spinner entry, not its text.
	 */
	private int str_userType = 0;
	private String str_phone=" ", str_weixin=" ";
	private UserBusiness userBusiness;
	private int note;
	/**
	 * Set by showDialog just before the worker starts, so it is non-null by the time any Handler
	 * case dismisses it.
	 */
	private DialogFragment newFragment;
	protected SharedPreferenceUtil spu;
	/**
	 * True while the optional detail panel is hidden, so the next click on its header shows it.
	 */
	private boolean isDisplay = true;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		context = getActivity();
		spu = SharedPreferenceUtil.getInstance(context);
		view = inflater.inflate(R.layout.register_common, container, false);
		userBusiness = UserBusinessImpl.getInstance(context);
		initWidget(view);
		return view;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// initWidget runs again on the same view, so both spinner adapters are rebuilt and the
		// department list is queried again from the database on each resume.
		initWidget(view);
	}

	/**
	 * 初始化组件
	 */
	private void initWidget(View view) {
		account = (EditText) view.findViewById(R.id.common_editText);
		password = (EditText) view
				.findViewById(R.id.common_password_editText);
		affirm = (EditText) view
				.findViewById(R.id.common_affirm_editText);
		extend = (EditText) view
				.findViewById(R.id.extend_editText);
		perfectMsg = (TextView) view
				.findViewById(R.id.perfectMsg);
		// setFlags replaces the paint's flags rather than adding to them, leaving underline as the
		// flag set.
		perfectMsg.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		perfectLay = (LinearLayout) view
				.findViewById(R.id.perfectLay);
		perfectMsg_lay = (RelativeLayout) view
				.findViewById(R.id.perfectMsg_lay);
		useTypeSpinner = (Spinner) view
				.findViewById(R.id.userType_spinner);
		depSpinner = (Spinner) view
				.findViewById(R.id.department_spinner);
		emailEdit = (EditText) view
				.findViewById(R.id.email_editText);
		interestEdit = (EditText) view
				.findViewById(R.id.interesting_editText);
		p_number_editText = (EditText) view
				.findViewById(R.id.p_number_editText);
		weixin_editText = (EditText) view
				.findViewById(R.id.weixin_editText);
		register_btn = (Button) view
				.findViewById(R.id.register_btn);
		//绑定下拉框
		//设置使用适配器
		RegisterSpinnerAdapter adapter_workers = new RegisterSpinnerAdapter(
				context, android.R.layout.simple_spinner_item, 
				getResources().getStringArray(R.array.workers));
		useTypeSpinner.setAdapter(adapter_workers);
		
		setStyle(useTypeSpinner);
		
		//设置部门适配器
		ArrayList<String> list =AttestationDBUtils.querySections(context);
		// The department names from the local database become the spinner entries, in the order
		// the query returns them.
		String[] section =list.toArray(new String[list.size()]) ;
		RegisterSpinnerAdapter adapter_branch = new RegisterSpinnerAdapter(
				context, android.R.layout.simple_spinner_item, 
				section);
		depSpinner.setAdapter(adapter_branch);
		
		setStyle(depSpinner);

		//设置监听
		perfectMsg_lay.setOnClickListener(this);
		register_btn.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.perfectMsg_lay:
				// Flips the optional panel between VISIBLE and GONE and keeps isDisplay in step
				// for the next click.
				if (isDisplay) {
					perfectLay.setVisibility(View.VISIBLE);
					isDisplay = false;
				} else {
					perfectLay.setVisibility(View.GONE);
					isDisplay = true;
				}
				
				break;
			case R.id.register_btn:
				onclickAction();
				break;
		}
	}

	private void onclickAction() {
		str_account = account.getText().toString().trim();
		str_password = password.getText().toString().trim();
		str_affirm = affirm.getText().toString().trim();
		str_extend = extend.getText().toString().trim();
		str_email = emailEdit.getText().toString().trim();
		str_interest = interestEdit.getText().toString().trim();
		str_phone = p_number_editText.getText().toString().trim();
		str_weixin = weixin_editText.getText().toString().trim();
		// The position is sent as the user type; for example, choosing the third entry sends 2.
		int pos =useTypeSpinner.getSelectedItemPosition();
		str_userType = pos;
		str_dep = depSpinner.getSelectedItem().toString();
		
		// The phone number is optional: it is checked only when something was typed, and a bad
		// number stops the click before any other check.
		if(str_phone!=null&&!"".equals(str_phone) && str_phone.length()>0 && !CheckUtils.isPhone(str_phone)){
			Toast.makeText(context, "请填写正确的手机号!", 1000).show();
			return;
		}
		
		// Checks run in a fixed order and only the first failure is shown. Because trim has
		// already removed outer spaces, this catches inner ones, so "ab cd" gets this message
		// before the format and emptiness checks.
		if (str_account.contains(" ")) {
			Toast.makeText(context, "帐号不能包含空格!", Toast.LENGTH_SHORT).show();
		}else if(!CheckUtils.isNomalStr(str_account)){
			Toast.makeText(context, "帐号格式不正确!", Toast.LENGTH_SHORT).show();
		}else if ("".equals(str_account) || "".equals(str_password)
				|| "".equals(str_affirm)) {
			Toast.makeText(context, "请填写帐号、密码!", Toast.LENGTH_SHORT).show();
		} else if(!str_password.equals(str_affirm)){
			Toast.makeText(context, "两次密码不一致!", Toast.LENGTH_SHORT).show();
		} else {
			// The email is optional too and is validated only when non-empty; a bad address blocks
			// registration.
			if(str_email!=null&&!"".equals(str_email) && str_email.length()>0 && !CheckUtils.isEmail(str_email)){
				Toast.makeText(context, "请填写正确邮箱!", 1000).show();
			}else{
				NetworkDetector detector = new NetworkDetector();
				note = detector.note_Intent(context);
				// A note of zero means no connection was detected. The dialog is shown before the
				// thread starts so that newFragment exists when the Handler dismisses it.
				if(note!=0){
					showDialog();
					registerThread();
				}else{
					Toast.makeText(context, "注册失败，请检查网络连接!", Toast.LENGTH_SHORT).show();
				}
			}
		}

	}
	
	private void registerThread() {
		// Runs the blocking registration request off the main thread and reports only an integer
		// code back through the Handler.
		Thread thread = new Thread(new Runnable() {
			
			@Override
			public void run() {
				try {
					User user =new User();
					user.setUserName(str_account);
					user.setUserPwd(str_password);
					user.setWebinviter(str_extend);
					user.setUsertype(str_userType);
					user.setUserdep(str_dep);
					user.setUseremail(str_email);
					user.setUserinterest(str_interest);
					user.setUserphone(str_phone);
					user.setUserweixin(str_weixin);
					
					int registerNum =userBusiness.registerCommonRequest2Http(user,spu);
					
					// Codes 0, 2 and 3 are passed through unchanged, and any other return value
					// becomes 1. For example, a return of 5 ends in the generic failure toast, and
					// a thrown exception sends -1.
					if( registerNum== 0){
						handler.sendEmptyMessage(0);
					}else if(registerNum== 2){
						handler.sendEmptyMessage(2);
					}else if(registerNum== 3){
						handler.sendEmptyMessage(3);
					}else{
						handler.sendEmptyMessage(1);
					}
					
				} catch (Exception e) {
					handler.sendEmptyMessage(-1);
					e.printStackTrace();
				}

			}
		});
		thread.start();
	}
	
	/**
	 * Created without a Looper argument, it runs on the thread that built the fragment, so the
	 * toasts and the dialog dismissal happen on the UI thread.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case -1:
				Toast.makeText(context, "网络不稳定,请稍候重试！", Toast.LENGTH_SHORT).show();
				newFragment.dismiss();
				break;
			case 1:
				Toast.makeText(context, "注册失败,请稍候重试！", Toast.LENGTH_SHORT).show();
				newFragment.dismiss();
				break;
			// On success, the dialog is dismissed and the typed account and password go to the
			// static RegisterActivity instance for login; if there is none, nothing further
			// happens.
			case 0:
				newFragment.dismiss();
				if(RegisterActivity.mRegisterActivity!=null){
					RegisterActivity.mRegisterActivity.isAndOrLoginThread(str_account,str_password);
				}
				break;
			case 2:
				Toast.makeText(context, "用户名已存在！", Toast.LENGTH_SHORT).show();
				newFragment.dismiss();
				break;
			case 3:
				Toast.makeText(context, "手机号已经被使用，请更换手机号！", Toast.LENGTH_SHORT).show();
				newFragment.dismiss();
				break;
			
			}
		}
	};
	
	/**
	 * A plain dialog showing the fragment_dialog layout, displayed while the registration request
	 * is in flight.
	 */
	@SuppressLint("NewApi")
	public static class MyDialogFragment extends DialogFragment {
		
		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
		}
		
		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {
			View v = LayoutInflater.from(getActivity()).inflate(
					R.layout.fragment_dialog, null);
			return new AlertDialog.Builder(getActivity()).setView(v).create();
		}
		
		
	}
	
	private void showDialog(){
		FragmentTransaction ft = getFragmentManager().beginTransaction();
        // A new dialog instance is created on each submit and replaces the reference the Handler
        // dismisses.
        newFragment =new MyDialogFragment();
        newFragment.show(ft, "dialog");
	}

	/** 设置Spinner选中项的文字样式 */
	private void setStyle(Spinner spinner) {
		// The listener restyles the selected item's view every time the selection changes, since
		// the adapter's default view would otherwise keep its own text style.
		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {  
	  
	            @Override  
	            public void onItemSelected(AdapterView<?> parent, View selectedView,  
	                    int position, long id) {  
	                TextView tv = (TextView) selectedView;  
	                // The selected view can be null, so styling is skipped in that case.
	                if (tv != null) {
	                	//设置textView的颜色
	                	tv.setTextColor(getResources().getColor(R.color.register));  
	                    //设置textView字体大小
	                    tv.setTextSize(17);  
	                    tv.setGravity(Gravity.LEFT);  
	                }  
	            }  
	  
	            @Override  
	            public void onNothingSelected(AdapterView<?> parent) {  
	  
	            }  
	        }); 
	}
}
