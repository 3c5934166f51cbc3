/*
 * Pairs one category name with the MusicData items under it, forming one entry of MusicListData's
 * bottom list; both fields stay null until set.
 */
package com.dalravik.houshuxia.data.response;

import java.util.List;

public class MusicListDataAndCate {
    private String cateName;
    private List<MusicData> musicList;

    public String getCateName() {
        return cateName;
    }

    public List<MusicData> getMusicList() {
        return musicList;
    }

    public void setCateName(String cateName) {
        this.cateName = cateName;
    }

    public void setMusicList(List<MusicData> musicList) {
        this.musicList = musicList;
    }

    @Override
    public String toString() {
        // Nests each item's own toString inside the list's output.
        return "MusicListDataAndCate{" +
                "cateName='" + cateName + '\'' +
                ", musicList=" + musicList +
                '}';
    }
}
