/*
 * Hosts DesktopLoginShowFragment in an edge-to-edge screen with the shared title bar, and closes
 * itself whenever the activity-scoped DesktopLoginShowViewModel emits on its requireFinish
 * LiveData.
 */
package com.solvezo.zhenlipai.doctorip;

import android.os.Bundle;

import androidx.activity.EdgeToEdge;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.lifecycle.ViewModelProvider;

import com.solvezo.zhenlipai.doctorip.ui.desktop.DesktopLoginShowFragment;
import com.solvezo.zhenlipai.doctorip.ui.desktop.DesktopLoginShowViewModel;

import dagger.hilt.android.AndroidEntryPoint;

@AndroidEntryPoint
public class DesktopLoginShowActivity extends Hilt_DesktopLoginShowActivity {

    private DesktopLoginShowViewModel mViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Edge-to-edge is enabled before the content is set, so the inset listener below must pad
        // the root by the system-bar insets, or the content would sit under the status and
        // navigation bars; returning the insets unconsumed lets child views still receive them.
        EdgeToEdge.enable(this);
        setContentView(R.layout.desktop_login_show_activity);

        mViewModel = new ViewModelProvider(this).get(DesktopLoginShowViewModel.class);

        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.docip_desktop_login_show_root), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });

        setTitle(getString(R.string.docip_desktop_login_show_title));

        // Runs only on first creation, because after recreation the fragment manager restores the
        // fragment itself and a replace would discard that restored instance; commitNow attaches
        // it before the title bar is wired below.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.docip_desktop_login_show_container, DesktopLoginShowFragment.newInstance())
                    .commitNow();
        }

        initCommonTitleBar();

        mViewModel.getRequireFinish().observe(this, unused -> {
            finish();
        });

    }
}
