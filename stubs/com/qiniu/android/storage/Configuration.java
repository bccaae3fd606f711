// Stand-in for the Qiniu Android upload SDK: only what this app calls. The upload host is
// taken from the system property "qiniu.upload.host" (for example http://127.0.0.1:8080), else
// the folder named after the public Qiniu upload host on the back end that "zhenlipai.backend"
// names, else that public host.
package com.qiniu.android.storage;

public final class Configuration {
    static final String DEFAULT_HOST = "upload.qiniup.com";

    final int connectTimeout;
    final int writeTimeout;
    final int responseTimeout;
    final int concurrentTaskCount;
    final boolean useHttps;

    private Configuration(Builder builder) {
        this.connectTimeout = builder.connectTimeout;
        this.writeTimeout = builder.writeTimeout;
        this.responseTimeout = builder.responseTimeout;
        this.concurrentTaskCount = builder.concurrentTaskCount;
        this.useHttps = builder.useHttps;
    }

    /** The form-upload URL, e.g. https://upload.qiniup.com/ */
    String uploadUrl() {
        String host = System.getProperty("qiniu.upload.host");
        String backend = System.getProperty("zhenlipai.backend");
        if ((host == null || host.trim().isEmpty()) && backend != null) {
            host = backend + (backend.endsWith("/") ? "" : "/") + DEFAULT_HOST;
        } else if (host == null || host.trim().isEmpty()) {
            host = (useHttps ? "https://" : "http://") + DEFAULT_HOST;
        } else if (!host.startsWith("http://") && !host.startsWith("https://")) {
            host = (useHttps ? "https://" : "http://") + host.trim();
        }
        return host.endsWith("/") ? host : host + "/";
    }

    public static class Builder {
        private int connectTimeout = 10;
        private int writeTimeout = 30;
        private int responseTimeout = 60;
        private int concurrentTaskCount = 3;
        private boolean useHttps = true;

        /** Seconds. */
        public Builder writeTimeout(int seconds) {
            this.writeTimeout = seconds;
            return this;
        }

        public Builder concurrentTaskCount(int count) {
            this.concurrentTaskCount = Math.max(1, count);
            return this;
        }

        public Builder useHttps(boolean useHttps) {
            this.useHttps = useHttps;
            return this;
        }

        public Configuration build() {
            return new Configuration(this);
        }
    }
}
