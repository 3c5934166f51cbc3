/*
 * Wraps the account endpoints of the Retrofit API and keeps LoginManager's session in step with
 * their outcomes. Methods that take a UserCallback reduce each response to onSuccess or onFailure,
 * and a missing body or a nonzero error code usually counts as failure. Methods that take a raw
 * Retrofit Callback forward the response untouched. Passwords are HMAC-SHA1 signed with the
 * service key before sending, and most methods strip the "+" from a country code. Successful calls
 * update the stored token, user info, logged-in flag, icon, nickname, email or user name.
 */
package app.viewmodel2;

import androidx.lifecycle.ViewModel;

import api.OriginalSoundApi;
import api.OriginalSoundHolder;

import com.selviro.ai.constant.Key;
import com.selviro.ai.data.response.CommonResponse;
import com.selviro.ai.data.response.LoginResponse;
import com.selviro.ai.data.response.TextReviewData;
import com.selviro.ai.data.response.UploadImageResponse;
import com.selviro.ai.data.response.UserInfoResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.File;

import app.core.LoginManager;
import app.util.Logger;
import app.util.SignUtils;
import app.util.StringUtils;

import okhttp3.RequestBody;
import okhttp3.MediaType;

public class UserViewModel extends ViewModel {
    public final OriginalSoundApi apiService = OriginalSoundHolder.getOriginalSoundApi();
    public final String serviceKey = Key.getServiceKey();

    /**
     * The success payload depends on the method: true for the delete and edit calls, the whole
     * response for editEmail and editPhone, user info, a review verdict or an uploaded path.
     */
    public interface UserCallback<T> {
        void onSuccess(T obj);

        void onFailure();
    }


