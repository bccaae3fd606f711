/*
 * Shows a server-supplied prompt and, when the user agrees, moves the enrollment flow to the
 * screen the server picks. Tapping agree checks the network, then a background thread calls
 * Conn.emPower. A status-0 reply posts what 0, whose handling starts a second thread calling
 * Conn.checkYLPermission. Its reply (what 3) picks the next screen from LimitBean.getStatus and
 * forwards the flow's extras. Most child screens are started for a result, and a RESULT_OK from
 * request 0, 7 or 8 closes this screen in turn, so a chain of these screens unwinds back to its
 * caller. Leaving by back returns RESULT_OK, with caseid attached only when isCaseAcFrg is false.
 */
package com.solvezo.zhenlipai.activity.home.casebook.subarea.IrouacAc;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.casebook.BindBankCard7Activity;
import com.solvezo.zhenlipai.activity.home.casebook.subarea.CommonAc.bean.LimitBean;
import com.solvezo.zhenlipai.activity.home.casebook.subarea.IrouacAc.util.Conn;
import com.solvezo.zhenlipai.activity.home.intestinal_lung.bean.CommonBean;
import com.solvezo.zhenlipai.activity.home.withdrawDeposit.ApplyFailActivity;
import com.solvezo.zhenlipai.activity.home.withdrawDeposit.ApplySuccessActivity;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.common.utils.common.MaterialLoseDialog;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.widget.DefineProgressDialog;
import com.solvezo.zhenlipai.utils.FeatureRouter;
import com.solvezo.zhenlipai.utils.WeakHandler;

