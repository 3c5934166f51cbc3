/*
 * Holds one music entry as plain string fields with getters and setters, and can travel through
 * Java serialization because it implements Serializable. No setter checks or converts its value,
 * so nulls and any text pass straight through, and toString prints unset fields as null.
 */
package com.dalravik.houshuxia.data.response;

import java.io.Serializable;

public class MusicData implements Serializable {
    private String id;
    private String cateId;
    private String name;
    private String singer;
    private String image;
    private String filePath;
    private String addDate;
    private String rand;
    private String lang;

    /**
     * Public and without accessors, unlike the string fields; it starts at 0 until assigned, is
     * not shown in toString, and, being non-transient, is still written by default Java
     * serialization.
     */
    public int imageResId;

    public String getAddDate() {
        return addDate;
    }

    public String getCateId() {
        return cateId;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getLang() {
        return lang;
    }

    public String getName() {
        return name;
    }

    public String getRand() {
        return rand;
    }

    public String getSinger() {
        return singer;
    }

    public void setAddDate(String addDate) {
        this.addDate = addDate;
    }

    public void setCateId(String cateId) {
        this.cateId = cateId;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRand(String rand) {
        this.rand = rand;
    }

    public void setSinger(String singer) {
        this.singer = singer;
    }

    @Override
    public String toString() {
        // Lists the string fields in declaration order, each in single quotes, so an unset field
        // prints as 'null'; imageResId is left out.
        return "MusicData{" +
                "id='" + id + '\'' +
                ", cateId='" + cateId + '\'' +
                ", name='" + name + '\'' +
                ", singer='" + singer + '\'' +
                ", image='" + image + '\'' +
                ", filePath='" + filePath + '\'' +
                ", addDate='" + addDate + '\'' +
                ", rand='" + rand + '\'' +
                ", lang='" + lang + '\'' +
                '}';
    }
}
