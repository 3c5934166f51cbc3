/*
 * Sends account requests for the signed-in user through a UserApi taken from ApiClient and reports
 * the outcome to the caller. Each call is enqueued asynchronously on Retrofit. A null body, a
 * transport failure or a nonzero error code become onFailure. Confirmed edits are copied into
 * LoginManager's cached user info before the caller hears of success. Passwords pass through
 * CryptoUtils with SERVER_KEY before sending, and every '+' is stripped from phone numbers. A few
 * methods pass a raw Retrofit Callback through instead of a ResultCallback. Login and logout
 * change LoginManager's login state.
 */
package app.viewmodel;

import androidx.lifecycle.ViewModel;

import app.bluetooth.LoginManager;

import com.dalravik.houshuxia.data.response.CommonResponse;
import com.selviro.ai.data.response.LoginResponse;
import com.dalravik.houshuxia.data.response.UploadFileResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.File;

import app.util.CryptoUtils;
import app.util.Logger;
import app.util.StringUtils;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import app.network.ApiClient;
import app.network.UserApi;

public class UserViewModel extends ViewModel {

    private static final String TAG = "UserViewModel";

    // Key used to encrypt passwords before they are sent
    private static final String SERVER_KEY = "YOUR_SERVER_KEY";

    /**
     * Every request in this class goes through this one instance.
     */
    public final UserApi api;

    public UserViewModel() {
        this.api = ApiClient.getUserApi();
    }

    /**
     * Both passwords are encrypted before the request. onSuccess receives the whole CommonResponse
     * even when its error code is nonzero, so the caller must check getErrorCode; no cached user
     * field changes.
     */
    public void editPassword(String oldPassword, String newPassword, ResultCallback callback) {
        oldPassword = CryptoUtils.encrypt(oldPassword, SERVER_KEY);
        newPassword = CryptoUtils.encrypt(newPassword, SERVER_KEY);
        api.editPassword(oldPassword, newPassword).enqueue(new Callback<CommonResponse>() {
            @Override
            public void onResponse(Call<CommonResponse> call, Response<CommonResponse> response) {
                Logger.d(TAG, "editPassword " + response);
                CommonResponse res = response.body();
                // Retrofit's body() is null for non-2xx responses, so an HTTP error status also
                // ends here.
                if (res == null) {
                    callback.onFailure();
                    return;
                }

                callback.onSuccess(res);
                if (res.getErrorCode() == 0) {
                    Logger.d(TAG, "editPassword SUCCESS " + res.getMessage());
                } else {
                    Logger.e(TAG, "editPassword error " + res.getMessage());
                }
            }

            @Override
            public void onFailure(Call<CommonResponse> call, Throwable t) {
                Logger.d(TAG, "editPassword " + t);
                callback.onFailure();
            }
        });
    }

    /**
     * The cached birth value changes only after the server returns error code 0, so the local copy
     * follows confirmed changes only.
     */
    public void editUserBirth(String birth, ResultCallback callback) {
        api.editUserBirth(birth).enqueue(new Callback<CommonResponse>() {
            @Override
            public void onResponse(Call<CommonResponse> call, Response<CommonResponse> response) {
                Logger.d(TAG, "editUserBirth " + response);
                CommonResponse res = response.body();
                if (res == null) {
                    callback.onFailure();
                    return;
                }

                if (res.getErrorCode() == 0) {
                    Logger.d(TAG, "editUserBirth SUCCESS " + res.getMessage());
                    // Updating the cache before the callback means the callback already sees the
                    // new birth.
                    LoginManager.getInstance().getUserInfo2().setBirth(birth);
                    callback.onSuccess(true);
                } else {
                    Logger.e(TAG, "editUserBirth error " + res.getMessage());
                    callback.onFailure();
                }
            }

            @Override
            public void onFailure(Call<CommonResponse> call, Throwable t) {
                Logger.d(TAG, "editUserBirth " + t);
                callback.onFailure();
            }
        });
    }

