/*
 * Stateless static helpers for validating strings, formatting numbers and dates, converting
 * between bytes and hex text, reading files, fetching an image over HTTP, and stripping em tags
 * and HTML entities. No method shares state with another, and several throw on null input because
 * they call methods on the argument directly. The date helpers differ in units: getFullDataTime
 * and getTimeStrFromUnixTime take seconds, while getYearDataTime and getHourDataTime take
 * milliseconds. All of them format in the device's default time zone.
 */
package com.solvezo.zhenlipai.common.utils.common;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.util.DisplayMetrics;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ImdUtils
{
    private static final String TAG = "ImdUtils";
	public static final String NULL_VAULE = "无";
    
    public static boolean checkEmail(String text) {
        Pattern regex = Pattern.compile("\\w+([-+.]\\w*)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*");
        return regex.matcher(text).matches();
    }
    
    /**
     * 手机号验证
     * 
     * @return 验证通过返回true
     */
    public static boolean checkPhone(String str)
    {
        Pattern p1 = null;
        Matcher m = null;
        boolean b = false;
        // Whole-string match; for example, "13812345678" passes.
        p1 = Pattern.compile("^(((13[0-9]{1})|15[0-9]{1}|18[0-9]{1}|)+\\d{8})$"); // 验证手机号
        m = p1.matcher(str);
        b = m.matches();
        return b;
    }
    
    public static boolean checkIsCN(String str)
    {
        Pattern p1 = null;
        Matcher m = null;
        boolean b = false;
        // Every character must lie in the range 4E00 to 9FA5 or F900 to FA2D; the + makes an empty
        // string fail.
        p1 = Pattern.compile("^[\\u4E00-\\u9FA5\\uF900-\\uFA2D]+$");
        m = p1.matcher(str);
        b = m.matches();
        return b;
    }
    
    public static boolean checkPassword(String password)
    {
        // Accepts any 6 to 40 characters; since the dot does not match line terminators, a newline
        // anywhere fails.
        Pattern regex = Pattern.compile(".{6,40}");
        return regex.matcher(password).matches();
    }
    
    /**
     * Builds the digits right to left by inserting each new digit at index z, which is 1 after a
     * minus sign and 0 otherwise, and inserts a comma before every fourth digit. For 1234567 the
     * buffer grows "7", "67", "567", ",567", "4,567" and ends "1,234,567"; -1234 gives "-1,234".
     * Zero skips the loop and is returned as "0".
     */
    public static String intFormat(int num)
    {
        int x = 0;
        int y = num;
        int z = x;
        StringBuffer buf = new StringBuffer();
        
        if (y < 0)
        {
            z++;
            buf.append('-');
            y = 0 - y;
        }
        
        while (y > 0)
        {
            if (x == 3)
            {
                if (z <= buf.length())
                {
                    buf.insert(z, ',');
                }
                else
                {
                    buf.append(',');
                }
                x = 0;
            }
            
            if (z <= buf.length())
            {
                buf.insert(z, String.valueOf(y % 10));
            }
            else
            {
                buf.append(String.valueOf(y % 10));
            }
            
            y = y / 10;
            x++;
        }
        
        return num == 0 ? "0" : buf.toString();
    }
    
    /**
     * Sizes the buffer from the file length at call time and keeps reading until read returns 0
     * (buffer full) or -1 (end of file); the stream is closed in finally even when a read throws.
     */
    public static byte[] readBytes(File file) throws IOException
    {
        int cnt = (int) file.length();
        byte[] buf = new byte[cnt];
        
        FileInputStream fis = new FileInputStream(file);
        try
        {
            int readCnt = 0;
            int n = fis.read(buf, readCnt, cnt - readCnt);
            
            while (n > 0)
            {
                readCnt += n;
                n = fis.read(buf, readCnt, cnt - readCnt);
            }
        }
        finally
        {
            fis.close();
        }
        
        return buf;
    }
    
    /**
     * Converts a millisecond span to whole days by integer division, so 90,000,000 ms gives 1; the
     * three helpers below do the same for hours, minutes and seconds.
     */
    private static long lastDate(long l1)
    {
        return l1 / (1000 * 60 * 60 * 24);
    }
    
    private static long lastHours(long l1)
    {
        return l1 / (1000 * 60 * 60);
    }
    
    private static long lastMinute(long l1)
    {
        return l1 / (1000 * 60);
    }
    
    private static long lastSecond(long l1)
    {
        return l1 / (1000);
    }
    
    /**
     * True for null or the empty string only; whitespace counts as content.
     */
    public static boolean inviable(String str)
    {
        return str == null || "".equals(str);
    }
    
    /**
     * 将二进制转换成16进制
     */
    public static String parseByte2HexStr(byte buf[])
    {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < buf.length; i++)
        {
            // Masking with 0xFF stops sign extension, so byte -1 becomes "ff" rather than
            // "ffffffff"; single digits get a leading zero, turning {0x0A, (byte) 0xFF} into
            // "0AFF".
            String hex = Integer.toHexString(buf[i] & 0xFF);
            if (hex.length() == 1)
            {
                hex = '0' + hex;
            }
            sb.append(hex.toUpperCase());
        }
        return sb.toString();
    }
    
    /**
     * 将16进制转换为二进制
     */
    public static byte[] parseHexStr2ByteI(String hexStr)
    {
        // Empty input returns null rather than an empty array; for odd lengths the last character
        // is ignored, and a non-hex character throws NumberFormatException.
        if (hexStr.length() < 1)
            return null;
        byte[] result = new byte[hexStr.length() / 2];
        for (int i = 0; i < hexStr.length() / 2; i++)
        {
            int high = Integer.parseInt(hexStr.substring(i * 2, i * 2 + 1), 16);
            int low = Integer.parseInt(hexStr.substring(i * 2 + 1, i * 2 + 2), 16);
            // Each pair of characters becomes one byte, so "0AFF" yields {10, -1} after the cast.
            result[i] = (byte) (high * 16 + low);
        }
        return result;
    }
    
    public static Bitmap getRemoteImage(URL aURL) throws IOException
    {
        HttpURLConnection conn = (HttpURLConnection) aURL.openConnection();
        conn.setRequestMethod("GET");
        conn.connect();
        Bitmap bm = null;
        // Any status other than 200 returns null without reading the body; decodeStream itself
        // returns null when the data is not a decodable image.
        if (conn.getResponseCode() == HttpURLConnection.HTTP_OK)
        {
            InputStream is = conn.getInputStream();
            bm = BitmapFactory.decodeStream(is);
            is.close();
        }
        return bm;
    }
    
    /**
     * Null returns null; removes <em> and </em> exactly as written and decodes &lt;, &gt;, &amp;
     * and &quot; in any letter case.
     */
    public static String formatResult(String text)
    {
        if(text==null)
            return null;
        StringBuffer bufer = new StringBuffer(text);
        String strCheck;
        String em1 = "<em>";
        String em2 = "</em>";
        if (bufer != null && bufer.length() > 0)
        {
            // 删除或替换后不前进，重新检查当前位置
            int i = 0;
            // Because the same index is checked again after a change, "&amp;lt;" first becomes
            // "&lt;" and then "<".
            while (i < bufer.length())
            {
                int key = bufer.charAt(i);
                switch (key)
                {
                case '<':
                    if (em1.equals(bufer.substring(i, Math.min(i + em1.length(), bufer.length()))))
                    {
                        bufer.delete(i, i + em1.length());
                        continue;
                    }
                    if (em2.equals(bufer.substring(i, Math.min(i + em2.length(), bufer.length()))))
                    {
                        bufer.delete(i, i + em2.length());
                        continue;
                    }
                    
                // The '<' case has no break, so a '<' that is not an em tag falls into the entity
                // checks, which cannot match text starting with '<', and then i advances.
                case '&':
                    strCheck = bufer.substring(i, Math.min(i + 4, bufer.length()));
                    if ("&lt;".equalsIgnoreCase(strCheck))
                    {
                        bufer.replace(i, i + 4, "<");
                        continue;
                    }
                    if ("&gt;".equalsIgnoreCase(strCheck))
                    {
                        bufer.replace(i, i + 4, ">");
                        continue;
                    }
                    
                    strCheck = bufer.substring(i, Math.min(i + 5, bufer.length()));
                    if ("&amp;".equalsIgnoreCase(strCheck))
                    {
                        bufer.replace(i, i + 5, "&");
                        continue;
                    }
                    strCheck = bufer.substring(i, Math.min(i + 6, bufer.length()));
                    if ("&quot;".equalsIgnoreCase(strCheck))
                    {
                        bufer.replace(i, i + 6, "\"");
                        continue;
                    }
                }
                i++;
            }
        }
        return bufer.toString();
    }
    
    /**
     * Removes <em> and </em> in any letter case; after a deletion, i-- cancels the loop's i++ so
     * the character that moved into position i is checked too. Null text throws in the
     * StringBuffer constructor.
     */
    public static String deleteEm(String text)
    {
        StringBuffer bufer = new StringBuffer(text);
        String em = "<em>";
        String em2 = "</em>";
        if (bufer != null)
        {
            for (int i = 0; i < bufer.length(); i++)
            {
                int key = bufer.charAt(i);
                switch (key)
                {
                case '<':
                    if (em.equalsIgnoreCase(bufer.substring(i, Math.min(i + 4, bufer.length()))))
                    {
                        bufer.delete(i, i + 4);
                        i--;
                    }
                    else if (em2.equalsIgnoreCase(bufer.substring(i, Math.min(i + 5, bufer.length()))))
                    {
                        bufer.delete(i, i + 5);
                        i--;
                    }
                    continue;
                }
            }
        }
        return bufer.toString();
    }
    
    /**
     * Needs at least four characters from location onward or substring throws; replaces a single
     * &lt; or &gt; at that position and leaves anything else unchanged.
     */
    public static void replaceLtAndGt(int location, StringBuffer bufer)
    {
        String str = bufer.substring(location, location + 4);
        if ("&lt;".equalsIgnoreCase(str))
        {
            bufer.replace(location, location + 4, "<");
        }
        if ("&gt;".equalsIgnoreCase(str))
        {
            bufer.replace(location, location + 4, ">");
        }
    }
    
    public static List<String> getList(String allStr)
    {
        List<String> list = new ArrayList<String>();
        // String.split drops trailing empty strings, so "a,b," gives [a, b] while "a,,b" keeps the
        // empty middle item.
        String[] strs = allStr.split(",");
        for (int i = 0; i < strs.length; i++)
        {
            list.add(strs[i]);
        }
        return list;
    }
    
    public static int[] getArrayInt(String allStr)
    {
        // Parts are not trimmed, so "1, 2" throws NumberFormatException on " 2".
        String[] strs = allStr.split(",");
        int[] strInt = new int[strs.length];
        for (int i = 0; i < strInt.length; i++)
        {
            strInt[i] = Integer.parseInt(strs[i]);
        }
        return strInt;
    }
    
    public static String listToString(List<String> strs)
    {
        // Null or empty lists yield a single space rather than an empty string; otherwise items
        // are joined with ", ".
        if (strs == null || strs.size() == 0)
        {
            return " ";
        }
        StringBuffer buffer = new StringBuffer();
        buffer.append(strs.get(0));
        for (int i = 1; i < strs.size(); i++)
        {
            buffer.append(", ").append(strs.get(i));
        }
        return buffer.toString();
    }
    
    /**
     * Drops the first seven characters; names of seven characters or fewer return "", and null
     * throws.
     */
    public static String formatFileName(String fielname)
    {
        if (fielname.length() < 8)
            return "";
        return fielname.substring(7);
    }
    
    /**
     * 比较当前最新版本号是否比上一个版本号高
     * 
     * @param oldVersion
     *            上一个版本号
     * @param newVersion
     *            当前最新版本号
     * @return true:more high else false:
     */
    public static boolean isHighVersion(String oldVersion, String newVersion)
    {
        // split takes a regex, hence the escaped dot.
        String[] older = oldVersion.split("\\.");
        String[] newer = newVersion.split("\\.");
        // The shorter array is padded with "0" segments, so "1.2" and "1.2.0" compare equal and
        // the method returns false.
        if (older.length < newer.length)
        {
            String[] newOlder = new String[newer.length];
            System.arraycopy(older, 0, newOlder, 0, older.length);
            for (int i = older.length; i < newOlder.length; i++)
            {
                newOlder[i] = "0";
            }
            older = newOlder;
        }
        else if (older.length > newer.length)
        {
            String[] newNewer = new String[older.length];
            System.arraycopy(newer, 0, newNewer, 0, newer.length);
            for (int i = newer.length; i < newNewer.length; i++)
            {
                newNewer[i] = "0";
            }
            newer = newNewer;
        }
        try
        {
            // Segments compare as integers, so "1.9" against "1.10" returns true; a non-numeric
            // segment makes Integer.valueOf throw and the method return false.
            for (int i = 0; i < older.length; i++)
            {
                int oldv = Integer.valueOf(older[i]);
                int newv = Integer.valueOf(newer[i]);
                if (oldv < newv)
                {
                    return true;
                }
                else if (oldv > newv)
                {
                    return false;
                }
            }
        }
        catch (Exception e)
        {
            return false;
        }
        return false;
    }
    
    /**
     * Each space is replaced by "%20": the insert goes after the space and the delete shifts "%20"
     * into position i, turning "a b" into "a%20b".
     */
    public static String encoderEmpty(String url)
    {
        StringBuffer buf = new StringBuffer(url);
        for (int i = 0; i < buf.length(); i++)
        {
            // 32=空格
            if (buf.charAt(i) == 32)
            {
                buf.insert(i + 1, "%20");
                buf.deleteCharAt(i);
            }
        }
        return buf.toString();
    }
  
    
    /**
     * Returns 61 year strings in descending order, from the current year plus 8 down to the
     * current year minus 52.
     */
    public static String[] getYears()
    {
        final int n = getCurrYear() + 8;
        int size = 61;
        final String[] years = new String[size];
        for (int i = 0; i < years.length; i++)
        {
            years[i] = String.valueOf(n - i);
        }
        return years;
    }
    
    
    public static int getCurrYear()
    {
        Calendar calendar = Calendar.getInstance();
        return calendar.get(Calendar.YEAR);
    }
    
    public static String getCurrTime()
    {
        // Uses the default locale and time zone; the output has no year.
        SimpleDateFormat dataformat = new SimpleDateFormat("MM-dd HH:mm:ss");
        Calendar calendar = Calendar.getInstance();
        return dataformat.format(calendar.getTime());
    }
    
    public static boolean IsSDCardExsit()
    {
        boolean flag = false;
        // Only the MEDIA_MOUNTED state counts, so storage mounted read-only returns false.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
        {
            flag = true;
        }
        return flag;
    }
    
    /** 取得格式化后的时间日期 返回如：2014.10.08 01:29:00 */
    public static String getFullDataTime(long time)
    {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");
        
        // Here time is in seconds and is multiplied by 1000; the two formatters below take
        // milliseconds.
        return sdf.format(new Date(time * 1000));
    }
    
    /** 取得格式化后的时间日期 返回如：2015.01.04 / Sun */
    public static String getYearDataTime(long time)
    {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd / EEE");
        
        return sdf.format(new Date(time));
    }
    
    /** 取得格式化后的时间日期 返回如：01:30 */
    public static String getHourDataTime(long time)
    {
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        
        return sdf.format(new Date(time));
    }
    
    /**
     * 获取屏幕宽度
     */
    public static int getDisplayWidth(Activity context)
    {
        DisplayMetrics dm = new DisplayMetrics();
        // Reads the default display's metrics; the width is in pixels.
        context.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }
    
    /**
     * 输入用户选择的日期字符串
     * 返回输入时间的unix时间戳
     * @param user_time yyyy.mm.dd.hh.mm.ss
     */
    public static String getUnixTimeFromTimeStr(String user_time) {
        String str = null;
        // Parses in the default time zone and returns whole seconds as a string; input that cannot
        // be parsed prints the stack trace and returns null.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd.HH.mm.ss");
            try {
                str = String.valueOf(sdf.parse(user_time).getTime() / 1000);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return str;
    }
    
    /**
     * 返回cc时间
     * @param cc_time 时间单位是秒
     */
    public static String getTimeStrFromUnixTime(String cc_time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
        // cc_time must be decimal seconds; a non-numeric value throws NumberFormatException.
        long l = Long.valueOf(cc_time);
        return sdf.format(new Date(l * 1000L));
    }
}
