/*
 * Reads a file from the app's bundled assets and decodes it as UTF-8 text. It returns null for a
 * null or empty path, for an asset that cannot be opened or read, and for an empty file.
 */
package com.solvezo.zhenlipai.dimodule;

import android.content.Context;
import android.content.res.AssetManager;

import com.solvezo.zhenlipai.common.utils.connection.StreamUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

public final class AssetsLoader {

    private AssetsLoader() {

    }

    /**
     * Callers must treat null as failure, because an IOException from opening or reading is
     * swallowed here instead of being passed on.
     */
    public static String loadAssets(Context context, String filepath) {
        if (filepath == null || filepath.isEmpty()) {
            return null;
        }

        AssetManager assetManager = context.getAssets();
        String result = null;
        try {
            InputStream inputStream = assetManager.open(filepath);
            if (inputStream != null) {
                byte[] bs = StreamUtils.readStream(inputStream);
                StreamUtils.closeStream(inputStream);
                if (bs != null && bs.length > 0) {
                    try {
                        result = new String(bs, "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        // This branch uses the platform default charset and is reached only if
                        // UTF-8 is reported as unsupported.
                        result = new String(bs);
                    }
                }
            }
        } catch (IOException e) {
        }
        return result;
    }

}
