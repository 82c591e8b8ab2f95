/*
 * String and date helpers for display: blank checks, shortening server timestamps, date formatting
 * and parsing with a fixed locale, percentage text to int, and the last segment of a path or URL.
 */
package com.renletix.ggjztea.uitls;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class StringUtil {

    public static boolean isEmpty(String str) {
        // Whitespace-only text counts as empty, as does null.
        return str == null || str.trim().length() == 0;
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }

    /**
     * 服务器日期（yyyy-MM-dd HH:mm:ss）只保留到分钟
     */
    public static String dateToString(String date) {
        if (isEmpty(date)) {
            return "";
        }
        // Keeps the first 16 characters, so a value shaped like yyyy-MM-dd HH:mm:ss becomes
        // yyyy-MM-dd HH:mm; shorter text is returned unchanged.
        return date.length() > 16 ? date.substring(0, 16) : date;
    }

    public static String dateToString(Date date) {
        return date == null ? "" : dateToString(date, "yyyy-MM-dd HH:mm");
    }

    public static String dateToString(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    public static Date stringToDate(String date, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(date);
        } catch (ParseException e) {
            // Unparseable text yields the current time instead of an exception.
            return new Date();
        }
    }

    /**
     * "85%" 或 "85.5%" 转为进度值 85
     */
    public static int percentToInt(String percent) {
        if (isEmpty(percent)) {
            return 0;
        }
        try {
            // The cast truncates: "85.5%" gives 85. Text that is not a number gives 0.
            return (int) Double.parseDouble(percent.replace("%", "").trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static String getFileName(String path) {
        if (isEmpty(path)) {
            return "";
        }
        // Without a '/', lastIndexOf is -1 and the whole string is returned; a trailing '/' gives
        // an empty name.
        return path.substring(path.lastIndexOf('/') + 1);
    }
}
