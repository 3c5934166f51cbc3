/*
 * Animates six drawing properties of a MyRippleView when a scene changes. The transition framework
 * calls captureStartValues and captureEndValues, and both copy width, height, density, speed,
 * stroke width and circle width into the values map, under keys held in the static constants.
 * createAnimator then reads those keys from both snapshots and builds one float animator per
 * property, bundled into a 300 ms set. Views that are not a MyRippleView record nothing and fall
 * back to the base class.
 */
package com.calvirio.acefast.transition;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.transition.Transition;
import android.transition.TransitionValues;
import android.view.ViewGroup;

import com.calvirio.acefast.widget.MyRippleView;

public class CustomTransition extends Transition {

    /**
     * These are keys into TransitionValues.values, and captureValues and createAnimator must use
     * the same strings, or the start and end lookups return null.
     */
    private static String PROPNAME_CUSTOM_WIDTH = "andy:ChangeCustom:width";
    private static String PROPNAME_CUSTOM_HEIGHT = "andy:ChangeCustom:height";
    private static String PROPNAME_CUSTOM_DENSITY = "andy:ChangeCustom:density";
    private static String PROPNAME_CUSTOM_SPEED = "andy:ChangeCustom:speed";
    private static String PROPNAME_CUSTOM_STROKE_WIDTH = "andy:ChangeCustom:strokeWidth";
    private static String PROPNAME_CUSTOM_CIRCLE_WIDTH = "andy:ChangeCustom:circleWidth";

    public CustomTransition() {

    }

    @Override
    public void captureStartValues(TransitionValues transitionValues) {
        captureValues(transitionValues);
    }

    @Override
    public void captureEndValues(TransitionValues transitionValues) {
        captureValues(transitionValues);
    }

    /**
     * Both capture callbacks share this, so the start and end snapshots hold the same set of keys.
     */
    private void captureValues(TransitionValues transitionValues) {
        //transitionValues 里面本身持有一个 view对象
        if (transitionValues == null || !(transitionValues.view instanceof MyRippleView)) {
            return;
        }
        MyRippleView circleView = (MyRippleView) transitionValues.view;
        //抓取initiView的部分属性，以备动画进行时用
        transitionValues.values.put(PROPNAME_CUSTOM_WIDTH, circleView.getmWidth());
        transitionValues.values.put(PROPNAME_CUSTOM_HEIGHT, circleView.getmHeight());
        transitionValues.values.put(PROPNAME_CUSTOM_DENSITY, circleView.getDensity());
        transitionValues.values.put(PROPNAME_CUSTOM_SPEED, circleView.getSpeed());
        transitionValues.values.put(PROPNAME_CUSTOM_STROKE_WIDTH, circleView.getStrokeWidth());
        transitionValues.values.put(PROPNAME_CUSTOM_CIRCLE_WIDTH, circleView.getCircleWidth());
    }

    @Override
    public Animator createAnimator(ViewGroup sceneRoot, TransitionValues startValues, TransitionValues endValues) {
        // The framework passes null for either side when the view is missing from that scene,
        // which leaves nothing to interpolate between.
        if (startValues == null || endValues == null) {
            return null;
        }
        //根据前后值，创建补间动画
        if (!(endValues.view instanceof MyRippleView)) {
            // The base Transition returns null here, so no animation runs for other views.
            return super.createAnimator(sceneRoot, startValues, endValues);
        }
        MyRippleView view = (MyRippleView) endValues.view;
        Float startWidth = (Float) startValues.values.get(PROPNAME_CUSTOM_WIDTH);
        Float startHeight = (Float) startValues.values.get(PROPNAME_CUSTOM_HEIGHT);
        Float startDensity = (Float) startValues.values.get(PROPNAME_CUSTOM_DENSITY);
        Float startSpeed = (Float) startValues.values.get(PROPNAME_CUSTOM_SPEED);
        Float startStrokeWidth = (Float) startValues.values.get(PROPNAME_CUSTOM_STROKE_WIDTH);
        Float startCircleWidth = (Float) startValues.values.get(PROPNAME_CUSTOM_CIRCLE_WIDTH);
        Float endWidth = (Float) endValues.values.get(PROPNAME_CUSTOM_WIDTH);
        Float endHeight = (Float) endValues.values.get(PROPNAME_CUSTOM_HEIGHT);
        Float endDensity = (Float) endValues.values.get(PROPNAME_CUSTOM_DENSITY);
        Float endSpeed = (Float) endValues.values.get(PROPNAME_CUSTOM_SPEED);
        Float endStrokeWidth = (Float) endValues.values.get(PROPNAME_CUSTOM_STROKE_WIDTH);
        Float endCircleWidth = (Float) endValues.values.get(PROPNAME_CUSTOM_CIRCLE_WIDTH);

        // ObjectAnimator finds setters by name, so "width" drives setWidth(float) on the view on
        // each frame, and the same holds for the five other property names below.
        ObjectAnimator widthAnim = ObjectAnimator.ofFloat(view, "width", startWidth, endWidth);
        ObjectAnimator heightAnim = ObjectAnimator.ofFloat(view, "height", startHeight, endHeight);
        ObjectAnimator densityAnim = ObjectAnimator.ofFloat(view, "density", startDensity, endDensity);
        ObjectAnimator speedAnim = ObjectAnimator.ofFloat(view, "speed", startSpeed, endSpeed);
        ObjectAnimator strokeWidthAnim = ObjectAnimator.ofFloat(view, "strokeWidth", startStrokeWidth, endStrokeWidth);
        ObjectAnimator circleWidthAnim = ObjectAnimator.ofFloat(view, "circleWidth", startCircleWidth, endCircleWidth);
        AnimatorSet animatorSet = new AnimatorSet();
        // The set's duration applies to every child, so all six animators run for 300 ms.
        animatorSet.setDuration(300);
        // Each call adds one animator with no dependency on the others, so all six start at the
        // same moment.
        animatorSet.playTogether(widthAnim);
        animatorSet.playTogether(heightAnim);
        animatorSet.playTogether(densityAnim);
        animatorSet.playTogether(speedAnim);
        animatorSet.playTogether(strokeWidthAnim);
        animatorSet.playTogether(circleWidthAnim);
        return animatorSet;
    }
}
