/*
 * Material text input field that replaces any requested typeface with a Roboto font from the app's
 * assets, chosen by style.
 */
package com.school.littleflower_abids.customview.roboto;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import com.google.android.material.textfield.TextInputEditText;

public class RobotoEdittext extends TextInputEditText {

    public RobotoEdittext(Context context) {
        super(context);
    }

    public RobotoEdittext(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RobotoEdittext(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * The tf argument is ignored. BOLD maps to Roboto-Medium, ITALIC to Roboto-MediumItalic, and
     * every other style, including BOLD_ITALIC, to Roboto-Regular; the font is loaded from assets
     * on each call.
     */
    @Override
    public void setTypeface(Typeface tf, int style) {
        if (style == Typeface.BOLD) {
            super.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/roboto/Roboto-Medium.ttf"));
        } else if (style == Typeface.ITALIC) {
            super.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/roboto/Roboto-MediumItalic.ttf"));
        }
        else {
            super.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/roboto/Roboto-Regular.ttf"));
        }
    }
}
