/*
 * LinearLayout that draws a rounded rectangle with a triangular arrow on its left or right side.
 * The shape is rebuilt into one Path on every draw and painted with a fill, then an optional
 * stroke. Its public fields hold the shape sizes and paints and are read only in onDraw, so
 * fillPaint must be set before the first draw. In right-to-left layouts the arrow side is
 * mirrored.
 */
package com.selviro.ai.ui.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 气泡布局：圆角矩形加一侧三角箭头
 */
public class BubbleLinearLayout extends LinearLayout {

    // 边框画笔
    public Paint strokePaint;
    // 填充画笔
    public Paint fillPaint;

    /**
     * Reset and refilled on each draw, not allocated per frame.
     */
    public Path path = new Path();
    public float strokeWidth;
    public int strokeColor;
    public float cornerRadius;
    public float arrowWidth;
    public float arrowHeight;
    public float arrowOffset; // 箭头相对顶部的Y坐标
    public boolean arrowCentered; // 是否垂直居中
    /**
     * A value of 0 puts the arrow on the left and any other value puts it on the right, before RTL
     * mirroring.
     */
    public int arrowSide;

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // 获取布局方向（true表示RTL）
        boolean isRtl = getLayoutDirection() == LAYOUT_DIRECTION_RTL;

        // 根据方向调整箭头侧（RTL时左右互换）
        int adjustedArrowSide = arrowSide;
        boolean adjustedCentered = arrowCentered;
        if (isRtl) {
            // RTL翻转：左箭头(0)变为右箭头(1)，右箭头(1)变为左箭头(0)
            adjustedArrowSide = (arrowSide == 0) ? 1 : 0;
        }

        // The outline is inset by half the stroke width so a stroke centred on the path stays
        // inside the view. For example, strokeWidth 2 on a 200x100 view gives edges at x 1..199
        // and y 1..99.
        float halfStroke = strokeWidth / 2;
        float width = getWidth() - halfStroke;
        float height = getHeight() - halfStroke;

        path.reset();

        // The left-arrow outline starts just after the top-left corner and runs clockwise, so on
        // the way up the left side it reaches the arrow's bottom point first.
        if (adjustedArrowSide == 0) { // 左箭头（使用调整后的箭头侧）
            // 左片区起始点：考虑strokeWidth/2和圆角
            path.moveTo(halfStroke + arrowWidth + cornerRadius, halfStroke);
            // 顶边（右移到圆角起点）
            path.lineTo(width - cornerRadius, halfStroke);
            // 右上角
            path.arcTo(new RectF(width - cornerRadius*2, halfStroke,
                    width, cornerRadius*2+halfStroke), 270, 90);
            // 右边
            path.lineTo(width, height - cornerRadius);
            // 右下角
            path.arcTo(new RectF(width - cornerRadius*2, height - cornerRadius*2,
                    width, height), 0, 90);
            // 底边（左移到圆角终点）
            path.lineTo(halfStroke + arrowWidth + cornerRadius, height);
            // 左下角
            path.arcTo(new RectF(halfStroke + arrowWidth, height - cornerRadius*2,
                    halfStroke + arrowWidth + cornerRadius*2, height), 90, 90);

            // 箭头路径（使用调整后的箭头参数）
            float arrowY;
            if (adjustedCentered) {
                // 状态：垂直居中（考虑strokeWidth/2偏移）
                arrowY = halfStroke + (height - halfStroke - arrowHeight) / 2;
            } else {
                // 限制箭头Y坐标防止越界
                arrowY = Math.min(arrowOffset, height - cornerRadius - arrowHeight);
                if (arrowY < halfStroke + cornerRadius) arrowY = halfStroke + cornerRadius;
            }

            path.lineTo(halfStroke + arrowWidth, arrowY + arrowHeight);
            path.lineTo(halfStroke, arrowY + arrowHeight/2);
            path.lineTo(halfStroke + arrowWidth, arrowY);
            path.lineTo(halfStroke + arrowWidth, halfStroke + cornerRadius);

            // 左上角
            path.arcTo(new RectF(halfStroke + arrowWidth, halfStroke,
                    halfStroke + arrowWidth + cornerRadius*2, halfStroke + cornerRadius*2), 180, 90);

        } else { // 右箭头（使用调整后的箭头侧）
            // 左上角
            path.moveTo(halfStroke + cornerRadius, halfStroke);
            // 顶边（右移到圆角起点）
            path.lineTo(width - arrowWidth - cornerRadius, halfStroke);
            // 右上角
            path.arcTo(new RectF(width - arrowWidth - cornerRadius*2, halfStroke,
                    width - arrowWidth, halfStroke + cornerRadius*2), 270, 90);

            // 箭头路径（使用调整后的箭头参数）
            float arrowY;
            if (adjustedCentered) {
                arrowY = halfStroke + (height - halfStroke - arrowHeight) / 2;
            } else {
                arrowY = Math.min(arrowOffset, height - cornerRadius - arrowHeight);
                if (arrowY < halfStroke + cornerRadius) arrowY = halfStroke + cornerRadius;
            }

            path.lineTo(width - arrowWidth, arrowY);
            path.lineTo(width, arrowY + arrowHeight/2);
            path.lineTo(width - arrowWidth, arrowY + arrowHeight);
            path.lineTo(width - arrowWidth, height - cornerRadius);

            // 右下角
            path.arcTo(new RectF(width - arrowWidth - cornerRadius*2, height - cornerRadius*2,
                    width - arrowWidth, height), 0, 90);
            // 底边（左移到圆角终点）
            path.lineTo(halfStroke + cornerRadius, height);
            // 左下角
            path.arcTo(new RectF(halfStroke, height - cornerRadius*2,
                    halfStroke + cornerRadius*2, height), 90, 90);
            // 左边
            path.lineTo(halfStroke, halfStroke + cornerRadius);
            // 左上角
            path.arcTo(new RectF(halfStroke, halfStroke,
                    halfStroke + cornerRadius*2, halfStroke + cornerRadius*2), 180, 90);
        }

        // Joins the end of the last arc to the start point, so fill and stroke see one closed
        // shape.
        path.close();

        // 画填充
        canvas.drawPath(path, fillPaint);
        // 画边框
        if (strokeWidth > 0 && strokeColor != Color.TRANSPARENT) {
            canvas.drawPath(path, strokePaint);
        }
    }

    @Override
    public void onRtlPropertiesChanged(int layoutDirection) {
        super.onRtlPropertiesChanged(layoutDirection);
    }

    protected BubbleLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
