package com.dalravik.houshuxia.data.response;

import java.io.Serializable;

/**
 * One video of the content feed: title, cover image and the address of the video file that an
 * external player opens. All fields are the raw strings of the response.
 */
public class VideoData implements Serializable {
    private String id;
    private String name;
    private String image;
    private String filePath;
    private String addDate;
    private String lang;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getImage() { return image; }
    public void setImage(String image) { this.image = image; }
    public String getFilePath() { return filePath; }
    public void setFilePath(String filePath) { this.filePath = filePath; }
    public String getAddDate() { return addDate; }
    public void setAddDate(String addDate) { this.addDate = addDate; }
    public String getLang() { return lang; }
    public void setLang(String lang) { this.lang = lang; }

    @Override
    public String toString() {
        return "VideoData{id='" + id + '\'' + ", name='" + name + '\'' + ", image='" + image + '\''
                + ", filePath='" + filePath + '\'' + ", addDate='" + addDate + '\'' + ", lang='"
                + lang + '\'' + '}';
    }
}
