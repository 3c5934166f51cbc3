/*
 * Runs a foreground microphone service for recording, with its AudioRecorder created on the first
 * startRecording call rather than in onCreate. Callers bind through AudioBinder and set one
 * AudioRecordingListener to receive volume, audio data and start/stop events. They may also call
 * promoteToForeground to change the notification's title, text and tap action. The notification's
 * stop button sends STOP_ACTION to onStartCommand, which leaves foreground and stops the service;
 * the recorder is stopped in onDestroy.
 */
package com.selviro.ai.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.media.MediaRecorder;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;

import app.ids.IdResources;
import app.ids.StyleIds;

import androidx.core.app.NotificationCompat;

import app.core.AppSettings;
import app.core.TtsManager;

import app.files.RecordMode;

import app.util.AppContext;
import app.util.AudioRecorder;
import app.util.AudioUtils;
import app.util.Logger;

public class AudioRecordService extends Service {
  public AudioRecorder recorder;

  public interface AudioRecordingListener {
    void onVolumeChanged(double volume);

    void onRecordingStateChanged(boolean isRecording);

    void onAudioData(byte[] data, int length);
  }

  public class AudioBinder extends Binder {
    public AudioRecordService getService() {
      return AudioRecordService.this;
    }
  }

  /**
   * Single listener, replaced by setListener; while it is null, recorder events are dropped.
   */
  public AudioRecordingListener listener;

  public void setListener(AudioRecordingListener l) {
    this.listener = l;
  }

  public final IBinder binder = new AudioBinder();

  @Override
  public IBinder onBind(Intent intent) {
    return binder;
  }

