/*
 * Downloads files in the background on a shared pool of three threads and reports on each one by a
 * position the caller chooses. A caller gets the single instance, sets the listener, then calls
 * start once per file. Each call wraps the file record and target path in a Download task. The
 * task streams the record's URL into the local file, reporting bytes so far against the record's
 * declared size, then success, or faild if anything throws. Tasks read the listener field at the
 * moment they report, so it should be set before the first start.
 */
package com.solvezo.features.basic_level.utils;

import com.solvezo.zhenlipai.common.entites.BasicLvDemandFile;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DemandFileDownloadManager {

    /**
     * Created lazily by getInstance; the method is synchronized so that concurrent first calls
     * cannot each build their own pool.
     */
    private static DemandFileDownloadManager instance;
    private ExecutorService executorService = null;
    private DemandDownloadListener listener;

    private DemandFileDownloadManager(){
        // At most three downloads run at once; further tasks wait in the pool's queue until a
        // thread frees up.
        executorService = Executors.newFixedThreadPool(3);
    }

    public static synchronized DemandFileDownloadManager getInstance(){
        if (instance == null)
            instance = new DemandFileDownloadManager();
        return instance;
    }

    /**
     * position is never interpreted here; it comes back unchanged in every callback so the caller
     * can match reports to its own items.
     */
    public void start(int position, BasicLvDemandFile demandFileInfo, String savePath){
        Download task = new Download(position ,demandFileInfo, savePath);
        executorService.submit(task);
    }

    /**
     * The latest listener replaces the one before. Every task reports to that one listener.
     */
    public void setListener(DemandDownloadListener listener){
        this.listener = listener;
    }

    public interface DemandDownloadListener{
        void progress(int currentSize, int totalSize, int position);
        void success(int position);
        void faild(int position);
    }

    class Download implements Runnable {

        private int index;
        private BasicLvDemandFile basicLvDemandFile;
        private String localPath;
        /**
         * Running byte count for this task, reset to zero when its stream opens.
         */
        private int current;

        public Download(int index , BasicLvDemandFile basicLvDemandFile, String localPath){
            this.basicLvDemandFile = basicLvDemandFile;
            this.localPath = localPath;
            this.index = index;
        }

        @Override
        public void run() {
            try {
                downAction(basicLvDemandFile, localPath);
            }catch (Exception e){
                // An exception from any step lands here and reports faild for this task's
                // position, including a bad URL, a failed connection, a write error or a throw
                // from a listener callback.
                listener.faild(index);
                e.printStackTrace();
            }
        }

        private void downAction(BasicLvDemandFile basicLvDemandFile , String localPath) throws Exception {
            URL cUrl = new URL(basicLvDemandFile.getUrl());
            URLConnection urlConnection = cUrl.openConnection();
            urlConnection.connect();

            try (InputStream is = urlConnection.getInputStream();
                 FileOutputStream out = new FileOutputStream(localPath)) {
                byte[] bs = new byte[1024];
                int len;
                current = 0;
                // read returns -1 at end of stream, and len may be under 1024, so only the first
                // len bytes are written and counted. Example: a 2500-byte file read in full
                // buffers gives progress calls with 1024, 2048 and 2500.
                while ((len = is.read(bs)) != -1){
                    out.write(bs, 0 ,len);
                    current += len;
                    listener.progress(current,basicLvDemandFile.getSize(), index);
                }
            }
            // Reached only after try-with-resources has closed both streams, so the file is fully
            // written when success fires.
            listener.success(index);
        }
    }
}
