/*
 * Runs the reset-password screen where a user proves ownership of a phone number by SMS code and
 * then sets a new password. Clicking the code label checks the number, asks the server on a worker
 * thread whether it is registered, and, if it is, asks SMSUtils for a code; SMSUtils reports back
 * through onGetVerification, which starts a 60-second countdown on success. Submitting validates
 * every field, submits the code to SMSUtils, and only after onSubmitVerification reports success
 * does findPhoneThread send the new password. Worker threads never touch views: they post message
 * codes to requestHandler, which wordRequestHandler handles, sharing phoneNumber, password and the
 * single progress dialog with the UI code.
 */
package com.solvezo.zhenlipai.activity.init;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.business.businessImpl.UserBusinessImpl;
import com.solvezo.zhenlipai.common.utils.common.CheckUtils;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.common.SMSUtils;
import com.solvezo.zhenlipai.common.utils.common.SharedPreferenceUtil;
import com.solvezo.zhenlipai.utils.WeakHandler;

public class FindPasswordPhone2 extends BaseActivity implements View.OnClickListener,
    SMSUtils.SMSListener
{
  /**
   * Built once in onCreate with this activity as its listener; used both to request a code and to
   * submit the typed code.
   */
  private SMSUtils smsUtils;

  TextView msgCode;
  /**
   * Message codes posted to requestHandler by the worker threads and dispatched in
   * wordRequestHandler; phoneCodeThread also posts the literal 3, which leads to a voice-code
   * request.
   */
  private static final int WHAT_NETWORK_ERROR = -1;
  private static final int WHAT_USER_VERIFIED = 0;
  private static final int WHAT_USER_NOT_EXISTS = 1;
  private static final int WHAT_PASSWORD_CHANGE_SUCCESS = 2;
  private static final int WHAT_RESET_UI = -2;

  /**
   * Written on the main thread by getCode and by the submit click, then read by the worker threads
   * and the SMS calls started after it.
   */
  private String phoneNumber;
  /**
   * Starts true, so the first onCreate builds smsUtils; initSmsSDK then clears it.
   */
  private boolean ready = true;
  private String password;
  private String affirmPwd;
  /**
   * Result of NetworkDetector.note_Intent; only 0 is treated as no connection.
   */
  private int note;
  private String smsCode;
  private ProgressDialog dialog;

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // Keeps the keyboard closed when the screen opens; the title feature must be requested before
    // setContentView.
    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    requestWindowFeature(Window.FEATURE_NO_TITLE);

    setContentView(R.layout.findpassword_phone2);
    // Views must be bound before initWidget, because the watchers it adds use msgCode, editPhone,
    // editNew and editAffirm.
    _initViews_gen();
    spu = SharedPreferenceUtil.getInstance(context);

    initWidget();
    // One dialog shared by getCode, submit and all callbacks; each dismisses it only when it is
    // showing.
    dialog = new ProgressDialog(context);

    if (ready)
    {
      initSmsSDK();
    }
  }

  private void initSmsSDK()
  {
    smsUtils = new SMSUtils(context, this);
    ready = false;
  }

  @Override
  protected void initWidget()
  {
    super.initWidget();
    
    // The code label stays unclickable until the phone watcher sees a valid number.
    msgCode.setClickable(false);
    editPhone.addTextChangedListener(new TextWatcher()
    {
      public void onTextChanged(CharSequence s, int start, int before, int count)
      {
        // Re-checked on every edit of the trimmed text, so deleting one digit of a valid number
        // greys out and disables the label again.
        if (CheckUtils.isPhone(s.toString().trim()))
        {
          msgCode.setTextColor(Color.parseColor("#2280ff"));
          msgCode.setClickable(true);
          msgCode.setEnabled(true);
        }
        else
        {
          msgCode.setTextColor(Color.parseColor("#cccccc"));
          msgCode.setClickable(false);
          msgCode.setEnabled(false);
        }
      }

      public void beforeTextChanged(CharSequence s, int start, int count, int after)
      {
      }

      public void afterTextChanged(Editable s)
      {
      }
    });

    editNew.addTextChangedListener(new TextWatcher()
    {

      public void onTextChanged(CharSequence s, int start, int before, int count)
      {
        // Puts the caret at the end after every edit.
        editNew.setSelection(s.toString().length());
        // The show and clear icons appear only while the field has text and hide again when it is
        // emptied.
        if (s.length() > 0)
        {
          showPwd1.setVisibility(View.VISIBLE);
          deletePwd1.setVisibility(View.VISIBLE);
        }
        else
        {
          showPwd1.setVisibility(View.INVISIBLE);
          deletePwd1.setVisibility(View.INVISIBLE);
        }
      }

      public void beforeTextChanged(CharSequence s, int start, int count, int after)
      {
      }

      public void afterTextChanged(Editable s)
      {
      }
    });

    editAffirm.addTextChangedListener(new TextWatcher()
    {

      public void onTextChanged(CharSequence s, int start, int before, int count)
      {
        editAffirm.setSelection(s.toString().length());
        if (s.length() > 0)
        {
          showPwd2.setVisibility(View.VISIBLE);
          deletePwd2.setVisibility(View.VISIBLE);
        }
        else
        {
          showPwd2.setVisibility(View.INVISIBLE);
          deletePwd2.setVisibility(View.INVISIBLE);
        }
      }

      public void beforeTextChanged(CharSequence s, int start, int count, int after)
      {
      }

      public void afterTextChanged(Editable s)
      {
      }
    });
  }

  /**
   * Passes a null message, so each case below falls back to its own string resource.
   */
  public void onGetVerification(int event)
  {
    onGetVerification(event, null);
  }

  public void onGetVerification(int event, String msg)
  {
    // The dialog is closed first, whatever the event.
    if ((this.dialog != null) && (this.dialog.isShowing()))
    {
      this.dialog.dismiss();
    }
    // Event codes come from SMSUtils; only 101010 starts the countdown, the other listed codes
    // show the given message or their fallback resource, and unknown codes show a toast only when
    // a message is present.
    switch (event)
    {
    case -101011:
      if (msg != null)
      {
        Toast.makeText(this.context, msg, Toast.LENGTH_SHORT).show();
      }
      else
      {
        Toast.makeText(this.context, R.string.submitsms_fast, Toast.LENGTH_SHORT).show();
      }
      break;
    case -101010:
      if (msg != null)
      {
        Toast.makeText(this.context, msg, Toast.LENGTH_SHORT).show();
      }
      else
      {
        Toast.makeText(this.context, R.string.getsms_fail, Toast.LENGTH_SHORT).show();
      }
      break;
    case 101010:
      countDown();



      break;
    case 101011:
      if (msg != null)
      {
        Toast.makeText(this.context, msg, Toast.LENGTH_SHORT).show();
      }
      else
      {
        Toast.makeText(this.context, R.string.getsms_out, Toast.LENGTH_SHORT).show();
      }
      break;
    default:
      if (msg != null)
      {
        Toast.makeText(this.context, msg, Toast.LENGTH_SHORT).show();
      }
      break;
    }

  }

  /**
   * Only 101110 moves on to changing the password and keeps the dialog open for it; the two
   * failure codes close the dialog and re-enable both buttons, and any other code changes nothing.
   */
  public void onSubmitVerification(int event)
  {
    switch (event)
    {
    case -101110:
      if ((this.dialog != null) && (this.dialog.isShowing()))
      {
        this.dialog.dismiss();
      }
      this.msgCode.setClickable(true);
      this.tvOffer.setClickable(true);
      Toast.makeText(this.context, R.string.submitsms_fail, Toast.LENGTH_SHORT).show();
      break;
    case 101110:
      findPhoneThread();
      break;
    case 101111:
      if ((this.dialog != null) && (this.dialog.isShowing()))
      {
        this.dialog.dismiss();
      }
      this.msgCode.setClickable(true);
      this.tvOffer.setClickable(true);
      Toast.makeText(this.context, R.string.submitsms_out, Toast.LENGTH_SHORT)
          .show();
      break;
    }
  }

  /**
   * Fills the code field with the received string so the user need not type it.
   */
  public void onReciverVerification(String phone)
  {
    editCode.setText(phone);
  }

  /**
   * Whether each password field is shown as plain text; flipped by its eye icon and cleared by its
   * delete icon.
   */
  private boolean isShowPwd1 = false;
  private boolean isShowPwd2 = false;

  public void onClick(View v)
  {
    switch (v.getId())
    {
    case R.id.deletePwd1:
      // Clearing also restores masking and the off icon, so the next entry starts hidden.
      editNew.setText("");
      editNew.setTransformationMethod(PasswordTransformationMethod.getInstance());
      showPwd1.setImageResource(R.drawable.icon_std_off);
      isShowPwd1 = false;
      break;
    case R.id.deletePwd2:
      editAffirm.setText("");
      editAffirm.setTransformationMethod(PasswordTransformationMethod.getInstance());
      showPwd2.setImageResource(R.drawable.icon_std_off);
      isShowPwd2 = false;
      break;
    case R.id.ll_back:
      finish();
      break;
    case R.id.msg_code:// 获取验证码
      // Argument 0 selects the SMS path with a progress dialog; the keyboard is then hidden.
      getCode(0);
      hide();
      break;
    case R.id.showPwd1:
      if (isShowPwd1)
      {
        editNew.setSelection(editNew.getText().toString().length());
        editNew.setTransformationMethod(PasswordTransformationMethod.getInstance());
        showPwd1.setImageResource(R.drawable.icon_std_off);
        isShowPwd1 = false;
      }
      else
      {
        isShowPwd1 = true;
        showPwd1.setImageResource(R.drawable.icon_std_on);
        // HideReturnsTransformationMethod shows characters plainly; the caret is moved back to the
        // end after the switch.
        editNew.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        editNew.setSelection(editNew.getText().toString().length());
      }
      break;
    case R.id.showPwd2:
      if (isShowPwd2)
      {
        editAffirm.setSelection(editAffirm.getText().toString().length());
        editAffirm.setTransformationMethod(PasswordTransformationMethod.getInstance());
        showPwd2.setImageResource(R.drawable.icon_std_off);
        isShowPwd2 = false;
      }
      else
      {
        isShowPwd2 = true;
        showPwd2.setImageResource(R.drawable.icon_std_on);
        editAffirm.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        editAffirm.setSelection(editAffirm.getText().toString().length());
      }
      break;
    case R.id.tv_offer:// 提交

      // All four fields are trimmed, and the trimmed password is both checked and later sent.
      phoneNumber = editPhone.getText().toString().trim();
      password = editNew.getText().toString().trim();
      affirmPwd = editAffirm.getText().toString().trim();
      smsCode = editCode.getText().toString().trim();

      // Checks run in order and the first failure shows one toast and stops: empty phone, bad
      // format, empty new password, empty confirmation, mismatch, the 6-20 character rule with at
      // least two of digits, letters and symbols, empty code, then the stored number.
      if ("".equals(phoneNumber))
      {
        Toast.makeText(context, "请输入手机号", Toast.LENGTH_SHORT).show();
      }
      else if (!CheckUtils.isPhone(phoneNumber))
      {
        Toast.makeText(context, "手机号格式错误", Toast.LENGTH_SHORT).show();
      }
      else if ("".equals(password))
      {
        Toast.makeText(context, "请输入新密码", Toast.LENGTH_SHORT).show();
      }
      else if ("".equals(affirmPwd))
      {
        Toast.makeText(context, "请再次输入新密码", Toast.LENGTH_SHORT).show();
      }
      else if (!password.equals(affirmPwd))
      {
        Toast.makeText(context, "两次输入的密码不一致", Toast.LENGTH_SHORT).show();
      }
      else if (!CheckUtils.passWordisConform(password)
          || !CheckUtils.passWordisConform(affirmPwd))
      {
        Toast.makeText(context,
            "密码应为6-20位，至少包含数字、字母和符号其中两种", Toast.LENGTH_SHORT)
            .show();
      }
      else if ("".equals(smsCode))
      {
        Toast.makeText(context, "请输入验证码", Toast.LENGTH_SHORT).show();
      }
      // Only the number that the last code went to may be confirmed with it.
      else if (!phoneNumber.equals(spu.loadStrPrefer("verificationphone")))
      {
        Toast.makeText(context, "请先获取该手机号的验证码", Toast.LENGTH_SHORT).show();
      }
      else
      {
        // A result of 0 means no connection; the request is then never sent.
        note = NetworkDetector.note_Intent(context);
        if (note != 0)
        {
          // Submit stays disabled until a submit callback, WHAT_RESET_UI or a failure re-enables
          // it.
          tvOffer.setClickable(false);
          showDialog("正在重新设置密码...");
          // Asynchronous; the outcome arrives in onSubmitVerification, and the password is only
          // sent after success there.
          smsUtils.submitVerificationCode(smsCode);
        }
        else
        {
          Toast.makeText(context, "网络连接有问题，请检查网络！", Toast.LENGTH_SHORT)
              .show();
        }
      }
      break;
    default:
      break;
    }
  }

  ImageView showPwd1, showPwd2, deletePwd1, deletePwd2;
  TextView tvOffer;// 提交
  EditText editPhone, editCode, editNew, editAffirm;// 手机号、验证码、新密码、确认密码

  /**
   * 获取验证码
   * 
   */
  private void getCode(final int i)
  {
    phoneNumber = editPhone.getText().toString().trim();
    if ((phoneNumber == null) || ("".equals(phoneNumber)))
    {
      Toast.makeText(context, "请输入手机号", Toast.LENGTH_SHORT).show();
    }
    else if (!CheckUtils.isPhone(phoneNumber))
    {
      Toast.makeText(context, "手机号格式错误", Toast.LENGTH_SHORT).show();
    }
    else
    {
      note = NetworkDetector.note_Intent(context);
      if (note != 0)
      {
        // With 0 the dialog is shown and a registered number leads to an SMS code; any other value
        // skips the dialog and asks for a voice code.
        if (i == 0)
        {
          showDialog("正在获取验证码...");
        }
        // Disabled to stop repeated requests while the thread runs; the not-registered and error
        // messages re-enable it.
        msgCode.setClickable(false);
        phoneCodeThread(i);
      }
      else
      {
        Toast.makeText(context, "网络连接有问题，请检查网络！", Toast.LENGTH_SHORT).show();
      }
    }
  }

  /**
   * 注册获取验证码
   */
  private void phoneCodeThread(final int i)
  {
    // The network call runs off the main thread, and its result goes back only as a message, so
    // views are changed in wordRequestHandler.
    new Thread(() -> {
      try
      {
        int handlerCode = UserBusinessImpl.getInstance(context)
            .regVerificationRequest2Http(-1, phoneNumber);
        // A return of 0 gives the not-registered toast; any other value continues to a code
        // request.
        if (handlerCode == 0)
        {
          requestHandler.sendEmptyMessage(WHAT_USER_NOT_EXISTS);
        }
        else if (i == 0)
        {
          requestHandler.sendEmptyMessage(WHAT_USER_VERIFIED);
        }
        else
        {
          requestHandler.sendEmptyMessage(3);

        }
      }
      catch (Exception e)
      {
        // Any exception, not just a network failure, is reported with the network timeout toast.
        requestHandler.sendEmptyMessage(WHAT_NETWORK_ERROR);
        e.printStackTrace();
      }
    }).start();
  }

  /**
   * Seconds left in the countdown; put back to 60 when it reaches 0 so the next countdown starts
   * full.
   */
  private int time = 60;

  /**
   * One handler for all ticks, so onDestroy can cancel every pending tick at once.
   */
  private final Handler countDownHandler = new Handler();

  @Override
  protected void onDestroy()
  {
    // Removing pending ticks stops the countdown from touching views after the activity is gone.
    countDownHandler.removeCallbacksAndMessages(null);
    super.onDestroy();
  }

  /**
   * The first tick runs after one second and each tick decrements time: from 60 the label shows
   * "59s后重新获取", then 58 and so on, until at 0 the label resets and clickability follows whether
   * the current phone text is valid.
   */
  private void countDown()
  {
    final Handler handlers = countDownHandler;
    handlers.postDelayed(new Runnable()
    {
      public void run()
      {
        try
        {
          time--;
          if (time == 0)
          {
            msgCode.setText("获取验证码");
            time = 60;
            if (CheckUtils.isPhone(editPhone.getText().toString().trim()))
            {
              msgCode.setTextColor(Color.parseColor("#2280ff"));
              msgCode.setClickable(true);// true---enable的会点击事件有效，false事件无效
              msgCode.setEnabled(true);
            }
            else
            {
              msgCode.setTextColor(Color.parseColor("#cccccc"));
              msgCode.setClickable(false);
              msgCode.setEnabled(false);
            }
          }
          else
          {
            msgCode.setClickable(false);// true---enable的会点击事件有效，false事件无效
            msgCode.setEnabled(false);
            msgCode.setText("" + time + "s后重新获取");
            msgCode.setTextColor(Color.parseColor("#cccccc"));
            // The tick reschedules itself only while time is above 0, so the chain ends on its own
            // at zero.
            handlers.postDelayed(this, 1 * 1000);
          }
        }
        catch (Resources.NotFoundException e)
        {
        }
      }
    }, 1 * 1000);

  }

  /**
   * Sends the phone number and the new password; a return of 0 posts success and anything else
   * posts the network error.
   */
  private void findPhoneThread()
  {
    new Thread(() -> {

      try
      {

        int handlerCode = UserBusinessImpl.getInstance(context)
            .findPassword(phoneNumber, password, "");
        if (handlerCode == 0)
        {
          requestHandler.sendEmptyMessage(WHAT_PASSWORD_CHANGE_SUCCESS);
        }
        else
        {
          requestHandler.sendEmptyMessage(WHAT_NETWORK_ERROR);
        }

      }
      catch (Exception e)
      {
        requestHandler.sendEmptyMessage(WHAT_NETWORK_ERROR);
        e.printStackTrace();
      }
      finally
      {
        // Always posted after the result message, so both buttons become clickable again whatever
        // the outcome.
        requestHandler.sendEmptyMessage(WHAT_RESET_UI);
      }
    }).start();
  }

  @Override
  public void processHandlerMessage(Message msg)
  {
    // Only messages aimed at requestHandler are handled; others are ignored.
    if (msg.getTarget() == requestHandler)
      wordRequestHandler(msg);
  }

  private void wordRequestHandler(Message msg)
  {
    switch (msg.what)
    {
    case WHAT_RESET_UI:
      msgCode.setClickable(true);
      tvOffer.setClickable(true);
      break;
    case WHAT_NETWORK_ERROR:
      msgCode.setClickable(true);
      if ((this.dialog != null) && (this.dialog.isShowing()))
      {
        this.dialog.dismiss();
      }
      Toast.makeText(context, "网络连接超时，请稍候重试！", Toast.LENGTH_SHORT).show();
      break;
    case WHAT_USER_NOT_EXISTS:
      msgCode.setClickable(true);
      if ((this.dialog != null) && (this.dialog.isShowing()))
      {
        this.dialog.dismiss();
      }
      Toast.makeText(context, "该手机号未被注册或者绑定，可以直接注册", Toast.LENGTH_SHORT)
          .show();
      break;
    case WHAT_USER_VERIFIED:
      // The code request runs on another thread with this activity as listener; the dialog stays
      // up until onGetVerification closes it.
      new Thread(() -> {
        try
        {
          smsUtils.getVerificationCodeForDend(phoneNumber, this);
        }
        catch (Exception e)
        {
          e.printStackTrace();
        }
      }).start();
      break;
    case WHAT_PASSWORD_CHANGE_SUCCESS:
      if ((this.dialog != null) && (this.dialog.isShowing()))
      {
        this.dialog.dismiss();
      }
      Toast.makeText(context, "修改密码成功，请重新登录", Toast.LENGTH_SHORT).show();
      // The activity closes after a successful change so the user goes on to log in again.
      finish();
      break;
    case 3:
      // Reached from phoneCodeThread when getCode was called with a value other than 0.
      smsUtils.getVoiceVerify(phoneNumber);
      break;
    }
  }

  /**
   * Does nothing while the dialog is already showing, so the earlier message stays.
   */
  private void showDialog(String message)
  {
    if ((this.dialog != null) && (!this.dialog.isShowing()))
    {
      this.dialog.setMessage(message);
      this.dialog.setCanceledOnTouchOutside(false);
      this.dialog.show();
    }
  }

  private Handler requestHandler = new WeakHandler(this);
  RelativeLayout relTitle;
  LinearLayout llBack;

  /**
   * Hides the soft keyboard using the window's decor view token; any exception is ignored.
   */
  private void hide()
  {
    try
    {
      InputMethodManager imm = (InputMethodManager) context
          .getSystemService(Context.INPUT_METHOD_SERVICE);
      imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(),
          0);
    }
    catch (Exception e)
    {
    }
  }
  
  /**
   * Binds views by id and attaches the click listener only when a view is found, so a layout
   * lacking one leaves that view null; the edit fields get no click listener.
   */
  private void _initViews_gen()
  {
    msgCode = (TextView) findViewById(R.id.msg_code);
    if (msgCode != null)
    {
      msgCode.setOnClickListener(this::onClick);
    }
    relTitle = (RelativeLayout) findViewById(R.id.rel_title);
    showPwd1 = (ImageView) findViewById(R.id.showPwd1);
    if (showPwd1 != null)
    {
      showPwd1.setOnClickListener(this::onClick);
    }
    llBack = (LinearLayout) findViewById(R.id.ll_back);
    if (llBack != null)
    {
      llBack.setOnClickListener(this::onClick);
    }
    deletePwd2 = (ImageView) findViewById(R.id.deletePwd2);
    if (deletePwd2 != null)
    {
      deletePwd2.setOnClickListener(this::onClick);
    }
    mainLayout = (LinearLayout) findViewById(R.id.main_layout);
    editPhone = (EditText) findViewById(R.id.edit_phone);
    tvOffer = (TextView) findViewById(R.id.tv_offer);
    if (tvOffer != null)
    {
      tvOffer.setOnClickListener(this::onClick);
    }
    deletePwd1 = (ImageView) findViewById(R.id.deletePwd1);
    if (deletePwd1 != null)
    {
      deletePwd1.setOnClickListener(this::onClick);
    }
    editCode = (EditText) findViewById(R.id.edit_code);
    editNew = (EditText) findViewById(R.id.edit_new);
    showPwd2 = (ImageView) findViewById(R.id.showPwd2);
    if (showPwd2 != null)
    {
      showPwd2.setOnClickListener(this::onClick);
    }
    editAffirm = (EditText) findViewById(R.id.edit_affirm);
  }

  LinearLayout mainLayout;
}
