// Stand-in for the Tencent short-video upload module (TXUGCPublish): only what this app calls.
package com.tencent.ugcupload.videoupload;

public class TXUGCPublishTypeDef {
    public static class TXPublishParam {
        /** Upload signature given by the app's server. */
        public String signature;
        public String videoPath;
        /** Cover picture, or null for none. */
        public String coverPath;
    }

    public static class TXPublishResult {
        /** 0 on success, else an error code. */
        public int retCode;
        public String descMsg;
        public String videoId;
        public String videoURL;
        public String coverURL;
    }

    public interface ITXVideoPublishListener {
        void onPublishProgress(long uploadBytes, long totalBytes);

        void onPublishComplete(TXPublishResult result);
    }
}
