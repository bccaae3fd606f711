/*
 * Hosts a Cordova web page and sends plugin permission requests through PermissionManager before
 * the standard Cordova request. A plugin request reaches the inner interface, which registers the
 * plugin callback under a mapped code and builds a PermissionInfo with title and texts for each
 * known permission. When PermissionManager reports that the permissions are needed, the interface
 * starts its flow with request code 9583. onActivityResult then takes the callback back by the
 * mapped code. It either repeats the request through Cordova or reports every permission as
 * denied.
 */
package io.cordova.hellocordova;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import com.solvezo.utils.permissionmgr.PermissionInfo;
import com.solvezo.utils.permissionmgr.PermissionManager;
import com.solvezo.zhenlipai.common.entites.User;
import com.solvezo.zhenlipai.utils.EncryptUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.cordova.CordovaActivity;
import org.apache.cordova.CordovaInterfaceImpl;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.LOG;
import org.json.JSONException;
import org.json.JSONObject;

public class BoYanH5Activity extends CordovaActivity {
    /**
     * onActivityResult matches this request code to resume the stored plugin request.
     */
    private static final int REQ_BOYAN_PERMISSION_MANAGE = 9583;
    /**
     * Passes the user's details to the new activity as an encrypted JSON string in the loginKey
     * extra. A null user, a JSONException or a null encryption result each leaves the extra out,
     * but the activity still starts.
     */
    public static void startFromYiku(Context context, User user) {
        Intent intent = new Intent(context, BoYanH5Activity.class);
        if (user != null) {
            final String userPhone = user.getUserPhone();
            final JSONObject jsonObject = new JSONObject();
            try {
                // UserPhone is added only when it is non-empty, while the other three keys are
                // always written.
                if (!TextUtils.isEmpty(userPhone)) {
                    jsonObject.put("UserPhone", userPhone);
                }
                // The ID is written as a string, so an ID of 42 becomes "42".
                jsonObject.put("PId", String.valueOf(user.getUserID()));
                jsonObject.put("UserName", user.getUserName());
                jsonObject.put("PassWord", user.getUserPwd());
                String loginKey = EncryptUtils.encryptBoYanKey(jsonObject.toString());
                if (loginKey != null) {
                    intent.putExtra("loginKey", loginKey);
                }
            } catch (JSONException e) {
            }
        }
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LOG.setLogLevel(LOG.DEBUG);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Check for pass through parameters
            if (bundle.getBoolean("cdvStartInBackground", false)) {
                moveTaskToBack(true);
            }
        }
        // launchUrl comes from the CordovaActivity base class and is loaded even when the task was
        // moved to the back.
        loadUrl(launchUrl);
    }

    @Override
    protected CordovaInterfaceImpl makeCordovaInterface() {
        // Makes Cordova use the inner subclass, so plugin permission requests pass through
        // requestPermissionsForBoYan and onActivityResult can cast cordovaInterface back to it.
        return new BoYanCordovaInterfaceImpl();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == REQ_BOYAN_PERMISSION_MANAGE) {
            // onActivityResult expects the extras built in requestPermissionsForBoYan under the
            // extra_add_extras key of the result intent.
            Bundle extras = intent.getBundleExtra("extra_add_extras");
            if (extras != null) {
                // CDV_PLUGIN_REQ_CODE holds the plugin's own request code, and
                // CDV_PLUGIN_RESULT_CODE holds the mapped code that finds the stored callback.
                int requestCode2 = extras.getInt("CDV_PLUGIN_REQ_CODE");
                int pluginResultCode = extras.getInt("CDV_PLUGIN_RESULT_CODE");
                String[] permissions = extras.getStringArray("CDV_PLUGIN_REQ_PMS");
                if (permissions != null && permissions.length > 0) {
                    if (super.cordovaInterface instanceof BoYanCordovaInterfaceImpl) {
                        BoYanCordovaInterfaceImpl fixedImpl = (BoYanCordovaInterfaceImpl) super.cordovaInterface;
                        // Taking the callback also removes it, so a mapped code resolves at most
                        // once.
                        Pair<CordovaPlugin, Integer> callback = fixedImpl.getPluginCallback(pluginResultCode);
                        if (callback != null && resultCode == Activity.RESULT_OK) {
                            // On RESULT_OK the request is repeated with checked set to true, which
                            // goes straight to the standard Cordova permission request.
                            fixedImpl.requestPermissionsForBoYan(callback.first, requestCode2, permissions, true);
                        } else if (callback != null) {
                            // Any other result code answers the plugin directly with
                            // PERMISSION_DENIED for each permission, under its original request
                            // code; two permissions give {DENIED, DENIED}.
                            int[] grantRes = new int[permissions.length];
                            for (int i=0; i<grantRes.length; ++i) {
                                grantRes[i] = PackageManager.PERMISSION_DENIED;
                            }
                            try {
                                callback.first.onRequestPermissionResult(callback.second, permissions, grantRes);
                            } catch (JSONException e) {
                            }
                        }
                    }
                }
            }
        }
        // The result is always passed to the base class, including for code 9583.
        super.onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * Cordova interface bound to this activity: it forwards messages to the activity and
     * intercepts permission requests.
     */
    private class BoYanCordovaInterfaceImpl extends CordovaInterfaceImpl {
        public BoYanCordovaInterfaceImpl() {
            super(BoYanH5Activity.this);
        }

        @Override
        public Object onMessage(String id, Object data) {
            return BoYanH5Activity.this.onMessage(id, data);
        }

        @Override
        public void requestPermissions(CordovaPlugin plugin, int requestCode, String[] permissions) {
            // Every plugin request starts unchecked, so it meets the PermissionManager step first.
            requestPermissionsForBoYan(plugin, requestCode, permissions, false);
        }

        /**
         * When checked is false, it registers the callback and may hand the request to
         * PermissionManager. When checked is true, it goes straight to the base implementation.
         */
        public void requestPermissionsForBoYan(CordovaPlugin plugin, int requestCode, String[] permissions, boolean checked) {
            // Logs the caller's stack trace
            new IllegalStateException("CHECK IT").printStackTrace();
            if (!checked) {
                // The mapped code is put into the extras so onActivityResult can find this plugin
                // again.
                int mappedRequestCode = this.permissionResultCallbacks.registerCallback(plugin, requestCode);
                if (permissions != null && permissions.length > 0) {
                    final List<PermissionInfo> pmList = new ArrayList<>();
                    for (String permission : permissions) {
                        if (permission.equals(Manifest.permission.CAMERA)) {
                            pmList.add(new PermissionInfo(permission, "\"相机\"权限", true,
                                    "博沿使用相机权限进行二维码扫描患者、科室，进行拍照功能",
                                    "使用相机权限进行二维码扫描患者、科室，进行拍照功能"));
                        } else if (permission.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            pmList.add(new PermissionInfo(permission, "\"存储\"权限", true,
                                    "博沿使用存储权限进行文件保存、文件上传选取", "使用本功能需要访问\"存储\"权限"));
                        } else if (permission.equals(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                            pmList.add(new PermissionInfo(permission, "\"文件访问\"权限", true,
                                    "博沿使用存储权限进行文件上传、图片选取", "使用本功能需要访问\"文件访问\"权限"));
                        } else if (permission.equals(Manifest.permission.RECORD_AUDIO)) {
                            pmList.add(new PermissionInfo(permission, "\"录音\"权限", true,
                                    "博沿使用录音权限来进行资料的编辑录入，录制多媒体音频", "使用本功能需要访问\"录音\"权限"));
                        } else if (permission.equals(Manifest.permission.READ_MEDIA_IMAGES)) {
                            pmList.add(new PermissionInfo(permission, "\"相册\"权限", true,
                                    "博沿需要\"相册\"权限来进行图片的上传访问", "使用本功能需要访问\"相册\"权限"));
                        } else {
                            // Permissions other than the five handled ones get no PermissionInfo
                            // and are only logged, but they stay in the array that is passed on.
                            Log.d("PMS", "Check: " + permission);
                        }
                    }
                    final PermissionInfo[] pmInfos = new PermissionInfo[pmList.size()];
                    pmList.toArray(pmInfos);
                    if (PermissionManager.needRequirePermissions(getActivity(), pmInfos)) {
                        Bundle extras = new Bundle();
                        extras.putInt("CDV_PLUGIN_REQ_CODE", requestCode);
                        extras.putInt("CDV_PLUGIN_RESULT_CODE", mappedRequestCode);
                        extras.putStringArray("CDV_PLUGIN_REQ_PMS", permissions);
                        PermissionManager.requirePermissions(BoYanH5Activity.this,
                                REQ_BOYAN_PERMISSION_MANAGE, extras, pmInfos);
                        // The plugin gets its result later through onActivityResult.
                        return;
                    }
                    // If no permission needs the PermissionManager step, the standard Cordova
                    // request runs right away.
                    super.requestPermissions(plugin, requestCode, permissions);
                }
                return;
            }
            super.requestPermissions(plugin, requestCode, permissions);
        }

        public Pair<CordovaPlugin, Integer> getPluginCallback(int mappedCode) {
            // Returns the plugin and its original request code stored under the mapped code and
            // removes the entry; onActivityResult checks the result for null.
            return permissionResultCallbacks.getAndRemoveCallback(mappedCode);
        }
    }
}
