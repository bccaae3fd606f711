/*
 * Downloads PDFs for ClinicDownload entries in the background and reports each one through a
 * single shared listener. The singleton owns a pool of three threads, so at most three downloads
 * run at once and later ones wait in the queue. start wraps a bean in a Download task. That task
 * streams the bean's URL into the file named by getDownloadPDFFilePath and calls the listener from
 * the pool thread, so listeners must move to the UI thread themselves before touching views. Set
 * the listener before calling start, since each task reads the field when it runs.
 */
package com.solvezo.zhenlipai.common.utils.common;

import android.content.Context;

import com.solvezo.zhenlipai.common.entites.ClinicDownload;
import com.solvezo.zhenlipai.common.utils.connection.StreamUtils;
import com.solvezo.zhenlipai.utils.ConverterUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ClinicalDownloadManager {

    private ExecutorService executorService;
    private static ClinicalDownloadManager instance;
    private ClinicDownloadListener listener;

    private ClinicalDownloadManager() {
        executorService = Executors.newFixedThreadPool(3);
    }

    /**
     * Synchronized so that concurrent first calls create only one instance and one thread pool.
     */
    public static synchronized ClinicalDownloadManager getInstance() {
        if (instance == null)
            instance = new ClinicalDownloadManager();
        return instance;
    }

    public void start(Context context, int index, ClinicDownload bean) {
        Download loader = new Download(context, index,bean);
        executorService.submit(loader);
    }

    public static String getDownloadPDFFilePath(Context context, ClinicDownload bean) {
        File dir = FileSDcard.getDiskCDir(context, "clinicPDF", "");
        // A failure to create the directory is swallowed here; it would surface later when the
        // file is opened for writing.
        if(!dir.exists()){
            try {
                dir.mkdirs();
            } catch (Exception e) {
            }
        }
        // Wrapping name+".pdf" in a File and taking getName drops any directory part, so a name of
        // "a/b" is saved as b.pdf inside clinicPDF. Beans with the same name write to the same
        // file.
        File file = new File(dir, new File(bean.getName()+".pdf").getName());
        return file.getAbsolutePath();
    }

    public void setListener(ClinicDownloadListener listener) {
        this.listener = listener;
    }

    /**
     * An inner class, so each task reads the manager's listener at the moment it calls it, not
     * when it was created.
     */
    class Download implements Runnable {

        private Context context;
        private ClinicDownload bean;
        private int index;
        // 已经下载的长度
        private int current;

        public Download(Context context, int index, ClinicDownload bean) {
            this.context = context;
            this.bean = bean;
            this.index = index;
        }

        @Override
        public void run() {
            try {
                // Any exception from either path ends in one faild callback with this task's index
                // and catalog id. This covers URL, connection, file and listener errors alike.
                if (ConverterUtils.isQplus()) {
                    down2Action();
                } else {
                    downAction();
                }
            } catch (Exception e) {
                listener.faild(index,bean.getCatalogId());
                e.printStackTrace();
            }
        }

        private void downAction() throws Exception {
            URL url = new URL(bean.getUrl());
            // 打开连接
            URLConnection conn = url.openConnection();
            conn.connect();
            InputStream is = conn.getInputStream();
            OutputStream os = null;
            try {
                String path = getDownloadPDFFilePath(context, bean);
                // 创建字节流
                os = new FileOutputStream(path);
                // 写数据
                byte[] buf = new byte[1024];
                int len = 0;
                current = 0;
                while ((len = is.read(buf)) != -1) {
                    os.write(buf, 0, len);
                    current += len;
                    // Fires once per read with the running total against bean.getSize(). For a
                    // 2500-byte file that might be 1024, 2048, then 2500. Reads can return fewer
                    // bytes, so the steps are uneven.
                    listener.progress(current, bean.getSize(), index,bean.getCatalogId());
                }
                // Reached only after read reports end of stream. A partially written file from an
                // earlier failure is truncated when FileOutputStream reopens the path.
                listener.success(index,bean.getCatalogId());
            } finally {
                // os is still null here if the FileOutputStream constructor threw.
                StreamUtils.closeStream(os);
                StreamUtils.closeStream(is);
            }
        }

        private void down2Action() throws Exception {
            URL url = new URL(bean.getUrl());
            // 打开连接
            URLConnection conn = url.openConnection();
            conn.connect();
            InputStream is = conn.getInputStream();
            OutputStream os = null;
            try {
                String path = getDownloadPDFFilePath(context, bean);
                // 创建字节流
                os = new FileOutputStream(path);
                // 写数据
                byte[] buf = new byte[1024];
                int len = 0;
                current = 0;
                while ((len = is.read(buf)) != -1) {
                    os.write(buf, 0, len);
                    current += len;
                    // Progress has the same meaning as in downAction: bytes written so far out of
                    // the bean's declared size.
                    listener.progress(current, bean.getSize(),index,bean.getCatalogId());
                }
                listener.success(index,bean.getCatalogId());
            } finally {
                StreamUtils.closeStream(os);
                StreamUtils.closeStream(is);
            }
        }

    }

    public interface ClinicDownloadListener {

        void faild(int index,int catalogId);

        void success(int index,int catalogId);

        void progress(int current, int total, int index,int catalogId);

    }

}
