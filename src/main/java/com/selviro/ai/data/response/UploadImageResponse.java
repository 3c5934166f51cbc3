package com.selviro.ai.data.response;

/** Answer of picUpload: data.path is where the server stored the picture. */
public class UploadImageResponse extends CommonResponse<UploadImageResponse.Data> {

    public static class Data {
        private String path;

        public String getPath() { return path; }
        public void setPath(String path) { this.path = path; }

        @Override
        public String toString() {
            return "Data{path='" + path + "'}";
        }
    }
}
