/*
 * Opens the private app_pref SharedPreferences file, kept apart from the login_user_pref session
 * store, so deleteUser's clear() leaves it untouched.
 */
package com.school.littleflower_abids.util.loginuserdata;

import android.content.Context;
import android.content.SharedPreferences;

/** The app's own (non-session) preferences. */
public class PrefManager {

    private static final String PREF_NAME = "app_pref";
    private final SharedPreferences pref;

    public PrefManager(Context context) {
        pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }
}
