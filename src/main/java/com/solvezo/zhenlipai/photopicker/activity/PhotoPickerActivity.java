/*
 * Picks several images, copies them into a cache folder and returns the copies' absolute paths to
 * the caller. The maximum count and an optional target folder come from the launching intent.
 * Without a folder, it uses an app-specific external folder, or an internal cache subfolder when
 * that is unavailable. The copied paths are returned in the "selectedImgs" extra with RESULT_OK.
 * An empty selection, or one where no copy succeeds, finishes without setting a result.
 */
package com.solvezo.zhenlipai.photopicker.activity;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import androidx.appcompat.app.AppCompatActivity;

import com.solvezo.zhenlipai.photopicker.utils.ImagePicker;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * 选取多图，并将结果复制到缓存目录后返回路径。
 */
public class PhotoPickerActivity extends AppCompatActivity {

    private int mMaxLen = 9;
    private String cache_path = "";
    private final ImagePicker mImagePicker = new ImagePicker(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        mMaxLen = intent.getIntExtra("MaxSize", 9);
        // getStringExtra gives null when the caller passed no folder, which triggers the fallback
        // below.
        cache_path = intent.getStringExtra("cache_path");
        if (cache_path == null) {
            File target = null;
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                File externalCache = getExternalFilesDir("photos-cache");
                if (externalCache != null) {
                    if (!externalCache.exists()) {
                        externalCache.mkdirs();
                    }
                    // mkdirs can fail, so existence is checked again; an unusable external folder
                    // falls through to the internal cache.
                    if (externalCache.exists()) {
                        target = externalCache;
                    }
                }
            }
            if (target == null) {
                target = new File(getCacheDir(), "photos");
                if (!target.exists()) {
                    target.mkdirs();
                }
            }
            cache_path = target.getAbsolutePath();
        }

        // Only on first creation, so a recreated activity does not open a second picker.
        if (savedInstanceState == null) {
            launchPicker();
        }
    }

    private void launchPicker() {
        // A MaxSize of zero or less finishes at once with no result.
        if (mMaxLen <= 0) {
            finish();
            return;
        }

        mImagePicker.pickMultiple(mMaxLen, uris -> {
            if (uris == null || uris.isEmpty()) {
                finish();
                return;
            }

            ArrayList<String> selectedPaths = copyUrisToCachePath(uris);
            // Every copy failed, so this is treated like an empty selection.
            if (selectedPaths.isEmpty()) {
                finish();
                return;
            }

            Intent data = new Intent();
            data.putStringArrayListExtra("selectedImgs", selectedPaths);
            setResult(Activity.RESULT_OK, data);
            finish();
        });
    }

    /**
     * Returns a path only for each URI copied without an exception, in input order, so the list
     * can be shorter than the input.
     */
    private ArrayList<String> copyUrisToCachePath(List<Uri> uris) {
        ArrayList<String> out = new ArrayList<>();
        ContentResolver resolver = getContentResolver();
        File dir = new File(cache_path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        for (Uri uri : uris) {
            InputStream inputStream = null;
            FileOutputStream outputStream = null;
            try {
                String ext = getExtensionFromUri(resolver, uri);
                // A random UUID name keeps copies from overwriting each other or files from
                // earlier runs.
                String name = UUID.randomUUID().toString() + ext;
                File dest = new File(dir, name);
                inputStream = resolver.openInputStream(uri);
                if (inputStream == null) {
                    // The finally block still runs on continue, closing nothing because both
                    // streams are still null.
                    continue;
                }
                outputStream = new FileOutputStream(dest);
                byte[] buffer = new byte[4096];
                int len;
                // read returns -1 at end of stream, which ends the loop.
                while ((len = inputStream.read(buffer)) > 0) {
                    outputStream.write(buffer, 0, len);
                }
                outputStream.flush();
                out.add(dest.getAbsolutePath());
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                closeQuietly(inputStream);
                closeQuietly(outputStream);
            }
        }
        return out;
    }

    /**
     * For example, "image/png" becomes ".png", while a missing or unmapped type falls back to
     * ".jpg".
     */
    private static String getExtensionFromUri(ContentResolver resolver, Uri uri) {
        String mime = resolver.getType(uri);
        if (!TextUtils.isEmpty(mime)) {
            String ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(mime);
            if (!TextUtils.isEmpty(ext)) {
                return "." + ext;
            }
        }
        return ".jpg";
    }

    private static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        // Close errors are swallowed so that failing to close the input stream does not skip
        // closing the output stream.
        try {
            closeable.close();
        } catch (Exception ignored) {
        }
    }
}
