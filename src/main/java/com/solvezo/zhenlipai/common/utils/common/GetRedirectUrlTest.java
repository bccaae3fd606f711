package com.solvezo.zhenlipai.common.utils.common;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Resolves a short or redirecting link: the target of its redirect, or the link itself.
 * Blocks on the network.
 */
public class GetRedirectUrlTest {

    public static String getRedirectUrl(String path) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(path).openConnection();
            conn.setInstanceFollowRedirects(false);
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(5000);
            String location = conn.getHeaderField("Location");
            return location == null ? path : new URL(new URL(path), location).toString();
        } catch (Exception e) {
            return path;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
