// Stand-in for com.chahinem.pageindicator (not served by any Maven registry here): a blank View; no real dot drawing.
package com.chahinem.pageindicator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class PageIndicator extends View {
    public PageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void attachTo(ViewPager viewPager) {
    }

    public void swipeNext() {
    }

    public void swipePrevious() {
    }
}
