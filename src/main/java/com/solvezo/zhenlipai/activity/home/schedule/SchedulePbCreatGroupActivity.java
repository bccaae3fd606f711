/*
 * Lets the user either create a group by name or find and join an existing group by number; a
 * string extra read at start picks the mode. onClick validates the input, then one of three worker
 * threads calls UserBusiness over the network while a progress dialog is shown. Each thread sends
 * its outcome to handler as an integer code, and processHandlerMessage turns that code into a
 * toast, a group detail panel or closing the screen. A QR scan can also fill in the group number,
 * which feeds the same search. The group found by the search is kept in bean, and the join request
 * uses its number.
 */
package com.solvezo.zhenlipai.activity.home.schedule;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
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
import com.solvezo.zhenlipai.common.entites.GroupUser;
import com.solvezo.zhenlipai.common.entites.User;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.common.SoftInputManage;
import com.solvezo.zhenlipai.common.zxing.decoding.QrCodeSweepCaptureActivity;
import com.solvezo.zhenlipai.utils.WeakHandler;

/**
 * <p>
 * * 创建小组
 * </p>
 */

public class SchedulePbCreatGroupActivity extends BaseActivity implements View.OnClickListener, TextWatcher {

    private TextView titleTx, submitBtn, backTx; // 标题
    private EditText groundEdit;
    private TextView ziNumTx;
    private ImageView deleteImg, lineImg; // 删除
    /**
     * Equal to "create" switches the screen to create mode, and any other value gives join mode.
     * Several methods call equals on this field, so getIntentData must set it before initWidget
     * runs.
     */
    private String createOrAdd;
    /**
     * The group name or number sent to the server. It is the trimmed input taken when submit is
     * tapped, or the untrimmed scan result from onActivityResult. The worker threads read it after
     * it is set.
     */
    private String groundStr;
    private UserBusiness ub;
    private User user;
    private TextView groupNTx, groupNumTx, groupTTx, groupCTx, groupAddBtn;
    private RelativeLayout groupmsgLayou;
    /**
     * The group returned by the last search, null until a search returns one. The search thread
     * fills it; message 5 reads it to fill the panel, and addGroundThread reads it for the group
     * number.
     */
    private GroupUser bean = null;
    private LinearLayout saoLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.creategroud);
        // Order matters: initWidget branches on createOrAdd from getIntentData, and
        // getUserNickName needs ub from initInstance.
        getIntentData();
        initInstance();
        getUserNickName();
        initWidget();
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
    protected void getIntentData() {
        super.getIntentData();
        createOrAdd = getIntent().getStringExtra("createOradd");
    }

    @Override
    protected void initInstance() {
        super.initInstance();
        ub = UserBusinessImpl.getInstance(context);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        backTx = (TextView) findViewById(R.id.btn1_tv);
        backTx.setVisibility(View.VISIBLE);

        titleTx = (TextView) findViewById(R.id.title);
        titleTx.setVisibility(View.VISIBLE);

        submitBtn = (TextView) findViewById(R.id.btn_group);
        submitBtn.setOnClickListener(this);

        groundEdit = (EditText) findViewById(R.id.groundEdit);
        groundEdit.addTextChangedListener(this);
        deleteImg = (ImageView) findViewById(R.id.deleteImg);
        deleteImg.setOnClickListener(this);
        ziNumTx = (TextView) findViewById(R.id.ziNum);
        ziNumTx.setOnClickListener(this);
        groupmsgLayou = (RelativeLayout) findViewById(R.id.group_msg_layout);
        groupNTx = (TextView) findViewById(R.id.group_name);
        groupNumTx = (TextView) findViewById(R.id.group_num);
        groupTTx = (TextView) findViewById(R.id.group_time);
        groupCTx = (TextView) findViewById(R.id.group_people_count);
        groupAddBtn = (TextView) findViewById(R.id.group_add);
        groupAddBtn.setOnClickListener(this);
        saoLayout = (LinearLayout) findViewById(R.id.saoLayout);
        saoLayout.setOnClickListener(this);
        lineImg = (ImageView) findViewById(R.id.line);

        // Create mode takes free text and shows a remaining-character counter. Join mode takes
        // digits only and shows the scan entry in place of the counter.
        if (createOrAdd.equals("create")) {
            titleTx.setText("小组名称");
            submitBtn.setText("创建");
            groundEdit.setHint("请填写组名称 (2 ~ 10字)");
            groundEdit.setInputType(InputType.TYPE_CLASS_TEXT);
            ziNumTx.setVisibility(View.VISIBLE);
            saoLayout.setVisibility(View.GONE);
            lineImg.setVisibility(View.GONE);
        } else {
            titleTx.setText("加入小组");
            submitBtn.setText("搜索");
            groundEdit.setHint("请输入小组号");
            groundEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
            ziNumTx.setVisibility(View.GONE);
            saoLayout.setVisibility(View.VISIBLE);
            lineImg.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btn1_tv:
            finish();
            break;
        case R.id.deleteImg:
            groundEdit.setText("");
            deleteImg.setVisibility(View.GONE);
            // In join mode, clearing the number also hides the previously found group and restores
            // the search label.
            if (!createOrAdd.equals("create")) {
                groupmsgLayou.setVisibility(View.GONE);
                submitBtn.setText("搜索");
            }
            break;
        case R.id.btn_group:
            // 判断网络连接
            int note_Intent = NetworkDetector.note_Intent(context);
            groundStr = groundEdit.getText().toString().trim();
            if (createOrAdd.equals("create")) {
                // Length is checked after trimming, so outer spaces are ignored but any inner
                // space rejects the name. For example, "  ab " becomes "ab" (2 chars) and passes,
                // while "a b" fails. A bad name is reported before connectivity is considered.
                if (groundStr.length() >= 2 && groundStr.length() <= 10 && !groundStr.contains(" ")) {
                    if (note_Intent != 0) {
                        // 创建小组
                        createGroundThread();
                    } else {
                        Toast.makeText(context, "网络连接失败,请链接网络!", 1000).show();
                    }
                } else {
                    Toast.makeText(context, "创建失败,请填写规范名称!", 1000).show();
                }
            } else {
                // Join mode only requires a non-empty value without spaces. Digits are enforced by
                // the input type, not here.
                if (groundStr.length() > 0 && !groundStr.contains(" ")) {
                    if (note_Intent != 0) {
                        findGroupThread();
                    } else {
                        Toast.makeText(context, "网络连接失败,请链接网络!", 1000).show();
                    }
                } else {
                    Toast.makeText(context, "添加失败,组号不正确!", 1000).show();
                }
            }
            break;
        case R.id.group_add:
            // Joins the group from the last successful search. bean must already be set, because
            // addGroundThread reads its number.
            if (NetworkDetector.note_Intent(context) != 0) {
                addGroundThread();
            } else {
                Toast.makeText(context, "网络连接失败,请链接网络!", 1000).show();
            }
            break;
        case R.id.saoLayout:
            Intent getImageByCamera = new Intent();
            getImageByCamera.setClass(this, QrCodeSweepCaptureActivity.class);
            // Request code 1 is the code that onActivityResult checks for the scanned text.
            getImageByCamera.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            getImageByCamera.putExtra("isQrCode", true);
            startActivityForResult(getImageByCamera, 1);
            break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The scanned text replaces the input and becomes groundStr. The search then starts
        // through message 7, which repeats the network check before calling findGroupThread.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            groupmsgLayou.setVisibility(View.GONE);
            Bundle extras = data.getExtras();
            groundEdit.setText(extras.getString("result"));
            groundStr = extras.getString("result");
            handler.sendEmptyMessage(7);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String s1 = groundEdit.getText().toString().trim();
        if (s1 != null && s1.length() > 0) {
            deleteImg.setVisibility(View.VISIBLE);
        } else {
            deleteImg.setVisibility(View.GONE);
        }
        if (createOrAdd.equals("create")) {
            // The counter shows characters left out of 10, based on the trimmed length: 7
            // characters gives 3 in gray, and 12 gives -2 in red. The length limit itself is
            // enforced only at submit.
            int tNum = 10 - Integer.valueOf(s1.length());// 不能超过10个字符
            if (tNum <= 0) {
                ziNumTx.setTextColor(getResources().getColor(R.color.red));
            } else {
                ziNumTx.setTextColor(getResources().getColor(R.color.gray));
            }
            ziNumTx.setText(tNum + "");
        }
    }

    private void createGroundThread() {
        new Thread(new Runnable() {
            // This field initializer runs on the calling UI thread when the Runnable is built, so
            // the dialog appears before the thread starts. The finally block dismisses it whatever
            // the outcome.
            final ProgressDialog dialog = ProgressDialog.show(context, "",
                    "正在创建...", true, true);

            @Override
            public void run() {
                try {
                    // If getUserNickName left user null, this line throws and the catch reports
                    // message 8.
                    Log.i("昵称", user.getName());
                    // A result of 0 closes the screen, and 1 and 2 send their own messages. Every
                    // other value, including 3, sends message 4.
                    int isCreaSucc = ub.createGround2Http(userId, token,
                            user.getName(), groundStr, spu);
                    // 服务端返回码转换为界面消息
                    if (isCreaSucc == 0) {
                        handler.sendEmptyMessage(0);
                    } else if (isCreaSucc == 1) {
                        handler.sendEmptyMessage(1);
                    } else if (isCreaSucc == 2) {
                        handler.sendEmptyMessage(2);
                    } else if (isCreaSucc == 3) {
                        handler.sendEmptyMessage(4);
                    } else {
                        handler.sendEmptyMessage(4);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(8);
                } finally {
                    dialog.dismiss();
                }
            }
        }).start();
    }

    private void findGroupThread() {
        new Thread(new Runnable() {
            final ProgressDialog dialog = ProgressDialog.show(context, "",
                    "正在查找...", true, true);

            @Override
            public void run() {
                try {
                    bean = ub.getGroupMsg2Http(userId, token, groundStr);
                    // A null result and an exception both produce message 6, which shows the
                    // not-found toast and hides the group panel.
                    if (bean != null) {
                        handler.sendEmptyMessage(5);
                    } else {
                        handler.sendEmptyMessage(6);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(6);
                } finally {
                    dialog.dismiss();
                }
            }
        }).start();
    }

    private void addGroundThread() {
        new Thread(new Runnable() {
            final ProgressDialog dialog = ProgressDialog.show(context, "",
                    "正在添加...", true, true);

            @Override
            public void run() {
                try {
                    Log.i("昵称", user.getName());
                    // Codes 0 to 2 map the same way as in creation, but any other value becomes
                    // message 3.
                    int isAddSucc = ub.addGround2Http(userId, token,
                            user.getName(), bean.getNum() + "", spu);
                    if (isAddSucc == 0) {
                        handler.sendEmptyMessage(0);
                    } else if (isAddSucc == 1) {
                        handler.sendEmptyMessage(1);
                    } else if (isAddSucc == 2) {
                        handler.sendEmptyMessage(2);
                    } else {
                        handler.sendEmptyMessage(3);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(8);
                } finally {
                    dialog.dismiss();
                }
            }
        }).start();
    }

    private void getUserNickName() {
        try {
            // Looks up the stored user by the saved user name. On failure, user stays null and
            // later requests end in message 8.
            user = ub.getUser(spu.loadStrPrefer("userName"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Message codes: 0 means success and closes; 1 to 4 show error toasts; 5 shows the found
     * group; 6 means not found; 7 searches after a scan; 8 means the request failed.
     */
    @Override
    public void processHandlerMessage(Message msg) {
        int what = msg.what;
        switch (what) {
        case 0:
            // Sets SchedulePbView's static refresh flag before closing.
            SchedulePbView.refresh = true;
            finish();
            break;
        case 1:
            Toast.makeText(context, "信息有误 或 小组已添加!", 1000).show();
            break;
        case 2:
            Toast.makeText(context, "登录失效,请重新登录!", 1000).show();
            break;
        case 3:
            Toast.makeText(context, "小组不存在,请输入正确小组号!", 1000)
                    .show();
            break;
        case 4:
            Toast.makeText(context, "小组存在，创建失败!", 1000).show();
            break;
        case 5:
            groupmsgLayou.setVisibility(View.VISIBLE);
            groupNTx.setText(bean.getName());
            groupNumTx.setText("" + bean.getNum());
            groupTTx.setText(bean.getCreateTime());
            groupCTx.setText("" + bean.getCount());
            // Closes the soft keyboard for the edit field once the group details are filled in.
            SoftInputManage.close(context, groundEdit);
            break;
        case 6:
            Toast.makeText(context, "小组不存在,请输入正确小组号!", 1000)
                    .show();
            groupmsgLayou.setVisibility(View.GONE);
            break;
        case 7:
            if (NetworkDetector.note_Intent(context) != 0) {
                findGroupThread();
            } else {
                Toast.makeText(context, "网络连接失败,请链接网络!", 1000).show();
            }
            break;
        case 8:
            Toast.makeText(context, "操作失败,请稍后重试!", 1000).show();
            break;
        default:
            break;
        }
    }

    /**
     * Worker threads post their result codes here, and processHandlerMessage handles them. The
     * handler is built with the activity instance when the object is constructed, before onCreate
     * runs.
     */
    Handler handler = new WeakHandler(this);

}