    /**
     * Same pattern as editUserBirth, applied to the cached location.
     */
    public void editUserLocation(String location, ResultCallback callback) {
        api.editUserLocation(location).enqueue(new Callback<CommonResponse>() {
            @Override
            public void onResponse(Call<CommonResponse> call, Response<CommonResponse> response) {
                Logger.d(TAG, "editUserLocation " + response);
                CommonResponse res = response.body();
                if (res == null) {
                    callback.onFailure();
                    return;
                }

                if (res.getErrorCode() == 0) {
                    Logger.d(TAG, "editUserLocation SUCCESS " + res.getMessage());
                    LoginManager.getInstance().getUserInfo2().setLocation(location);
                    callback.onSuccess(true);
                } else {
                    Logger.e(TAG, "editUserLocation error " + res.getMessage());
                    callback.onFailure();
                }
            }

            @Override
            public void onFailure(Call<CommonResponse> call, Throwable t) {
                Logger.d(TAG, "editNickname " + t);
                callback.onFailure();
            }
        });
    }

    /**
     * The gender string is stored through setSex on the cached user info.
     */
    public void editUserGender(String gender, ResultCallback callback) {
        api.editUserGender(gender).enqueue(new Callback<CommonResponse>() {
            @Override
            public void onResponse(Call<CommonResponse> call, Response<CommonResponse> response) {
                Logger.d(TAG, "editUserGender " + response);
                CommonResponse res = response.body();
                if (res == null) {
                    callback.onFailure();
                    return;
                }

                if (res.getErrorCode() == 0) {
                    Logger.d(TAG, "editUserGender SUCCESS " + res.getMessage());
                    LoginManager.getInstance().getUserInfo2().setSex(gender);
                    callback.onSuccess(true);
                } else {
                    Logger.e(TAG, "editUserGender error " + res.getMessage());
                    callback.onFailure();
                }
            }

            @Override
            public void onFailure(Call<CommonResponse> call, Throwable t) {
                Logger.d(TAG, "editNickname " + t);
                callback.onFailure();
            }
        });
    }

    /**
     * A null callback returns without sending anything. An empty name or one over 20 characters
     * fails locally with no request: for example a 21-character name calls onFailure at once.
     */
    public void editNickname(String nickName, ResultCallback callback) {
        if (callback == null) return;
        if (StringUtils.isEmpty(nickName) || nickName.length() > 20) {
            callback.onFailure();
            return;
        }

        api.editNickname(nickName).enqueue(new Callback<CommonResponse>() {
            @Override
            public void onResponse(Call<CommonResponse> call, Response<CommonResponse> response) {
                Logger.d(TAG, "editNickname " + response);
                CommonResponse res = response.body();
                if (res == null) {
                    callback.onFailure();
                    return;
                }

                if (res.getErrorCode() == 0) {
                    Logger.d(TAG, "editNickname SUCCESS " + res.getMessage());
                    LoginManager.getInstance().getUserInfo2().setNickName(nickName);
                    callback.onSuccess(true);
                } else {
                    Logger.e(TAG, "editNickname error " + res.getMessage());
                    callback.onFailure();
                }
            }

            @Override
            public void onFailure(Call<CommonResponse> call, Throwable t) {
                Logger.d(TAG, "editNickname " + t);
                callback.onFailure();
            }
        });
    }

    /**
     * The given path is stored as the cached icon URL only after the server confirms with error
     * code 0.
     */
    public void editAvatar(String path, ResultCallback callback) {
        api.editAvatar(path).enqueue(new Callback<CommonResponse>() {
            @Override
            public void onResponse(Call<CommonResponse> call, Response<CommonResponse> response) {
                Logger.d(TAG, "editAvatar " + response);
                CommonResponse res = response.body();
                if (res == null) {
                    callback.onFailure();
                    return;
                }

                Logger.d(TAG, "editAvatar response " + response);
                if (res.getErrorCode() == 0) {
                    LoginManager.getInstance().getUserInfo2().setIconUrl(path);
                    callback.onSuccess(true);
                } else {
                    callback.onFailure();
                }
            }

            @Override
            public void onFailure(Call<CommonResponse> call, Throwable t) {
                callback.onFailure();
            }
        });
    }

