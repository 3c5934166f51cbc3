// Stand-in for libpag's PAGImageView (served only with JNI): shows a PAG animation as a disc with a looping pulse; the file is checked, not decoded.
package org.libpag;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.io.InputStream;

public class PAGImageView extends View {
    private static final String ASSETS = "assets://";

    private String path;
    private boolean loaded;
    private int repeatCount = 1;
    private ValueAnimator animator;
    private float phase;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PAGImageView(Context context) {
        super(context);
    }

    public PAGImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Sets the file to play ("assets://name.pag" or a file path); false when it can't be opened. */
    public boolean setPath(String path) {
        this.path = path;
        loaded = false;
        if (path == null) return false;
        try {
            if (path.startsWith(ASSETS)) {
                try (InputStream in = getContext().getAssets().open(path.substring(ASSETS.length()))) {
                    loaded = in.read() >= 0;
                }
            } else {
                loaded = new java.io.File(path).isFile();
            }
        } catch (Exception e) {
            loaded = false;
        }
        return loaded;
    }

    public String getPath() {
        return path;
    }

    /** 0 or less repeats forever. */
    public void setRepeatCount(int repeatCount) {
        this.repeatCount = repeatCount;
    }

    public void play() {
        pause();
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(1500);
        animator.setRepeatCount(repeatCount <= 0 ? ValueAnimator.INFINITE : repeatCount - 1);
        animator.addUpdateListener(a -> {
            phase = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    public void pause() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    public boolean isPlaying() {
        return animator != null && animator.isRunning();
    }

    @Override
    protected void onDetachedFromWindow() {
        pause();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!loaded) return;
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        float max = Math.min(cx, cy);
        paint.setStyle(Paint.Style.FILL);       // a solid disc, shown also when the pulse is at rest
        paint.setColor(0xFF90CAF9);
        canvas.drawCircle(cx, cy, max / 3f, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(max / 20f);
        paint.setColor(0xFF2196F3);
        paint.setAlpha((int) (255 * (1f - phase)));
        canvas.drawCircle(cx, cy, max * phase, paint);
    }
}
