/*
 * Holds the signed-in account with every field as a string, whether it was deserialised from the
 * server or read back from the cached JSON. Fields map to JSON keys by their names, so renaming a
 * field changes both the key it reads from the server and the key it writes to and reads from the
 * cached copy.
 */
package com.selviro.ai.data.response;

/**
 * Account of the signed-in user as the account server returns it and as LoginManager caches it
 * (JSON under "user_info"). sex "1" is male, any other value female.
 */
public class UserInfo {
    private String uid;
    private String uuid;
    private String openId;
    private String userName;
    private String email;
    private String nickName;
    private String iconUrl;
    /**
     * Only "1" means male, so a null or missing sex counts as female under that rule.
     */
    private String sex;
    private String location;
    /**
     * Kept in the server's format; nothing here parses it.
     */
    private String birth;

    public String getUid() { return uid; }
    public void setUid(String uid) { this.uid = uid; }
    public String getUuid() { return uuid; }
    public void setUuid(String uuid) { this.uuid = uuid; }
    public String getOpenId() { return openId; }
    public void setOpenId(String openId) { this.openId = openId; }
    public String getUserName() { return userName; }
    public void setUserName(String userName) { this.userName = userName; }
    public String getEmail() { return email; }
    public void setEmail(String email) { this.email = email; }
    public String getNickName() { return nickName; }
    public void setNickName(String nickName) { this.nickName = nickName; }
    public String getIconUrl() { return iconUrl; }
    public void setIconUrl(String iconUrl) { this.iconUrl = iconUrl; }
    public String getSex() { return sex; }
    public void setSex(String sex) { this.sex = sex; }
    public String getLocation() { return location; }
    public void setLocation(String location) { this.location = location; }
    public String getBirth() { return birth; }
    public void setBirth(String birth) { this.birth = birth; }

    @Override
    public String toString() {
        return "UserInfo{uid='" + uid + "', userName='" + userName + "', email='" + email
                + "', nickName='" + nickName + "'}";
    }
}
