/*
 * Shows a layout and acts as the SubscribeDialog button listener. Both the cancel and confirm
 * callbacks finish the activity, so either dialog button closes the screen.
 */
package com.solvezo.literature;

import android.os.Bundle;

import com.solvezo.literature.ui.subscribe.SubscribeDialog;

import dagger.hilt.android.AndroidEntryPoint;

@AndroidEntryPoint
public class LiteratureSubscribeActivity extends Hilt_LiteratureSubscribeActivity implements SubscribeDialog.OnDialogButtonListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.literature_subscribe_activity);
    }

    @Override
    public void onDialogCancel() {
        finish();
    }

    @Override
    public void onDialogConfirm() {
        finish();
    }
}
