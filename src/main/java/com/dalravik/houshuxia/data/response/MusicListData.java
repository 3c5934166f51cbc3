/*
 * Groups three music lists: a top list and a recommended list of MusicData, and a bottom list
 * whose items each pair a category name with its own MusicData list.
 */
package com.dalravik.houshuxia.data.response;

import java.util.List;

public class MusicListData {
    private List<MusicListDataAndCate> bottomList;
    private List<MusicData> recommendList;
    private List<MusicData> topList;

    public List<MusicListDataAndCate> getBottomList() {
        return bottomList;
    }

    public List<MusicData> getRecommendList() {
        return recommendList;
    }

    public List<MusicData> getTopList() {
        return topList;
    }

    public void setBottomList(List<MusicListDataAndCate> bottomList) {
        this.bottomList = bottomList;
    }

    public void setRecommendList(List<MusicData> recommendList) {
        this.recommendList = recommendList;
    }

    public void setTopList(List<MusicData> topList) {
        this.topList = topList;
    }

    @Override
    public String toString() {
        // Prints topList first although bottomList is declared first; each list shows its
        // elements' own toString output, and an unset list prints as null.
        return "MusicListData{" +
                "topList=" + topList +
                ", recommendList=" + recommendList +
                ", bottomList=" + bottomList +
                '}';
    }
}
