// Stand-in for StarrySky 2.x (com.lzx.starrysky, not served): the play-list and playback controls.
package com.lzx.starrysky.control;

import com.lzx.starrysky.OnPlayerEventListener;
import com.lzx.starrysky.SongInfo;

import java.util.List;

public interface PlayerControl {
    void addPlayerEventListener(OnPlayerEventListener listener, String tag);

    void removePlayerEventListener(String tag);

    void setRepeatMode(int repeatMode, boolean isLoop);

    void clearPlayList();

    void addPlayList(List<SongInfo> infos);

    void updatePlayList(List<SongInfo> infos);

    void addSongInfo(SongInfo info);

    void playMusicById(String songId);

    void playMusicByInfo(SongInfo info);

    void stopMusic();

    void pauseMusic();

    void restoreMusic();

    List<SongInfo> getPlayList();

    String getNowPlayingSongId();

    SongInfo getNowPlayingSongInfo();

    boolean isPlaying();

    boolean isPaused();
}
