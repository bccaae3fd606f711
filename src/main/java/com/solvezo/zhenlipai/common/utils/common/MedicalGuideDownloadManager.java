/*
 * Downloads medical guide PDFs into an app cache folder on a pool of three worker threads, and
 * reports progress, success and failure through one listener. getInstance creates the single
 * manager on first use under the class lock. start wraps each request in a Download task and
 * queues it. Each task picks either the stored URL or a signed form of it, streams the response
 * into "<name>.pdf" and calls the listener from the worker thread. Every task reads the same
 * listener field at callback time, so a listener set later also receives callbacks from tasks that
 * are already running.
 */
package com.solvezo.zhenlipai.common.utils.common;

import android.content.Context;

import com.solvezo.zhenlipai.common.entites.MedicalGuideDownload;
import com.solvezo.zhenlipai.common.utils.connection.StreamUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.security.MessageDigest;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MedicalGuideDownloadManager {
    private static MedicalGuideDownloadManager ins = null;
    /**
     * Created with three threads in the constructor; further start calls wait in the pool's queue
     * until a thread is free.
     */
    private ExecutorService executorService = null;// 线程池
    private MedicalGuideDownloadListener listener;

    /**
     * One queued download; index and the bean's section id go back with every callback so the
     * listener can tell concurrent downloads apart.
     */
    private class Download implements Runnable {
        private Context context;
        /**
         * Running byte count for this task, reset to zero before the copy loop starts.
         */
        private int current;
        private MedicalGuideDownload bean;
        private int userId;
        private int index;

        public Download(Context context, int userId, int index,
                        MedicalGuideDownload bean) {
            this.context = context;
            this.userId = userId;
            this.bean = bean;
            this.index = index;
        }

        @Override
        public void run() {
            // Any exception from signing, connecting, the path check or writing ends up here and
            // is reported only as faild with this task's index and section id.
            try {
                downAction();
            } catch (Exception e) {
                listener.faild(index, bean.getSectionId());
                e.printStackTrace();
            }

        }

        private void downAction() throws Exception {
            String Url = null;
            // Type 0 uses the stored URL unchanged; every other type gets userId and an MD5 key
            // appended by decryptionMd5.
            if (bean.getType() == 0) {
                Url = bean.getUrl();
            } else {
                Url = decryptionMd5();// 解密地址加盐

            }
            URL url = new URL(Url);
            URLConnection conexion = url.openConnection();
            conexion.connect();

            // The input stream is opened before the output file, and both are closed in the
            // finally block, so a rejected name or a failed write still releases the connection.
            InputStream input = conexion.getInputStream();
            FileOutputStream output = null;
            try {
            File dir = FileSDcard.getDiskCacheDir(context, "medicalGuidePDF",
                    "");
            String path = dir.getAbsolutePath()
                    + File.separator
                    + bean.getName()
                    + ".pdf";
            // The canonical folder path ends in a separator before the prefix test, so a name such
            // as "../x" that resolves outside medicalGuidePDF is refused, and so is a sibling
            // folder like "medicalGuidePDF2" that merely starts with the same text.
            String dirPath = dir.getCanonicalPath();
            if (!dirPath.endsWith(File.separator)) {
                dirPath = dirPath + File.separator;
            }
            if (!new File(path).getCanonicalPath().startsWith(dirPath)) {
                input.close();
                throw new IOException("Invalid file name: " + bean.getName());
            }
            output = new FileOutputStream(path);

            // Each read returns at most 1024 bytes, so a 1,048,576-byte file produces at least
            // 1024 progress callbacks.
            byte data[] = new byte[1024];
            int count;
            current = 0;
            while ((count = input.read(data)) != -1) {
                output.write(data, 0, count);
                current += count;
                // The total passed on is the bean's own size field, not a length taken from the
                // connection, so current can end above or below it.
                listener.progress(current, bean.getSize(), index,
                        bean.getSectionId());
            }
            listener.success(index, bean.getSectionId());
            output.close();
            } finally {
                StreamUtils.closeStream(output);
                StreamUtils.closeStream(input);
            }
        }

        /**
         * 地址加盐签名：MD5(key + userId + 盐) 的十六进制串作为 key 参数附加到 URL 上
         */
        private String decryptionMd5() throws Exception {
            // The hash input is the key, then userId as decimal text, then the fixed suffix; for
            // example key "abc" with userId 42 starts "abc42".
            String s = bean.getKey() + userId + "URL_SALT_PLACEHOLDER";
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            byte[] messageDigest = md5.digest(s.getBytes("UTF-8"));
            StringBuilder hexString = new StringBuilder(messageDigest.length * 2);
            for (byte b : messageDigest) {
                // Masking with 0xff maps the signed byte to 0..255, and values below 0x10 get a
                // leading zero, so byte 0x0A becomes "0a" and the 16-byte digest always gives 32
                // hex characters.
                int i = b & 0xff;
                if (i < 0x10)
                    hexString.append('0');
                hexString.append(Integer.toHexString(i));
            }
            String miwen = hexString.toString();
            // The parameters are joined with "&", so the stored URL is expected to already carry a
            // query part.
            return bean.getUrl() + "&medicoolid=" + userId + "&key="
                    + miwen;
        }
    }

    private MedicalGuideDownloadManager() {
        executorService = Executors.newFixedThreadPool(3);// 线程池
    }

    /**
     * Synchronized so that two threads calling at once cannot create two managers with separate
     * pools.
     */
    public static synchronized MedicalGuideDownloadManager getInstance() {
        if (ins == null) {
            ins = new MedicalGuideDownloadManager();
        }

        return ins;
    }

    public void start(Context context, int userId, int index,
                      MedicalGuideDownload bean) {
        Download download = new Download(context, userId, index, bean);
        // Returns at once; the download and every callback happen later on a pool thread.
        executorService.submit(download);
    }

    public void setListener(MedicalGuideDownloadListener listener) {
        this.listener = listener;
    }

    /**
     * progress can fire many times before success; faild is called whenever an exception escapes
     * the download.
     */
    public interface MedicalGuideDownloadListener {
        public void faild(int index, int sectionId);

        public void success(int index, int sectionId);

        public void progress(int current, int total, int index, int sectionId);
    }
}
