/*
 * Declares the account requests of the host cloud as Retrofit methods. Each returns an unexecuted
 * Call whose type parameter is the body the response is converted to. Twelve of the sixteen
 * methods are form-encoded POSTs whose @Field values are the keys sent on the wire, and five of
 * those share the app/user/edit path, differing only in the single key they post.
 */
package app.network;

import com.dalravik.houshuxia.data.response.CommonResponse;
import com.dalravik.houshuxia.data.response.UploadFileResponse;
import com.selviro.ai.data.response.LoginResponse;
import com.selviro.ai.data.response.UserInfoResponse;

import okhttp3.MultipartBody;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * Account endpoints of the host cloud (see UserViewModel and LoginManager). Passwords arrive
 * already encrypted by the caller; phone numbers without '+'. The session token travels in the
 * "token" header added by ApiClient.
 */
public interface UserApi {
    @FormUrlEncoded
    @POST("app/user/login")
    Call<LoginResponse> login(@Field("loginType") String loginType, @Field("areaCode") String areaCode,
                              @Field("account") String account, @Field("password") String password);

    @FormUrlEncoded
    @POST("app/user/register")
    Call<CommonResponse> registerUser(@Field("areaCode") String areaCode, @Field("account") String account,
                                      @Field("code") String code, @Field("password") String password);

    @FormUrlEncoded
    @POST("app/user/sendCode")
    Call<CommonResponse> sendVerifyCode(@Field("areaCode") String areaCode, @Field("account") String account,
                                        @Field("scene") String scene, @Field("language") String language);

    /**
     * password and passwordAgain travel as two separate fields, and nothing in this declaration
     * compares them.
     */
    @FormUrlEncoded
    @POST("app/user/resetPassword")
    Call<CommonResponse> resetPassword(@Field("areaCode") String areaCode, @Field("account") String account,
                                       @Field("code") String code, @Field("password") String password,
                                       @Field("passwordAgain") String passwordAgain);

    /**
     * A GET with no body: uid is appended to the URL as a query parameter, and Retrofit leaves it
     * out when uid is null.
     */
    @GET("app/user/info")
    Call<UserInfoResponse> getUserInfo(@Query("uid") String uid);

    @FormUrlEncoded
    @POST("app/user/editPassword")
    Call<CommonResponse> editPassword(@Field("oldPassword") String oldPassword,
                                      @Field("newPassword") String newPassword);

    @FormUrlEncoded
    @POST("app/user/edit")
    Call<CommonResponse> editUserBirth(@Field("birth") String birth);

    @FormUrlEncoded
    @POST("app/user/edit")
    Call<CommonResponse> editUserLocation(@Field("location") String location);

    /**
     * The key sent is sex, whatever the Java parameter is called.
     */
    @FormUrlEncoded
    @POST("app/user/edit")
    Call<CommonResponse> editUserGender(@Field("sex") String gender);

    @FormUrlEncoded
    @POST("app/user/edit")
    Call<CommonResponse> editNickname(@Field("nickName") String nickName);

    @FormUrlEncoded
    @POST("app/user/edit")
    Call<CommonResponse> editAvatar(@Field("iconUrl") String iconUrl);

    @Multipart
    @POST("app/upload/image")
    Call<UploadFileResponse> uploadPic(@Part MultipartBody.Part image);

    @POST("app/user/logout")
    Call<CommonResponse> logout();

    @POST("app/user/delete")
    Call<CommonResponse> deleteUser();

    @FormUrlEncoded
    @POST("app/feedback/submit")
    // Filled by FeedbackActivity through UserViewModel.submitFeedback(images, type, region, content,
    // contact): image URLs joined with ';', type index, product code, text and contact.
    Call<CommonResponse> submitFeedback(@Field("images") String images, @Field("type") String type,
                                        @Field("region") String region, @Field("content") String content,
                                        @Field("contact") String contact);

    @FormUrlEncoded
    @POST("app/user/editPhone")
    Call<CommonResponse> editPhone(@Field("areaCode") String areaCode, @Field("phone") String phone,
                                   @Field("code") String code);
}
