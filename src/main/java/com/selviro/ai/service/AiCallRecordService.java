/*
 * Runs a foreground service that owns one AudioRecorder for the AI call screen. The recorder is
 * created in onCreate and driven by a caller that binds and gets the service from CallBinder.
 * Recorder events go to the single CallRecordingListener, if one is set, with the current mute
 * flag attached. A persistent notification opens AIChatCallActivity and carries mute and stop
 * buttons. Those buttons send intents back to onStartCommand, which toggles the flag or shuts the
 * service down, and each mute change reposts the notification under the same id so its button
 * label follows the flag.
 */
package com.selviro.ai.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;

import app.ids.IdResources;
import app.ids.StyleIds;

import com.selviro.ai.ui.AIChatCallActivity;

import androidx.core.app.NotificationCompat;

import app.util.AppContext;
import app.util.AudioRecorder;
import app.util.AudioUtils;
import app.util.Logger;

public class AiCallRecordService extends Service {
  public AudioRecorder recorder;

  /**
   * Reported with every state change and used to choose the notification's mute or unmute label.
   */
  public boolean muted = false;
  /**
   * Single listener; setting another replaces it, and while it is null all recorder events are
   * dropped.
   */
  public CallRecordingListener callback;

  public void setCallback(CallRecordingListener callback) {
    this.callback = callback;
  }

  public interface CallRecordingListener {
    void onVolumeChanged(double volume);

    void onRecordingStateChanged(boolean isRecording, boolean isMuted);

    void onAudioData(byte[] data, int length);
  }

  public class CallBinder extends Binder {
    public AiCallRecordService getService() {
      return AiCallRecordService.this;
    }
  }

  public final IBinder binder = new CallBinder();

  @Override
  public IBinder onBind(Intent intent) {
    return binder;
  }

