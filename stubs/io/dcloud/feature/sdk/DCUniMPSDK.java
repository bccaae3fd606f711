// Stand-in for the DCloud uni-app mini-program SDK: only what this app calls; there is no mini-program engine: a release unpacks a program's package into its run folder, and an opened program shows nothing.
package io.dcloud.feature.sdk;

import android.app.ActivityThread;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import io.dcloud.feature.sdk.Interface.IUniMP;
import io.dcloud.feature.sdk.Interface.IUniMPReleaseCallBack;
import io.dcloud.feature.unimp.config.UniMPOpenConfiguration;
import io.dcloud.feature.unimp.config.UniMPReleaseConfiguration;

/**
 * Answers as a ready SDK with no engine behind it: a release unpacks the package (a zip, .wgt) into
 * the program's run folder (apps/&lt;appId&gt;/www in the app's files) and tells the callback on the main
 * thread (code 1, else -1 and why); a program counts as installed once its run folder holds a
 * manifest.json, whose "version" ({"name", "code"}) is its version info; opening an installed program
 * gives a handle of a program that shows nothing, and opening any other throws.
 */
public class DCUniMPSDK {

    private static final DCUniMPSDK INSTANCE = new DCUniMPSDK();

    private DCUniMPSDK() {
    }

    public static DCUniMPSDK getInstance() {
        return INSTANCE;
    }

    public boolean isInitialize() {
        return true;
    }

    private static File runPath(String appId) {
        return new File(ActivityThread.currentApplication().getFilesDir(), "apps/" + appId + "/www");
    }

    public boolean isExistsApp(String appId) {
        return new File(runPath(appId), "manifest.json").isFile();
    }

    /** Name and version code of an installed program (its manifest's "version"), else null. */
    public JSONObject getAppVersionInfo(String appId) {
        try {
            byte[] manifest = Files.readAllBytes(new File(runPath(appId), "manifest.json").toPath());
            return new JSONObject(new String(manifest, StandardCharsets.UTF_8)).getJSONObject("version");
        } catch (IOException | JSONException e) {
            return null;
        }
    }

    public void releaseWgtToRunPath(String appId, UniMPReleaseConfiguration config, final IUniMPReleaseCallBack callback) {
        int code = 1;
        Object info = null;
        File dir = runPath(appId);
        try (ZipInputStream zip = new ZipInputStream(new FileInputStream(config.wgtPath))) {
            delete(dir);
            ZipEntry entry;
            while ((entry = zip.getNextEntry()) != null) {
                File file = new File(dir, entry.getName());
                if (entry.isDirectory()) {
                    file.mkdirs();
                } else {
                    file.getParentFile().mkdirs();
                    try (OutputStream out = new FileOutputStream(file)) {
                        zip.transferTo(out);
                    }
                }
            }
            if (!isExistsApp(appId)) {
                throw new IOException("no manifest.json in " + config.wgtPath);
            }
        } catch (IOException e) {
            delete(dir);
            code = -1;
            info = "package not released: " + e;
        }
        if (callback != null) {
            final int c = code;
            final Object i = info;
            new Handler(Looper.getMainLooper()).post(() -> callback.onCallBack(c, i));
        }
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }

    public IUniMP openUniMP(Context context, String appId, UniMPOpenConfiguration config) throws Exception {
        if (!isExistsApp(appId)) {
            throw new Exception(appId + " is not installed");
        }
        return new IUniMP() {
            private boolean running = true;

            @Override
            public boolean isRunning() {
                return running;
            }

            @Override
            public boolean showUniMP() {
                return running;
            }

            @Override
            public boolean closeUniMP() {
                boolean was = running;
                running = false;
                return was;
            }
        };
    }
}
