/*
 * Shows and edits notification settings plus the app update state. initWidget reads the push flag
 * from preferences and the message, sound and vibration settings from the IM helper's model. It
 * sets each switch to match and registers listeners that write changes back to the same stores.
 * The update row's look depends on the static StringConstant.isNew flag, which also decides in
 * onClick whether the update dialog or an up-to-date toast is shown.
 */
package com.solvezo.zhenlipai.activity.me;

import android.app.AlertDialog;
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
 * @ClassName :NotificationAndAlertActivity
 * @Description :"我"界面-设置界面-关于-更新和推送通知
 */

public class NotificationAndAlertActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout ll_back;
    private SwitchView jPushSwitch, newMsgSwitch, voiceSwitch, vibrationSwitch;
    private ImageView update_image;
    private TextView update_text;
    private LinearLayout vioVibLayout;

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

        ll_back = findViewById(R.id.ll_back);
        ll_back.setOnClickListener(this);

        // 开关按钮
        jPushSwitch = findViewById(R.id.jpush_switch);
        newMsgSwitch = findViewById(R.id.new_msg_switch);
        voiceSwitch = findViewById(R.id.vioce_switch);
        vibrationSwitch = findViewById(R.id.vibration_switch);

        // 声音震动开关布局
        vioVibLayout = findViewById(R.id.vioce_vibration_switch_layout);

        // 默认为开
        if (!spu.loadBooleanPrefer("jpushSetUp")) {
            // The preference stores the opposite of the switch: a false or missing "jpushSetUp"
            // shows push as on, and the listener below saves !status.
            jPushSwitch.setSwitchStatus(true);
        } else {
            jPushSwitch.setSwitchStatus(false);
        }

        // 消息通知
        if (IMHelper.getInstance().getModel().getSettingMsgNotification()) {
            newMsgSwitch.setSwitchStatus(true);
            // The sound and vibration rows are only visible while message notifications are on,
            // both here and in the listener.
            vioVibLayout.setVisibility(View.VISIBLE);
        } else {
            newMsgSwitch.setSwitchStatus(false);
            vioVibLayout.setVisibility(View.GONE);
        }
        // 声音
        if (IMHelper.getInstance().getModel().getSettingMsgSound()) {
            voiceSwitch.setSwitchStatus(true);
        } else {
            voiceSwitch.setSwitchStatus(false);
        }
        // 震动
        if (IMHelper.getInstance().getModel().getSettingMsgVibrate()) {
            vibrationSwitch.setSwitchStatus(true);
        } else {
            vibrationSwitch.setSwitchStatus(false);
        }
        // 设置开关选中监听
        jPushSwitch.setOnSwitchChangeListener(status -> spu.save("jpushSetUp", !status));
        newMsgSwitch.setOnSwitchChangeListener(status -> {
            if (status) {
                vioVibLayout.setVisibility(View.VISIBLE);
            } else {
                vioVibLayout.setVisibility(View.GONE);
            }

            // The model receives the negated status, as do the sound and vibration listeners
            // below.
            IMHelper.getInstance().getModel().setSettingMsgNotification(!status);
        });
        voiceSwitch.setOnSwitchChangeListener(status -> IMHelper.getInstance().getModel().setSettingMsgSound(!status));
        vibrationSwitch.setOnSwitchChangeListener(status -> IMHelper.getInstance().getModel().setSettingMsgVibrate(!status));

        update_image = findViewById(R.id.setting_update_image);
        update_text = findViewById(R.id.setting_update_text);

        // With a newer version available, the row shows a badge and "版本升级"; otherwise the badge is
        // hidden and the installed version name is shown in grey.
        if (StringConstant.isNew) {
            // 有新版本
            update_image.setVisibility(View.VISIBLE);
            update_text.setTextColor(Color.parseColor("#FFFFFF"));
            update_text.setText("版本升级");
        } else {
            // 无新版本
            update_image.setVisibility(View.GONE);
            update_text.setTextColor(Color.parseColor("#9B9B9B"));
            update_text.setText(VersionManage.getVersionName(context));
        }
    }

    /**
     * Takes a View so it can serve as a click handler; opens a fixed web page through
     * OpenActivity.openInternal.
     */
    public void servie(View view) {
        OpenActivity.openInternal(this, "https://app-vendor.example/app/aboutus");
    }

    @Override
    public void onClick(View arg0) {
        switch (arg0.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.setting_password:
                // Only an isTourist value of 1 opens the password screen; any other value goes to
                // the inherited touristRegister flow with argument 0.
                if (spu.loadIntPrefer("isTourist") == 1) {
                    startActivity(new Intent(context, ModificationActivity.class));
                } else {
                    touristRegister(context, 0);
                }
                break;
            case R.id.setting_update:
                // isNew is read at click time, so a change to the flag after the screen opens is
                // reflected here.
                if (StringConstant.isNew) {
                    showNoticeDialog();
                } else {
                    Toast.makeText(context, "当前已是最新版本", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * 提示更新
     */
    private void showNoticeDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("软件更新");
        builder.setMessage("检测到新版本软件，立即更新吗？");

        // 更新
        builder.setPositiveButton("更新", (dialog, which) -> {
            Uri uri = Uri.parse("https://app-vendor.example/app/appdownload");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            context.startActivity(intent);

            dialog.dismiss();
        });
        // 取消
        builder.setNegativeButton("取消", null);

        // 显示
        builder.create().show();
    }
}
