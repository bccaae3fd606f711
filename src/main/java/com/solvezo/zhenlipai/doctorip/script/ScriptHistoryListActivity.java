/*
 * Hosts the script history list. It sets the title bar text and back button, reads an optional
 * RenewTip from the launching intent under "e_renew_tip", and places a ScriptHistoryListFragment
 * built with that tip in the history container.
 */
package com.solvezo.zhenlipai.doctorip.script;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.solvezo.zhenlipai.doctorip.R;
import com.solvezo.zhenlipai.doctorip.bean.RenewTip;
import com.solvezo.zhenlipai.doctorip.dialog.MultiToSignDialog;

public class ScriptHistoryListActivity extends Hilt_ScriptHistoryListActivity implements MultiToSignDialog.CloseDialogListener  {

    private RenewTip mRenewTip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.docip_script_history_list_activity);

        Intent intent = getIntent();
        // Without the extra, mRenewTip stays null and createFragment passes no tip on.
        if (intent.hasExtra("e_renew_tip")) {
            mRenewTip = intent.getParcelableExtra("e_renew_tip");
        }

        TextView title = findViewById(R.id.docip_common_title_text);
        // Each title view is null-checked, so the layout may omit it without a crash.
        if (title != null) {
            title.setText(R.string.docip_title_script_history);
        }

        View backIcon = findViewById(R.id.docip_common_title_back_icon);
        if (backIcon != null) {
            backIcon.setOnClickListener(v -> finish());
        }

        // Uses replace rather than add, so on recreation the restored fragment in the container is
        // swapped out instead of having a second one stacked on top.
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.docip_script_history_container, ScriptHistoryListFragment.createFragment(mRenewTip));
        fragmentTransaction.commit();
    }


    @Override
    public void onMultiDialogDismiss(boolean isShow) {

    }
}
