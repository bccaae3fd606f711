/*
 * Checks every 10 seconds whether the user's schedule group or schedule has changed, and posts a
 * SchedulePbEvent on EventBus when it has. Each Timer tick calls scheduleGroup, which starts a
 * worker thread guarded by the checking flag. The worker compares the server answer with the
 * groupNum and isLeader values saved in preferences, then saves the new values. It posts state 0
 * for a group or leader change and state 1 for an unread schedule. onDestroy cancels the timer,
 * but a check that is already running still finishes.
 */
package com.solvezo.zhenlipai.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.solvezo.zhenlipai.activity.home.schedule.SchedulePbMbModifyActivity;
import com.solvezo.zhenlipai.business.WorkScheduleDBBusiness;
import com.solvezo.zhenlipai.business.businessImpl.WorkScheduleDBBusinessImpl;
import com.solvezo.zhenlipai.common.utils.common.SharedPreferenceUtil;
import com.solvezo.zhenlipai.events.SchedulePbEvent;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class PbResultService extends Service {

    Timer timer;
    Schedule task;
    private WorkScheduleDBBusiness workBusiness;// 排班业务端
    private SharedPreferenceUtil spu;//设置本地保存工具
    /**
     * Set to true when a worker starts and back to false in its finally block, so at most one
     * check runs at a time.
     */
    private final AtomicBoolean checking = new AtomicBoolean(false);


    /**
     * 10000 ms is 10 seconds between ticks; the first tick comes at delay 0.
     */
    private final static long HEARTBEAT_INTERVAL = 10000;


    public void onCreate() {
        super.onCreate();
        spu = SharedPreferenceUtil.getInstance(this);
        workBusiness = WorkScheduleDBBusinessImpl.getInstance(this);

        this.task = new Schedule();
        this.timer = new Timer();

        this.timer.schedule(task, 0, HEARTBEAT_INTERVAL);
    }

    public int onStartCommand(Intent intent, int flags, int startId) {

        return super.onStartCommand(intent, flags, startId);
    }

    public void onDestroy() {
        this.timer.cancel();
        super.onDestroy();
    }

    /**
     * 定时检查排班更新的心跳任务
     */
    class Schedule extends TimerTask {
        @Override
        public void run() {
            scheduleGroup();
        }
    }

    /**
     * 检查排班分组和排班是否有更新
     */
    private void scheduleGroup() {
        // Each tick starts a new thread; a tick is skipped while the previous check is still running.
        if (!checking.compareAndSet(false, true)) {
            return;
        }
        new Thread(() -> {
            try {
                String pbUpdateTime = spu.loadStrPrefer("pbUpdateTime");
                // A missing, empty or literal "null" stored time is sent to the server as "0".
                if (pbUpdateTime == null || "null".equals(pbUpdateTime) || "".equals(pbUpdateTime)) {
                    pbUpdateTime = "0";
                }
                int oldGroup = spu.loadIntPrefer("groupNum");//老的值
                int oldLeader = spu.loadIntPrefer("isLeader");
                // userId and token are read fresh on each check, so a changed login applies from
                // the next tick.
                HashMap<String, String> groupStr = workBusiness.isUpdate(spu.loadIntPrefer("userId"), spu.loadStrPrefer("token"), pbUpdateTime);
                if (groupStr != null) {
                    String history = groupStr.get("group");
                    String myUnReadCase = groupStr.get("schedule");
                    // "0" means no group. The group is saved as 0 and leader as -1. An event and
                    // the refresh flag follow only if a group was stored before: oldGroup 3 posts
                    // state 0, while oldGroup 0 posts nothing.
                    if ("0".equals(history)) {
                        spu.save("groupNum", 0);
                        spu.save("isLeader", -1);
                        if (oldGroup != 0) {
                            // A static flag on the activity; it is set only in this branch.
                            SchedulePbMbModifyActivity.isRefresh = true;
                            sendPbEvent(0);
                        }
                    } else {
                        // The history is parsed as JSON holding groupnum and isleader. A value
                        // that is not such JSON throws, and the catch below drops the whole check
                        // before anything is saved.
                        int groupnum = new JSONObject(history).getInt("groupnum");
                        int isleader = new JSONObject(history).getInt("isleader");
                        spu.save("groupNum", groupnum);
                        spu.save("isLeader", isleader);
                        // Example: stored group 2, server group 2, leader 0 becomes 1, so one
                        // event is posted. If both change, only one event is posted.
                        if (oldGroup != groupnum) {
                            sendPbEvent(0);
                        } else if (oldLeader != isleader) {
                            sendPbEvent(0);
                        }
                    }
                    // An unread schedule is reported only when the user is in a group.
                    if (!"0".equals(history)) {
                        if ("1".equals(myUnReadCase)) {
                            sendPbEvent(1);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Reset in finally even after a failure; otherwise every later tick would return
                // at the compareAndSet.
                checking.set(false);
            }
        }).start();
    }

    /**
     * 发送排班更新事件
     */
    private void sendPbEvent(int state) {
        EventBus.getDefault().post(
                new SchedulePbEvent(state));
    }


    @Override
    public IBinder onBind(Intent arg0) {

        return null;
    }
}
