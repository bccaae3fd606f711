/*
 * Hosts the screen of selected scripts, with a fixed title and its own layout. Tapping the search
 * field opens ScriptSearchActivity limited to the "special" script type. Its bus subscriber closes
 * the screen whenever a StartRecordWithScriptEvent is posted, so recording takes over from the
 * list.
 */
package com.solvezo.zhenlipai.doctorip.script2;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.solvezo.zhenlipai.doctorip.R;
import com.solvezo.zhenlipai.doctorip.events.StartRecordWithScriptEvent;
import com.solvezo.zhenlipai.doctorip.script.ScriptSearchActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SpecialScriptListActivity extends Hilt_SpecialScriptListActivity {
    @Override
    protected int getLayoutRes() {
        return R.layout.docip_special_script_list_activity;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setTitle("精选脚本");
        View searchView = findViewById(R.id.docip_script_chooser_search_text);
        // The layout might not contain the search field, so the click handler is set only when the
        // view exists.
        if (searchView != null) {
            searchView.setOnClickListener(v -> {
                Intent intent = new Intent(this, ScriptSearchActivity.class);
                intent.putExtra("extra_search_script_type", "special");
                startActivity(intent);
            });
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onScriptRecord(StartRecordWithScriptEvent e) {
        finish();
    }
}
