/*
 * Holds one product's details as plain fields, each with a getter and a setter, and has no logic
 * of its own. Callers fill it through the setters or by matching field names, and read it back the
 * same way. No method checks or changes a value. The getters return the stored references
 * themselves, so the two lists stay shared with whoever set them. Java serialization of the object
 * only succeeds if both lists and their elements are serializable too.
 */
package com.dalravik.houshuxia.data.response;

import java.io.Serializable;
import java.util.List;

/**
 * One product as the host server describes it: id, name, pictures, the web page with its
 * instructions and the firmware currently offered for it (version, description, files).
 */
public class ProductInfo implements Serializable {
    private String id;
    private String pid;
    private String name;
    /**
     * The list passed to setImage is kept as is, not copied, so a later change to it by the caller
     * shows here.
     */
    private List<String> image;
    private String instructionsPage;
    private String firmwareVersion;
    private String firmwareUpdateDesc;
    /**
     * Each element of this list is written along with the object when it is serialized, so every
     * FirmwareFile in it must be serializable as well.
     */
    private List<FirmwareFile> firmwareList;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getPid() { return pid; }
    public void setPid(String pid) { this.pid = pid; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public List<String> getImage() { return image; }
    public void setImage(List<String> image) { this.image = image; }
    public String getInstructionsPage() { return instructionsPage; }
    public void setInstructionsPage(String instructionsPage) { this.instructionsPage = instructionsPage; }
    public String getFirmwareVersion() { return firmwareVersion; }
    public void setFirmwareVersion(String firmwareVersion) { this.firmwareVersion = firmwareVersion; }
    public String getFirmwareUpdateDesc() { return firmwareUpdateDesc; }
    public void setFirmwareUpdateDesc(String firmwareUpdateDesc) { this.firmwareUpdateDesc = firmwareUpdateDesc; }
    public List<FirmwareFile> getFirmwareList() { return firmwareList; }
    public void setFirmwareList(List<FirmwareFile> firmwareList) { this.firmwareList = firmwareList; }

    @Override
    public String toString() {
        // String fields are printed inside quotes, so a null name appears as name='null'. The
        // lists are printed with their own toString.
        return "ProductInfo{id='" + id + '\'' + ", pid='" + pid + '\'' + ", name='" + name + '\''
                + ", image=" + image + ", instructionsPage='" + instructionsPage + '\''
                + ", firmwareVersion='" + firmwareVersion + '\'' + ", firmwareUpdateDesc='"
                + firmwareUpdateDesc + '\'' + ", firmwareList=" + firmwareList + '}';
    }
}