    public void uploadPic(String path, ResultCallback callback) {
        if (StringUtils.isEmpty(path)) {
            callback.onFailure();
            return;
        }
        File lFile = new File(path);
        RequestBody lRequestBody = RequestBody.create(MediaType.parse("image/*"), lFile);
        MultipartBody.Part lPart = MultipartBody.Part.createFormData("image", lFile.getName(), lRequestBody);
        api.uploadPic(lPart).enqueue(new Callback<UploadFileResponse>() {
            @Override
            public void onResponse(Call<UploadFileResponse> call, Response<UploadFileResponse> response) {
                Logger.d(TAG, "uploadPic " + response);
                UploadFileResponse res = response.body();
                if (res == null) {
                    callback.onFailure();
                    return;
                }

                Logger.d(TAG, "uploadPic response " + res);
                if (res.getErrorCode() == 0) {
                    UploadFileResponse.UploadFileData data = res.getData();
                    if (data == null) {
                        callback.onFailure();
                        return;
                    }

                    callback.onSuccess(data.getPath());
                } else {
                    callback.onFailure();
                }
            }

            @Override
            public void onFailure(Call<UploadFileResponse> call, Throwable t) {
                Logger.d(TAG, "editAvatar " + t);
                callback.onFailure();
            }
        });
    }

    /**
     * The server call's result is only logged and its failure ignored; local logout does not wait
     * for it.
     */
    public void logout() {
        api.logout().enqueue(new Callback<CommonResponse>() {
            @Override
            public void onResponse(Call<CommonResponse> call, Response<CommonResponse> response) {
                Logger.d(TAG, "logout = " + response);

                if (response.isSuccessful()) {
                    CommonResponse res = response.body();
                    Logger.d(TAG, "logout = " + res);
                }
            }

            @Override
            public void onFailure(Call<CommonResponse> call, Throwable t) {

            }
        });

        // Runs right after enqueue, so the local login state is cleared even if the request later
        // fails.
        LoginManager.getInstance().logout();
    }

    /**
     * On error code 0 the local session is ended before onSuccess(true) is called.
     */
    public void deleteUser(ResultCallback callback) {
        api.deleteUser().enqueue(new Callback<CommonResponse>() {
            @Override
            public void onResponse(Call<CommonResponse> call, Response<CommonResponse> response) {
                Logger.d(TAG, "deleteUser " + response);
                CommonResponse res = response.body();
                if (res == null) {
                    callback.onFailure();
                    return;
                }

                Logger.d(TAG, "deleteUser response " + res);
                if (res.getErrorCode() == 0) {
                    // 登录状态切换为未登录
                    LoginManager.getInstance().logout();

                    // 回调
                    callback.onSuccess(true);
                } else {
                    callback.onFailure();
                }
            }

            @Override
            public void onFailure(Call<CommonResponse> call, Throwable t) {
                Logger.d(TAG, "deleteUser " + t);
                callback.onFailure();
            }
        });
    }

    /**
     * Unlike the other ResultCallback methods, this checks the HTTP status explicitly before
     * reading the body; all five fields are sent unchanged.
     */
    public void submitFeedback(String email, String content, String address, String contact, String pics, ResultCallback callback) {
        api.submitFeedback(email, content, address, contact, pics).enqueue(new Callback<CommonResponse>() {
            @Override
            public void onResponse(Call<CommonResponse> call, Response<CommonResponse> response) {
                if (!response.isSuccessful()) {
                    callback.onFailure();
                    return;
                }

                CommonResponse res = response.body();
                if (res == null) {
                    callback.onFailure();
                    return;
                }

                if (res.getErrorCode() == 0) {
                    callback.onSuccess(true);
                } else {
                    Logger.e(TAG, "submitFeedback error " + res.getMessage());
                    callback.onFailure();
                }
            }

            @Override
            public void onFailure(Call<CommonResponse> call, Throwable t) {
                callback.onFailure();
            }
        });
    }

