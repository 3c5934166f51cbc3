package com.calvirio.acefast.transition;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.text.TextUtils;
import android.transition.Transition;
import android.transition.TransitionValues;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Scene-change transition for TextViews whose text differs between the two scenes: the old text
 * fades out, then the new text fades in (colour alpha animation, text colour restored at the end).
 */
public class ChangeTextTransition extends Transition {
    private static final String PROPNAME_TEXT = "acefast:changeText:text";
    private static final String PROPNAME_TEXT_COLOR = "acefast:changeText:textColor";

    private void captureValues(TransitionValues transitionValues) {
        if (transitionValues.view instanceof TextView) {
            TextView textView = (TextView) transitionValues.view;
            transitionValues.values.put(PROPNAME_TEXT, textView.getText());
            transitionValues.values.put(PROPNAME_TEXT_COLOR, textView.getCurrentTextColor());
        }
    }

    @Override
    public void captureStartValues(TransitionValues transitionValues) {
        captureValues(transitionValues);
    }

    @Override
    public void captureEndValues(TransitionValues transitionValues) {
        captureValues(transitionValues);
    }

    @Override
    public Animator createAnimator(ViewGroup sceneRoot, TransitionValues startValues, TransitionValues endValues) {
        if (startValues == null || endValues == null || !(endValues.view instanceof TextView)
                || !startValues.values.containsKey(PROPNAME_TEXT) || !endValues.values.containsKey(PROPNAME_TEXT)) {
            return null;
        }
        final TextView view = (TextView) endValues.view;
        final CharSequence startText = (CharSequence) startValues.values.get(PROPNAME_TEXT);
        final CharSequence endText = (CharSequence) endValues.values.get(PROPNAME_TEXT);
        if (TextUtils.equals(startText, endText)) {
            return null;
        }
        final int startColor = (Integer) startValues.values.get(PROPNAME_TEXT_COLOR);
        final int endColor = (Integer) endValues.values.get(PROPNAME_TEXT_COLOR);
        view.setText(startText);

        ValueAnimator outAnimator = ValueAnimator.ofInt(Color.alpha(startColor), 0);
        outAnimator.addUpdateListener(animation -> view.setTextColor(((Integer) animation.getAnimatedValue()) << 24 | (startColor & 0xffffff)));
        outAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                view.setText(endText);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                view.setText(endText);
                view.setTextColor(endColor);
            }
        });
        ValueAnimator inAnimator = ValueAnimator.ofInt(0, Color.alpha(endColor));
        inAnimator.addUpdateListener(animation -> view.setTextColor(((Integer) animation.getAnimatedValue()) << 24 | (endColor & 0xffffff)));
        inAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                view.setTextColor(endColor);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                view.setText(endText);
                view.setTextColor(endColor);
            }
        });
        AnimatorSet set = new AnimatorSet();
        set.playSequentially(outAnimator, inAnimator);
        return set;
    }
}
