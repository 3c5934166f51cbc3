package com.selviro.ai.data.response;

/** Answer of the feedback fileUpload: data.url is the address of the uploaded file. */
public class UploadFileResponse extends CommonResponse<UploadFileResponse.Data> {

    public static class Data {
        private String url;

        public String getUrl() { return url; }
        public void setUrl(String url) { this.url = url; }

        @Override
        public String toString() {
            return "Data{url='" + url + "'}";
        }
    }
}
