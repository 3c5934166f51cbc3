package com.dalravik.houshuxia.data.response;

import java.io.Serializable;
import java.util.List;

/**
 * One submitted feedback as listed by the server. bid/pid name the product (decimal strings),
 * type is "0", "1" or "2", addDate is in epoch seconds, imageList holds up to three picture URLs.
 */
public class FeedbackData implements Serializable {
    private String id;
    private String bid;
    private String pid;
    private String type;
    private String content;
    private String contact;
    private String addDate;
    private List<String> imageList;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getBid() { return bid; }
    public void setBid(String bid) { this.bid = bid; }
    public String getPid() { return pid; }
    public void setPid(String pid) { this.pid = pid; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public String getContact() { return contact; }
    public void setContact(String contact) { this.contact = contact; }
    public String getAddDate() { return addDate; }
    public void setAddDate(String addDate) { this.addDate = addDate; }
    public List<String> getImageList() { return imageList; }
    public void setImageList(List<String> imageList) { this.imageList = imageList; }

    @Override
    public String toString() {
        return "FeedbackData{id='" + id + "', bid='" + bid + "', pid='" + pid + "', type='" + type
                + "', content='" + content + "', contact='" + contact + "', addDate='" + addDate
                + "', imageList=" + imageList + '}';
    }
}
