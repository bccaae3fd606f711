/*
 * Shows the user's collected EEG content by placing a new CollectionEEGFragment into the
 * content_layout container, and closes the screen when the back arrow is tapped. onCreate sets the
 * layout before the init steps because initWidget looks up views and the container id in it.
 */
package com.solvezo.zhenlipai.activity.atlas.eeg;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.solvezo.zhenlipai.activity.atlas.R;
import com.solvezo.zhenlipai.activity.atlas.fragment.CollectionEEGFragment;
import com.solvezo.zhenlipai.activity.init.BaseActivity;

public class MyCollectionEEGActivity extends BaseActivity implements View.OnClickListener {
    private ImageView back_iv;

    private RelativeLayout content_layout;
    private ProgressBar loading_pb;
    private TextView no_data_tv;

    private CollectionEEGFragment collectionEEGFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before initWidget, which finds views by id and targets R.id.content_layout for
        // the fragment transaction.
        setContentView(R.layout.activity_eeg_collection);
        getIntentData();
        initInstance();
        initWidget();
        initData();
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        back_iv = (ImageView) findViewById(R.id.back_iv);
        back_iv.setOnClickListener(this);

        // 获取显示内容的布局
        content_layout = (RelativeLayout) findViewById(R.id.content_layout);
        // 加载控件
        loading_pb = (ProgressBar) findViewById(R.id.loading_pb);
        // 没有分类数据默认显示的TextView
        no_data_tv = (TextView) findViewById(R.id.no_data_tv);

        // 显示脑电内容的Fragment
        collectionEEGFragment = new CollectionEEGFragment();
        FragmentManager fragManager = getSupportFragmentManager();
        FragmentTransaction ft = fragManager.beginTransaction();
        // replace removes any fragment already in content_layout, including one restored after
        // recreation, so the container holds only this new instance.
        ft.replace(R.id.content_layout, collectionEEGFragment);
        ft.commit();
    }


    @Override
    public void onClick(View view) {
        // Only back_iv is given this listener, so any other id falls through with no action.
        if (view.getId() == R.id.back_iv) {
            finish();
        }
    }

}
