/*
 * Streams a URL into pdfFilePath/pdfFileName, reporting progress after each chunk and a result
 * code at the end: 1 for success, -2 when too little was received, and -1 on any exception. The
 * success test depends on pdfSize, a megabyte label such as "2.0M".
 */
package com.solvezo.zhenlipai.common.utils.connection;

import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * 我的文献下载
 */

public class MineDownload {
    public static void download(String uncodeUrl, final DownloadListeners pdfUrlListener, final String pdfFilePath, final String pdfFileName, final String pdfSize) {
        try {
            URL url = new URL(uncodeUrl);
            URLConnection urlConnection = url.openConnection();
            InputStream inputStream = urlConnection.getInputStream();//获取连接的资源输入流
            // This is -1 when the server sends no length, which then fails the exact-length check
            // used for "0.0M" labels.
            long length = urlConnection.getContentLength();
            Log.i("length", "" + length);
            byte[] buf = new byte[1024];
            int count = 0;
            long all_count = 0;
            OutputStream os = null;
            try {
                os = new FileOutputStream(pdfFilePath + File.separator + pdfFileName);//将对象传到文件中
                while ((count = inputStream.read(buf)) != -1) {//循环读取URLConnection的数据
                    os.write(buf, 0, count);
                    all_count += count;
                    // Called on the downloading thread for every chunk of up to 1024 bytes.
                    pdfUrlListener.setProgressDate(length, all_count, pdfSize);
                }
            } finally {
                // The nested finally closes the input stream even if closing the output stream
                // throws.
                try {
                    if (os != null) {
                        os.close();//关闭输出流
                    }
                } finally {
                    inputStream.close();//关闭输入流
                }
            }
            // With a "0.0M" label the expected size is unknown, so success requires the bytes read
            // to equal the reported content length.
            if ("0.0M".equals(pdfSize)) {
                if (length == all_count) {
                    pdfUrlListener.setDownloadSuccess(1, pdfFileName);
                } else {
                    pdfUrlListener.setDownloadSuccess(-2, pdfFileName);
                }
            } else {
                // 下载量达到标称大小的一半即视为成功
                float i = 1024 * 1024 * Float.valueOf(pdfSize.split("M")[0]);
                // For example, "2.0M" gives 2097152 bytes, so reading at least 1048576 bytes
                // counts as success. A label that does not parse as a number throws and ends in -1
                // after the file has been written.
                if (i / 2 <= all_count) {
                    pdfUrlListener.setDownloadSuccess(1, pdfFileName);
                } else {
                    pdfUrlListener.setDownloadSuccess(-2, pdfFileName);
                }
            }
        } catch (Exception e) {
            // Any exception, including a failed connection, ends here with code -1.
            pdfUrlListener.setDownloadSuccess(-1, pdfFileName);
            Log.i("走catch", "走catch");
            e.printStackTrace();
        }
    }

    //接口用来更新界面值
    public interface DownloadListeners {
        public void setProgressDate(long length, long all_count, String pdfSize);

        public void setDownloadSuccess(int a, String b);
    }
}
