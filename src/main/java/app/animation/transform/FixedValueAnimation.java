/*
 * An animation that ignores keyframes and always asks its value callback, passing one fixed value
 * as both start and end.
 */
package app.animation.transform;

import value.Keyframe;
import value.LottieValueCallback;

import java.util.Collections;

public class FixedValueAnimation<K, A> extends BaseKeyframeAnimation<K, A> {
    public final A value;

    public FixedValueAnimation(LottieValueCallback<A> lottieValueCallback) {
        this(lottieValueCallback, null);
    }

    public FixedValueAnimation(LottieValueCallback<A> lottieValueCallback, A value) {
        super(Collections.emptyList());
        setValueCallback(lottieValueCallback);
        this.value = value;
    }

    @Override
    public float getEndProgress() {
        return 1.0f;
    }

    @Override
    public A getValue() {
        // Frames are 0, and all three progress arguments carry the stored progress.
        return valueCallback.getValue(0.0f, 0.0f, value, value, getProgress(), getProgress(), getProgress());
    }

    @Override
    public A getValueInternal(Keyframe<K> keyframe, float f) {
        return getValue();
    }

    @Override
    public void dispose() {
        // Base disposal runs only when a callback is set.
        if (valueCallback != null) {
            super.dispose();
        }
    }

    @Override
    public void updateProgress(float f) {
        // Stores the progress without calling the base update.
        progress = f;
    }
}
