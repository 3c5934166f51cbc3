/*
 * Turns 16-bit PCM frames into a scrolling bar waveform. Each accepted frame is reduced to its
 * peak magnitude, scaled to 0..1 and pushed into a ring buffer sized to the number of bars that
 * fit across the view. onDraw walks that buffer from newest to oldest, with the newest bar at the
 * right edge. No data is taken until start is called; pause freezes the picture and stop clears
 * it, while a resize keeps the newest bars.
 */
package com.selviro.ai.ui.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 录音波形：把送入的 16 位 PCM 采样画成随时间向左滚动的竖条。
 * Recording waveform: each frame of 16-bit PCM samples given to draw/addWaveData becomes one
 * column (its peak amplitude), and the columns scroll from right to left.
 */
public class PcmVisualizerView extends View {

    // 每列宽度与间隔（dp）
    private static final float BAR_WIDTH_DP = 2f;
    /**
     * Each bar takes barWidth + barGap px: at density 2 that is 4 + 3 = 7 px, so a 700 px wide
     * view holds 100 bars.
     */
    private static final float BAR_GAP_DP = 1.5f;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float barWidth;
    private final float barGap;

    // 环形缓冲：每列的幅度 0..1
    private float[] levels = new float[0];
    /**
     * count is the number of filled slots, at most levels.length; head is the slot the next level
     * is written to, so the newest level is at head - 1.
     */
    private int count;
    private int head;

    /**
     * Both start false, so draw ignores every frame until start() is called.
     */
    private boolean running;
    private boolean paused;

    public PcmVisualizerView(Context context) {
        this(context, null);
    }

    public PcmVisualizerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PcmVisualizerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        barWidth = BAR_WIDTH_DP * density;
        barGap = BAR_GAP_DP * density;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.parseColor("#FF3D7BFF"));
    }

    /**
     * Takes effect on the next draw; invalidate must be called on the UI thread.
     */
    public void setWaveColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    /** 开始接收波形数据 */
    public void start() {
        running = true;
        paused = false;
    }

    /** 停止并清空波形 */
    public void stop() {
        running = false;
        paused = false;
        clear();
    }

    /** 暂停：保留当前波形，忽略新数据 */
    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    public void startWave() {
        start();
    }

    public void stopWave() {
        stop();
    }

    public void clear() {
        // Resets only the indices; onDraw reads just count slots, so old values are overwritten
        // before they can show again.
        count = 0;
        head = 0;
        invalidate();
    }

    public void addWaveData(short[] samples, int length) {
        draw(samples, length);
    }

    /**
     * Adds one column for the first {@code length} samples: their peak absolute value scaled to
     * 0..1. Ignored while stopped or paused.
     */
    public void draw(short[] samples, int length) {
        if (samples == null || !running || paused) {
            return;
        }
        // A length beyond the array is clamped to it, and a zero or negative length adds no bar.
        int n = Math.min(length, samples.length);
        if (n <= 0) {
            return;
        }
        int peak = 0;
        for (int i = 0; i < n; i++) {
            // The cast to int lets -32768 become 32768, which a short cannot hold.
            int v = Math.abs((int) samples[i]);
            if (v > peak) {
                peak = v;
            }
        }
        // Dividing by 32768 makes the loudest sample, -32768, map to exactly 1; a peak of 16384
        // gives 0.5.
        push(Math.min(1f, peak / 32768f));
    }

    private void push(float level) {
        // Applies any width change before writing; before the first layout levels is empty, so the
        // frame is dropped.
        ensureCapacity();
        if (levels.length == 0) {
            return;
        }
        levels[head] = level;
        // Wraps around: with 100 slots head goes from 99 to 0, and once count has reached 100 each
        // new level overwrites the oldest one.
        head = (head + 1) % levels.length;
        if (count < levels.length) {
            count++;
        }
        // postInvalidate can be called off the UI thread, so draw may be fed from a recording
        // thread.
        postInvalidate();
    }

    // 列数随视图宽度变化；宽度改变时保留最新的列
    private void ensureCapacity() {
        // Uses the same bar pitch as onDraw, over the full width including padding; onDraw stops
        // at the left padding instead.
        int columns = (int) (getWidth() / (barWidth + barGap));
        // Zero columns (no width yet) keeps the current buffer, and an unchanged count needs no
        // copy.
        if (columns <= 0 || columns == levels.length) {
            return;
        }
        float[] resized = new float[columns];
        int keep = Math.min(count, columns);
        for (int i = 0; i < keep; i++) {
            // Copies newest first: i = 0 reads slot head - 1 into resized[keep - 1], leaving the
            // oldest kept bar at index 0. head - 1 - i can reach -levels.length, so adding twice
            // the length keeps the index non-negative before the modulo.
            resized[keep - 1 - i] = levels[(head - 1 - i + levels.length * 2) % levels.length];
        }
        levels = resized;
        count = keep;
        // The next write goes just after the newest kept bar; when keep fills the buffer, head
        // wraps to 0, which is also the oldest slot.
        head = keep % columns;
    }

    // wrap_content 时高度取 64dp（不小于 minHeight）
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // resolveSize uses desired only where the spec allows it: EXACTLY takes the spec's size,
        // and AT_MOST caps desired at that size.
        int desired = Math.max(getSuggestedMinimumHeight(),
                (int) (64 * getResources().getDisplayMetrics().density));
        // The width just follows the parent's spec through getDefaultSize; the view has no width
        // of its own.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(desired, heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Rebuilds the ring buffer for the new width, keeping the newest bars.
        ensureCapacity();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int h = getHeight();
        // Nothing to draw before the first frame or before layout.
        if (count == 0 || h == 0) {
            return;
        }
        float centerY = h / 2f;
        // Silent bars still show as a small square, since half never drops below barWidth / 2.
        float minHalf = barWidth / 2f;
        float step = barWidth + barGap;
        // 最新的列在最右侧
        float right = getWidth() - getPaddingRight();
        for (int i = 0; i < count; i++) {
            // i = 0 is the newest bar; the index wraps the same way as in ensureCapacity.
            float level = levels[(head - 1 - i + levels.length * 2) % levels.length];
            // Scales to the height inside the padding: level 0.5 in a 128 px view with no padding
            // gives half = 32, a bar 64 px tall centred on y = 64.
            float half = Math.max(minHalf, level * (h - getPaddingTop() - getPaddingBottom()) / 2f);
            // Left edge of bar i: with step 7, gap 3 and right 700, bar 0 spans x from 696 to 700.
            float x = right - (i + 1) * step + barGap;
            // Once a bar would start inside the left padding the loop ends, since every later bar
            // lies further left.
            if (x < getPaddingLeft()) {
                break;
            }
            canvas.drawRect(x, centerY - half, x + barWidth, centerY + half, paint);
        }
    }
}
