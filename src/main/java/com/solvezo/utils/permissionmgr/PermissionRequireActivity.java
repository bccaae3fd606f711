/*
 * Runs a runtime permission request for the PermissionInfo list passed in the launching Intent and
 * reports back through setResult. onCreate reads the extras and calls startLogic. startLogic first
 * looks for required permissions the system wants a rationale for and, if there are any, shows the
 * reason dialog. Otherwise it shows the alert dialog once per day for each alert flag, keeping the
 * day in SharedPreferences, and on later tries that day goes straight to the system request. The
 * dialogs' button callbacks and onRequestPermissionsResult then request, show the reason dialog,
 * open app settings or finish, putting the addition extras bundle into the result Intent when one
 * is present.
 */
package com.solvezo.utils.permissionmgr;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class PermissionRequireActivity extends FragmentActivity
        implements PermissionAlertDialog.PermissionAlertListener,
        PermissionReasonDialog.PermissionReasonListener {

    /**
     * Private SharedPreferences file; each alert flag is a key in it, and its value is the
     * formatted day the alert last showed.
     */
    private static final String SP_NAME = "_pm_preferences";
    private static final String SP_SHOW_ALERT_PER_DAY_FLAG = "show_alert_per_day";
    /**
     * Tags the requestPermissions call so that onRequestPermissionsResult ignores results that
     * carry any other code.
     */
    private static final int REQUEST_PERMISSION_REQUEST_CODE = 0x0f7f;
    /**
     * Day-only format for the per-day check: any two moments on the same calendar day format to
     * equal strings.
     */
    private static final SimpleDateFormat SDF = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * Both layout ids stay 0 when the Intent gives none, and 0 is then passed to createDialog as
     * is.
     */
    private int mPermissionAlertDialogLayoutRes;
    private int mPermissionReasonDialogLayoutRes;
    /**
     * Optional bundle from the caller, put back into every result Intent this class builds when it
     * is non-null.
     */
    private Bundle mAdditionExtras;

    /**
     * Preference key for the last alert day, so callers that pass different flags each get their
     * own daily alert; it falls back to "normal" when empty.
     */
    private String mAlertFlag;
    private ArrayList<PermissionInfo> mPermissionInfoList;
    /**
     * Maps each permission name to its PermissionInfo so results can be checked against
     * isRequired; a later duplicate name replaces an earlier entry.
     */
    private Map<String, PermissionInfo> mStringPermissionInfoMap;
    private SharedPreferences mPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent.hasExtra("extra_add_extras")) {
            mAdditionExtras = intent.getBundleExtra("extra_add_extras");
        }
        if (intent.hasExtra("extra_permission_info_list")) {
            mPermissionInfoList = intent.getParcelableArrayListExtra(
                    "extra_permission_info_list");
            mStringPermissionInfoMap = new HashMap<>();
            for (PermissionInfo permissionInfo : mPermissionInfoList) {
                mStringPermissionInfoMap.put(permissionInfo.getPermission(), permissionInfo);
            }
            mAlertFlag = intent.getStringExtra("extra_permission_alert_flag");
            if (TextUtils.isEmpty(mAlertFlag)) {
                mAlertFlag = "normal";
            }
            int tmp = intent.getIntExtra(
                    "extra_permission_alert_dialog_layout", 0);
            if (tmp != 0) {
                mPermissionAlertDialogLayoutRes = tmp;
            }
            tmp = intent.getIntExtra(
                    "extra_permission_reason_dialog_layout", 0);
            if (tmp != 0) {
                mPermissionReasonDialogLayoutRes = tmp;
            }
            startLogic();
        } else {
            // Without a permission list there is nothing to ask, so the activity closes without
            // setting a result, which the caller receives as RESULT_CANCELED with no data.
            finish();
        }
    }

    private void startLogic() {
        if (mPermissionInfoList == null) {
            return;
        }
        // When the reason dialog is shown, the alert and the system request are both skipped, and
        // the flow continues in onPermissionReasonButton.
        boolean need = processPermissionReasonShow();
        if (!need) {
            if (mPreferences == null) {
                mPreferences = getSharedPreferences(SP_NAME, MODE_PRIVATE);
            }
            String last = mPreferences.getString(
                    mAlertFlag, null);
            // If the alert already showed today, the stored string equals today's and the request
            // goes straight to the system; an earlier stored day, or no value, shows the alert,
            // which then stores today.
            if (SDF.format(new Date()).equals(last)) {
                requireSystemPermissions();
            } else {
                showPermissionAlertDialog();
            }
        }
    }

    private void requireSystemPermissions() {
        // A set drops repeated permission names, so two entries for the same permission give one
        // entry in the request array, in no fixed order.
        Set<String> set = new HashSet<>();
        for (PermissionInfo permissionInfo : mPermissionInfoList) {
            set.add(permissionInfo.getPermission());
        }
        String[] pset = new String[set.size()];
        set.toArray(pset);
        ActivityCompat.requestPermissions(this, pset, REQUEST_PERMISSION_REQUEST_CODE);
    }

    /**
     * @return 是否需要用户手动跳转到系统设置里打开对应权限开关
     */
    private boolean processPermissionReasonShow() {
        ArrayList<PermissionInfo> lst = new ArrayList<>();
        String perm;
        for (PermissionInfo info : mPermissionInfoList) {
            perm = info.getPermission();
            if (ActivityCompat.checkSelfPermission(this, perm) == PackageManager.PERMISSION_GRANTED) {
                continue;
            }
            // Only required permissions for which the system says a rationale should be shown
            // (typically after an earlier denial) are collected; optional ones never stop the flow
            // here.
            boolean show = ActivityCompat.shouldShowRequestPermissionRationale(this, perm);
            if (show && info.isRequired()) {
                lst.add(info);
            }
        }
        if (!lst.isEmpty()) {
            showPermissionReasonDialog(lst);
            return true;
        } else {
            return false;
        }
    }

    private void showPermissionAlertDialog() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        try {
            Fragment old = fragmentManager.findFragmentByTag("permission-alert-dialog");
            // Dismissing any dialog left under the same tag keeps a single alert on screen; errors
            // while dismissing are ignored so the new dialog still shows.
            if (old != null && (old instanceof PermissionAlertDialog)) {
                ((PermissionAlertDialog) old).dismiss();
            }
        } catch (Exception ignored) {
        }
        PermissionAlertDialog dialog = PermissionAlertDialog.createDialog(
                mPermissionAlertDialogLayoutRes, mPermissionInfoList);
        dialog.show(fragmentManager, "permission-alert-dialog");
        // The day is written after the dialog shows and write errors are swallowed, so a failed
        // save only means the alert can appear again today.
        try {
            if (mPreferences == null) {
                mPreferences = getSharedPreferences(SP_NAME, MODE_PRIVATE);
            }
            SharedPreferences.Editor edit = mPreferences.edit();
            String today = SDF.format(new Date());
            edit.putString(mAlertFlag, today);
            edit.apply();
        } catch (Exception ignored) {
        }
    }

    private void showPermissionReasonDialog(ArrayList<PermissionInfo> permissionInfoList) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        try {
            Fragment old = fragmentManager.findFragmentByTag("permission-reason-dialog");
            if (old != null && (old instanceof PermissionReasonDialog)) {
                ((PermissionReasonDialog) old).dismiss();
            }
        } catch (Exception ignored) {
        }
        PermissionReasonDialog dialog = PermissionReasonDialog.createDialog(
                mPermissionReasonDialogLayoutRes, permissionInfoList);
        dialog.show(fragmentManager, "permission-reason-dialog");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_PERMISSION_REQUEST_CODE) {
            // 只要有一个必需权限被拒绝，就显示权限说明对话框
            for (int i = 0; i < permissions.length; i++) {
                // Names missing from the map are skipped. The first required denial shows the
                // reason dialog with the full list, not only the denied entries, and leaves the
                // activity open.
                PermissionInfo permissionInfo = mStringPermissionInfoMap.get(permissions[i]);
                if (permissionInfo != null
                        && grantResults[i] != PackageManager.PERMISSION_GRANTED
                        && permissionInfo.isRequired()) {
                    showPermissionReasonDialog(mPermissionInfoList);
                    return;
                }
            }
            // Reached only when no required permission was denied, so denials of optional ones
            // still end in RESULT_OK.
            Intent data = new Intent();
            if (mAdditionExtras != null) {
                data.putExtra("extra_add_extras", mAdditionExtras);
            }
            setResult(RESULT_OK, data);
            finish();
        }
    }

    @Override
    public void onPermissionAlertButton(int which) {
        // -1 cancels and returns the extras, 1 starts the system request, and any other value
        // leaves the activity as it is.
        if (which == -1) {
            Intent data = null;
            if (mAdditionExtras != null) {
                data = new Intent();
                data.putExtra("extra_add_extras", mAdditionExtras);
            }
            setResult(RESULT_CANCELED, data);
            finish();
        } else if (which == 1) {
            requireSystemPermissions();
        }
    }

    @Override
    public void onPermissionReasonButton(int which) {
        if (which == 1) {
            // 去系统设置
            try {
                Intent localIntent = new Intent();
                // NEW_TASK starts the settings screen in its own task, apart from this activity,
                // which finishes right after.
                localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                // A package-scheme URI built from this app's name selects its own details page.
                Uri uri = Uri.fromParts("package", getPackageName(), null);
                localIntent.setData(uri);
                startActivity(localIntent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Every button value, including 1, ends here: the activity finishes with RESULT_CANCELED
        // whether or not the settings screen opened.
        Intent data = null;
        if (mAdditionExtras != null) {
            data = new Intent();
            data.putExtra("extra_add_extras", mAdditionExtras);
        }
        setResult(RESULT_CANCELED, data);
        finish();
    }
}
