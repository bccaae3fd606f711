package com.solvezo.zhenlipai;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.umeng.analytics.MobclickAgent;

/**
 * Base of the activities outside the BaseActivity family. A layout set by id is inflated here and
 * passed on to setContentView(View), so subclasses that bind their views there (CommonTitleActivity)
 * see every layout, however it is set. Page start and end are reported to Umeng analytics under
 * getPageTitle().
 */
public class CoreBaseActivity extends AppCompatActivity {

    @Override
    public void setContentView(int layoutResID) {
        ViewGroup parent = findViewById(android.R.id.content);
        View view = getLayoutInflater().inflate(layoutResID, parent, false);
        setContentView(view);
    }

    /**
     * The page name reported to analytics; the class name unless a subclass names its page.
     */
    protected String getPageTitle() {
        return getClass().getSimpleName();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart(getPageTitle());
    }

    @Override
    protected void onPause() {
        MobclickAgent.onPageEnd(getPageTitle());
        MobclickAgent.onPause(this);
        super.onPause();
    }
}
