/*
 * Plays one of two bundled audio clips, chosen by the "qh_ps_type" extra: 0 selects the first
 * title, description and clip, and any other value selects the second. The screen offers a
 * play/pause toggle, a reset to the start and a remaining-time and percent readout refreshed every
 * second. Play state is read back from the button label: startPlayback sets it to the pause text,
 * pausePlayback sets it to the play text, and onPlayClick compares against both. Audio focus is
 * requested on each start and abandoned on each pause, and any focus loss pauses playback. The
 * player is created in initData and released in onDestroy.
 */
package com.selviro.ai.ui;

import android.content.Context;
import android.content.Intent;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import app.ids.StringResources;
import app.ids.StyleIds;

import com.selviro.ai.ui.base.BaseActivity;

import app.ui.binding.QhPsBinding;

import app.util.Logger;
import app.util.AppContext;
import app.util.TimeUtils;
import app.util.DebouncedClickListener;
import util.ThemeUtils;

public final class QhPsActivity extends BaseActivity<QhPsBinding> {

    private MediaPlayer mediaPlayer;
    private AudioManager audioManager;
    private AudioFocusRequest focusRequest;
    /**
     * Main-thread handler that carries both the progress-update posts and the audio focus
     * callbacks; its handleMessage only delegates.
     */
    private final Handler uiHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    /**
     * Extra value read in initData: 0 picks the first resources, anything else the second.
     */
    int playType;


    private void onCloseClick(View view) {
        finish();
    }

    private void onPlayClick() {

        // The label text is the only play state kept, so a label matching neither string makes the
        // tap do nothing.
        if (binding.tvPlay.getText().toString().equals(getString(StyleIds.play))) {
            startPlayback();
        } else if (binding.tvPlay.getText().toString().equals(getString(StyleIds.pause))) {
            pausePlayback();
        }
    }

    private void resetPlayback() {
        try {
            if (mediaPlayer != null) {
                // Seeks before pausing, so the next play starts from zero. The pause also restores
                // the play label and gives up audio focus.
                mediaPlayer.seekTo(0);
                pausePlayback();
            }
        } catch (Exception e) {
            Logger.error(tag, "reset error:" + e.getMessage());
        }
    }

    private void releasePlayer() {
        try {
            if (mediaPlayer != null) {
                // stop() is only called while playing; release always runs. Nulling the field ends
                // the progress loop and turns the other player calls into no-ops.
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
                mediaPlayer.release();
                mediaPlayer = null;
            }
        } catch (Exception e) {
            Logger.error(tag, "stop error:" + e.getMessage());
        }
    }


    @Override
    public void initData() {
        Intent intent = getIntent();
        // A missing extra defaults to 0, the first clip.
        playType = intent.getIntExtra("qh_ps_type", 0);

        binding.tvTitle.setText(playType == 0 ? StyleIds.qh_ps_title_0 : StyleIds.qh_ps_title_1);
        binding.tvDesc.setText(playType == 0 ? StyleIds.qh_ps_desc_0 : StyleIds.qh_ps_desc_1);

        initPlayer();
    }

    @Override
    public void initListener() {
        binding.ivClose.setOnClickListener(this::onCloseClick);
        binding.tvPlay.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                onPlayClick();
            }
        });
        binding.tvReset.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                resetPlayback();
            }
        });
    }

    @Override
    public void initView() {
        ThemeUtils.setTransparentStatusBar(getWindow());
    }

    @Override
    public QhPsBinding createBinding() {
        return QhPsBinding.inflate(getLayoutInflater());
    }


    private void initPlayer() {
        audioManager = (AudioManager) AppContext.getAppContext().getSystemService(Context.AUDIO_SERVICE);
        // Uses the application context for both the audio service and the player; looping is off
        // so the completion listener fires at the end.
        mediaPlayer = MediaPlayer.create(AppContext.getAppContext(), playType == 0 ? StringResources.qh_ps_audio_0 : StringResources.qh_ps_audio_1);
        mediaPlayer.setLooping(false);
        mediaPlayer.setOnCompletionListener(this::onPlaybackCompleted);
        // Starts the once-a-second refresh right away, before any playback.
        scheduleProgressUpdate();
    }

    private void onPlaybackCompleted(MediaPlayer mp) {
        // On completion the player rewinds and the label returns to play.
        resetPlayback();
    }

    private final AudioManager.OnAudioFocusChangeListener focusListener = focusChange -> {
        switch (focusChange) {
            // Transient, can-duck and permanent loss all pause. A later focus gain is not handled,
            // so playback does not resume by itself.
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                pausePlayback();
                break;
            case AudioManager.AUDIOFOCUS_LOSS:
                pausePlayback();
                break;
        }
    };


    private void updateProgress() {
        if (mediaPlayer != null) {
            int currentPosition = mediaPlayer.getCurrentPosition();
            int duration = mediaPlayer.getDuration();

            // Example: a duration of 120000 ms at position 30000 shows 90000 ms remaining and
            // progress round(30000/120000*100) = 25.
            binding.tvRemaining.setText(TimeUtils.formatTime(duration - currentPosition, 2));
            binding.progressBar.setProgress(Math.round((float) currentPosition / duration * 100));

            // Each call posts the next one, so the loop runs until mediaPlayer is null.
            scheduleProgressUpdate();
        }
    }

    private void pausePlayback() {
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            }
            // Focus is only abandoned if startPlayback has built a request.
            if (audioManager != null && focusRequest != null) {
                audioManager.abandonAudioFocusRequest(focusRequest);
            }
        }
        // The label is reset even when there is no player.
        binding.tvPlay.setText(StyleIds.play);
    }

    private void startPlayback() {
        if (mediaPlayer != null) {
            if (!mediaPlayer.isPlaying()) {
                mediaPlayer.start();
            }
            if (focusRequest == null) {
                // Built once and reused, so later abandon and request calls use the same object.
                // Delayed gain lets the system grant focus later, and the listener runs on
                // uiHandler.
                focusRequest = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)
                        .setAudioAttributes(new AudioAttributes.Builder()
                                .setUsage(AudioAttributes.USAGE_MEDIA)
                                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                                .build())
                        .setWillPauseWhenDucked(true)
                        .setAcceptsDelayedFocusGain(true)
                        .setOnAudioFocusChangeListener(focusListener, uiHandler)
                        .build();
            }
            // Asked for after start(); the returned grant value is not read.
            audioManager.requestAudioFocus(focusRequest);
        }
        binding.tvPlay.setText(StyleIds.pause);
    }

    private void scheduleProgressUpdate() {
        uiHandler.postDelayed(this::updateProgress, 1000);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy: it pauses, abandoning focus, then releases the player and
        // stops the progress loop.
        pausePlayback();
        releasePlayer();
    }
}
