/*
 * Runs a date dialog and, when pickTime is set, a time dialog after it. Both write into one shared
 * Calendar, and deliver then reports every part of it to the listener. The calendar starts at the
 * moment of construction and keeps the last choice, so showing the dialog again opens at the
 * previous pick. Cancelling either dialog calls onDatePickerCancel instead, and without
 * allowFutureDate no later day than today can be chosen.
 */
package com.school.littleflower_abids.util;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/** Shows a date picker, then (if asked) a time picker, and reports the choice to the listener. */
public class DatePickerUtility {

    public interface IDatePickListener {
        /** monthNumber is zero-based (Calendar.MONTH); weekNumber is Calendar.DAY_OF_WEEK; hour is 0-23. */
        void onDateSet(Calendar calendar, Date date, int year, String monthString, String monthStringShort,
                       int monthNumber, int day, String weekString, String weekStringShort, int weekNumber,
                       int hour, int min, int sec, String amPm);

        void onDatePickerCancel();
    }

    private final Context context;
    private final IDatePickListener listener;
    private final boolean pickTime;
    private final boolean allowFutureDate;
    private final Calendar calendar = Calendar.getInstance();

    public DatePickerUtility(Context context, IDatePickListener listener, boolean pickTime, boolean allowFutureDate) {
        this.context = context;
        this.listener = listener;
        this.pickTime = pickTime;
        this.allowFutureDate = allowFutureDate;
    }

    public void showDialog() {
        DatePickerDialog dialog = new DatePickerDialog(context, (view, year, month, day) -> {
            // set(year, month, day) leaves hour, minute and second as they were, so without the
            // time step they keep their values from construction or an earlier pick.
            calendar.set(year, month, day);
            if (pickTime) {
                showTimeDialog();
            } else {
                deliver();
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        if (!allowFutureDate) {
            // The limit is the current time in milliseconds, so today stays selectable but later
            // days do not.
            dialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        }
        dialog.setOnCancelListener(d -> listener.onDatePickerCancel());
        dialog.show();
    }

    private void showTimeDialog() {
        TimePickerDialog dialog = new TimePickerDialog(context, (view, hour, min) -> {
            calendar.set(Calendar.HOUR_OF_DAY, hour);
            calendar.set(Calendar.MINUTE, min);
            // Seconds are zeroed because the time dialog has none; milliseconds are left
            // unchanged.
            calendar.set(Calendar.SECOND, 0);
            deliver();
        }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), false);
        dialog.setOnCancelListener(d -> listener.onDatePickerCancel());
        dialog.show();
    }

    private String text(String pattern) {
        // Locale.ENGLISH keeps month and weekday names in English on any device; "MMMM" gives the
        // full month name and "MMM" the short one.
        return new SimpleDateFormat(pattern, Locale.ENGLISH).format(calendar.getTime());
    }

    private void deliver() {
        Calendar c = calendar;
        listener.onDateSet(c, c.getTime(), c.get(Calendar.YEAR), text("MMMM"), text("MMM"),
                c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH), text("EEEE"), text("EEE"),
                c.get(Calendar.DAY_OF_WEEK), c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE),
                c.get(Calendar.SECOND), c.get(Calendar.AM_PM) == Calendar.AM ? "AM" : "PM");
    }
}
