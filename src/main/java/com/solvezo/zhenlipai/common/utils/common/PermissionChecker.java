/*
 * Tells whether every permission in an array is already granted, and returns one PackageManager
 * result code for the whole set.
 */
package com.solvezo.zhenlipai.common.utils.common;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

public final class PermissionChecker {


    /**
     * Private, so the class is only used through its static method.
     */
    private PermissionChecker(){}

    /**
     * 逐个检查传入的权限，存在未授予的权限时返回 PERMISSION_DENIED，否则返回 PERMISSION_GRANTED
     * @param context
     * @param permissions
     * @return
     */
    public static int checkNeedPermissions(Context context, String[] permissions) {
        int flag = PackageManager.PERMISSION_GRANTED;
        // 送检参数判断
        if (context == null || permissions == null || permissions.length <= 0){
            // A null context or a null or empty array counts as granted, so a caller with nothing
            // to check can go ahead.
            return flag;
        }
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                flag = PackageManager.PERMISSION_DENIED;
                // Stops at the first permission that is not granted; the permissions after it are
                // not checked.
                break;
            }
        }
        return flag;
    }

}
