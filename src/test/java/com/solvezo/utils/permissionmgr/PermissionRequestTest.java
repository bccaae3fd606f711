/*
 * Opens the bar-code scanner without the camera permission and expects it to start the permission
 * screen first. The test reads the explanation from the fragment tagged permission-alert-dialog,
 * presses allow, and checks that only CAMERA was requested. It then grants the permission and
 * feeds the grant to onRequestPermissionsResult with the recorded request code. The permission
 * screen must finish with RESULT_OK, and once that result is passed back, the scanner goes on to
 * camera start-up, which fails under Robolectric with its own message.
 */
package com.solvezo.utils.permissionmgr;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.solvezo.scan_login.BarScanMainActivity;
import com.solvezo.zhenlipai.testing.App;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * A screen that needs the camera asks through the permission screen: it explains why, asks the
 * system when the user allows, and reports the grant back so the screen goes on.
 */
@RunWith(RobolectricTestRunner.class)
public class PermissionRequestTest {
    @Rule
    public final App.Backend backend = new App.Backend();

    @Test
    public void cameraPermissionIsExplainedAskedAndReported() {
        Activity main = App.logIn();
        Activity scanner = App.open(new Intent(main, BarScanMainActivity.class));
        Intent ask = App.nextScreen(scanner);
        assertEquals(PermissionRequireActivity.class.getName(), ask.getComponent().getClassName());

        FragmentActivity permission = (FragmentActivity) App.open(ask);
        View alert = permission.getSupportFragmentManager().findFragmentByTag("permission-alert-dialog").requireView();
        TextView message = alert.findViewById(R.id.permission_mgr_alert_dialog_message_text);
        // The expected text includes the trailing newline, so the message must match exactly,
        // newline and all.
        assertEquals("相机权限: 需要使用相机进行扫码，请允许相机权限。\n", message.getText().toString());
        alert.findViewById(R.id.permission_mgr_alert_dialog_allow_btn).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(permission).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, request.requestedPermissions);

        // The permission is granted on the shadow application as well as passed as
        // PERMISSION_GRANTED, so the system state and the callback agree.
        shadowOf(App.app()).grantPermissions(Manifest.permission.CAMERA);
        permission.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(permission.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(permission).getResultCode());

        // Robolectric does not carry the result back, so receiveResult delivers it under the same
        // ask intent that started the permission screen.
        shadowOf(scanner).receiveResult(ask, Activity.RESULT_OK, shadowOf(permission).getResultIntent());
        App.waitForText(scanner, "相机初始化失败，请重试");
    }
}
