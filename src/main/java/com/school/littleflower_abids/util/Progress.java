/*
 * Shows a non-cancelable ProgressDialog held in one static field, which both overloads overwrite
 * and closeProgressBar dismisses.
 */
package com.school.littleflower_abids.util;

import android.app.Activity;
import android.app.ProgressDialog;

public class Progress{

    public static ProgressDialog progressBar;

    public static void intializeProgressBar(Activity activity) {
        progressBar = new ProgressDialog(activity);
        progressBar.setMessage("Loading..");
        progressBar.setCancelable(false);
        progressBar.show();
    }

    public static void intializeProgressBar(Activity activity, String msg) {
        progressBar = new ProgressDialog(activity);
        progressBar.setMessage(msg);
        progressBar.setCancelable(false);
        progressBar.show();
    }

    /**
     * Dismisses only the dialog created last. Calling this before any intializeProgressBar finds
     * progressBar null, and a second intialize without closing loses the earlier dialog.
     */
    public static void closeProgressBar() {
        progressBar.dismiss();
    }
}
