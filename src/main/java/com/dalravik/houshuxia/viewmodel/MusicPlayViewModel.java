/*
 * Holds playback state for a fixed list of bundled audio tracks on top of the StarrySky player,
 * and runs a sleep timer that pauses playback. Player events come in through two listeners
 * registered under one tag and update the playing flag and the current track LiveData.
 * onPlayingChanged is added by play, and onPlaybackChanged is added the first time
 * getPlayingLiveData is called. The sleep timer is a unique WorkManager job plus a start time and
 * duration saved in preferences; saveStopTimer writes both and recomputes the remaining-seconds
 * LiveData that observers read as a countdown. loadSongs fills the song list and optionally the
 * player's queue, while playCurrent, play and switchSong move between tracks by song id.
 */
package com.dalravik.houshuxia.viewmodel;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.dalravik.houshuxia.R;
import com.dalravik.houshuxia.data.response.MusicData;
import com.google.gson.Gson;
import com.lzx.starrysky.SongInfo;

import com.lzx.starrysky.StarrySky;
import com.lzx.starrysky.control.PlayerControl;
import com.lzx.starrysky.manager.PlaybackStage;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import app.util.AppContext;
import util.JsonUtils;
import app.util.Logger;
import util.PreferenceUtils;
import app.util.StringUtils;

public class MusicPlayViewModel extends ViewModel {


    /**
     * Shared player handle; every player call in this class goes through it except in play, which
     * fetches its own handle from StarrySky.with().
     */
    public final PlayerControl player = StarrySky.with();

    /**
     * Created lazily in getPlayingLiveData so that the playback listener is registered on first
     * access; reading the field directly before that getter has run yields null.
     */
    public MutableLiveData playingLiveData;
    public MutableLiveData<List<MusicData>> songListLiveData = new MutableLiveData<>();
    public MutableLiveData pendingStateLiveData = new MutableLiveData();

    /**
     * Holds the selected track as a MusicData, untyped, so readers cast the value; set by
     * setCurrentWhiteNoise and replaced from player events in onPlaybackChanged and switchSong.
     */
    public final MutableLiveData currentMusicLiveData = new MutableLiveData();


    /**
     * Seconds left on the sleep timer, never negative; created lazily in getRemainingTimeLiveData.
     */
    public MutableLiveData<Long> remainingTimeLiveData;


    /**
     * Listener added by play: posts true only when the stage string is exactly PLAYING, and false
     * for every other stage.
     */
    public final void onPlayingChanged(PlaybackStage onPlaybackEvent) {
        Logger.log("MusicPlayViewModel", "playbackStage = " + onPlaybackEvent.getStage());

        getPlayingLiveData().postValue("PLAYING".equals(onPlaybackEvent.getStage()));
    }


    /**
     * Listener added by getPlayingLiveData. A SWITCH stage with song info refreshes the current
     * track through switchSong, and any stage other than PLAYING then posts false as the playing
     * flag.
     */
    public final void onPlaybackChanged(PlaybackStage onPlaybackEvent) {
        SongInfo songInfo = onPlaybackEvent.getSongInfo();
        Logger.e("playbackStage = " + onPlaybackEvent.getStage());
        if (songInfo != null) {
            Logger.e("songInfo = " + songInfo.getSongName());
        }

        if ("SWITCH".equals(onPlaybackEvent.getStage())) {
            if (songInfo == null) {
                return;
            }
            switchSong(songInfo.getSongId());
        }


        if ("PLAYING".equals(onPlaybackEvent.getStage())) {
            if (songInfo == null) {
                return;
            }
            // Nothing is posted until a current track has been chosen, so a PLAYING event that
            // arrives before any selection is ignored.
            MusicData musicData = (MusicData) currentMusicLiveData.getValue();
            if (musicData == null) {
                return;
            }
            getPlayingLiveData().postValue(true);


            Logger.e("songInfo = " + new Gson().toJson(songInfo));
            Logger.e("musicData = " + new Gson().toJson(musicData));

            // When the player is playing a different id than the selected one, the selection is
            // rebuilt from the player's SongInfo so the UI follows the player.
            if (!songInfo.getSongId().equals(musicData.getId())) {
                MusicData currentMusic = new MusicData();
                currentMusic.setName(songInfo.getSongName());
                currentMusic.setId(songInfo.getSongId());
                currentMusic.setImage(songInfo.getSongCover());
                currentMusic.setFilePath(songInfo.getSongUrl());
                getCurrentMusicLiveData().postValue(currentMusic);
            }
        } else {
            getPlayingLiveData().postValue(false);
        }
    }


