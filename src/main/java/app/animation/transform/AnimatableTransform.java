/*
 * Turns a layer's transform description into animated parts and combines their current values into
 * one android.graphics.Matrix. The constructor builds one keyframe animation for each property
 * that TransformData supplies. The owner then registers them with a BaseLayer and a listener,
 * drives them with setProgress, and reads the result from getMatrix or the fractional
 * getMatrixForRatio. applyValueCallback lets a caller override any property by key, and creates a
 * fixed-value animation for a property that had none. Both matrix methods reset and return the
 * same Matrix field, so a result holds only until the next call to either.
 */
package app.animation.transform;

import android.graphics.Matrix;
import android.graphics.PointF;

import com.airbnb.lottie.h0_2;

import model.TransformData;

import layer.BaseLayer;

import value.Keyframe;
import value.LottieValueCallback;
import value.ScaleXY;

import java.util.Collections;

public class AnimatableTransform {
    /**
     * Shared output of getMatrix and getMatrixForRatio; each call resets it, so a caller that
     * keeps the reference sees it change.
     */
    public final Matrix matrix = new Matrix();
    /**
     * Each property slot is null when TransformData had no value for it, unless applyValueCallback
     * fills it later.
     */
    public BaseKeyframeAnimation anchorPoint;
    public BaseKeyframeAnimation position;
    public BaseKeyframeAnimation scale;
    public BaseKeyframeAnimation rotation;
    public BaseKeyframeAnimation opacity;
    public BaseKeyframeAnimation startOpacity;
    public BaseKeyframeAnimation endOpacity;
    /**
     * Scratch matrices rebuilt on every getMatrix call that has skew: rotate to the skew axis,
     * shear, then rotate back.
     */
    public final Matrix skewMatrixX;
    public final Matrix skewMatrixY;
    /**
     * Nine-entry buffer in Matrix.setValues order (3x3, row by row), reused for all three skew
     * matrices.
     */
    public final float[] skewValues;
    public final Matrix skewMatrixZ;
    /**
     * Typed as ListKeyframeAnimation so that getMatrix can read plain floats through
     * getFloatValue.
     */
    public ListKeyframeAnimation skew;
    public ListKeyframeAnimation skewAxis;

    /**
     * A slot gets an animation only when TransformData has a value for it. Absent ones stay null
     * and are null-checked before use by the methods below, except addAnimationsToLayer, which
     * passes them on as they are.
     */
    public AnimatableTransform(TransformData transformData) {
        this.anchorPoint = transformData.getAnchorPoint() == null ? null : transformData.getAnchorPoint().createAnimation();
        this.position = transformData.getPosition() == null ? null : transformData.getPosition().createAnimation();
        this.scale = transformData.getScale() == null ? null : transformData.getScale().createAnimation();
        this.rotation = transformData.getRotation() == null ? null : transformData.getRotation().createAnimation();
        ListKeyframeAnimation listKeyframeAnimation = null;
        if (transformData.getSkew() == null) {
            listKeyframeAnimation = null;
        } else {
            // The cast makes the slot a ListKeyframeAnimation, which is the type getMatrix reads
            // floats from.
            listKeyframeAnimation = (ListKeyframeAnimation) transformData.getSkew().createAnimation();
        }
        this.skew = listKeyframeAnimation;
        this.skewMatrixX = new Matrix();
        this.skewMatrixY = new Matrix();
        this.skewMatrixZ = new Matrix();
        this.skewValues = new float[9];
        this.skewAxis = transformData.getSkewAxis() == null ? null : (ListKeyframeAnimation) transformData.getSkewAxis().createAnimation();
        // Unlike the other slots, opacity has no else branch and keeps its default null.
        if (transformData.getOpacity() != null) {
            this.opacity = transformData.getOpacity().createAnimation();
        }
        if (transformData.getStartOpacity() != null) {
            this.startOpacity = transformData.getStartOpacity().createAnimation();
        } else {
            this.startOpacity = null;
        }
        if (transformData.getEndOpacity() != null) {
            this.endOpacity = transformData.getEndOpacity().createAnimation();
        } else {
            this.endOpacity = null;
        }
    }

    /**
     * Hands all nine slots to the layer in a fixed order, null ones included. A slot that
     * applyValueCallback fills afterwards is not passed unless this method runs again.
     */
    public void addAnimationsToLayer(BaseLayer baseLayer) {
        baseLayer.addAnimation(this.opacity);
        baseLayer.addAnimation(this.startOpacity);
        baseLayer.addAnimation(this.endOpacity);
        baseLayer.addAnimation(this.anchorPoint);
        baseLayer.addAnimation(this.position);
        baseLayer.addAnimation(this.scale);
        baseLayer.addAnimation(this.rotation);
        baseLayer.addAnimation(this.skew);
        baseLayer.addAnimation(this.skewAxis);
    }