public class IrouacWarmPromptActivity extends BaseActivity {
    ImageView img1;
    TextView tvTitle;
    RelativeLayout relTitle;
    LinearLayout llBack;
    TextView tvShow;
    TextView tvKf;
    TextView tvAgree;
    /**
     * Decides how results go back: when true, RESULT_OK is returned with no data; when false, the
     * caseid is put in the result intent.
     */
    private boolean isCaseAcFrg;
    private boolean isFromMaterial;
    private String caseid="";
    private CommonBean commonBean;
    private int gid;
    /**
     * Starts as the intent's activityid (default -1). It is overwritten with the acid of each
     * permission reply before being forwarded, so later screens get the server's id, not the
     * caller's.
     */
    private int activityid;
    private String gname;
    private String datatype;
    private int destination;
    private LimitBean limitBean;
    /**
     * Built in initInstance. It can be cancelled with back but not by touching outside, and it is
     * dismissed when a permission reply arrives.
     */
    private DefineProgressDialog progress;
    private String showmsg="";
    /**
     * Only the value 1 shows the customer-service line under the prompt; any other value hides it.
     */
    private int isbank=0;
    private final Handler handler = new WeakHandler(this);
    /**
     * Text of the bank-card notice. Its length of 42 characters and the link offsets 14 to 18 in
     * initWidget must match it, so editing this string means recomputing those offsets.
     */
    private final String tvcontent = "如果您现在需要更换银行卡，请联系客服。此外，您还可以在“我的-联系客服”中进行更换。";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: views are bound first, extras are read next, and initWidget needs
        // both tvShow and tvKf and the showmsg and isbank values.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_irouac_warm_prompt);
        _initViews_gen();
        initInstance();
        initWidget();
    }

    @Override
    protected void initInstance() {
        super.initInstance();
        // Missing extras fall back to false, 0, -1 or 1 as given. The string extras become null,
        // which replaces the empty-string initializers of caseid and showmsg.
        isCaseAcFrg = getIntent().getBooleanExtra("isCaseAcFrg", false);
        isFromMaterial = getIntent().getBooleanExtra("isFromMaterial", false);
        caseid = getIntent().getStringExtra("caseid");
        gid = getIntent().getIntExtra("gid", 0);
        activityid = getIntent().getIntExtra("activityid", -1);
        gname = getIntent().getStringExtra("gname");
        datatype = getIntent().getStringExtra("datatype");
        destination = getIntent().getIntExtra("destination",1);
        showmsg = getIntent().getStringExtra("showmsg");
        isbank = getIntent().getIntExtra("isbank",0);
        progress = new DefineProgressDialog(context);
        progress.setCancelable(true);
        progress.setCanceledOnTouchOutside(false);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // A null showmsg leaves the prompt text empty.
        tvShow.setText(showmsg);
        if (isbank==1){
            tvKf.setVisibility(View.VISIBLE);
            SpannableStringBuilder builder = new SpannableStringBuilder(tvcontent);
            // 设置整段文字的字体大小
            builder.setSpan(new AbsoluteSizeSpan(36), 0, 42, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The link part of the notice opens the customer-service chooser when tapped.
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    avoidHintColor(widget);
                    showCustomerServiceDialog();
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    // super is not called, so the default link color and underline are not
                    // applied; the blue comes only from the ForegroundColorSpan set below.
                    ds.setUnderlineText(false);
                }
            };
            // With an exclusive end, 14 to 18 covers indices 14 through 17, the four characters
            // 联系客服 that follow 请.
            builder.setSpan(clickableSpan, 14, 18, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(new ForegroundColorSpan(Color.parseColor("#2280ff")), 14, 18, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Without LinkMovementMethod the TextView does not pass touches to the ClickableSpan,
            // and the link would not respond.
            tvKf.setMovementMethod(LinkMovementMethod.getInstance());
            tvKf.setText(builder);
        }else {
            tvKf.setVisibility(View.GONE);
        }
    }

    /**
     * Wired to ll_back and tv_agree in _initViews_gen. The back branch matches onKeyDown, so both
     * exits return the same result.
     */
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_back:
                if (isCaseAcFrg){
                    setResult(RESULT_OK);
                    IrouacWarmPromptActivity.this.finish();
                }else {
                    Intent intent = new Intent();
                    intent.putExtra("caseid", caseid);
                    setResult(RESULT_OK, intent);
                    IrouacWarmPromptActivity.this.finish();
                }
                break;
            case R.id.tv_agree:
                // A zero result from note_Intent is taken as no connection, and a toast is shown
                // instead of calling the server.
                if (NetworkDetector.note_Intent(this) != 0) {
                    agree();
                }else {
                    Toast.makeText(context,"网络连接失败，请检查网络设置",Toast.LENGTH_SHORT).show();
                }

                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The system back key gets the same handling as the on-screen back view. Returning true
        // stops the default back handling from running after finish.
        switch (keyCode){
            case KeyEvent.KEYCODE_BACK:
                if (isCaseAcFrg){
                    setResult(RESULT_OK);
                    IrouacWarmPromptActivity.this.finish();
                }else {
                    Intent intent = new Intent();
                    intent.putExtra("caseid", caseid);
                    setResult(RESULT_OK, intent);
                    IrouacWarmPromptActivity.this.finish();
                }
                return true;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }
    private void agree() {
        // Runs the network call off the main thread. A null reply posts nothing. A nonzero status
        // posts what -1 with the server's message, which is shown as a toast.
        new Thread(() -> {
            commonBean = Conn.emPower(userId,token,activityid+"");
            if (commonBean !=null){
                if (commonBean.getStatus()==0){
                    handler.sendEmptyMessage(0);
                }else {
                    Message message = new Message();
                    message.what = -1;
                    message.obj = commonBean.getMsg();
                    handler.sendMessage(message);
                }
            }
        }).start();
    }

    private void checkPermission() {
        // Posts what 3 with limitBean set when the reply is non-null, and what 4 when it is null.
        new Thread(() -> {
            limitBean = Conn.checkYLPermission(userId,token,activityid+"",datatype);
            if (limitBean !=null){
                handler.sendEmptyMessage(3);
            }else {
                handler.sendEmptyMessage(4);
            }
        }).start();
    }

    @Override
    public void processHandlerMessage(Message msg) {
        super.processHandlerMessage(msg);
        switch (msg.what){
            case 0:
                checkPermission();
                break;
            case 3:
                if (progress!=null){
                    progress.dismiss();
                }
                // The acid replaces activityid for every extra below and for later steps. parseInt
                // throws NumberFormatException on a non-numeric acid.
                activityid = Integer.parseInt(limitBean.getAcid());
                // Statuses 1, 2, 3 and 6 open the auth, qualification, signature and bank OCR
                // screens with the same eight extras and request code 0, so a RESULT_OK from any
                // of them closes this screen.
                switch (limitBean.getStatus()){
                    case 1:
                        Intent intent = new Intent(context, IrouacAuth2Activity.class);
                        intent.putExtra("isCaseAcFrg",isCaseAcFrg);
                        intent.putExtra("isFromMaterial",isFromMaterial);
                        intent.putExtra("gid",gid);
                        intent.putExtra("gname",gname);
                        intent.putExtra("caseid",caseid);
                        intent.putExtra("activityid",activityid);
                        intent.putExtra("destination",destination);
                        intent.putExtra("datatype",datatype);
                        startActivityForResult(intent,0);
                        break;
                    case 2:
                        Intent intent1 = new Intent(context, IrouacQualificationActivity.class);
                        intent1.putExtra("isCaseAcFrg",isCaseAcFrg);
                        intent1.putExtra("isFromMaterial",isFromMaterial);
                        intent1.putExtra("gid",gid);
                        intent1.putExtra("gname",gname);
                        intent1.putExtra("caseid",caseid);
                        intent1.putExtra("activityid",activityid);
                        intent1.putExtra("destination",destination);
                        intent1.putExtra("datatype",datatype);
                        startActivityForResult(intent1,0);
                        break;
                    case 3:
                        Intent intent2 = new Intent(context, IrouacEleSignatureActivity.class);
                        intent2.putExtra("isCaseAcFrg",isCaseAcFrg);
                        intent2.putExtra("isFromMaterial",isFromMaterial);
                        intent2.putExtra("gid",gid);
                        intent2.putExtra("gname",gname);
                        intent2.putExtra("caseid",caseid);
                        intent2.putExtra("activityid",activityid);
                        intent2.putExtra("destination",destination);
                        intent2.putExtra("datatype",datatype);
                        startActivityForResult(intent2,0);
                        break;
                    // Ends the flow: this screen finishes at once with RESULT_OK instead of
                    // waiting for a result. Here activityid is passed as a String, not an int.
                    case 4:
                        // A datatype of "1" opens PatInformBookActivity with the reply's qrurl
                        // under the key ercode; any other value opens IrouacListActivity.
                        if (datatype.equals("1")){
                            Intent intente = new Intent(this, PatInformBookActivity.class);
                            intente.putExtra("activityid","" + activityid);
                            intente.putExtra("ercode",limitBean.getQrurl());
                            startActivity(intente);
                            setResult(RESULT_OK);
                            finish();
                        }else {
                            Intent intentr = new Intent(this, IrouacListActivity.class);
                            intentr.putExtra("activityid","" + activityid);
                            startActivity(intentr);
                            setResult(RESULT_OK);
                            finish();
                        }
                        break;
                    // Opens a new instance of this screen showing the reply's msg. isbank is not
                    // forwarded, so that instance hides the customer-service line. Its RESULT_OK
                    // comes back on request 0 and closes this one too.
                    case 5:
                        Intent intent5 = new Intent(context, IrouacWarmPromptActivity.class);
                        intent5.putExtra("isCaseAcFrg",isCaseAcFrg);
                        intent5.putExtra("isFromMaterial",isFromMaterial);
                        intent5.putExtra("gid",gid);
                        intent5.putExtra("gname",gname);
                        intent5.putExtra("caseid",caseid);
                        intent5.putExtra("activityid",activityid);
                        intent5.putExtra("destination",destination);
                        intent5.putExtra("datatype",datatype);
                        intent5.putExtra("showmsg",limitBean.getMsg());
                        startActivityForResult(intent5,0);
                        break;
                    case 6:
                        Intent intent6 = new Intent(context, IrouacOcrBank2Activity.class);
                        intent6.putExtra("isCaseAcFrg",isCaseAcFrg);
                        intent6.putExtra("isFromMaterial",isFromMaterial);
                        intent6.putExtra("gid",gid);
                        intent6.putExtra("gname",gname);
                        intent6.putExtra("caseid",caseid);
                        intent6.putExtra("activityid",activityid);
                        intent6.putExtra("destination",destination);
                        intent6.putExtra("datatype",datatype);
                        startActivityForResult(intent6,0);
                        break;
                    // Statuses 7 and 8 only dismiss the progress dialog and leave the user on this
                    // screen.
                    case 7:
                        break;
                    case 8:
                        break;
                    // Statuses 9 and 10 open MyMaterialActivity with isSh true or false. caseid,
                    // isFromMaterial and destination are not passed there.
                    case 9:
                        Intent intent9 = new Intent(context, MyMaterialActivity.class);
                        intent9.putExtra("isSh",true);
                        intent9.putExtra("isCaseAcFrg",isCaseAcFrg);
                        intent9.putExtra("gid",gid);
                        intent9.putExtra("gname",gname);
                        intent9.putExtra("activityid",activityid);
                        intent9.putExtra("datatype",datatype);
                        startActivityForResult(intent9,0);
                        break;
                    case 10:
                        Intent intent10 = new Intent(context, MyMaterialActivity.class);
                        intent10.putExtra("isSh",false);
                        intent10.putExtra("isCaseAcFrg",isCaseAcFrg);
                        intent10.putExtra("gid",gid);
                        intent10.putExtra("gname",gname);
                        intent10.putExtra("activityid",activityid);
                        intent10.putExtra("datatype",datatype);
                        startActivityForResult(intent10,0);
                        break;
                }

                break;
            // obj holds the server message set in agree.
            case -1:
                String emsg = (String) msg.obj;
                Toast.makeText(context,emsg,Toast.LENGTH_SHORT).show();
                break;
            // Request code 8 makes a RESULT_OK from the success page close this screen through
            // onActivityResult.
            case 13://申请成功
                Intent sdintent = new Intent(context, ApplySuccessActivity.class);
                startActivityForResult(sdintent,8);
                break;
            case 14://进入绑定银行卡页面
                // This local caseid shadows the field and comes from the message. arg2 carries the
                // activity id sent to the bind-card page.
                String caseid = (String) msg.obj;
                Intent fdintent = new Intent(context, BindBankCard7Activity.class);
                fdintent.putExtra("caseid",caseid);
                fdintent.putExtra("activityid",msg.arg2);
                startActivityForResult(fdintent,7);
                break;
            case 15://申请失败
                String message = (String) msg.obj;
                Intent fintent = new Intent(context, ApplyFailActivity.class);
                fintent.putExtra("message",message);
                startActivityForResult(fintent,8);
                break;
            // arg1 and arg2 carry the two ids passed to the dialog, together with this screen's
            // handler.
            case 16:
                int txid = msg.arg1;
                int actid = msg.arg2;
                MaterialLoseDialog materialLoseDialog = new MaterialLoseDialog(context,handler,txid,actid);
                materialLoseDialog.show();
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode){
            case RESULT_OK:
                switch (requestCode){
                    case 0:
                    case 7://跳到银行卡页面返回
                    case 8://跳到申请成功 || 申请失败页面
                        //将caseid回传给上一个页面
                        if (isCaseAcFrg){
                            setResult(RESULT_OK);
                            IrouacWarmPromptActivity.this.finish();
                        }else {
                            // The caseid passed on is the one the child returned, not this
                            // screen's field, so this branch needs the child to have set result
                            // data.
                            String cid = data.getStringExtra("caseid");
                            Intent intent = new Intent();
                            intent.putExtra("caseid", cid);
                            setResult(RESULT_OK, intent);
                            IrouacWarmPromptActivity.this.finish();
                        }
                        break;
                }
                break;
        }
    }
    /**
     * Sets a transparent highlight so the tapped link does not keep a colored background after
     * LinkMovementMethod selects it.
     */
    private void avoidHintColor(View view) {
        if (view instanceof TextView) {
            ((TextView) view).setHighlightColor(getResources().getColor(android.R.color.transparent));
        }
    }
    /**
     * A one-item list dialog. Picking item 0 routes to "/chat/main" with the chat peer's image, id
     * and nickname as extras.
     */
    private void showCustomerServiceDialog(){
        String[] dialogList = new String[]{"在线客服"};
        AlertDialog.Builder listDialog = new AlertDialog.Builder(context);
        //定义个列表类型的窗口
        listDialog.setItems(dialogList, (dialog, which) -> {
            switch (which){
                case 0:
                {
                    // The Intent is used only to build the extras Bundle passed to the router; it
                    // is never started.
                    Intent main = new Intent();
                    main.putExtra("imUserImage","");
                    main.putExtra("imUserId","28355");
                    main.putExtra("imNickname","在线客服");
                    FeatureRouter.getInstance().startFeatureComponent(this,"/chat/main",main.getExtras());
                    break;
                }
                default:
                    break;
            }
        });
        Dialog dialog = listDialog.create();
        //窗口标题
        dialog.setTitle("选择客服");
        //显示窗口
        dialog.show();
    }

    /**
     * Binds the views from the layout, so it must run after setContentView and before initWidget.
     * Only ll_back and tv_agree get click listeners, and the null checks leave them unwired if the
     * layout lacks those ids.
     */
    private void _initViews_gen() {
        this.tvTitle = ((TextView) this.findViewById(R.id.tv_title));
        this.tvKf = ((TextView) this.findViewById(R.id.tv_kf));
        this.relTitle = ((RelativeLayout) this.findViewById(R.id.rel_title));
        this.tvShow = ((TextView) this.findViewById(R.id.tv_show));
        this.llBack = ((LinearLayout) this.findViewById(R.id.ll_back));
        if (this.llBack != null) {
            this.llBack.setOnClickListener(this::onClick);
        }
        this.img1 = ((ImageView) this.findViewById(R.id.img1));
        this.tvAgree = ((TextView) this.findViewById(R.id.tv_agree));
        if (this.tvAgree != null) {
            this.tvAgree.setOnClickListener(this::onClick);
        }
    }
}
