/*
 * Static helpers for starting a permission request and checking its outcome. Each
 * requirePermissions overload packs the PermissionInfo list, two dialog layout ids, a flag string
 * and optional extras into an Intent for PermissionRequireActivity. It starts that Intent from an
 * Activity, a Fragment or an ActivityResultLauncher, so the result returns to whichever started
 * it. needRequirePermissions, shouldShowPermissionReason and grantPermissions inspect grant state
 * and results. The class also chooses a media folder and returns version-dependent read-media
 * permission names.
 */
package com.solvezo.utils.permissionmgr;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.activity.result.ActivityResultLauncher;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

public final class PermissionManager {

    public static final boolean sShowPermissionAlert = true;
    public static final boolean sShowPermissionsOneTitleMultiReason = true;

    /**
     * 每次请求权限，都显示权限弹窗
     */
    public static final boolean sShowPermissionAlertAlways = true;
    /**
     * 每天只显示一次权限弹窗
     */
    public static final boolean sShowPermissionAlertPerDay = false;

    /**
     * Intent extra keys under which the requirePermissions overloads place their arguments.
     */
    public static final String EXTRA_PERMISSION_INFO_LIST = "extra_permission_info_list";
    public static final String EXTRA_ADDITION_EXTRAS = "extra_add_extras";
    public static final String EXTRA_PERMISSION_ALERT_DIALOG_LAYOUT = "extra_permission_alert_dialog_layout";
    public static final String EXTRA_PERMISSION_REASON_DIALOG_LAYOUT = "extra_permission_reason_dialog_layout";
    public static final String EXTRA_PERMISSION_ALERT_FLAG = "extra_permission_alert_flag";

    private PermissionManager() {
    }

    /**
     * 指定的权限中是否有未授权（已拒绝）且为必需项
     */
    public static boolean needRequirePermissions(Context context, PermissionInfo... requirePermissions) {
        // Returns true at the first permission that is both not granted and marked required;
        // ungranted optional permissions do not count. Any exception thrown while checking makes
        // the result false.
        boolean need = false;
        try {
            for (PermissionInfo permissionInfo : requirePermissions) {
                if (ContextCompat.checkSelfPermission(context, permissionInfo.getPermission()) != PackageManager.PERMISSION_GRANTED) {
                    if (permissionInfo.isRequired()) {
                        need = true;
                        break;
                    }
                }
            }
        } catch (Exception ignore) {
        }
        return need;
    }

