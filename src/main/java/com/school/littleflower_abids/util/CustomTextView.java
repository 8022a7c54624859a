/*
 * Provides a TextView whose typeface comes from the font attribute in layout XML. The value is
 * mapped to a font asset path and loaded through FontManager's shared instance. Any exception
 * while reading or loading is printed, and the view keeps its default typeface.
 */
package com.school.littleflower_abids.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.school.littleflower_abids.R;

@SuppressLint("AppCompatCustomView")
public class CustomTextView extends TextView {

    public CustomTextView(Context context, AttributeSet attrs) {
        // A defStyle of 0 means no default style attribute is applied.
        this(context, attrs, 0);
    }

    public CustomTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        try {
        TypedArray a = context.obtainStyledAttributes(
                attrs, R.styleable.font, defStyle, 0);
        // Index 0 of the font styleable; it may be null when the attribute is unset.
        String fname = a.getString(0);
        // Recycled right after reading, since fname already holds the value.
        a.recycle();
        // 0 and 1 select bundled Roboto fonts; any other value is used as the font path itself
        String baseName = fname;
        if("0".equals(fname)){
            baseName = "fonts/Roboto-Black.ttf";
        } else if("1".equals(fname)){
            baseName = "fonts/Roboto-Bold.ttf";
        }
        final Typeface font = FontManager.getInstance(getContext())
                .loadFont(baseName);
        setTypeface(font);
        }catch (Exception e){e.printStackTrace();}
    }

    private void internalInit(Context context, AttributeSet attrs) {

    }
}
