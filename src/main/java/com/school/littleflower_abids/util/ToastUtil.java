/*
 * Shows short toasts through one shared instance; the instance holds no state and uses each
 * caller's context.
 */
package com.school.littleflower_abids.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

    private static final ToastUtil ourInstance = new ToastUtil();

    public static ToastUtil getInstance() {
        return ourInstance;
    }

    private ToastUtil() {
    }

    public void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
