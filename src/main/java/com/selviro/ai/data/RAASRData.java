package com.selviro.ai.data;

import java.util.List;

/** Result of a recorded-audio (non real-time) transcription order. */
public class RAASRData {
    private String orderId;
    /** Duration in ms: the end time of the last part. */
    private long duration;
    private String textData;
    private List<RAASRPartData> partDataList;
    private String audioFilePath;

    public RAASRData(String orderId, long duration, String textData, List<RAASRPartData> partDataList) {
        this.orderId = orderId;
        this.duration = duration;
        this.textData = textData;
        this.partDataList = partDataList;
    }

    public String getOrderId() { return orderId; }
    public long getDuration() { return duration; }
    public String getTextData() { return textData; }
    public List<RAASRPartData> getPartDataList() { return partDataList; }
    public String getAudioFilePath() { return audioFilePath; }
    public void setAudioFilePath(String audioFilePath) { this.audioFilePath = audioFilePath; }

    /** One sentence of the transcript with its start and end time (ms). */
    public static class RAASRPartData {
        private String data;
        private long startTime;
        private long endTime;

        public RAASRPartData(String data, long startTime, long endTime) {
            this.data = data;
            this.startTime = startTime;
            this.endTime = endTime;
        }

        public String getData() { return data; }
        public long getStartTime() { return startTime; }
        public long getEndTime() { return endTime; }
    }
}
