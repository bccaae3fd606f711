package com.solvezo.zhenlipai.common.utils.common;

import android.webkit.WebView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Shows a GIF kept in a local file in a web view, and downloads GIFs to such files.
 */
public class GifLoad {

    /** Loads the GIF at filePath into the web view; false when the file is not there. */
    public static boolean getGifFromFile(WebView webView, String filePath) {
        if (filePath == null || !new File(filePath).exists()) {
            return false;
        }
        String html = "<html><body style=\"margin:0;\"><img src=\"file://" + filePath
                + "\" style=\"width:100%;\"/></body></html>";
        webView.loadDataWithBaseURL("file://" + new File(filePath).getParent() + "/", html,
                "text/html", "utf-8", null);
        return true;
    }

    /** Downloads url to filePath (blocking); true on success. */
    public static boolean getGifFromHttp(String url, String filePath) {
        HttpURLConnection conn = null;
        File file = new File(filePath);
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(30000);
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return false;
            }
            File parent = file.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            try (InputStream in = conn.getInputStream(); FileOutputStream out = new FileOutputStream(file)) {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                }
            }
            return true;
        } catch (Exception e) {
            file.delete();
            return false;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
