/*
 * Shows a second-level list of categories handed over in the launching Intent and opens
 * YikaoMainActivity for the one tapped. The title comes from the name extra and the rows from the
 * yikaoTypeTwos parcelable list, so no network call is made here. initWidget must run before
 * initData, because initData binds to the list view that initWidget looks up.
 */
package com.solvezo.zhenlipai.activity.home.yikao.yikao_New.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.solvezo.library.basepackage.MyBaseAdapter;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.yikao.yikao_New.entites.YikaoTypeTwo;
import com.solvezo.zhenlipai.activity.init.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/*
    二级目录
 */
public class YikaoHomeTActivity extends BaseActivity {

    private ImageView back;
    private TextView tv;
    private ListView listView;
    private List<YikaoTypeTwo> yikaoTypeTwos = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yikao_new_home_t);
        initWidget();
        initData();
    }

    @Override
    protected void initWidget() {
        back = findViewById(R.id.btn1_iv);
        back.setImageResource(R.drawable.icon_back);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                finish();
            }
        });
        tv = findViewById(R.id.title);
        tv.setVisibility(View.VISIBLE);
        tv.setText(getIntent().getStringExtra("name"));

        listView = findViewById(R.id.listview);

    }

    @Override
    protected void initData() {
        // Replaces the empty default list with the Intent's list, so the adapter and the click
        // handler read the same list by position.
        yikaoTypeTwos = getIntent().getParcelableArrayListExtra("yikaoTypeTwos");
        listView.setAdapter(new Adapter(R.layout.yikao_new_home_t_item,yikaoTypeTwos));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                Intent i = new Intent(YikaoHomeTActivity.this,YikaoMainActivity.class);
                i.putExtra("id",yikaoTypeTwos.get(position).getId());
                i.putExtra("name",yikaoTypeTwos.get(position).getName());
                // YikaoMainActivity saves the id and name as the remembered bank; finishing here
                // drops this screen, so Back from the bank does not return to it.
                i.putExtra("ctype","1");
                startActivity(i);
                finish();
            }
        });
    }

    /**
     * Binds one row per YikaoTypeTwo, setting only its name on the tv view of the row layout.
     */
    class Adapter extends MyBaseAdapter<YikaoTypeTwo>{

        public Adapter(int mLayoutRes, List<YikaoTypeTwo> mData) {
            super(mLayoutRes, mData);
        }

        @Override
        public void bindView(MyBaseAdapter.ViewHolder holder, YikaoTypeTwo obj) {
            holder.setText(R.id.tv,obj.getName());
        }
    }
}