    /**
     * 定时关闭播放计时
     */
    public void startStopTimer(long timeoutSeconds) {


        // Unique work under one fixed name with REPLACE, so starting a new timer discards any
        // pending one; for 1800 seconds the worker becomes due 30 minutes later and pauses
        // playback.
        OneTimeWorkRequest.Builder builder = new OneTimeWorkRequest.Builder(StopMusicWorker.class).setInitialDelay(timeoutSeconds, TimeUnit.SECONDS);
        OneTimeWorkRequest workRequest = builder.build();

        WorkManager.getInstance(AppContext.get()).enqueueUniqueWork(
                "MusicPlayViewModel",
                ExistingWorkPolicy.REPLACE,
                workRequest
        );
        // The start is saved in whole epoch seconds so the remaining time can be recomputed later
        // from preferences alone.
        saveStopTimer(System.currentTimeMillis() / 1000, timeoutSeconds);
    }

    @Override
    public void onCleared() {
        super.onCleared();
        // Uses the same tag that both addPlayerEventListener calls in this class pass.
        player.removePlayerEventListener("MusicPlayViewModel");
    }

    //取消计时
    public void cancelStopTimer() {
        // Cancels the job and zeroes the saved values; saveStopTimer then computes 0 + 0 - now,
        // which is below zero, so the remaining time posts 0.
        WorkManager.getInstance(AppContext.get()).cancelUniqueWork("MusicPlayViewModel");
        saveStopTimer(0, 0);
    }

    /**
     * Clears the saved timer once more seconds have passed than the saved duration; with start
     * 1000, duration 600 and now 1601, elapsed is 601 and both values are reset to zero. Values
     * are stored as decimal strings and parsed back with Long.parseLong.
     */
    public void checkStopTimerExpired() {

        long startTime = Long.parseLong(PreferenceUtils.getInstance().getString(STOP_PLAY_START_TIME, String.valueOf(0)));
        long duration = Long.parseLong(PreferenceUtils.getInstance().getString(STOP_PLAY_DURATION, String.valueOf(0)));
        long currTime = System.currentTimeMillis() / 1000;
        long elapsed = currTime - startTime;
        Logger.e("checkDuration " + startTime + " " + duration + " " + currTime + " " + elapsed);
        if (elapsed > duration) {
            //表示已经过期了
            saveStopTimer(0, 0);
        }
    }

    //刷新剩余时间
    public void refreshRemainingTime() {
        // Remaining = start + duration - now; with start 1000, duration 600 and now 1300 it posts
        // 300, and once the deadline has passed it posts 0 instead of a negative count.
        long startTime = Long.parseLong(PreferenceUtils.getInstance().getString(STOP_PLAY_START_TIME, String.valueOf(0)));
        long duration = Long.parseLong(PreferenceUtils.getInstance().getString(STOP_PLAY_DURATION, String.valueOf(0)));
        long currTime = System.currentTimeMillis() / 1000;
        long remaining = startTime + duration - currTime;
        Logger.e("fetchDuration " + startTime + " " + duration + " " + currTime + " " + remaining);
        if (remaining <= 0) {
            getRemainingTimeLiveData().postValue(0L);
        } else {
            getRemainingTimeLiveData().postValue(remaining);
        }
    }


    public MutableLiveData<List<MusicData>> getSongListLiveData() {
        return songListLiveData;
    }

    public MutableLiveData getCurrentMusicLiveData() {
        return currentMusicLiveData;
    }


    public MutableLiveData<Long> getRemainingTimeLiveData() {
        if (remainingTimeLiveData == null) {
            // The field is assigned before the two calls because both reach this getter again
            // through refreshRemainingTime; since the field is already set, that inner call
            // returns at once instead of recursing, and the new LiveData starts out holding the
            // current countdown.
            remainingTimeLiveData = new MutableLiveData<>();

            checkStopTimerExpired();
            refreshRemainingTime();
        }
        return remainingTimeLiveData;
    }

    public MutableLiveData getPlayingLiveData() {

        if (playingLiveData == null) {
            playingLiveData = new MutableLiveData();
            // Registering here ties the onPlaybackChanged listener to the first call of this
            // getter; later calls return the same LiveData without adding another listener.
            player.addPlayerEventListener(this::onPlaybackChanged, "MusicPlayViewModel");
        }
        return playingLiveData;
    }

