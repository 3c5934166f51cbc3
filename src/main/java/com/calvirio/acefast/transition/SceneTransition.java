/*
 * Groups five transitions into one set, so a single scene change runs scroll, transform and bounds
 * changes together with ChangeTextTransition and the ripple-view animation of CustomTransition.
 */
package com.calvirio.acefast.transition;

import android.content.Context;
import android.transition.ChangeBounds;
import android.transition.ChangeScroll;
import android.transition.ChangeTransform;
import android.transition.TransitionSet;
import android.util.AttributeSet;

public class SceneTransition extends TransitionSet {
    public SceneTransition() {
        init();
    }

    public SceneTransition(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        //滚动动画
        addTransition(new ChangeScroll()).
                //变换动画
                        addTransition(new ChangeTransform()).
                        addTransition(new ChangeTextTransition()).
                //波纹视图属性动画
                        addTransition(new CustomTransition()).
                //尺寸变化动画
                        addTransition(new ChangeBounds());
    }
}