    /**
     * String.replace removes every '+', so "+8613800" becomes "8613800". Like editPassword,
     * onSuccess receives the full response whatever its error code, and only on code 0 is userName
     * stored in the cache. The phone itself is not cached.
     */
    public void editPhone(String phone, String userName, String code, ResultCallback callback) {
        phone = phone.replace("+", "");
        api.editPhone(phone, userName, code).enqueue(new Callback<CommonResponse>() {
            @Override
            public void onResponse(Call<CommonResponse> call, Response<CommonResponse> response) {
                Logger.d(TAG, "editPhone " + response);
                CommonResponse res = response.body();
                if (res == null) {
                    callback.onFailure();
                    return;
                }

                callback.onSuccess(res);
                if (res.getErrorCode() == 0) {
                    Logger.d(TAG, "editPhone SUCCESS " + res.getMessage());
                    LoginManager.getInstance().getUserInfo2().setUserName(userName);
                } else {
                    Logger.e(TAG, "editPhone error " + res.getMessage());
                }
            }

            @Override
            public void onFailure(Call<CommonResponse> call, Throwable t) {
                Logger.d(TAG, "editPhone " + t);
                callback.onFailure();
            }
        });
    }

    /**
     * Only strips '+' and forwards the caller's Retrofit callback, which must interpret the
     * response itself.
     */
    public void sendVerifyCode(String phone, String operate, String type, String code, Callback<CommonResponse> callback) {
        phone = phone.replace("+", "");
        api.sendVerifyCode(phone, operate, type, code).enqueue(callback);
    }

    /**
     * A null callback returns without a request; both password fields are encrypted separately
     * before sending.
     */
    public void resetPassword(String phone, String operate, String code, String password, String passwordAgain, Callback<CommonResponse> callback) {
        if (callback == null) return;

        phone = phone.replace("+", "");
        password = CryptoUtils.encrypt(password, SERVER_KEY);
        passwordAgain = CryptoUtils.encrypt(passwordAgain, SERVER_KEY);
        api.resetPassword(phone, operate, code, password, passwordAgain).enqueue(callback);
    }

    /**
     * On a 2xx response with error code 0, LoginManager is marked logged in and given the token
     * and user info before the caller's callback runs, so that callback sees the new session. The
     * caller's callback is invoked in every case, whatever the outcome.
     */
    public void login(String operate, String userName, String version, String password, Callback<LoginResponse> callback) {
        userName = userName.replace("+", "");
        password = CryptoUtils.encrypt(password, SERVER_KEY);
        api.login(operate, userName, version, password).enqueue(new Callback<LoginResponse>() {
            @Override
            public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                Logger.d(TAG, "login = " + response);

                if (response.isSuccessful()) {
                    LoginResponse res = response.body();
                    Logger.d(TAG, "login data = " + res);

                    if (res != null && res.getErrorCode() == 0) {
                        LoginManager.getInstance().setLoggedIn(true);
                        LoginManager.getInstance().setToken(res.getData().getToken());
                        LoginManager.getInstance().setUserInfo(res.getData().getUserInfo());
                    }
                }

                callback.onResponse(call, response);
            }

            @Override
            public void onFailure(Call<LoginResponse> call, Throwable t) {
                callback.onFailure(call, t);
            }
        });
    }

    /**
     * Encrypts the password and strips '+' from the phone, then forwards the response untouched;
     * registration does not change login state.
     */
    public void registerUser(String phone, String deviceCode, String code, String registerPassword, Callback<CommonResponse> callback) {
        registerPassword = CryptoUtils.encrypt(registerPassword, SERVER_KEY);
        phone = phone.replace("+", "");
        api.registerUser(phone, deviceCode, code, registerPassword).enqueue(new Callback<CommonResponse>() {
            @Override
            public void onResponse(Call<CommonResponse> call, Response<CommonResponse> response) {
                Logger.d(TAG, "registerUser response = " + response);
                callback.onResponse(call, response);
            }

            @Override
            public void onFailure(Call<CommonResponse> call, Throwable t) {
                callback.onFailure(call, t);
            }
        });
    }

    /**
     * The type of onSuccess's result depends on the method: Boolean true, the full CommonResponse,
     * or the uploaded file's path string.
     */
    public interface ResultCallback<T> {
        void onSuccess(T result);

        /** Callers override onError or onFailure; the view model reports through onFailure. */
        default void onError() {
        }

        /**
         * Overriding onFailure replaces this delegation, so onError is then never called.
         */
        default void onFailure() {
            onError();
        }
    }
}
