/*
 * Home activity that shows literature_home_activity as its content and turns on the personal
 * button.
 */
package com.solvezo.literature;

import android.os.Bundle;

import dagger.hilt.android.AndroidEntryPoint;

@AndroidEntryPoint
public class LiteratureHomeActivity extends Hilt_LiteratureHomeActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.literature_home_activity);
    }

    /**
     * In LiteratureBaseActivity, a false result here hides the personal button as INVISIBLE.
     */
    @Override
    protected boolean shouldShowPersonal() {
        return true;
    }
}
