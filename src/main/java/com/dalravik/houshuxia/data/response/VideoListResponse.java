/*
 * Wraps a paged list of videos in the same envelope shape as the question list: errorCode and
 * message plus a nested VideoListData that holds VideoData entries and a PageInfo.
 */
package com.dalravik.houshuxia.data.response;

import java.util.List;

public class VideoListResponse {
    /**
     * Defaults to 0 if unset, the same value as ResponseCode.SUCCESS.
     */
    private int errorCode;
    private String message;
    private VideoListData data;

    public VideoListData getData() {
        return data;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }

    public void setData(VideoListData data) {
        this.data = data;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return "VideoListResponse{" +
                "errorCode=" + errorCode +
                ", message='" + message + '\'' +
                ", data=" + data +
                '}';
    }

    /**
     * Static nested, so it needs no outer instance; its toString prints allData through each
     * element's own toString and pageInfo through PageInfo's, or null for either when unset.
     */
    public static class VideoListData {
        private List<VideoData> allData;
        private PageInfo pageInfo;

        public List<VideoData> getAllData() {
            return allData;
        }

        public PageInfo getPageInfo() {
            return pageInfo;
        }

        public void setAllData(List<VideoData> allData) {
            this.allData = allData;
        }

        public void setPageInfo(PageInfo pageInfo) {
            this.pageInfo = pageInfo;
        }

        @Override
        public String toString() {
            return "VideoListData{" +
                    "allData=" + allData +
                    ", pageInfo=" + pageInfo +
                    '}';
        }
    }
}
