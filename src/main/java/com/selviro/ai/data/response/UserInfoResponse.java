/*
 * Wraps the getOtherinfo answer in the common envelope, with data holding one UserInfo.
 */
package com.selviro.ai.data.response;

/** Answer of getOtherinfo: data.userInfo holds the account. */
public class UserInfoResponse extends CommonResponse<UserInfoResponse.Data> {

    public static class Data {
        /**
         * Null when the answer has no userInfo, so check it before reading its fields.
         */
        private UserInfo userInfo;

        public UserInfo getUserInfo() { return userInfo; }
        public void setUserInfo(UserInfo userInfo) { this.userInfo = userInfo; }

        @Override
        public String toString() {
            return "Data{userInfo=" + userInfo + "}";
        }
    }
}
