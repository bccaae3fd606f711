/*
 * Process-wide toast helper. One instance, created on the first request, holds the application
 * context and shows a custom toast layout near the bottom of the screen. Empty messages are
 * ignored. A message that arrives within 2000 ms of the last shown toast is dropped, not queued.
 */
package com.zhy.zhyutil.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.zhy.zhyutil.R;

/**
 * Toast 工具
 */

public class VcTost {
    //注意 Toast 自带 context 会存在内存泄露问题！ 这里优化

    private Context mContext;
    private static VcTost mVcTost;

    public static VcTost newInstance(Context context){
        if (mVcTost==null){
            mVcTost = new VcTost(context);
        }
        return mVcTost;
    }

    private VcTost(Context context){
        // Only the application context is kept, so the shared instance does not hold on to the
        // activity that first asked for it.
        mContext =context .getApplicationContext();
    }

    private View layout_2;

    public void toast(String str){
        if (TextUtils.isEmpty(str)){
            return;
        }
        // Example: a toast at t=0 sets lastTime; a call at t=1500 ms is dropped, and one at t=2500
        // ms is shown.
        if (System.currentTimeMillis() - lastTime > 2000) {//短时间内切换只显示一个//防止快速切换页面重复展示
            lastTime = System.currentTimeMillis();
            layout_2 = LayoutInflater.from(mContext).inflate(R.layout.toastal, null);
            TextView text = (TextView) layout_2.findViewById(R.id.toast_text);
            text.setText(str);
            Toast toast = new Toast(mContext);
            // Placed at the bottom, raised 100 pixels.
            toast.setGravity(Gravity.BOTTOM, 0, 100);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setView(layout_2);

            toast.show();
        }
    }

    private long lastTime = 0;// 短时间内切换只显示一个
}
