/*
 * Opens screens when a broadcast arrives, based on the shared RankBean singleton: the achievement
 * screen when a star value is set, and the level-up screen when a message is present. Both can
 * open for one broadcast, with the achievement screen started first.
 */
package com.solvezo.zhenlipai.common.utils.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.solvezo.zhenlipai.activity.init.ActivityController;
import com.solvezo.zhenlipai.activity.me.growthSystem.LevelUpActivity;
import com.solvezo.zhenlipai.activity.me.growthSystem.MakeAchiecementActivity;
import com.solvezo.zhenlipai.common.entites.RankBean;

/**
 * 作用：收到广播后打开成就和升级页面
 */

public class RankLevelReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        // The returned value is not used.
        ActivityController.getCurrentActivity();

        // Any star value other than 0 opens the achievement screen.
        if(RankBean.getInstance().getStar() != 0) {
           Intent intent1 = new Intent(context, MakeAchiecementActivity.class);
            // FLAG_ACTIVITY_NEW_TASK is needed because a receiver's context is not an Activity.
            intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
           context.startActivity(intent1);

        }
        // Only an exactly empty message skips this step, so a null upmsg also opens the level-up
        // screen.
        if(!"".equals(RankBean.getInstance().getUpmsg())){
            Intent intent1 = new Intent(context, LevelUpActivity.class);
            intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent1);
        }
    }

}
