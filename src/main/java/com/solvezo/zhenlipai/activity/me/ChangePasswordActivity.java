/*
 * Lets the user change their account password, checking all three fields on the device before any
 * network call. Text watchers show or hide each field's clear and show-password icons as the user
 * types, and onClick handles the icon taps and the submit button. On submit, the checks run in a
 * fixed order; if all pass, modifiyPwdThread shows a progress dialog and calls the change request
 * on a worker thread. The worker reports one of the WHAT_ codes through handler, and
 * processHandlerMessage closes the dialog and acts on the result on the UI side.
 */
package com.solvezo.zhenlipai.activity.me;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.business.UserBusiness;
import com.solvezo.zhenlipai.business.businessImpl.UserBusinessImpl;
import com.solvezo.zhenlipai.common.constant.StringConstant;
import com.solvezo.zhenlipai.common.entites.User;
import com.solvezo.zhenlipai.common.utils.common.CheckUtils;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.utils.WeakHandler;

public class ChangePasswordActivity extends BaseActivity{
	LinearLayout llBack;
	TextView tvTitle;
	TextView tvOffer;
	ImageView showPwd1;
	ImageView showPwd2;
	ImageView deletePwd1;
	ImageView deletePwd2;
	ImageView deletePwd3;
	EditText modificationPasswordOld;
	EditText modificationPasswordNew;
	EditText affirmPasswordNew;
	RelativeLayout top;
	private UserBusiness userBusiness;

	/**
	 * Trimmed copies of the three fields taken at submit. The worker thread later reads newPwdStr,
	 * so it must be set before modifiyPwdThread runs.
	 */
	private String oldPwdStr,newPwdStr,affirmPwdStr;
	private boolean isShowPwd1 = false;
	private boolean isShowPwd2 = false;

	private ProgressDialog mDialog;

	/**
	 * Network state from NetworkDetector.note_Intent; 0 means no network, which stops the submit.
	 */
	private int note;


	/**
	 * Result codes the worker thread sends through handler. WHAT_FINISH_DIALOG always follows one
	 * of the other three.
	 */
	public static final int WHAT_SUCCESS = 0;
	public static final int WHAT_ERROR_NORMAL = 1;
	public static final int WHAT_ERROR_TOKEN = 2;
	public static final int WHAT_FINISH_DIALOG = 3;

