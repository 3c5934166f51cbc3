/*
 * Holds the account server's common settings, which here are only the address of a demo video, and
 * prints them for logs.
 */
package com.selviro.ai.data.response;

/** Common settings of the account server. */
public class SetInfo {
    private String demoVideoUrl;

    public String getDemoVideoUrl() { return demoVideoUrl; }
    public void setDemoVideoUrl(String demoVideoUrl) { this.demoVideoUrl = demoVideoUrl; }

    @Override
    public String toString() {
        return "SetInfo{demoVideoUrl='" + demoVideoUrl + "'}";
    }
}
