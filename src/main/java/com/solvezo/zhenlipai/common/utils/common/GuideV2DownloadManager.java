/*
 * Downloads guide PDFs into a fixed cache directory on a shared pool of three threads and reports
 * progress through local broadcasts with the action "guideV2.update.flag". Each broadcast carries
 * index, allSize and guideId. updateType 2 is sent after every chunk with the running byte count,
 * 0 on completion and 1 when any exception stops the download. The URL is either the guide's own
 * URL or, when fromType is not 0, that URL extended with the user id and an MD5 key. The target
 * path is built from the guide name and must resolve inside the PDF directory before anything is
 * written.
 */
package com.solvezo.zhenlipai.common.utils.common;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.solvezo.zhenlipai.common.entites.GuideV2;
import com.solvezo.zhenlipai.utils.ConverterUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.security.MessageDigest;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class GuideV2DownloadManager {

    /**
     * Created once by getInstance and kept for the life of the process.
     */
    private static  GuideV2DownloadManager instance;
    private LocalBroadcastManager broadcastManager;
    /**
     * At most three downloads run at once. Further start calls queue until a thread is free.
     */
    private ExecutorService executorService = Executors.newFixedThreadPool(3);
    private Context mContext;
    private GuideV2DownloadManager(Context context){
        broadcastManager=LocalBroadcastManager.getInstance(context);
        mContext=context;
    }

    /**
     * The context is used only on the first call. Later calls return the existing instance and
     * ignore their argument.
     */
    public static synchronized GuideV2DownloadManager getInstance(Context context){
        if(instance==null){
            instance=new GuideV2DownloadManager(context);
        }
        return instance;
    }


    /**
     * The path is the guide name plus ".pdf" in the PDF directory, so two guides with the same
     * name write to the same file.
     */
    public static  String getDownloadPDFFilePath(Context context,GuideV2 bean){
        String fileName=bean.getGuideName();
        File parentDir=FileSDcard.getDiskCDir(context,"medicalGuidePDF","");
        return new File(parentDir,fileName+".pdf").getAbsolutePath();
    }

    /**
     * Canonical paths resolve ".." and symbolic links. For example, a guide name of "../x"
     * resolves outside the directory and throws, and run then reports that as updateType 1.
     */
    private static void checkInPDFDir(Context context,File file) throws IOException{
        File parentDir=FileSDcard.getDiskCDir(context,"medicalGuidePDF","");
        String base=parentDir.getCanonicalPath()+File.separator;
        if(!file.getCanonicalPath().startsWith(base)){
            throw new IOException("Invalid guide file name");
        }
    }

    /**
     * Returns at once. The index travels in every broadcast so receivers can match progress to the
     * right row.
     */
    public void start(int solvezoId,int i,GuideV2 bean){
        Download download=new Download(solvezoId,i,bean);
        executorService.submit(download);
    }



    private class Download implements Runnable{
        private GuideV2 bean;
        private int userId;
        private int index;

        /**
         * Running byte count for the current download. As an int it limits the count receivers can
         * see.
         */
        private int current;

        public Download(int userId,int index,GuideV2 bean){
            this.userId=userId;
            this.bean=bean;
            this.index=index;
        }

        @Override
        public void run() {
            try {
                // Picks one of the two download routines. Both broadcast the same progress and
                // completion messages.
                if(ConverterUtils.isQplus()) {
                    down2Action();
                }else{
                    downAction();
                }
            } catch (Exception e) {
                // Sent for any exception, whether in building the URL, connecting, checking the
                // path or writing. No current value is included.
                Intent intent=new Intent("guideV2.update.flag");
                intent.putExtra("updateType",1);
                intent.putExtra("index",index);
                intent.putExtra("allSize", (int) bean.getGuideSize());
                intent.putExtra("guideId",bean.getGuideId());
                broadcastManager.sendBroadcast(intent);
                e.printStackTrace();
            }
        }
        private void downAction() throws Exception{
            String url=null;
            if(bean.getFromType()==0){
                url=bean.getGuideUrl();
            }else{
                url=decryptionMd5();
            }

            URL pdfURL=new URL(url);
            URLConnection connection=pdfURL.openConnection();
            connection.connect();
            // The connection is opened before the file is created, so a network failure leaves no
            // file on disk.
            try(InputStream inputStream=connection.getInputStream()){
            String pdfPath=getDownloadPDFFilePath(mContext,bean);
            File file=new File(pdfPath);
            // The path check runs before mkdirs and createNewFile, so a rejected name creates
            // nothing.
            checkInPDFDir(mContext,file);
            File parentFile=file.getParentFile();
            if(!parentFile.exists()){
                parentFile.mkdirs();
            }
            // Has no effect if the file already exists. The FileOutputStream below truncates it in
            // either case.
            file.createNewFile();
            try(FileOutputStream outputStream=new FileOutputStream(pdfPath)){
            byte[] buffer=new byte[1024];
            int length=-1;
            current=0;
            // One broadcast goes out per read of up to 1024 bytes. If each read fills the buffer,
            // a 2500-byte body reports current values of 1024, 2048 and 2500.
            while((length=inputStream.read(buffer))!=-1){
                outputStream.write(buffer,0,length);
                current+=length;

                Intent intent=new Intent("guideV2.update.flag");
                intent.putExtra("updateType",2);
                intent.putExtra("current",current);
                intent.putExtra("allSize", (int) bean.getGuideSize());
                intent.putExtra("index",index);
                intent.putExtra("guideId",bean.getGuideId());
                broadcastManager.sendBroadcast(intent);
            }
            //下载完成
            Intent intent=new Intent("guideV2.update.flag");
            intent.putExtra("updateType",0);
            intent.putExtra("index",index);
            intent.putExtra("allSize", (int) bean.getGuideSize());
            intent.putExtra("guideId",bean.getGuideId());
            broadcastManager.sendBroadcast(intent);
            outputStream.close();
            }
            }
        }



        private void down2Action()  throws Exception{
            String url=null;
            if(bean.getFromType()==0){
                url=bean.getGuideUrl();
            }else{
                url=decryptionMd5();
            }

            URL pdfURL=new URL(url);
            URLConnection connection=pdfURL.openConnection();
            connection.connect();
            try(InputStream inputStream=connection.getInputStream()){
            String pdfPath=getDownloadPDFFilePath(mContext,bean);
            File file=new File(pdfPath);
            checkInPDFDir(mContext,file);
            File parentFile=file.getParentFile();
            if(!parentFile.exists()){
                parentFile.mkdirs();
            }
            // file2 is built from the same parent and name as pdfPath, so it points to the same
            // file that is written below.
            File file2=new File(parentFile,bean.getGuideName()+".pdf");
            file2.createNewFile();
            try(FileOutputStream outputStream=new FileOutputStream(pdfPath)){
            byte[] buffer=new byte[1024];
            int length=-1;
            current=0;
            while((length=inputStream.read(buffer))!=-1){
                outputStream.write(buffer,0,length);
                current+=length;

                Intent intent=new Intent("guideV2.update.flag");
                intent.putExtra("updateType",2);
                intent.putExtra("current",current);
                intent.putExtra("allSize", (int) bean.getGuideSize());
                intent.putExtra("index",index);
                intent.putExtra("guideId",bean.getGuideId());
                broadcastManager.sendBroadcast(intent);
            }
            //下载完成
            Intent intent=new Intent("guideV2.update.flag");
            intent.putExtra("updateType",0);
            intent.putExtra("index",index);
            intent.putExtra("allSize", (int) bean.getGuideSize());
            intent.putExtra("guideId",bean.getGuideId());
            broadcastManager.sendBroadcast(intent);
            outputStream.close();
            }
            }
        }

        /**
         * Builds the signed URL. The MD5 input is ymtKey, then userId, then "solvezo", encoded as
         * UTF-8.
         */
        private String decryptionMd5() throws Exception{
            String key=bean.getYmtKey()+userId+"solvezo";

            MessageDigest md=MessageDigest.getInstance("MD5");
            byte[] array=md.digest(key.getBytes("UTF-8"));
            // Each digest byte becomes two hex characters, so the 16-byte MD5 gives a 32-character
            // key.
            StringBuilder sb=new StringBuilder(array.length * 2);
            for(byte item:array){
                // Masking maps Java's signed bytes to the range 0 to 255 before hex encoding.
                int i=item&0xff;
                // Pads single-digit values, so 0x0a becomes "0a" rather than "a", and every byte
                // keeps two characters.
                if(i<0x10){
                    sb.append("0");
                }
                sb.append(Integer.toHexString(i));
            }
            String finalKey=sb.toString();
            String profix=bean.getGuideUrl();
            StringBuilder builder=new StringBuilder(profix);
            // The parameters are appended with "&" to the guide URL as it is, giving
            // guideUrl&medicoolid=userId&key=32 hex characters.
            builder.append("&").append("medicoolid=").append(userId).append("&").append("key=").append(finalKey);
            return builder.toString();
        }
    }

}
