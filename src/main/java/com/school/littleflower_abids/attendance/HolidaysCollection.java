/*
 * Wraps one holiday date string, with a static list that AttendanceActivity resets and fills.
 */
package com.school.littleflower_abids.attendance;

import java.util.ArrayList;

class HolidaysCollection {

    public String date = "";
    public static ArrayList<HolidaysCollection> holidays_date_collection_arr;

    public HolidaysCollection(String date) {
        this.date = date;
    }
}
