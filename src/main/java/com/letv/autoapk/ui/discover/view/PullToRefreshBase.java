/*
 * Turns vertical drags at an edge of the refreshable view into a refresh state machine.
 * onInterceptTouchEvent waits for a drag past the touch slop while the subclass reports its view
 * at the matching edge. onTouchEvent then feeds each move to pullEvent, which turns the distance
 * into a scroll and a state. setState updates the pull layout, animates the scroll and calls the
 * listeners. currentMode, the direction of the current or last pull, picks the layout and the
 * listener. Subclasses supply the view and the two edge checks.
 */
package com.letv.autoapk.ui.discover.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import com.letv.autoapk.R;

/**
 * A vertical LinearLayout around the refreshable view V, with a pull layout above it and one below it,
 * both kept out of sight by negative padding. Pulling past the start or the end scrolls them in; releasing
 * past a pull layout's height refreshes. A pull from the start calls the refresh listener's
 * onPullDownToRefresh and then the jump listener; a pull from the end calls onPullUpToRefresh.
 */
public abstract class PullToRefreshBase<V extends View> extends LinearLayout {
    /**
     * The finger distance is divided by this, so the layouts move half as far as the finger.
     */
    static final float FRICTION = 2.0f;
    /**
     * Duration in milliseconds of every settle animation run by smoothScrollTo.
     */
    static final int SCROLL_DURATION = 200;

