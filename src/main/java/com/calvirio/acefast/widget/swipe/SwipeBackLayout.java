/*
 * Swipe-to-go-back container. attachToActivity moves the activity's decor child into this layout
 * and makes it the content view. A ViewDragHelper captures the content only for touches that start
 * at the left edge, moves it horizontally, and on release settles it back to 0 or fully out to the
 * right. onViewPositionChanged turns each position into mScrollPercent, which drives the scrim,
 * the threshold callback and finishing the activity at 100%. computeScroll keeps settling
 * animations running frame by frame.
 */
package com.calvirio.acefast.widget.swipe;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps an activity's content so it can be dragged from the left edge; released past the
 * threshold (or flung right) it slides out and the activity finishes. A scrim darkens the screen
 * below in proportion to how much content is still covering it.
 */
public class SwipeBackLayout extends FrameLayout {
    /**
     * Fraction of the content width that a release with no horizontal velocity must exceed for the
     * content to slide out rather than back.
     */
    private static final float DEFAULT_SCROLL_THRESHOLD = 0.3f;
    private static final int DEFAULT_SCRIM_COLOR = 0x99000000;
    private static final int MIN_FLING_VELOCITY = 400; // dp per second

    private final ViewDragHelper mDragHelper;
    private final List<SwipeListener> mListeners = new ArrayList<>();
    private Activity mActivity;
    private View mContentView;
    private boolean mEnable = true;
    private boolean mInLayout;
    /**
     * Armed when a drag is captured or the percent drops below the threshold, and disarmed once
     * onScrollOverThreshold fires, so listeners hear one call per crossing.
     */
    private boolean mIsScrollOverValid;
    private float mScrollThreshold = DEFAULT_SCROLL_THRESHOLD;
    private float mScrollPercent;
    private float mScrimOpacity;
    private int mContentLeft;

    public interface SwipeListener {
        void onScrollStateChange(int state, float scrollPercent);

        void onEdgeTouch(int edgeFlag);

        void onScrollOverThreshold();
    }

    public SwipeBackLayout(Context context) {
        super(context);
        mDragHelper = ViewDragHelper.create(this, new ViewDragCallback());
        mDragHelper.setEdgeTrackingEnabled(ViewDragHelper.EDGE_LEFT);
        // ViewDragHelper reports release velocities below this minimum as zero, so slow releases
        // are decided by the threshold rather than by direction.
        mDragHelper.setMinVelocity(MIN_FLING_VELOCITY * getResources().getDisplayMetrics().density);
    }

    public void setEnableGesture(boolean enable) {
        mEnable = enable;
    }

    public void setScrollThreshold(float threshold) {
        // Both ends are excluded: 0 would make any release finish, and 1 could never be exceeded.
        if (threshold >= 1.0f || threshold <= 0) {
            throw new IllegalArgumentException("Threshold value should be between 0 and 1.0");
        }
        mScrollThreshold = threshold;
    }

    public void addSwipeListener(SwipeListener listener) {
        mListeners.add(listener);
    }

    public void removeSwipeListener(SwipeListener listener) {
        mListeners.remove(listener);
    }

    public void setContentView(View view) {
        mContentView = view;
    }

