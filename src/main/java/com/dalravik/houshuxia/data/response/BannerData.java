package com.dalravik.houshuxia.data.response;

import java.io.Serializable;

/** One banner of the home carousel: the picture shown and the page a tap opens. */
public class BannerData implements Serializable {
    private String id;
    private String title;
    private String image;
    private String url;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getImage() { return image; }
    public void setImage(String image) { this.image = image; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }

    @Override
    public String toString() {
        return "BannerData{id='" + id + '\'' + ", title='" + title + '\'' + ", image='" + image
                + '\'' + ", url='" + url + '\'' + '}';
    }
}
