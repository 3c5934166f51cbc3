/*
 * Tab title view for a MagicIndicator navigator. The navigator's
 * onSelected/onDeselected/onEnter/onLeave callbacks set mClipPercent and mLeftToRight. onDraw
 * draws the text twice: once in the text colour, and once in the clip colour inside a clip
 * rectangle that covers that fraction of the width from the chosen side. onMeasure sizes the view
 * from the text bounds it also caches for drawing and for the getContent* bounds the indicator
 * reads, so setText and setTextSize request a new layout.
 */
package com.calvirio.acefast.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IMeasurablePagerTitleView;

/**
 * Gesture tab title: the text is drawn in the text colour, and the part covered by the sliding
 * indicator is drawn again in the clip colour, so the text stays readable on the indicator.
 * setWidth fixes the tab width in px; setTextSize takes px.
 */
public class MyClipPagerTitleView extends View implements IMeasurablePagerTitleView {
    private String mText = "";
    private int mTextColor;
    private int mClipColor;
    private boolean mLeftToRight;
    private float mClipPercent;
    /**
     * A negative value means the width is the text width plus horizontal padding; zero or more
     * fixes it.
     */
    private int mFixedWidth = -1;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect mTextBounds = new Rect();

    public MyClipPagerTitleView(Context context) {
        super(context);
        mPaint.setTextSize(14 * context.getResources().getDisplayMetrics().density);
        int padding = (int) (10 * context.getResources().getDisplayMetrics().density);
        setPadding(padding, 0, padding, 0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureTextBounds();
        // resolveSize lets the parent's spec cap or force the wanted size.
        int width = mFixedWidth >= 0 ? mFixedWidth : mTextBounds.width() + getPaddingLeft() + getPaddingRight();
        int height = mTextBounds.height() + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    private void measureTextBounds() {
        mPaint.getTextBounds(mText, 0, mText.length(), mTextBounds);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Centres the text horizontally using the bounds cached by the last measure. The y formula
        // places the baseline so the span from top to bottom of the font metrics is centred
        // vertically.
        int x = (getWidth() - mTextBounds.width()) / 2;
        Paint.FontMetrics fontMetrics = mPaint.getFontMetrics();
        int y = (int) ((getHeight() - fontMetrics.bottom - fontMetrics.top) / 2);

        mPaint.setColor(mTextColor);
        canvas.drawText(mText, x, y, mPaint);

        // The clip applies only to the second pass; restore removes it so later drawing is not
        // clipped.
        canvas.save();
        // Left-to-right shows the clip colour on the left mClipPercent of the width, otherwise on
        // the right part: at 0.3 with width 200, x 0..60 or 140..200.
        if (mLeftToRight) {
            canvas.clipRect(0, 0, getWidth() * mClipPercent, getHeight());
        } else {
            canvas.clipRect(getWidth() * (1 - mClipPercent), 0, getWidth(), getHeight());
        }
        mPaint.setColor(mClipColor);
        canvas.drawText(mText, x, y, mPaint);
        canvas.restore();
    }

    @Override
    public void onSelected(int index, int totalCount) {
        // Selected means the text is fully covered by the clip colour; deselected means none of it
        // is.
        mClipPercent = 1;
        invalidate();
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        mClipPercent = 0;
        invalidate();
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        // The leaving tab keeps its covered part on the side opposite the movement, so the clip
        // colour appears to slide off with the indicator. A leavePercent of 0.25 leaves 75%
        // covered.
        mLeftToRight = !leftToRight;
        mClipPercent = 1.0f - leavePercent;
        invalidate();
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        // The entering tab fills from the side the indicator arrives from: enterPercent 0.4 covers
        // 40%.
        mLeftToRight = leftToRight;
        mClipPercent = enterPercent;
        invalidate();
    }

    public void setWidth(int width) {
        mFixedWidth = width;
        requestLayout();
    }

    public String getText() {
        return mText;
    }

    public void setText(String text) {
        // Null is stored as an empty string, so measuring and drawing never receive null.
        mText = text == null ? "" : text;
        requestLayout();
    }

    public void setTextSize(float textSize) {
        mPaint.setTextSize(textSize);
        requestLayout();
    }

    public int getTextColor() {
        return mTextColor;
    }

    public void setTextColor(int textColor) {
        mTextColor = textColor;
        invalidate();
    }

    public int getClipColor() {
        return mClipColor;
    }

    public void setClipColor(int clipColor) {
        mClipColor = clipColor;
        invalidate();
    }

    /**
     * The horizontal bounds are in the parent's coordinates, centred on the view and as wide as
     * the text, so an indicator sized from them matches the text rather than the padded tab.
     */
    @Override
    public int getContentLeft() {
        return getLeft() + getWidth() / 2 - mTextBounds.width() / 2;
    }

    @Override
    public int getContentTop() {
        Paint.FontMetrics metrics = mPaint.getFontMetrics();
        return (int) (getHeight() / 2 - (metrics.bottom - metrics.top) / 2);
    }

    @Override
    public int getContentRight() {
        return getLeft() + getWidth() / 2 + mTextBounds.width() / 2;
    }

    @Override
    public int getContentBottom() {
        Paint.FontMetrics metrics = mPaint.getFontMetrics();
        return (int) (getHeight() / 2 + (metrics.bottom - metrics.top) / 2);
    }
}
