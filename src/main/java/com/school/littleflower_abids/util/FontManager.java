package com.school.littleflower_abids.util;

import android.content.Context;
import android.graphics.Typeface;

/** Loads fonts from the app's assets (Typeface.createFromAsset keeps its own cache). */
public class FontManager {

    private final Context context;

    private FontManager(Context context) {
        this.context = context;
    }

    public static FontManager getInstance(Context context) {
        return new FontManager(context);
    }

    /** path is relative to assets/, e.g. "fonts/Roboto-Bold.ttf". */
    public Typeface loadFont(String path) {
        return Typeface.createFromAsset(context.getAssets(), path);
    }
}
