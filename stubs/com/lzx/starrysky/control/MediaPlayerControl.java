// Stand-in for StarrySky 2.x (com.lzx.starrysky, not served): the player control, playing through android.media.MediaPlayer.
package com.lzx.starrysky.control;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

import com.lzx.starrysky.OnPlayerEventListener;
import com.lzx.starrysky.SongInfo;
import com.lzx.starrysky.manager.PlaybackStage;
import com.lzx.starrysky.utils.RepeatMode;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class MediaPlayerControl implements PlayerControl {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Map<String, OnPlayerEventListener> listeners = new LinkedHashMap<>();
    private final List<SongInfo> playList = new ArrayList<>();
    private final Random random = new Random();
    private MediaPlayer player;
    private SongInfo current;
    private String stage = PlaybackStage.IDLE;
    private int repeatMode = RepeatMode.REPEAT_MODE_NONE;
    private boolean isLoop;

    @Override
    public synchronized void addPlayerEventListener(OnPlayerEventListener listener, String tag) {
        if (listener != null) listeners.put(tag == null ? String.valueOf(listener.hashCode()) : tag, listener);
    }

    @Override
    public synchronized void removePlayerEventListener(String tag) {
        listeners.remove(tag);
    }

    @Override
    public void setRepeatMode(int repeatMode, boolean isLoop) {
        this.repeatMode = repeatMode;
        this.isLoop = isLoop;
        if (player != null) player.setLooping(repeatMode == RepeatMode.REPEAT_MODE_ONE && isLoop);
    }

    @Override
    public synchronized void clearPlayList() {
        playList.clear();
    }

    @Override
    public synchronized void addPlayList(List<SongInfo> infos) {
        if (infos == null) return;
        for (SongInfo info : infos) addSongInfo(info);
    }

    @Override
    public synchronized void updatePlayList(List<SongInfo> infos) {
        playList.clear();
        addPlayList(infos);
    }

    @Override
    public synchronized void addSongInfo(SongInfo info) {
        if (info == null) return;
        int i = indexOf(info.getSongId());
        if (i >= 0) playList.set(i, info); else playList.add(info);
    }

    private int indexOf(String songId) {
        for (int i = 0; i < playList.size(); i++) {
            if (playList.get(i).getSongId() != null && playList.get(i).getSongId().equals(songId)) return i;
        }
        return -1;
    }

    @Override
    public void playMusicById(String songId) {
        SongInfo info;
        synchronized (this) {
            int i = indexOf(songId);
            if (i < 0) return;
            info = playList.get(i);
        }
        playMusicByInfo(info);
    }

    @Override
    public void playMusicByInfo(SongInfo info) {
        if (info == null) return;
        addSongInfo(info);
        if (current != null && current.equals(info) && player != null && PlaybackStage.PAUSE.equals(stage)) {
            restoreMusic();
            return;
        }
        if (current == null || !current.equals(info)) {
            current = info;
            dispatch(PlaybackStage.SWITCH, null);
        }
        current = info;
        release();
        MediaPlayer mp = new MediaPlayer();
        player = mp;
        mp.setLooping(repeatMode == RepeatMode.REPEAT_MODE_ONE && isLoop);
        mp.setOnPreparedListener(p -> {
            if (p != player) return;
            p.start();
            dispatch(PlaybackStage.PLAYING, null);
        });
        mp.setOnCompletionListener(p -> {
            if (p == player) onCompletion();
        });
        mp.setOnErrorListener((p, what, extra) -> {
            if (p == player) dispatch(PlaybackStage.ERROR, "MediaPlayer error " + what + "/" + extra);
            return true;
        });
        try {
            mp.setDataSource(info.getSongUrl());
            dispatch(PlaybackStage.BUFFERING, null);
            mp.prepareAsync();
        } catch (Exception e) {
            dispatch(PlaybackStage.ERROR, String.valueOf(e.getMessage()));
        }
    }

    private void onCompletion() {
        SongInfo next = null;
        synchronized (this) {
            int i = current == null ? -1 : indexOf(current.getSongId());
            int n = playList.size();
            if (n > 0) {
                if (repeatMode == RepeatMode.REPEAT_MODE_ONE) {
                    next = isLoop ? current : null;
                } else if (repeatMode == RepeatMode.REPEAT_MODE_SHUFFLE) {
                    next = playList.get(random.nextInt(n));
                } else if (repeatMode == RepeatMode.REPEAT_MODE_REVERSE) {
                    next = i > 0 ? playList.get(i - 1) : (isLoop ? playList.get(n - 1) : null);
                } else {
                    next = i + 1 < n ? playList.get(i + 1) : (isLoop ? playList.get(0) : null);
                }
            }
        }
        if (next != null) {
            playMusicByInfo(next);
        } else {
            dispatch(PlaybackStage.IDLE, null);
        }
    }

    @Override
    public void stopMusic() {
        release();
        dispatch(PlaybackStage.IDLE, null);
    }

    @Override
    public void pauseMusic() {
        if (player != null && PlaybackStage.PLAYING.equals(stage)) {
            try {
                player.pause();
            } catch (IllegalStateException ignored) {
            }
            dispatch(PlaybackStage.PAUSE, null);
        }
    }

    @Override
    public void restoreMusic() {
        if (player != null && PlaybackStage.PAUSE.equals(stage)) {
            player.start();
            dispatch(PlaybackStage.PLAYING, null);
        }
    }

    private void release() {
        if (player != null) {
            MediaPlayer p = player;
            player = null;
            try {
                p.stop();
            } catch (IllegalStateException ignored) {
            }
            p.release();
        }
    }

    @Override
    public synchronized List<SongInfo> getPlayList() {
        return new ArrayList<>(playList);
    }

    @Override
    public String getNowPlayingSongId() {
        return current == null ? "" : current.getSongId();
    }

    @Override
    public SongInfo getNowPlayingSongInfo() {
        return current;
    }

    @Override
    public boolean isPlaying() {
        return PlaybackStage.PLAYING.equals(stage);
    }

    @Override
    public boolean isPaused() {
        return PlaybackStage.PAUSE.equals(stage);
    }

    private void dispatch(String newStage, String error) {
        stage = newStage;
        final PlaybackStage event = new PlaybackStage(newStage, current, error);
        final List<OnPlayerEventListener> copy;
        synchronized (this) {
            copy = new ArrayList<>(listeners.values());
        }
        Runnable r = () -> {
            for (OnPlayerEventListener l : copy) l.onPlaybackStageChange(event);
        };
        if (Looper.myLooper() == Looper.getMainLooper()) r.run(); else main.post(r);
    }
}