    public static boolean shouldShowPermissionReason(Activity activity, PermissionInfo... requirePermissions) {
        // True only when the system reports that a rationale should be shown for at least one
        // required permission; optional permissions are ignored.
        boolean should = false;
        for (PermissionInfo permissionInfo : requirePermissions) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permissionInfo.getPermission())) {
                if (permissionInfo.isRequired()) {
                    should = true;
                    break;
                }
            }
        }
        return should;
    }


    public static void requirePermissions(Activity activity, int requestCode, PermissionInfo... permissions) {
        // Overloads without layout ids use the default pm_alert_dialog and pm_reason_dialog
        // layouts.
        requirePermissions(activity, requestCode, R.layout.pm_alert_dialog, R.layout.pm_reason_dialog, permissions);
    }

    public static void requirePermissions(Activity activity, int requestCode, Bundle extras, PermissionInfo... permissions) {
        requirePermissions(activity, requestCode, R.layout.pm_alert_dialog, R.layout.pm_reason_dialog, extras, permissions);
    }

    public static void requirePermissions(Activity activity, int requestCode, int alertDialogLayoutRes, int reasonDialogLayoutRes, PermissionInfo... permissions) {
        requirePermissions(activity, requestCode, alertDialogLayoutRes, reasonDialogLayoutRes, null, permissions);
    }

    public static void requirePermissions(Activity activity, int requestCode, int alertDialogLayoutRes, int reasonDialogLayoutRes, Bundle extras, PermissionInfo... permissions) {
        Intent intent = new Intent(activity, PermissionRequireActivity.class);
        // Arrays.asList is copied into a new ArrayList because putParcelableArrayListExtra takes
        // an ArrayList.
        intent.putParcelableArrayListExtra(EXTRA_PERMISSION_INFO_LIST, new ArrayList<>(Arrays.asList(permissions)));
        intent.putExtra(EXTRA_PERMISSION_ALERT_DIALOG_LAYOUT, alertDialogLayoutRes);
        intent.putExtra(EXTRA_PERMISSION_REASON_DIALOG_LAYOUT, reasonDialogLayoutRes);
        // The flag joins the caller's class name and the request code, e.g.
        // com.example.MainActivity with code 7 gives "com.example.MainActivity-7". Different
        // callers or codes therefore give different flags.
        intent.putExtra(EXTRA_PERMISSION_ALERT_FLAG, activity.getClass().getName() + "-" + requestCode);
        if (null != extras) {
            intent.putExtra(EXTRA_ADDITION_EXTRAS, extras);
        }
        // The result returns to this activity's onActivityResult under the same requestCode.
        activity.startActivityForResult(intent, requestCode);
    }

    public static void requirePermissions(Fragment fragment, int requestCode, PermissionInfo... permissions) {
        requirePermissions(fragment, requestCode, R.layout.pm_alert_dialog, R.layout.pm_reason_dialog, permissions);
    }

    /**
     * This fragment variant takes no extras parameter, so EXTRA_ADDITION_EXTRAS is never set on
     * this path.
     */
    public static void requirePermissions(Fragment fragment, int requestCode, int alertDialogLayoutRes, int reasonDialogLayoutRes, PermissionInfo... permissions) {
        FragmentActivity activity = fragment.requireActivity();
        Intent intent = new Intent(activity, PermissionRequireActivity.class);
        intent.putParcelableArrayListExtra(EXTRA_PERMISSION_INFO_LIST, new ArrayList<>(Arrays.asList(permissions)));
        intent.putExtra(EXTRA_PERMISSION_ALERT_DIALOG_LAYOUT, alertDialogLayoutRes);
        intent.putExtra(EXTRA_PERMISSION_REASON_DIALOG_LAYOUT, reasonDialogLayoutRes);
        intent.putExtra(EXTRA_PERMISSION_ALERT_FLAG, fragment.getClass().getName() + "-" + requestCode);
        // Starting through the fragment routes the result to the fragment's onActivityResult.
        fragment.startActivityForResult(intent, requestCode);
    }

    public static void requirePermissions(ActivityResultLauncher<Intent> activityResultLauncher, Activity activity, PermissionInfo... permissions) {
        requirePermissions(activityResultLauncher, activity, R.layout.pm_alert_dialog, R.layout.pm_reason_dialog, permissions);
    }

    public static void requirePermissions(ActivityResultLauncher<Intent> activityResultLauncher, Activity activity, Bundle extras, PermissionInfo... permissions) {
        // Although named requirePermissions, this overload forwards to
        // requirePermissionsWithExtras with the default layouts.
        requirePermissionsWithExtras(activityResultLauncher, activity, R.layout.pm_alert_dialog, R.layout.pm_reason_dialog, extras, permissions);
    }

    public static void requirePermissions(ActivityResultLauncher<Intent> activityResultLauncher, Activity activity, int alertDialogLayoutRes, int reasonDialogLayoutRes, PermissionInfo... permissions) {
        requirePermissionsWithExtras(activityResultLauncher, activity, alertDialogLayoutRes, reasonDialogLayoutRes, null, permissions);
    }

    public static void requirePermissionsWithExtras(ActivityResultLauncher<Intent> activityResultLauncher, Activity activity, Bundle extras, PermissionInfo... permissions) {
        requirePermissionsWithExtras(activityResultLauncher, activity, R.layout.pm_alert_dialog, R.layout.pm_reason_dialog, extras, permissions);
    }

    public static void requirePermissionsWithExtras(ActivityResultLauncher<Intent> activityResultLauncher, Activity activity, int alertDialogLayoutRes, int reasonDialogLayoutRes, Bundle extras, PermissionInfo... permissions) {
        Intent intent = new Intent(activity, PermissionRequireActivity.class);
        intent.putParcelableArrayListExtra(EXTRA_PERMISSION_INFO_LIST, new ArrayList<>(Arrays.asList(permissions)));
        intent.putExtra(EXTRA_PERMISSION_ALERT_DIALOG_LAYOUT, alertDialogLayoutRes);
        intent.putExtra(EXTRA_PERMISSION_REASON_DIALOG_LAYOUT, reasonDialogLayoutRes);
        // With no caller class or request code available here, the launcher's hashCode as text
        // serves as the flag.
        intent.putExtra(EXTRA_PERMISSION_ALERT_FLAG, String.valueOf(activityResultLauncher.hashCode()));
        if (null != extras) {
            intent.putExtra(EXTRA_ADDITION_EXTRAS, extras);
        }
        // The result goes to the callback the launcher was registered with.
        activityResultLauncher.launch(intent);
    }

    /**
     * Relies on PERMISSION_GRANTED being 0: OR-ing all codes stays 0 only when every entry is
     * granted. For example, {0, 0} gives true, while {0, -1} ORs to -1 and gives false. A null or
     * empty array gives false.
     */
    public static boolean grantPermissions(int[] grantResults) {
        boolean grant = false;
        if (null != grantResults && grantResults.length > 0) {
            int grantSum = 0;
            for (int g : grantResults) {
                grantSum |= g;
            }
            grant = 0 == grantSum;
        }
        return grant;
    }

    /**
     * Prefers the first external media dir and creates it if missing. If it still does not exist,
     * the external files dir is tried the same way, and failing both the internal files dir is
     * used. A non-empty subFolder is then created under the chosen base.
     */
    public static File getSelfMediaFolder(Context context, String subFolder) {
        File folder = context.getFilesDir();
        File[] externalMediaDirs = context.getExternalMediaDirs();
        File useExternalMediaDir = null;
        if (null != externalMediaDirs && externalMediaDirs.length > 0) {
            File mediaDir = externalMediaDirs[0];
            if (!mediaDir.exists()) {
                mediaDir.mkdirs();
            }
            if (!mediaDir.exists()) {
                File externalFilesDir = context.getExternalFilesDir(null);
                if (null != externalFilesDir && !externalFilesDir.exists()) {
                    externalFilesDir.mkdirs();
                }
                if (null != externalFilesDir && externalFilesDir.exists()) {
                    useExternalMediaDir = externalFilesDir;
                }
            } else {
                useExternalMediaDir = mediaDir;
            }
        }
        if (null != useExternalMediaDir && useExternalMediaDir.exists()) {
            folder = useExternalMediaDir;
        }
        if (!TextUtils.isEmpty(subFolder)) {
            folder = new File(folder, subFolder);
            if (!folder.exists()) {
                folder.mkdirs();
            }
        }
        return folder;
    }

    /**
     * API 33 and above use READ_MEDIA_IMAGES; older versions use READ_EXTERNAL_STORAGE.
     */
    public static String getReadImagesPermission() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.READ_EXTERNAL_STORAGE;
    }

    /**
     * Returns null below API 33, so callers must check before building a PermissionInfo from it.
     */
    public static String getReadVideosPermission() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? Manifest.permission.READ_MEDIA_VIDEO : null;
    }

}
