// Stand-in for StarrySky 2.x (com.lzx.starrysky, not served): the play-list and playback controls (obfuscated aliases kept as the code calls them).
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

    default void d(OnPlayerEventListener listener, String tag) { addPlayerEventListener(listener, tag); }

    default void s(String tag) { removePlayerEventListener(tag); }

    default void v(int repeatMode, boolean isLoop) { setRepeatMode(repeatMode, isLoop); }

    default void f() { clearPlayList(); }

    default void c(List<SongInfo> infos) { addPlayList(infos); }

    default void e(SongInfo info) { addSongInfo(info); }

    default void q(String songId) { playMusicById(songId); }

    default void p() { stopMusic(); }

    default void w() { pauseMusic(); }

    default List<SongInfo> k() { return getPlayList(); }

    default String i() { return getNowPlayingSongId(); }

    default boolean m() { return isPlaying(); }
}
