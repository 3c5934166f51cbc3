/*
 * Carries one text-to-speech request. It has no setters, so its values stay as constructed.
 */
package com.selviro.ai.data;

/** One text-to-speech request: tag, text, speaker (voice name) and speed (50 = normal). */
public class TTSRequest {
    private String tag;
    private String text;
    private String spokenMan;
    private int speed;

    /**
     * Stores the arguments without checking them. Speed is kept exactly as passed, with no
     * clamping.
     */
    public TTSRequest(String tag, String text, String spokenMan, int speed) {
        this.tag = tag;
        this.text = text;
        this.spokenMan = spokenMan;
        this.speed = speed;
    }

    public String getTag() { return tag; }
    public String getText() { return text; }
    public String getSpokenMan() { return spokenMan; }
    public int getSpeed() { return speed; }

    @Override
    public String toString() {
        return "TTSRequest{tag='" + tag + "', text='" + text + "', spokenMan='" + spokenMan + "', speed=" + speed + "}";
    }
}
