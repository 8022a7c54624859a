/*
 * An ImageView whose measured height is always set equal to its measured width.
 */
package com.school.littleflower_abids.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SquareImageView extends ImageView {

    public SquareImageView(Context context) {
        super(context);
    }

    public SquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        /**
         * Set height equal to width
         */
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // super.onMeasure runs first so that the width is known, and that width is reused as the
        // height. A view measured 240 px wide becomes 240x240 whatever the height spec was.
        setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
    }

}
