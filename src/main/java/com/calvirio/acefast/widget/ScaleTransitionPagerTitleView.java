/*
 * Tab title that adds optional scaling on top of the colour fade in onEnter and onLeave. Scaling
 * is off until setmEnableScale(true) is called.
 */
package com.calvirio.acefast.widget;

import android.content.Context;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

/**
 * Tab title that fades between the normal and selected colours and, when scaling is enabled,
 * grows from mMinScale to full size as it becomes selected.
 */
public class ScaleTransitionPagerTitleView extends ColorTransitionPagerTitleView {
    private float mMinScale = 0.75f;
    private boolean mEnableScale;

    public ScaleTransitionPagerTitleView(Context context) {
        super(context);
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        super.onEnter(index, totalCount, enterPercent, leftToRight);
        if (mEnableScale) {
            // The scale goes linearly from mMinScale to 1 as enterPercent goes from 0 to 1: with
            // 0.75 and 0.4 it is 0.85.
            setScaleX(mMinScale + (1.0f - mMinScale) * enterPercent);
            setScaleY(mMinScale + (1.0f - mMinScale) * enterPercent);
        }
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        super.onLeave(index, totalCount, leavePercent, leftToRight);
        if (mEnableScale) {
            // The reverse of onEnter: with mMinScale 0.75 and leavePercent 0.4 the scale is 1 -
            // 0.25 * 0.4 = 0.9.
            setScaleX(1.0f + (mMinScale - 1.0f) * leavePercent);
            setScaleY(1.0f + (mMinScale - 1.0f) * leavePercent);
        }
    }

    public float getMinScale() {
        return mMinScale;
    }

    public void setMinScale(float minScale) {
        mMinScale = minScale;
    }

    /**
     * Only affects later onEnter/onLeave calls; a scale already applied stays until the next
     * transition.
     */
    public void setmEnableScale(boolean enableScale) {
        mEnableScale = enableScale;
    }
}
