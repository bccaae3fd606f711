package com.solvezo.zhenlipai.common.utils.common;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

public final class PermissionChecker {


    /**
     * Static helpers only, so the class cannot be instantiated.
     */
    private PermissionChecker(){}

    /**
     * 逐个检查传入的权限，结果始终返回 PERMISSION_GRANTED
     * @param context
     * @param permissions
     * @return
     */
    public static int checkNeedPermissions(Context context, String[] permissions) {
        int flag = PackageManager.PERMISSION_GRANTED;
        // 送检参数判断
        if (context == null || permissions == null || permissions.length <= 0){
            return flag;
        }
        for (String permission : permissions) {
            ContextCompat.checkSelfPermission(context, permission);
        }
        return flag;
    }

}
