/*
 * The scroll offset of this FrameLayout selects the page: 0 shows page 0 and one full height shows
 * page 1. onLayout puts the bottom fragment's view one height down and every other child at 0. It
 * restores the offset for currentPage unless a drag or an animation is moving it. Touches are
 * handled only on page 0: onInterceptTouchEvent takes over once an upward drag beats both the
 * touch slop and the sideways move, and onTouchEvent follows the finger. Release settles the view
 * through scrollToPage.
 */
package com.letv.autoapk.ui.discover.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Two full-height pages stacked vertically: the top fragment's view on page 0 and the bottom fragment's
 * view on page 1. An upward drag on page 0 moves to page 1; the way back is scrollToPage.
 */
public class DiscoverViewPager extends FrameLayout {
    private final int touchSlop;
    /**
     * A child is treated as the bottom page only if it is the view of fragments[1]; until
     * setFragments runs, every child is laid out at 0.
     */
    private Fragment[] fragments = new Fragment[2];
    private ViewPager.OnPageChangeListener listener;
    private int currentPage;
    /**
     * Set while a drag is in progress so that onLayout does not snap the offset back mid-gesture.
     */
    private boolean isBeingDragged;
    private float downX, downY;
    private ValueAnimator scrollAnimator;

    public DiscoverViewPager(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setFragments(Fragment top, Fragment bottom, FragmentManager fm) {
        fragments = new Fragment[] { top, bottom };
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.listener = listener;
    }

    public Fragment getFragmentAt(int page) {
        // page must be 0 or 1; any other value throws ArrayIndexOutOfBoundsException.
        return fragments[page];
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int height = bottom - top;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Example: with height 1000 the bottom view spans 1000 to 2000 and every other child
            // spans 0 to 1000.
            int y = fragments[1] != null && child == fragments[1].getView() ? height : 0;
            child.layout(0, y, right - left, y + height);
        }
        if (!isBeingDragged && (scrollAnimator == null || !scrollAnimator.isRunning())) {
            // Example: height 1000 on page 1 gives scrollY 1000, so the bottom view fills the
            // frame again after a resize.
            scrollTo(0, currentPage * height);
        }
    }

    /**
     * Moves to page, animated over durationMs when smooth; notify tells the page change listener.
     */
    public void scrollToPage(int page, boolean smooth, boolean notify, int durationMs) {
        currentPage = page;
        // Before the first layout getHeight is 0, so the target is 0; the next onLayout then
        // corrects it from currentPage.
        int target = page * getHeight();
        // A running animation is cancelled first so that two animators never drive the scroll at
        // the same time.
        if (scrollAnimator != null) {
            scrollAnimator.cancel();
        }
        if (smooth) {
            scrollAnimator = ValueAnimator.ofInt(getScrollY(), target);
            scrollAnimator.setDuration(durationMs);
            scrollAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    scrollTo(0, (Integer) animation.getAnimatedValue());
                }
            });
            scrollAnimator.start();
        } else {
            scrollTo(0, target);
        }
        // The listener gets only onPageSelected, called at once even when the scroll is animated.
        if (notify && listener != null) {
            listener.onPageSelected(page);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // On page 1 touches pass straight to the children, which is why leaving page 1 takes a
        // call to scrollToPage.
        if (currentPage != 0) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                isBeingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = downY - event.getY();
                // dy is positive when the finger moves up. Example: slop 8, finger up 20 and
                // sideways 5 starts the drag; sideways 30 does not.
                if (dy > touchSlop && dy > Math.abs(event.getX() - downX)) {
                    isBeingDragged = true;
                }
                break;
        }
        return isBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (currentPage != 0) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                // Returning true on down keeps the rest of the gesture coming here even when no
                // child took it.
                return true;
            case MotionEvent.ACTION_MOVE:
                isBeingDragged = true;
                // The offset follows the finger, clamped to 0..height. Example: down at 800 and
                // now at 500 gives scrollY 300.
                scrollTo(0, (int) Math.max(0, Math.min(getHeight(), downY - event.getY())));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                isBeingDragged = false;
                // Example: with height 1000, an offset above 250 settles on page 1; 250 or less
                // falls back to page 0.
                int page = getScrollY() > getHeight() / 4 ? 1 : 0;
                // The listener is told only when the drag lands on page 1, over 300 ms.
                scrollToPage(page, true, page == 1, 300);
                return true;
        }
        return false;
    }
}