    /**
     * Attaches one listener to every present animation, so a change in any property reaches it.
     * Slots created after this call get no listener.
     */
    public void addUpdateListener(BaseKeyframeAnimation.AnimationListener animationListener) {
        BaseKeyframeAnimation opacity = this.opacity;
        if (opacity != null) {
            opacity.addUpdateListener(animationListener);
        }
        BaseKeyframeAnimation startOpacity = this.startOpacity;
        if (startOpacity != null) {
            startOpacity.addUpdateListener(animationListener);
        }
        BaseKeyframeAnimation endOpacity = this.endOpacity;
        if (endOpacity != null) {
            endOpacity.addUpdateListener(animationListener);
        }
        BaseKeyframeAnimation anchorPoint = this.anchorPoint;
        if (anchorPoint != null) {
            anchorPoint.addUpdateListener(animationListener);
        }
        BaseKeyframeAnimation position = this.position;
        if (position != null) {
            position.addUpdateListener(animationListener);
        }
        BaseKeyframeAnimation scale = this.scale;
        if (scale != null) {
            scale.addUpdateListener(animationListener);
        }
        BaseKeyframeAnimation rotation = this.rotation;
        if (rotation != null) {
            rotation.addUpdateListener(animationListener);
        }
        BaseKeyframeAnimation skew = this.skew;
        if (skew != null) {
            skew.addUpdateListener(animationListener);
        }
        BaseKeyframeAnimation skewAxis = this.skewAxis;
        if (skewAxis != null) {
            skewAxis.addUpdateListener(animationListener);
        }
    }

    /**
     * Compares the key by reference against h0_2 constants in order and returns true once a branch
     * takes the callback, or false when none does. An existing animation just receives the
     * callback. An empty slot gets a new FixedValueAnimation that holds the callback and a neutral
     * default: a zero point, a default ScaleXY, 0 rotation or 100 opacity. The two split-axis keys
     * act only when position is a SplitDimensionPathKeyframeAnimation; otherwise the chain goes on
     * testing the later keys.
     */
    public boolean applyValueCallback(Object property, LottieValueCallback callback) {
        if (property == h0_2.f) {
            BaseKeyframeAnimation anchorPoint = this.anchorPoint;
            if (anchorPoint == null) {
                this.anchorPoint = new FixedValueAnimation(callback, new PointF());
            } else {
                anchorPoint.setValueCallback(callback);
            }
        } else if (property == h0_2.g) {
            BaseKeyframeAnimation position = this.position;
            if (position == null) {
                this.position = new FixedValueAnimation(callback, new PointF());
            } else {
                position.setValueCallback(callback);
            }
        } else if (property == h0_2.h && (position instanceof SplitDimensionPathKeyframeAnimation)) {
            ((SplitDimensionPathKeyframeAnimation) position).setXValueCallback(callback);
        } else if (property == h0_2.i && (position instanceof SplitDimensionPathKeyframeAnimation)) {
            ((SplitDimensionPathKeyframeAnimation) position).setYValueCallback(callback);
        } else if (property == h0_2.o) {
            BaseKeyframeAnimation scale = this.scale;
            if (scale == null) {
                this.scale = new FixedValueAnimation(callback, new ScaleXY());
            } else {
                scale.setValueCallback(callback);
            }
        } else if (property == h0_2.p) {
            BaseKeyframeAnimation rotation = this.rotation;
            if (rotation == null) {
                this.rotation = new FixedValueAnimation(callback, 0.0f);
            } else {
                rotation.setValueCallback(callback);
            }
        } else if (property == h0_2.c) {
            BaseKeyframeAnimation opacity = this.opacity;
            if (opacity == null) {
                // Opacity's default is the Integer 100, while start and end opacity default to the
                // Float 100.0f.
                this.opacity = new FixedValueAnimation(callback, 100);
            } else {
                opacity.setValueCallback(callback);
            }
        } else if (property == h0_2.C) {
            BaseKeyframeAnimation startOpacity = this.startOpacity;
            if (startOpacity == null) {
                this.startOpacity = new FixedValueAnimation(callback, 100.0f);
            } else {
                startOpacity.setValueCallback(callback);
            }
        } else if (property == h0_2.D) {
            BaseKeyframeAnimation endOpacity = this.endOpacity;
            if (endOpacity == null) {
                this.endOpacity = new FixedValueAnimation(callback, 100.0f);
            } else {
                endOpacity.setValueCallback(callback);
            }
        } else if (property == h0_2.q) {
            if (this.skew == null) {
                // Skew gets a one-keyframe list animation at 0 instead of a FixedValueAnimation,
                // which keeps the ListKeyframeAnimation type that getMatrix reads. The callback is
                // then set on it just as on an existing animation.
                skew = new ListKeyframeAnimation(Collections.singletonList(new Keyframe(Float.valueOf(0.0f))));
            }
            skew.setValueCallback(callback);
        } else if (property == h0_2.r) {
            if (this.skewAxis == null) {
                skewAxis = new ListKeyframeAnimation(Collections.singletonList(new Keyframe(Float.valueOf(0.0f))));
            }
            skewAxis.setValueCallback(callback);
        } else {
            return false;
        }
        return true;
    }

