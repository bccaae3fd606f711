/*
 * Displays the accout_has_logout_activity layout; of the four views it looks up, only the back row
 * gets a listener, which closes the screen, while the others are just kept in fields.
 */
package com.solvezo.zhenlipai.activity.me;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.init.BaseActivity;

public class AccoutHasLogoutActivity extends BaseActivity {

  RelativeLayout relTitle;
  LinearLayout llBack;
  TextView tvResult;
  ImageView image2;


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.accout_has_logout_activity);
    _initViews_gen();
  }

  private void _initViews_gen() {
    image2 = (ImageView) findViewById(R.id.image2);
    relTitle = (RelativeLayout) findViewById(R.id.rel_title);
    llBack = (LinearLayout) findViewById(R.id.ll_back);
    // The null check lets the layout omit the back row without crashing.
    if (llBack != null) {
      llBack.setOnClickListener(v -> finish());
    }
    tvResult = (TextView) findViewById(R.id.tv_result);
  }
}
