/*
 * Static helpers for an Android app: they format dates, durations, byte sizes and counts as
 * display text, map MIME types to file extensions and back, parse separator-delimited answer and
 * query strings, build MD5, SHA-1, CRC32 and hex strings, and move bytes between streams, files,
 * assets, content URIs and the media store. The class holds no instance state; what it shares
 * across calls is a few static constants and three SimpleDateFormat instances. Many methods catch
 * their own exceptions and report failure as null, false, -1 or a default string. copyFile,
 * copyAssetsFile, readUriData and readUriToCacheFile all copy through readStream(InputStream,
 * OutputStream) and closeStream, and the MD5 and SHA-1 helpers go through digest and then toHex.
 * The media store writers insert an entry with is_pending set to 1, write the bytes, and then set
 * it back to 0.
 */
package com.solvezo.zhenlipai.utils;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.solvezo.zhenlipai.common.utils.common.FileSDcard;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.DigestInputStream;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.zip.CRC32;

/**
 * Final, with a private constructor, so the class is never instantiated and every member is used
 * statically.
 */
public final class ConverterUtils {
    public static final String SP_DOCIP_SIG_TEMP = "docip_sig_temp";

    /**
     * Arrays.asList returns a fixed-size list, so add or remove on this shared list throws
     * UnsupportedOperationException; only set() is allowed.
     */
    public static final List<Integer> sFixSectionIds = Arrays.asList(26, 17, 18);

    public static Float mDensity;

    /**
     * When this array is passed to splitString, its order matters: the first of these characters
     * found in the input is the only one used to split it.
     */
    public static final char ExamSpliter[] = {' ', '#', ','};

    /**
     * Built once with the default locale and time zone at class load and reused by
     * getDateTimeString, for example "2024年07月25日 12:05".
     */
    private static final SimpleDateFormat SDF_LONG_CH_NO_SEC = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");

    /**
     * 20220725 -> 07月25日 12:05
     */
    private static final SimpleDateFormat SDF_LONG_CH_NO_SEC_YEAR = new SimpleDateFormat("MM月dd日 HH:mm");

    /**
     * Gives a 14-digit local timestamp such as 20240725120500, which dateTimeRandom uses as the
     * prefix of generated names.
     */
    private static final SimpleDateFormat SDF_LONG_NO_SYMBOL = new SimpleDateFormat("yyyyMMddHHmmss");

    private ConverterUtils() {
    }


    /**
     * 20240725 -> 2024年07月25日 12:05
     * 20220725 -> 07月25日 12:05
     *
     * @param date          时间
     * @param dopOmitOfYear 为true时，当年的日期省略年份
     */
    public static String getDateTimeString(final Date date, final boolean dopOmitOfYear) {
        // Starts with the format that includes the year, and switches to the shorter one only when
        // omission is requested and the year matches.
        SimpleDateFormat sdf = SDF_LONG_CH_NO_SEC;
        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        int currentYear = calendar.get(Calendar.YEAR);

        // The current year is read before setTime replaces the calendar's time, so one Calendar
        // instance gives both years in the same time zone. Only the year is compared: a date from
        // 31 December of last year keeps its year even if it was yesterday.
        calendar.setTime(date);
        int todayYear = calendar.get(Calendar.YEAR);
        if (dopOmitOfYear) {
            if (todayYear == currentYear) {
                sdf = SDF_LONG_CH_NO_SEC_YEAR;
            }
        }
        return sdf.format(date);
    }


    /**
     * 转化成短时间样式：区分今天、昨天和更早的日期，按系统语言选择中文或英文格式
     *
     * @param date 待表述的时间
     * @return 时间表述
     */
    public static String getTimestampString(Date date) {
        String seg = "hh:mm";
        // Any default language code starting with "zh" selects the Chinese patterns; every other
        // language gets the English ones.
        boolean ch2 = Locale.getDefault().getLanguage().startsWith("zh");
        long dt = date.getTime();
        // Three cases in order: today shows only the 12-hour time, yesterday adds a yesterday
        // prefix, and anything else adds month and day. Future dates on later days fall into the
        // last case.
        if (isSameDay(dt)) {
            if (ch2) {
                seg = "aa hh:mm";
            } else {
                seg = "hh:mm aa";
            }
        } else if (isYesterday(dt)) {
            if (ch2) {
                seg = "昨天aa hh:mm";
            } else {
                // The English yesterday case returns here with its own formatter, giving for
                // example "Yesterday 09:05 PM", and never reaches the locale switch below.
                return "Yesterday " + new SimpleDateFormat("hh:mm aa", Locale.ENGLISH).format(date);
            }
        } else {
            if (ch2) {
                // Chinese older dates use unpadded month and day, for example "7月5日" followed by
                // the AM/PM marker and time; English uses "Jul 05 09:05 PM".
                seg = "M月d日aa hh:mm";
            } else {
                seg = "MMM dd hh:mm aa";
            }
        }
        String ret = "";
        if (ch2) {
            // A new formatter is created per call with an explicit locale, so the AM/PM marker and
            // month names follow the chosen language rather than the device default.
            ret = new SimpleDateFormat(seg, Locale.CHINESE).format(date);
        } else {
            ret = new SimpleDateFormat(seg, Locale.ENGLISH).format(date);
        }
        return ret;
    }


    /**
     * 判断输入的时间戳是否是今天
     *
     * @param mills 毫秒时间戳
     */
    private static boolean isSameDay(long mills) {
        boolean ret = false;
        TimeInfo ti = getTodayStartAndEndTime();
        // Both bounds are exclusive, so the exact start instant 00:00:00.000 and the end instant
        // 23:59:59.999 are not counted as today.
        if (mills > ti.getStartTime() && mills < ti.getEndTime()) {
            ret = true;
        }
        return ret;
    }

