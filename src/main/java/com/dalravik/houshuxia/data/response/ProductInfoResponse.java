package com.dalravik.houshuxia.data.response;

/**
 * Reply of the product info request. errorCode 0 (ResponseCode.SUCCESS) means data is filled.
 */
public class ProductInfoResponse extends CommonResponse {
    private ProductInfo data;

    public ProductInfo getData() { return data; }
    public void setData(ProductInfo data) { this.data = data; }

    @Override
    public String toString() {
        return "ProductInfoResponse{errorCode=" + getErrorCode() + ", message='" + getMessage() + '\''
                + ", data=" + data + '}';
    }
}
