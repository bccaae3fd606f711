// Stand-in for the liangmutian MyPicker date and time dialogs: only what this app calls.
package com.example.liangmutian.mypicker;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class DateUtil {
    private static final String PATTERN = "yyyy-MM-dd";

    /** Today as yyyy-MM-dd. */
    public static String getToday() {
        return new SimpleDateFormat(PATTERN, Locale.getDefault()).format(Calendar.getInstance().getTime());
    }

    /** Tomorrow as yyyy-MM-dd. */
    public static String getTomorrow() {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, 1);
        return new SimpleDateFormat(PATTERN, Locale.getDefault()).format(c.getTime());
    }

    public static int getYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    /** "2020-03-07" gives [2020, 3, 7]; parts that are not numbers are left out. */
    public static List<Integer> getDateForString(String date) {
        List<Integer> list = new ArrayList<>();
        if (date == null) return list;
        for (String part : date.trim().split("-")) {
            try {
                list.add(Integer.parseInt(part.trim()));
            } catch (NumberFormatException ignored) {
            }
        }
        return list;
    }
}