    /**
     * Zeroes the shared buffer so that entries from one skew matrix do not leak into the next. For
     * example, values[1] holds sin for the first matrix but must be 0 in the shear matrix.
     */
    public final void resetSkewValues() {
        for (int i = 0; i < 9; i++) {
            this.skewValues[i] = 0.0f;
        }
    }

    public BaseKeyframeAnimation getEndOpacity() {
        return this.endOpacity;
    }

    /**
     * Builds the matrix with pre-operations, so points go through the steps in reverse of code
     * order: anchor offset, scale, skew, rotation, then position. Example with anchor (10, 10),
     * position (50, 50) and nothing else set: the point (10, 10) moves to (0, 0) and then to (50,
     * 50). Steps whose value is the identity are skipped.
     */
    public Matrix getMatrix() {
        this.matrix.reset();
        BaseKeyframeAnimation position = this.position;
        if (position != null) {
            PointF pointF = (PointF) position.getValue();
            // A null or (0, 0) position would add nothing, so the translate is skipped.
            if (!(pointF == null || (pointF.x == 0.0f && pointF.y == 0.0f))) {
                this.matrix.preTranslate(pointF.x, pointF.y);
            }
        }
        BaseKeyframeAnimation rotation = this.rotation;
        if (rotation != null) {
            float floatValue;
            // A FixedValueAnimation yields a boxed Float; any other rotation animation is read as
            // a ListKeyframeAnimation float.
            if (rotation instanceof FixedValueAnimation) {
                floatValue = ((Float) rotation.getValue()).floatValue();
            } else {
                floatValue = ((ListKeyframeAnimation) rotation).getFloatValue();
            }
            if (floatValue != 0.0f) {
                this.matrix.preRotate(floatValue);
            }
        }
        if (this.skew != null) {
            // The axis angle is 90 minus skewAxis degrees. Example: skewAxis 90 gives angle 0, so
            // cos 1 and sin 0. With no skewAxis the pair falls back to cos 0 and sin 1, which
            // matches skewAxis 0 up to rounding.
            float cos = (float) (this.skewAxis == null ? 0.0d : Math.cos(Math.toRadians((-this.skewAxis.getFloatValue()) + 90.0f)));
            float sin = this.skewAxis == null ? 1.0f : (float) Math.sin(Math.toRadians((-this.skewAxis.getFloatValue()) + 90.0f));
            // Shear factor. Skew 45 gives tan 1, so the point (1, 0) is sheared to (1, 1).
            float tan = (float) Math.tan(Math.toRadians(this.skew.getFloatValue()));
            resetSkewValues();
            float[] values = this.skewValues;
            // First matrix, rows [cos sin] and [-sin cos]; setValues reads the nine entries row by
            // row.
            values[0] = cos;
            values[1] = sin;
            float negativeSin = -sin;
            values[3] = negativeSin;
            values[4] = cos;
            values[8] = 1.0f;
            this.skewMatrixX.setValues(values);
            resetSkewValues();
            values = this.skewValues;
            // Shear matrix: the identity with tan in row two, column one, so y' = y + tan * x.
            values[0] = 1.0f;
            values[3] = tan;
            values[4] = 1.0f;
            values[8] = 1.0f;
            this.skewMatrixY.setValues(values);
            resetSkewValues();
            values = this.skewValues;
            // The third matrix is the transpose of the first, so it undoes that rotation.
            values[0] = cos;
            values[1] = negativeSin;
            values[3] = sin;
            values[4] = cos;
            values[8] = 1.0f;
            this.skewMatrixZ.setValues(values);
            // After both preConcats, skewMatrixZ equals Z * Y * X: points are rotated into the
            // axis frame, sheared, then rotated back. Because setValues rebuilds each matrix on
            // every call, these products do not pile up across calls.
            this.skewMatrixY.preConcat(this.skewMatrixX);
            this.skewMatrixZ.preConcat(this.skewMatrixY);
            this.matrix.preConcat(this.skewMatrixZ);
        }
        BaseKeyframeAnimation scale = this.scale;
        if (scale != null) {
            ScaleXY scaleXY = (ScaleXY) scale.getValue();
            // Scale (1, 1) is skipped as the identity; any other pair, 0 included, is applied.
            if (!(scaleXY.getScaleX() == 1.0f && scaleXY.getScaleY() == 1.0f)) {
                this.matrix.preScale(scaleXY.getScaleX(), scaleXY.getScaleY());
            }
        }
        BaseKeyframeAnimation anchorPoint = this.anchorPoint;
        if (anchorPoint != null) {
            PointF anchor = (PointF) anchorPoint.getValue();
            if (!(anchor == null || (anchor.x == 0.0f && anchor.y == 0.0f))) {
                // The anchor is subtracted so that it becomes the origin for scale, skew and
                // rotation.
                this.matrix.preTranslate(-anchor.x, -anchor.y);
            }
        }
        return this.matrix;
    }

