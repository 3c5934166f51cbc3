/*
 * Holds one purchasable plan as received, with prices, duration and discount flag all kept as
 * strings. The duration is timeCount units of the unit timeType names; for example, timeType "3"
 * with timeCount "6" is six months.
 */
package com.selviro.ai.data.response;

/**
 * One subscription plan. timeType "1" is permanent, "2" days, "3" months, "4" years, counted by
 * timeCount; isDiscount "1" marks a discounted plan whose oldPrice is shown.
 */
public class ChargeInfo {
    private String chargeId;
    private String timeType;
    private String timeCount;
    /**
     * Prices are text, so parse them before doing any arithmetic; oldPrice matters for display
     * only when isDiscount is "1".
     */
    private String salePrice;
    private String oldPrice;
    private String isDiscount;

    public String getChargeId() { return chargeId; }
    public void setChargeId(String chargeId) { this.chargeId = chargeId; }
    public String getTimeType() { return timeType; }
    public void setTimeType(String timeType) { this.timeType = timeType; }
    public String getTimeCount() { return timeCount; }
    public void setTimeCount(String timeCount) { this.timeCount = timeCount; }
    public String getSalePrice() { return salePrice; }
    public void setSalePrice(String salePrice) { this.salePrice = salePrice; }
    public String getOldPrice() { return oldPrice; }
    public void setOldPrice(String oldPrice) { this.oldPrice = oldPrice; }
    public String getIsDiscount() { return isDiscount; }
    public void setIsDiscount(String isDiscount) { this.isDiscount = isDiscount; }

    @Override
    public String toString() {
        return "ChargeInfo{chargeId='" + chargeId + "', timeType='" + timeType + "', timeCount='" + timeCount
                + "', salePrice='" + salePrice + "', oldPrice='" + oldPrice + "', isDiscount='" + isDiscount + "'}";
    }
}
