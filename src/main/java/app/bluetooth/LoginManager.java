/*
 * Holds the session state: a token, the user info and an in-memory logged-in flag, with the token
 * and user info backed by the preference keys "user_token" and "user_info" (stored as JSON).
 * getToken and getUserInfo load from preferences only when their field is null. The setters ignore
 * null and write through to preferences. reloadSession reloads both values and then calls
 * fetchUserInfo, which requests the user by uid: an error code of 0 sets the flag and stores the
 * returned user, while a transport failure clears the flag.
 */
package app.bluetooth;

import app.network.ApiClient;

import com.selviro.ai.data.response.UserInfo;
import com.selviro.ai.data.response.UserInfoResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import util.JsonUtils;
import app.util.Logger;
import util.PreferenceUtils;

public class LoginManager {

    public UserInfo userInfo;
    public String token;
    /**
     * This flag is never persisted; it starts false and changes only through setLoggedIn, which is
     * called by fetchUserInfo's callbacks and by logout.
     */
    public boolean loggedIn;

    public static LoginManager getInstance() {
        return LoginManagerHolder.instance;
    }

    //共有getter
    public UserInfo getUserInfo() {
        // On a cache miss the user is loaded from preferences; if that load gives null, the next
        // call tries again.
        if (userInfo == null) {
            userInfo = loadUserInfoFromCache();
        }
        return userInfo;
    }

    /** Same as getUserInfo; the account view model reads the cached user under this name. */
    public UserInfo getUserInfo2() {
        return getUserInfo();
    }

    public final void fetchUserInfo() {
        // A uid and a token are both needed, otherwise no request is sent; an empty token still
        // counts as present.
        if (userInfo == null) {
            return;
        }
        if (token == null) {
            return;
        }
        ApiClient.getService().getUserInfo(userInfo.getUid()).enqueue(new Callback<UserInfoResponse>() {
            @Override
            public void onResponse(Call<UserInfoResponse> call, Response<UserInfoResponse> httpResponse) {
                Logger.info("LoginManager", "getUserInfoFromNet response = " + httpResponse);
                // A non-2xx response is ignored, and loggedIn keeps its current value.
                if (!httpResponse.isSuccessful()) {
                    return;
                }
                UserInfoResponse response = httpResponse.body();
                if (response == null) {
                    Logger.error("LoginManager", "getUserInfoFromNet error");
                    return;
                }
                Logger.info("LoginManager", "getUserInfoFromNet info  " + response);
                // Any error code other than 0 leaves the flag and the stored user unchanged.
                if (response.getErrorCode() == 0) {
                    setLoggedIn(true);
                    // setUserInfo ignores null, so a null user in the body keeps the previous one.
                    setUserInfo(response.getData().getUserInfo());
                }
            }

            @Override
            public void onFailure(Call<UserInfoResponse> call, Throwable th) {
                Logger.error("LoginManager", "getUserInfoFromNet error");
                // Only a transport failure clears the flag; HTTP errors do not.
                setLoggedIn(false);
            }
        });
    }

    public final UserInfo loadUserInfoFromCache() {
        return JsonUtils.fromJson(PreferenceUtils.getInstance().getString("user_info", ""), UserInfo.class);
    }

    public String getToken() {
        // The preference default is "", so after the first call the token is never null, even when
        // nothing is stored.
        if (token == null) {
            token = loadTokenFromCache();
        }
        return token;
    }

    public final String loadTokenFromCache() {
        return PreferenceUtils.getInstance().getString("user_token", "");
    }

    public void reloadSession() {
        // Unlike the getters, this reloads both values unconditionally and overwrites what is held
        // in memory.
        token = loadTokenFromCache();
        userInfo = loadUserInfoFromCache();
        fetchUserInfo();
    }

    public boolean isLoggedIn() {
        return loggedIn;
    }

    //退出登录
    public void logout() {
        setLoggedIn(false);
        // An empty string is used because setToken ignores null; the stored user_info is left in
        // place.
        setToken("");
    }

    public void setLoggedIn(boolean loggedIn) {
        this.loggedIn = loggedIn;
    }

    public void setUserInfo(UserInfo userInfo) {
        if (userInfo == null) {
            return;
        }
        this.userInfo = userInfo;
        // Saved as JSON so that loadUserInfoFromCache can parse it back into a UserInfo.
        PreferenceUtils.getInstance().putString("user_info", JsonUtils.toJson(userInfo));
    }

    public void setToken(String token) {
        if (token == null) {
            return;
        }
        this.token = token;
        PreferenceUtils.getInstance().putString("user_token", token);
    }

    //静态内部类实现单例
    public static abstract class LoginManagerHolder {
        /**
         * Created eagerly when the holder class is initialized; getInstance returns this one
         * instance.
         */
        public static final LoginManager instance = new LoginManager();
    }
}
