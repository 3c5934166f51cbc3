/*
 * Carries one usage report: the device identifiers (cid, bid, pid, mac, license), the service the
 * amount belongs to, the amount used and the report time. The constructor sets every field and
 * there are no setters, so a report is not changed after it is built. It is serialised field by
 * field under these names.
 */
package com.selviro.ai.data.request;

/** Body of usageReporting_V1: the device identity and the amount used by one service. */
public class UsageReportingRequest {
    private String cid;
    private String bid;
    private String pid;
    private String mac;
    private String license;
    private String serviceType;
    private long usedAmount;
    private long reportTime;

    public UsageReportingRequest(String cid, String bid, String pid, String mac, String license,
                                 String serviceType, long usedAmount, long reportTime) {
        this.cid = cid;
        this.bid = bid;
        this.pid = pid;
        this.mac = mac;
        this.license = license;
        this.serviceType = serviceType;
        this.usedAmount = usedAmount;
        this.reportTime = reportTime;
    }

    public String getCid() { return cid; }
    public String getBid() { return bid; }
    public String getPid() { return pid; }
    public String getMac() { return mac; }
    public String getLicense() { return license; }
    public String getServiceType() { return serviceType; }
    public long getUsedAmount() { return usedAmount; }
    public long getReportTime() { return reportTime; }
}
