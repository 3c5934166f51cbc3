/*
 * Holds one product category as three strings (its id, image and name), each set and read without
 * checks. No toString is defined, so the default Object form applies.
 */
package com.dalravik.houshuxia.data.response;

public class ProductCate {
    private String cateId;
    private String cateImage;
    private String name;

    public String getCateId() {
        return cateId;
    }

    public String getCateImage() {
        return cateImage;
    }

    public String getName() {
        return name;
    }

    public void setCateId(String cateId) {
        this.cateId = cateId;
    }

    public void setCateImage(String cateImage) {
        this.cateImage = cateImage;
    }

    public void setName(String name) {
        this.name = name;
    }
}
