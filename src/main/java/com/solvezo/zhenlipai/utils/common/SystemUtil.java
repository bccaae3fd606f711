/*
 * Looks up the name of the current process by matching its pid against the list of running app
 * processes.
 */
package com.solvezo.zhenlipai.utils.common;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;
import android.text.TextUtils;

import java.util.List;

public class SystemUtil {
    public static String getProcessName(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null) {
            List<ActivityManager.RunningAppProcessInfo> processInfoList = am.getRunningAppProcesses();
            if (processInfoList != null) {
                String processName = null;
                for (ActivityManager.RunningAppProcessInfo info : processInfoList) {
                    if (info.pid == Process.myPid()) {
                        processName = info.processName;
                        break;
                    }
                }
                // Returns null when the service or list is unavailable, when no entry has this
                // pid, or when the matched name is empty.
                return !TextUtils.isEmpty(processName) ? processName : null;
            }
        }
        return null;
    }
}
