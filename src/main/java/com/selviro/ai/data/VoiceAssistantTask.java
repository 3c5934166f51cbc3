/*
 * Describes one voice-assistant action: a task type plus either a target class or an integer task
 * code, with an optional strategy, content text and similarity score. Each constructor sets only
 * the fields for its form and leaves the rest at Java defaults, such as null, 0 or 0.0f.
 */
package com.selviro.ai.data;

import files.VoiceAssistantTaskType;

public class VoiceAssistantTask {
    private VoiceAssistantTaskType voiceAssistantTaskType;
    private Class<?> targetActivityClass;
    private int taskCode;
    /**
     * strategy has a getter but no setter, so only the three-argument constructor can set it;
     * every other constructor leaves it 0.
     */
    private int strategy;
    private String content;
    /**
     * Like content, similarity is set only through its setter and starts at 0.0f.
     */
    private float similarity;

    public VoiceAssistantTask() {

    }

    public VoiceAssistantTask(VoiceAssistantTaskType voiceAssistantTaskType, int taskCode) {
        this.taskCode = taskCode;
        this.voiceAssistantTaskType = voiceAssistantTaskType;
    }

    public VoiceAssistantTask(VoiceAssistantTaskType voiceAssistantTaskType, Class<?> targetActivityClass) {
        this.voiceAssistantTaskType = voiceAssistantTaskType;
        this.targetActivityClass = targetActivityClass;
    }

    public VoiceAssistantTask(VoiceAssistantTaskType voiceAssistantTaskType, int taskCode, int strategy) {
        this.taskCode = taskCode;
        this.voiceAssistantTaskType = voiceAssistantTaskType;
        this.strategy = strategy;
    }

    public VoiceAssistantTaskType getVoiceAssistantTaskType() {
        return voiceAssistantTaskType;
    }

    public void setVoiceAssistantTaskType(VoiceAssistantTaskType voiceAssistantTaskType) {
        this.voiceAssistantTaskType = voiceAssistantTaskType;
    }

    public Class<?> getTargetActivityClass() {
        return targetActivityClass;
    }

    public void setTargetActivityClass(Class<?> targetActivityClass) {
        this.targetActivityClass = targetActivityClass;
    }

    public int getTaskCode() {
        return taskCode;
    }

    public void setTaskCode(int taskCode) {
        this.taskCode = taskCode;
    }

    public int getStrategy() {
        return strategy;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public float getSimilarity() {
        return similarity;
    }

    public void setSimilarity(float similarity) {
        this.similarity = similarity;
    }
}
