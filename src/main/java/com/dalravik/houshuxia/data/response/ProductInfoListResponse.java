package com.dalravik.houshuxia.data.response;

import java.util.List;

/** Answer of the product list call: data is the list of products shown in the content feed. */
public class ProductInfoListResponse extends CommonResponse {
    private List<ProductInfo> data;

    public List<ProductInfo> getData() {
        return data;
    }

    public void setData(List<ProductInfo> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "ProductInfoListResponse{" +
                "errorCode=" + getErrorCode() +
                ", message='" + getMessage() + '\'' +
                ", data=" + data +
                '}';
    }
}
