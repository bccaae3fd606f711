/*
 * Resolves and creates the app's storage folders, and offers file helpers for deleting trees,
 * reading and writing text, copying, hashing, naming, measuring free space and downloading. init
 * picks the app's external files and cache folders when external storage is mounted, and falls
 * back to the internal ones; it stores the result in static fields. It also rewrites SDPATH, so
 * path, filePath, getMaxLen and isFileByPath resolve against a different root before and after
 * init runs. getSDCardDir reads EXTERNAL_CACHE_PATH, which only init sets. Downloads come in a
 * blocking form that returns a status and a threaded form that reports to a FileDownloadListener.
 */
package com.solvezo.zhenlipai.common.utils.common;

import android.app.Application;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import com.solvezo.zhenlipai.common.constant.StringConstant;
import com.solvezo.zhenlipai.common.entites.Files;
import com.solvezo.zhenlipai.common.entites.UploadParam;
import com.solvezo.zhenlipai.common.utils.connection.StreamUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class FileSDcard {
    /**
     * SD卡根路径
     */
    @Deprecated
    public static String SDPATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/";
    /**
     * init never changes this, so it always holds the shared external storage root with a trailing
     * slash; pathOld builds on it.
     */
    @Deprecated
    public static String SDPATH_OLD = Environment.getExternalStorageDirectory().getAbsolutePath() + "/";

    /**
     * Callbacks for the threaded downloadFile; success runs only after the whole body has been
     * written and the output stream closed.
     */
    public interface FileDownloadListener {
        void success();

        /** Called on the download thread when the download fails. */
        default void failure() {
        }
    }

    /**
     * Absolute path of the chosen files folder, with no trailing separator; it stays null until
     * init runs.
     */
    private static String EXTERNAL_SD_PATH = null;
    /**
     * Set by init only when a cache folder exists, so it can stay null; getSDCardDir needs it set.
     */
    private static String EXTERNAL_CACHE_PATH = null;

    /**
     * The fallbacks run in order: mounted external storage uses the app's external folders,
     * otherwise the internal ones. Any folder that is still null or missing, for example because
     * mkdirs failed, is replaced by the internal one. The shared storage root is used for the
     * files path only if even the internal files folder is missing.
     */
    public static void init(Application context) {
        File extDir = null;
        File cacheExtDir = null;

        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            // Passing "" asks for the app's external files root itself. It can return null when
            // storage is unavailable, hence the null checks.
            extDir = context.getExternalFilesDir("");
            if (extDir != null && !extDir.exists())
                extDir.mkdirs();
            cacheExtDir = context.getExternalCacheDir();
            if (cacheExtDir != null && !cacheExtDir.exists())
                cacheExtDir.mkdirs();
        } else {
            extDir = context.getFilesDir();
            if (extDir != null && !extDir.exists())
                extDir.mkdirs();
            cacheExtDir = context.getCacheDir();
            if (cacheExtDir != null && !cacheExtDir.exists())
                cacheExtDir.mkdirs();
        }
        // This second pass catches a null returned by the external calls and a mkdirs that did not
        // create the folder.
        if (extDir == null || !extDir.exists())
            extDir = context.getFilesDir();
        if (cacheExtDir == null || !cacheExtDir.exists())
            cacheExtDir = context.getCacheDir();
        if (extDir != null && extDir.exists()) {
            EXTERNAL_SD_PATH = extDir.getAbsolutePath();
        } else {
            EXTERNAL_SD_PATH = Environment.getExternalStorageDirectory().getAbsolutePath();
        }

        // When no cache folder exists, the field keeps its earlier value, which is null on the
        // first run.
        if (cacheExtDir != null && cacheExtDir.exists())
            EXTERNAL_CACHE_PATH = cacheExtDir.getAbsolutePath();

        // After init, SDPATH holds the absolute app files path, ending with a separator like its
        // initial value, so code can keep appending names to it.
        SDPATH = EXTERNAL_SD_PATH + "/";
    }


    /**
     * Prefers the first external media folder when it exists, then "medias" under the external
     * files folder, and last "medias" under the internal files folder. Each candidate is created
     * when missing.
     */
    public static File getMediaFilesFolder(Context context) {

        File mediaDir = null;
        // Entries of this array can be null for a volume that is not available, so the first entry
        // is checked before use.
        File[] mediaFiles = context.getExternalMediaDirs();
        if (mediaFiles != null && mediaFiles.length > 0) {
            File f = mediaFiles[0];
            if (f != null && f.exists()) {
                mediaDir = f;
            } else {
                mediaDir = context.getExternalFilesDir("medias");
            }
        } else {
            mediaDir = context.getExternalFilesDir("medias");
        }

        if (mediaDir != null && !mediaDir.exists())
            mediaDir.mkdirs();
        // This is the internal fallback for a null folder or a failed mkdirs; the returned folder
        // is not checked again after this mkdirs.
        if (mediaDir == null || !mediaDir.exists()) {
            File f = context.getFilesDir();
            mediaDir = new File(f, "medias");
            if (!mediaDir.exists())
                mediaDir.mkdirs();
        }
        return mediaDir;
    }

    /**
     * 公共下载路径
     */
    public static String PUBSDPATH = Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + "/";

    /**
     * 是否含有SD卡
     *
     * @return
     */
    public static boolean isexistSDcard() {
        // Only the state MEDIA_MOUNTED counts, so storage mounted read-only gives false.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 显示当前时间
     *
     * @return
     */
    public static String getTime() {
        // A fresh formatter is made on each call because SimpleDateFormat is not thread-safe; it
        // uses the default time zone and locale.
        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sDateFormat.format(new Date());
    }

    /**
     * 显示当前日期
     *
     * @return
     */
    public static String getDate() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        return formatter.format(new Date());
    }

    /**
     * 显示当前时间
     *
     * @param c
     * @return
     */
    public static String timeFormat(Context c) {
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
        // java.sql.Date extends java.util.Date, so the pattern yields the current time of day,
        // such as "14:05:09".
        return sdf.format(new java.sql.Date(System.currentTimeMillis()));
    }

    /**
     * 病例生成的文件路径
     *
     * @param context
     * @param caseid
     * @return
     */
    @Deprecated
    public static String getUserCaseFolderPathOld(Context context, int caseid, String mobile_case_id) {
        // The root is whatever SDPATH holds at call time, which is the app files folder once init
        // has run.
        return SDPATH + StringConstant.CASE(String.valueOf(caseid), mobile_case_id);
    }

    /**
     * 删除文件夹
     *
     * @return
     */
    public static boolean DeleteFolder(String sPath) {
        // Returns false for a null or empty path and for a path that does not exist. Otherwise it
        // dispatches to deleteFile or to the recursive deleteDirectory.
        boolean flag = false;
        if (TextUtils.isEmpty(sPath))
            return false;
        File file = new File(sPath);
        // 判断目录或文件是否存在
        if (!file.exists()) { // 不存在返回 false
            return flag;
        } else {
            // 判断是否为文件
            if (file.isFile()) { // 为文件时调用删除文件方法
                return deleteFile(sPath);
            } else { // 为目录时调用删除目录方法
                return deleteDirectory(sPath);
            }
        }
    }


    /**
     * 删除目录（文件夹）以及目录下的文件
     *
     * @param sPath 被删除目录的文件路径
     * @return 目录删除成功返回true，否则返回false
     */
    private static boolean deleteDirectory(String sPath) {
        //如果sPath不以文件分隔符结尾，自动添加文件分隔符
        if (!sPath.endsWith(File.separator)) {
            // java.io.File drops a trailing separator, so dirFile names the same folder either
            // way.
            sPath = sPath + File.separator;
        }
        File dirFile = new File(sPath);
        //如果dir对应的文件不存在，或者不是一个目录，则退出
        if (!dirFile.exists() || !dirFile.isDirectory()) {
            return false;
        }
        // Deletion is depth-first and stops at the first child that fails, so earlier children are
        // already gone while the rest and the folder itself remain.
        boolean flag = true;
        //删除文件夹下的所有文件(包括子目录)
        File[] files = dirFile.listFiles();
        for (int i = 0; i < files.length; i++) {
            //删除子文件
            if (files[i].isFile()) {
                flag = deleteFile(files[i].getAbsolutePath());
                if (!flag) break;
            } //删除子目录
            else {
                flag = deleteDirectory(files[i].getAbsolutePath());
                if (!flag) break;
            }
        }
        if (!flag) return false;
        //删除当前目录
        if (dirFile.delete()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 删除单个文件
     *
     * @param sPath 被删除文件的文件名
     * @return 单个文件删除成功返回true，否则返回false
     */
    private static boolean deleteFile(String sPath) {
        // Returns false for a directory or a missing path, so only regular files are deleted here.
        boolean flag = false;
        File file = new File(sPath);
        // 路径为文件且不为空则进行删除
        if (file.isFile() && file.exists()) {
            flag = file.delete();
        }
        return flag;
    }

    /**
     * Reads an asset, named relative to the assets folder, and decodes it with the charset named
     * by code. Any failure, such as a missing asset or an unknown charset name, is printed and
     * gives "".
     */
    public static String readFile(Context mContext, String fileName, String code) {
        String res = "";
        try {
            InputStream input = mContext.getAssets().open(fileName);
            try {
                int lenght = input.available();
                byte[] buffer = new byte[lenght];
                input.read(buffer, 0, lenght);
                res = new String(buffer, code);
            } finally {
                input.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }

    // 按行读出文件内容
    public static String readFile(File file) throws Exception {
        // FileReader uses the platform default charset. Each line gains "\r\n" whatever its
        // original ending, so a file holding "a\nb" yields "a\r\nb\r\n".
        BufferedReader in = new BufferedReader(new FileReader(file));
        StringBuffer sb = new StringBuffer();
        String line;
        try {
            while ((line = in.readLine()) != null) {
                sb.append(line).append("\r\n");
            }
        } finally {
            in.close();
        }
        return sb.toString();
    }

    public static void writeFile(String content, String filePath) throws Exception {
        // FileWriter without append creates the file or truncates it, and writes with the default
        // charset.
        BufferedWriter bw = new BufferedWriter(new FileWriter(filePath));
        bw.write(content);
        bw.close();
    }

    /**
     * 复制文件
     *
     * @param sourcePath
     * @param targetPath
     */
    public static void copy(final String sourcePath, final String targetPath) {
        FileInputStream inputStream = null;
        FileOutputStream outputStream = null;
        FileChannel sourceChannel = null;
        FileChannel targetChannel = null;
        try {

            inputStream = new FileInputStream(sourcePath);
            outputStream = new FileOutputStream(targetPath);
            sourceChannel = inputStream.getChannel();
            targetChannel = outputStream.getChannel();
            // Transfers the whole source, from position 0 up to its current size, into the target
            // channel.
            sourceChannel.transferTo(0, sourceChannel.size(), targetChannel);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (inputStream != null)
                    inputStream.close();
                if (outputStream != null)
                    outputStream.close();
                if (sourceChannel != null)
                    sourceChannel.close();
                if (targetChannel != null)
                    targetChannel.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A non-empty stored file path wins; otherwise the path is built under SDPATH from the user
     * id, the case id and the file name.
     */
    public static String filePath(int userId, Files filelist) {
        return (filelist.getFilepath() != null && !"".equals(filelist.getFilepath())) ? filelist.getFilepath() : SDPATH + StringConstant.CASE(String.valueOf(userId), filelist.getCaseId()) + "/" + filelist.getName();
    }

    /**
     * Each of \ / : * ? " < > | and . becomes "-", and then spaces are removed. For example, "my
     * file.v2?.jpg" becomes "my file.v2-.jpg", then "my file-v2--jpg", then "myfile-v2--jpg". The
     * extension dot is replaced too.
     */
    public static String specialFileName(String name) {
        String _name = name;
        String characters = "\\/:*?\"<>|.";
        for (int i = 0; i < characters.length(); i++) {
            _name = _name.replace(characters.subSequence(i, i + 1), "-");
        }
        _name = _name.replaceAll(" ", "");
        return _name.trim();
    }

    /**
     * Hashes the file in 1024-byte chunks. It returns null when the file cannot be opened or read.
     */
    public static String getMd5(File file) {
        byte[] buffer = new byte[1024];
        MessageDigest md5 = null;
        FileInputStream in = null;
        try {
            md5 = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            int len = 0;
            while ((len = in.read(buffer, 0, 1024)) != -1) {
                md5.update(buffer, 0, len);
            }
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                if (in != null)
                    in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Signum 1 makes the digest a positive number. %032x pads it with leading zeros, so a
        // digest whose first byte is 0x00 still gives 32 hex digits instead of 30.
        BigInteger big = new BigInteger(1, md5.digest());
        return String.format("%032x", big);
    }

    /**
     * The file fileName in the folder dir under SDPATH (the app's files folder once init has run);
     * the folder is created when missing.
     */
    public static String path(String dir, String fileName) {
        // dir may hold nested names; mkdirs creates every missing level. Only the folder is
        // created, never the file.
        File mediaDir = new File(SDPATH, dir);
        if (!mediaDir.exists())
            mediaDir.mkdirs();
        return new File(mediaDir, fileName).getAbsolutePath();
    }

    /**
     * Total size in bytes of the files of the upload list; a missing file counts 0.
     */
    public static long getMaxLen(List<UploadParam> uploadFiles) {
        long len = 0;
        for (UploadParam uParam : uploadFiles) {
            // Each entry is resolved through filePath, so a stored path wins over the built one.
            File f = new File(filePath(uParam.getUser().getUserID(), uParam.getfBean()));
            len += f.length();
        }
        return len;
    }

    /**
     * Builds the path under the external cache folder, or under the internal cache folder when the
     * external one is null or missing; only the dir folder is created.
     */
    public static String pathInner(Context context, String dir, String fileName) {
        File mediaDir = null;
        mediaDir = context.getExternalCacheDir();
        if (mediaDir == null || !mediaDir.exists()) {
            mediaDir = context.getCacheDir();
        }
        mediaDir = new File(mediaDir, dir);
        if (!mediaDir.exists())
            mediaDir.mkdirs();
        return new File(mediaDir, fileName).getAbsolutePath();
    }


    public static String pathOld(String dir, String fileName) {
        // The root is the shared storage root, whether or not init has run.
        File mediaDir = new File(SDPATH_OLD);
        mediaDir = new File(mediaDir, dir);
        if (!mediaDir.exists())
            mediaDir.mkdirs();
        return new File(mediaDir, fileName).getAbsolutePath();
    }

    /**
     * 获取文件大小
     *
     * @param path
     * @return
     */
    public static long getFileLength(String path) {
        File f = new File(path);
        // A missing path gives 0 instead of touching the file.
        return f.exists() ? f.length() : 0;
    }

    public static String getFileName(String path) {
        // Takes the text after the last "/" up to its first dot: "/a/photo.v2.jpg" gives "photo".
        // Without a slash the whole string is used, and ".nomedia" gives "".
        return path.substring(path.lastIndexOf("/") + 1).split("\\.")[0];
    }

    public static String getFileNameX(String path) {
        String file = path.substring(path.lastIndexOf("/") + 1);
        // Prefixes the current milliseconds to the base name: "a/pic.jpg" at time 1000 gives
        // "1000pic".
        return System.currentTimeMillis() + file.split("\\.")[0];
    }

    public static boolean isFileByPath(String path) {
        // path is appended directly after SDPATH's trailing slash, so it must be relative to that
        // root.
        return new File(SDPATH + path).isFile();
    }

    public static boolean isFileExist(String fileName) {
        File file = new File(fileName);
        return file.exists();
    }

    public static File getSDCardDir(Context context, String type, String mobile_case_id) {
        // Precondition: init must have set EXTERNAL_CACHE_PATH. The result is a folder named
        // mobile_case_id directly under that root.
        File file = new File(EXTERNAL_CACHE_PATH);
        String path = file.getAbsolutePath();
        File dir = new File(path + File.separator + mobile_case_id);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * 获取cache 目录
     *
     * @param context
     * @param type
     * @return
     */
    public static File getDiskCacheDir(Context context, String type, String mobile_case_id) {
        // Builds the folder cache/type/mobile_case_id, preferring the external cache when storage
        // is mounted, and creates each level.
        File cachePath = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            cachePath = getExternalCacheDir(context, type);
            // The helper returns null only for a null context or type; otherwise it returns a File
            // even when mkdirs failed, so exists() detects the failure.
            if (cachePath == null || !cachePath.exists()) {
                cachePath = context.getCacheDir();
                cachePath = new File(cachePath, type);
                if (!cachePath.exists())
                    cachePath.mkdirs();
            }
        } else {
            cachePath = context.getCacheDir();
            cachePath = new File(cachePath, type);
            if (!cachePath.exists())
                cachePath.mkdirs();
        }
        File path = new File(cachePath, mobile_case_id);
        if (!path.exists()) {
            path.mkdirs();
        }
        return path;
    }

    /**
     * 获取应用文件目录下的子目录
     *
     * @param context
     * @param type
     * @param mobile_case_id
     * @return
     */
    public static File getDiskCDir(Context context, String type, String mobile_case_id) {
        // The root keeps the StringConstant.copyFile value only when getExternalFilesDir returns
        // null.
        String root = StringConstant.copyFile;
        File path = context.getExternalFilesDir(type);
        if (path != null) {
            if (!path.exists())
                path.mkdirs();
            // The internal fallback is reached only when the external folder exists as a path but
            // could not be created.
            if (!path.exists()) {
                path = context.getFilesDir();
                path = new File(path, type);
                if (!path.exists())
                    path.mkdirs();
            }
        }
        if (path != null) {
            root = path.getAbsolutePath();
        }

        File file = new File(root + File.separator + mobile_case_id);
        if (!file.exists()) {
            file.mkdirs();
        }

        return file;
    }

    /**
     * Uses the same folder choice as the three-argument form, but returns the path of the type
     * folder with no case subfolder.
     */
    public static String getDiskCacheDir(Context context, String type) {
        File cachePath = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            cachePath = getExternalCacheDir(context, type);
            if (cachePath == null || !cachePath.exists()) {
                cachePath = context.getCacheDir();
                cachePath = new File(cachePath, type);
                if (!cachePath.exists())
                    cachePath.mkdirs();
            }
        } else {
            cachePath = context.getCacheDir();
            cachePath = new File(cachePath, type);
            if (!cachePath.exists())
                cachePath.mkdirs();
        }
        return cachePath.getPath();
    }

    private static File getExternalCacheDir(Context context, String type) {
        File cachePath = null;
        if (context != null && type != null) {
            cachePath = new File(context.getExternalCacheDir(), type);
            if (!cachePath.exists()) {
                cachePath.mkdirs();
            }
        }
        return cachePath;
    }


    public static String getFileName2(String path) {
        // Returns the whole last segment, extension included: "a/b/pic.jpg" gives "pic.jpg".
        return path.substring(path.lastIndexOf("/") + 1);
    }

    public static String getFileNameRemoveSjc(String path) {
        // Skips the first 13 characters after the last slash: "d/ABCDEFGHIJKLMpic.jpg" gives
        // "pic.jpg". A shorter segment throws StringIndexOutOfBoundsException.
        return path.substring(path.lastIndexOf("/") + 14);
    }

    public static String getFileName3(String path) {//加时间戳前缀 防止文件覆盖
        String file = path.substring(path.lastIndexOf("/") + 1);
        // Unlike getFileNameX, this keeps the extension: "a/pic.jpg" at time 1000 gives
        // "1000pic.jpg".
        return System.currentTimeMillis() + file;
    }


    public static void writeFromRaw(Context mContext, int id, String fullfileName) {
        File file = new File(fullfileName);
        try {
            // The raw resource is copied only when the target is missing, so an existing file is
            // never refreshed. The parent folder must already exist, and errors are printed.
            if (!file.exists()) {
                InputStream is = mContext.getResources().openRawResource(id);
                File resFile = new File(fullfileName);
                FileOutputStream fos = null;
                try {
                    fos = new FileOutputStream(resFile);
                    byte[] buf = new byte[1024];
                    int len;
                    while ((len = is.read(buf)) > 0) {
                        fos.write(buf, 0, len);
                    }
                } finally {
                    StreamUtils.closeStream(fos);
                    StreamUtils.closeStream(is);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @param maxSize 单位M
     * @return
     */
    public static boolean ramSize(int type, float maxSize) {
        File path = null;
        // Type 1 measures the data partition and type 2 the shared external storage.
        switch (type) {
            case 1:
                path = Environment.getDataDirectory();
                break;
            case 2:
                path = Environment.getExternalStorageDirectory();
                break;
            default:
                path = null;
        }
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();
        // The byte count is multiplied as longs before the float conversion. For example, 2048
        // free blocks of 4096 bytes give 8388608 bytes, which is 8.0 MB compared against maxSize.
        float availableMemory = availableBlocks * blockSize * 1.0f / (1024 * 1024);
        return availableMemory >= maxSize;
    }

    public static float availMemory() {
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();
        float availableMemory = availableBlocks * blockSize * 1.0f / (1024 * 1024);
        // Rounds to one decimal place, half up; 12.36 becomes 12.4 and 12.34 becomes 12.3.
        BigDecimal value = BigDecimal.valueOf(availableMemory).setScale(1, RoundingMode.HALF_UP);
        return value.floatValue();
    }

    public static String getRealPathFromURI(Uri contentUri, Context context) {
        String path = contentUri.getPath();
        // A path that already lies under the external storage root is returned as is, without
        // querying.
        if (path.startsWith(Environment.getExternalStorageDirectory().getAbsolutePath()))
            return path;
        try {
            String[] proj = {"_data"};
            // Otherwise the content resolver is asked for the "_data" column. The result is null
            // when the cursor has no rows, and "" when any exception is thrown.
            Cursor cursor = context.getContentResolver().query(contentUri, proj, null, null, null);
            String result = null;
            try {
                if (cursor.moveToFirst()) {
                    int column_index = cursor.getColumnIndexOrThrow("_data");
                    result = cursor.getString(column_index);
                }
            } finally {
                if (cursor != null)
                    cursor.close();
            }
            return result;
        } catch (Exception ex) {
            return "";
        }
    }

    /**
     * 先重命名再删除文件
     */
    public static boolean deleteFileSafely(File file) {
        if (file != null) {
            // The file is first renamed to a millisecond-named file in the same folder, and then
            // that file is deleted. The rename result is not checked: if the rename fails, the
            // temp file does not exist, the delete returns false and the original stays. A null
            // file gives false.
            File tempFile = new File(file.getParent() + File.separator + System.currentTimeMillis());
            file.renameTo(tempFile);
            return tempFile.delete();
        }
        return false;
    }


    public static boolean downloadFile(String urlStr, String targetPath) throws Exception {
        HttpURLConnection conn = null;
        InputStream is = null;
        FileOutputStream fos = null;
        boolean status = false;
        byte buffer[] = new byte[1024];
        long totalBytes = 0;
        try {
            URL url = new URL(urlStr);
            conn = (HttpURLConnection) url.openConnection();
            conn.connect();
            int responseCode = conn.getResponseCode();
            // Any status of 300 or above gives false before the target file is created or
            // truncated.
            if (responseCode >= 300) {
                return false;
            }
            is = conn.getInputStream();
            fos = new FileOutputStream(targetPath);
            int len;
            while ((len = is.read(buffer)) != -1) {
                fos.write(buffer, 0, len);
                totalBytes += len;
            }
            // True only when at least one byte was written, so an empty 2xx body gives false even
            // though an empty target file now exists.
            status = (totalBytes > 0);
        } catch (IOException e) {
            // An IOException, including a malformed URL, gives false. Other exceptions, such as a
            // ClassCastException for a non-HTTP URL, propagate to the caller.
            return false;
        } finally {
            StreamUtils.closeStream(fos);
            StreamUtils.closeStream(is);
            if (conn != null) {
                try {
                    conn.disconnect();
                } catch (Exception e) {
                }
            }
        }
        return status;
    }


    public static void downloadFile(String urlStr, String targetPath, FileDownloadListener listener) {
        // Runs on a new thread, so success() is called on that background thread, not the main
        // thread. On any failure failure() is called there, and the HTTP status is not checked.
        new Thread(() -> {
            InputStream is = null;
            FileOutputStream fos = null;
            try {
                URL url = new URL(urlStr);
                URLConnection conn = url.openConnection();
                conn.connect();
                is = conn.getInputStream();
                fos = new FileOutputStream(targetPath);
                byte[] b = new byte[1024];
                int ch = -1;
                while ((ch = is.read(b)) != -1) {
                    fos.write(b, 0, ch);
                }
                // The stream is closed before success so the file is complete when the listener
                // runs; the finally block closes it again.
                fos.close();
                if (listener != null)
                    listener.success();
            } catch (Exception e) {
                e.printStackTrace();
                if (listener != null)
                    listener.failure();
            } finally {
                StreamUtils.closeStream(fos);
                StreamUtils.closeStream(is);
            }
        }).start();
    }

    /**
     * 在目录下创建 .nomedia 文件
     *
     * @param dir
     */
    public static void nomediaFile(String dir) {
        // Creates an empty ".nomedia" file in dir, making dir first when missing, and leaves an
        // existing one untouched. Android's media scanner skips folders that hold this file.
        try {
            String fName = dir.concat("/.nomedia");
            File file = new File(fName);
            if (!file.exists()) {
                File path = file.getParentFile();
                if (!path.exists()) {
                    path.mkdirs();
                }
                if (path.exists()) {
                    file.createNewFile();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void mkdirs(String dirPath) {
        File f = new File(dirPath);
        // The result of mkdirs is not checked, so a failure is silent.
        if (!f.exists())
            f.mkdirs();
    }

}
