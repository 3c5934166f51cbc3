package com.dalravik.houshuxia.data.response;

/**
 * Reply of the product info request. errorCode 0 (ResponseCode.SUCCESS) means data is filled.
 */
public class ProductInfoResponse {
    private int errorCode;
    private String message;
    private ProductInfo data;

    public int getErrorCode() { return errorCode; }
    public void setErrorCode(int errorCode) { this.errorCode = errorCode; }
    public String getMessage() { return message; }
    public void setMessage(String message) { this.message = message; }
    public ProductInfo getData() { return data; }
    public void setData(ProductInfo data) { this.data = data; }

    @Override
    public String toString() {
        return "ProductInfoResponse{errorCode=" + errorCode + ", message='" + message + '\''
                + ", data=" + data + '}';
    }
}
