/*
 * Shows a reminder notification for each alarm broadcast, then deletes that reminder through
 * RemindBusiness. The intent's "id" has three uses: the PendingIntent request code, the
 * notification id and the key passed to delete. "notify" is the text shown. Tapping the
 * notification opens WelcomeActivity with the same two extras.
 */
package com.solvezo.zhenlipai.receiver;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.init.WelcomeActivity;
import com.solvezo.zhenlipai.business.RemindBusiness;
import com.solvezo.zhenlipai.business.businessImpl.RemindBusinessImpl;

public class RemindReceiver extends BroadcastReceiver {


    private NotificationManager manager;
    private RemindBusiness instance;

    @Override
    public void onReceive(Context context, Intent intent) {

        // 初始化Notification的管理工具
        manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        int id = intent.getIntExtra("id", 0);
        String notify = intent.getStringExtra("notify");

        Intent notificationIntent = new Intent(context, WelcomeActivity.class);
        notificationIntent.putExtra("id", id);
        notificationIntent.putExtra("notify", notify);


        // Using the id as request code with FLAG_UPDATE_CURRENT keeps one PendingIntent per id. A
        // later alarm with the same id overwrites the extras of the earlier one instead of adding
        // a second PendingIntent.
        PendingIntent contentIntent = PendingIntent.getActivity(context,
                id, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context);
        mBuilder.setContentTitle("示例软件病例提醒")//设置通知栏标题
                .setContentText(notify) //设置通知栏显示内容
                .setSmallIcon(R.drawable.ic_launcher)
                .setDefaults(android.app.Notification.DEFAULT_ALL)  //使用默认的声音、震动和灯光
                .setContentIntent(contentIntent) //设置通知栏点击意图
                .setAutoCancel(true);  //设置这个标志当用户单击面板就可以让通知将自动取消
        // Posting under the same id replaces a notification with that id that is still shown.
        manager.notify(id, mBuilder.build());
        //删除数据库数据
        instance = RemindBusinessImpl.getInstance(context);
        // The notification is posted before the delete. If deletion throws, the error is only
        // printed, the reminder is shown anyway and the stored entry stays.
        try {
            instance.delete(id);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
