package com.solvezo.zhenlipai.common.constant;

/**
 * 描述：网络配置信息
 * <p>
 * The back-end addresses are settings. IP is the main server's base; every other back-end host
 * or fixed address that the code names is wrapped in url(), which returns it unchanged unless
 * pointAllAt() was called. Both are read when a constants class loads, so they must be set before.
 */
public final class NetworkConfig {
    public static String IP = "https://api.service.example/";

    /** The host of IP's default; url() sends it to the base itself, any other host to base/host/. */
    private static final String MAIN_HOST = "api.service.example";
    private static String allAt;

    static {
        // The setting that runs use: -Dzhenlipai.backend=<base URL> points every back-end address there.
        String base = System.getProperty("zhenlipai.backend");
        if (base != null) {
            pointAllAt(base);
        }
    }

    /** Points IP and every address that goes through url() at one base, e.g. the local stand-in server's base URL. */
    private static void pointAllAt(String base) {
        allAt = base.endsWith("/") ? base : base + "/";
        IP = allAt;
    }

    /** The given address, or after pointAllAt() the same path on that base (under the host's name unless it is IP's host). */
    public static String url(String url) {
        if (allAt == null) {
            return url;
        }
        int start = url.indexOf("://") + 3;
        int end = url.indexOf('/', start);
        String host = end < 0 ? url.substring(start) : url.substring(start, end);
        String rest = end < 0 ? "" : url.substring(end + 1);
        return allAt + (MAIN_HOST.equals(host) ? "" : host + "/") + rest;
    }

    /** The given fixed host or IP address (e.g. a broadcast address), or after pointAllAt() the base's host. */
    public static String host(String host) {
        return allAt == null ? host : java.net.URI.create(allAt).getHost();
    }
}
