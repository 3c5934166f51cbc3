// Stand-in for the JieLi RCSP Bluetooth SDK (not served): the phone's now-playing info as the earphones see it.
package com.jieli.bluetooth.bean.device.music;

public class ID3MusicInfo {
    private boolean playStatus;
    private String title;

    public ID3MusicInfo(boolean playStatus, String title) {
        this.playStatus = playStatus;
        this.title = title;
    }

    public boolean isPlayStatus() { return playStatus; }

    public String getTitle() { return title; }

    @Override
    public String toString() {
        return "ID3MusicInfo{playStatus=" + playStatus + ", title=" + title + "}";
    }
}
