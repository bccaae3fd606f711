/*
 * Downloads one literature PDF per call on a new thread and reports progress, success or failure
 * to a single shared listener. startDownload wraps the download description and the literature in
 * MyRunnable. downAction streams the URL into a file named by article id, calls progress after
 * every chunk and then success. Any exception in downAction reaches run, which reports faild. The
 * manager is a singleton, so the listener set last receives callbacks for all running downloads,
 * on their download threads.
 */
package com.solvezo.zhenlipai.common.utils.common;

import android.content.Context;
import android.util.Log;

import com.solvezo.zhenlipai.common.entites.WanfangCanDownload;
import com.solvezo.zhenlipai.common.entites.WanfangLiterature;
import com.solvezo.zhenlipai.common.utils.connection.StreamUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class WanfangDownManager {

	private WanfangDownManager() {
	}

	private static WanfangDownManager instance;

	public synchronized static WanfangDownManager getInstance() {
		if (instance == null) {
			instance = new WanfangDownManager();
		}
		return instance;
	}

	private WanfangDownListener listener;

	public void startDownload(Context context, WanfangCanDownload down, WanfangLiterature lit) {
        MyRunnable run = new MyRunnable(context, down, lit);
        new Thread(run).start();
	}

	public void setListener(WanfangDownListener listener) {
		this.listener = listener;
	}

	public interface WanfangDownListener {

		void progress(int currentSize, int allSize, String articleId);

		void success(String articleId, WanfangLiterature lit);

		void faild(String articleId);

	}

    public class MyRunnable implements Runnable {

        private Context context;
        private WanfangCanDownload downBean;
        private WanfangLiterature literature;
        /**
         * Bytes written so far for this download, reset at the start of each transfer.
         */
        private int len;

        public MyRunnable(Context context, WanfangCanDownload downBean, WanfangLiterature literature) {
            this.context = context;
            this.downBean = downBean;
            this.literature = literature;
        }

        public void run() {
            try {
                downAction();
            } catch (Exception e) {
                // HttpURLConnection.getInputStream throws for error response codes, so server
                // errors also end up here.
                listener.faild(downBean.getArticleId());
                e.printStackTrace();
            }
        }

        private void downAction() throws Exception {
            // A positive file size is required up front because progress reports it as the total;
            // with size 0 or no URL nothing is fetched.
            if (downBean != null && downBean.getDownloadUrl() != null && downBean.getFilesize() > 0) {
                URL url = new URL(downBean.getDownloadUrl());
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                InputStream is = null;
                FileOutputStream fos = null;
                try {
                conn.connect();
                int code = conn.getResponseCode();

                System.out.println("getDownloadUrl***********   getDownloadUrl---------------------"+downBean.getDownloadUrl());
                System.out.println("code***********   code---------------------"+code);

                is = conn.getInputStream();
                System.out.println("downBean.getFilesize()***********   downBean.getFilesize()---------------------"+downBean.getFilesize());

                String filePath = FileSDcard.getSDCardDir(context,"ZhenLiPai","wanfang").getAbsolutePath();

                // Each article goes to <dir>/<articleId>.pdf, so a second download of the same
                // article overwrites the first file.
                filePath = filePath + File.separator + downBean.getArticleId()  + ".pdf";

                Log.i("filePath 0","" + filePath);
                fos = new FileOutputStream(filePath);
                len = 0;
                byte[] buff = new byte[1024];

                int count;
                while ((count = is.read(buff)) != -1) {
                    fos.write(buff, 0, count);
                    len += count;
                    // Called once per read: a 3000-byte body read in full 1024-byte chunks reports
                    // 1024, 2048 and 3000; the total comes from downBean, not from the response.
                    listener.progress(len, downBean.getFilesize(), downBean.getArticleId());
                }

                listener.success(downBean.getArticleId(), literature);
                } finally {
                    // The streams and the connection are closed whether the copy finished or
                    // threw.
                    StreamUtils.closeStream(fos);
                    StreamUtils.closeStream(is);
                    conn.disconnect();
                }

            } else {
                listener.faild(downBean.getArticleId());
            }
        }
    }

}
