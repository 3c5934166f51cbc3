/*
 * Wraps the device usage answer in the common envelope; data holds the quota, the amount used and
 * the expiry time as longs.
 */
package com.selviro.ai.data.response;

/** Answer of getDeviceUsage: the device's quota and how much of it is used. */
public class UsageInfoResponse extends CommonResponse<UsageInfoResponse.Data> {

    public static class Data {
        /**
         * All three are primitive longs, so any of them missing from the JSON reads as 0.
         */
        private long quota;
        private long usedAmount;
        private long expireTime;

        public long getQuota() { return quota; }
        public void setQuota(long quota) { this.quota = quota; }
        public long getUsedAmount() { return usedAmount; }
        public void setUsedAmount(long usedAmount) { this.usedAmount = usedAmount; }
        public long getExpireTime() { return expireTime; }
        public void setExpireTime(long expireTime) { this.expireTime = expireTime; }
    }
}
