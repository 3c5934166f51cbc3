// Stand-in for the iFlytek AIKit SDK (native, not served): one result item of an ability.
package com.iflytek.aikit.core;

public class AiResponse {
    private final String key;
    private final byte[] value;
    private final int status;

    public AiResponse(String key, byte[] value, int status) {
        this.key = key;
        this.value = value;
        this.status = status;
    }

    public String getKey() { return key; }

    public byte[] getValue() { return value; }

    public int getLen() { return value == null ? 0 : value.length; }

    public int getStatus() { return status; }
}
