/*
 * Shows and dismisses a PermissionDescribeDialog for one permission type at a time. newInstance
 * hands out a single helper created eagerly, and the dialog itself sits in a static field shared
 * by every caller.
 */
package com.solvezo.zhenlipai.common.helper;

import android.content.Context;

import com.solvezo.zhenlipai.common.utils.common.PermissionDescribeDialog;

/**
 * @PackageName: com.solvezo.zhenlipai.common.helper
 * @ClassName: PermissionDesDialogHelper
 * @Description: 权限说明
 */
public class PermissionDesDialogHelper {
    private  static PermissionDescribeDialog permissionDescribeDialog;
    private static PermissionDesDialogHelper permissionDesDialogHelper = new PermissionDesDialogHelper();

    //设备信息
    public static final int PERMISSION_TYPE_DEVICE_INFO = 0;

    //位置
    public static final int PERMISSION_TYPE_LOCATION = 1;

    //存储
    public static final int PERMISSION_TYPE_STORAGE = 2;

    //相机
    public static final int PERMISSION_TYPE_CAMERA = 3;

    //麦克风
    public static final int PERMISSION_TYPE_RECORD_AUDIO = 4;

    /**
     * Builds a new dialog and overwrites the stored one, so a later dismissDialog reaches only the
     * most recently shown dialog.
     */
    public void showDialog(Context context, int type) {
        permissionDescribeDialog = new PermissionDescribeDialog(context, type);
        permissionDescribeDialog.show();
    }

    /**
     * Clearing the field after dismissing makes repeated calls do nothing.
     */
    public void dismissDialog(){
        if (permissionDescribeDialog!=null){
            permissionDescribeDialog.dismiss();
            permissionDescribeDialog=null;
        }
    }


    public static PermissionDesDialogHelper newInstance(){
        return permissionDesDialogHelper;
    }


}
