// Stand-in for StarrySky 2.x (com.lzx.starrysky, not served): one playable song.
package com.lzx.starrysky;

import java.util.Objects;

public class SongInfo {
    private String songId = "";
    private String songUrl = "";
    private String songName = "";
    private String songCover = "";
    private String artist = "";
    private long duration = -1;

    public SongInfo() {
    }

    public SongInfo(String songId, String songUrl) {
        this.songId = songId;
        this.songUrl = songUrl;
    }

    public String getSongId() { return songId; }

    public void setSongId(String songId) { this.songId = songId; }

    public String getSongUrl() { return songUrl; }

    public void setSongUrl(String songUrl) { this.songUrl = songUrl; }

    public String getSongName() { return songName; }

    public void setSongName(String songName) { this.songName = songName; }

    public String getSongCover() { return songCover; }

    public void setSongCover(String songCover) { this.songCover = songCover; }

    public String getArtist() { return artist; }

    public void setArtist(String artist) { this.artist = artist; }

    public long getDuration() { return duration; }

    public void setDuration(long duration) { this.duration = duration; }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof SongInfo)) return false;
        return Objects.equals(songId, ((SongInfo) o).songId);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(songId);
    }

    @Override
    public String toString() {
        return "SongInfo(songId=" + songId + ", songName=" + songName + ", songUrl=" + songUrl + ")";
    }
}