    /**
     * Always publishes the nine built-in tracks. When isPlay is true it also replaces the player's
     * queue with them, but it does not start playback.
     */
    public void loadSongs(Context context, boolean isPlay) {
        List<MusicData> songList = buildDefaultSongs(context);
        songListLiveData.postValue(songList);

        if (isPlay) {
            List<SongInfo> songInfoList = new ArrayList<>();
            for (MusicData musicData : songList) {
                // Only id, URL and name are copied; no cover is set on these queue entries.
                SongInfo songInfo = new SongInfo();
                songInfo.setSongId(musicData.getId());
                songInfo.setSongUrl(musicData.getFilePath());
                songInfo.setSongName(musicData.getName());
                songInfoList.add(songInfo);
            }
            player.setRepeatMode(200, true);
            // Clearing first makes the queue exactly the built-in list rather than appending to
            // what was there.
            player.clearPlayList();
            player.addPlayList(songInfoList);
        }
    }

    /**
     * Builds the fixed catalogue: each entry gets an id, an image resource, a localized name and
     * an android.resource URI formed from a package path plus the raw resource id.
     */
    public final List<MusicData> buildDefaultSongs(Context context) {

        List<MusicData> songList = new ArrayList<>();
        MusicData bgm1 = new MusicData();
        bgm1.imageResId = R.mipmap.A0;
        bgm1.setId("CB6560354");
        bgm1.setName(context.getString(R.string.s1));
        bgm1.setFilePath(Uri.parse("android.resource://com.calvirio.acefast/" + R.raw.a).toString());
        songList.add(bgm1);


        MusicData bgm2 = new MusicData();
        bgm2.setId("C6B8E79E5");
        bgm2.imageResId = R.mipmap.B0;
        bgm2.setName(context.getString(R.string.t1));
        bgm2.setFilePath(Uri.parse("android.resource://com.calvirio.acefast/" + R.raw.b).toString());
        songList.add(bgm2);


        MusicData bgm3 = new MusicData();
        bgm3.setId("CA36F5920");
        bgm3.imageResId = R.mipmap.C0;
        bgm3.setName(context.getString(R.string.u1));
        bgm3.setFilePath(Uri.parse("android.resource://com.calvirio.acefast/" + R.raw.c).toString());
        songList.add(bgm3);

        MusicData bgm4 = new MusicData();
        bgm4.setId("CDBD5290E");
        bgm4.imageResId = R.mipmap.D0;
        bgm4.setName(context.getString(R.string.v1));
        bgm4.setFilePath(Uri.parse("android.resource://com.calvirio.acefast/" + R.raw.d).toString());
        songList.add(bgm4);

        MusicData bgm5 = new MusicData();
        bgm5.setId("C078B27E5");
        bgm5.imageResId = R.mipmap.E0;
        bgm5.setName(context.getString(R.string.w1));
        bgm5.setFilePath(Uri.parse("android.resource://com.calvirio.acefast/" + R.raw.e).toString());
        songList.add(bgm5);

        MusicData bgm6 = new MusicData();
        bgm6.setId("C0320FCD4");
        bgm6.imageResId = R.mipmap.F0;
        bgm6.setName(context.getString(R.string.x1));
        bgm6.setFilePath(Uri.parse("android.resource://com.calvirio.acefast/" + R.raw.f).toString());
        songList.add(bgm6);

        MusicData bgm7 = new MusicData();
        bgm7.setId("CBF10B5A0");
        bgm7.imageResId = R.mipmap.G0;
        bgm7.setName(context.getString(R.string.y1));
        bgm7.setFilePath(Uri.parse("android.resource://com.calvirio.acefast/" + R.raw.g).toString());
        songList.add(bgm7);

        MusicData bgm8 = new MusicData();
        bgm8.setId("C51DED970");
        bgm8.imageResId = R.mipmap.H0;
        bgm8.setName(context.getString(R.string.z1));
        bgm8.setFilePath(Uri.parse("android.resource://com.calvirio.acefast/" + R.raw.h).toString());
        songList.add(bgm8);


        MusicData bgm9 = new MusicData();
        bgm9.setId("C6D3281DB");
        bgm9.imageResId = R.mipmap.I0;
        bgm9.setName(context.getString(R.string.A1));
        bgm9.setFilePath(Uri.parse("android.resource://com.calvirio.acefast/" + R.raw.i).toString());
        songList.add(bgm9);
        return songList;

    }

