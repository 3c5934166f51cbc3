/*
 * Shows a floating overlay window with a chat-text list, from a started service that cannot be
 * bound. onCreate attaches the window, wires the drag handle and the reset and close buttons to
 * one shared LayoutParams object, and registers a FloatWindowListener under this class's name in
 * ListenerRegistry. onDestroy removes both the window and that registration. The static instance
 * lets other code reach the running service, and scrolling to the newest item is posted to the
 * main thread.
 */
package com.selviro.ai.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.IBinder;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.ids.DrawableResources;
import app.ids.LayoutResources;

import app.ui.binding.CallTransFloatWindowBinding;

import java.util.ArrayList;
import java.util.List;

import app.core.ListenerRegistry;

import listener.FloatWindowListener;

import adapter.ChatTextAdapter;

import app.util.Logger;

import app.util.ThreadUtil;

public class CallTransFloatWindowService extends Service {

  public WindowManager windowManager;
  public View rootView;
  public ChatTextAdapter adapter;
  public CallTransFloatWindowBinding binding;

  /**
   * Set in onCreate and cleared in onDestroy, so it is non-null only while a service instance is
   * alive.
   */
  public static CallTransFloatWindowService instance;

  public List messages = new ArrayList();

  /**
   * Last position scrolled to, starting at 0; scrollToBottom uses it to skip repeated scrolls to
   * the same item.
   */
  public int lastScrollPosition;

  public static boolean isRunning() {
    // Needs both a live instance and an attached root view, so it is false after onDestroy or
    // before the window is added.
    return instance != null && instance.isShowing();
  }

  @Override
  public IBinder onBind(Intent intent) {
    return null;
  }

  public static void start(Context context) {
    Logger.d("CallTransFloatWindowService", "startService");
    Intent intent = new Intent(context, CallTransFloatWindowService.class);
    context.startService(intent);
  }

  public static void stop(Context context) {
    Logger.d("CallTransFloatWindowService", "stopService");
    Intent intent = new Intent(context, CallTransFloatWindowService.class);
    context.stopService(intent);
  }

  @Override
  public void onCreate() {
    super.onCreate();
    instance = this;
    Logger.d("CallTransFloatWindowService", "onCreate");
    // attachWindow must run first, because it creates rootView and the LayoutParams that the
    // listeners capture and change.
    WindowManager.LayoutParams layoutParams = attachWindow();
    bindListeners(layoutParams);
    registerCallback();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    Logger.d("CallTransFloatWindowService", "onDestroy");
    instance = null;
    if (rootView != null) {
      windowManager.removeView(rootView);
    }
    ListenerRegistry.getInstance().unregister("CallTransFloatWindowService");
  }

  public final void registerCallback() {
    ListenerRegistry.getInstance()
        .register(
            "CallTransFloatWindowService",
            new FloatWindowListener(this));
  }

  public final void bindListeners(WindowManager.LayoutParams layoutParams) {
    rootView
        .findViewById(DrawableResources.dragHandle)
        .setOnTouchListener(
            new View.OnTouchListener() {

              private int initialX;
              private int initialY;

              private float touchStartX;
              private float touchStartY;

              @Override
              public boolean onTouch(View v, MotionEvent event) {
                // Offsets are measured from the press point, not added up per event. Example: with
                // the window at x 0, y 100, a press at raw 200,300 that moves to 250,280 gives x
                // 50, y 80. Only down and move are consumed; other actions return false.
                switch (event.getAction()) {
                  case MotionEvent.ACTION_DOWN:
                    initialX = layoutParams.x;
                    initialY = layoutParams.y;

                    touchStartX = event.getRawX();
                    touchStartY = event.getRawY();
                    return true;
                  case MotionEvent.ACTION_MOVE:
                    layoutParams.x = initialX + (int) (event.getRawX() - touchStartX);
                    layoutParams.y = initialY + (int) (event.getRawY() - touchStartY);

                    windowManager.updateViewLayout(rootView, layoutParams);
                    return true;
                }
                return false;
              }
            });

    rootView
        .findViewById(DrawableResources.resetPositionButton)
        .setOnClickListener(
            v -> {
              resetPosition(layoutParams, v);
            });

    rootView
        .findViewById(DrawableResources.closeButton)
        .setOnClickListener(
            v -> {
              close(v);
            });
  }

  public final WindowManager.LayoutParams attachWindow() {
    windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
    rootView = LayoutInflater.from(this).inflate(LayoutResources.callTransFloatWindow, null);

    binding = CallTransFloatWindowBinding.bind(rootView);

    // TYPE_APPLICATION_OVERLAY needs the draw-over-other-apps permission before the window can be
    // added. FLAG_NOT_FOCUSABLE leaves key input with the app underneath, and TOP|START gravity
    // makes x and y offsets from the top-left corner.
    WindowManager.LayoutParams layoutParams =
        new WindowManager.LayoutParams(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.WRAP_CONTENT,
            WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
            PixelFormat.TRANSLUCENT);

    layoutParams.gravity = Gravity.TOP | Gravity.START;
    layoutParams.x = 0;
    layoutParams.y = 100;

    windowManager.addView(rootView, layoutParams);

    adapter = new ChatTextAdapter();
    binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
    binding.recyclerView.setAdapter(adapter);

    // With no item animator, list updates change rows without animation.
    binding.recyclerView.setHasFixedSize(true);
    binding.recyclerView.setItemAnimator(null);

    return layoutParams;
  }

  public boolean isShowing() {
    if (rootView == null) return false;
    return rootView.isAttachedToWindow();
  }

  public final void resetPosition(WindowManager.LayoutParams layoutParams, View v) {
    // Moves the window to the top edge at y 0, not the starting y of 100 set in attachWindow.
    layoutParams.x = 0;
    layoutParams.y = 0;
    windowManager.updateViewLayout(rootView, layoutParams);
  }

  public final void close(View v) {
    // stopSelf leads to onDestroy, which removes the view and the listener registration.
    stopSelf();
  }

  public final void scrollToBottom() {
    if (binding == null) {
      return;
    }
    // Example: with 5 items, last is 4; the first call scrolls and stores 4, and later calls
    // return early until the item count grows.
    int last = adapter.getItemCount() - 1;
    if (lastScrollPosition == last) {
      return;
    }
    lastScrollPosition = last;
    binding.recyclerView.scrollToPosition(last);
  }

  public final Runnable scrollTask = this::postScrollToBottom;

  public final void postScrollToBottom() {

    // Posts the scroll to the main thread, so this can be called from any thread; scrollTask wraps
    // it for code that needs a Runnable.
    ThreadUtil.getInstance().postMain(this::scrollToBottom);
  }
}
