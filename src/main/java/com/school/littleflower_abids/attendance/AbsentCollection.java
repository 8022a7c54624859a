/*
 * Wraps one absence date string, with a static list that AttendanceActivity resets and fills.
 */
package com.school.littleflower_abids.attendance;

import java.util.ArrayList;

class AbsentCollection {

    public String date = "";
    public static ArrayList<AbsentCollection> absent_date_collection_arr;

    public AbsentCollection(String date) {
        this.date = date;
    }
}
