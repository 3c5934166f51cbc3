package com.dalravik.houshuxia.data.response;

/**
 * Answer of the host picture upload: data.path is the server-side path of the stored file, which
 * editAvatar then sends as the new icon.
 */
public class UploadFileResponse extends CommonResponse {
    private UploadFileData data;

    public UploadFileData getData() {
        return data;
    }

    public void setData(UploadFileData data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "UploadFileResponse{" +
                "errorCode=" + getErrorCode() +
                ", message='" + getMessage() + '\'' +
                ", data=" + data +
                '}';
    }

    public static class UploadFileData {
        private String path;

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }

        @Override
        public String toString() {
            return "UploadFileData{path='" + path + "'}";
        }
    }
}
