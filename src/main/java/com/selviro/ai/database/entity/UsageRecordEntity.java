/*
 * Plain data holder for one usage-quota record: the plan it belongs to, a name, a quota and
 * priority, the amount used so far, and reset, expiry and last-use times. Fields are public with
 * matching getters and setters; nothing here compares usedAmount against quota or acts on the
 * times.
 */
package com.selviro.ai.database.entity;

import app.files.PlanType;

public class UsageRecordEntity {

    public long id;
    public PlanType plan;
    public String name;
    /**
     * quota is an int while usedAmount is a long, so a caller comparing them widens quota; no
     * bound ties the two together.
     */
    public int quota;
    public int priority;
    public long usedAmount;
    public long resetTime;
    public long expireTime;
    public long lastUsedTime;

    public long getExpireTime() {
        return expireTime;
    }

    public long getResetTime() {
        return resetTime;
    }

    public int getQuota() {
        return quota;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public long getUsedAmount() {
        return usedAmount;
    }

    public int getPriority() {
        return priority;
    }

    public PlanType getPlan() {
        return plan;
    }

    public long getLastUsedTime() {
        return lastUsedTime;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public void setResetTime(long resetTime) {
        this.resetTime = resetTime;
    }

    public void setQuota(int quota) {
        this.quota = quota;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUsedAmount(long usedAmount) {
        this.usedAmount = usedAmount;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setPlan(PlanType plan) {
        this.plan = plan;
    }

    public void setLastUsedTime(long lastUsedTime) {
        this.lastUsedTime = lastUsedTime;
    }
}