    /**
     * Builds today's range in the default time zone from two separate Calendar instances: one set
     * to 00:00:00.000 and one to 23:59:59.999. Callers such as isSameDay compare millisecond
     * timestamps against the stored start and end.
     */
    public static TimeInfo getTodayStartAndEndTime() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        //获取当天0点时间
        Date date = calendar.getTime();
        long beginTime = date.getTime();
        //获取当天的24点时间
        Calendar calendarEnd = Calendar.getInstance();
        calendarEnd.set(Calendar.HOUR_OF_DAY, 23);
        calendarEnd.set(Calendar.MINUTE, 59);
        calendarEnd.set(Calendar.SECOND, 59);
        calendarEnd.set(Calendar.MILLISECOND, 999);
        // 获取当天最晚时间的时间戳
        Date dateEnd = calendarEnd.getTime();
        long endTime = dateEnd.getTime();
        TimeInfo ti = new TimeInfo();
        ti.setStartTime(beginTime);
        ti.setEndTime(endTime);
        return ti;
    }

    /**
     * 判断输入的时间戳是否是昨天
     *
     * @param mills 毫秒时间戳
     */
    private static boolean isYesterday(long mills) {
        boolean ret = false;
        TimeInfo ti = getYesterdayStartAndEndTime();
        // Same exclusive comparison as isSameDay, against yesterday's range.
        if (mills > ti.getStartTime() && mills < ti.getEndTime()) {
            ret = true;
        }
        return ret;
    }

    public static TimeInfo getYesterdayStartAndEndTime() {
        Calendar calendar = Calendar.getInstance();
        // The day is moved back before the clock fields are cleared; Calendar.add rolls across
        // month and year ends, so on 1 March the range covers the last day of February.
        calendar.add(Calendar.DATE, -1);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        //获取昨天0点时间
        Date date = calendar.getTime();
        long beginTime = date.getTime();
        //获取昨天的24点时间
        Calendar calendarEnd = Calendar.getInstance();
        calendarEnd.add(Calendar.DATE, -1);
        calendarEnd.set(Calendar.HOUR_OF_DAY, 23);
        calendarEnd.set(Calendar.MINUTE, 59);
        calendarEnd.set(Calendar.SECOND, 59);
        calendarEnd.set(Calendar.MILLISECOND, 999);
        // 获取昨天最晚时间的时间戳
        Date dateEnd = calendarEnd.getTime();
        long endTime = dateEnd.getTime();
        TimeInfo ti = new TimeInfo();
        ti.setStartTime(beginTime);
        ti.setEndTime(endTime);
        return ti;
    }


    /**
     * dateFormat should like "yyyyMMddHHmmss"
     * 时间格式的日期，转表达式：几分钟前，日期字符串
     *
     * @param dt                  输入的时间字串
     * @param formatOfInputSource 时间格式字符串
     * @return 今天的时间转换为相对表达式，否则返回原字串
     */
    public static String calcDateTimeForToday(String dt, String formatOfInputSource) {
        // The input string is returned unchanged when either argument is null, when parsing fails,
        // or when the parsed time is not today; only today's times become relative text.
        String ret = dt;
        if (dt != null && formatOfInputSource != null) {
            try {
                // The pattern comes from the caller, for example "yyyyMMddHHmmss"; a
                // ParseException or an invalid pattern is swallowed by the empty catch below.
                Date date = new SimpleDateFormat(formatOfInputSource, Locale.CHINA).parse(dt);
                if (date != null) {
                    long mills = date.getTime();
                    if (isSameDay(mills)) {
                        // This default covers times less than one minute old and times later than
                        // now.
                        ret = "刚刚";
                        long now = System.currentTimeMillis();
                        if (now > mills) {
                            // Whole minutes, truncated. Example: now 10:30, input 09:15 gives 75
                            // minutes, then 75 / 60 = 1 and "1小时前"; input 10:28 gives 2 and
                            // "2分钟前".
                            long min = (now - mills) / 60000;
                            if (min >= 60) {
                                min = min / 60;
                                // Within the same day the hour count stays below 24, so this check
                                // keeps "刚刚" only as a fallback.
                                if (min < 24) {
                                    ret = min + "小时前";
                                }
                            } else if (min > 0) {
                                ret = min + "分钟前";
                            }
                        }
                    }
                }
            } catch (Exception ex) {
            }
        }
        return ret;
    }


    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px
     */
    public static int dip2px(Context context, float dpValue) {
        // Adding 0.5 before the int cast rounds to the nearest pixel for positive values. Example:
        // density 2.75 and 10 dp give 27.5 + 0.5 = 28 px.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 根据手机的分辨率从 px 的单位 转成为 dp
     */
    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Inverse of dip2px with the same rounding: 28 px at density 2.75 gives 10.18 + 0.5, which
        // truncates to 10 dp.
        return (int) (pxValue / scale + 0.5f);
    }


    /**
     * 根据sp的单位 转成px
     *
     * @param spValue sp值
     * @return int px值
     */
    public static int sp2px(Context context, float spValue) {
        // scaledDensity includes the user's font-size setting, so the same sp value gives more
        // pixels when system text is enlarged.
        final float scale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * scale + 0.5f);
    }

    /**
     * px转sp
     *
     * @param pxValue px值
     * @return int sp值
     */
    public static int px2sp(Context context, float pxValue) {
        final float fontscale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (pxValue / fontscale + 0.5f);
    }


    /**
     * 读取相册中最新一个视频的缩略图，无权限或失败时返回null
     */
    public static Bitmap getLastAlbumVideoThumbIcon(final Context context) {
        // Returns null when the permission is missing, no video exists, or any exception occurs;
        // the query and thumbnail calls run on the calling thread.
        Bitmap ret = null;
        try {
            String perm;
            // From API 33 (TIRAMISU) video access needs READ_MEDIA_VIDEO; older levels check
            // READ_EXTERNAL_STORAGE instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                perm = Manifest.permission.READ_MEDIA_VIDEO;
            } else {
                perm = Manifest.permission.READ_EXTERNAL_STORAGE;
            }
            if (ContextCompat.checkSelfPermission(context, perm) == PackageManager.PERMISSION_GRANTED) {
                ContentResolver resolver = context.getContentResolver();
                String[] projection = {
                        MediaStore.Video.Media._ID,
                };
                // Sorting by _id descending puts the highest row id first, so moveToNext on the
                // fresh cursor reads the most recently inserted video.
                Cursor c = resolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, null, null, "_id DESC");
                long videoId = -1;
                if (c != null) {
                    if (c.moveToNext()) {
                        int id = c.getColumnIndex(MediaStore.Video.Media._ID);
                        if (id > -1) {
                            videoId = c.getLong(id);
                        }
                    }
                    c.close();
                }
                // videoId stays -1 when the cursor is null, empty, or lacks the _id column, and
                // then no thumbnail is requested.
                if (videoId > 0) {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // RGB_565 uses two bytes per pixel instead of four, halving the thumbnail's
                    // memory.
                    options.inPreferredConfig = Bitmap.Config.RGB_565;
                    Bitmap bitmap = MediaStore.Video.Thumbnails.getThumbnail(resolver, videoId, MediaStore.Video.Thumbnails.MINI_KIND, options);
                    ret = bitmap;
                }
            }
        } catch (Exception ex) {
        }
        return ret;
    }

    public static String safeFileName(String s) {
        // Base64 of the string's bytes in the platform default charset, without padding or line
        // breaks; slashes are then removed so the result has no path separator. Example: "a"
        // encodes to "YQ==", which becomes "YQ". A '+' may remain in the name.
        String ret = Base64.encodeToString(s.getBytes(), Base64.NO_PADDING | Base64.NO_WRAP);
        ret = ret.replaceAll("/", "");
        return ret;
    }

    /**
     * Returns -1 when either file is null, src does not exist, or the parent directory cannot be
     * created; 0 when opening or copying throws; otherwise the number of bytes copied. dest is
     * overwritten if it exists.
     */
    public static long copyFile(File src, File dest) {
        long ret = -1;
        if (src != null && dest != null) {
            if (src.exists()) {
                // dest must have a parent directory; a bare file name gives a null parent here.
                File parent = dest.getParentFile();
                if (!parent.exists()) {
                    try {
                        parent.mkdirs();
                    } catch (Exception ignore) {
                    }
                }
                // mkdirs can fail without throwing, so existence is checked again before any
                // stream is opened.
                if (parent.exists()) {
                    FileInputStream fis = null;
                    FileOutputStream fos = null;
                    try {
                        fis = new FileInputStream(src);
                        fos = new FileOutputStream(dest);
                        ret = readStream(fis, fos);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        ret = 0;
                    } finally {
                        // The output is closed before the input; closeStream ignores nulls, so a
                        // failed open of either stream is fine.
                        closeStream(fos);
                        closeStream(fis);
                    }
                }
            }
        }
        return ret;
    }


    /**
     * 将集合list中无效数据的字符串，只保留指定数量
     *
     * @param list 传入的list
     * @param max  最大长度
     */
    public static void listTrimEmptyToSize(final List<String> list, final int max) {
        // Rewrites the list in place, keeping the first max non-null, non-empty strings in their
        // order. Example: ["a", "", "b", null, "c"] with max 2 becomes ["a", "b"]. A null or empty
        // list, or max of 0 or less, leaves the list untouched.
        if (list != null) {
            if (!list.isEmpty()) {
                if (max > 0) {
                    try {
                        List<String> tmp = new ArrayList<>();
                        int zSum = list.size();
                        for (int i = 0; i < zSum; ++i) {
                            // The check runs before each element is read, so iteration stops as
                            // soon as max entries are collected.
                            if (tmp.size() >= max) {
                                break;
                            }
                            String s = list.get(i);
                            if (s != null && s.length() > 0) {
                                tmp.add(s);
                            }
                        }
                        // A fixed-size list, such as one from Arrays.asList, throws
                        // UnsupportedOperationException on clear; it is caught and printed, and
                        // the list keeps its original contents.
                        list.clear();
                        list.addAll(tmp);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * 提取哪些是参数字符串按数字的分隔，当前总是返回空数组
     *
     * @param raw
     * @param isRemote 是否是服务器返回的作答字段
     */
    public static String[] extractDigitalChars(final String raw, final boolean isRemote) {
        String[] ret = new String[0];
        if (raw != null) {
            List<Integer> tmp = new ArrayList<>();
            char[] zs = raw.toCharArray();
            for (char c : zs) {
                if (Character.isDigit(c)) {

                }
            }
        }
        return ret;
    }

    /**
     * Maps each digit to the character 16 code points above it and joins them with single spaces;
     * all other characters are ignored. Example: " 1 23 " gives "A B C". Null or blank input gives
     * an empty string.
     */
    public static String extractDigitalToChoiceAlpha(final String raw) {
        String ret = "";
        if (raw != null) {
            String trimmed = raw.trim();
            if (!trimmed.isEmpty()) {
                char[] zs = trimmed.toCharArray();
                StringBuilder sb = new StringBuilder();
                for (char c : zs) {
                    if (Character.isDigit(c)) {
                        // '1' (49) + 16 = 'A' (65), so 1 to 9 become A to I, while '0' becomes
                        // '@'.
                        c += 16;
                        sb.append(c).append(' ');
                    }
                }
                final int len = sb.length();
                if (len > 0) {
                    // Removes the single space appended after the last letter.
                    sb.deleteCharAt(len - 1);
                }
                ret = sb.toString();
                sb.setLength(0);
            }
        }
        return ret;
    }

    /**
     * 进程总结字段是否是去除元素基本是数字串，非远程数据库得分表的
     *
     * @param raw
     * @return false被认为是远程数据库跨服务器返回作答字段
     */
    public static boolean isDbScore(final String raw) {
        // True only when raw is non-null, not exactly "-1", and contains neither '#' nor ','.
        // Example: "85" gives true, while "#1#2" and "1,2" give false.
        boolean ret = (raw != null);
        if (ret) {
            ret = !raw.equals("-1");
            if (ret) {
                ret = !raw.contains("#");
            }
            if (ret) {
                ret = !raw.contains(",");
            }
        }
        return ret;
    }

    /**
     * 按#分割，每段只保留其中的数字字符，去掉空段
     *
     * @param raw 例如：#12 # 434#434312#44#23 #423#2432#
     * @return 数字串数组，没有结果时返回null
     */
    public static String[] parseRemoteAnswered(final String raw) {
        // Example: "#12 # 434#434312#44#23 #423#2432#" gives ["12", "434", "434312", "44", "23",
        // "423", "2432"]. Null input, or input without any digit, gives null rather than an empty
        // array.
        String[] ret = null;
        if (raw != null) {
            String tmp = raw.trim();
            // String.split keeps a leading empty piece and drops trailing ones; the length check
            // below skips the leading one.
            String[] items = tmp.split("#");
            if (items.length > 0) {
                List<String> ds = new ArrayList<>();
                for (String item : items) {
                    if (item != null && item.length() > 0) {
                        char[] zs = item.toCharArray();
                        StringBuilder sb = new StringBuilder();
                        for (char c : zs) {
                            // Only digit characters survive, so "1 2a3" becomes "123" and a
                            // segment with no digits is dropped.
                            if (Character.isDigit(c)) {
                                sb.append(c);
                            }
                        }
                        String ds_item = sb.toString();
                        if (ds_item.length() > 0) {
                            ds.add(ds_item);
                        }
                    }
                }
                if (!ds.isEmpty()) {
                    ret = new String[ds.size()];
                    ds.toArray(ret);
                }
            }
        }
        return ret;
    }

    /**
     * 分割字符串，根据分割字符列表
     *
     * @param raw  输入的字符串
     * @param cuts 分割字符
     * @return 去掉空段后的结果，raw为null时返回null
     */
    public static String[] splitString(String raw, char[] cuts) {
        // Returns null only for null raw. An empty raw, or one that contains none of the cuts,
        // comes back as a one-element array holding raw itself.
        String[] ret = null;
        if (raw != null) {
            ret = new String[]{raw};
            if (cuts != null && cuts.length > 0 && raw.length() > 0) {
                for (char c : cuts) {
                    // Only the first cut character that occurs in raw is used. Example with {' ',
                    // '#', ','} and "1#2,3": no space is present, so it splits on '#' and gives
                    // ["1", "2,3"].
                    if (raw.indexOf(c) > -1) {
                        // Each cut is passed to String.split as a one-character regular
                        // expression.
                        ret = raw.split(Character.toString(c));
                        break;
                    }
                }
                final int sum = ret.length;
                if (sum > 0) {
                    boolean hasEmpty = false;
                    List<String> tmp = new ArrayList<>();
                    for (String r : ret) {
                        if (r.length() > 0) {
                            tmp.add(r);
                        } else {
                            hasEmpty = true;
                        }
                    }
                    // A new array is built only when an empty piece was found, for example the
                    // leading "" from "#1#2"; if every piece was empty the result is an empty
                    // array.
                    if (hasEmpty) {
                        if (tmp.isEmpty()) {
                            ret = new String[0];
                        } else {
                            ret = new String[tmp.size()];
                            tmp.toArray(ret);
                        }
                    }
                }
            }
        }
        return ret;
    }

    /**
     * 按同一分隔符连接字符串集合
     *
     * @param collection 字符串集合
     * @param spliter    地分隔符，如果为null/empty，则直接连接
     */
    public static String contactString(final Collection<String> collection, final String spliter) {
        // Null elements are skipped and the separator goes only between the strings kept. Example:
        // ["a", null, "b"] with "," gives "a,b". A null or empty collection gives an empty string.
        String ret = "";
        if (collection != null && !collection.isEmpty()) {
            StringBuilder builder = new StringBuilder();
            if (spliter != null && spliter.length() != 0) {
                for (String s : collection) {
                    if (s != null) {
                        builder.append(s).append(spliter);
                    }
                }
                final int zLen = builder.length();
                if (zLen > 0) {
                    // Each kept string was followed by the separator, so cutting off one separator
                    // length removes only the last one.
                    builder.setLength(zLen - spliter.length());
                }
            } else {
                for (String s : collection) {
                    if (s != null) {
                        builder.append(s);
                    }
                }
            }
            ret = builder.toString();
        }
        return ret;
    }

    /**
     * 根据MIME文件类型，得到对应的文件扩展名
     *
     * @param fileMime MIME类型
     * @return 带点的扩展名，未知类型返回.dat
     */
    @NonNull
    public static String convertMimeExtName(String fileMime) {
        // The MIME string is matched exactly and is case-sensitive; null or an unlisted type gives
        // ".dat". This table and convertFileExtToMime's are not inverses: for example, ".xlsx" is
        // produced here, while "xlsx" maps to application/octet-stream there.
        String ret = ".dat";
        if (fileMime != null) {
            switch (fileMime) {
                case "image/png":
                    ret = ".png";
                    break;
                case "image/webp":
                    ret = ".webp";
                    break;
                case "image/jpeg":
                    ret = ".jpg";
                    break;
                case "image/gif":
                    ret = ".gif";
                    break;
                case "image/bmp":
                    ret = ".bmp";
                    break;
                // Several MIME spellings share one extension; for example, video/mp4 and
                // video/mpeg4 both give ".mp4".
                case "video/mp4":
                case "video/mpeg4":
                    ret = ".mp4";
                    break;
                case "video/avi":
                    ret = ".avi";
                    break;
                case "video/quicktime":
                    ret = ".mov";
                    break;
                case "video/3gpp":
                    ret = ".3gp";
                    break;
                case "video/x-ms-wmv":
                case "video/wmv":
                    ret = ".wmv";
                    break;
                case "audio/x-wav":
                    ret = ".wav";
                    break;
                case "audio/x-aac":
                    ret = ".aac";
                    break;
                case "video/webm":
                    ret = ".webm";
                    break;
                case "video/mpg":
                case "video/mpeg":
                    ret = ".mpg";
                    break;
                case "application/pdf":
                    ret = ".pdf";
                    break;
                case "application/vnd.ms-powerpoint":
                    ret = ".ppt";
                    break;
                case "application/vnd.openxmlformats-officedocument.presentationml.presentation":
                    ret = ".pptx";
                    break;
                case "application/msword":
                    ret = ".doc";
                    break;
                case "application/vnd.openxmlformats-officedocument.wordprocessingml.document":
                    ret = ".docx";
                    break;
                case "application/vnd.ms-excel":
                    ret = ".xls";
                    break;
                case "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet":
                    ret = ".xlsx";
                    break;
                default:
                    break;
            }
        }
        return ret;
    }

    /**
     * 根据文件扩展名，得到合适的MIME类型
     *
     * @param fileExt 不带点的文件扩展名，例如 mp3、png、docx
     * @return MIME类型，未知类型返回application/octet-stream
     */
    @NonNull
    public static String convertFileExtToMime(String fileExt) {
        // The extension is lowercased with the default locale and must not include the dot.
        // Example: "PNG" gives image/png, but ".png" gives application/octet-stream.
        String ret = "application/octet-stream";
        if (fileExt != null) {
            fileExt = fileExt.toLowerCase();
            switch (fileExt) {
                case "mp3":
                    ret = "audio/mpeg";
                    break;
                case "m4a":
                    ret = "audio/mp4";
                    break;
                case "aac":
                    ret = "audio/mp4a-latm";
                    break;
                case "ogg":
                    ret = "audio/ogg";
                    break;
                case "flac":
                    ret = "audio/flac";
                    break;
                case "wav":
                    ret = "audio/wav";
                    break;

                case "amr":
                    ret = "audio/amr";
                    break;

                case "png":
                    ret = "image/png";
                    break;
                case "jpg":
                case "jpeg":
                    ret = "image/jpeg";
                    break;
                case "gif":
                    ret = "image/gif";
                    break;
                case "bmp":
                    ret = "image/bmp";
                    break;
                case "tif":
                case "tiff":
                    ret = "image/tiff";
                    break;
                case "webp":
                    ret = "image/webp";
                    break;

                case "3gp":
                    ret = "video/3gpp";
                    break;
                case "avi":
                    ret = "video/avi";
                    break;
                case "wmv":
                    ret = "video/wmv";
                    break;
                case "mpg":
                    ret = "video/mpeg";
                    break;
                case "mp4":
                    ret = "video/mp4";
                    break;
                case "mov":
                    ret = "video/quicktime";
                    break;
                case "webm":
                    ret = "video/webm";
                    break;

                case "pdf":
                    ret = "application/pdf";
                    break;
                case "doc":
                    ret = "application/msword";
                    break;
                case "docx":
                    ret = "application/vnd.openxmlformats-officedocument.wordprocessingml.document";
                    break;
                default:
                    break;
            }
        }
        return ret;
    }

    /**
     * 根据传入毫秒数，折合时间描述
     *
     * @param ms 毫秒
     * @return 时间描述字串，格式：mm:ss、hh:mm:ss，超过一天为“N day”
     */
    public static String convertMsToTime(final long ms) {
        // Each unit is truncated rather than rounded. Example: 3,725,000 ms is 3725 s, which gives
        // 62 min 5 s, then 1 h 2 min, so "01:02:05". Anything under 1000 ms, including negative
        // values, gives "00:00".
        String ret = "00:00";
        if (ms >= 1000) {
            long sec = ms / 1000;
            if (sec < 60) {
                ret = String.format(Locale.CHINA, "00:%02d", sec);
            } else {
                long min = sec / 60;
                sec = sec % 60;
                if (min < 60) {
                    ret = String.format(Locale.CHINA, "%02d:%02d", min, sec);
                } else {
                    long hour = min / 60;
                    min = min % 60;
                    if (hour < 24) {
                        ret = String.format(Locale.CHINA, "%02d:%02d:%02d", hour, min, sec);
                    } else {
                        long day = hour / 24;
                        // From 24 hours up, only whole days are shown; 90,000,000 ms is 25 hours
                        // and gives "1 day".
                        ret = String.format(Locale.CHINA, "%d day", day);
                    }
                }
            }
        }
        return ret;
    }

    /**
     * Uses powers of 1024 and one truncated decimal from the MB unit upward; KB is shown as a
     * whole number. Negative sizes give "0 B", and values of 1024 PB or more throw
     * IllegalArgumentException.
     */
    public static String convertBytesToLargestUnit(final long size) {
        final long unit = 1024;
        String ret = "0 B";
        if (size >= unit) {
            if (size < unit * unit) {
                ret = String.format(Locale.CHINA, "%d KB", size / unit);
            } else {
                // M
                final long kb = size / unit;
                final long mb = kb / unit;
                // The decimal digit is the remainder of the lower unit scaled to tenths. Example:
                // 1,572,864 bytes gives kb 1536 and mb 1, and 512 * 10 / 1024 = 5, so "1.5 MB".
                long v = kb % unit * 10 / unit;
                if (mb < unit) {
                    ret = String.format(Locale.CHINA, "%d.%d MB", mb, v);
                } else {
                    final long gb = mb / unit;
                    v = mb % unit * 10 / unit;
                    if (gb < unit) {
                        ret = String.format(Locale.CHINA, "%d.%d GB", gb, v);
                    } else {
                        // T
                        final long tb = gb / unit;
                        v = gb % unit * 10 / unit;
                        if (tb < unit) {
                            ret = String.format(Locale.CHINA, "%d.%d TB", tb, v);
                        } else {
                            // P
                            final long pb = tb / unit;
                            v = tb % unit * 10 / unit;
                            if (pb < unit) {
                                ret = String.format(Locale.CHINA, "%d.%d PB", pb, v);
                            } else {
                                throw new IllegalArgumentException("I can't calc more than 1024 PB");
                            }
                        }
                    }
                }
            }
        } else if (size >= 0) {
            // Sizes from 0 to 1023 are shown as whole bytes, for example "512 B".
            ret = String.format(Locale.CHINA, "%d B", size);
        }
        return ret;
    }

    /**
     * 通过ContentResolver读取Uri的全部数据
     *
     * @param context
     * @param content 内容Uri
     * @return 数据，失败返回null
     */
    public static byte[] readUriData(Context context, Uri content) {
        // Returns null for a null context or URI, for a missing target (FileNotFoundException),
        // and for a stream that yields no bytes, because readStream(InputStream) maps zero bytes
        // to null.
        byte[] ret = null;
        if (context != null && content != null) {
            ContentResolver resolver = context.getContentResolver();
            if (resolver != null) {
                InputStream input = null;
                try {
                    input = resolver.openInputStream(content);
                    ret = readStream(input);
                } catch (FileNotFoundException ex) {
                } finally {
                    closeStream(input);
                }
            }
        }
        return ret;
    }

    /**
     * 直接读取输入流，小型
     *
     * @param input
     * @return 读取的数据，没有数据时返回null
     */
    public static byte[] readStream(InputStream input) {
        // Reads the whole stream into memory and returns null when the input is null, empty, or
        // fails. The output buffer is closed here, but the input is left open for the caller to
        // close.
        byte[] ret = null;
        ByteArrayOutputStream output = null;
        try {
            output = new ByteArrayOutputStream();
            // The two-argument readStream returns -1 for a null input and 0 for an empty one, so
            // either case leaves ret null.
            if (readStream(input, output) > 0) {
                ret = output.toByteArray();
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        } finally {
            closeStream(output);
        }
        return ret;
    }

    public static long readStream(InputStream input, OutputStream output) throws IOException {
        // Returns -1 if either stream is null, otherwise the total bytes copied in 1024-byte
        // chunks. Neither stream is closed, and an IOException propagates to the caller.
        long ret = -1;
        if (input != null && output != null) {
            ret = 0;
            byte[] buf = new byte[1024];
            int len = 0;
            while ((len = input.read(buf)) != -1) {
                output.write(buf, 0, len);
                ret += len;
            }
            // The output is flushed once after the last write so buffered wrappers pass on all
            // bytes before the caller closes them.
            output.flush();
        }
        return ret;
    }

    /**
     * Null-tolerant close that swallows IOException, so it can run in finally blocks without
     * masking an earlier exception.
     */
    public static void closeStream(Closeable stream) {
        if (stream != null) {
            try {
                stream.close();
            } catch (IOException ex) {
            }
        }
    }


    /**
     * 返回唯一性字串，主要用于依据字串生成确定文件名
     *
     * @param raw 正常任意字串
     * @return 生成串
     */
    public static String uniqueHash(String raw) {
        // Tries MD5 hex first and falls back to CRC32 hex when MD5 gives nothing, which includes
        // an empty string. raw must be non-null: a null skips MD5 and then reaches crc32(String),
        // which calls getBytes on it.
        String hex = md5Hex(raw);
        if (hex == null || hex.isEmpty()) {
            hex = crc32Hex(raw);
        }
        return hex;
    }

    /**
     * 生成UUID字串
     *
     * @return UUID值
     */
    public static String uuid() {
        // UUID.randomUUID gives a random version-4 UUID in its 36-character form with hyphens.
        return UUID.randomUUID().toString();
    }

    /**
     * 日期字符串
     *
     * @return 日期时间+随机字符串
     */
    public static String dateTimeRandom(int dig) {
        // Joins the 14-digit local timestamp and randomHex(dig). Example: dig 4 gives 14 digits
        // followed by 8 hex characters; a dig of 0 or less, or 1024 and above, uses 16 bytes and
        // so 32 hex characters.
        Date date = new Date();
        String ret = SDF_LONG_NO_SYMBOL.format(date);
        ret = ret + randomHex(dig);
        return ret;
    }

    /**
     * 生成十六进制随机字串，用于生成系统唯一编号或随机字串
     *
     * @param length 随机字节数，≤0或≥1024时使用16
     * @return 十六进制字符串
     */
    public static String randomHex(int length) {
        // Produces two lowercase hex characters per random byte. java.util.Random fills the bytes,
        // and the UUID fallback runs only if that throws.
        String ret = "12923";
        try {
            // The parameter is reassigned, so callers never see the clamped value; only the result
            // length shows it.
            if (length <= 0 || length >= 1024) {
                length = 16;
            }
            byte[] random = new byte[length];
            Random ran = new Random();
            ran.nextBytes(random);
            ret = toHex(random);
        } catch (Exception ex) {
            // If even uuid() throws, the preset string from the declaration is returned unchanged.
            try {
                ret = uuid();
            } catch (Exception ignore) {
            }
        }
        return ret;
    }


    /**
     * CRC32.getValue returns the unsigned 32-bit checksum in a long, so the value is never
     * negative.
     */
    public static long crc32(byte[] raw) {
        CRC32 crc32 = new CRC32();
        crc32.update(raw);
        return crc32.getValue();
    }

    public static String crc32Hex(byte[] raw) {
        // Long.toHexString does not pad, so a checksum with leading zero nibbles gives fewer than
        // 8 characters, for example "ab12cd" for 0x00ab12cd.
        return Long.toHexString(crc32(raw));
    }

    public static long crc32(String raw) {
        // The text is encoded as UTF-8 before checksumming, so the result does not depend on the
        // platform charset.
        byte[] bytes = raw.getBytes(StandardCharsets.UTF_8);
        return crc32(bytes);
    }

    public static String crc32Hex(String raw) {
        return Long.toHexString(crc32(raw));
    }

    /**
     * Lowercase digit table indexed by a 4-bit value from 0 to 15.
     */
    private static final char[] HEX_CHARS = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f',};

    /**
     * 二进制字节数组转换为十六进制字串表现，例如sha1结果：fd42c3788f7df3a728ed20760b4a7e9e3ab63ef3
     *
     * @param raw 任意字节串
     * @return 以“0~9”、“a~f”表现的字串，每一个字节为两位十六进制，空输入返回null
     */
    public static String toHex(byte[] raw) {
        // Returns null for null or empty input; otherwise two lowercase characters per byte, high
        // nibble first.
        String ret = null;
        if (raw != null && raw.length > 0) {
            StringBuilder sb = new StringBuilder();
            for (byte b : raw) {
                // Byte values are signed, so the shift sign-extends; masking with 0xF keeps only
                // the high nibble. Example: byte -95 (0xA1) gives -6 after the shift, which masks
                // to 10 ('a'), and the low nibble is 1, giving "a1".
                char c = HEX_CHARS[b >> 4 & 0xF];
                sb.append(c);
                c = HEX_CHARS[b & 0xF];
                sb.append(c);
            }
            ret = sb.toString();
            sb.setLength(0);
        }
        return ret;
    }

    /**
     * 十六进制数字串转换为字节串
     *
     * @param hex 每个字节为两位十六进制，大小写均可
     * @return 字节串，长度为奇数或含非法字符时返回null
     */
    @Nullable
    public static byte[] fromHex(final String hex) {
        // Returns null for null, empty or odd-length input. Example: "0aFf" gives the bytes 0x0A
        // and 0xFF.
        byte[] ret = null;
        if (hex != null) {
            final int sum = hex.length();
            if (sum > 0 && sum % 2 == 0) {
                final int len = sum >> 1;
                ret = new byte[len];
                int z = 0;
                char[] zs = hex.toCharArray();
                int a, b, c;
                for (int i = 0; i < sum; i += 2) {
                    a = zs[i];
                    b = zs[i + 1];
                    if (a >= '0' && a <= '9') {
                        // Converts each hex character to 0 to 15: digits subtract '0', and letters
                        // subtract the letter minus 10, so 'c' (99) - 87 = 12.
                        a -= '0';
                    } else if (a >= 'a' && a <= 'f') {
                        a -= ('a' - 10);
                    } else if (a >= 'A' && a <= 'F') {
                        a -= ('A' - 10);
                    } else {
                        // A non-hex character drops the partly filled array and leaves the loop,
                        // so the method returns null.
                        ret = null;
                        break;
                    }
                    if (b >= '0' && b <= '9') {
                        b -= '0';
                    } else if (b >= 'a' && b <= 'f') {
                        b -= ('a' - 10);
                    } else if (b >= 'A' && b <= 'F') {
                        b -= ('A' - 10);
                    } else {
                        ret = null;
                        break;
                    }
                    // High nibble shifted left four bits, OR the low nibble: "7f" gives 7 << 4 |
                    // 15 = 127.
                    c = ((a << 4) | b) & 0xff;
                    ret[z++] = (byte) c;
                }
            }
        }
        return ret;
    }

    public static String sha1Hex(byte[] raw) {
        // Returns null when the digest fails, including for an empty array, because digest rejects
        // zero-length data.
        return digestHex("SHA1", raw);
    }

    public static String sha1Hex(String raw) {
        String ret = null;
        if (raw != null) {
            // Encoded as UTF-8; an empty string also gives null, since digest sees zero bytes.
            ret = sha1Hex(raw.getBytes(StandardCharsets.UTF_8));
        }
        return ret;
    }

    public static byte[] sha1(byte[] raw) {
        return digest("SHA1", raw);
    }

    public static byte[] sha1(String raw) {
        byte[] ret = null;
        if (raw != null) {
            ret = digest("SHA1", raw.getBytes(StandardCharsets.UTF_8));
        }
        return ret;
    }


    public static String md5Hex(byte[] raw) {
        return digestHex("MD5", raw);
    }

    public static String md5Hex(String raw) {
        String ret = null;
        // Unlike sha1Hex(String), this checks for empty text itself; null or empty input gives
        // null, which uniqueHash uses to switch to CRC32.
        if (raw != null && raw.length() > 0) {
            ret = md5Hex(raw.getBytes(StandardCharsets.UTF_8));
        }
        return ret;
    }


    /**
     * The stream is read to its end by digest and is not closed; the caller keeps ownership of it.
     */
    public static String md5Hex(InputStream raw) {
        String ret = null;
        if (raw != null) {
            ret = digestHex("MD5", raw);
        }
        return ret;
    }

    public static byte[] md5(byte[] raw) {
        return digest("MD5", raw);
    }

    public static byte[] md5(String raw) {
        byte[] ret = null;
        if (raw != null) {
            ret = digest("MD5", raw.getBytes(StandardCharsets.UTF_8));
        }
        return ret;
    }

    public static byte[] md5(InputStream raw) {
        byte[] ret = null;
        if (raw != null) {
            ret = digest("MD5", raw);
        }
        return ret;
    }

    /**
     * Shared path for the hex helpers: digest the bytes, then encode the result with toHex; null
     * from digest passes through as null.
     */
    public static String digestHex(String algorithm, byte[] raw) {
        String ret = null;
        byte[] digest = digest(algorithm, raw);
        if (digest != null && digest.length > 0) {
            ret = toHex(digest);
        }
        return ret;
    }

    public static String digestHex(String algorithm, InputStream raw) {
        String ret = null;
        byte[] digest = digest(algorithm, raw);
        if (digest != null && digest.length > 0) {
            ret = toHex(digest);
        }
        return ret;
    }

    /**
     * Returns null when the algorithm or data is null, the data is empty, or
     * MessageDigest.getInstance throws for an unknown algorithm name (the exception is printed).
     */
    public static byte[] digest(String algorithm, byte[] raw) {
        byte[] ret = null;
        if (algorithm != null && raw != null && raw.length > 0) {
            try {
                MessageDigest digest = MessageDigest.getInstance(algorithm);
                ret = digest.digest(raw);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return ret;
    }

    /**
     * Unlike the byte-array version, an empty stream still produces a digest, that of zero bytes.
     */
    public static byte[] digest(String algorithm, InputStream raw) {
        byte[] ret = null;
        if (algorithm != null && raw != null) {
            try {
                MessageDigest md = MessageDigest.getInstance(algorithm);
                DigestInputStream input = new DigestInputStream(raw, md);
                byte[] buffer = new byte[4096];
                // The read data is discarded; DigestInputStream feeds every byte it passes through
                // into the MessageDigest.
                while (input.read(buffer) != -1) {
                }
                // digest() completes the hash and resets the MessageDigest, which is used only
                // once here.
                ret = input.getMessageDigest().digest();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return ret;
    }


    @NonNull
    public static String convertNumberWithUnit(final long vt) {
        // Integer division truncates. Example: 123,456 gives "12W" and 250,000,000 gives "2亿".
        // Values of 1,000,000,000,000 or more show "99....", and zero or negative values show "0".
        String msg = "0";
        if (vt > 0) {
            if (vt < 10000) {
                msg = Long.toString(vt);
            } else if (vt < 100000000) {
                msg = vt / 10000 + "W";
            } else if (vt < 1000000000000L) {
                msg = vt / 100000000 + "亿";
            } else {
                msg = "99....";
            }
        }
        return msg;
    }

    public static String formatUrlFromJson(String raw) {
        if (raw.contains("\\")) {
            // In Java source "\\\\" is the regular expression \\, which matches one literal
            // backslash.
            raw = raw.replaceAll("\\\\", "");
            Log.i("format\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026", raw);
        }
        return raw;
    }

    public static List<String> arrayToList(String[] array) {
        // Copies into a new, growable ArrayList, so later changes do not touch the array; the
        // array itself must be non-null.
        List<String> ret = new ArrayList<>();
        Collections.addAll(ret, array);
        return ret;
    }

    public static String fixJson(final String rawJson) {
        String ret = null;
        if (rawJson != null) {
            // Returns the text from the first '{' to the end, dropping any prefix before it; text
            // after the closing brace is kept. Null input or no '{' gives null.
            int index = rawJson.indexOf('{');
            if (index != -1) {
                ret = rawJson.substring(index);
            }
        }
        return ret;
    }

    /**
     * Creates a no media file in given directory.
     * <p>
     * This method creates an empty file named .nomedia in the specified directory,
     * creating the directory first if needed.
     * MediaScanner ignores all files and subdirectories within the directory containing this file.
     *
     * @param directory
     */
    public static void createNoMediaInfo(File directory) {
        if (directory != null) {
            try {
                if (!directory.exists()) {
                    directory.mkdirs();
                }
                // mkdirs can fail silently, so existence is checked again; an IOException from
                // createNewFile is ignored, so callers get no signal of failure.
                if (directory.exists()) {
                    File noMedia = new File(directory, ".nomedia");
                    if (!noMedia.exists()) {
                        noMedia.createNewFile();
                    }
                }
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * 剪切为正方形
     *
     * @param src
     * @return 居中裁剪的正方形图像，失败返回null
     */
    public static Bitmap imageCrop(Bitmap src) {
        // Crops the centered square whose side is the shorter edge. Example: 400x300 gives
        // newWidth 300 and hSpace 50, so columns 50 to 349 are kept. src must be non-null; only
        // the createBitmap call is guarded.
        Bitmap result = null;
        // 计算正方形边长
        int width = src.getWidth();
        int height = src.getHeight();
        int newWidth = width;
        int newHeight = height;
        int hSpace = 0;
        int vSpace = 0;
        // A square source takes the else branch with vSpace 0, so the full image is requested.
        if (width > height) {
            newWidth = height;
            hSpace = (width - height) / 2;
        } else {
            newHeight = width;
            vSpace = (height - width) / 2;
        }
        try {
            result = Bitmap.createBitmap(src, hSpace, vSpace, newWidth, newHeight, null, false);
        } catch (Throwable ignore) {
            ignore.printStackTrace();
        }
        return result;
    }

    public static int[] getImageSize(File imgFile) {
        // Returns {width, height}, or {0, 0} when the file is missing or cannot be decoded.
        int[] ret = new int[]{
                0, 0
        };
        if (imgFile != null && imgFile.exists()) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // 仅获取尺寸
            options.inJustDecodeBounds = true;
            try {
                // With inJustDecodeBounds only the header is read: no pixel memory is allocated
                // and decodeFile returns null, while outWidth and outHeight are filled.
                BitmapFactory.decodeFile(imgFile.getAbsolutePath(), options);
                if (options.outWidth > 0 && options.outHeight > 0) {
                    ret[0] = options.outWidth;
                    ret[1] = options.outHeight;
                }
            } catch (Throwable ignore) {
            }
        }
        return ret;
    }

    public static Bitmap loadBitmap(File imgFile) {
        Bitmap ret = null;
        if (imgFile != null && imgFile.exists()) {
            try {
                // Decodes at full size in the default config; any failure, including
                // OutOfMemoryError, gives null.
                Bitmap bitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
                if (bitmap != null) {
                    ret = bitmap;
                }
            } catch (Throwable ignore) {
            }
        }
        return ret;
    }


    /**
     * 按最大边尺寸采样加载图像
     *
     * @param imgFile
     * @param maxEdge 最大边尺寸
     * @return 按宽度采样缩小后的图像，失败返回null
     */
    public static Bitmap loadBitmap(File imgFile, int maxEdge) {
        // The sample size depends on the width only. A first bounds-only decode reads the size,
        // and a second decode loads pixels at the chosen power-of-two reduction.
        Bitmap ret = null;
        if (imgFile != null && imgFile.exists()) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // 仅获取尺寸
            options.inJustDecodeBounds = true;
            int w = 0;
            int h = 0;
            try {
                BitmapFactory.decodeFile(imgFile.getAbsolutePath(), options);
                w = options.outWidth;
                h = options.outHeight;
            } catch (Throwable ignore) {
            }
            if (w > 0 && h > 0) {
                // 缩放多少倍
                int halfWidth = w / 2;
                int halfHeight = h / 2;
                int inSampleSize = 1;
                // Doubles the sample size while half the width, divided by it, exceeds maxEdge.
                // Example: width 4000 and maxEdge 1000 give halfWidth 2000; 2000 > 1000 makes it
                // 2, and 1000 is not greater, so the decoded width is about 2000, up to twice
                // maxEdge.
                while ((halfWidth / inSampleSize) > maxEdge) {
                    inSampleSize *= 2;
                }
                BitmapFactory.Options option2 = new BitmapFactory.Options();
                // RGB_565 drops alpha and halves memory compared with the default ARGB_8888.
                option2.inPreferredConfig = Bitmap.Config.RGB_565;
                option2.inSampleSize = inSampleSize;
                try {
                    Bitmap bitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath(), option2);
                    if (bitmap != null) {
                        ret = bitmap;
                    }
                } catch (Throwable ignore) {
                }
            }
        }
        return ret;
    }

    /**
     * 压缩图像到目标路径：按最大边采样后以JPEG质量70保存
     *
     * @param context
     * @param src
     * @param maxEdge
     * @param dest
     * @return 是否已写入目标文件
     */
    public static boolean compressBitmap(final Context context, final Uri src, final int maxEdge, final String dest) {
        // Returns false for a null context or source, an unreadable or undecodable image, or a
        // failed write; dest is overwritten if it exists.
        boolean ret = false;
        if (context != null && src != null) {
            ContentResolver resolver = context.getContentResolver();
            BitmapFactory.Options options = new BitmapFactory.Options();
            int w = 0;
            int h = 0;
            // The bounds-only decode consumes the stream, so it is opened in its own
            // try-with-resources and opened again for the real decode.
            try (InputStream input = resolver.openInputStream(src);) {
                // 仅获取尺寸
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeStream(input, null, options);
                w = options.outWidth;
                h = options.outHeight;
            } catch (Throwable ignore) {
            }
            if (w > 0 && h > 0) {
                // 缩放多少倍
                int halfWidth = w / 2;
                int halfHeight = h / 2;
                int inSampleSize = 1;
                // Like loadBitmap(File, int), but the longer side counts, in power-of-two steps.
                // For example, w or h 4000 with maxEdge 1000 gives inSampleSize 2.
                while ((Math.max(halfWidth, halfHeight) / inSampleSize) > maxEdge) {
                    inSampleSize *= 2;
                }
                BitmapFactory.Options option2 = new BitmapFactory.Options();
                option2.inPreferredConfig = Bitmap.Config.RGB_565;
                option2.inSampleSize = inSampleSize;
                Bitmap bitmap = null;
                try (InputStream input = resolver.openInputStream(src);) {
                    bitmap = BitmapFactory.decodeStream(input, null, option2);
                } catch (Throwable ignore) {
                }
                if (bitmap != null) {
                    try {
                        // The inner try-with-resources closes the file before ret is set, so ret
                        // becomes true only after the output stream has closed without an
                        // exception.
                        try (FileOutputStream output = new FileOutputStream(dest);) {
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 70, output);
                        }
                        ret = true;
                    } catch (Throwable ignore) {
                    }
                }
            }
        }
        return ret;
    }

    /**
     * 判端两个对象是否值相等，任一为null时返回false
     *
     * @param a
     * @param other
     */
    public static boolean equals(Object a, Object other) {
        // Two nulls compare as false here, and a non-null pair falls back to a.equals(other) after
        // the identity check.
        boolean ret = false;
        if (a != null && other != null) {
            if (a == other) {
                ret = true;
            } else {
                ret = a.equals(other);
            }
        }
        return ret;
    }


    /**
     * 更新媒体库条目的MIME类型，并按类型前缀设置媒体类型
     *
     * @param context
     * @param uuri
     * @param contentType
     */
    public static void updateMediaStoreContentType(final Context context, final Uri uuri, final String contentType) {
        // Nothing happens when the context, URI or content type is null; update failures are
        // printed, not thrown.
        if (context != null && uuri != null) {
            if (contentType != null) {
                try {
                    ContentResolver resolver = context.getContentResolver();
                    ContentValues values = new ContentValues();
                    values.put(MediaStore.Files.FileColumns.MIME_TYPE, contentType);
                    // MEDIA_TYPE is set only for image/, audio/ and video/ prefixes; other types,
                    // such as application/pdf, change only the MIME column.
                    if (contentType.startsWith("image/")) {
                        values.put(MediaStore.Files.FileColumns.MEDIA_TYPE, MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE);
                    } else if (contentType.startsWith("audio/")) {
                        values.put(MediaStore.Files.FileColumns.MEDIA_TYPE, MediaStore.Files.FileColumns.MEDIA_TYPE_AUDIO);
                    } else if (contentType.startsWith("video/")) {
                        values.put(MediaStore.Files.FileColumns.MEDIA_TYPE, MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO);
                    }
                    resolver.update(uuri, values, null, null);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    }


    /**
     * 指定目标保存位置，如果本地无文件夹，则自动创建
     *
     * @param context
     * @param authority    清单文件上定义的文件提供者名称，为null时返回file Uri
     * @param folder       目录名
     * @param fileFullName 文件名，可含子目录
     * @return 目标文件的Uri，目录无法创建时返回null
     */
    @Nullable
    public static Uri getFolderTargetUri(final Context context, final String authority, final String folder, final String fileFullName) {
        // Picks the first usable base directory in this order: the first external media directory,
        // then the app's external files directory when storage is mounted, then internal files
        // storage. Each candidate is created with mkdirs before the next one is tried.
        Uri targetUri = null;
        File mediaPath;
        // 首先使用外部媒体目录：Android/media/包名
        File[] medias = context.getExternalMediaDirs();
        if (medias != null && medias.length > 0) {
            mediaPath = medias[0];
            mediaPath = new File(mediaPath, folder);
            if (!mediaPath.exists()) {
                mediaPath.mkdirs();
            }
        } else {
            mediaPath = null;
        }
        // This fallback runs when no media directory was returned or mkdirs could not create the
        // folder.
        if (mediaPath == null || !mediaPath.exists()) {
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                // 应用外部私有目录：Android/data/包名/files/folder
                mediaPath = context.getExternalFilesDir(folder);
                if (mediaPath != null) {
                    if (!mediaPath.exists()) {
                        mediaPath.mkdirs();
                    }
                }
                if (mediaPath == null || !mediaPath.exists()) {
                    // 此处新建的随应用卸载，则清除空间，该空间不用申请权限
                    mediaPath = new File(context.getFilesDir(), folder);
                    if (!mediaPath.exists()) {
                        mediaPath.mkdirs();
                    }
                }
            } else {
                // 此处新建的随应用卸载，则清除空间，该空间不用申请权限
                mediaPath = new File(context.getFilesDir(), folder);
                if (!mediaPath.exists()) {
                    mediaPath.mkdirs();
                }
            }
        }

        // Every branch above leaves mediaPath non-null, so only its existence is checked here.
        if (mediaPath.exists()) {
            // fileFullName may contain subdirectories, such as "a/b.m4a"; the parent of the final
            // file is created before a URI is built.
            File soundFile = new File(mediaPath, fileFullName);
            File soundFileDir = soundFile.getParentFile();
            if (!soundFileDir.exists()) {
                soundFileDir.mkdirs();
            }
            if (soundFileDir.exists()) {
                if (authority != null) {
                    try {
                        targetUri = FileProvider.getUriForFile(context, authority, soundFile);
                    } catch (Exception ignore) {
                        targetUri = Uri.fromFile(soundFile);
                    }
                } else {
                    targetUri = Uri.fromFile(soundFile);
                }
            }
        }
        return targetUri;
    }


    /**
     * 清除媒体库条目的待定状态
     *
     * @param context
     * @param target  系统媒体库记录URI
     * @return 更新成功时返回target，否则返回null
     */
    public static Uri finishMediaFielsUri(final Context context, final Uri target) {
        // Second step after createMediaFilesUri: clearing is_pending makes the entry visible to
        // other apps. Returns target only when at least one row was updated, otherwise null.
        Uri targetUri = null;
        if (context != null && target != null) {
            // 以下更新完成状态
            try {
                ContentValues values = new ContentValues();
                values.put(IS_PENDING, 0);
                int updated = context.getContentResolver().update(target, values, null, null);
                if (updated > 0) {
                    targetUri = target;
                }
            } catch (Exception ignore) {
            }
        }
        return targetUri;
    }

    /**
     * 在媒体库Documents目录下新建待定状态的文件条目
     *
     * @param context
     * @param directory
     * @param fileName
     * @param mediaType
     * @param mimeType
     * @return 新建条目的Uri，失败返回null
     */
    public static Uri createMediaFilesUri(final Context context, final String directory, final String fileName, final int mediaType, final String mimeType) {
        // Inserts a Files row under the Documents relative path with is_pending 1; the caller
        // writes the bytes to the returned URI and then calls finishMediaFielsUri. Returns null on
        // failure.
        Uri ret = null;
        if (context != null) {
            try {
                ContentResolver resolver = context.getContentResolver();
                // Uses the primary external volume when storage is mounted, otherwise the internal
                // volume.
                Uri audioUri = MediaStore.Files.getContentUri(
                        Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                                ? VOLUME_EXTERNAL_PRIMARY : MediaStore.VOLUME_INTERNAL);
                ContentValues values = new ContentValues();
                values.put(MediaStore.Files.FileColumns.RELATIVE_PATH, Environment.DIRECTORY_DOCUMENTS);
                values.put(MediaStore.Files.FileColumns.TITLE, fileName);
                values.put(MediaStore.Files.FileColumns.DISPLAY_NAME, fileName);
                values.put(MediaStore.Files.FileColumns.AUTHOR, "example_app");
                long now = System.currentTimeMillis();
                // DATE_ADDED and DATE_MODIFIED are stored in seconds, hence the division of the
                // millisecond clock by 1000.
                values.put(MediaStore.Files.FileColumns.DATE_ADDED, now / 1000);
                values.put(MediaStore.Files.FileColumns.DATE_MODIFIED, now / 1000);
                values.put(IS_PENDING, 1);
                values.put(MediaStore.Files.FileColumns.MEDIA_TYPE, mediaType);
                if (mimeType != null) {
                    values.put(MediaStore.Files.FileColumns.MIME_TYPE, mimeType);
                }
                Uri target = resolver.insert(audioUri, values);
                if (target != null) {
                    ret = target;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return ret;
    }

    /**
     * 判断Uri的文件存在（file Uri或content Uri）
     *
     * @param context
     * @param fileUri
     */
    public static boolean localUriExists(final Context context, final Uri fileUri) {
        boolean ret = false;
        if (context != null && fileUri != null) {
            String schema = fileUri.getScheme();
            if (ContentResolver.SCHEME_FILE.equals(schema)) {
                String path = fileUri.getPath();
                ret = new File(path).exists();
            } else if (ContentResolver.SCHEME_CONTENT.equals(schema)) {
                // 此时为内容Uri，能查询到记录即认为存在
                Cursor cursor = null;
                try {
                    ContentResolver resolver = context.getContentResolver();
                    cursor = resolver.query(fileUri, new String[]{
                                    MediaStore.MediaColumns._ID},
                            null, null, null);
                    // A content URI counts as existing when the query returns at least one row.
                    ret = cursor != null && cursor.moveToNext();
                } catch (Exception ex) {
                    ex.printStackTrace();
                } finally {
                    if (cursor != null) {
                        try {
                            cursor.close();
                        } catch (Exception ignore) {

                        }
                    }
                }
            }
        }
        return ret;
    }

    /**
     * @param context
     * @param fileUri 要分享的文件Uri
     * @param mime    为null时按Uri的扩展名推断
     * @return 是否已启动分享
     */
    public static boolean shareDocument(final Context context, final Uri fileUri, final String mime) {
        // Returns true once the chooser has been started, not when a target app has accepted the
        // file; any failure gives false.
        boolean ret = false;
        if (context != null && fileUri != null) {
            try {
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The URI goes into ClipData as well as EXTRA_STREAM so that
                // FLAG_GRANT_READ_URI_PERMISSION, which applies to an intent's data and clip data,
                // grants read access to the receiving app.
                shareIntent.setClipData(ClipData.newUri(context.getContentResolver(), "文档", fileUri));
                String fMime = mime;
                if (fMime != null) {
                    shareIntent.setType(fMime);
                } else {
                    // With no MIME given, the type comes from the URI's file extension; a last
                    // segment without a dot gives a null type.
                    fMime = getUriExtMime(fileUri);
                    shareIntent.setType(fMime);
                }
                shareIntent.putExtra(Intent.EXTRA_STREAM, fileUri);
                context.startActivity(Intent.createChooser(shareIntent, "打开文档"));
                ret = true;
            } catch (Exception ignore) {
            }
        }
        return ret;
    }

    /**
     * 打开任一文件，先尝试选择器，失败时直接启动
     *
     * @param context
     * @param target  文件Uri
     * @param mime    MIME类型，为空时只设置数据
     * @return 是否已启动
     */
    public static boolean openDocument(final Context context, Uri target, final String mime) {
        // FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start the viewer. A null context or
        // target makes both start attempts fail, and false is returned.
        boolean ret = false;
        Intent open = new Intent(Intent.ACTION_VIEW);
        open.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        open.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (!TextUtils.isEmpty(mime)) {
            open.setDataAndType(target, mime);
        } else {
            // 如果不给定，则只给定文档数据
            open.setData(target);
        }
        try {
            // The chooser is tried first; if starting it throws, the bare ACTION_VIEW intent is
            // started directly as a second attempt.
            context.startActivity(Intent.createChooser(open, "打开文档"));
            ret = true;
        } catch (Exception ignore) {
            try {
                context.startActivity(open);
                ret = true;
            } catch (Exception ex) {
            }
        }
        return ret;
    }

    /**
     * Takes the text after the last '.' of the last path segment. Example: ".../docs/report.PDF"
     * gives "PDF", which maps to application/pdf; a segment without a dot gives null.
     */
    private static String getUriExtMime(Uri uri) {
        String ret = null;
        String file = uri.getLastPathSegment();
        if (file != null) {
            int i = file.lastIndexOf('.');
            if (i > -1) {
                file = file.substring(i + 1);
                return convertFileExtToMime(file);
            }
        }
        return ret;
    }

    public static String getUrlExtMime(final String url) {
        String name = null;
        int i = url.lastIndexOf('.');
        if (i > -1) {
            name = url.substring(i + 1);
        }
        return convertFileExtToMime(name);
    }

    /**
     * "loading=yes&loading-text=动态加载中...&loading-cover=true&page=v_portrait0"
     */
    public static Map<String, String> parseStringWithSep(final String data, final String sep) {
        // With sep "&", the sample string gives loading=yes, loading-text=动态加载中...,
        // loading-cover=true and page=v_portrait0. data and sep must be non-null; an empty sep or
        // blank data gives an empty map.
        Map<String, String> ret = new HashMap<>();
        if (!sep.isEmpty()) {
            String d = data.trim();
            if (!d.isEmpty()) {
                // sep is used as a regular expression, so separators such as "|" or "." would need
                // escaping by the caller.
                String array[] = d.split(sep);
                String key, value;
                int z;
                for (String line : array) {
                    if (!line.isEmpty()) {
                        // Only the first '=' separates key from value, so "a=b=c" gives key "a"
                        // and value "b=c"; a piece with no '=' gives an empty value.
                        z = line.indexOf('=');
                        if (z > -1) {
                            key = line.substring(0, z);
                            value = line.substring(z + 1);
                        } else {
                            key = line;
                            value = "";
                        }
                        if (!key.isEmpty()) {
                            // Empty keys, as in "=x", are dropped, and a repeated key keeps the
                            // value that appears last.
                            ret.put(key, value);
                        }
                    }
                }
            }
        }
        return ret;
    }

    /**
     * Only a direct Activity is returned; a ContextWrapper around an Activity gives null here,
     * whereas findActivity unwraps it.
     */
    public static Activity getRealActivity(Context context) {
        if (context instanceof Activity) {
            return (Activity) context;
        }
        return null;
    }


    /**
     * Same as the three-argument form with no "#/" route prefix.
     */
    public static String urlAppendQueryMap(final String url, final Map<String, String> mapWithNoEscape) {
        return urlAppendQueryMap(url, mapWithNoEscape, false);
    }

    /**
     * 将map转化成查询字串，并追加到url上
     *
     * @param url              输入url
     * @param mapWithNoEscape  查询列表，内部会对键和值执行uri转义编码
     * @param trimClearOfPound 为true且url不含#时，追加 #/ 路由前缀
     * @return 追加后的地址；查询列表为空时返回原url
     */
    public static String urlAppendQueryMap(final String url, final Map<String, String> mapWithNoEscape,
                                           final boolean trimClearOfPound) {
        // ret keeps the untouched url, so an empty or null map returns it without the route prefix
        // even when trimClearOfPound is true.
        String ret = url;
        String u = url;
        if (!TextUtils.isEmpty(u) && trimClearOfPound) {
            if (!u.contains("#")) {
                if (u.endsWith("/")) {
                    u = u + "#/";
                } else {
                    u = u + "/#/";
                }
            }
        }
        if (mapWithNoEscape != null && !mapWithNoEscape.isEmpty()) {
            StringBuilder pairs = new StringBuilder();
            for (Map.Entry<String, String> block : mapWithNoEscape.entrySet()) {
                if (pairs.length() > 0) {
                    pairs.append('&');
                }
                String key = block.getKey();
                String value = block.getValue();
                // A null or empty value is written as an empty value, for example "k=".
                if (TextUtils.isEmpty(value)) {
                    value = "";
                }
                // Uri.encode percent-encodes keys and values, with a space becoming %20, so
                // callers pass raw text.
                String urli = Uri.encode(key);
                pairs.append(urli);
                pairs.append('=');
                urli = Uri.encode(value);
                pairs.append(urli);
            }
            ret = u + (u.contains("?") ? "&" : "?") + pairs;
        }
        return ret;
    }


    /**
     * 判端本地文件是否存在，接收绝对路径
     *
     * @param filePath
     */
    public static boolean fileExists(final String filePath) {
        // The path is trimmed first, so surrounding whitespace is ignored; null, blank or an error
        // gives false.
        boolean ret = false;
        if (filePath != null) {
            String p = filePath.trim();
            if (!TextUtils.isEmpty(p)) {
                try {
                    ret = new File(p).exists();
                } catch (Exception ignore) {
                }
            }
        }
        return ret;
    }

    /**
     * Writes JPEG at qualityJpeg, 0 to 100, and overwrites any existing file. Returns the File
     * only when compress reports success, otherwise null.
     */
    public static File saveBitmapTo(final Bitmap bitmap, final String targetFullPath, final int qualityJpeg) {
        File ret = null;
        if (bitmap != null && targetFullPath != null) {
            try (FileOutputStream fo = new FileOutputStream(targetFullPath);) {
                boolean compress = bitmap.compress(Bitmap.CompressFormat.JPEG, qualityJpeg, fo);
                if (compress) {
                    ret = new File(targetFullPath);
                }
            } catch (Throwable ignore) {
            }
        }
        return ret;
    }

    /**
     * 保存图片文件到相册，使在其余APP中可以看到这个图片
     *
     * @param path
     * @param showToast
     */
    public static void saveImageToDCIM(final Context context, final String path, final boolean showToast, final String fileName) {
        // Any exception from either save path is caught and printed, so callers get no result and
        // only the optional toast shows the outcome.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                //安卓Q及以上，使用新方式写入，失败时再用老方式
                boolean s = saveImageToDCIMOnAndroid10(context, path, showToast, fileName);
                // The legacy path runs only when the MediaStore insert or copy fails, and it gets the
                // same arguments.
                if (!s) {
                    saveImageToDCIMBelowAndroid10(context, path, showToast, fileName);
                }
            } else {
                //非安卓Q，使用老方式
                saveImageToDCIMBelowAndroid10(context, path, showToast, fileName);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Null or empty text shows nothing. The toast is shown directly on the main thread; from any
     * other thread it is posted to a main-looper Handler.
     */
    public static void showToast(final Context context, final String text) {
        if (context != null && text != null && (!TextUtils.isEmpty(text))) {
            try {
                // Toasts are created on the main looper here; a background thread without a looper
                // cannot create one directly.
                if (Looper.getMainLooper().isCurrentThread()) {
                    Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
                } else {
                    new Handler(Looper.getMainLooper()).post(() -> {
                        try {
                            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
                        } catch (Exception ignore) {

                        }
                    });
                }
            } catch (Exception ignore) {

            }
        }
    }

    /**
     * Media store column name for the pending flag; while it is 1 the entry is hidden from other
     * apps.
     */
    private static final String IS_PENDING = "is_pending";
    /**
     * Name of the primary external storage volume, passed to the MediaStore getContentUri calls in
     * this class.
     */
    public static final String VOLUME_EXTERNAL_PRIMARY = "external_primary";

    /**
     * 保存文件到安卓Q及以上的媒体库
     *
     * @param imagePath
     * @param showToast
     */
    private static boolean saveImageToDCIMOnAndroid10(final Context context, final String imagePath, final boolean showToast, final String fileName) {
        // Returns true only when the entry was inserted and the copy finished without an
        // IOException; false makes saveImageToDCIM try the legacy path.
        boolean ret = false;
        File imgFile = new File(imagePath);
        if (imgFile.exists()) {
            // The title is "yk_" plus the source file name; the display name uses fileName when
            // given, otherwise this same title.
            final String DISPLAY_NAME = "yk_" + imgFile.getName();
            final long size = imgFile.length();
            ContentResolver resolver = context.getContentResolver();
            ContentValues values = new ContentValues();
            long now = System.currentTimeMillis();
            values.put(MediaStore.Images.Media.TITLE, DISPLAY_NAME);
            if (fileName != null) {
                values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
            } else {
                values.put(MediaStore.Images.Media.DISPLAY_NAME, DISPLAY_NAME);
            }
            values.put(MediaStore.Images.ImageColumns.DATE_MODIFIED, now / 1000);
            values.put(MediaStore.Images.ImageColumns.DATE_ADDED, now / 1000);
            values.put(MediaStore.Images.ImageColumns.SIZE, size);
            // The MIME type is set only for paths ending exactly in ".png" or ".jpg"; other
            // suffixes, including ".jpeg" and uppercase ones, insert no MIME type.
            if (imagePath.endsWith(".png")) {
                values.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/png");
            } else if (imagePath.endsWith(".jpg")) {
                values.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/jpeg");
            }
            // DATE_TAKEN is in milliseconds, unlike the two date columns above, which are in
            // seconds.
            values.put(MediaStore.Images.ImageColumns.DATE_TAKEN, System.currentTimeMillis());
            // 写入前设置为待定状态，写入后再改回去
            values.put(IS_PENDING, 1);
            // The row goes into the image collection of the primary external volume.
            Uri external = MediaStore.Images.Media.getContentUri(VOLUME_EXTERNAL_PRIMARY);
            // A null insert result skips the copy and leaves ret false, which makes the caller
            // fall back to the legacy path.
            Uri insertUri = resolver.insert(external, values);
            if (insertUri != null) {
                ParcelFileDescriptor parcelFileDescriptor = null;
                FileOutputStream os = null;
                FileInputStream is = null;
                try {
                    // Opened in write mode; the bytes are copied in 1024-byte chunks from the
                    // source file into the new entry.
                    parcelFileDescriptor = context.getContentResolver().openFileDescriptor(insertUri, "w");
                    if (parcelFileDescriptor != null) {
                        os = new FileOutputStream(parcelFileDescriptor.getFileDescriptor());
                        is = new FileInputStream(imgFile);
                        byte[] buffer = new byte[1024];
                        int byteCount = 0;
                        while ((byteCount = is.read(buffer)) != -1) {
                            os.write(buffer, 0, byteCount);
                        }
                        os.flush();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    // The half-written entry is deleted before returning false; the finally block
                    // still closes the descriptor and both streams.
                    resolver.delete(insertUri, null, null);
                    return false;
                } finally {
                    if (parcelFileDescriptor != null) {
                        try {
                            parcelFileDescriptor.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    if (os != null) {
                        try {
                            os.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    if (is != null) {
                        try {
                            is.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }

                // 写入后取消待定状态
                values.clear();
                // The values are cleared first so this update changes only is_pending and leaves
                // the other columns as inserted.
                values.put(IS_PENDING, 0);
                resolver.update(insertUri, values, null, null);

                if (showToast) {
                    showToast(context, "已保存到手机相册");
                }
                ret = true;
            }
        } else {
            // A missing source only shows a toast and returns false; the legacy path then also
            // finds no file and does nothing.
            if (showToast) {
                showToast(context, "资源不存在");
            }
        }

        return ret;
    }


    /**
     * 安卓比Q低版本的保存图片的方式
     *
     * @param context
     * @param imagePath
     * @param showToast
     */
    private static void saveImageToDCIMBelowAndroid10(final Context context, final String imagePath, final boolean showToast, final String fileName) {
        // Uses the older insertImage call, with fileName as both title and description, and does
        // nothing when the source file is missing.
        File imgFile = new File(imagePath);
        if (imgFile.exists()) {
            ContentResolver resolver = context.getContentResolver();
            try {
                String imageUrl = MediaStore.Images.Media.insertImage(resolver, imagePath, fileName, fileName);
                if (imageUrl != null) {
                    if (showToast) {
                        showToast(context, "已保存至相册");
                    }
                    // The content URI returned by insertImage is broadcast to the media scanner; a
                    // null result shows no toast and sends no broadcast.
                    context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse(imageUrl)));
                }
            } catch (FileNotFoundException e) {
            }
        }
    }

    /**
     * 将assets目录中的资源文件拷贝到指定路径
     *
     * @param context
     * @param assetAdjustPath assets目录下的路径
     * @param cacheCopyTarget 目标文件，已存在时直接返回
     * @return 成功返回目标File，失败返回null
     */
    public static File copyAssetsFile(Context context, String assetAdjustPath, File cacheCopyTarget) {
        // cacheCopyTarget must be non-null. Copying errors are swallowed and give null; a copy
        // that yields zero bytes also gives null.
        File ret = null;
        // An existing target is returned as is and the asset is not read again.
        if (!cacheCopyTarget.exists()) {
            InputStream is = null;
            FileOutputStream fos = null;
            try {
                // 确保目录
                File zfiles = cacheCopyTarget.getParentFile();
                // The parent directory is created if needed and checked again, since mkdirs can
                // fail silently.
                if (!zfiles.exists()) {
                    zfiles.mkdirs();
                }
                if (zfiles.exists()) {
                    is = context.getAssets().open(assetAdjustPath);
                    fos = new FileOutputStream(cacheCopyTarget);
                    // readStream returns the copied byte count; only a positive count marks
                    // success.
                    long fSize = readStream(is, fos);
                    if (fSize > 0) {
                        fos.flush();
                        ret = cacheCopyTarget;
                    }
                }
            } catch (Exception e) {
            } finally {
                try {
                    closeStream(is);
                    closeStream(fos);
                } catch (Exception ignore) {
                }
            }
        } else {
            ret = cacheCopyTarget;
        }

        return ret;
    }

    ////////////////////////////////////INPUT STREAM CONVERT TO ANY USE FILES.///////////////////////////////////

    /**
     * 读取内容Uri文件，例如content://，复制为缓存目录中的文件
     *
     * @param context
     * @param fileUri
     * @return 缓存文件，失败返回null
     */
    public static File readUriToCacheFile(final Context context, final Uri fileUri) {
        // The cache directory path comes from FileSDcard; the method works only if that directory
        // already exists and returns null otherwise, without creating it.
        final String mainPath = FileSDcard.getDiskCacheDir(context, "uri_cache");
        File fp = new File(mainPath);
        if (fp.exists()) {
            ContentResolver resolver = context.getContentResolver();
            String[] projection = {OpenableColumns.DISPLAY_NAME, MediaStore.MediaColumns.MIME_TYPE};
            // The provider's display name and MIME type are queried; either may be absent, so both
            // have fallbacks below.
            Cursor cursor = resolver.query(fileUri, projection, null, null, null);
            String extName = null;
            String libVniqueName = null;
            if(cursor != null && cursor.moveToFirst()){
                // 1. 获取原文件名
                int nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                if (nameIndex >= 0) {
                    extName = cursor.getString(nameIndex);
                }
                //2：获取MIME类型，可能为空
                int mimeTypeIndex = cursor.getColumnIndex(MediaStore.MediaColumns.MIME_TYPE);
                if (mimeTypeIndex >= 0) {
                    libVniqueName = cursor.getString(mimeTypeIndex);
                }
            }
            if (cursor != null) {
                cursor.close();
            }
            // schema holds the URI's last path segment and is used as a fallback name when it
            // contains a dot.
            String schema = fileUri.getLastPathSegment();
            // 3：没有文件名时，使用带扩展名的路径末段，否则生成文件名
            if (TextUtils.isEmpty(extName)) {
                // Without a display name, a dotted last segment such as "report.pdf" is the name;
                // otherwise a "uri_file_" name with the current milliseconds is generated.
                if (!TextUtils.isEmpty(schema) && schema.contains(".")) {
                    extName = schema;
                } else {
                    extName = "uri_file_" + System.currentTimeMillis();
                }
            }
            // Without a provider MIME type, the dotted segment's extension is mapped through
            // getUriExtMime, otherwise application/octet-stream is used.
            if (TextUtils.isEmpty(libVniqueName)) {
                if (!TextUtils.isEmpty(schema) && schema.contains(".")) {
                    libVniqueName = getUriExtMime(fileUri);
                } else {
                    libVniqueName = "application/octet-stream";
                }
            }
            // 4: 文件名没有扩展名时，按MIME类型补上
            if (!TextUtils.isEmpty(libVniqueName)) {
                // An extension is added only for a known MIME type and a name without a dot.
                // Example: display name "photo" with image/jpeg becomes "photo.jpg", while an
                // octet-stream name stays as it is.
                if (!libVniqueName.equals("application/octet-stream")) {
                    if (!extName.contains(".")) {
                        extName = extName + convertMimeExtName(libVniqueName);
                    }
                }
            }
            // 只取文件名部分，防止跳出缓存目录
            File targetFile = new File(fp, new File(extName).getName());
            InputStream is = null;
            FileOutputStream os = null;
            try {
                is = resolver.openInputStream(fileUri);
                // A cached file with the same name is overwritten.
                os = new FileOutputStream(targetFile);
                // Only a positive byte count returns the file; an empty source or an error falls
                // through to null after the streams are closed.
                if (readStream(is, os) > 0) {
                    os.flush();
                    return targetFile;
                }
            } catch (Exception ignore) {

            } finally {
                try {
                    closeStream(is);
                    closeStream(os);
                } catch (Exception ignore) {
                }
            }
        }
        return null;
    }

    /**
     * Follows the ContextWrapper chain through getBaseContext until an Activity is found; null
     * context or a non-wrapper base gives null.
     */
    public static Activity findActivity(Context context) {
        if (context == null) {
            return null;
        }
        if (context instanceof Activity) {
            return (Activity) context;
        } else if (context instanceof ContextWrapper) {
            // Each level unwraps one wrapper, so an Activity inside several nested wrappers is
            // still found.
            return findActivity(((ContextWrapper) context).getBaseContext());
        }
        return null;
    }

    public static boolean isQplus() {
        // True on API level 30 (Build.VERSION_CODES.R) and above.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;
    }
}