    /**
     * Builds a partial transform for the fraction f: position times f, scale raised to the power
     * f, and rotation times f about the anchor point. Example with f 0.5, position (100, 0), scale
     * (4, 4) and rotation 90: translate (50, 0), scale (2, 2), rotate 45 degrees. At f 0 every
     * step is the identity, since x^0 is 1. Skew and the anchor offset from getMatrix are not
     * applied here.
     */
    public Matrix getMatrixForRatio(float f) {
        BaseKeyframeAnimation position = this.position;
        PointF anchor = null;
        PointF positionValue = position == null ? null : (PointF) position.getValue();
        BaseKeyframeAnimation scale = this.scale;
        ScaleXY scaleXY = scale == null ? null : (ScaleXY) scale.getValue();
        this.matrix.reset();
        if (positionValue != null) {
            this.matrix.preTranslate(positionValue.x * f, positionValue.y * f);
        }
        if (scaleXY != null) {
            Matrix matrix = this.matrix;
            double d = (double) f;
            matrix.preScale((float) Math.pow((double) scaleXY.getScaleX(), d), (float) Math.pow((double) scaleXY.getScaleY(), d));
        }
        BaseKeyframeAnimation rotation = this.rotation;
        if (rotation != null) {
            float floatValue = ((Float) rotation.getValue()).floatValue();
            BaseKeyframeAnimation anchorPoint = this.anchorPoint;
            if (anchorPoint != null) {
                anchor = (PointF) anchorPoint.getValue();
            }
            this.matrix.preRotate(floatValue * f, anchor == null ? 0.0f : anchor.x, anchor == null ? 0.0f : anchor.y);
        }
        return this.matrix;
    }

    public BaseKeyframeAnimation getOpacity() {
        return this.opacity;
    }

    public BaseKeyframeAnimation getStartOpacity() {
        return this.startOpacity;
    }

    /**
     * Pushes the same progress to every present animation; getMatrix then reads the values from
     * the last call.
     */
    public void setProgress(float f) {
        BaseKeyframeAnimation baseKeyframeAnimation = this.opacity;
        if (baseKeyframeAnimation != null) {
            baseKeyframeAnimation.updateProgress(f);
        }
        baseKeyframeAnimation = this.startOpacity;
        if (baseKeyframeAnimation != null) {
            baseKeyframeAnimation.updateProgress(f);
        }
        baseKeyframeAnimation = this.endOpacity;
        if (baseKeyframeAnimation != null) {
            baseKeyframeAnimation.updateProgress(f);
        }
        baseKeyframeAnimation = this.anchorPoint;
        if (baseKeyframeAnimation != null) {
            baseKeyframeAnimation.updateProgress(f);
        }
        baseKeyframeAnimation = this.position;
        if (baseKeyframeAnimation != null) {
            baseKeyframeAnimation.updateProgress(f);
        }
        baseKeyframeAnimation = this.scale;
        if (baseKeyframeAnimation != null) {
            baseKeyframeAnimation.updateProgress(f);
        }
        baseKeyframeAnimation = this.rotation;
        if (baseKeyframeAnimation != null) {
            baseKeyframeAnimation.updateProgress(f);
        }
        baseKeyframeAnimation = this.skew;
        if (baseKeyframeAnimation != null) {
            baseKeyframeAnimation.updateProgress(f);
        }
        baseKeyframeAnimation = this.skewAxis;
        if (baseKeyframeAnimation != null) {
            baseKeyframeAnimation.updateProgress(f);
        }
    }
}
