/*
 * Shows a grid of departments the user can subscribe to or unsubscribe from by tapping a cell. The
 * department list is fetched on a worker thread and handed to the adapter on the UI thread. Each
 * tap flips the item's isFocus flag and adjusts the adapter's running count of subscribed items.
 * If at least one subscription remains, the grid is redrawn and Conn.usersubscribe is called on a
 * new thread; a tap that would leave none is undone and a toast is shown. Leaving through the back
 * bar sends a local broadcast before finishing.
 */
package com.solvezo.zhenlipai.activity.home.interest.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.solvezo.library.basepackage.MyBaseAdapter;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.cases_communication.utils.CasesConnection;
import com.solvezo.zhenlipai.activity.home.interest.utils.Conn;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.common.constant.StringConstant;

import java.util.List;

public class IntersetDeplstActivity extends BaseActivity {
    private GridView gridview;
    private List<com.solvezo.zhenlipai.common.entites.Department> lists;
    private Gadapter gadapter;
    private LinearLayout ll_back;

    private boolean mIsEdit = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.interest_deplst_activity);
        // initWidget runs first so that gadapter exists before the fetch started in initData posts
        // its result to it.
        initWidget();
        initData();
    }

    @Override
    protected void initData() {
        super.initData();
        new Thread(() -> {
            // The list is only handed to the adapter while the activity is still alive, and only
            // on the UI thread, because adapter changes must happen there.
            lists = CasesConnection.getDepartments(StringConstant.wechatid, "");
            if (!isFinishing() && !isDestroyed()) {
                runOnUiThread(() -> gadapter.setList(lists));
            }
        }).start();
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        ll_back = findViewById(R.id.ll_back);
        ll_back.setOnClickListener(v -> {
            //返回时发送广播，通知caseslist刷新
            Intent intent = new Intent();
            intent.setAction("com.solvezo.zhenlipai.caseslist");
            // Sent before finish() so the receiver of this action can reload its cases list.
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            finish();
        });
        gridview = findViewById(R.id.gridview);
        // lists is still null at this point; the real data arrives later through setList. The
        // listener only redraws the grid after a tap.
        gadapter = new Gadapter(R.layout.interest_adapter_gv_item, lists, () -> gadapter.notifyDataSetChanged());
        gridview.setAdapter(gadapter);
    }

    class Gadapter extends MyBaseAdapter<com.solvezo.zhenlipai.common.entites.Department> {
        InterestAdapter.GadapterListener listener;
        /**
         * Running count of departments with isFocus == 1. It is filled in setList and adjusted on
         * each tap so the last subscription cannot be removed.
         */
        private int sum = 0;

        public Gadapter(int mLayoutRes, List<com.solvezo.zhenlipai.common.entites.Department> mData, InterestAdapter.GadapterListener listener) {
            super(mLayoutRes, mData);
            this.listener = listener;
        }

        public void setList(List<com.solvezo.zhenlipai.common.entites.Department> lists) {
            this.mData = lists;
            // Counts subscribed items; for example, three departments with isFocus 1, 0, 1 add 2
            // to sum.
            for (com.solvezo.zhenlipai.common.entites.Department department : mData) {
                if (department.getIsFocus() == 1) {
                    sum++;
                }
            }
            notifyDataSetChanged();
        }

        @Override
        public void bindView(ViewHolder holder, final com.solvezo.zhenlipai.common.entites.Department obj) {
            LinearLayout lay = (LinearLayout) holder.getView(R.id.lay);
            TextView tv = (TextView) holder.getView(R.id.tv);
            ImageView iv = (ImageView) holder.getView(R.id.iv);

            tv.setText(obj.getDepartmentName());

            // Only 0 is drawn as unsubscribed; any other value uses the selected background, blue
            // text and selected icon.
            if (obj.getIsFocus() == 0) {
                lay.setBackgroundResource(R.drawable.bg_i_nomal);
                tv.setTextColor(Color.parseColor("#333333"));
                iv.setImageResource(R.drawable.icon_i_n);
            } else {
                lay.setBackgroundResource(R.drawable.bg_i_selected);
                tv.setTextColor(Color.parseColor("#2280ff"));
                iv.setImageResource(R.drawable.icon_i_s);
            }

            lay.setOnClickListener(v -> {
                // Example: with sum 1, tapping the only subscribed cell sets isFocus 0 and sum 0,
                // so the else branch restores isFocus 1 and sum 1, shows the toast and sends no
                // request.
                if (obj.getIsFocus() == 0) {
                    obj.setIsFocus(1);
                    sum++;
                } else {
                    obj.setIsFocus(0);
                    sum--;
                }
                if (sum > 0) {
                    // Redraws the grid first so the cell shows its new state while the request
                    // runs in the background.
                    listener.onGadapterListener();
                    new Thread(() -> {
                        // The same call is made for both subscribing and unsubscribing, with
                        // datatype 0 and a null depid, so no depid parameter is sent.
                        Conn.usersubscribe(String.valueOf(userId), token, String.valueOf(obj.getDepartmentId()), 0, null);
                        IntersetDeplstActivity.this.mIsEdit = true;
                    }).start();
                } else {
                    obj.setIsFocus(1);
                    sum++;
                    IntersetDeplstActivity.this.mIsEdit = true;
                    Toast.makeText(context, "请至少订阅一个以上科室", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
