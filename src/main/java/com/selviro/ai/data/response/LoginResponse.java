package com.selviro.ai.data.response;

/** Answer of the login call: data carries the session token and the signed-in user. */
public class LoginResponse extends CommonResponse<LoginResponse.Data> {

    public static class Data {
        private String token;
        private UserInfo userInfo;

        public String getToken() { return token; }
        public void setToken(String token) { this.token = token; }
        public UserInfo getUserInfo() { return userInfo; }
        public void setUserInfo(UserInfo userInfo) { this.userInfo = userInfo; }

        @Override
        public String toString() {
            return "Data{token='" + token + "', userInfo=" + userInfo + "}";
        }
    }
}
