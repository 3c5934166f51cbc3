package com.calvirio.acefast.widget.swipe.app;

import com.calvirio.acefast.widget.swipe.SwipeBackLayout;

/**
 * Implemented by screens that can be closed with a swipe from the left edge.
 */
public interface SwipeBackActivityBase {
    /**
     * @return the SwipeBackLayout wrapping this screen's content
     */
    SwipeBackLayout getSwipeBackLayout();

    /**
     * Whether the swipe gesture is on; read once when the screen is created.
     */
    boolean isSwipeBackEnable();

    /**
     * Scrolls the content out to the right and finishes the activity.
     */
    void scrollToFinishActivity();
}
