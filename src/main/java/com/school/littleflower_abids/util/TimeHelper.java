package com.school.littleflower_abids.util;

import java.text.SimpleDateFormat;
import java.util.Locale;

/** Formats the server's "yyyy-MM-dd HH:mm:ss" dates for display; any other text is shown as it is. */
public class TimeHelper {

    private static final TimeHelper ourInstance = new TimeHelper();

    public static TimeHelper getInstance() {
        return ourInstance;
    }

    private TimeHelper() {
    }

    private String format(String date, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.ENGLISH)
                    .format(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).parse(date));
        } catch (Exception e) {
            return date;
        }
    }

    /** e.g. "05 Mar 2024". */
    public String getMessagesDate(String date) {
        return format(date, "dd MMM yyyy");
    }

    /** e.g. "05 Mar 2024, 09:07 AM". */
    public String formatCopiedMsgTimeStamp(String date) {
        return format(date, "dd MMM yyyy, hh:mm a");
    }
}
