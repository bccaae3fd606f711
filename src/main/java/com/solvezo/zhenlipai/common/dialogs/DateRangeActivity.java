/*
 * Activity that hosts a DateRangeDialog fragment across the whole screen and turns its callbacks
 * into an activity result. The extras of the launching intent are passed to the fragment unchanged
 * as its arguments. A selection returns the six date parts under the RESULT_ keys with RESULT_OK,
 * while a cancel finishes without setting a result.
 */
package com.solvezo.zhenlipai.common.dialogs;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.solvezo.corelib.R;

public class DateRangeActivity extends AppCompatActivity implements DateRangeDialog.DateRangeCallback {
    public static final String EXTRA_START_DATE ="ASD";
    public static final String EXTRA_END_DATE = "AED";

    public static final String RESULT_START_YEAR ="rsy";
    public static final String RESULT_START_MONTH ="rsm";
    public static final String RESULT_START_DATE ="rsd";
    public static final String RESULT_END_YEAR ="rey";
    public static final String RESULT_END_MONTH ="rem";
    public static final String RESULT_END_DATE ="red";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.core_date_range_activity);
        // Stretches the window to the full screen in both directions.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);

        DateRangeDialog dialog=new DateRangeDialog();
        // This activity reads none of the extras itself; they go to the fragment as they are.
        Bundle args=getIntent().getExtras();
        if (args!=null){
            dialog.setArguments(args);
        }
        FragmentManager fm=getSupportFragmentManager();
        FragmentTransaction transaction=fm.beginTransaction();
        transaction.replace(R.id.core_date_range_dialog_container,dialog);
        transaction.commit();
    }

    @Override
    public void onDateRangeSelected(int sy, int sm, int sd, int ey, int em, int ed) {
        // Each part is stored as a separate int extra; for example, the start year goes under
        // "rsy" and the end day under "red".
        Intent data=new Intent();
        data.putExtra(RESULT_START_YEAR,sy);
        data.putExtra(RESULT_START_MONTH,sm);
        data.putExtra(RESULT_START_DATE,sd);
        data.putExtra(RESULT_END_YEAR,ey);
        data.putExtra(RESULT_END_MONTH,em);
        data.putExtra(RESULT_END_DATE,ed);

        setResult(RESULT_OK,data);
        finish();
    }

    @Override
    public void onDateRangeCanceled() {
        // No setResult call is made, so the caller gets RESULT_CANCELED with no data.
        finish();
    }
}
