/*
 * Base activity that keeps each instance subscribed to the default EventBus from onCreate to
 * onDestroy. setTitle is routed into a title-bar TextView when the layout has one. Subclasses call
 * initCommonTitleBar after setContentView so the back icon finishes the activity. The empty
 * EmptyEvent subscriber gives the class the @Subscribe method that EventBus requires before
 * register accepts an instance.
 */
package com.solvezo.zhenlipai.doctorip;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.events.EmptyEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public abstract class DoctorIpBase2Activity extends BaseActivity {

    /**
     * Looked up on the first setTitle call and then cached; while the content view lacks the title
     * view it stays null and the lookup is retried on each call.
     */
    private TextView mTextTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            EventBus eventBus = EventBus.getDefault();
            if (!eventBus.isRegistered(this)) {
                eventBus.register(this);
            }
        } catch (Exception e) {
        }
    }

    @Override
    protected void onDestroy() {
        try {
            EventBus eventBus = EventBus.getDefault();
            if (eventBus.isRegistered(this)) {
                eventBus.unregister(this);
            }
        } catch (Exception e) {
        }
        super.onDestroy();
    }

    @Override
    public void setTitle(CharSequence title) {
        if (mTextTitle == null) {
            try {
                mTextTitle = findViewById(R.id.docip_common_title_text);
            } catch (Exception e) {
            }
        }
        if (mTextTitle != null) {
            mTextTitle.setText(title);
        } else {
            // Without a title-bar view the title goes to the window as usual.
            super.setTitle(title);
        }
    }

    protected void initCommonTitleBar() {
        // 返回图标点击标题栏
        View backView = findViewById(R.id.docip_common_title_back_icon);
        if(backView != null) {
            backView.setOnClickListener(v -> {
                finish();
            });
        }
    }

    // -----------------------------------------------------------
    // -- EventBus region
    // -----------------------------------------------------------
    @Subscribe()
    public void onUnusedEvent(EmptyEvent emptyEvent) {
        // do nothing
    }
}