    public void stop() {
        player.stopMusic();
    }

    /**
     * Starts the selected track by its id only; the file path is checked to be non-empty but is
     * not passed to the player.
     */
    public void playCurrent() {

        MusicData musicData = (MusicData) getCurrentMusicLiveData().getValue();
        if (musicData == null) {
            return;
        }

        Logger.e("play " + musicData);

        if (StringUtils.isEmpty(musicData.getFilePath())) {
            return;
        }
        player.playMusicById(musicData.getId());
    }

    /**
     * Registers onPlayingChanged and sets the repeat mode on every call, even when musicData is
     * null. It then adds a SongInfo carrying just id and URL to the player and starts it by that
     * id.
     */
    public void play(MusicData musicData) {


        PlayerControl player = StarrySky.with();


        player.setRepeatMode(200, true);
        player.addPlayerEventListener(this::onPlayingChanged, "MusicPlayViewModel");


        if (musicData == null) {
            return;
        }

        Logger.log("MusicPlayViewModel", "play " + musicData);

        if (StringUtils.isEmpty(musicData.getFilePath())) {
            return;
        }
        SongInfo songInfo = new SongInfo();
        songInfo.setSongId(musicData.getId());
        songInfo.setSongUrl(musicData.getFilePath());
        player.addSongInfo(songInfo);

        player.playMusicById(musicData.getId());
    }

    private static final String STOP_PLAY_START_TIME = "STOP_PLAY_START_TIME";
    private static final String STOP_PLAY_DURATION = "STOP_PLAY_DURATION";

    /**
     * Writes both values as strings and immediately refreshes the remaining-time LiveData, so
     * observers see the new countdown, or 0 after a cancel.
     */
    public final void saveStopTimer(long startTime, long duration) {
        PreferenceUtils.getInstance().putString(STOP_PLAY_START_TIME, String.valueOf(startTime));
        PreferenceUtils.getInstance().putString(STOP_PLAY_DURATION, String.valueOf(duration));

        refreshRemainingTime();
    }

    /**
     * 定时关闭播放
     */
    public static class StopMusicWorker extends Worker {

        /**
         * Constructed by WorkManager from the class passed to the request builder in
         * startStopTimer.
         */
        public StopMusicWorker(@NonNull Context context, @NonNull WorkerParameters params) {
            super(context, params);
        }

        public static void stopPlayback() {
            StarrySky.with().pauseMusic();
        }

        /**
         * doWork runs off the main thread, so the pause is posted to the main looper; success is
         * returned at once, without waiting for the posted pause to run.
         */
        @NonNull
        @Override
        public ListenableWorker.Result doWork() {
            new Handler(Looper.getMainLooper()).post(
                    StopMusicWorker::stopPlayback
            );
            return ListenableWorker.Result.success();
        }
    }

    /**
     * Persists the track as JSON under a fixed preference key and sets it with setValue, which
     * LiveData only allows on the main thread, unlike the postValue calls elsewhere.
     */
    public void setCurrentWhiteNoise(MusicData musicData) {
        PreferenceUtils.getInstance().putString("current_white_noise", JsonUtils.toJson(musicData));
        currentMusicLiveData.setValue(musicData);


    }

    /**
     * Rebuilds the current track from the player's queue entry with this id. If several entries
     * match, the last one wins.
     */
    public void switchSong(String songId) {


        List<SongInfo> songInfos = player.getPlayList();
        if (songInfos.isEmpty()) {
            return;
        }

        MusicData currentMusic = new MusicData();
        for (SongInfo info : songInfos) {
            if (songId.equals(info.getSongId())) {
                currentMusic.setName(info.getSongName());
                currentMusic.setId(info.getSongId());
                currentMusic.setImage(info.getSongCover());
                currentMusic.setFilePath(info.getSongUrl());
            }
        }

        // Returns without posting when no queue entry filled in an id.
        if (StringUtils.isEmpty(currentMusic.getId())) {
            return;
        }
        getCurrentMusicLiveData().postValue(currentMusic);
        // Playing is true only when the switched-to id is the player's now-playing id and the
        // player reports that it is playing.
        getPlayingLiveData().postValue(currentMusic.getId().equals(player.getNowPlayingSongId()) && player.isPlaying());
    }
}
