/*
 * Plain data holder for one simultaneous-interpretation entry: a session title, start and end
 * times, a speaker, and the text before and after translation. Fields are public and mirrored by
 * plain getters and setters with no checks, so either text can be null.
 */
package com.selviro.ai.database.entity;

public class SimulInterpInfoEntity {

    /**
     * Defaults to 0 in a new instance until setId or a direct write changes it.
     */
    public long id;
    public String sessionTitle;
    public long startTime;
    public long endTime;
    public String speaker;
    public String originalText;
    public String translatedText;

    public String getSessionTitle() {
        return sessionTitle;
    }

    public long getEndTime() {
        return endTime;
    }

    public long getId() {
        return id;
    }

    public String getTranslatedText() {
        return translatedText;
    }

    public long getStartTime() {
        return startTime;
    }

    public String getOriginalText() {
        return originalText;
    }

    public String getSpeaker() {
        return speaker;
    }

    public void setSessionTitle(String sessionTitle) {
        this.sessionTitle = sessionTitle;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setTranslatedText(String translatedText) {
        this.translatedText = translatedText;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setOriginalText(String originalText) {
        this.originalText = originalText;
    }

    public void setSpeaker(String speaker) {
        this.speaker = speaker;
    }
}