  @Override
  public void onCreate() {
    super.onCreate();
    Logger.d("AudioRecordService", "onCreate");

    createChannel();
    // title and text must be set before buildNotification runs, since it reads these fields;
    // createChannel comes first so the channel exists when the notification is posted.
    title = getString(StyleIds.recordTitle);
    text = getString(StyleIds.recordingNotificationText);
    try {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        startForeground(1, buildNotification(), ServiceInfo.FOREGROUND_SERVICE_TYPE_MICROPHONE);
      } else {
        startForeground(1, buildNotification());
      }
    } catch (Exception e) {
      Logger.e("AudioRecordService", "startForeground exception: " + e.getMessage());
    }
  }

  public String title;
  public String text;
  /**
   * Tap action for the notification; it stays null until promoteToForeground supplies one, and
   * while it is null the notification has no content intent.
   */
  public PendingIntent contentIntent;

  /**
   * Same string as AiCallRecordService.ACTION_STOP, but the stop intent names this class
   * explicitly, so it reaches only this service.
   */
  private static final String STOP_ACTION = "com.selviro.ai.service.ACTION_STOP";
  private static final String CHANNEL_ID = "AudioRecordChannel";

  public final Notification buildNotification() {
    Intent stopIntent = new Intent(this, AudioRecordService.class);
    stopIntent.setAction(STOP_ACTION);
    PendingIntent pendingStopIntent =
        PendingIntent.getService(
            this, 0, stopIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
    
    NotificationCompat.Builder builder =
        new NotificationCompat.Builder(this, CHANNEL_ID)
            .setContentTitle(title)
            .setContentText(text)
            .setSmallIcon(IdResources.notificationIcon)
            .setOngoing(true)
            .setPriority(Notification.PRIORITY_LOW)
            .setSound(null)
            .setShowWhen(false)
            .setAutoCancel(false)
            .addAction(IdResources.notificationIcon, getString(StyleIds.stopLabel), pendingStopIntent);
    
    if (contentIntent != null) {
      builder.setContentIntent(contentIntent);
    }
    
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
      // NotificationCompat 1.6.0 has no setForegroundServiceBehavior; set it on the platform builder
      return Notification.Builder.recoverBuilder(this, builder.build())
          .setForegroundServiceBehavior(Notification.FOREGROUND_SERVICE_IMMEDIATE).build();
    }
    return builder.build();
  }

  public final void createChannel() {
    NotificationChannel chan =
        new NotificationChannel(CHANNEL_ID, getString(StyleIds.recordTitle), NotificationManager.IMPORTANCE_LOW);
    chan.setSound(null, null);
    NotificationManager manager = getSystemService(NotificationManager.class);
    if (manager != null) manager.createNotificationChannel(chan);
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    // Only the stop action is handled; any other action or a null intent does nothing.
    // START_NOT_STICKY keeps the system from recreating the service after it is killed.
    if (intent != null && STOP_ACTION.equals(intent.getAction())) {
      shutdown();
    }
    return START_NOT_STICKY;
  }

  /**
   * synchronized so two concurrent calls cannot both see a null recorder and create two recorders.
   */
  public synchronized void startRecording() {
    if (recorder == null) {
      recorder = new AudioRecorder();
      // The audio source is chosen only when the recorder is first created; changing the record
      // mode later does not change the source of the reused recorder.
      if (AppSettings.getInstance().getRecordMode() == RecordMode.VOICE_COMMUNICATION) {
        recorder.setAudioSource(MediaRecorder.AudioSource.VOICE_COMMUNICATION);
      }
      recorder.createAudioRecord();
      recorder.setCallback(new AudioRecorder.RecordCallback() {
        @Override
        public void onVolume(double volume) {
          if (listener != null) listener.onVolumeChanged(volume);
        }

        @Override
        public void onAudioData(byte[] data, int length) {
          if (listener != null) listener.onAudioData(data, length);
        }

        @Override
        public void onStart() {
          if (listener != null) listener.onRecordingStateChanged(true);
        }

        @Override
        public void onStop() {
          if (listener != null) listener.onRecordingStateChanged(false);
        }
      });
    }

    if (!recorder.isRecording()) {
      AudioUtils.sendPauseIfPlaying(AppContext.getAppContext());
      // In voice-communication mode, TtsManager is muted and given getStatus(), the recorder's
      // audio session id, before capture starts.
      if (AppSettings.getInstance().getRecordMode() == RecordMode.VOICE_COMMUNICATION) {
        TtsManager.getInstance().setMuted(true);
        TtsManager.getInstance().setSpeed(getStatus());
      }
      recorder.startRecording();
    }
  }

  /**
   * Returns the recorder's audio session id, or 0 before any recorder exists.
   */
  public int getStatus() {
    if (recorder != null) {
      return recorder.getAudioSessionId();
    }
    return 0;
  }

  public void promoteToForeground(String title, String text, PendingIntent pendingIntent) {
    this.title = title;
    this.text = text;
    this.contentIntent = pendingIntent;
    // Reposting with id 1 replaces the current notification, so this call also updates an
    // already-foreground service; failures are only logged.
    try {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        startForeground(1, buildNotification(), ServiceInfo.FOREGROUND_SERVICE_TYPE_MICROPHONE);
      } else {
        startForeground(1, buildNotification());
      }
    } catch (Exception e) {
      Logger.e("AudioRecordService", "startForeground exception: " + e.getMessage());
    }
  }

  public void stopRecording() {
    if (recorder != null && recorder.isRecording()) {
      recorder.stopRecording();
    }
  }

  public boolean isRecording() {
    return recorder != null && recorder.isRecording();
  }

  public void shutdown() {
    // Does not stop the recorder itself; that happens in onDestroy once stopSelf leads to
    // destruction.
    stopForeground(true);
    stopSelf();
  }

  @Override
  public void onDestroy() {
    Logger.d("AudioRecordService", "onDestroy");
    super.onDestroy();
    // The recorder may never have been created if startRecording was not called, hence the null
    // check.
    if (recorder != null) {
      recorder.stopRecording();
    }
    stopForeground(true);
  }
}
