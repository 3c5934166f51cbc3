package com.selviro.ai.data.response;

/** Pay order of one charge: the server's order id and the WeChat pay fields. */
public class PayDataInfo {
    private String orderId;
    private PayData payData;

    public String getOrderId() { return orderId; }
    public void setOrderId(String orderId) { this.orderId = orderId; }
    public PayData getPayData() { return payData; }
    public void setPayData(PayData payData) { this.payData = payData; }

    @Override
    public String toString() {
        return "PayDataInfo{orderId='" + orderId + "', payData=" + payData + "}";
    }
}
