/*
 * Settings screen that mirrors stored notification preferences onto switches and writes changes
 * back. initWidget reads the "jpushSetUp" preference through spu and three message settings from
 * IMHelper's model, sets each switch, then attaches listeners that store changes. The new-message
 * switch also shows or hides the sound and vibration row. The update row is styled from
 * StringConstant.isNew, and clicks lead to finishing, an update dialog, or a choice between
 * changing the password and tourist registration.
 */
package com.solvezo.zhenlipai.activity.me;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.activity.init.IMHelper;
import com.solvezo.zhenlipai.common.constant.StringConstant;
import com.solvezo.zhenlipai.common.utils.common.OpenActivity;
import com.solvezo.zhenlipai.common.utils.common.VersionManage;
import com.solvezo.zhenlipai.common.utils.widget.SwitchView;

/**
 * @description 设置主界面活动类
 * @filename SetUpMessageActivity
 */
public class SetUpMessageActivity extends BaseActivity implements View.OnClickListener {

    // 后退箭头
    private TextView backBtn;
    // 标题
    private TextView title;
    //Jpush开关
    private SwitchView jPushSwitch;
    //消息通知开关
    private SwitchView newMsgSwitch;
    //声音开关
    private SwitchView voiceSwitch;
    //震动开关
    private SwitchView vibrationSwitch;
    //声音,震动开关父容器
    private LinearLayout vioVibLayout;
    /**
     * Shown only when StringConstant.isNew is true; the text next to it then reads "版本升级" instead
     * of the version name.
     */
    private ImageView update_image;
    private TextView update_text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.set_up_msg);
        initInstance();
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
    protected void initInstance() {
        super.initInstance();
    }

    @Override
    protected void initWidget() {
        super.initWidget();

        backBtn = (TextView) findViewById(R.id.btn1_tv);
        backBtn.setVisibility(View.VISIBLE);

        title = (TextView) findViewById(R.id.title);
        title.setVisibility(View.VISIBLE);
        title.setText("设置");
        jPushSwitch = (SwitchView) findViewById(R.id.jpush_switch);
        newMsgSwitch = (SwitchView) findViewById(R.id.new_msg_switch);
        voiceSwitch = (SwitchView) findViewById(R.id.vioce_switch);
        vibrationSwitch = (SwitchView) findViewById(R.id.vibration_switch);
        vioVibLayout = (LinearLayout) findViewById(R.id.vioce_vibration_switch_layout);
        // The preference is stored inverted: true means the switch is shown off, which matches the
        // listener saving !mSwitchStatus.
        if (spu.loadBooleanPrefer("jpushSetUp")) {
            jPushSwitch.setSwitchStatus(false);
        } else {
            jPushSwitch.setSwitchStatus(true);
        }

        // The sound and vibration row is visible only while new-message notification is on.
        if (IMHelper.getInstance().getModel().getSettingMsgNotification()) {
            newMsgSwitch.setSwitchStatus(true);
            vioVibLayout.setVisibility(View.VISIBLE);
        } else {
            newMsgSwitch.setSwitchStatus(false);
            vioVibLayout.setVisibility(View.GONE);
        }

        if (IMHelper.getInstance().getModel().getSettingMsgSound()) {
            voiceSwitch.setSwitchStatus(true);
        } else {
            voiceSwitch.setSwitchStatus(false);
        }

        if (IMHelper.getInstance().getModel().getSettingMsgVibrate()) {
            vibrationSwitch.setSwitchStatus(true);
        } else {
            vibrationSwitch.setSwitchStatus(false);
        }

        jPushSwitch.setOnSwitchChangeListener(mSwitchStatus -> spu.save("jpushSetUp", !mSwitchStatus));

        newMsgSwitch.setOnSwitchChangeListener(mSwitchStatus -> {
            if (mSwitchStatus) {
                vioVibLayout.setVisibility(View.VISIBLE);
            } else {
                vioVibLayout.setVisibility(View.GONE);
            }
            // Like the sound and vibration listeners, this stores the negation of the status it
            // receives.
            IMHelper.getInstance().getModel().setSettingMsgNotification(!mSwitchStatus);
        });

        voiceSwitch.setOnSwitchChangeListener(mSwitchStatus -> IMHelper.getInstance().getModel().setSettingMsgSound(!mSwitchStatus));

        vibrationSwitch.setOnSwitchChangeListener(mSwitchStatus -> IMHelper.getInstance().getModel().setSettingMsgVibrate(!mSwitchStatus));

        backBtn.setOnClickListener(this);

        update_image = (ImageView) findViewById(R.id.setting_update_image);
        update_text = (TextView) findViewById(R.id.setting_update_text);
        if (StringConstant.isNew) {
            update_image.setVisibility(View.VISIBLE);
            update_text.setTextColor(Color.parseColor("#FFFFFF"));
            update_text.setText("版本升级");
        } else {
            update_image.setVisibility(View.GONE);
            update_text.setTextColor(Color.parseColor("#9B9B9B"));
            // When no newer version is flagged, the grey text shows the installed version name
            // from VersionManage.
            update_text.setText(VersionManage.getVersionName(context));
        }
    }

    /**
     * Takes a View, the signature a layout onClick attribute needs. It passes the about-us address
     * to OpenActivity.openInternal.
     */
    public void servie(View v){
        OpenActivity.openInternal(this, "https://app-host.example/info/aboutus");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn1_tv: // 点击箭头
                finish();
                break;
            case R.id.setting_update: //点击更新
                // Uses the same isNew flag as the styling in initWidget, so the dialog opens only
                // when the row shows an upgrade.
                if (StringConstant.isNew) {
                    showNoticeDialog();
                } else {
                    Toast.makeText(context, "当前已是最新版本", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.setting_password: // 修改密码或设置密码
                // An isTourist value of 1 leads to the password change screen; any other value
                // goes to touristRegister with 0.
                if (spu.loadIntPrefer("isTourist") == 1) {
                    //修改密码
                    startActivity(new Intent(context, ModificationActivity.class));
                } else {
                    //游客注册
                    touristRegister(context, 0);
                }
                break;
            default:
                break;
        }
    }

    private void showNoticeDialog() {
        // 构造对话框
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("软件更新");
        builder.setMessage("检测到新版本软件，立即更新吗？");
        // 更新
        builder.setPositiveButton("更新", (dialog, which) -> {
            // The positive button opens the download page with ACTION_VIEW, leaving it to
            // whichever app handles the link.
            Uri uri = Uri.parse("https://app-host.example/info/appdownload");
            Intent it = new Intent(Intent.ACTION_VIEW, uri);
            context.startActivity(it);
            dialog.dismiss();
        });
        // 稍后更新
        builder.setNegativeButton("取消", null);
        // The negative button has a null listener, so it only dismisses the dialog.
        Dialog noticeDialog = builder.create();
        noticeDialog.show();
    }

}
