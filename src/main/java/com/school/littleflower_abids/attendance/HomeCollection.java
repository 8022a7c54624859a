/*
 * Wraps one present date string, with a static list AttendanceActivity resets and fills.
 */
package com.school.littleflower_abids.attendance;

import java.util.ArrayList;

class HomeCollection {

    public String date = "";
    public static ArrayList<HomeCollection> date_collection_arr;

    public HomeCollection(String date) {
        this.date = date;
    }
}
