package com.dalravik.houshuxia.data.response;

import java.io.Serializable;

/** One firmware file of a product: its name and download URL. */
public class FirmwareFile implements Serializable {
    private String name;
    private String url;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }

    @Override
    public String toString() {
        return "FirmwareFile{name='" + name + '\'' + ", url='" + url + '\'' + '}';
    }
}