  @Override
  public void onCreate() {
    super.onCreate();

    createChannel();

    recorder = new AudioRecorder();
    // Each recorder event is forwarded only when a listener is set; start and stop are reported
    // with the mute flag as it stands at that moment.
    recorder.setCallback(new AudioRecorder.RecordCallback() {

      @Override
      public void onVolume(double volume) {
        if (callback != null) {
          callback.onVolumeChanged(volume);
        }
      }

      @Override
      public void onAudioData(byte[] data, int length) {
        if (callback != null) {
          callback.onAudioData(data, length);
        }
      }

      @Override
      public void onStart() {
        if (callback != null) {
          callback.onRecordingStateChanged(true, muted);
        }
      }

      @Override
      public void onStop() {
        if (callback != null) {
          callback.onRecordingStateChanged(false, muted);
        }
      }
    });
    try {
      // Android 11 (API 30) and later get the microphone foreground type passed explicitly, while
      // older releases use the two-argument form. A failure is logged and swallowed, so onCreate
      // still completes.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        startForeground(1, buildNotification(), ServiceInfo.FOREGROUND_SERVICE_TYPE_MICROPHONE);
      } else {
        startForeground(1, buildNotification());
      }
    } catch (Exception e) {
      Logger.e("AudioRecordService", "startForeground exception: " + e.getMessage());
    }
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    // A null intent carries no action and is ignored; the notification's mute and stop buttons
    // arrive here with their actions. START_NOT_STICKY keeps the system from recreating the
    // service after it is killed.
    if (intent != null) {
      String action = intent.getAction();
      if (ACTION_MUTE.equals(action)) {
        toggleMute();
      } else if (ACTION_STOP.equals(action)) {
        shutdown();
      }
    }
    return START_NOT_STICKY;
  }

  public void startRecording() {
    // The isRecording guard makes a repeated call do nothing, and other media playback is paused
    // before capture begins.
    if (recorder != null && !recorder.isRecording()) {
      AudioUtils.sendPauseIfPlaying(AppContext.getAppContext());
      recorder.startRecording();
    }
  }

  public void stopRecording() {
    if (recorder != null && recorder.isRecording()) {
      recorder.stopRecording();
    }
  }

  public void mute() {
    Logger.d("AudioRecordService", "muteRecording");
    // Does nothing when already muted, so the notification refresh and listener call never run
    // twice. Reposting with id 1 replaces the existing notification so the button now reads
    // unmute.
    if (!muted) {
      muted = true;
      try {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
          startForeground(1, buildNotification(), ServiceInfo.FOREGROUND_SERVICE_TYPE_MICROPHONE);
        } else {
          startForeground(1, buildNotification());
        }
      } catch (Exception e) {
        Logger.e("AudioRecordService", "startForeground exception: " + e.getMessage());
      }
      if (callback != null) {
        callback.onRecordingStateChanged(isRecording(), muted);
      }
    }
  }

  public void unmute() {
    Logger.d("AudioRecordService", "unMuteRecording");
    // Mirror of mute: acts only when muted, then refreshes the notification so the button reads
    // mute again.
    if (muted) {
      muted = false;
      try {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
          startForeground(1, buildNotification(), ServiceInfo.FOREGROUND_SERVICE_TYPE_MICROPHONE);
        } else {
          startForeground(1, buildNotification());
        }
      } catch (Exception e) {
        Logger.e("AudioRecordService", "startForeground exception: " + e.getMessage());
      }
      if (callback != null) {
        callback.onRecordingStateChanged(isRecording(), muted);
      }
    }
  }

  public boolean isRecording() {
    return recorder != null && recorder.isRecording();
  }

  public boolean isMuted() {
    return muted;
  }

  public final void shutdown() {
    // Stops capture before leaving foreground; stopForeground(true) also removes the notification,
    // then stopSelf ends the started service.
    stopRecording();
    stopForeground(true);
    stopSelf();
  }

  public static final String ACTION_MUTE = "com.selviro.ai.service.ACTION_MUTE";
  public static final String ACTION_STOP = "com.selviro.ai.service.ACTION_STOP";

  @Override
  public void onDestroy() {
    super.onDestroy();
    recorder.stopRecording();
    stopForeground(true);
  }

  public final Notification buildNotification() {
    // 点击通知打开 Activity
    Intent openIntent = new Intent(this, AIChatCallActivity.class);
    openIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
    // All three PendingIntents use request code 0, but they stay distinct: this one targets an
    // activity, and the two service intents differ by action, so FLAG_UPDATE_CURRENT never merges
    // one button into another.
    PendingIntent pendingOpenIntent =
        PendingIntent.getActivity(
            this, 0, openIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
    // 静音按钮
    Intent muteIntent = new Intent(this, AiCallRecordService.class);
    muteIntent.setAction(ACTION_MUTE);
    PendingIntent pendingMuteIntent =
        PendingIntent.getService(
            this, 0, muteIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

    // 关闭按钮
    Intent stopIntent = new Intent(this, AiCallRecordService.class);
    stopIntent.setAction(ACTION_STOP);
    PendingIntent pendingStopIntent =
        PendingIntent.getService(
            this, 0, stopIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

    NotificationCompat.Builder builder =
        new NotificationCompat.Builder(this, CHANNEL_ID)
            .setContentTitle(getString(StyleIds.callRecordTitle))
            .setContentText(getString(StyleIds.recordingNotificationText))
            .setSmallIcon(IdResources.notificationIcon)
            .setOngoing(true)
            .setPriority(Notification.PRIORITY_LOW)
            .setSound(null)
            .setShowWhen(false)
            .setAutoCancel(false)
            .setContentIntent(pendingOpenIntent)
            .addAction(IdResources.notificationIcon, getString(muted ? StyleIds.unmuteLabel : StyleIds.muteLabel), pendingMuteIntent)
            .addAction(IdResources.notificationIcon, getString(StyleIds.stopLabel), pendingStopIntent);
    // On Android 13 (API 33) and later this makes the system show the notification at once instead
    // of possibly deferring it.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
      // NotificationCompat 1.6.0 has no setForegroundServiceBehavior; set it on the platform builder
      return Notification.Builder.recoverBuilder(this, builder.build())
          .setForegroundServiceBehavior(Notification.FOREGROUND_SERVICE_IMMEDIATE).build();
    }
    return builder.build();
  }

  public final void toggleMute() {
    // Unlike mute and unmute, this flips the flag with no check, so each press of the notification
    // button alternates the state and refreshes both the notification and the listener.
    muted = !muted;
    try {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        startForeground(1, buildNotification(), ServiceInfo.FOREGROUND_SERVICE_TYPE_MICROPHONE);
      } else {
        startForeground(1, buildNotification());
      }
    } catch (Exception e) {
      Logger.e("AudioRecordService", "startForeground exception: " + e.getMessage());
    }
    if (callback != null) {
      callback.onRecordingStateChanged(isRecording(), muted);
    }
  }

  /**
   * AudioRecordService uses the same channel id string, so both services post into one channel,
   * and its name follows whichever service created it last.
   */
  private static final String CHANNEL_ID = "AudioRecordChannel";

  public final void createChannel() {
    NotificationChannel chan =
        new NotificationChannel(
            CHANNEL_ID, getString(StyleIds.callRecordTitle), NotificationManager.IMPORTANCE_LOW);
    chan.setDescription(getString(StyleIds.callRecordChannelDescription));
    chan.setSound(null, null);
    NotificationManager manager = getSystemService(NotificationManager.class);
    if (manager != null) manager.createNotificationChannel(chan);
  }
}
