/*
 * Keeps one loader dialog for the whole app and shows, hides or discards it on the UI thread of
 * the last Activity passed in. showProgress records the context and creates the dialog lazily.
 * closeProgressBar only hides it so it can be reused. destroyProgressBar hides it and clears the
 * reference, so the next show builds a new dialog for the current Activity.
 */
package com.school.littleflower_abids.util;

import android.app.Activity;
import android.content.Context;

public class ProgressBarUtil {

    private ProgressBar progressBar;
    private Context context;

    private static ProgressBarUtil ourInstance = new ProgressBarUtil();

    public static ProgressBarUtil getInstance() {
        if (ourInstance == null){
            ourInstance = new ProgressBarUtil();
            return ourInstance;
        }
        return ourInstance;
    }


    private ProgressBarUtil() {
    }

    /**
     * The context is cast to Activity, so a non-Activity context fails with ClassCastException. An
     * existing dialog stays bound to the context it was built with until destroyProgressBar runs.
     */
    public void showProgress(Context context) {
        this.context = context;
        ((Activity) this.context).runOnUiThread(new Runnable() {
            public void run() {
                if(progressBar == null){
                    progressBar = new ProgressBar(ProgressBarUtil.this.context);
                }
                if(!progressBar.isShowing()) {
                    progressBar.show();
                }
            }

        });

    }

    public void closeProgressBar(){
        // Does nothing if showProgress has never been called.
        if(context != null) {
            ((Activity) context).runOnUiThread(new Runnable() {
                public void run() {
                    if (progressBar != null) {
                        if (progressBar.isShowing())
                            progressBar.dismiss();
                    }
                }
            });
        }
    }

    public void destroyProgressBar(){
        // Copied to a final local because the field is cleared at once, before the posted Runnable
        // gets to run.
        final ProgressBar bar = progressBar;
        if(context != null) {
            ((Activity) context).runOnUiThread(new Runnable() {
            public void run() {
                if (bar != null){
                    if (bar.isShowing()) {
                        bar.dismiss();
                    }
                }

            }
        });
        }
        progressBar = null;
    }
}
