/*
 * RecyclerView that keeps a userScrolling flag, which isScrolling returns. The flag is set by
 * touch down or move and by the dragging or settling scroll states. A Handler task clears it three
 * seconds after the latest of these events.
 */
package com.selviro.ai.ui.customview;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 自定义RecyclerView，用于检测用户是否正在滑动
 */
public class CustomRecyclerView extends RecyclerView {

    public boolean userScrolling = false;
    public final Handler handler;
    public final Runnable resetRunnable = this::resetUserScrolling;
    public long lastInteractionTime = 0;

    public CustomRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The no-argument Handler binds to the looper of the constructing thread, so the reset
        // task runs on that thread.
        handler = new Handler();

        setupScrollListener();
    }

    private void setupScrollListener() {
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING || newState == RecyclerView.SCROLL_STATE_SETTLING) {
                    userScrolling = true;
                    lastInteractionTime = System.currentTimeMillis();

                    // 重置延迟任务
                    handler.removeCallbacks(resetRunnable);
                    handler.postDelayed(resetRunnable, 3000); // 3秒后重置userScrolling状态
                }
            }

        });
    }

    private void resetUserScrolling() {
        // 只有在超过3秒没有交互时才重置状态
        if (System.currentTimeMillis() - lastInteractionTime >= 3000) {
            userScrolling = false;
        }
    }

    public boolean isScrolling() {
        return userScrolling;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        // 检测用户触摸操作
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            userScrolling = true;
            lastInteractionTime = System.currentTimeMillis();

            // 重置延迟任务
            handler.removeCallbacks(resetRunnable);
            handler.postDelayed(resetRunnable, 3000);
        }

        return super.onTouchEvent(event);
    }
}
