package com.school.littleflower_abids.util.loginuserdata;

import org.json.JSONArray;

/** Data handed from one screen to the next: the admin fee rows shown by FeestudentListActivity. */
public class DataManager {

    public static JSONArray feeList;
}
