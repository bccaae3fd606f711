package com.solvezo.zhenlipai.activity.me;

import android.os.Bundle;

import com.solvezo.zhenlipai.activity.chatnew.MyQRCodeDialog;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.common.entites.User;

/**
 * 我的二维码: the QR card of the user given as "user" (the signed-in user when absent); closing
 * the card closes the screen.
 */
public class MeQrCodeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        User user = (User) getIntent().getSerializableExtra("user");
        int id = user != null && user.getUserID() != null ? user.getUserID() : userId;
        MyQRCodeDialog dialog = new MyQRCodeDialog(this, id);
        dialog.setOnDismissListener(d -> finish());
        dialog.show();
    }
}
