// Stand-in for com.chahinem.pageindicator (not served by any Maven registry here): keeps the current page of its ViewPager; no real dot drawing.
package com.chahinem.pageindicator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class PageIndicator extends View {
    private ViewPager pager;
    private int currentPage;

    public PageIndicator(Context context) {
        super(context);
    }

    public PageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void attachTo(ViewPager viewPager) {
        pager = viewPager;
        currentPage = viewPager.getCurrentItem();
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentPage = position;
            }
        });
    }

    public void swipeNext() {
        if (pager != null && pager.getAdapter() != null && currentPage < pager.getAdapter().getCount() - 1) {
            currentPage++;
        }
    }

    public void swipePrevious() {
        if (currentPage > 0) {
            currentPage--;
        }
    }

    public int getCurrentPage() {
        return currentPage;
    }
}
