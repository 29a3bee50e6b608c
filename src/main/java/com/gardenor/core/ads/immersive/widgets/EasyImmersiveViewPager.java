package com.gardenor.core.ads.immersive.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * The horizontal pager of an immersive campaign (one page per panel). Paging by swipe can be
 * locked, e.g. while a panel shows its child page.
 */
public class EasyImmersiveViewPager extends ViewPager {

    private boolean pagingLocked;

    public EasyImmersiveViewPager(Context context) {
        super(context);
    }

    public EasyImmersiveViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPagingLocked(boolean locked) {
        pagingLocked = locked;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return !pagingLocked && super.onInterceptTouchEvent(ev);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return !pagingLocked && super.onTouchEvent(ev);
    }
}
