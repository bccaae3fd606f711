/*
 * Base activity that wires up a shared title bar after each setContentView call and reports page
 * start and end through MobclickAgent. initCommonViews finds the back button, the personal button
 * and the title text, looking first in the view passed in and then in the activity's view tree.
 * Subclasses change the behaviour through onBackButtonClick, onPersonalButtonClick and
 * shouldShowPersonal.
 */
package com.solvezo.literature;

import android.os.Bundle;
import android.os.PersistableBundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.solvezo.zhenlipai.common.viewmodel.UserViewModel;
import com.umeng.analytics.MobclickAgent;

public class LiteratureBaseActivity extends AppCompatActivity {
    
    /**
     * Stays null until setContentView finds the title view, and stays null if the layout has none;
     * setTitle checks for that.
     */
    private TextView mTextTitle;
    protected UserViewModel mUserViewModel;

    /**
     * Fetches UserViewModel through an AndroidViewModelFactory for the application, scoped to this
     * activity's ViewModelStore.
     */
    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
        mUserViewModel = new ViewModelProvider(this,
                        ViewModelProvider.AndroidViewModelFactory.getInstance(getApplication()))
                        .get(UserViewModel.class);
    }

    @Override
    public void setContentView(int layoutId) {
        super.setContentView(layoutId);
        initCommonViews(null);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        initCommonViews(view);
    }

    /**
     * Each control is looked up in layout first and then in the whole activity. A control that is
     * missing is simply skipped, so layouts without a title bar do not fail.
     */
    private void initCommonViews(View layout) {
        View view = layout != null ?
                layout.findViewById(R.id.literature_common_title_back_btn) : null;
        if (view == null) {
            view = findViewById(R.id.literature_common_title_back_btn);
        }
        if (view != null) {
            view.setOnClickListener(v -> onBackButtonClick());
        }

        view = layout != null ?
                layout.findViewById(R.id.literature_common_title_personal_btn) : null;
        if (view == null) {
            view = findViewById(R.id.literature_common_title_personal_btn);
        }
        if (view != null) {
            view.setOnClickListener(v -> onPersonalButtonClick());
            // INVISIBLE, rather than GONE, keeps the button's space in the bar.
            if (!shouldShowPersonal()) {
                view.setVisibility(View.INVISIBLE);
            }
        }

        mTextTitle = layout != null ?
                layout.findViewById(R.id.literature_common_title_text) : null;
        if (mTextTitle == null) {
            mTextTitle = findViewById(R.id.literature_common_title_text);
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        if (mTextTitle != null) {
            mTextTitle.setText(title);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page name is the runtime class name, so each subclass is reported as its own page.
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart(getClass().getName());
    }

    @Override
    protected void onPause() {
        // Ends the page before onPause, the reverse of the order used in onResume.
        MobclickAgent.onPageEnd(getClass().getName());
        MobclickAgent.onPause(this);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    protected void onBackButtonClick() {
        finish();
    }

    protected void onPersonalButtonClick() {
        LiteraturePersonalActivity.showActivity(this);
    }

    /**
     * The default hides the personal button; subclasses return true to show it.
     */
    protected boolean shouldShowPersonal() {
        return false;
    }
}
