/*
 * Account and security screen with three clickable rows, all routed through onViewClicked by id.
 * Back closes the screen, and logout opens LogOutAccountActivity for a result. The change row
 * either opens ChangePasswordActivity or, when a stored flag check fails, calls touristRegister
 * and closes. A RESULT_OK from the logout screen under request 1 also closes this screen.
 */
package com.solvezo.zhenlipai.activity.me;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.init.BaseActivity;

public class AccountAndSecurity extends BaseActivity {

  RelativeLayout relTitle;
  LinearLayout llBack;
  RelativeLayout relChange;
  RelativeLayout relLogout;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.account_and_security);
    _initViews_gen();
  }

  public void onViewClicked(View v) {
    int id = v.getId();
    switch (id) {
      case R.id.rel_logout:
        startActivityForResult(new Intent(context,LogOutAccountActivity.class),1);
        break;
      case R.id.ll_back:
        finish();
        break;
      case R.id.rel_change:
        // Only a stored isTourist value of exactly 1 opens the password screen; any other value,
        // including whatever loadIntPrefer returns for a missing key, takes the else branch.
        int isTourist = spu.loadIntPrefer("isTourist");
        if (isTourist == 1){
          Intent intent = new Intent(context, ChangePasswordActivity.class);
          startActivity(intent);
        }else{
          touristRegister(context, 0);
          finish();
        }
        break;
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (resultCode == RESULT_OK){
      switch (requestCode){

        case 1:
            finish();
            break;
      }
    }
  }

  private void _initViews_gen() {
    relLogout = (RelativeLayout) findViewById(R.id.rel_logout);
    // Each lookup is null-checked so a layout without that id still opens; relTitle is found but
    // gets no listener.
    if (relLogout != null) {
      relLogout.setOnClickListener(v -> onViewClicked(v));
    }
    relTitle = (RelativeLayout) findViewById(R.id.rel_title);
    llBack = (LinearLayout) findViewById(R.id.ll_back);
    if (llBack != null) {
      llBack.setOnClickListener(v -> onViewClicked(v));
    }
    relChange = (RelativeLayout) findViewById(R.id.rel_change);
    if (relChange != null) {
      relChange.setOnClickListener(v -> onViewClicked(v));
    }
  }
}
