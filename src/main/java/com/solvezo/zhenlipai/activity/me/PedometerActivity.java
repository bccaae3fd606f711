/*
 * Shows today's step counts as a list and lets the user open another listed person's contact
 * detail. initWidget wires the back button, the item clicks and the date label. initData then, on
 * a background thread, calls the DAO's save and loads the list for CalendarUtils.getDate(),
 * attaching a PedometerAdapter on the UI thread. The ps field set by that thread is what the item
 * click listener reads.
 */
package com.solvezo.zhenlipai.activity.me;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.adapter.PedometerAdapter;
import com.solvezo.zhenlipai.common.entites.Contact;
import com.solvezo.zhenlipai.common.entites.Pedometer;
import com.solvezo.zhenlipai.common.utils.common.CalendarUtils;
import com.solvezo.zhenlipai.dao.daoImpl.PedometerDaoImpl;
import com.solvezo.zhenlipai.utils.FeatureRouter;

import java.util.List;

public class PedometerActivity extends BaseActivity {

    private ListView lv;
    private TextView date;
    private List<Pedometer> ps;
    private ImageView btn1_iv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.pedometer_activity);
        initWidget();
        initData();
    }

    @Override
    protected void initWidget() {
        btn1_iv = findViewById(R.id.btn1_iv);
        btn1_iv.setOnClickListener(view -> finish());

        lv = findViewById(R.id.lv);
        lv.setOnItemClickListener((parent, view, position, id) -> {
            // A tap on the user's own row is ignored; the row id is compared as a string with
            // userId + "".
            if (ps.get(position).getUserid().equals(userId + "")) return;
            // 非自己点击为联系人跳转
            Contact contact = new Contact();
            contact.setImUserId(ps.get(position).getUserid());
            contact.setImNickName(ps.get(position).getNickName());
            contact.setImUserImage(ps.get(position).getUserImage());
            // The Intent only carries extras; its Bundle is passed to the router for the
            // "/contacts/detail" component.
            Intent bundle = new Intent();
            bundle.putExtra("contact", contact);
            bundle.putExtra("chatType", 1);
            bundle.putExtra("fromGroup", true);
            FeatureRouter.getInstance().startFeatureComponent(context, "/contacts/detail", bundle.getExtras());
        });

        // 日期
        date = findViewById(R.id.date);
        date.setText(CalendarUtils.getDate());
    }

    @Override
    protected void initData() {
        new Thread(() -> {
            try {
                PedometerDaoImpl.getInstance().save(context, userId + "", token);
                ps = PedometerDaoImpl.getInstance().getPedometers(userId + "", token, CalendarUtils.getDate());

                // No adapter is set when the list is null or the activity is closing, so nothing
                // touches views that are going away.
                if (ps == null || isFinishing() || isDestroyed()) return;
                runOnUiThread(() -> lv.setAdapter(new PedometerAdapter(R.layout.pedometer_item, ps)));
            } catch (Exception e) {
                e.printStackTrace();
                // On failure the toast is also skipped once the activity is finishing or
                // destroyed.
                if (isFinishing() || isDestroyed()) return;
                runOnUiThread(() -> Toast.makeText(PedometerActivity.this, "数据加载失败", Toast.LENGTH_SHORT).show());
            }
        }).start();
    }
}
