package com.dalravik.houshuxia.data.response;

import java.io.Serializable;
import java.util.List;

/**
 * The OTA JSON for the AceFast BLE products: one entry per product id with the firmware version
 * offered and the URLs of its files.
 */
public class OtaData implements Serializable {
    private List<ListBean> list;

    public List<ListBean> getList() { return list; }
    public void setList(List<ListBean> list) { this.list = list; }

    @Override
    public String toString() {
        return "OtaData{list=" + list + '}';
    }

    public static class ListBean implements Serializable {
        private int pid;
        private String name;
        private String version;
        private String desc;
        private List<String> fileUrl;

        public int getPid() { return pid; }
        public void setPid(int pid) { this.pid = pid; }
        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public String getVersion() { return version; }
        public void setVersion(String version) { this.version = version; }
        public String getDesc() { return desc; }
        public void setDesc(String desc) { this.desc = desc; }
        public List<String> getFileUrl() { return fileUrl; }
        public void setFileUrl(List<String> fileUrl) { this.fileUrl = fileUrl; }

        @Override
        public String toString() {
            return "ListBean{pid=" + pid + ", name='" + name + '\'' + ", version='" + version
                    + '\'' + ", desc='" + desc + '\'' + ", fileUrl=" + fileUrl + '}';
        }
    }
}
