/*
 * Hosts MainFragment in a single container, passes it the launching intent's extras, and reports a
 * fixed page title.
 */
package com.solvezo.zhenlipai.common.transport;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.solvezo.zhenlipai.common.transport.main.MainFragment;

import dagger.hilt.android.AndroidEntryPoint;

@AndroidEntryPoint
public class TransportActivity extends Hilt_TransportActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.transport_activity);
        // On recreation the fragment manager restores the fragment itself, so adding it only on
        // first launch avoids a duplicate; commitNow attaches it before onCreate returns.
        if (savedInstanceState == null) {
          FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
          Bundle arguments = getIntent().getExtras();
          transaction.replace(R.id.transport_container, MainFragment.newInstance(arguments));
          transaction.commitNow();
        }
    }

  @Override
  protected String getPageTitle() {
    return "TransportActivity";
  }
}