    private final int touchSlop;
    /**
     * Height of each pull layout, the amount of padding that hides it, and the scroll distance
     * needed before a release refreshes.
     */
    private final int layoutSize;
    private final V refreshableView;
    private final PullLayout headerLayout;
    private final PullLayout footerLayout;
    private RefreshMode mode = RefreshMode.getDefault();
    /**
     * Picks the header or the footer for layout updates and listener calls; it is set by
     * updateUIForMode and by startDrag.
     */
    private RefreshMode currentMode;
    private RefreshState state = RefreshState.RESET;
    private boolean isBeingDragged;
    /**
     * initialMotionY stays at the down point for the whole gesture, while lastMotionY follows the
     * finger.
     */
    private float lastMotionX, lastMotionY, initialMotionY;
    private ValueAnimator scrollAnimator;
    private OnRefreshListener<V> refreshListener;
    /**
     * Called only for refreshes that start from the top, after refreshListener.
     */
    private OnPullListener<V> jumpListener;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        layoutSize = getResources().getDimensionPixelSize(R.dimen.discover_pull_layout_height);
        refreshableView = createRefreshableView(context, attrs);
        // Zero height with weight 1 lets the refreshable view take all space left after the pull
        // layouts.
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        LoadingStyle style = LoadingStyle.getDefault();
        headerLayout = style.createLayout(context, RefreshMode.PULL_FROM_START, Orientation.VERTICAL, null);
        footerLayout = style.createLayout(context, RefreshMode.PULL_FROM_END, Orientation.VERTICAL, null);
        updateUIForMode();
    }

    protected abstract V createRefreshableView(Context context, AttributeSet attrs);

    protected abstract boolean isReadyForPullStart();

    protected abstract boolean isReadyForPullEnd();

    public final V getRefreshableView() {
        return refreshableView;
    }

    public void setOnRefreshListener(OnRefreshListener<V> listener) {
        refreshListener = listener;
    }

    public void setOnJumpListener(OnPullListener<V> listener) {
        jumpListener = listener;
    }

    public void setMode(RefreshMode mode) {
        // Setting the same mode again does nothing, so the layouts are not removed and re-added
        // needlessly.
        if (mode != this.mode) {
            this.mode = mode;
            updateUIForMode();
        }
    }

    public void onRefreshComplete() {
        // Only a running refresh is ended; calls in any other state do nothing.
        if (state == RefreshState.REFRESHING) {
            setState(RefreshState.RESET);
        }
    }

    private void updateUIForMode() {
        // Both layouts are removed first so repeated calls never add one twice; removing a view
        // that is not a child does nothing.
        removeView(headerLayout);
        removeView(footerLayout);
        if (mode.canPullFromStart()) {
            // Index 0 puts the header above the refreshable view.
            addView(headerLayout, 0, new LayoutParams(LayoutParams.MATCH_PARENT, layoutSize));
        }
        if (mode.canPullFromEnd()) {
            addView(footerLayout, new LayoutParams(LayoutParams.MATCH_PARENT, layoutSize));
        }
        // Negative padding of one layout height pushes each present layout out of the visible
        // area. Example: layoutSize 100 gives top padding -100 when pulling from the start is
        // allowed.
        setPadding(0, mode.canPullFromStart() ? -layoutSize : 0, 0, mode.canPullFromEnd() ? -layoutSize : 0);
        // For BOTH the start side is chosen until a drag picks its own direction in startDrag.
        currentMode = mode != RefreshMode.BOTH ? mode : RefreshMode.PULL_FROM_START;
    }

    private boolean isReadyForPull() {
        return (mode.canPullFromStart() && isReadyForPullStart()) || (mode.canPullFromEnd() && isReadyForPullEnd());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // While refreshing no touches are taken, so a new pull cannot begin until
        // onRefreshComplete resets the state.
        if (!mode.isRefreshable() || state == RefreshState.REFRESHING) {
            return false;
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            isBeingDragged = false;
            return false;
        }
        if (action == MotionEvent.ACTION_DOWN) {
            // Positions are recorded only when the view is at an edge; otherwise they keep their
            // old values and no drag can start from this down.
            if (isReadyForPull()) {
                lastMotionY = initialMotionY = event.getY();
                lastMotionX = event.getX();
                isBeingDragged = false;
            }
        } else if (action == MotionEvent.ACTION_MOVE && !isBeingDragged && isReadyForPull()) {
            float y = event.getY();
            float diff = y - lastMotionY;
            // The move must beat the slop and be more vertical than horizontal. Example: slop 8,
            // down 20 and sideways 5 qualifies; sideways 25 does not.
            if (Math.abs(diff) > touchSlop && Math.abs(diff) > Math.abs(event.getX() - lastMotionX)) {
                // A positive diff means the finger moved down, which pulls from the start; a
                // negative diff pulls from the end.
                if (mode.canPullFromStart() && diff >= 1f && isReadyForPullStart()) {
                    startDrag(y, RefreshMode.PULL_FROM_START);
                } else if (mode.canPullFromEnd() && diff <= -1f && isReadyForPullEnd()) {
                    startDrag(y, RefreshMode.PULL_FROM_END);
                }
            }
        }
        return isBeingDragged;
    }

    private void startDrag(float y, RefreshMode direction) {
        // Only lastMotionY moves here; initialMotionY stays at the down point, so pullEvent's
        // distance includes the slop already travelled.
        lastMotionY = y;
        isBeingDragged = true;
        currentMode = direction;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mode.isRefreshable() || state == RefreshState.REFRESHING) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Returning true keeps the rest of the gesture when no child consumed the down.
                if (isReadyForPull()) {
                    lastMotionY = initialMotionY = event.getY();
                    return true;
                }
                return false;
            case MotionEvent.ACTION_MOVE:
                if (isBeingDragged) {
                    lastMotionY = event.getY();
                    pullEvent();
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (isBeingDragged) {
                    isBeingDragged = false;
                    // Releasing past one layout height starts a refresh; a shorter pull springs
                    // back through reset.
                    if (state == RefreshState.RELEASE_TO_REFRESH) {
                        setState(RefreshState.REFRESHING);
                    } else {
                        setState(RefreshState.RESET);
                    }
                    return true;
                }
                break;
        }
        return false;
    }

    private void pullEvent() {
        int scroll;
        // The clamp keeps the scroll on the pulled side, so a pull from the end never reveals the
        // header, and the reverse.
        if (currentMode == RefreshMode.PULL_FROM_END) {
            // Example: the finger moves up 300 from the down point, giving 300 / 2 = 150, so the
            // content scrolls up 150 and shows the footer.
            scroll = Math.round(Math.max(initialMotionY - lastMotionY, 0) / FRICTION);
        } else {
            // Example: the finger moves down 300, giving min(-300, 0) / 2 = -150, so the content
            // scrolls down and shows the header.
            scroll = Math.round(Math.min(initialMotionY - lastMotionY, 0) / FRICTION);
        }
        scrollTo(0, scroll);
        // A zero scroll leaves both the layout and the state as they were.
        if (scroll != 0) {
            (currentMode == RefreshMode.PULL_FROM_END ? footerLayout : headerLayout).onPull(Math.abs(scroll) / (float) layoutSize);
            // Example: with layoutSize 100, a scroll of 60 stays at pull to refresh and a scroll
            // of 150 switches to release to refresh.
            setState(Math.abs(scroll) < layoutSize ? RefreshState.PULL_TO_REFRESH : RefreshState.RELEASE_TO_REFRESH);
        }
    }

    private void setState(RefreshState newState) {
        // Repeated states are ignored, so layout callbacks, animations and listeners run once per
        // change, not on every move.
        if (newState == state) {
            return;
        }
        state = newState;
        PullLayout layout = currentMode == RefreshMode.PULL_FROM_END ? footerLayout : headerLayout;
        switch (newState) {
            case PULL_TO_REFRESH:
                layout.pullToRefresh();
                break;
            case RELEASE_TO_REFRESH:
                layout.releaseToRefresh();
                break;
            case REFRESHING:
                layout.refreshing();
                // The scroll settles at exactly one layout height, so the pull layout stays fully
                // shown during the refresh.
                smoothScrollTo(currentMode == RefreshMode.PULL_FROM_END ? layoutSize : -layoutSize);
                callRefreshListener();
                break;
            case RESET:
                // Both layouts are reset because the last pull may have used either side.
                headerLayout.reset();
                footerLayout.reset();
                smoothScrollTo(0);
                break;
        }
    }

    private void callRefreshListener() {
        // A pull from the end calls only onPullUpToRefresh; a pull from the start calls
        // onPullDownToRefresh and then the jump listener.
        if (currentMode == RefreshMode.PULL_FROM_END) {
            if (refreshListener != null) {
                refreshListener.onPullUpToRefresh(this);
            }
        } else {
            if (refreshListener != null) {
                refreshListener.onPullDownToRefresh(this);
            }
            if (jumpListener != null) {
                jumpListener.onRefresh(this);
            }
        }
    }

    private void smoothScrollTo(int y) {
        // Any running animation is cancelled so a new target takes over instead of two animators
        // fighting over the scroll.
        if (scrollAnimator != null) {
            scrollAnimator.cancel();
        }
        // The animation starts from the current scroll, wherever the finger left it.
        scrollAnimator = ValueAnimator.ofInt(getScrollY(), y);
        scrollAnimator.setDuration(SCROLL_DURATION);
        scrollAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scrollTo(0, (Integer) animation.getAnimatedValue());
            }
        });
        scrollAnimator.start();
    }
}
