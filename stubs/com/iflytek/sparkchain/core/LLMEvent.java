// Stand-in for the iFlytek SparkChain SDK (not served): an LLM event.
package com.iflytek.sparkchain.core;

public class LLMEvent {
    private final int eventID;
    private final String eventMsg;
    private final String sid;

    LLMEvent(int eventID, String eventMsg, String sid) {
        this.eventID = eventID;
        this.eventMsg = eventMsg;
        this.sid = sid;
    }

    public int getEventID() { return eventID; }

    public String getEventMsg() { return eventMsg; }

    public String getSid() { return sid; }
}
