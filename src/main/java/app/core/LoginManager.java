/*
 * Holds the login token, the cached user profile and an in-memory logged-in flag. Token and
 * profile are read lazily from preferences and written back through the setters. restoreSession
 * reloads both and notifies CallbackRegistry with the cached profile. It then refreshes the
 * profile from the network when a uid and a token are present, and a successful refresh goes
 * through setUserInfo, which persists the profile and notifies again.
 */
package app.core;

import api.OriginalSoundHolder;

import com.selviro.ai.data.response.UserInfo;
import com.selviro.ai.data.response.UserInfoResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.util.JsonUtil;
import app.util.Logger;
import app.util.PrefsHelper;
import app.util.StringUtils;

// 登录管理类
public class LoginManager {

    private String token;
    /**
     * Kept only in memory: it starts false in each process and is changed by refreshUserInfo,
     * logout or callers of setLoggedIn.
     */
    private boolean loggedIn;
    private UserInfo userInfo;

    private static class SingletonHolder {
        private static final LoginManager instance = new LoginManager();
    }


    public static LoginManager getInstance() {
        return LoginManager.SingletonHolder.instance;
    }

    /**
     * Loads from preferences on the first call; later calls return the held object until
     * setUserInfo replaces it.
     */
    public UserInfo getUserInfo3() {
        if (userInfo == null) {
            userInfo = loadUserInfoFromCache();
        }
        return userInfo;
    }

    public UserInfo getUserInfo() {
        return getUserInfo3();
    }

    private UserInfo loadUserInfoFromCache() {
        String str = PrefsHelper.getInstance().getString("user_info", "");
        return JsonUtil.fromJson(str, UserInfo.class);
    }

    private void refreshUserInfo() {
        // Needs both a profile, for its uid, and a token; otherwise no request is made.
        if (userInfo != null && token != null) {
            String uid = userInfo.getUid();
            if (!StringUtils.isNullOrEmpty(uid)) {
                OriginalSoundHolder.getOriginalSoundApi().getOtherUserInfo(uid).enqueue(new Callback<UserInfoResponse>() {
                    @Override
                    public void onResponse(Call<UserInfoResponse> call, Response<UserInfoResponse> response) {
                        Logger.info("LoginManager", "getUserInfoFromNet response = " + response);
                        // A non-2xx response leaves both the flag and the profile unchanged.
                        if (!response.isSuccessful()) {
                            return;
                        }
                        UserInfoResponse info = response.body();
                        if (info == null) {
                            Logger.e("LoginManager", "getUserInfoFromNet error");
                        } else {
                            Logger.info("LoginManager", "getUserInfoFromNet info  " + info);
                            // Only error code 0 marks the user logged in and replaces the profile;
                            // other codes change nothing.
                            if (info.getErrorCode() == 0) {
                                setLoggedIn(true);
                                setUserInfo(info.getData().getUserInfo());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<UserInfoResponse> call, Throwable t) {
                        Logger.e("LoginManager", "getUserInfoFromNet error");
                        // Only transport failures clear the logged-in flag.
                        setLoggedIn(false);
                    }
                });
            }
        }
    }

    public String getToken() {
        if (token == null) {
            token = loadTokenFromCache();
        }
        return token;
    }

    private String loadTokenFromCache() {
        // Looked up with an empty-string default, the same value that logout stores.
        return PrefsHelper.getInstance().getString("user_token", "");
    }

    public void restoreSession() {
        token = loadTokenFromCache();
        userInfo = loadUserInfoFromCache();

        CallbackRegistry.getInstance().onUserInfoUpdated(userInfo);
        refreshUserInfo();
    }


    public boolean isLoggedIn() {
        return loggedIn;
    }
    public void logout() {
        // Logout empties the token but keeps the cached profile.
        setLoggedIn(false);
        setToken("");
    }
    public void setLoggedIn(boolean val) {
        loggedIn = val;
    }

    public void setUserInfo(UserInfo userInfo) {
        // Null is ignored, so this method cannot clear the held or stored profile.
        if (userInfo == null) return;
        this.userInfo = userInfo;
        PrefsHelper.getInstance().putString("user_info", JsonUtil.toJson(userInfo));
        CallbackRegistry.getInstance().onUserInfoUpdated(userInfo);
    }

    public void setToken(String token) {
        if (token == null) return;

        this.token = token;
        PrefsHelper.getInstance().putString("user_token", token);
    }
}
