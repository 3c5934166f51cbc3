package com.dalravik.houshuxia.data.response;

import java.util.List;

/** Answer of the banner list call: data is the list of home banners. */
public class BannerListResponse extends CommonResponse {
    private List<BannerData> data;

    public List<BannerData> getData() {
        return data;
    }

    public void setData(List<BannerData> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "BannerListResponse{" +
                "errorCode=" + getErrorCode() +
                ", message='" + getMessage() + '\'' +
                ", data=" + data +
                '}';
    }
}
