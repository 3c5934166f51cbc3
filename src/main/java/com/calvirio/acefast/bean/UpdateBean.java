/*
 * Carries the app update reply as four strings, with a getter and a setter for each. Because it is
 * Serializable, it can be passed whole as an intent extra or bundle value.
 */
package com.calvirio.acefast.bean;

import java.io.Serializable;

/**
 * App update info shown by DialogUtils.showUpdateVersionDialog: upgrade "1" forces the update,
 * "0" lets the user cancel.
 */
public class UpdateBean implements Serializable {
    private String last_version;
    private String description;
    /**
     * This is a string, not a number, so callers must compare its text.
     */
    private String upgrade;
    private String download_url;

    public String getLast_version() {
        return last_version;
    }

    public void setLast_version(String last_version) {
        this.last_version = last_version;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getUpgrade() {
        return upgrade;
    }

    public void setUpgrade(String upgrade) {
        this.upgrade = upgrade;
    }

    public String getDownload_url() {
        return download_url;
    }

    public void setDownload_url(String download_url) {
        this.download_url = download_url;
    }
}
