// Stand-in for BubbleLayout (com.daasuu.bl, not served): a FrameLayout drawn as a speech bubble with an arrow.
package com.daasuu.bl;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class BubbleLayout extends FrameLayout {
    private static final String NS = "http://schemas.android.com/apk/res-auto";

    private ArrowDirection mArrowDirection = ArrowDirection.LEFT;
    private float mArrowWidth;
    private float mArrowHeight;
    private float mArrowPosition;
    private float mCornersRadius;
    private int mBubbleColor = Color.WHITE;
    private float mStrokeWidth;
    private int mStrokeColor = Color.GRAY;
    private final Paint mFill = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mStroke = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();

    public BubbleLayout(Context context) {
        this(context, null);
    }

    public BubbleLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BubbleLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float d = getResources().getDisplayMetrics().density;
        mArrowWidth = 8 * d;
        mArrowHeight = 8 * d;
        mCornersRadius = 0;
        mArrowPosition = 12 * d;
        // Only bl_arrowDirection and bl_bubbleColor are read from XML in this stub. The library's
        // BubbleLayout also reads bl_arrowWidth, bl_arrowHeight, bl_arrowPosition,
        // bl_cornersRadius, bl_strokeWidth and bl_strokeColor from the layout. Here those
        // attributes have no effect, and the values set just above are kept until a setter changes
        // them.
        if (attrs != null) {
            mArrowDirection = ArrowDirection.fromInt(attrs.getAttributeIntValue(NS, "bl_arrowDirection", 0));
            mBubbleColor = attrs.getAttributeIntValue(NS, "bl_bubbleColor", mBubbleColor);
        }
        mFill.setStyle(Paint.Style.FILL);
        mStroke.setStyle(Paint.Style.STROKE);
        setWillNotDraw(false);
        applyPadding(null);
    }

    /** Makes room for the arrow on its side (and drops the room kept for the previous side). */
    private void applyPadding(ArrowDirection old) {
        int l = getPaddingLeft(), t = getPaddingTop(), r = getPaddingRight(), b = getPaddingBottom();
        int a = (int) mArrowWidth, h = (int) mArrowHeight;
        if (old != null) {
            if (old.isLeft()) l -= a; else if (old.isRight()) r -= a; else if (old.isTop()) t -= h; else if (old.isBottom()) b -= h;
        }
        ArrowDirection d = mArrowDirection;
        if (d.isLeft()) l += a; else if (d.isRight()) r += a; else if (d.isTop()) t += h; else if (d.isBottom()) b += h;
        setPadding(l, t, r, b);
    }

    public BubbleLayout setArrowDirection(ArrowDirection arrowDirection) {
        ArrowDirection old = mArrowDirection;
        mArrowDirection = arrowDirection;
        applyPadding(old);
        invalidate();
        return this;
    }

    public BubbleLayout setArrowPosition(float arrowPosition) {
        mArrowPosition = arrowPosition;
        invalidate();
        return this;
    }

    public BubbleLayout setArrowWidth(float arrowWidth) { mArrowWidth = arrowWidth; invalidate(); return this; }

    public BubbleLayout setArrowHeight(float arrowHeight) { mArrowHeight = arrowHeight; invalidate(); return this; }

    public BubbleLayout setCornersRadius(float cornersRadius) { mCornersRadius = cornersRadius; invalidate(); return this; }

    public BubbleLayout setBubbleColor(int bubbleColor) { mBubbleColor = bubbleColor; invalidate(); return this; }

    public BubbleLayout setStrokeWidth(float strokeWidth) { mStrokeWidth = strokeWidth; invalidate(); return this; }

    public BubbleLayout setStrokeColor(int strokeColor) { mStrokeColor = strokeColor; invalidate(); return this; }

    public ArrowDirection getArrowDirection() { return mArrowDirection; }

    public float getArrowPosition() { return mArrowPosition; }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        buildPath(getWidth(), getHeight());
        mFill.setColor(mBubbleColor);
        canvas.drawPath(mPath, mFill);
        if (mStrokeWidth > 0) {
            mStroke.setColor(mStrokeColor);
            mStroke.setStrokeWidth(mStrokeWidth);
            canvas.drawPath(mPath, mStroke);
        }
        super.dispatchDraw(canvas);
    }

    private void buildPath(float w, float h) {
        mPath.reset();
        float left = 0, top = 0, right = w, bottom = h;
        ArrowDirection d = mArrowDirection;
        if (d.isLeft()) left += mArrowWidth; else if (d.isRight()) right -= mArrowWidth;
        else if (d.isTop()) top += mArrowHeight; else if (d.isBottom()) bottom -= mArrowHeight;
        mPath.addRoundRect(new RectF(left, top, right, bottom), mCornersRadius, mCornersRadius, Path.Direction.CW);
        float half = (d.isLeft() || d.isRight() ? mArrowHeight : mArrowWidth) / 2f;
        float pos;
        if (d == ArrowDirection.LEFT_CENTER || d == ArrowDirection.RIGHT_CENTER) pos = (bottom + top) / 2f - half;
        else if (d == ArrowDirection.TOP_CENTER || d == ArrowDirection.BOTTOM_CENTER) pos = (right + left) / 2f - half;
        else if (d == ArrowDirection.TOP_RIGHT || d == ArrowDirection.BOTTOM_RIGHT) pos = right - mArrowPosition - 2 * half;
        else pos = mArrowPosition;
        Path arrow = new Path();
        if (d.isLeft()) {
            arrow.moveTo(left, top + pos); arrow.lineTo(0, top + pos + half); arrow.lineTo(left, top + pos + 2 * half);
        } else if (d.isRight()) {
            arrow.moveTo(right, top + pos); arrow.lineTo(w, top + pos + half); arrow.lineTo(right, top + pos + 2 * half);
        } else if (d.isTop()) {
            arrow.moveTo(left + pos, top); arrow.lineTo(left + pos + half, 0); arrow.lineTo(left + pos + 2 * half, top);
        } else {
            arrow.moveTo(left + pos, bottom); arrow.lineTo(left + pos + half, h); arrow.lineTo(left + pos + 2 * half, bottom);
        }
        arrow.close();
        mPath.addPath(arrow);
    }
}