    /**
     * Slides the content out to the right; the activity finishes when it is fully out.
     */
    public void scrollToFinishActivity() {
        // With no content view there is nothing to animate, so the activity finishes at once when
        // one is attached.
        if (mContentView == null) {
            if (mActivity != null) mActivity.finish();
            return;
        }
        for (SwipeListener listener : mListeners) {
            listener.onEdgeTouch(ViewDragHelper.EDGE_LEFT);
        }
        // Sliding the content to its own width drives onViewPositionChanged up to a percent of 1,
        // which finishes the activity. invalidate starts the computeScroll loop that advances the
        // slide.
        mDragHelper.smoothSlideViewTo(mContentView, mContentView.getWidth(), 0);
        invalidate();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!mEnable) {
            return false;
        }
        // If ViewDragHelper throws this exception, the touch is not intercepted and the children
        // handle it as usual.
        try {
            return mDragHelper.shouldInterceptTouchEvent(event);
        } catch (ArrayIndexOutOfBoundsException e) {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mEnable) {
            return false;
        }
        mDragHelper.processTouchEvent(event);
        // Returning true keeps the rest of the gesture coming here so the helper sees the moves
        // and the release.
        return true;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        mInLayout = true;
        // Only the content is laid out, at mContentLeft rather than 0, so a relayout during a drag
        // keeps it where it was dragged. Other children are not positioned here.
        if (mContentView != null) {
            mContentView.layout(mContentLeft, 0, mContentLeft + mContentView.getMeasuredWidth(), mContentView.getMeasuredHeight());
        }
        mInLayout = false;
    }

    @Override
    public void requestLayout() {
        // Layout requests raised while onLayout runs are dropped, so positioning the content
        // cannot schedule another layout pass.
        if (!mInLayout) {
            super.requestLayout();
        }
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        boolean drawContent = child == mContentView;
        boolean ret = super.drawChild(canvas, child, drawingTime);
        // The scrim covers only the strip left of the content's left edge, and only while a drag
        // or settle is active. Its alpha is the top byte of DEFAULT_SCRIM_COLOR times
        // mScrimOpacity: with content at 540 of 1080 px, the opacity is 0.5 and the alpha is half
        // that byte.
        if (drawContent && mScrimOpacity > 0 && mDragHelper.getViewDragState() != ViewDragHelper.STATE_IDLE) {
            int baseAlpha = (DEFAULT_SCRIM_COLOR & 0xff000000) >>> 24;
            int alpha = (int) (baseAlpha * mScrimOpacity);
            int color = alpha << 24 | (DEFAULT_SCRIM_COLOR & 0xffffff);
            canvas.save();
            canvas.clipRect(0, 0, child.getLeft(), getHeight());
            canvas.drawColor(color);
            canvas.restore();
        }
        return ret;
    }

    @Override
    public void computeScroll() {
        // Updated before settling so that each animation frame draws the scrim for the latest
        // percent; continueSettling returns true while the slide is still moving.
        mScrimOpacity = 1 - mScrollPercent;
        if (mDragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    /**
     * Moves the activity's decor child into this layout and puts this layout into the decor view.
     */
    public void attachToActivity(Activity activity) {
        mActivity = activity;
        // The sliding content takes the theme's window background with it, so it stays opaque
        // while it moves over the area it uncovers.
        TypedArray a = activity.getTheme().obtainStyledAttributes(new int[]{android.R.attr.windowBackground});
        int background = a.getResourceId(0, 0);
        a.recycle();

        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        ViewGroup decorChild = (ViewGroup) decor.getChildAt(0);
        if (background != 0) {
            decorChild.setBackgroundResource(background);
        }
        // A view can have only one parent, so it must leave the decor before addView here.
        decor.removeView(decorChild);
        addView(decorChild);
        setContentView(decorChild);
        decor.addView(this);
    }

    private class ViewDragCallback extends ViewDragHelper.Callback {

        @Override
        public boolean tryCaptureView(View view, int pointerId) {
            // Only touches that start on the left edge can grab the content; the edge is set by
            // setEdgeTrackingEnabled in the constructor.
            boolean ret = view == mContentView && mDragHelper.isEdgeTouched(ViewDragHelper.EDGE_LEFT, pointerId);
            if (ret) {
                for (SwipeListener listener : mListeners) {
                    listener.onEdgeTouch(ViewDragHelper.EDGE_LEFT);
                }
                mIsScrollOverValid = true;
            }
            return ret;
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            // Any value above zero makes ViewDragHelper treat the content as horizontally
            // draggable even when its children consume clicks.
            return 1;
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            super.onViewPositionChanged(changedView, left, top, dx, dy);
            // Math.max avoids dividing by zero before the content has a width. At left 324 of 1080
            // the percent is 0.3.
            mScrollPercent = Math.abs((float) left / Math.max(1, mContentView.getWidth()));
            mContentLeft = left;
            invalidate();
            if (mScrollPercent < mScrollThreshold && !mIsScrollOverValid) {
                mIsScrollOverValid = true;
            }
            // Fires only while a finger is dragging, not while settling after release or during
            // scrollToFinishActivity.
            if (mScrollPercent >= mScrollThreshold && mIsScrollOverValid
                    && mDragHelper.getViewDragState() == ViewDragHelper.STATE_DRAGGING) {
                mIsScrollOverValid = false;
                for (SwipeListener listener : mListeners) {
                    listener.onScrollOverThreshold();
                }
            }
            // At 100% the content is off-screen, so the activity finishes with no exit animation.
            // The isFinishing check keeps later position callbacks from finishing it again.
            if (mScrollPercent >= 1 && mActivity != null && !mActivity.isFinishing()) {
                mActivity.finish();
                mActivity.overridePendingTransition(0, 0);
            }
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            int childWidth = releasedChild.getWidth();
            // Any rightward fling slides the content out, and any leftward fling sends it back
            // even past the threshold. With no velocity, the threshold decides: releasing at 400
            // of 1080 px (0.37 > 0.3) slides out.
            int left = xvel > 0 || (xvel == 0 && mScrollPercent > mScrollThreshold) ? childWidth : 0;
            mDragHelper.settleCapturedViewAt(left, 0);
            invalidate();
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            // Keeps the content between its resting position and one full width to the right, so
            // it can't be dragged left off-screen.
            return Math.min(child.getWidth(), Math.max(left, 0));
        }

        @Override
        public void onViewDragStateChanged(int state) {
            super.onViewDragStateChanged(state);
            // Listeners get each drag state change (idle, dragging or settling) with the percent
            // at that moment.
            for (SwipeListener listener : mListeners) {
                listener.onScrollStateChange(state, mScrollPercent);
            }
        }
    }
}
