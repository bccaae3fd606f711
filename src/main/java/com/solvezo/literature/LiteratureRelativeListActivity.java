/*
 * Opens a screen that shows a RelativeListFragment for one article. The static starters put the
 * pmid, title, language and from values into intent extras. On first creation, onCreate reads
 * those extras back and places the fragment built from them into the layout's container.
 */
package com.solvezo.literature;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.solvezo.literature.ui.relative.RelativeListFragment;

import dagger.hilt.android.AndroidEntryPoint;

@AndroidEntryPoint
public class LiteratureRelativeListActivity extends Hilt_LiteratureRelativeListActivity {
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_PMID = "pmid";
    public static final String EXTRA_LANGUAGE = "language";
    public static final String EXTRA_FROM = "from";

    /**
     * Passes 0 for from, which is also the value onCreate falls back to when that extra is absent.
     */
    public static void startRelativeList(Context context, String pmid, String title, int language) {
        startRelativeList(context, pmid, title, language, 0);
    }

    public static void startRelativeList(Context context, String pmid, String title, int language, int from) {
        Intent intent = new Intent(context, LiteratureRelativeListActivity.class);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_PMID, pmid);
        intent.putExtra(EXTRA_LANGUAGE, language);
        intent.putExtra(EXTRA_FROM, from);

        // If an instance of this activity is already in the task, the activities above it are
        // closed rather than stacking another copy on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.literature_relative_list_activity);
        setTitle("文献列表");

        // The fragment is added only on first creation. On recreation the fragment manager
        // restores the existing fragment, and replacing it again would throw away its restored
        // state.
        if (savedInstanceState == null) {
            String pmid = null;
            String title = null;
            // Language stays 0 when the extra is absent, which matches the default used by the
            // two-argument starter's callers.
            int language = 0;
            Intent intent = getIntent();
            if (intent.hasExtra(EXTRA_TITLE))
                title = intent.getStringExtra(EXTRA_TITLE);
            if (intent.hasExtra(EXTRA_PMID))
                pmid = intent.getStringExtra(EXTRA_PMID);
            if (intent.hasExtra(EXTRA_LANGUAGE))
                language = intent.getIntExtra(EXTRA_LANGUAGE, 0);
            // Both pmid and title must be present. If either is missing, no fragment is added and
            // the container stays empty.
            if (pmid != null && title != null) {
                int from = intent.getIntExtra(EXTRA_FROM, 0);
                FragmentManager fm = getSupportFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                ft.replace(R.id.literature_relative_list_fragment,
                        RelativeListFragment.createFragment(pmid, title, language, from));
                ft.commit();
            }
        }
    }
}
