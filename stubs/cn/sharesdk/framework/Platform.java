// Stand-in for the ShareSDK share and sign-in SDK: only what this app calls; no platform client is here, so every share or sign-in reports that it did not go through.
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

/**
 * One share and sign-in target. Its app client is not installed here: isClientValid answers
 * false, and share and showUser report an error to the listener, from the main thread.
 */
public abstract class Platform {

    public static final int ACTION_USER_INFOR = 8;
    public static final int ACTION_SHARE = 9;
    public static final int SHARE_WEBPAGE = 4;

    private final PlatformDb db = new PlatformDb();
    private volatile PlatformActionListener listener;

    protected Platform() {
    }

    public abstract String getName();

    public abstract int getId();

    public PlatformDb getDb() {
        return db;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void SSOSetting(boolean disable) {
    }

    public void isClientValid(final ShareSDKCallback<Boolean> callback) {
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(() -> callback.onCallback(false));
        }
    }

    public void share(ShareParams params) {
        fail(ACTION_SHARE, "share");
    }

    public void showUser(String account) {
        fail(ACTION_USER_INFOR, "sign-in");
    }

    private void fail(final int action, final String what) {
        final PlatformActionListener l = listener;
        if (l != null) {
            final Throwable error = new IllegalStateException(getName() + " client is not available: " + what + " not done");
            new Handler(Looper.getMainLooper()).post(() -> l.onError(this, action, error));
        }
    }

    /** What to share; kept as set. */
    public static class ShareParams {
        private String title;
        private String titleUrl;
        private String text;
        private String imageUrl;
        private String imagePath;
        private String url;
        private String comment;
        private String site;
        private String siteUrl;
        private int shareType;

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTitleUrl(String titleUrl) {
            this.titleUrl = titleUrl;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setImagePath(String imagePath) {
            this.imagePath = imagePath;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }

        public void setSite(String site) {
            this.site = site;
        }

        public void setSiteUrl(String siteUrl) {
            this.siteUrl = siteUrl;
        }

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }
    }
}