	Handler handler = new WeakHandler(this);


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.modifypsw);
		// Views must be bound before initWidget runs, because initWidget attaches watchers to
		// these fields and would otherwise hit null references.
		_initViews_gen();
		initInstance();
		initWidget();
	}

	@Override
	protected void initInstance() {
		super.initInstance();
		userBusiness = UserBusinessImpl.getInstance(context);
	}

	@Override
	protected void initWidget() {
		super.initWidget();
		/*先对初始输入事件进行检测*/
		modificationPasswordOld.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Moves the cursor to the end after every edit, so typing always appends.
				modificationPasswordOld.setSelection(s.toString().length());
				// The clear icon for the old password is only visible while the field has text;
				// the field has no show-password toggle.
				if(s.length()>0){
					deletePwd3.setVisibility(View.VISIBLE);
				}else{
					deletePwd3.setVisibility(View.INVISIBLE);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		modificationPasswordNew.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				modificationPasswordNew.setSelection(s.toString().length());
				// The show and clear icons appear together on the first character and hide again
				// when the field is emptied.
				if(s.length()>0){
					showPwd1.setVisibility(View.VISIBLE);
					deletePwd1.setVisibility(View.VISIBLE);
				}else{
					showPwd1.setVisibility(View.INVISIBLE);
					deletePwd1.setVisibility(View.INVISIBLE);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		affirmPasswordNew.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				affirmPasswordNew.setSelection(s.toString().length());
				if(s.length()>0){
					showPwd2.setVisibility(View.VISIBLE);
					deletePwd2.setVisibility(View.VISIBLE);
				}else{
					showPwd2.setVisibility(View.INVISIBLE);
					deletePwd2.setVisibility(View.INVISIBLE);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});


	}

	public void onClick(View view){
		switch (view.getId()) {
		case R.id.ll_back:
			finish();
			break;
		case R.id.showPwd1:
			// isShowPwd1 tracks whether the new password is shown in plain text; each tap flips it
			// and updates the icon and the transformation to match.
			if (!isShowPwd1){
				isShowPwd1 = true;																			// 明文
				showPwd1.setImageResource(R.drawable.icon_std_on);
				modificationPasswordNew.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
				// Puts the cursor back at the end after the display mode changes.
				modificationPasswordNew.setSelection(modificationPasswordNew.getText().toString().length());
			}else{
				modificationPasswordNew.setSelection(modificationPasswordNew.getText().toString().length());
				modificationPasswordNew.setTransformationMethod(PasswordTransformationMethod.getInstance());// 密文
				showPwd1.setImageResource(R.drawable.icon_std_off);
				isShowPwd1 = false;
			}
			break;
		case R.id.showPwd2:
			if (!isShowPwd2){
				isShowPwd2 = true;																			// 明文
				showPwd2.setImageResource(R.drawable.icon_std_on);
				affirmPasswordNew.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
				affirmPasswordNew.setSelection(affirmPasswordNew.getText().toString().length());
			}else{
				affirmPasswordNew.setSelection(affirmPasswordNew.getText().toString().length());

				affirmPasswordNew.setTransformationMethod(PasswordTransformationMethod.getInstance());// 密文
				showPwd2.setImageResource(R.drawable.icon_std_off);
				isShowPwd2 = false;
			}
			break;
		case R.id.deletePwd1:
			// Clearing the field also forces it back to masked mode, so the next password starts
			// hidden. The watcher then hides both icons because the text is empty.
			modificationPasswordNew.setText("");
			modificationPasswordNew.setTransformationMethod(PasswordTransformationMethod.getInstance());// 密文
			showPwd1.setImageResource(R.drawable.icon_std_off);
			isShowPwd1 = false;
			break;
		case R.id.deletePwd2:
			affirmPasswordNew.setText("");

			affirmPasswordNew.setTransformationMethod(PasswordTransformationMethod.getInstance());// 密文
			showPwd2.setImageResource(R.drawable.icon_std_off);
			isShowPwd2 = false;
			break;
		case R.id.deletePwd3:
			// The old-password field has no toggle flag to reset, so only the text and masking
			// change.
			modificationPasswordOld.setText("");
			modificationPasswordOld.setTransformationMethod(PasswordTransformationMethod.getInstance());// 密文
			break;
		case R.id.tv_offer:
			closeKeyboard();
			// Leading and trailing spaces are dropped, so "  abc123 " is checked and sent as
			// "abc123".
			oldPwdStr=modificationPasswordOld.getText().toString().trim();
			newPwdStr=modificationPasswordNew.getText().toString().trim();
			affirmPwdStr=affirmPasswordNew.getText().toString().trim();
			if("".equals(oldPwdStr)){
				Toast.makeText(context, "请输入原密码", Toast.LENGTH_SHORT).show();
				return;
			}
			if("".equals(newPwdStr)){
				Toast.makeText(context, "请输入新密码", Toast.LENGTH_SHORT).show();
				return;
			}
			if("".equals(affirmPwdStr)){
				Toast.makeText(context, "请再次输入新密码", Toast.LENGTH_SHORT).show();
				return;
			}
			// The old password is checked against the copy saved locally under "userPwd", not
			// against the server.
			if(!oldPwdStr.equals(spu.loadStrPrefer("userPwd"))){
				Toast.makeText(context, "原密码错误", Toast.LENGTH_SHORT).show();
				return;
			}
			// The rule lives in CheckUtils.passWordisConform. The toast describes it as 6–20
			// characters using at least two of digits, letters and symbols.
			if(!CheckUtils.passWordisConform(newPwdStr)){
				Toast.makeText(context, "密码应为6-20位，至少包含数字、字母和符号其中两种", Toast.LENGTH_SHORT).show();
				return;
			}
			if(newPwdStr.equals(oldPwdStr)){
				Toast.makeText(context, "新密码与原密码不能相同", Toast.LENGTH_SHORT).show();
				return;
			}
			if(!newPwdStr.equals(affirmPwdStr)){
				Toast.makeText(context, "两次输入的密码不一致", Toast.LENGTH_SHORT).show();
				return;
			}
			// Network is checked only after every input check passes, so a bad input gets its own
			// message even when offline.
			note = NetworkDetector.note_Intent(context);
			if(note != 0){
				modifiyPwdThread();
			}else {
				Toast.makeText(context, "修改密码失败，请设置网络！", Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			break;
		}
	}

	private void modifiyPwdThread() {
		try {
			// Closes any dialog left from an earlier submit before a new one is shown. Errors from
			// dismiss are ignored.
			if (mDialog != null && mDialog.isShowing()) {
				mDialog.dismiss();
			}
		} catch (Exception e) {
		}
		// An indeterminate dialog that the user can cancel. Cancelling only hides it; the request
		// keeps running.
		mDialog = ProgressDialog.show(context, "", "正在修改密码...", true, true);

		new Thread(()->{
			try{
				// A result of 0 means success and 1 a normal failure. Any other value is treated
				// as an invalid login.
				int i = userBusiness.modifiyPwd(userId,newPwdStr,token , 0);
				if (i == 0){
					// After a success, the new password is saved to preferences and the local user
					// record, so the next change checks against the new one.
					spu.save("userPwd", newPwdStr);
					update2Db();
					handler.sendEmptyMessage(WHAT_SUCCESS);
				} else if(i == 1){
					handler.sendEmptyMessage(WHAT_ERROR_NORMAL);
				}else {
					handler.sendEmptyMessage(WHAT_ERROR_TOKEN);
				}
			}catch (Exception e){
				e.printStackTrace();
				handler.sendEmptyMessage(WHAT_ERROR_NORMAL);
			}finally {
				// Sent on every path, including exceptions, so the dialog is closed even when the
				// request throws.
				handler.sendEmptyMessage(WHAT_FINISH_DIALOG);
			}
		}).start();
	}

	/**
	 * Updates the stored user record with the new password, using the id and name held in
	 * preferences. Failures are only logged, so a success message is still sent.
	 */
	private void update2Db(){
		User user = new User();
		user.setUserID(spu.loadIntPrefer("userId"));
		user.setUserName(spu.loadStrPrefer("userName"));
		user.setUserPwd(newPwdStr);
		try{
			userBusiness.updatePas(user);
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	@Override
	public void processHandlerMessage(Message msg) {
		// Every message closes the dialog. WHAT_FINISH_DIALOG has no case of its own, so this is
		// all it does.
		if (mDialog != null) {
			try {
				if (mDialog.isShowing()) {
					mDialog.dismiss();
				}
			} catch (Exception e) {
			}
		}
		switch (msg.what){
			case WHAT_SUCCESS:
				// Sets a shared flag recording that the password was changed, then closes the
				// screen. The toast asks the user to log in again.
				StringConstant.isModifyPsw = true;
				Toast.makeText(context,"修改密码成功，请重新登录",Toast.LENGTH_SHORT).show();
				finish();
				break;
			case WHAT_ERROR_NORMAL:
				Toast.makeText(context, "修改密码失败！", Toast.LENGTH_SHORT).show();
				break;
			case WHAT_ERROR_TOKEN:
				Toast.makeText(context,"登录失效,请重新登录！",Toast.LENGTH_SHORT).show();
				break;
		}
	}

	/**
	 * Hides the soft keyboard using the window's decor view token, so a toast shown right after is
	 * not covered. Any failure is ignored.
	 */
	private void closeKeyboard(){
		//关闭键盘
		try {
			InputMethodManager inputMgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			inputMgr.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(),0);
		}catch (Exception e){
		}
	}

	/**
	 * Binds each view and sends taps on the icons, back area and submit button to onClick. A view
	 * missing from the layout just gets no listener.
	 */
	private void _initViews_gen() {modificationPasswordOld = findViewById(R.id.modification_password_old);
		llBack = findViewById(R.id.ll_back);
		if(llBack!=null)
			llBack.setOnClickListener(this::onClick);
		showPwd1 = findViewById(R.id.showPwd1);
		if(showPwd1!=null)
			showPwd1.setOnClickListener(this::onClick);
		affirmPasswordNew = findViewById(R.id.affirm_password_new);
		deletePwd2 = findViewById(R.id.deletePwd2);
		if(deletePwd2!=null)
			deletePwd2.setOnClickListener(this::onClick);
		showPwd2 = findViewById(R.id.showPwd2);
		if(showPwd2!=null)
			showPwd2.setOnClickListener(this::onClick);
		top = findViewById(R.id.top);
		tvOffer = findViewById(R.id.tv_offer);
		if(tvOffer!=null)
			tvOffer.setOnClickListener(this::onClick);
		modificationPasswordNew = findViewById(R.id.modification_password_new);
		deletePwd1 = findViewById(R.id.deletePwd1);
		if(deletePwd1!=null)
			deletePwd1.setOnClickListener(this::onClick);
		tvTitle = findViewById(R.id.tv_title);
		deletePwd3 = findViewById(R.id.deletePwd3);
		if(deletePwd3!=null)
			deletePwd3.setOnClickListener(this::onClick);
	}

}