    // 注销
    public void deleteUser(UserCallback callback) {
        // Retrofit gives a null body for non-2xx responses, so the null check below also covers
        // HTTP errors; only error code 0 logs the user out locally.
        apiService.logoff().enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                Logger.info("UserViewModel", "deleteUser " + response);
                CommonResponse result = (CommonResponse) response.body();
                if (null == result) {
                    callback.onFailure();
                    return;
                }
                Logger.info("UserViewModel", "deleteUser response " + result);
                if (result.getErrorCode() == 0) {
                    LoginManager.getInstance().logout();
                    callback.onSuccess(true);
                } else {
                    callback.onFailure();
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                Logger.info("UserViewModel", "deleteUser " + t);
                callback.onFailure();
            }
        });
    }

    public void editAvatar(final String url, UserCallback callback) {
        apiService.editIcon(url).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                Logger.info("UserViewModel", "editAvatar " + response);
                CommonResponse result = (CommonResponse) response.body();
                if (null == result) {
                    callback.onFailure();
                    return;
                }
                Logger.info("UserViewModel", "editAvatar response " + response);
                if (result.getErrorCode() == 0) {
                    // The local user info takes the new url only after the server accepts it, so a
                    // failed edit leaves the old icon in place.
                    LoginManager.getInstance().getUserInfo3().setIconUrl(url);
                    callback.onSuccess(true);
                } else {
                    callback.onFailure();
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                callback.onFailure();
            }
        });
    }

    public void editEmail(String countryCode, String phone, String verifyCode, UserCallback callback) {
        // Only the plus sign is removed, so "+44" is sent as "44".
        String i = countryCode.replace("+", "");
        apiService.updateAccount(i, phone, verifyCode).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                Logger.info("UserViewModel", "editEmail " + response);
                CommonResponse result = (CommonResponse) response.body();
                if (null == result) {
                    callback.onFailure();
                    return;
                }

                // onSuccess receives the response even when its error code is nonzero, and it runs
                // before the local email is updated, so callers must check the code themselves.
                callback.onSuccess(result);
                if (result.getErrorCode() == 0) {
                    Logger.info("UserViewModel", "editEmail SUCCESS " + result.getMessage());
                    // The value passed as phone is the one stored as the email.
                    LoginManager.getInstance().getUserInfo3().setEmail(phone);
                } else {
                    Logger.error("UserViewModel", "editEmail error " + result.getMessage());
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                Logger.info("UserViewModel", "editEmail " + t);
                callback.onFailure();
            }
        });
    }

    public void editNickname(final String nickname, UserCallback callback) {
        // A null callback returns at once and sends no request.
        if (null == callback)
            return;

        // Validated locally: an empty name or one of 21 or more characters fails without a network
        // call, while exactly 20 characters is sent.
        if (StringUtils.isNullOrEmpty(nickname) ||
                nickname.length() > 20) {
            callback.onFailure();
            return;
        }
        apiService.editNickname(nickname).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                Logger.info("UserViewModel", "editNickname " + response);
                CommonResponse result = (CommonResponse) response.body();
                if (null == result) {
                    callback.onFailure();
                    return;
                }
                if (result.getErrorCode() == 0) {
                    Logger.info("UserViewModel", "editNickname SUCCESS " + result.getMessage());
                    LoginManager.getInstance().getUserInfo3().setNickName(nickname);
                    callback.onSuccess(true);
                } else {
                    Logger.error("UserViewModel", "editNickname error " + result.getMessage());
                    callback.onFailure();
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                Logger.info("UserViewModel", "editNickname " + t);
                callback.onFailure();
            }
        });
    }

    public void editPhone(String countryCode, String phone, String verifyCode, UserCallback callback) {
        String i = countryCode.replace("+", "");
        // Uses the same endpoint and arguments as editEmail; only the local field that is updated
        // differs, here the user name.
        apiService.updateAccount(i, phone, verifyCode).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                Logger.info("UserViewModel", "editPhone " + response);
                CommonResponse result = (CommonResponse) response.body();
                if (null == result) {
                    callback.onFailure();
                    return;
                }

                // As in editEmail, the response is handed over before its code is checked, so an
                // error result still arrives through onSuccess.
                callback.onSuccess(result);
                if (result.getErrorCode() == 0) {
                    Logger.info("UserViewModel", "editPhone SUCCESS " + result.getMessage());
                    LoginManager.getInstance().getUserInfo3().setUserName(phone);
                } else {
                    Logger.error("UserViewModel", "editPhone error " + result.getMessage());
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                Logger.info("UserViewModel", "editPhone " + t);
                callback.onFailure();
            }
        });
    }

    public void getUserInfo4(UserCallback callback) {
        // Without a callback nothing is requested and the login state is left untouched.
        if (null == callback) {
            return;
        }
        // The uid is read from the user info that LoginManager already holds.
        String uid = LoginManager.getInstance().getUserInfo3().getUid();
        Logger.info("UserViewModel", "getUserInfo UID = " + uid);

        apiService.getOtherUserInfo(uid).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                Logger.info("UserViewModel", "getUserInfo " + response);
                // Every path other than a successful body with error code 0 marks the user as
                // logged out.
                if (response.isSuccessful()) {
                    UserInfoResponse result = (UserInfoResponse) response.body();
                    if (null == result) {
                        callback.onFailure();
                        LoginManager.getInstance().setLoggedIn(false);
                        return;
                    }

                    if (result.getErrorCode() != 0) {
                        callback.onFailure();
                        Logger.info("UserViewModel", "getUserInfo " + result.getMessage());
                        LoginManager.getInstance().setLoggedIn(false);
                        return;
                    }
                    // The callback runs before the logged-in flag and user info are stored, so
                    // code inside it that reads LoginManager still sees the previous state.
                    callback.onSuccess(result.getData().getUserInfo());
                    LoginManager.getInstance().setLoggedIn(true);
                    LoginManager.getInstance().setUserInfo(result.getData().getUserInfo());
                    return;
                }
                // Reached when the HTTP status is not successful.
                callback.onFailure();
                LoginManager.getInstance().setLoggedIn(false);
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                Logger.info("UserViewModel", "getUserInfo onFailure" + t);
                LoginManager.getInstance().setLoggedIn(false);
                callback.onFailure();
            }
        });
    }

    public void login(String countryCode, String phone, String verifyCode, String password, Callback callback) {
        // Here the plus sign is stripped from the phone number, while the country code is sent as
        // given.
        phone = phone.replace("+", "");
        // The same keyed HMAC-SHA1 is applied in registerUser and resetPassword, so these calls
        // send the signed form instead of the typed password.
        password = SignUtils.hmacSha1(password, serviceKey);
        apiService.login(countryCode, phone, verifyCode, password).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                Logger.info("UserViewModel", "login = " + response);
                if (response.isSuccessful()) {
                    LoginResponse data = (LoginResponse) response.body();
                    Logger.info("UserViewModel", "login data = " + data);
                    // Session state is stored only for a successful response with error code 0,
                    // but the caller's callback still receives every response unchanged.
                    if (null != data && data.getErrorCode() == 0) {
                        LoginManager.getInstance().setLoggedIn(true);
                        LoginManager.getInstance().setToken(data.getData().getToken());
                        LoginManager.getInstance().setUserInfo(data.getData().getUserInfo());
                    }
                }
                callback.onResponse(call, response);
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                // Transport failures go straight to the caller without touching LoginManager.
                callback.onFailure(call, t);
            }
        });
    }

    public void logout() {
        // The server result is only logged, and failures are ignored.
        apiService.logout().enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                Logger.info("UserViewModel", "logout = " + response);
                if (response.isSuccessful()) {
                    CommonResponse result = (CommonResponse) response.body();
                    Logger.info("UserViewModel", "logout = " + result);
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {

            }
        });
        // Runs right after the request is queued, without waiting for the server, so the local
        // session ends even if the request fails.
        LoginManager.getInstance().logout();
    }

    public void registerUser(String countryCode, String username, String verifyCode, String password, Callback callback) {
        // Unlike login, the country code loses its plus sign and the username is sent unchanged.
        password = SignUtils.hmacSha1(password, serviceKey);
        countryCode = countryCode.replace("+", "");
        apiService.register(countryCode, username, verifyCode, password).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                Logger.info("UserViewModel", "registerUser response = " + response);
                callback.onResponse(call, response);
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                // Registration stores no session state; the outcome is handled entirely by the
                // caller's callback.
                callback.onFailure(call, t);
            }
        });

    }

    public void resetPassword(String countryCode, String phone, String verifyCode, String password, String confirmPassword, Callback callback) {
        // With no callback, no request is made at all.
        if (null == callback)
            return;
        countryCode = countryCode.replace("+", "");
        // The password and its confirmation are signed separately and sent as two values.
        String hashed1 = SignUtils.hmacSha1(password, serviceKey);
        String hashed2 = SignUtils.hmacSha1(confirmPassword, serviceKey);
        apiService.forgetPassword(countryCode, phone, verifyCode, hashed1, hashed2)
                .enqueue(callback);
    }

    public void requestCode(String countryCode, String phone, String type, String language, Callback callback) {
        countryCode = countryCode.replace("+", "");
        // The callback is passed straight to Retrofit, so it sees the raw response, including HTTP
        // errors and nonzero codes.
        apiService.sendVerifyCode(countryCode, phone, type, language).enqueue(callback);
    }

    public void checkTextReview(String text, UserCallback callback) {
        apiService.reviewText(text).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                // onSuccess carries the verdict from isThrough; an HTTP error, a missing body, a
                // nonzero code or missing data all end in onFailure.
                if (response.isSuccessful() && null != response.body()) {
                    CommonResponse result = (CommonResponse) response.body();
                    if (result.getErrorCode() == 0 && null != result.getData()) {
                        callback.onSuccess(((TextReviewData) result.getData()).isThrough());
                        return;
                    }
                }
                callback.onFailure();
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                callback.onFailure();
            }
        });
    }

    public void uploadAvatar(String file, UserCallback callback) {
        // An empty path fails before any file is opened or any request is made.
        if (StringUtils.isNullOrEmpty(file)) {
            callback.onFailure();
            return;
        }

        File imageFile = new File(file);
        RequestBody requestFile = RequestBody.create(MediaType.parse("image/*"), imageFile);
        okhttp3.MultipartBody.Part body = okhttp3.MultipartBody.Part.createFormData("image", imageFile.getName(), requestFile);

        apiService.uploadPicture(body).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                Logger.info("UserViewModel", "uploadPic " + response);
                UploadImageResponse result = (UploadImageResponse) response.body();
                if (null == result) {
                    callback.onFailure();
                    return;
                }
                Logger.info("UserViewModel", "uploadPic response " + result);
                if (result.getErrorCode() == 0) {
                    UploadImageResponse.Data data = result.getData();
                    // Success passes the path returned by the server; an accepted response without
                    // data still counts as failure.
                    if (null != data) {
                        callback.onSuccess(data.getPath());
                    } else {
                        callback.onFailure();
                    }
                } else {
                    callback.onFailure();
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                Logger.info("UserViewModel", "editAvatar " + t);
                callback.onFailure();
            }
        });
    }
}
